package com.torvero.yst.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 共用一个数据库连接: 打开时计数, 最后一个使用者关闭时才真正关闭.
 */
public class DBManager {
    private static DBManager instance;
    private static SQLiteOpenHelper mHelper;
    private int mOpenCounter;
    private SQLiteDatabase mDatabase;

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DBManager();
        }
        mHelper = helper;
    }

    public static synchronized DBManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DBManager 未初始化, 先调用 initializeInstance(..)");
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        mOpenCounter++;
        if (mOpenCounter == 1 || mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = mHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase(SQLiteDatabase db) {
        if (mOpenCounter > 0) {
            mOpenCounter--;
        }
        if (mOpenCounter == 0 && mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
        }
    }
}
