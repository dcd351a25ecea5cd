/*
 * Asks the mobile API for the serviceDelNum action for one operator, through the base class's
 * loadData flow, which calls exec and reports through the callback.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.utils.XmlUtils;

import java.util.HashMap;
import java.util.Map;

public class Chat_ServiceDelNumDao extends Yst_BaseDao{
	private Context mContext;
	public String opID;

	public Chat_ServiceDelNumDao(Context context) {
		super(context, null, null);
		mContext=context;
	}

	public void postData(IDaoCallback callback){
		loadData(callback);
	}

	@Override
	public void exec() throws Exception {
		// opID must be set before postData; every "op" substring is removed, so "op42" is sent as
		// "42", and a null opID throws here.
		String phpopid = opID.replace("op", "");
		Map<String,String> param=new HashMap<String,String>();
		param.put("action", "serviceDelNum");
		param.put("clientType", "tadmin"); 
		param.put("getList", "get");
		// The company id comes from stored preferences, falling back to "10003" when none is
		// saved.
		param.put("comId", XmlUtils.getFromXml(mContext, "robot_comId", "10003"));
		param.put("opID", phpopid);
		postData(param, "http://api.chatdesk.example/mobileapi.php");
	}

}
