package com.torvero.yst.dao.sys;

import android.content.Context;

import com.torvero.yst.dao.Yst_BaseDao;

/**
 * 组件的系统参数(sysParam表: key, value).
 */
public class Yst_SysParamDao extends Yst_BaseDao {
    private static Yst_SysParamDao instance;

    private Yst_SysParamDao(Context context) {
        super(context, "sysParam", "key,value");
    }

    public static synchronized Yst_SysParamDao getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new Yst_SysParamDao(context);
        }
        return instance;
    }

    @Override
    public void exec() throws Exception {
    }

    @Override
    public String getParamFromDB(String key, String defaultValue) {
        return super.getParamFromDB(key, defaultValue);
    }

    @Override
    public void saveParamToDB(String key, String value) {
        super.saveParamToDB(key, value);
    }
}
