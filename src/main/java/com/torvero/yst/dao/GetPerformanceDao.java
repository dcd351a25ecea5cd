/*
 * Requests the "getPerformance" action for one record id and type. This class does not parse the
 * result: it uses the inherited handling and the two-argument postData without a URL.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;

import java.util.HashMap;
import java.util.Map;

public class GetPerformanceDao extends Yst_BaseDao {

	public GetPerformanceDao(Context context) {
		super(context,null,null);
	}
	
	public static GetPerformanceDao mGetPerformanceDao;
	
	/**
	 * Created on first call with no locking; whichever Context arrives first is kept.
	 */
	public static GetPerformanceDao getIntance(Context mContext){
		if (mGetPerformanceDao==null) {
			mGetPerformanceDao=new GetPerformanceDao(mContext);
		}
		return mGetPerformanceDao;
	}
	
	private String id;
	private String recordType;
	public void postData(String id, String recordType, IDaoCallback callback){
		this.id=id;
		this.recordType=recordType;
		this.loadData(callback);
	}

	@Override
	public void exec() throws Exception {
		Map<String, String> params=new HashMap<String, String>();
		params.put("action","getPerformance");
		params.put("viIden", Const.vilden);
		params.put("comId", Const.comId);
		// Seconds since the epoch, produced by integer division of the millisecond clock.
		params.put("actionTime", (System.currentTimeMillis()/1000)+"");
		params.put("recordType", recordType);
		params.put("id", id);
		this.postData(params);
	}

}
