/*
 * Searches the robot's question base for a keyword and returns the matches as RobotSearchList
 * items. postData stores the keyword and calls loadData. exec posts it with page "1" and an index
 * taken from the saved "robot_comId", defaulting to "10003". Whatever type is passed to
 * analyseTypeData, the whole reply goes to analyseData, which rebuilds ret_list. Items of type "4"
 * also get their reply parsed into a question-to-answer map.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.XmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**搜索问题 
 * 
 */
public class Chat_RobotSearchDao extends Yst_BaseDao{
	public static Chat_RobotSearchDao mChat_RobotSearchDao;
	private String keyword;
	/**
	 * null until the first reply arrives; after that, each parse creates a new list.
	 */
	public List<RobotSearchList> ret_list;
	
	public Chat_RobotSearchDao(Context context ) {
		super(context, null, null);
	}
	
	public static Chat_RobotSearchDao getIntance(Context context){
		if(mChat_RobotSearchDao == null){
			mChat_RobotSearchDao = new Chat_RobotSearchDao(context);
		}
		return mChat_RobotSearchDao;
	}
	
	public void postData(String keyword,IDaoCallback callback) {
		this.keyword = keyword;
		loadData(callback);
	}

	@Override
	public void exec() throws Exception {
		Map<String, String> paramsMap = new HashMap<String, String>();
		// "10003" is used when no comId has been saved.
		paramsMap.put("index", XmlUtils.getFromXml(context, "robot_comId", "10003"));
		paramsMap.put("keyword", keyword);
		paramsMap.put("page", "1");
		postData(paramsMap, "http://203.0.113.25/sphinx_api.php");
	}
	  
	@Override
	protected void analyseTypeData(String type, String json) throws Exception {  
		analyseData(json);
	};
	
	@Override
	protected void analyseData(String json) throws Exception {
		/**list	搜索结果的集合 array
			infoorignal 	关键字对应的原始问题 	string
			inforeturn 	关键字对应的回复数据 	string
			type 为 4 时 inforeturn 为 question/answer 列表
		 */
		ret_list = new ArrayList<Chat_RobotSearchDao.RobotSearchList>();
		JSONObject json_ret = new JSONObject(json);
		// opt returns null when "list" is missing, and ""+null gives "null". That fails the "["
		// check, so ret_list stays empty, and the null check below never matches.
		String list = "" + json_ret.opt("list");
		Lg.debug("list="+list);
		if(list!=null && list.startsWith("[")){
			JSONArray sjobj = new JSONArray(list);
			Lg.debug("list size="+sjobj.length());
			for(int i = 0; i<sjobj.length();i++){
				// The cast throws if an element is not a JSON object.
				JSONObject sobj = (JSONObject) sjobj.get(i);
				String scatId = sobj.optString("infocategoryid");
				String sorignal = sobj.optString("infoorignal");
				String sreturn = sobj.optString("inforeturn");
				String sIndex = sobj.optString("ID");
				String type = sobj.optString("type");
				Lg.debug("___search:"+sIndex+","+scatId+","+sorignal+","+sreturn+",type="+type);
				RobotSearchList data = new RobotSearchList();
				data.setID(sIndex);
				data.setInfocategoryid(scatId);
				data.setInfoorignal(sorignal);
				data.setInforeturn(sreturn);
				data.setType(type);
				if("4".equals(type)){
					// For type "4", inforeturn is itself an array string. Text that is not a valid
					// array makes this throw and aborts the whole parse.
					JSONArray repData = new JSONArray(sreturn);
					debug("array:"+sjobj);
					Map<String , String> sreturnList = new HashMap<String, String>();
					for(int j=0;j<repData.length();j++){
						JSONObject jobj = (JSONObject) repData.get(j);
						String question = jobj.optString("question");
						String answer = jobj.optString("answer");
						// Pairs with an empty answer are dropped. If a question repeats, put keeps
						// its later answer.
						if(isNotEmpty(answer)){
							sreturnList.put(question, answer);
						}
					}
					// Only type "4" items get a map; the others return null from
					// getInforeturn_list.
					data.setInforeturn_list(sreturnList);
				}
				ret_list.add(data);
			}
		} 

	}
	/**
	 * Holds one search hit; the setters are filled from the reply fields of the same names.
	 */
	public static class  RobotSearchList {
		private String ID ;
		private String infocategoryid;
		private String infoorignal;
		private String inforeturn;
		private String type;
		private Map<String, String> inforeturn_list;
		 
		public Map<String, String> getInforeturn_list() {
			return inforeturn_list;
		}
		public void setInforeturn_list(Map<String, String> inforeturn_list) {
			this.inforeturn_list = inforeturn_list;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getID() {
			return ID;
		}
		public void setID(String iD) {
			ID = iD;
		}
		public String getInfocategoryid() {
			return infocategoryid;
		}
		public void setInfocategoryid(String infocategoryid) {
			this.infocategoryid = infocategoryid;
		}
		public String getInfoorignal() {
			return infoorignal;
		}
		public void setInfoorignal(String infoorignal) {
			this.infoorignal = infoorignal;
		}
		public String getInforeturn() {
			return inforeturn;
		}
		public void setInforeturn(String inforeturn) {
			this.inforeturn = inforeturn;
		}
		 
		
	}
}
