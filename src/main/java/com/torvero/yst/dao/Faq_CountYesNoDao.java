/*
 * Reports an FAQ click, like or dislike to the mobile API. The caller sets tableType, for example
 * one of the CONST_ constants, and qid, then runs the request through the base class. exec posts
 * synchronously with HttpJsonUtils and keeps a successful data value in ret_res.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;
import com.torvero.yst.utils.HttpJsonUtils;
import com.torvero.yst.xmpp.XmppLogin;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计--FAQ点击、赞、踩
 * 
 */
public class Faq_CountYesNoDao extends Yst_BaseDao {

	public static String CONST_CLICK = "click";
	public static String CONST_YES = "yes";
	public static String CONST_NO = "no";

	public String tableType;
	public String qid;
	public String ret_res;

	public Faq_CountYesNoDao(Context context) {
		super(context, null, null);
	}

	@Override
	public void exec() throws Exception {
		// Nothing is sent unless the XMPP login has an id, so before login the count is skipped
		// silently.
		if (isEmpty(XmppLogin.getInstance(context).getLoginId())) {
			return;
		}
		Map<String, String> param = new HashMap<String, String>();
		param.put("action", "faqCount");
		param.put("viIden", Const.vilden);
		param.put("comId", Const.comId);
		param.put("guestId", getUserNo());
		param.put("actionTime", "" + System.currentTimeMillis() / 1000);
		param.put("tableType", tableType);
		param.put("c", "1");
		param.put("qid", qid);
		String s = HttpJsonUtils.post("http://api.chatdesk.example/mobileapi.php", param);
		debug("返回结果: " + s);
		if (isNotEmpty(s)) {
			analyseJson(s);
		} else {
			error("");
		}
	}

	private void analyseJson(String s) throws JSONException {
		JSONObject json = new JSONObject(s);
		String exe_result = "" + json.opt("data");
		// A data value of three characters or fewer is treated as failure and reported through
		// error with the status. Only a longer value reaches ret_res; otherwise ret_res keeps
		// whatever an earlier call left there.
		if (null == exe_result || exe_result.length() <= 3) {
			String result = "" + json.opt("status");
			error("执行失败,result=" + result);
		} else {
			ret_res = exe_result;
		}
	}

}
