/*
 * Stores tip rules per user and goods id and decides whether a goods' rule applies now.
 * analyseData feeds each JSON element through analyseJson into insert, which skips a goods id
 * already stored. A repeated id in the array or a later load therefore never updates an existing
 * rule. getShowTipsBean reads the rule with getData and the view statistics from GoodsInfoDao,
 * then tests either the count or the time.
 */
package com.torvero.yst.dao.goods;

import android.content.Context;

import com.torvero.yst.dao.Yst_BaseDao;
import com.torvero.yst.dao.goods.beans.GoodsInfo;
import com.torvero.yst.dao.goods.beans.GoodsRule;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsRuleDao extends Yst_BaseDao{
	private static volatile GoodsRuleDao instance;

	public GoodsRuleDao(Context context) {
		super(context, TABLE_NAME, FIELDS);
	}

	public static GoodsRuleDao getInstance(Context context){
		if (instance == null){
			synchronized (GoodsRuleDao.class){
				if (instance == null){
					instance = new GoodsRuleDao(context);
				}
			}
		}
		return instance;
	}

public static final String TABLE_NAME = "goodsRule";

	public static final String FIELDS = "myUID, goodsId, time,num,img,text, position";

	@Override
	public void exec() throws Exception {

	}


	@Override
	public void analyseData(String json) throws JSONException{
		JSONArray data = new JSONArray(json);
		for (int i = 0; i < data.length(); i++) {
			JSONObject json_goods = (JSONObject) data.get(i);
			analyseJson(json_goods);
		}
	}


	public void analyseJson(JSONObject json) throws JSONException{
		// Missing keys become the text "null", because opt returns null and concatenation turns it
		// into that word.
		String goodsId = json.opt("goodsId")+"";
		String _time = json.opt("time")+"";
		String num = json.opt("num")+"";
		String imgSrc = json.opt("img")+"";
		String text = json.opt("text")+"";
		String position = json.opt("position")+"";



		insert(goodsId,_time,num,imgSrc,text,position);

	}

	public void insert(String goodsId,String time,String num,String imgSrc,String text,String position){
		if(!this.exists(goodsId)){
			insertFieldValue(FIELDS,
					new Object[]{getUserNo(), goodsId,time,num,imgSrc,text,position});
		}
	}


	public boolean exists(String goodsId){
		return !isEmpty(getValue("Select 1 from "+TABLE_NAME+" Where myUID="+quote(getUserNo())+" and goodsId="+quote(goodsId)+" "));
	}

	private static String quote(String value){
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	public GoodsRule getData(String goodsId){
		// Only the first matching row is used, and a goods without a rule gives null.
		List<HashMap<String, String>> list = findListSqlWhere("myUID="+quote(getUserNo())+" and goodsId="+quote(goodsId));
		Iterator<HashMap<String, String>> it = list.iterator();
		GoodsRule bean = null;
		if(it.hasNext()){
			HashMap<String, String> map = it.next();

			String time = db.getFieldValue(map, "time");
			String num = db.getFieldValue(map, "num");
			String img = db.getFieldValue(map, "img");
			String text = db.getFieldValue(map, "text");
			String position = db.getFieldValue(map, "position");
			bean = new GoodsRule();
			bean.goodsId = goodsId;
			bean.time = strToInt(time);
			bean.num = strToInt(num);
			bean.img = img;
			bean.text = text;
			bean.position = position;
		}
		return bean;
	}

	public GoodsRule getShowTipsBean(String goodsId,boolean isNum){
		GoodsRule rule = getData(goodsId);
		if(rule==null)return null;
		GoodsInfo goodsInfo = GoodsInfoDao.getInstance(context).getData(goodsId);

		if(goodsInfo==null)return null;
		if(isNum){
			// num is checked first, so a zero or negative num returns null without dividing. With
			// num 5, sumTimes 10 returns the rule and 11 does not.
			if(rule.num>0&&(goodsInfo.sumTimes%rule.num==0))
				return rule;
			else
				return null;
		}else{
			// Time mode needs a positive rule time shorter than the last visit length, for example
			// diffSecond 45 against time 30.
			if((goodsInfo.diffSecond>rule.time)&&rule.time>0)
				return rule;
			else
				return null;
		}
	}
}
