/*
 * Opens a consultation statistics record on the mobile API and captures the record id it returns.
 * The caller sets m_opID and m_op_name, then calls postData. The base class runs exec to post the
 * request and passes the response body to analyseData, which stores the id in m_id.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 提交统计记录
 *
 */
public class Chat_putStatisticsDao extends Yst_BaseDao {
	public String m_opID;
	public String m_op_name;
	public String m_id;

	public Chat_putStatisticsDao(Context context) {
		super(context, null, null);
	}

	public void postData(IDaoCallback callback) {
		loadData(callback);
	}

	public void exec() throws Exception {
		Map<String, String> param = new HashMap<String, String>();
		param.put("action", "putStatistics");
		param.put("viIden", Const.vilden);
		param.put("comId", Const.comId);
		param.put("v_id", getUserNo());
		// Strips every "op" from the operator id and writes the result back to the field, e.g.
		// "op7" becomes "7"; running exec again leaves it already stripped.
		m_opID = m_opID.replace("op", "");
		param.put("opID", m_opID);
		param.put("op_name", m_op_name);
		param.put("startTime", "" + System.currentTimeMillis() / 1000);
		param.put("source", "appa");
		postData(param, "http://api.chatdesk.example/mobileapi.php");
	}

	@Override
	protected void analyseData(String res) throws JSONException {
		JSONObject json = new JSONObject(res);
		// A missing id key gives the string "null", not a null reference.
		m_id = "" + json.opt("id");
	}
}
