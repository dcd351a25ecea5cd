/*
 * Reports the lifecycle of a chat-robot session to the mobile API with asynchronous HTTP POSTs.
 * robotStart opens a statistics record, robotSaveMsg logs each message, robotEvaluate submits a
 * rating, and robotEnd closes the record. The methods share state through Const: robotStart's
 * success handler stores the server's returned id in Const.robotSid, and the other three send it
 * as id or conversation_id, so they should run after that response arrives. Failures are ignored;
 * apart from robotStart storing the id, only robotEvaluate acts on a response, by showing a toast.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;
import com.torvero.yst.asyncHttp.AsyncHttpClient;
import com.torvero.yst.asyncHttp.AsyncHttpResponseHandler;
import com.torvero.yst.asyncHttp.RequestParams;
import com.torvero.yst.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public class Chat_RobotSessionDao {
	private Context mContext;
	/**
	 * One client per instance serves all four requests; each call returns at once and its handler
	 * runs later.
	 */
	private AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * Supplied by the caller and sent unchanged as startTime in both the start and end requests,
	 * so the two records carry the same start value.
	 */
	private String startTime = "";

	public Chat_RobotSessionDao(Context mContext, String startTime) {
		super();
		this.mContext = mContext;
		this.startTime = startTime;
	}

	/***
	 * 机器人会话开始
	 */
	public void robotStart() {
		RequestParams params = new RequestParams();
		params.put("action", "putRobotStatistics");
		params.put("viIden", Const.vilden);
		params.put("comId", Const.comId);
		params.put("source", "appa");
		params.put("startTime", startTime);
		// The start request always reports evaluate "2", while robotEnd and robotEvaluate send the
		// caller's value instead.
		params.put("evaluate", "2");
		params.put("v_id", Const.sta_userNo);
		client.post("http://api.chatdesk.example/mobileapi.php", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String result = new String(responseBody);
					JSONObject json = new JSONObject(result);
					// Stores the new session id globally; opt returns null for a missing key, so
					// that case yields the string "null", while a body that is not JSON lands in
					// the catch and resets the id to empty.
					Const.robotSid = "" + json.opt("data");
				} catch (Exception e) {
					Const.robotSid = "";
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
			}
		});
	}

	/**
	 * 机器人会话结束
	 * @param evaluate
	 * 
	 */
	public void robotEnd(final String evaluate) {
		RequestParams params = new RequestParams();
		params.put("action", "putRobotStatistics");
		params.put("viIden", Const.vilden);
		params.put("comId", Const.comId);
		params.put("source", "appa");
		// End time in whole seconds by integer division, e.g. 12345678 ms is sent as "12345".
		params.put("endTime", "" + (System.currentTimeMillis() / 1000));
		params.put("evaluate", evaluate);
		params.put("v_id", Const.sta_userNo);
		// Identifies the record opened by robotStart; if that response has not arrived yet, this
		// is whatever Const.robotSid held before.
		params.put("id", Const.robotSid);
		params.put("startTime", startTime);
		client.post("http://api.chatdesk.example/mobileapi.php", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String result = new String(responseBody);
				} catch (Exception e) {
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
			}
		});
	}

	/***
	 * 机器人-保存消息
	 */
	public void robotSaveMsg(String msg, String sender, String receiver,
			String event) {
		RequestParams params = new RequestParams();
		params.put("action", "saveRobotMsg");
		params.put("msg", msg);
		params.put("comId", Const.comId);
		// Unlike the session requests, this timestamp is in milliseconds and is not divided by
		// 1000.
		params.put("actionTime", "" + (System.currentTimeMillis()));
		params.put("sender", sender);
		params.put("receiver", receiver);
		params.put("event", event);
		// Ties the message to the session id that robotStart stored.
		params.put("conversation_id", Const.robotSid);
		client.post("http://api.chatdesk.example/mobileapi.php", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String result = new String(responseBody);
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
			}
		});
	}

	/***
	 * 评价
	 * 
	 * @param evaluate
	 *            为"2"时不提示
	 */
	public void robotEvaluate(final String evaluate) {
		RequestParams params = new RequestParams();
		params.put("action", "putRobotStatistics");
		params.put("viIden", Const.vilden);
		params.put("comId", Const.comId);
		params.put("source", "appa");
		params.put("evaluate", evaluate);
		params.put("actionTime", "" + (System.currentTimeMillis()));
		params.put("v_id", Const.sta_userNo);
		params.put("id", Const.robotSid);
		client.post("http://api.chatdesk.example/mobileapi.php", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String result = new String(responseBody);
					// The thank-you toast appears only when evaluate is not "2", so callers can
					// send a rating silently; it shows for any successful response, whatever the
					// body holds.
					if (!"2".equals(evaluate)) {
						ToastUtils.show(mContext, "感谢您的评价");
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
			}
		});
	}

}
