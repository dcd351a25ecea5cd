/*
 * Reports one occurrence of an event type to the server with the "putRemindSum" action and logs
 * the "desc" field of the reply. Callers pass REG_Type or REMIND_Type, which exec sends as
 * tableType.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PutRemindSumDao extends Yst_BaseDao {
	
	public PutRemindSumDao(Context context) {
		super(context,null,null);
	}
	
	private static volatile PutRemindSumDao instance;
	
	public static PutRemindSumDao getInstance(Context mContext){
		if (instance==null) {
			synchronized (PutRemindSumDao.class) {
				if (instance==null) {
					instance=new PutRemindSumDao(mContext);
				}
			}
		}
		return instance;
	}
	
	/**
	 * These strings are sent as they stand, so their values must match what the server accepts.
	 */
	public final static String REG_Type="register";
	public final static String REMIND_Type="remind";
	
	private String mType;
	public void postData(String type,IDaoCallback callback){
		this.mType=type;
		this.loadData(callback);
	}

	@Override
	public void exec() throws Exception {
		Map<String, String> params=new HashMap<String, String>();
		params.put("action","putRemindSum");
		params.put("viIden", Const.vilden);
		params.put("comId", Const.comId);
		params.put("actionTime", (System.currentTimeMillis()/1000)+"");
		params.put("tableType", mType);
		// Each call reports a count of exactly one.
		params.put("c", "1");
		this.postData(params);
	}
	
	@Override
	protected void analyseData(String result) throws JSONException {
		// An empty reply is ignored; any other non-JSON text throws JSONException.
		if (isEmpty(result)) {
			return;
		}
		JSONObject json = new JSONObject(result);
		String desc = "" + json.opt("desc");
		debug("desc="+desc);
	}
}
