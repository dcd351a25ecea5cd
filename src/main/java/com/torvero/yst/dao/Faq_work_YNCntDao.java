/*
 * Fetches like and dislike counts for work orders from the server and caches them in the local
 * workYesNoCnt table. One shared instance comes from getInstance. postData runs exec through the
 * base class, sending the user, company and last-read time, and analyseData inserts the returned
 * yes and no values as a row. getYesCnt and getNoCnt read the cached numbers back, and setRead
 * adjusts them in place.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.XmlUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工单，点赞，点踩
 * 
 *
 */
public class Faq_work_YNCntDao extends Yst_BaseDao {

	public static final String TABLE_NAME = "workYesNoCnt";
	public static final String FIELDS = "yes,no";

	public Faq_work_YNCntDao(Context context) {
		super(context, TABLE_NAME, FIELDS);
	}

	/**
	 * Created once on first use with double-checked locking; the context from that first call is
	 * kept for every later caller.
	 */
	private static Faq_work_YNCntDao  instance=null;
	public static Faq_work_YNCntDao getInstance(Context context){
		if(instance ==null){
			synchronized (Faq_work_YNCntDao .class) {
				if(instance ==null){
					instance = new Faq_work_YNCntDao(context);
				}
			}
		}
		return instance;
	}
	
	public void postData(IDaoCallback callback) {
		loadData(callback);
	}

	@Override
	public void exec() throws Exception {
		Map<String, String> param = new HashMap<String, String>();
		param.put("promoterID", getUserNo());
		param.put("comID", Const.comId);
		// Sent as an empty string when no last-read time has been saved.
		param.put("time", XmlUtils.getFromXml(context, "work_last_read_time", ""));
		String uri = "http://t.chatdesk.example/yst2/index.php/Works/get_new_message";
		postData(param, uri);
	}

	@Override
	protected void analyseData(String res) throws JSONException {
		if(isEmpty(res)){
			return;
		}
		JSONObject json = new JSONObject(res);
		String yes = "" + json.opt("yes");
		String no = "" + json.opt("no");
		debug("yes="+yes);
		debug("no="+no);
		// Each response adds a new row instead of replacing the previous one.
		insertData(yes, no);
	}

	public void insertData(String yes, String no) {
		insertFieldValue(FIELDS, new Object[] { yes, no });
	}
	
	public void setRead(){
		// Applies to every row at once: yes 3, no 2 becomes yes 4, no 1, and a no of 0 becomes -1.
		String sql = "update workYesNoCnt set yes=yes+1, no=no-1";
		try {
			execSQL(sql);
		} catch (Exception e) {
			error(e);
		}
	}
	
	public int getNoCnt(){
		int ret=0;
		List<HashMap<String, String>>list = findList();
		for(HashMap<String, String>m : list){
			String n = db.getFieldValue(m, "no");
			try {
				// Each row overwrites ret, so with several rows the last row's value is returned;
				// a non-numeric value such as the text null is logged and leaves the previous
				// value in place.
				ret = Integer.valueOf(n);
			} catch (Exception e) {
				Lg.error(e);
			}
		}
		return ret;
	}
	public int getYesCnt(){
		int ret=0;
		List<HashMap<String, String>>list = findList();
		for(HashMap<String, String>m : list){
			String y = db.getFieldValue(m, "yes");
			// Same rule as getNoCnt: the last parseable row wins, and an empty table returns 0.
			try {
				ret = Integer.valueOf(y);
			} catch (Exception e) {
				Lg.error(e);
			}
		}
		return ret;
	}
	

}
