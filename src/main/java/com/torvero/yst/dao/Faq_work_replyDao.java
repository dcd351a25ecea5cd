/*
 * Keeps the replies to work items in the local workReply table, keyed by parent id (pid) and reply
 * id, with a hasRead flag. It also posts a new reply to the server: postData stores the text and
 * target in fields that exec sends. Faq_work_listDao fills the table through insertData and
 * carries read flags across a refresh with setRead. The counting and listing methods read the
 * table back.
 */
package com.torvero.yst.dao;

import android.content.Context;
import android.database.DatabaseUtils;

import com.torvero.yst.api.Const;
import com.torvero.yst.dao.beans.WorkReplyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Faq_work_replyDao extends Yst_BaseDao {
	
	public static final String TABLE_NAME="workReply";
	
	public static final String FIELDS = "pid,id,content,ctime,hasRead";
	
	public Faq_work_replyDao(Context context) {
		super(context,TABLE_NAME,FIELDS);
	}
	
	private static volatile Faq_work_replyDao instance; 
	
	public static Faq_work_replyDao getInstance(Context mContext){
		if (instance==null) {
			synchronized (Faq_work_replyDao.class) {
				if (instance==null) {
					instance=new Faq_work_replyDao(mContext);
				}
			}
		}
		return instance;
	}
	
	private String content;
	private String aid;
	/**
	 * content and aid are sent unchanged by exec.
	 */
	public void postData(String content,String aid,IDaoCallback callback){
		this.content=content;
		this.aid=aid;
		loadData(callback);
	}

	@Override
	public void exec() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("promoterID", getUserNo());
		params.put("comID", Const.comId);
		params.put("viIden", Const.vilden);
		params.put("guestId", getUserNo());
		// Sent in milliseconds here, while the other requests in this package send seconds.
		params.put("actionTime", System.currentTimeMillis()+"");
		
		params.put("content", content);
		params.put("aid", aid);
		params.put("fromWhere", "app");
		
		
		String url = "http://t.service.example/yst2/index.php/Works/add_reply";
		this.postData(params, url);
	}

	@Override
	protected void analyseData(String result) throws JSONException {
		if (isEmpty(result)) {
			return;
		}
		JSONObject json = new JSONObject(result);
		// The reply is only logged; a result that is not a JSON object throws JSONException.
		String desc = "" + json.opt("desc");
		debug("desc="+desc);
	}

	
	public void insertData(String pid,String id,String content,String ctime){
		// New rows always start unread (hasRead 0), which is why Faq_work_listDao reapplies
		// earlier read flags after reinserting.
		insertFieldValue(
				FIELDS, 
				new Object[]{
						pid,id,content,ctime,0});
	}
	
	public void setRead(String pid,String id){
		try {
			// Failures are logged, not thrown, so callers continue even when the update fails.
			execSQL("update "+TABLE_NAME+" set hasRead=1 Where pid="+quote(pid)+" and id="+quote(id));
		} catch (Exception e) {
			error(e);
		}
	}
	/**
	 * Marks every reply under one work item as read.
	 */
	public void setRead(String pid){
		try {
			execSQL("update "+TABLE_NAME+" set hasRead=1 Where pid="+quote(pid));
		} catch (Exception e) {
			error(e);
		}
	}
	
	public int getNoReadCnt(){
		// Counts unread rows by loading them all.
		return this.findListSqlWhere("hasRead<>1").size();
	}
	
	public int getCnt(){
		return this.findList().size();
	}
	
	public List<WorkReplyBean> getData(String pid){
		List<WorkReplyBean> list=new ArrayList<WorkReplyBean>();
		List<HashMap<String, String>> arr = findListSqlWhere("pid="+quote(pid));
		for (HashMap<String, String> row : arr) {
			String id=db.getFieldValue(row, "id");
			String content=db.getFieldValue(row, "content");
			String ctime=db.getFieldValue(row, "ctime");
			String hasRead=db.getFieldValue(row, "hasRead");
			list.add(new WorkReplyBean(pid,id,content,ctime,hasRead));
		}
		return list;
	}
	
	private static String quote(String value){
		// Wraps the value in single quotes with inner quotes escaped; String.valueOf turns null
		// into the text "null".
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
