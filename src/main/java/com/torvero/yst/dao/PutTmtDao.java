/*
 * Uploads content for one of three categories (track, map or total) with the "putTMT" action.
 * postData turns the enum into the category string, and exec sends it only when hasReg reports a
 * registration.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;

import java.util.HashMap;
import java.util.Map;

public class PutTmtDao extends Yst_BaseDao {

	public PutTmtDao(Context context) {
		super(context,null,null);
	}
	
	public static PutTmtDao mPutTmtDao;
	
	public static PutTmtDao getIntance(Context mContext){
		if (mPutTmtDao==null) {
			mPutTmtDao=new PutTmtDao(mContext);
		}
		return mPutTmtDao;
	}
	
	public static  enum TmtType{
		track,map,total
	}
	
	private String tableType;//	string	track,map,total	表名
	private String content;//	string		内容
	
	/**
	 * Any value other than track or map, including null, is sent as "total".
	 */
	public void postData(TmtType tableType,String content, IDaoCallback callback){
		if(tableType==TmtType.track){
			this.tableType="track";
		}else if(tableType==TmtType.map){
			this.tableType="map";
		}else{
			this.tableType="total";
		}
		this.content=content;
		this.loadData(callback);
	}

	@Override
	public void exec() throws Exception {
		// When not registered, nothing is posted and the callback's handling is left to the
		// inherited loadData flow.
		if(!hasReg()){
			return;
		}
		Map<String, String> params=new HashMap<String, String>();
		params.put("action","putTMT");
		params.put("viIden", Const.vilden);
		params.put("comId", Const.comId);
		params.put("guestId", getUserNo());
		params.put("actionTime", (System.currentTimeMillis()/1000)+"");
		params.put("tableType", tableType);
		params.put("content", content);
		this.postData(params);
	}
	
	
}
