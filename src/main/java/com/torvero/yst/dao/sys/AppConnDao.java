package com.torvero.yst.dao.sys;

import android.content.Context;

import com.torvero.yst.dao.Yst_BaseDao;
import com.torvero.yst.utils.DateUtils;

import java.util.Date;

/**
 * 进客服的连接记录(appConn表): 每次连接一行(开始、结束时间, 位置).
 */
public class AppConnDao extends Yst_BaseDao {
    public static final String TABLE_NAME = "appConn";
    public static final String FIELDS = "myUID,startTime,endTime,location";
    private static AppConnDao instance;

    public AppConnDao(Context context) {
        super(context, TABLE_NAME, FIELDS);
    }

    public static synchronized AppConnDao getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new AppConnDao(context);
        }
        return instance;
    }

    @Override
    public void exec() throws Exception {
    }

    /** 新建一条连接记录, 返回它的id. */
    public String newConn(String location) {
        insertFieldValue("myUID,startTime,location",
                new Object[]{getUserNo(), DateUtils.formatDateTime(new Date()), location == null ? "" : location});
        return getMaxId();
    }

    /** 最后一条连接记录结束. */
    public void updateConn() {
        try {
            execSQL("Update appConn set endTime=? Where _id=(Select max(_id) from appConn)",
                    new Object[]{DateUtils.formatDateTime(new Date())});
        } catch (Exception e) {
            error(e);
        }
    }

    /** 最后一条连接记录的id; 没有时为"0". */
    public String getMaxId() {
        String id = getValue("Select max(_id) from appConn");
        return isEmpty(id) ? "0" : id;
    }

    /** 最近记下的位置; 没有时为"". */
    public String getLastLocation() {
        return getValue("Select location from appConn Where location<>'' order by _id desc limit 1");
    }
}
