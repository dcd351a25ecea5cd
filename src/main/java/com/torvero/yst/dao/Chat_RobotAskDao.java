/*
 * Sends a user question to the robot service and turns the typed answer into HTML for display.
 * postData stores the question and user id, then calls loadData. exec sends them with the company
 * id saved under "robot_comId". The reply is handed to analyseCodeData with a result code and an
 * answer type. Types 1 to 5 each rebuild ret_data as HTML, and type 3 also fills relationQuestion
 * with question links. getIntance shares one instance, so each ask overwrites the previous
 * results.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.XmlUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**提问 机器人 
 * 
 */
public class Chat_RobotAskDao extends Yst_BaseDao{
	public static Chat_RobotAskDao mChat_RobotAskDao;
	private String question;
	/**
	 * ret_data holds the HTML of the last answer; ret_type and code record its type and result
	 * code.
	 */
	public String image_url,info_url,ret_title,ret_data,ret_type;
	/**返回question，问题  */
	public Map<String, String> ret_list;	
	public String relationQuestion = "";
	public String code = "";
	private String user_id;
	 
	public Chat_RobotAskDao(Context context) {
		super(context, null, null);
	}
	
	/**
	 * Creates the shared instance once; the context passed on any later call is ignored.
	 */
	public static Chat_RobotAskDao getIntance(Context context){
		if(mChat_RobotAskDao == null){
			mChat_RobotAskDao = new Chat_RobotAskDao(context);
		}
		return mChat_RobotAskDao;
	}
	
	public void postData(String question,String user_id,IDaoCallback callback) {
		this.question = question;
		this.user_id = user_id;
		loadData(callback);
	}

	@Override
	public void exec() throws Exception {
		Map<String, String> paramsMap = new HashMap<String, String>();
		// "" is sent when no robot comId has been saved yet.
		paramsMap.put("com_id", XmlUtils.getFromXml(context, "robot_comId", ""));
		paramsMap.put("q", question);
		paramsMap.put("user_id", user_id);
		postData(paramsMap ,"http://robot.service.example/?m=ask&c=robot");
		
	}
	
 
	/**
	 * 按返回类型把回答拼成 html
	 * 1 单个富文本, 2 富文本列表, 3 相关问题列表, 4 链接, 5 图文
	 * @throws Exception
	 */
	@Override
	protected void analyseCodeData(String code,String ret_type,String json) throws Exception{
		Lg.error("ask:"+json);
		this.ret_type = ret_type;
		// Replaced with a new empty map on every answer.
		ret_list = new HashMap<String, String>();
		this.code = code;
		if (json.contains("<a href='")) {
			json.replaceAll("<a href='", "<a href=\"");
		}
		if (json.contains("'")) {
			json.replaceAll("'", "\"");
		}
		// Type 1 uses the answer text as is. A type outside 1–5 changes none of ret_data or
		// relationQuestion, so they keep the previous answer.
		if("1".equals(ret_type)){
			ret_data =  json;
			relationQuestion = "";
			// Result code "300000" appends two links, one for leaving a message and one for
			// transferring to a human agent, each built with setQuestionInHtml and no <br/>.
			if(this.code.equals("300000")){
				ret_data+= "您可以"+setQuestionInHtml("留言",false)+"或 "+setQuestionInHtml("转接人工客服",false)+"。";
			}
		}else if("2".equals(ret_type)){
			relationQuestion = "";
			ret_data = "";
			JSONArray data = new JSONArray(json);
			
			int size= data.length();
			// Type 2 renders the items in reverse, last array item first, each as a title followed
			// by a grey 13px text block.
			for(int i=(size-1); i >=0  ;i--){
				ret_data = ret_data +"<div style='margin-bottom: 5px;'>" +data.optJSONObject(i).optString("title") 
				 +"<br/><div style='font-size:13px;color:#ababab'>"+ data.optJSONObject(i).optString("text") +"<br/>"+ "</div></div>";  
				}
		}else if("3".equals(ret_type)){
			ret_data = "";
			relationQuestion = "";
			JSONObject data = new JSONObject(json);
			JSONArray repData = data.optJSONArray("list");
			ret_data =  data.optString("title");
			int size= repData.length();
			// Shows at most five items: 7 items give end 4, so indexes 4 down to 0 are used.
			int end = size>5 ? 4:  size-1;// 相关只显示5个
			for(int i=end; i >= 0 ;i--){
			relationQuestion = relationQuestion + "<a href=\""+repData.optString(i)+"\" >"+repData.optString(i)+"</a><br/>";  
			}
			  StringBuffer sb = new StringBuffer();
				for(int i=end; i >= 0  ;i--){
					// Runs in reverse, so index 0 comes last and is the only link without a <br/>.
					sb.append( setQuestionInHtml(repData.optString(i),  i==0 ? false:true));
				}
				relationQuestion = sb.toString();
			
		}else if("4".equals(ret_type)){
			ret_data = "";
			relationQuestion = "";
			JSONObject data = new JSONObject(json);

			// Type 4 renders a single link to info_url, labelled with "text".
			ret_data = ret_data + "<a href=\""+data.optString("info_url")+"\" >"+data.optString("text")+"</a>" +
			 		 "<br/>";  
		}else if("5".equals(ret_type)){
			ret_data = "";
			relationQuestion = "";
			JSONObject data = new JSONObject(json); 
			// Type 5 renders the title, a full-width image, then each list entry. An entry with
			// its own title gets an h2 and a rule before its text. A missing "list" makes
			// optJSONArray return null, and the loop throws.
			ret_data = "<div><p style='margin-bottom: 5px;'>"+data.optString("title")+"</p><img width='100%' src='"+data.optString("image_url")+"' />";
			for (int i = 0; i < data.optJSONArray("list").length(); i++) {
				JSONObject content =data.optJSONArray("list").optJSONObject(i);
				if (content.has("title")) {
					ret_data= ret_data + "<h2>"+content.optString("title")+"</h2><hr>";
					ret_data= ret_data + "<p>"+content.optString("text")+"</p>";
				}else{
					ret_data= ret_data +"<p>"+content.optString("text")+"</p>";
				}
			}
			ret_data+="</div></div>"; 
		}
	}
	
	
	
	/**
	 * Wraps the text as <a href="q">q</a>, adding <br/> when iscrlf is true; on any exception it
	 * returns the plain text.
	 */
	public static  String setQuestionInHtml(String questionOrignal,boolean iscrlf){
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
			return questionOrignal;
		}
		return sb.toString();

	}
}
