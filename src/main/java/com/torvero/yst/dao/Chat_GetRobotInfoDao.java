/*
 * Fetches the chat robot's basic settings for Const.comId and publishes them, mostly through
 * static fields, so any class can read them after a load. The comId in the reply is saved to XML
 * storage under "robot_comId". The ask, correlation and search requests in this package read that
 * key back, so this load has to run before them for those requests to carry the saved id. Up to
 * five related questions are turned into HTML links with setQuestionInHtml.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;
import com.torvero.yst.utils.XmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**机器人基本信息    */
public class Chat_GetRobotInfoDao extends Yst_BaseDao{
	public static Chat_GetRobotInfoDao mChat_RobotInfoDao;
	/**
	 * Kept only for the XmlUtils save in analyseData.
	 */
	private Context mContext;
	/**机器人头像 */
	public static String robotFace;
	/**机器人名称 */
	public static String robotName;
	/**欢迎语 */
	public static String helloText;
	/**未匹配到答案时显示 */
	public String unknownWords;
	/**相关问题（html链接） */
	public static String relationQuestion;
	public List<String> relateQuestions = new ArrayList<String>();
	/**
	 * Creates the shared instance once; the context passed on any later call is ignored.
	 */
	public static Chat_GetRobotInfoDao getIntance(Context context){
		if(mChat_RobotInfoDao == null){
			mChat_RobotInfoDao = new Chat_GetRobotInfoDao(context);
		}
		return mChat_RobotInfoDao;
	}
	
	public Chat_GetRobotInfoDao(Context context) {
		super(context, null, null);
		mContext = context;
	}

	public void postData(IDaoCallback callback) {
		loadData(callback);
	}

	@Override
	public void exec() throws Exception {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("action", "getRobotBasicInfo");
		paramsMap.put("comId", Const.comId);
		postData(paramsMap);
	}

	@Override
	protected void analyseData(String json) throws JSONException {
		/**
		 * robotFace 机器人头像
		 * robotName 机器人名称
		 * helloText 欢迎语
		 * unknownWords 未匹配到答案时显示
		 * relateQuestion 相关问题列表，每项含 id 与 questionOrignal
		 */
		try {
			JSONObject jobj = new JSONObject(json);
			// These are static, so each load overwrites the values every reader sees; keys that
			// are missing become "".
			robotFace = jobj.optString("robotFace");
			robotName = jobj.optString("robotName");
			helloText = jobj.optString("helloText");
			XmlUtils.saveToXml(mContext, "robot_comId", jobj.optString("comId"));
			unknownWords = jobj.optString("unknownWords");
			if(jobj.has("relateQuestion")){
				StringBuffer sb = new StringBuffer();
				// If "relateQuestion" is present but is not an array, optJSONArray returns null
				// and length throws; the catch below turns that into a JSONException.
				int size = jobj.optJSONArray("relateQuestion").length();
				// 最多只显示5条相关问题
				int end = size>5 ? 4:size-1;
				for(int i=0; i <= end  ;i++){
					// Every link except the one at end gets a trailing <br/>, so there is no break
					// after the last item.
					sb.append( setQuestionInHtml(jobj.optJSONArray("relateQuestion").optJSONObject(i).optString("questionOrignal"), i==end ? false:true));
				}
				relationQuestion = sb.toString();
			}
		} catch (Exception e) {
			// Any failure, including a null entry in the array, reaches the caller only as a
			// JSONException.
			throw new JSONException(e.toString());
		}
		

		
	}
	

	/**  设置相关问题列表类型 
	 * @param iscrlf 是否在相关问题后添加换行
	 */
	public static String setQuestionInHtml(String questionOrignal,boolean iscrlf){
		// Builds <a href="q">q</a> from the text as given, e.g. "Fees" with iscrlf true gives <a
		// href="Fees">Fees</a><br/>.
		StringBuffer sb = null;
		try {
			sb = new StringBuffer();
			sb.append("<a href=\"");
			sb.append(questionOrignal);
			sb.append("\">");
			sb.append(questionOrignal);
			sb.append("</a>" );
			if(iscrlf)
				sb.append("<br/>" );
		} catch (Exception e) {
			e.printStackTrace();
			// On any exception, the bare question text is returned without markup.
			return questionOrignal;
		}
		return sb.toString();

	}

	 
}
