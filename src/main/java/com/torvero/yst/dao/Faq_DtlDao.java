/*
 * Stores and queries FAQ question rows in the local helpDtl table. FaqListDao fills the table
 * through insert. getData lists the questions of one category by its pid, and searchTitle matches
 * a keyword against titles and contents. Both map each row into a FaqDtlBean, ordered by id, and
 * exec is empty because the class does no network work.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.dao.beans.FaqDtlBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 帮助详情
 * 
 *
 */
public class Faq_DtlDao extends Yst_BaseDao {

	public static final String TABLE_NAME = "helpDtl";
	public static final String FIELDS = "pid,id,title,content,classid";

	public Faq_DtlDao(Context context) {
		super(context, TABLE_NAME, FIELDS);
	}

	public void insert(String pid, String id, String title, String content,
			String classid) {
		// Values must follow the column order of FIELDS: pid, id, title, content, classid.
		insertFieldValue(FIELDS, new Object[] { pid, id, title, content, classid });
	}

	public List<FaqDtlBean> getData(String pid) {
		List<FaqDtlBean> retList = new ArrayList<FaqDtlBean>();
		// escape single quotes for the SQL literal
		String safePid = pid == null ? null : pid.replace("'", "''");
		// Doubling quotes keeps the value inside the SQL literal, e.g. it's becomes it''s. A null
		// pid is concatenated as the text null, so it matches only rows whose pid is that string.
		List<HashMap<String, String>> list = findList("Select * from "
				+ TABLE_NAME + " Where pid='" + safePid + "' order by id");
		for (HashMap<String, String> m : list) {
			String id = db.getFieldValue(m, "id");
			String title = db.getFieldValue(m, "title");
			String content = db.getFieldValue(m, "content");
			String classid = db.getFieldValue(m, "classid");
			FaqDtlBean bean = new FaqDtlBean(id, title, content, classid);
			retList.add(bean);
		}
		return retList;
	}

	public List<FaqDtlBean> searchTitle(String searchKey) {
		List<FaqDtlBean> retList = new ArrayList<FaqDtlBean>();
		// escape single quotes for the SQL literal
		String safeKey = searchKey == null ? null : searchKey.replace("'", "''");
		// The key is wrapped in % on both sides, so it matches anywhere in the title or content; a
		// % or _ typed by the user still acts as a LIKE wildcard.
		List<HashMap<String, String>> list = findList("Select * from "
				+ TABLE_NAME + " Where (title like '%" + safeKey
				+ "%' ) or (content like '%" + safeKey + "%' )order by id");
		for (HashMap<String, String> m : list) {
			String id = db.getFieldValue(m, "id");
			String title = db.getFieldValue(m, "title");
			String content = db.getFieldValue(m, "content");
			String classid = db.getFieldValue(m, "classid");
			FaqDtlBean bean = new FaqDtlBean(id, title, content, classid);
			retList.add(bean);
		}
		return retList;
	}

	@Override
	public void exec() throws Exception {
	}
}
