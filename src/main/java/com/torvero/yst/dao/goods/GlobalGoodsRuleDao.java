/*
 * Stores the current user's global tip rules, each with a time threshold, a count divisor, an
 * image, text and a position, and finds the rule to show for a goods item. analyseData calls
 * delete() and then inserts each JSON element through analyseJson and insert, skipping any rule
 * whose time and num the user already has. getDataByNum and getData match a view count and
 * getDataByTime matches a time. getShowTipsBean checks the chosen rule against a GoodsInfo record.
 */
package com.torvero.yst.dao.goods;

import android.content.Context;

import com.torvero.yst.dao.Yst_BaseDao;
import com.torvero.yst.dao.goods.beans.GlobalGoodsRule;
import com.torvero.yst.dao.goods.beans.GoodsInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalGoodsRuleDao extends Yst_BaseDao{
	/**
	 * Built lazily under double-checked locking. Only the Context from the first getInstance call
	 * is kept.
	 */
	private static volatile GlobalGoodsRuleDao instance;

	public GlobalGoodsRuleDao(Context context) {
		super(context, TABLE_NAME, FIELDS);
	}

	public static GlobalGoodsRuleDao getInstance(Context context){
		if (instance == null){
			synchronized (GlobalGoodsRuleDao.class){
				if (instance == null){
					instance = new GlobalGoodsRuleDao(context);
				}
			}
		}
		return instance;
	}

public static final String TABLE_NAME = "globalGoodsRule";

	public static final String FIELDS = "myUID, time,num,img,text,position";

	@Override
	public void exec() throws Exception {

	}


	@Override
	public void analyseData(String json) throws JSONException{
		delete();
		JSONArray data = new JSONArray(json);
		for (int i = 0; i < data.length(); i++) {
			JSONObject json_goods = (JSONObject) data.get(i);
			analyseJson(json_goods);
		}
	}


	public void analyseJson(JSONObject json) throws JSONException{
		// opt returns null for a missing key, and null plus "" is the text "null", so absent
		// fields are stored as that word.
		String _time = json.opt("time")+"";
		String num = json.opt("num")+"";
		String img = json.opt("img")+"";
		String text = json.opt("text")+"";
		String position = json.opt("position")+"";



		insert(_time,num,img,text,position);

	}

	public void insert(String time,String num,String img,String text,String position){
		if(!this.exists(time,num)){
			insertFieldValue(FIELDS,
					new Object[]{getUserNo(),time,num,img,text,position});
		}
	}


	public boolean exists(String time,String num){
		return !isEmpty(getValue("Select 1 from "+TABLE_NAME+" Where myUID="+quote(getUserNo())+" and time="+number(time)+" and num="+number(num)));
	}

	private static String quote(String value){
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	private static String number(String value){
		// Plain numbers such as "30" or "-2.5" are written bare so they compare numerically.
		// Anything else, such as "null", goes through quote as text.
		return value != null && value.matches("-?\\d+(\\.\\d+)?") ? value : quote(value);
	}

	public GlobalGoodsRule getData(int time,int sum_times){
		if(sum_times==0)return null;

		String sum_timesStr = sum_times+"";
		// With sum_times 6, a row whose num is 3 matches because 6 % 3 = 0, while num 4 does not.
		// A zero count returns null before this query, a negative one fails the >0 test, and only
		// the first match is used.
		List<HashMap<String, String>> list = findListSqlWhere("myUID="+quote(getUserNo())+" and time="+time+"" +
				" and "+sum_timesStr+">0 and "+sum_timesStr+" % num=0");
		Iterator<HashMap<String, String>> it = list.iterator();
		GlobalGoodsRule bean = null;
		if(it.hasNext()){
			HashMap<String, String> map = it.next();

			String img = db.getFieldValue(map, "img");
			String text = db.getFieldValue(map, "text");
			String position = db.getFieldValue(map, "position");

			bean = new GlobalGoodsRule();
			bean.time = time;
			// The returned time and num are the requested values, not the matching row's own.
			bean.num = sum_times;
			bean.img = img;
			bean.text = text;
			bean.position = position;
		}
		return bean;
	}

	public GlobalGoodsRule getDataByNum(int sum_times){
		if(sum_times==0)return null;

		String sum_timesStr = sum_times+"";
		// first rule whose num divides the given count
		List<HashMap<String, String>> list = findListSqlWhere("myUID="+quote(getUserNo())+" and " +
				sum_timesStr+">0 and "+sum_timesStr+" % num=0");
		Iterator<HashMap<String, String>> it = list.iterator();
		GlobalGoodsRule bean = null;
		if(it.hasNext()){
			HashMap<String, String> map = it.next();

			String img = db.getFieldValue(map, "img");
			String text = db.getFieldValue(map, "text");
			String _time = db.getFieldValue(map, "time");
			String num = db.getFieldValue(map, "num");
			String position = db.getFieldValue(map, "position");

			bean = new GlobalGoodsRule();
			bean.time = strToInt(_time);
			bean.num = strToInt(num);
			bean.img = img;
			bean.text = text;
			bean.position = position;
		}
		return bean;
	}

	public GlobalGoodsRule getDataByTime(int time){
		GlobalGoodsRule bean = null;

		List<HashMap<String, String>> list = findList("Select * from globalGoodsRule where " +
				"myUID="+quote(getUserNo())+" and time>="+time+" order by time limit 1");
		Iterator<HashMap<String, String>> it = list.iterator();
		if(it.hasNext()){
			HashMap<String, String> map = it.next();

			String img = db.getFieldValue(map, "img");
			String text = db.getFieldValue(map, "text");
			String num = db.getFieldValue(map, "num");
			String _time = db.getFieldValue(map, "time");
			String position = db.getFieldValue(map, "position");

			bean = new GlobalGoodsRule();
			bean.time = strToInt(_time);
			bean.num = strToInt(num);
			bean.img = img;
			bean.text = text;
			bean.position = position;
		}
		return bean;
	}

	public GlobalGoodsRule getShowTipsBean(GoodsInfo goodsInfo,int intervals,int sum_times,boolean isNum){
		GlobalGoodsRule rule = null;
		if(isNum)rule = getDataByNum(sum_times);
		else rule = getDataByTime(intervals);

		if(rule==null)return null;

		if(goodsInfo==null)return null;
		if(isNum){
			// Count mode keeps the rule only when the goods' sumTimes is a multiple of its num,
			// such as 9 with num 3. Time mode keeps it only when diffSecond exceeds a positive
			// rule time.
			if((goodsInfo.sumTimes%rule.num==0)&&rule.num>0)
				return rule;
			else
				return null;
		}else{
			if((goodsInfo.diffSecond>rule.time)&&rule.time>0)
				return rule;
			else
				return null;
		}
	}


}
