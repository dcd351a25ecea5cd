/*
 * Sends the "putRecordCustom" action, which tags a record rid with rt and the current user as
 * opId. The reply handling comes from the base class.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;

import java.util.HashMap;
import java.util.Map;

public class GetRecordCustomDao extends Yst_BaseDao {

	public GetRecordCustomDao(Context context) {
		super(context,null,null);
	}
	
	public static GetRecordCustomDao mGetRecordCustomDao;
	
	/**
	 * Created lazily without locking, and it keeps the first Context it receives.
	 */
	public static GetRecordCustomDao getIntance(Context mContext){
		if (mGetRecordCustomDao==null) {
			mGetRecordCustomDao=new GetRecordCustomDao(mContext);
		}
		return mGetRecordCustomDao;
	}
	
	private String rid;
	private String rt;
	public void postData(String rid,String rt, IDaoCallback callback){
		this.rid=rid;
		this.rt=rt;
		this.loadData(callback);
	}

	@Override
	public void exec() throws Exception {
		Map<String, String> params=new HashMap<String, String>();
		params.put("action","putRecordCustom");
		params.put("viIden", Const.vilden);
		params.put("comId", Const.comId);
		params.put("actionTime", (System.currentTimeMillis()/1000)+"");
		params.put("rt", rt);
		params.put("rid", rid);
		// getUserNo identifies the operator, so the request carries whoever is logged in at the
		// time exec runs.
		params.put("opId", getUserNo());
		this.postData(params);
	}
	
	
	
}
