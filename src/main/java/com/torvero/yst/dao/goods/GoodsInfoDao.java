/*
 * Tracks, per logged-in user and goods id, how often and how long a goods page was viewed. insert
 * either adds a row with first-visit times or, for a goods already stored, calls inAgain to bump
 * sumTimes and stamp the entry time. onEndGoods later turns the time since the stored inTime into
 * diffSecond and adds it to sumSecond, so it relies on the entry stamp written just before.
 * Getters read one column or the whole row for the current user, and getListData pages the rows
 * into JSON. getUserNo supplies the user id to the scoped queries and caches it in
 * Const.sta_userNo.
 */
package com.torvero.yst.dao.goods;

import android.content.Context;

import com.torvero.yst.api.Const;
import com.torvero.yst.dao.Yst_BaseDao;
import com.torvero.yst.dao.goods.beans.GoodsInfo;
import com.torvero.yst.dao.sys.AppConnDao;
import com.torvero.yst.db.Yst_Pager;
import com.torvero.yst.utils.DateUtils;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.xmpp.XmppLogin;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsInfoDao extends Yst_BaseDao{
	private static volatile GoodsInfoDao instance;

	public GoodsInfoDao(Context context) {
		super(context, TABLE_NAME, FIELDS);
		dao_app = AppConnDao.getInstance(context);
	}

	public static GoodsInfoDao getInstance(Context context) {
		if (instance == null) {
			synchronized (GoodsInfoDao.class) {
				if (instance == null) {
					instance = new GoodsInfoDao(context);
				}
			}
		}
		return instance;
	}

	public static final String TABLE_NAME = "GoodsInfo";
	public static final String FIELDS =
			"myUID,pId, goodsTitle,goodsPrice,goodsImg, modifyDate, goodsId, firstTime, lastTime, inTime, outTime, " +
					"diffSecond, sumSecond,sumTimes";

	AppConnDao dao_app;

	@Override
	public void exec() throws Exception {

	}

	public void insert(String goodsId,String goodsTitle,String goodsPrice,String goodsImg){
		if(this.exists(goodsId)){
			inAgain(goodsId);
			return;
		}
		// A new row starts with firstTime and inTime at now in milliseconds, diffSecond and
		// sumSecond at 1, and sumTimes at 0, so sumTimes counts re-entries rather than visits.
		// lastTime and outTime are not written here.
		insertFieldValue("myUID,pId, goodsId, goodsTitle,goodsPrice,goodsImg, modifyDate, firstTime, inTime,diffSecond,sumSecond,sumTimes ",
				new Object[]{getUserNo(),dao_app.getMaxId(),goodsId,goodsTitle,goodsPrice,goodsImg, DateUtils.formatDateTime(new Date()),System.currentTimeMillis(),
				System.currentTimeMillis(),1,1,0});
	}

	private void inAgain(String goodsId) {
		long curTime = System.currentTimeMillis();
		String date = DateUtils.formatDateTime(new Date());

		Object[] params = new Object[] { curTime,curTime,curTime, date,getUserNo(),goodsId};
		// sumTimes is increased inside SQL, so no prior read is needed. inTime, outTime and
		// lastTime all take the same millisecond value.
		String sql = "Update "+TABLE_NAME+" set sumTimes=sumTimes+1, inTime=?,outTime=?,lastTime=?, modifyDate=?   Where myUID=? and goodsId=? ";
		try {
			execSQL(sql,params);
		} catch (Exception e) {
			Lg.error(e);
		}
	}

	/**
	 * 退出商品展示界面时，更新时间
	 * @param goodsId
	 */
	public void onEndGoods(String goodsId){

		long curTime = System.currentTimeMillis();

		// Integer division drops the remainder: an inTime 95,700 ms before now gives 95 seconds.
		// With no row, getInTime returns 0 and the UPDATE below matches nothing.
		long diffSecond = (curTime - getInTime(goodsId)) / 1000;
		String date = DateUtils.formatDateTime(new Date());

		// A negative span, which happens only when now is earlier than the stored inTime, skips
		// the update.
		if(diffSecond<0)return;

		// diffSecond is bound twice: it replaces the last-visit length and is added to the running
		// sumSecond.
		Object[] params = new Object[] { diffSecond,diffSecond,curTime,curTime,date,getUserNo(),goodsId};
		String sql = "Update "+TABLE_NAME+" set " +
				"diffSecond=?, sumSecond=sumSecond+?, outTime=?,lastTime=?, modifyDate=?   " +
				"Where myUID=? and goodsId=? ";
		try {
			execSQL(sql,params);
		} catch (Exception e) {
			Lg.error(e);
		}
	}

	public long getInTime(String goodsId){
		String time = getValue("Select inTime from "+TABLE_NAME+" Where myUID="+quote(getUserNo())+" and goodsId="+quote(goodsId));
		// A missing row gives 0. Stored text that is not a whole number makes Long.valueOf throw
		// NumberFormatException, and the same holds for the three getters below.
		if(isEmpty(time))return 0;
		else return Long.valueOf(time);
	}

	public long getDiffSecond(String goodsId){
		String diffSecond = getValue("Select diffSecond from "+TABLE_NAME+" Where myUID="+quote(getUserNo())+" and goodsId="+quote(goodsId));
		if(isEmpty(diffSecond))return 0;
		else return Long.valueOf(diffSecond);
	}

	public long getSumSecond(String goodsId){
		String str = getValue("Select sumSecond from "+TABLE_NAME+" Where myUID="+quote(getUserNo())+" and goodsId="+quote(goodsId));
		if(isEmpty(str))return 0;
		else return Long.valueOf(str);
	}

	public long getSumTimes(String goodsId){
		String str = getValue("Select sumTimes from "+TABLE_NAME+" Where myUID="+quote(getUserNo())+" and goodsId="+quote(goodsId));
		if(isEmpty(str))return 0;
		else return Long.valueOf(str);
	}


	@Override
	protected String getUserNo() {
		// The id is fetched from XmppLogin only while the cached static value is empty. The first
		// non-empty fetch also runs updateUID, while an empty login id goes to error.
		if (isEmpty(Const.sta_userNo)) {
			Const.sta_userNo = XmppLogin.getInstance(context).getLoginId();
			if (isEmpty(Const.sta_userNo)) {
				error("登录用户还没始化好! ");
			} else {
				updateUID(Const.sta_userNo);
			}
		}
		return Const.sta_userNo;
	}

	private void updateUID(String uid) {
		// Reassigns rows stored with an empty myUID to the id just obtained, so they become
		// visible to the user-scoped queries.
		String sql = "Update "+TABLE_NAME+" set myUID=? Where myUID=''";
		try {
			execSQL(sql, new Object[] { uid });
		} catch (Exception e) {
			Lg.error(e);
		}
	}

	public JSONArray getListData(int startPage,int intervals) throws JSONException {
		JSONArray array = new JSONArray();
		Yst_Pager pager = new Yst_Pager(TABLE_NAME,"_id", "myUID=?", "_id desc",intervals);
		String pagerSql = pager.getSql(startPage);
        // The user id fills the single ? of the pager's myUID=? condition here rather than being
        // quoted into the SQL.
        List<HashMap<String, String>> list = db.querySqlToList(pagerSql, new String[]{getUserNo()});
        for (HashMap<String, String> map : list) {
            String goodsId = db.getFieldValue(map, "goodsId");
            String title = db.getFieldValue(map, "goodsTitle");
			String goodsPrice = db.getFieldValue(map, "goodsPrice");
            String imgSrc = db.getFieldValue(map, "goodsImg");
            String lastTime = db.getFieldValue(map, "lastTime");
            String firstTime = db.getFieldValue(map, "firstTime");
            String sumSecond = db.getFieldValue(map, "sumSecond");
            String sumTimes = db.getFieldValue(map, "sumTimes");
            // inSum reports visits as sumTimes plus one, since the first visit is stored as 0. A
            // stored 2 gives "3", and a value that does not parse as an int leaves "1".
            String inSum = "1";
			try {
				inSum = String.valueOf(Integer.valueOf(sumTimes)+1);
			}catch (Exception e){
			}

            JSONObject json = new JSONObject();
            json.put("id", goodsId);
            json.put("title", title);
            json.put("goodsPrice", goodsPrice);
            json.put("imgSrc", imgSrc);

            json.put("firstTime", firstTime);
            json.put("lastTime", lastTime);
            json.put("viSum", sumSecond);
            json.put("inSum", inSum);

            array.put(json);
        }

		return array;
	}

	public GoodsInfo getData(String goodsId){
		List<HashMap<String, String>> list = findList("Select * from "+TABLE_NAME+" Where myUID="+quote(getUserNo())+" and goodsId="+quote(goodsId));
		Iterator<HashMap<String, String>> it = list.iterator();
		GoodsInfo bean = null;
		// Each matching row overwrites bean, so with duplicates the last row read wins. No row
		// gives null.
		while(it.hasNext()){
			HashMap<String, String> map = it.next();
			String goodsTitle = db.getFieldValue(map, "goodsTitle");
			String goodsPrice = db.getFieldValue(map, "goodsPrice");
			String goodsImg = db.getFieldValue(map, "goodsImg");
			String firstTime = db.getFieldValue(map, "firstTime");
			String lastTime = db.getFieldValue(map, "lastTime");
			String inTime = db.getFieldValue(map, "inTime");
			String outTime = db.getFieldValue(map, "outTime");
			String diffSecond = db.getFieldValue(map, "diffSecond");
			String sumSecond = db.getFieldValue(map, "sumSecond");
			String sumTimes = db.getFieldValue(map, "sumTimes");

			bean = new GoodsInfo();
			bean.goodsId = goodsId;
			bean.goodsTitle = goodsTitle;
			bean.goodsPrice = goodsPrice;
			bean.goodsImg = goodsImg;
			bean.firstTime = strToLong(firstTime);
			bean.lastTime = strToLong(lastTime);
			bean.inTime = strToLong(inTime);
			bean.outTime = strToLong(outTime);
			bean.diffSecond = strToInt(diffSecond);
			bean.sumSecond = strToInt(sumSecond);
			bean.sumTimes = strToInt(sumTimes);
		}
		return bean;
	}

	private long strToLong(String time){
		// Empty text gives 0. Unparseable text is passed to error and yields 0 if error returns.
		if(isEmpty(time))return 0l;
		try{
			return Long.parseLong(time);
		}catch (Exception e) {
			error(e);
			return 0l;
		}
	}

	public int getCount(){
		// Counts rows of every user, not just the current one, and falls back to 1 when the query
		// returns nothing.
		String strCount = getValue("Select count(1) from "+TABLE_NAME);
		if(isEmpty(strCount))return 1;
		else return Integer.valueOf(strCount);
	}

	public boolean exists(String goodsId){
		return !isEmpty(getValue("Select 1 from "+TABLE_NAME+" Where myUID="+quote(getUserNo())+" and goodsId="+quote(goodsId)));
	}

	private static String quote(String value){
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}
}
