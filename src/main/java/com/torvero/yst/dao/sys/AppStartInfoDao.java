package com.torvero.yst.dao.sys;

import android.content.Context;

import com.torvero.yst.dao.Yst_BaseDao;
import com.torvero.yst.utils.DateUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Date;
import java.util.HashMap;

/**
 * app的使用统计(appStartInfo表): 每次启动一行, 记录在前台的秒数.
 */
public class AppStartInfoDao extends Yst_BaseDao {
    public static final String TABLE_NAME = "appStartInfo";
    public static final String FIELDS = "startTime,resumeTime,useSecond";
    private static AppStartInfoDao instance;

    private AppStartInfoDao(Context context) {
        super(context, TABLE_NAME, FIELDS);
    }

    public static synchronized AppStartInfoDao getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new AppStartInfoDao(context);
        }
        return instance;
    }

    @Override
    public void exec() throws Exception {
    }

    /** app启动: 新的一行, 从现在起算在前台. */
    public void onInitStart() {
        insertFieldValue(FIELDS, new Object[]{DateUtils.formatDateTime(new Date()), System.currentTimeMillis(), 0});
    }

    /** 回到前台. */
    public void onResume() {
        try {
            execSQL("Update appStartInfo set resumeTime=? Where _id=(Select max(_id) from appStartInfo)",
                    new Object[]{System.currentTimeMillis()});
        } catch (Exception e) {
            error(e);
        }
    }

    /** 转到后台: 把这段前台时间加到本次启动. */
    public void onPause() {
        try {
            execSQL("Update appStartInfo set useSecond=useSecond+(?-resumeTime)/1000, resumeTime=0"
                            + " Where _id=(Select max(_id) from appStartInfo) and resumeTime>0",
                    new Object[]{System.currentTimeMillis()});
        } catch (Exception e) {
            error(e);
        }
    }

    /** 最近10次启动: [{startTime, useSecond}], 仍在前台的算到现在. */
    public JSONArray getListData() throws Exception {
        JSONArray array = new JSONArray();
        long now = System.currentTimeMillis();
        for (HashMap<String, String> row : findList("Select * from appStartInfo order by _id desc limit 10")) {
            long use = Long.parseLong(db.getFieldValue(row, "useSecond"));
            long resume = Long.parseLong(db.getFieldValue(row, "resumeTime"));
            if (resume > 0) {
                use += (now - resume) / 1000;
            }
            JSONObject json = new JSONObject();
            json.put("startTime", db.getFieldValue(row, "startTime"));
            json.put("useSecond", use);
            array.put(json);
        }
        return array;
    }
}
