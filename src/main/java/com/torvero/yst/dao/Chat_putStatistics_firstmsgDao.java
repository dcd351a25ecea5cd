/*
 * Records the time of the first reply on a consultation statistics record by posting putStatistics
 * with the record id held in m_id; the reply is ignored.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

// 首次回复
public class Chat_putStatistics_firstmsgDao extends Yst_BaseDao {
	public String m_id;

	public Chat_putStatistics_firstmsgDao(Context context) {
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
		param.put("id", m_id);
		// Seconds since the epoch, the same unit as the startTime of the opening request.
		param.put("response_time", "" + System.currentTimeMillis() / 1000);
		postData(param, "http://api.chatdesk.example/mobileapi.php");
	}

	@Override
	protected void analyseData(String res) throws JSONException {
	}
}
