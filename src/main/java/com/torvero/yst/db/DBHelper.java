package com.torvero.yst.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 组件的本地库(yst.db): 建立各DAO用到的表.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "yst.db";
    private static final int DB_VERSION = 1;
    private static DBHelper instance;
    private static Context instanceContext;

    private static final String[] TABLES = {
            "CREATE TABLE IF NOT EXISTS sysParam (key TEXT PRIMARY KEY, value TEXT)",
            "CREATE TABLE IF NOT EXISTS ChatMsgList (_id INTEGER PRIMARY KEY AUTOINCREMENT, myUID TEXT, msgId TEXT,"
                    + " sendUser TEXT, recUser TEXT, message TEXT, type INTEGER, sendOK INTEGER DEFAULT 0,"
                    + " hasRec INTEGER DEFAULT 0, hasRead INTEGER DEFAULT 0, diffTime INTEGER DEFAULT 0,"
                    + " soundTime INTEGER DEFAULT 0, imgSoundType INTEGER DEFAULT 0, modifyDate TEXT,"
                    + " sumTime INTEGER DEFAULT 0, isGoods INTEGER DEFAULT 0, fromMD5User TEXT, toMD5User TEXT)",
            "CREATE TABLE IF NOT EXISTS ServiceUsers (_id INTEGER PRIMARY KEY AUTOINCREMENT, myUID TEXT, opID TEXT,"
                    + " openfireId TEXT, name TEXT, userPhoto TEXT, tell TEXT, position TEXT, lastMsg TEXT,"
                    + " lastMsgDate TEXT, msgCnt INTEGER DEFAULT 0, online TEXT, modifyDate TEXT, helloText TEXT,"
                    + " o_r_first TEXT, o_r_mode TEXT)",
            "CREATE TABLE IF NOT EXISTS ServiceUsers_bak (_id INTEGER PRIMARY KEY AUTOINCREMENT, myUID TEXT, opID TEXT,"
                    + " openfireId TEXT, name TEXT, userPhoto TEXT, tell TEXT, position TEXT, lastMsg TEXT,"
                    + " lastMsgDate TEXT, msgCnt INTEGER DEFAULT 0, online TEXT)",
            "CREATE TABLE IF NOT EXISTS UserInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, myUID TEXT, openfireId TEXT,"
                    + " name TEXT, userPhoto TEXT, tell TEXT, position TEXT, qq TEXT, email TEXT, otherText TEXT,"
                    + " modifyDate TEXT)",
            "CREATE TABLE IF NOT EXISTS helpTitle (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT)",
            "CREATE TABLE IF NOT EXISTS helpDtl (_id INTEGER PRIMARY KEY AUTOINCREMENT, pid TEXT, id TEXT, title TEXT,"
                    + " content TEXT, classid TEXT)",
            "CREATE TABLE IF NOT EXISTS workList (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, title TEXT,"
                    + " content TEXT, state TEXT, modifyDate TEXT, new TEXT)",
            "CREATE TABLE IF NOT EXISTS workReply (_id INTEGER PRIMARY KEY AUTOINCREMENT, pid TEXT, id TEXT,"
                    + " content TEXT, ctime TEXT, hasRead INTEGER DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS workYesNoCnt (_id INTEGER PRIMARY KEY AUTOINCREMENT, yes INTEGER DEFAULT 0,"
                    + " no INTEGER DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS GoodsInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, myUID TEXT, pId TEXT,"
                    + " goodsTitle TEXT, goodsPrice TEXT, goodsImg TEXT, modifyDate TEXT, goodsId TEXT,"
                    + " firstTime INTEGER, lastTime INTEGER, inTime INTEGER, outTime INTEGER,"
                    + " diffSecond INTEGER DEFAULT 0, sumSecond INTEGER DEFAULT 0, sumTimes INTEGER DEFAULT 0)",
            "CREATE TABLE IF NOT EXISTS goodsRule (_id INTEGER PRIMARY KEY AUTOINCREMENT, myUID TEXT, goodsId TEXT,"
                    + " time INTEGER, num INTEGER, img TEXT, text TEXT, position TEXT)",
            "CREATE TABLE IF NOT EXISTS globalGoodsRule (_id INTEGER PRIMARY KEY AUTOINCREMENT, myUID TEXT,"
                    + " time INTEGER, num INTEGER, img TEXT, text TEXT, position TEXT)",
            // AppConnDao: 每次进客服的连接记录
            "CREATE TABLE IF NOT EXISTS appConn (_id INTEGER PRIMARY KEY AUTOINCREMENT, myUID TEXT, startTime TEXT,"
                    + " endTime TEXT, location TEXT)",
            // AppStartInfoDao: 每次启动app的使用时长
            "CREATE TABLE IF NOT EXISTS appStartInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, startTime TEXT,"
                    + " resumeTime INTEGER DEFAULT 0, useSecond INTEGER DEFAULT 0)",
    };

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DBHelper getHelper(Context context) {
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (instance == null || instanceContext != app) {
            instance = new DBHelper(app);
            instanceContext = app;
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : TABLES) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
