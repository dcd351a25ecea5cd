/*
 * Fetches pages of work items from the server into the local workList table, and stores each
 * item's embedded replies through Faq_work_replyDao. postData records the page window and a
 * timestamp in fields, and exec reads those fields to build the request. exec sends the previously
 * saved last-read time and then overwrites it with the new timestamp. analyseData rebuilds both
 * tables when the first page arrives and appends rows for later pages. getData and getCnt read the
 * stored rows back for display.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;
import com.torvero.yst.dao.beans.WorkListBean;
import com.torvero.yst.utils.DateUtils;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.XmlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Faq_work_listDao extends Yst_BaseDao {
	
	public static final String TABLE_NAME="workList";
	
	public static final String FIELDS = "id,title,content,state,modifyDate,new";
	
	public Faq_work_listDao(Context context) {
		super(context,TABLE_NAME,FIELDS);
	}
	
	/**
	 * Lazily created on first use and shared; the Context passed on that first call is the one
	 * kept for the whole process.
	 */
	private static volatile Faq_work_listDao instance;
	
	public static Faq_work_listDao getInstance(Context mContext){
		if (instance==null) {
			synchronized (Faq_work_listDao.class) {
				if (instance==null) {
					instance=new Faq_work_listDao(mContext);
				}
			}
		}
		return instance;
	}
	
	private int PageStar;
	private int PageCount;
	private long time;
	/**
	 * The time argument is not stored; the field is set from the clock instead.
	 */
	public void postData(int PageStar,int PageCount,long time, IDaoCallback callback){
		this.PageStar=PageStar;
		this.PageCount=PageCount;
		// Milliseconds since the epoch, unlike the seconds sent as actionTime; exec saves this as
		// the next last-read time.
		this.time=System.currentTimeMillis();
		loadData(callback);
	}
	
	public static final String CONST_LAST_READ_TIME="work_last_read_time";
	
	@Override
	public void exec() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("promoterID", getUserNo());
		params.put("comID", Const.comId);
		params.put("viIden", Const.vilden);
		params.put("guestId", getUserNo());
		params.put("actionTime", (System.currentTimeMillis()/1000)+"");
		
		params.put("PageStar", PageStar+"");
		params.put("PageCount", PageCount+"");
		// Reads the previous last-read time before the save below overwrites it, so the server
		// receives the old value; on the very first run an empty string is sent.
		params.put("time", XmlUtils.getFromXml(context, CONST_LAST_READ_TIME, ""));
		
		XmlUtils.saveToXml(context, CONST_LAST_READ_TIME, time+"");
		
		
		String url = "http://t.service.example/yst2/index.php/Works/get_works_list";
		this.postData(params, url);
	}

	@Override
	protected void analyseData(String result) throws JSONException {
		if (isEmpty(result)) {
			return;
		}
		// Every element is cast to JSONObject, so a non-object element throws ClassCastException.
		JSONArray arr2 = new JSONArray(result);
		List<HashMap<String, String>> read = null; // replies read before the first page is stored again
		// A PageStar of 1, 0 or below is treated as a fresh first page: both tables are emptied so
		// stale items disappear, while later pages only append.
		if (PageStar<=1) {
			read = Faq_work_replyDao.getInstance(context).findListSqlWhere("hasRead=1");
			this.delete();
			Faq_work_replyDao.getInstance(context).delete();
		}
		for (int i = 0; i < arr2.length(); i++) {
			JSONObject json = (JSONObject) arr2.get(i);
			// opt returns null for a missing key, so a missing field is stored as the text "null".
			String id=""+json.opt("id");
			debug("id="+id);
			String title=""+json.opt("title");
			debug("title="+title);
			String content=""+(json.opt("content"));
			debug("content="+content);
			String state=""+json.opt("state");
			debug("state="+state);
			String comment=""+json.opt("comment");
			debug("comment="+comment);
			String modifyDate=""+json.opt("ctime");
			debug("ctime="+modifyDate);
			String news=""+json.opt("new");
			debug("new="+news);
			// Ten digits are taken as Unix seconds, such as 1000000000; values of any other length
			// are stored as received.
			if (modifyDate.length()==10) {
				modifyDate=convertDate(modifyDate);
			}
			
			insertData(id,title,content,state,modifyDate,news);
			if (!isEmpty(comment)) {
				// The comment field is not a workList column; it is a JSON array of replies that
				// is split into workReply rows keyed by this item's id.
				insertChildData(id,comment);
			}
		}
		// Restores read flags by matching pid and id; a read reply that the new data no longer
		// contains matches nothing and its flag is lost.
		if (read != null) {
			for (HashMap<String, String> row : read) {
				Faq_work_replyDao.getInstance(context).setRead(db.getFieldValue(row, "pid"), db.getFieldValue(row, "id"));
			}
		}
	}
	
	/**
	 * When parsing fails, the error is logged and the original string is returned unchanged.
	 */
	private String convertDate(String ctime) {
		try {
			Date date = convertLongToDate(Long.parseLong(ctime));
			ctime = DateUtils.formatDate(date);
		} catch (Exception e) {
			Lg.error(e);
		}
		return ctime;
	}

	private void insertData(String id, String title,
			String content, String state, String modifyDate,String news) {
		// Values must follow the column order of FIELDS.
		insertFieldValue(
				FIELDS, 
				new String[]{
					id,title,content,state,modifyDate,news});

	}
	
	/**
	 * A malformed array throws JSONException out of analyseData, and any rows inserted before it
	 * stay in the tables.
	 */
	private void insertChildData(String pid,String comment) throws JSONException{
		JSONArray arr = new JSONArray(comment);
		for (int i = 0; i < arr.length(); i++) {
			JSONObject json = (JSONObject) arr.get(i);
			String id=""+json.opt("id");
			String content=""+json.opt("content");
			String ctime=""+json.opt("ctime");
			if (ctime.length()==10) {
				ctime=convertDate(ctime);
			}
			Faq_work_replyDao.getInstance(context).insertData(pid, id, content, ctime);
		}
	}
	
	
	public int getCnt(){
		// Loads every row only to count them.
		return this.findList().size();
	}
	
	public List<WorkListBean> getData(int pageIndex,int pageSize){
		List<WorkListBean> list=new ArrayList<WorkListBean>(); 
		// pageIndex is 1-based: pageIndex 3 with pageSize 10 gives "limit 20,10", which skips 20
		// rows and returns the next 10, newest id first.
		List<HashMap<String, String>> arr = findList("Select *"+" from workList order by id desc limit "+((pageIndex-1)*pageSize)+","+pageSize);
		for (HashMap<String, String> row : arr) {
			String id=db.getFieldValue(row, "id");
			String title=db.getFieldValue(row, "title");
			String content=db.getFieldValue(row, "content");
			String modifyDate=db.getFieldValue(row, "modifyDate");
			String news=db.getFieldValue(row, "new");
			// The state column is stored but is not copied into the bean.
			list.add(new WorkListBean(id, title, content, modifyDate, news));
		}
		return list;
	}
	
	public static Date convertLongToDate(long ctime){
		Date date=new Date();
		try {
			// seconds to milliseconds, plus a fixed offset
			ctime=ctime*1000;
			// Example: 1000000000 becomes 1000000000000, then 1000000129000. A ten-digit input
			// stays far below long overflow after the multiplication.
			ctime+=129000;
			date=new Date(ctime);
		} catch (Exception e) {
			Lg.error(e);
		}
		return date;
	}
	
	
}
