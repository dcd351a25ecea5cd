/*
 * Requests the service-agent details for one chat target and keeps the openfire id, name and photo
 * of the last agent returned in public fields. A caller sets the target through postData, which
 * stores it and hands the callback to the inherited loadData. exec builds the request map and
 * sends it through the inherited postData. analyseData parses the reply and passes each object in
 * its "chat" array to analyseJObj. getIntance keeps one static instance, so the target and the
 * results are shared by every caller that uses it.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**获取客服信息  
 * 
 */
public class Chat_GetOPInfoDao extends Yst_BaseDao{ 
	public static Chat_GetOPInfoDao mGetOPInfoDao;
	/**
	 * Set by postData before loadData runs; exec reads it, so it must be set before the request is
	 * built.
	 */
	private String toMD5User; 
	/**获取openfire相关信息 */
	public String mRet_OpenfireId,mRet_UserName,mRet_UserPhoto  ;
	public Chat_GetOPInfoDao(Context context ) {
		super(context, null, null); 
	}

	/**
	 * Creates the shared instance once, on the first call; the context passed on any later call is
	 * ignored.
	 */
	public static Chat_GetOPInfoDao getIntance(Context context){
		if(mGetOPInfoDao == null){
			mGetOPInfoDao = new Chat_GetOPInfoDao(context);
		}
		return mGetOPInfoDao;
	}
	
	public void postData(String toMD5User,IDaoCallback callback) {
		this.toMD5User = toMD5User;
		loadData(callback); 
	}

	@Override
	public void exec() throws Exception {
		/** action=getOpinfo&guestId=xxx&to=xx&actionTime=xxx  
		 */
		Map<String, String> paramsMap = new HashMap<String, String>(); 
		paramsMap.put("action", "getOpinfo");
		paramsMap.put("viIden", Const.vilden);
		paramsMap.put("comId", Const.comId);
		paramsMap.put("guestId", getUserNo());
		// Unix time in seconds, e.g. 1700000000123 ms becomes "1700000000".
		paramsMap.put("actionTime", ( System.currentTimeMillis()/1000) +"");
		// An empty target is reported through the inherited error before the parameter is added.
		if(isEmpty(toMD5User)){
			error("to/toMD5User is null!");
		}
		paramsMap.put("to", toMD5User);
		
 		postData(paramsMap);
	}
	/**
	 * 根据返回数据 分析处理
	 * @param json
	 * @throws JSONException 
	 */
	@Override
	protected void analyseData(String json) throws JSONException{
		JSONObject jo = new JSONObject(json);
		String chat = jo.optString("chat");
		String type = jo.optString("type");
		debug("status:" +  jo.optString("status"));
		// optString gives "" when "chat" is missing, so the length check skips parsing; the value
		// is an array string that is parsed a second time.
		if(chat!=null && chat.length() > 0 ){
			JSONArray ja = new JSONArray(chat);
			for(int i=0; i < ja.length(); i++){
				// The cast throws ClassCastException if an element is not a JSON object.
				JSONObject jobj = (JSONObject) ja.get(i);
				if(jobj!=null){
					analyseJObj(jobj);
				}
			}
			 
		}
	}
	
	/**分析处理 每条客服信息 */
	private void analyseJObj(JSONObject jobj){
		String id = jobj.optString("id")+"";
		String openfireId = jobj.optString("openfireId")+""; 
		String userPhoto = jobj.optString("userPhoto")+"";
		String name = jobj.optString("name")+"";
		String tell = jobj.optString("tell")+"";
		String email = jobj.optString("email")+"";
		String qq = jobj.optString("qq")+"";
		String otherText = jobj.optString("otherText")+"";
		String status = jobj.optString("status") +"";
		
		// Only openfireId, name and userPhoto reach the result fields below.
		debug(id+","+openfireId+",user info:"+name+","+userPhoto+","+tell+","+email+","+otherText);
		mRet_OpenfireId = openfireId;
		mRet_UserName = name;
		mRet_UserPhoto = userPhoto;
		
	}
	 
}
