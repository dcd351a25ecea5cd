/*
 * Asks the robot service for questions related to the user's text and collects them as
 * RobotCorrelation entries, each an original question with its key words. postData stores the
 * question and calls loadData. exec posts it with the comId saved in XML under "robot_comId".
 * analyseData replaces mData with a new list on each reply, and getIntance shares one instance
 * among callers.
 */
package com.torvero.yst.dao;

import android.content.Context;
import android.util.Log;

import com.torvero.yst.utils.XmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**相关问题提示 
 * 
 */
public class Chat_RobotCorrelationDao extends Yst_BaseDao {
	public static Chat_RobotCorrelationDao mChat_RobotCorrelationDao;
	private String question;
	/**
	 * Replaced rather than cleared on each parse, so a caller still holding the old list keeps the
	 * old entries.
	 */
	public List<RobotCorrelation> mData = new ArrayList<Chat_RobotCorrelationDao.RobotCorrelation>();
	public Chat_RobotCorrelationDao(Context context) {
		super(context, null, null); 
	}

	public static Chat_RobotCorrelationDao getIntance(Context context){
		if(mChat_RobotCorrelationDao == null){
			mChat_RobotCorrelationDao = new Chat_RobotCorrelationDao(context);
		}
		return mChat_RobotCorrelationDao;
	}
	public void postData(String question,IDaoCallback callback) {
		this.question = question;
		loadData(callback);
	}
	
	@Override
	public void exec() throws Exception {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("q", question);
		paramsMap.put("comId", XmlUtils.getFromXml(context, "robot_comId", ""));
		postData(paramsMap, "http://robot.service.example/?m=correlation");
	}

	@Override
	protected void analyseData(String json) throws Exception {
		
		try {
			// Reset before parsing, so a reply whose result is not "succ" leaves it empty, and a
			// failed parse leaves it partly filled.
			mData = new ArrayList<Chat_RobotCorrelationDao.RobotCorrelation>();
			JSONObject obj = new JSONObject(json);
			String result = obj.optString("result");
			Log.e("robot", "correlation:"+result);
			// optString gives "" when "result" is missing, so only an explicit "succ" fills the
			// list.
			if (result.equals("succ")) {
				JSONArray array = obj.optJSONArray("info");
				for (int i = 0; i < array.length(); i++) {
					RobotCorrelation robotCorrelation = new RobotCorrelation();
					String orignal =array.optJSONObject(i).optString("orignal");
					// A missing "key_word" array gives null and throws on length; the entries
					// added before that stay in mData.
					JSONArray data = array.optJSONObject(i).optJSONArray("key_word");
					List<String> key_word = new ArrayList<String>();
					for (int j = 0; j < data.length(); j++) {
						key_word.add(data.optString(j));
					}
					robotCorrelation.setKey_word(key_word);
					robotCorrelation.setOrignal(orignal);
					mData.add(robotCorrelation);
				}
			}
			
		} catch (Exception e) {
			throw e;
		}

	}

	/**
	 * A non-static inner class, so creating one from outside needs an enclosing
	 * Chat_RobotCorrelationDao instance.
	 */
	public class RobotCorrelation{
		private String orignal;
		private List<String> key_word = new ArrayList<String>();
		public String getOrignal() {
			return orignal;
		}
		public void setOrignal(String orignal) {
			this.orignal = orignal;
		}
		public List<String> getKey_word() {
			return key_word;
		}
		/**
		 * Stores the list it is given, so later changes to that list show through getKey_word.
		 */
		public void setKey_word(List<String> key_word) {
			this.key_word = key_word;
		}
		@Override
		public String toString() {
			return "RobotCorrelation [orignal=" + orignal + ", key_word=" + key_word
					+ "]";
		} 
		
		
	}
}
