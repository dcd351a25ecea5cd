/*
 * Reads the company's chat scheduling settings into static fields shared across the app: dispatch
 * mode, queue order, robot-first options, which view to show first and the remaining minutes. exec
 * posts directly with HttpJsonUtils instead of the inherited postData, then calls analyseData
 * itself. Parse failures are therefore caught, logged and kept in ret_err_msg rather than thrown.
 * TABLE_NAME and FIELDS are passed to the base constructor.
 */
package com.torvero.yst.dao;

import android.content.Context;
import android.util.Log;

import com.torvero.yst.api.Const;
import com.torvero.yst.utils.HttpJsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** 聊天类型 0:普通模式 1:机器人优先   2:人工优先  */ 
public class Chat_GetScheduleModeDao extends Yst_BaseDao {
	
	
	public static final String TABLE_NAME="ServiceUsers";
	public static final String FIELDS = "myUID,opID,openfireId, name,userPhoto,tell,position," +
			"lastMsg,lastMsgDate,msgCnt,online, modifyDate," +
			"helloText,o_r_first,o_r_mode";
	public static String CUSTOMER ="customer",ROBOT="robot",ONLYCUSTOMER="onlyCustomer",ONLYROBOT="onlyRobot";
	public static String m_o_c_type;//排队顺序
	public static  String m_o_r_first;
	public static String m_o_r_mode;//派单模式
	public static int m_queue_count;//客服前面排队数量
	public static String m_is_login;//是否知道登录了
	public static int app_endtime;//剩余分钟数
	public static String showFirst;//展示方式
	/**
	 * Reset to "" on each exec; afterwards it holds the exception text of the last failed parse,
	 * or "".
	 */
	public String ret_err_msg = "";
	
	public Chat_GetScheduleModeDao(Context context ) {
		super(context, TABLE_NAME, FIELDS); 
	}

	@Override
	public void exec() throws Exception {  
		Map<String, String> paramsMap = new HashMap<String, String>(); 
		paramsMap.put("action", "getMCloudService");
		paramsMap.put("comId", Const.comId);
		 
		// An empty reply skips analyseData, so the static fields keep their previous values.
		String result = HttpJsonUtils.post("http://api.service.example/mobileapi.php", paramsMap);
		ret_err_msg = "";
		try {
			if(isNotEmpty(result)){
				analyseData(result);
			} 
		} catch (Exception e) {
			ret_err_msg = e.toString();
			Log.e("ichat", "Chat_GetScheduleModeDao解析失败: " + ret_err_msg);
		}
 		  
	}
	
	
	@Override
	protected void analyseData(String json) throws Exception {
		super.analyseData(json);
		
		Log.e("ichat", "Chat_GetScheduleModeDao返回结果: "+json); 
		/**o_r_mode: 0：正常模式   1：机器人派单  2：人工派单
		 * showFirst: customer：显示客服列表 / robot：显示机器人聊天窗口
		 * o_c_type: 排队顺序
		 * o_r_first: 机器人优先相关设置
		 * app_endtime: 剩余分钟数
		 */
		try { 
			if(isNotEmpty(json)){ 
				JSONObject jsobj = new JSONObject(json);
				m_o_c_type = jsobj.optString("o_c_type");
				m_o_r_first = jsobj.optString("o_r_first");
				m_o_r_mode = jsobj.optString("o_r_mode");
				showFirst = jsobj.optString("showFirst");
				// optInt gives 0 for a missing key, a non-numeric value and an explicit 0, so all
				// three become 9999.
				app_endtime = jsobj.optInt("app_endtime");
				if(app_endtime==0){
					app_endtime=9999;//为0表示没上限
				}
			  
			}
		} catch (Exception e) {
			ret_err_msg = e.toString();
			Log.e("ichat", "Chat_GetScheduleModeDao解析失败: " + ret_err_msg);
		}
	} 
	 
}
