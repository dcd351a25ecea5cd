/*
 * Keeps the FAQ category titles in the local helpTitle table: FaqListDao inserts them while
 * rebuilding the FAQ data, and getData reads them back as FaqTitleBean objects.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.dao.beans.FaqTitleBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 帮助标题
 * 
 *
 */
public class Faq_TitleDao extends Yst_BaseDao {

	public static final String TABLE_NAME = "helpTitle";
	public static final String FIELDS = "title";

	public Faq_TitleDao(Context context) {
		super(context, TABLE_NAME, FIELDS);
	}

	public void insert(String title) {
		insertFieldValue(FIELDS, new Object[] { title });
	}

	public List<FaqTitleBean> getData() {
		List<FaqTitleBean> retList = new ArrayList<FaqTitleBean>();
		List<HashMap<String, String>> list = findList("Select * from "
				+ TABLE_NAME + " order by _id");
		for (HashMap<String, String> m : list) {
			String title = db.getFieldValue(m, "title");
			FaqTitleBean bean = new FaqTitleBean(title);
			retList.add(bean);
		}
		return retList;
	}

	@Override
	public void exec() throws Exception {
	}

}
