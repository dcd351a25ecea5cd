package com.torvero.yst.dao.beans;

import android.content.Context;

import com.torvero.yst.dao.goods.GoodsInfoDao;
import com.torvero.yst.dao.sys.AppStartInfoDao;
import com.torvero.yst.utils.Lg;

import org.json.JSONArray;

/**
 * 后台提交(putTMT)的统计内容.
 */
public class SendHideChatTools {
    private static SendHideChatTools instance;
    private final Context context;

    private SendHideChatTools(Context context) {
        this.context = context;
    }

    public static synchronized SendHideChatTools getIntance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new SendHideChatTools(context);
        }
        return instance;
    }

    /** app最近的启动和使用时长(JSON数组). */
    public JSONArray getAppStartInfo() {
        try {
            return AppStartInfoDao.getInstance(context).getListData();
        } catch (Exception e) {
            Lg.error(e);
            return new JSONArray();
        }
    }

    /** 最近浏览的商品(JSON数组, 最新的20件). */
    public JSONArray getGoodsTractData() {
        try {
            return GoodsInfoDao.getInstance(context).getListData(1, 20);
        } catch (Exception e) {
            Lg.error(e);
            return new JSONArray();
        }
    }
}
