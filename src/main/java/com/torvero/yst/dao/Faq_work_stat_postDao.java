/*
 * Posts a star rating for a work item to the server and logs the "desc" field of the reply. It has
 * no local table, so it sends wid and star with no user or timestamp parameters.
 */
package com.torvero.yst.dao;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Faq_work_stat_postDao extends Yst_BaseDao {
	
	public Faq_work_stat_postDao(Context context) {
		super(context,null,null);
	}
	
	private static volatile Faq_work_stat_postDao instance;
	
	public static Faq_work_stat_postDao getInstance(Context mContext){
		if (instance==null) {
			synchronized (Faq_work_stat_postDao.class) {
				if (instance==null) {
					instance=new Faq_work_stat_postDao(mContext);
				}
			}
		}
		return instance;
	}
	
	private String wid;
	private String star;
	public void postData(String wid,String star,IDaoCallback callback){
		this.wid=wid;
		this.star=star;
		this.loadData(callback);
	}

	@Override
	public void exec() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		
		// Appending "" makes a null wid into the text "null"; a null star is put into the map as
		// null.
		params.put("wid", wid+"");
		params.put("star", star);
		String url = "http://t.service.example/yst2/index.php/Works/add_star_works";
		this.postData(params, url);
	}

	@Override
	protected void analyseData(String result) throws JSONException {
		if (isEmpty(result)) {
			return;
		}
		JSONObject json = new JSONObject(result);
		String desc = "" + json.opt("desc");
		debug("desc="+desc);
	}
	
	
	
	
}
