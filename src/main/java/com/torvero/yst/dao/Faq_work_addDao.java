/*
 * Submits a new work order to the server from one shared instance. postData stores the title,
 * content, aid, phone and email in fields and starts the base class's loadData. loadData runs exec
 * to post these values together with the user and company ids, and analyseData only logs the desc
 * field of the reply.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加工单
 * 
 *
 */
public class Faq_work_addDao extends Yst_BaseDao {

	/**
	 * Shared through getInstance; postData's arguments stay in this object's fields until exec
	 * reads them, so the most recent postData call decides what is sent.
	 */
	private static Faq_work_addDao instance = null;

	public Faq_work_addDao(Context context) {
		super(context, null, null);
	}

	public static Faq_work_addDao getInstance(Context context) {
		if (instance == null) {
			synchronized (Faq_work_addDao.class) {
				if (instance == null) {
					instance = new Faq_work_addDao(context);
				}
			}
		}
		return instance;
	}

	public void postData(String title, String content, String aid, String phone,String email,
			IDaoCallback callback) {
		this.title = title;
		this.content = content;
		this.aid = aid;
		this.phone = phone;
		this.email=email;
		loadData(callback);
	}

	private String title;
	private String content;
	private String aid;
	private String phone;
	private String email;

	@Override
	public void exec() throws Exception {
		Map<String, String> param = new HashMap<String, String>();
		param.put("promoterID", getUserNo());
		param.put("comID", Const.comId);
		// Milliseconds, unlike the second-based times of the statistics requests.
		param.put("actionTime", "" + System.currentTimeMillis());
		param.put("title", title);
		param.put("content", content);
		param.put("aid", aid);
		param.put("fromWhere", "app");
		param.put("phone", phone);
		param.put("email", email);
		String uri = "http://t.chatdesk.example/yst2/index.php/Works/add_works";
		postData(param, uri);
	}

	protected void analyseData(String res) throws JSONException {
		// An empty reply is ignored; any other reply must be JSON, or analyseData throws
		// JSONException.
		if (isEmpty(res)) {
			return;
		}
		JSONObject json = new JSONObject(res);
		String desc = "" + json.opt("desc");
		debug("desc=" + desc);
	}

}
