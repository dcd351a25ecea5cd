package com.torvero.yst.dao.goods;

import android.content.Context;

import com.torvero.yst.api.Const;
import com.torvero.yst.dao.Yst_BaseDao;
import com.torvero.yst.dao.goods.beans.NewConBean;
import com.torvero.yst.dao.sys.AppConnDao;

import java.util.HashMap;
import java.util.Map;

/**
 * 进客服时的连接信息: 本地记一条连接(appConn), 再提交到服务器.
 */
public class NewConDao extends Yst_BaseDao {
    public NewConBean paramBean;

    public NewConDao(Context context) {
        super(context, AppConnDao.TABLE_NAME, AppConnDao.FIELDS);
    }

    @Override
    public void exec() throws Exception {
        checkLogin();
        String location = paramBean == null ? "" : paramBean.location;
        String connId = AppConnDao.getInstance(context).newConn(location);
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", "putConnInfo");
        params.put("viIden", Const.vilden);
        params.put("comId", Const.comId);
        params.put("guestId", getUserNo());
        params.put("actionTime", (System.currentTimeMillis() / 1000) + "");
        params.put("connId", connId);
        params.put("location", location == null ? "" : location);
        postData(params);
    }
}
