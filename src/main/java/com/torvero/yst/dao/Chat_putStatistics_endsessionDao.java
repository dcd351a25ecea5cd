/*
 * Closes a consultation statistics record: exec posts the putStatistics action with the record id,
 * end mode and rating taken from the public fields, and analyseData only logs the reply.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;
import com.torvero.yst.utils.Lg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

// 咨询结束
public class Chat_putStatistics_endsessionDao extends Yst_BaseDao {
	public String m_id;
	public String m_end_mode;
	public String m_evaluate;

	public Chat_putStatistics_endsessionDao(Context context) {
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
		// m_id must be set before postData to the id of the record being closed; unlike the
		// opening request, no operator or start time is sent.
		param.put("id", m_id);
		param.put("end_mode", m_end_mode);
		param.put("evaluate", m_evaluate);
		postData(param, "http://api.chatdesk.example/mobileapi.php");
	}

	@Override
	protected void analyseData(String res) throws JSONException {
		Lg.error("end:" + res);
	}
}
