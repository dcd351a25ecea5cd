/*
 * Sends a customer's account login details to the mobile API under the kcxpLogin action. The
 * caller fills the public fields, then calls postData, which hands off to the base class's
 * loadData. That flow runs exec to build and post the parameters, and analyseData does nothing
 * with the reply.
 */
package com.torvero.yst.dao;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/***
 * 登录接口
 *
 */
public class Chat_ZPFLoginDao extends Yst_BaseDao {
	/**
	 * Each public field is copied into the request map in exec; fields left unset are put into the
	 * map as null.
	 */
	public String checkpwdflag;
	public String custid;
	public String custname;
	public String custprop;
	public String fundid;
	public String market;
	public String name;
	public String orgid;
	public String secuid;
	public String singleflag;
	public String lastloginip;
	public String lastloginmac;
	public String lastlogindate;
	public String lastlogintime;
	/**
	 * Not sent: exec fills the guestid parameter from getUserNo() instead of this field.
	 */
	public String guestid;
	
	public Chat_ZPFLoginDao(Context context) {
		super(context,null,null);
	}
	
	public void postData(IDaoCallback callback) {
		loadData(callback);
	}
	@Override
	public void exec() throws Exception {
		Map<String, String> param = new HashMap<String, String>();
		param.put("action", "kcxpLogin");
		param.put("guestid", getUserNo());
		param.put("custid", custid);
		param.put("custprop", custprop);
		param.put("market", market);
		param.put("secuid", secuid);
		param.put("name", name);
		param.put("fundid", fundid);
		param.put("custname", custname);
		param.put("orgid", orgid);
		param.put("singleflag", singleflag);
		param.put("checkpwdflag", checkpwdflag);
		param.put("lastlogindate", lastlogindate);
		param.put("lastlogintime", lastlogintime);
		param.put("lastloginip", lastloginip);
		param.put("lastloginmac", lastloginmac);
		postData(param, "http://api.chatdesk.example/mobileapi.php");
	}
	@Override
	protected void analyseData(String res) throws Exception {
	}
}
