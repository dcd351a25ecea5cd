/*
 * Downloads the FAQ list from the mobile API and rebuilds the local FAQ tables from it. exec posts
 * the faqList action, and the base class passes the reply to analyseData. analyseData parses the
 * class array and hands each entry's content to analyse_content_list. Titles go to Faq_TitleDao
 * and questions to Faq_DtlDao; once a usable class array arrives, both tables are cleared first,
 * so they are replaced rather than merged.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaqListDao extends Yst_BaseDao {

	/**
	 * Helper DAOs that own the two local tables; here they are used only for storage, since their
	 * own exec bodies are empty.
	 */
	Faq_TitleDao dao_title;
	Faq_DtlDao dao_dtl;

	public FaqListDao(Context context) {
		super(context, null, null);
		dao_title = new Faq_TitleDao(context);
		dao_dtl = new Faq_DtlDao(context);
	}

	@Override
	public void exec() throws Exception {
		Map<String, String> param = new HashMap<String, String>();
		param.put("action", "faqList");
		param.put("viIden", Const.vilden);
		param.put("comId", Const.comId);
		param.put("guestId", getUserNo());
		param.put("actionTime", "" + System.currentTimeMillis() / 1000);
		postData(param);
	}

	@Override
	protected void analyseData(String res) throws JSONException {
		JSONObject json = new JSONObject(res);
		String class_val = "" + json.opt("class");
		debug("class=" + class_val);
		String id = "" + json.opt("id");
		debug("id=" + id);
		// Only a class value longer than ten characters is parsed, so an empty array "[]" (length
		// 2) leaves the existing tables untouched; parse errors are logged instead of thrown.
		if (class_val != null && class_val.length() > 10) {
			try {
				analyse_class(class_val);
			} catch (Exception e) {
				error(e);
			}
		}
	}

	/***
	 * 解析title
	 * 
	 * @param class_val
	 * @throws JSONException
	 */
	private void analyse_class(String class_val) throws JSONException {
		JSONArray array = new JSONArray(class_val);
		debug("_______class_______");
		// Both tables are emptied before any entry is parsed, so an error partway through leaves
		// them only partly refilled.
		dao_title.delete();
		dao_dtl.delete();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = (JSONObject) array.get(i);
			String title = "" + obj.opt("title");
			String content = "" + obj.opt("content");
			debug("");
			debug(">>>>>>>>>title=" + title);
			dao_title.insert(title);
			// The same ten-character threshold applies here: a category whose question list is
			// empty keeps its title row but gets no detail rows.
			if (content != null && content.length() > 10) {
				analyse_content_list(title, content);
			}
		}
	}

	private void analyse_content_list(String title, String content)
			throws JSONException {
		JSONArray array = new JSONArray(content);
		debug("_______content_______");
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = (JSONObject) array.get(i);
			String id = "" + obj.opt("id");
			String _title = "" + obj.opt("title");
			String classid = "" + obj.opt("classid");
			String _content = "" + obj.opt("content");
			debug("id=" + id + "," + _title + "," + classid + "," + _content);

			// The category title, not a numeric id, is stored as pid, and Faq_DtlDao.getData
			// filters by that value.
			dao_dtl.insert(title, id, _title, _content, classid);
		}
	}
}
