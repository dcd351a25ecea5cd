/*
 * Keeps the local ServiceUsers table of service agents for the current user in step with a paged
 * HTTP list endpoint, and offers reads and per-agent updates of that table. exec posts the first
 * page. analyseJson records the session flags in static fields and queues each page's raw array in
 * jsonList, and pages 2 to pMax are fetched the same way. hasChg then compares the queued row
 * total with the stored count. On a mismatch the rows are copied to ServiceUsers_bak, deleted,
 * re-inserted from jsonList and given back their message fields from the backup. The static fields
 * are shared by every instance and are overwritten by each parsed page.
 */
package com.torvero.yst.dao;

import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Log;

import com.torvero.android.yst.ui.chat.ActivityChat;
import com.torvero.yst.api.Const;
import com.torvero.yst.dao.beans.ServiceUserBean;
import com.torvero.yst.db.Yst_Pager;
import com.torvero.yst.listener.ListenerManager;
import com.torvero.yst.utils.DateUtils;
import com.torvero.yst.utils.HttpJsonUtils;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.XmlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceUsersDao extends Yst_BaseDao {

	/**
	 * The static response flags below are filled in by analyseJson and also copied into each row
	 * that analyseChild writes; a key missing from the response leaves the text "null", since opt
	 * returns null and that is concatenated with an empty string.
	 */
	public static String m_o_r_first;
	public static String m_o_r_mode;
	public static String m_is_login;// 是否已登录1=已登录
	/**
	 * Set from q_count as that value plus one, so the default of 1 stands until a response carries
	 * a queue count.
	 */
	public static int m_queue_count = 1;// 排队人数
	public static String m_o_c_type;

	public static final String TABLE_NAME = "ServiceUsers";
	public static final String FIELDS = "myUID,opID,openfireId, name,userPhoto,tell,position,"
			+ "lastMsg,lastMsgDate,msgCnt,online, modifyDate,helloText,o_r_first,o_r_mode";

	public String ret_err_msg = "";

	/**
	 * Page requested by exec; the caller sets it, and only page 1 clears newData, so later pages
	 * add to the earlier results.
	 */
	public int pageIndex = 1;
	/**
	 * Highest page number reported by the last parsed response; exec fetches pages 2 through this
	 * value, and the CHAT case forces it to 1.
	 */
	public int pMax=1;
	/**
	 * Static, so the kind of the last parsed response is visible to all instances: CHAT when the
	 * chat field holds an object array, TIPS when o_c_type is q, otherwise LIST.
	 */
	public static ResultType mResultType;
	/**
	 * Raw JSON array text of each fetched page, held until hasChg has counted it and
	 * insertTempToDb has written it.
	 */
	List<String> jsonList = new ArrayList<String>();
	/**
	 * Beans for every parsed agent built by analyseChild, with empty message fields and zero
	 * counts.
	 */
	List<ServiceUserBean> newData = new ArrayList<ServiceUserBean>();
	
	public List<ServiceUserBean> getNewData(){
		return newData;
	}
	
	public enum ResultType{
		LIST,CHAT,TIPS};
	
	public ServiceUsersDao(final Context context) {
		super(context, TABLE_NAME, FIELDS);
	}

	@Override
	public void exec() throws Exception {

		String domain = "http://api.chat-service.example/mobileapi.php";

		Map<String, String> params = new HashMap<String, String>();
		
		params.put("action", "serviceList");
		params.put("viIden", Const.vilden);
		params.put("comId", Const.comId);
		params.put("guestId", getUserNo());
		params.put("sessionid", ActivityChat.sessionId);
		params.put("p", pageIndex + "");
		params.put("actionTime", (System.currentTimeMillis() / 1000) + "");

		String result = HttpJsonUtils.post(domain, params);
		ret_err_msg = "";
		Lg.error("返回结果: " + result);

		// An empty reply removes all of this user's stored agents, so the list shows nothing
		// rather than stale rows.
		if (!isNotEmpty(result)) {
			deleteSqlWhere("myUID='" + getUserNo() + "'");
			error("");
		}

		if (isNotEmpty(result)) {
			// jsonList is cleared on every call, while newData keeps earlier pages unless this is
			// page 1.
			jsonList.clear();
			if (pageIndex == 1)
				newData.clear();

			// True only when a LIST or CHAT payload was queued; in the CHAT case pMax is already
			// 1, so the loop does not run.
			boolean isAddPage = analyseJson(result);
			if (isAddPage) {
				// 分页查询下一页,入队列,存至临时表.
				for (int i = 2; i <= pMax; i++) {
					loadOtherPageData(i);
				}
			}

			// The order matters: back up before the delete, insert from jsonList, then restore, so
			// that lastMsg, msgCnt, online and lastMsgDate survive the rebuild for agents that
			// come back with the same openfireId. Without a change, rows are inserted or updated
			// in place.
			boolean b = hasChg();
			if (b) {
				error("本次返回记录总数和上次的不一样,需要重新删除再插入.");
				backData();
				deleteSqlWhere("myUID='" + getUserNo() + "'");
			}
			insertTempToDb();
			if (b)
				restoreData();

		}

	}

	/**
	 * Returns false when the stored row count equals the number of array entries across all queued
	 * pages, e.g. 12 stored rows against pages of 10 and 2 entries; an empty count result counts
	 * as a change.
	 */
	private boolean hasChg() throws Exception {
		String sql = "Select count(1) from ServiceUsers where myUID='"
				+ getUserNo() + "'";
		String v = getValue(sql);
		if (isEmpty(v))
			return true;
		else {
			int olds = Integer.valueOf(v);

			// Any queued text containing null, such as a missing chat field or a JSON null value,
			// ends the comparison: the list is replaced by an empty one, so insertTempToDb writes
			// nothing in this run.
			if (jsonList.toString().contains("null")) {// jsonList
														// 有可能包含NULL
														// 这里重置以便 下一次的处理.
				jsonList = new ArrayList<String>();
				return false;
			}

			int news = 0;
			for (String json : jsonList) {
				news += new JSONArray(json).length();
			}

			if ((olds - news) == 0)
				return false;

		}

		return true;
	}

	/**
	 * Writes every queued page through analyseList; a page whose array is empty is only logged.
	 */
	private void insertTempToDb() throws JSONException {
		for (String json : jsonList) {
			analyseList(json);
		}

	}

	/**
	 * Copies the four message fields back from ServiceUsers_bak; the final subquery condition
	 * limits the update to the current user's rows that have a backup row with the same
	 * openfireId, so new agents keep their fresh values.
	 */
	private void restoreData() throws Exception {
		String sql ="update ServiceUsers set   "
				+ "  lastMsg=(select lastMsg  from ServiceUsers_bak where "
				+ "myUID=ServiceUsers.myUID and openfireId=ServiceUsers.openfireId) , "
				+ "msgCnt= (select msgCnt   from ServiceUsers_bak where "
				+ "myUID=ServiceUsers.myUID and openfireId=ServiceUsers.openfireId) "
				+ " , online= (select online   from ServiceUsers_bak where "
				+ "myUID=ServiceUsers.myUID and openfireId=ServiceUsers.openfireId) "
				+ " , lastMsgDate=(select lastMsgDate from ServiceUsers_bak where "
				+ "myUID=ServiceUsers.myUID and openfireId=ServiceUsers.openfireId) "
				+ " Where myUID='"
				+ getUserNo()
				+ "' "
				+ " and openfireId=(select openfireId  from ServiceUsers_bak where "
				+ " myUID=ServiceUsers.myUID and openfireId=ServiceUsers.openfireId )";
		execSQL(sql);
	}

	/**
	 * Brings ServiceUsers_bak up to date for the current user: the insert adds only
	 * myUID/openfireId pairs not yet backed up, and the update then overwrites the message fields
	 * of pairs already there with the current values.
	 */
	public void backData() throws Exception {
		String sql1 = "Insert into ServiceUsers_bak(myUID,opID,openfireId, "
				+ "name,userPhoto,tell,position,"
				+" lastMsg,lastMsgDate,msgCnt,online)  "
				+ "Select myUID, opID," + " openfireId, name,userPhoto,tell,"
				+ "position,"
				+  "lastMsg,lastMsgDate,msgCnt,online from"
				+ " ServiceUsers a  Where myUID='"+ getUserNo()
				+ "' "
				+ " and not exists(Select * from ServiceUsers_bak b Where a.myUID=b.myUID and a.openfireId=b.openfireId)  ";
		db.execSQL(sql1);

		execSQL("update ServiceUsers_bak set   "
				+ "  lastMsg=(select lastMsg  from ServiceUsers where "
				+ "myUID=ServiceUsers_bak.myUID and openfireId=ServiceUsers_bak.openfireId) , "
				+ "msgCnt= (select msgCnt   from ServiceUsers where "
				+ "myUID=ServiceUsers_bak.myUID and openfireId=ServiceUsers_bak.openfireId) "
				+ " , online= (select online   from ServiceUsers where "
				+ "myUID=ServiceUsers_bak.myUID and openfireId=ServiceUsers_bak.openfireId) "
				+ " , lastMsgDate=(select lastMsgDate from ServiceUsers where "
				+ "myUID=ServiceUsers_bak.myUID and openfireId=ServiceUsers_bak.openfireId) "
				+ " Where myUID='"
				+ getUserNo()
				+ "' "
				+ " and openfireId=(select openfireId  from ServiceUsers where "
				+ " myUID=ServiceUsers_bak.myUID and openfireId=ServiceUsers_bak.openfireId )");
	}

	/**
	 * Fetches one extra page with the same parameters as exec minus sessionid; analyseJson appends
	 * it to jsonList and also overwrites the static flags and pMax, and a page it rejects is only
	 * logged.
	 */
	private void loadOtherPageData(int page) throws Exception {
		String domain = "http://api.chat-service.example/mobileapi.php";

		Map<String, String> params = new HashMap<String, String>();
		params.put("action", "serviceList");
		params.put("viIden", Const.vilden);
		params.put("comId", Const.comId);
		params.put("guestId", getUserNo());
		params.put("p", page + "");
		params.put("actionTime", (System.currentTimeMillis() / 1000) + "");

		String result = HttpJsonUtils.post(domain, params);
		debug(page + "   返回结果: " + result);
		if (!analyseJson(result))
			error("_________此页加载失败哦:" + page);

	}

	private void addSeanTest() {
		Object[] values = new Object[] { this.getUserNo(), "0", "tester",
				"tester", "", "12345678", "客服经理" };
		if (!exists("0"))
			this.insertFieldValue("myUID,opID,openfireId, "
					+ "name,userPhoto,tell,position", values);
	}

	/**
	 * 解析json
	 * 
	 */
	private boolean analyseJson(final String json) throws Exception {

		// A reply without the text data anywhere sets both mode flags to 1 and queues nothing.
		if (json.indexOf("data") == -1) {

			m_o_r_mode = "1";
			m_o_r_first = "1";
			return false;
		}

		JSONObject jsonObj = new JSONObject(json);

		// data is read as text and parsed again, so it must be a JSON object string.
		String data = jsonObj.opt("data") + "";
		JSONObject jsonObj2 = new JSONObject(data);

		String list = jsonObj2.opt("list") + "";
		String chat = jsonObj2.opt("chat") + "";

		String pMaxStr = jsonObj2.opt("pMax") + "";
		String type = jsonObj2.opt("type") + "";

		m_o_r_first = jsonObj2.opt("o_r_first") + "";
		m_o_r_mode = jsonObj2.opt("o_r_mode") + "";
		Log.e("ServiceUsersDao", "mode:"+m_o_r_mode);
		m_is_login = jsonObj2.opt("is_login") + "";
		
		String guestid=jsonObj2.opt("custid") + "";
		String comid=jsonObj2.opt("comId") + "";
		// Example: q_count 3 gives a queue count of 4, and 0 gives 1.
		if (data.indexOf("q_count")!=-1)
		{
			if (!"null".equals(jsonObj2.optString("q_count")) && !jsonObj2.optString("qcount").equals(null))
			{
				if (Integer.parseInt(jsonObj2.opt("q_count")+"")!=0)
					m_queue_count = Integer.parseInt(jsonObj2.opt("q_count")+"")+1;
				else
					m_queue_count = 1;
			}
		}
		m_o_c_type = jsonObj2.opt("o_c_type") + "";
		
		// A non-empty custid marks the guest as logged in, whatever is_login said.
		if (isNotEmpty(guestid))
			m_is_login="1";
		
		Lg.debug("______comId="+comid+",o_r_first="+m_o_r_first
				+",o_r_mode="+m_o_r_mode
				+",m_is_login="+m_is_login);
		
		// The company id from the response is saved through XmlUtils under robot_comId.
		if(isNotEmpty(comid)){
			XmlUtils.saveToXml(context,"robot_comId",comid);
		}
		
		if (isNotEmpty(pMaxStr)) {
			pMax = Integer.valueOf(pMaxStr);
			info("  最多页码:" + pMax);
		}

		if (isNotEmpty(chat) && chat.indexOf("[{")!=-1) {
			mResultType = ResultType.CHAT;
		}
		else if ("q".equals(m_o_c_type)) {
			mResultType = ResultType.TIPS;
		}
		else{
			mResultType = ResultType.LIST;
		}

		// Both branches queue the chat field's text; ArrayList.add returns true, so exec treats
		// the page as one to write.
		if (mResultType==ResultType.LIST) {
			return jsonList.add(chat);
			
		}else if (mResultType==ResultType.CHAT) {
			// A CHAT reply discards all stored agents of this user and stops further paging, so
			// only this payload is written.
			error("Chat类型调度方案,需要重新删除再插入.");
			deleteSqlWhere("myUID='" + getUserNo() + "'");
			pMax = 1;
			return jsonList.add(chat);
		}else if (mResultType==ResultType.TIPS)
			return false;
		else {
			error("执行失败,list is null");
			ret_err_msg = "执行失败,list is null";
			return false;
		}

	}

	/**
	 * 解析json
	 * 
	 */
	private boolean analyseList(final String json) throws JSONException {

		// The text must be a JSON array; an empty one stores the raw text in ret_err_msg and
		// returns false.
		JSONArray arr = new JSONArray(json);
		debug("  new data size:" + arr.length());

		if (arr == null || arr.length() <= 0) {
			error("执行失败,data结构错误:" + json);
			ret_err_msg = json;
			return false;

		} else {

			for (int i = 0; i < arr.length(); i++) {
				JSONObject user = arr.getJSONObject(i);
				analyseChild(user);
			}

		}

		return true;

	}
	
	/**
	 * Writes one agent row keyed by the current user and openfireId, which also serves as opID,
	 * then adds a bean to newData.
	 */
	private boolean analyseChild(JSONObject user) {
		String myUID = getUserNo();
		String opID="" + user.opt("openfireId");
		String openfireId = user.opt("openfireId") + "";
		String name = user.opt("name") + "";
		String userPhoto = user.opt("userPhoto") + "";
		String tell = user.opt("tell") + "";
		String position = user.opt("position") + "";
		String online = user.opt("status") + "";
		String modifyDate = DateUtils.formatDateTime(new Date());
		String helloText = user.opt("helloText") + "";

		debug("    -->>" + opID + "," + openfireId + "," + name
				+ "," + userPhoto);
		Object[] values = new Object[] { myUID, opID, openfireId, name,
				userPhoto,tell,position,online,modifyDate,helloText,m_o_r_first,m_o_r_mode };

		// New agents are inserted with their status as online. Existing ones are updated matched
		// on myUID and opID, leaving lastMsg, msgCnt and lastMsgDate untouched, and a failed
		// update is only logged.
		if (!exists(openfireId))
		{
			insertFieldValue("myUID,opID,openfireId, name,userPhoto,tell,position, "
							+"online, modifyDate,helloText,o_r_first,o_r_mode",
					values);
		}
		else {
			Object[] values2 = new Object[] { openfireId, name, userPhoto,
					tell, position, online,helloText,m_o_r_first,m_o_r_mode, myUID,opID };
			try {
				execSQL("Update ServiceUsers "
						+ "set openfireId=?,name=?,userPhoto=?,tell=?,position=?,online=?,"
						+"helloText=?,o_r_first=?,o_r_mode=?"
						+" Where myUID=? and opID=?", values2);
			} catch (Exception e) {
				error(e);
			}
		}
		
		// The bean carries empty lastMsg and lastMsgDate, msgCnt 0 and online 0, not the stored
		// values.
		newData.add(new ServiceUserBean(opID,openfireId, name, userPhoto, tell, position,"","","0","0", helloText,m_o_r_first,m_o_r_mode));
		return true;

	}

	public boolean exists(String fromId) {
		return existsWhere(" myUID=" + sqlText(getUserNo()) + " and openfireId="
				+ sqlText(fromId) + " ");
	}

	/**
	 * sqlEscapeString wraps the text in single quotes and doubles embedded quotes; a null argument
	 * becomes the literal 'null'.
	 */
	private static String sqlText(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * 取最近联系人/客服列表
	 */
	public List<ServiceUserBean> getData(int pageIndex) {
		// Reads one page of the current user's agents with 10 as the page size, online agents
		// first, then most recent lastMsgDate, then _id.
		List<ServiceUserBean> datas = new ArrayList<ServiceUserBean>();
		String sql = new Yst_Pager(TABLE_NAME, "_id"," myUID='" + getUserNo()	+ "'", "online desc,lastMsgDate desc,_id",10)
				.getSql(pageIndex);

		List<HashMap<String, String>> list = findList(sql);
		for (HashMap<String, String> map : list) {
			String opID=db.getFieldValue(map, "opID");
			String openfireId = db.getFieldValue(map, "openfireId");
			String name = db.getFieldValue(map, "name");
			String userPhoto = db.getFieldValue(map, "userPhoto");
			String tell = db.getFieldValue(map, "tell");
			String position = db.getFieldValue(map, "position");
			String lastMsg = db.getFieldValue(map, "lastMsg");
			String lastMsgDate = db.getFieldValue(map, "lastMsgDate");
			String msgCnt = db.getFieldValue(map, "msgCnt");
			String online = db.getFieldValue(map, "online");
			String helloText = db.getFieldValue(map, "helloText");
			String o_r_first = db.getFieldValue(map, "o_r_first");
			String o_r_mode = db.getFieldValue(map, "o_r_mode");
			ServiceUserBean bean = new ServiceUserBean(opID,openfireId, name,
					userPhoto, tell, position, lastMsg, lastMsgDate, msgCnt,
					online, helloText, o_r_first, o_r_mode);
			datas.add(bean);
		}

		return datas;
	}

	/**
	 * Sets lastMsg for one agent and takes msgCnt, online and lastMsgDate from its backup row.
	 * Agents without a backup row are left as they are, and a failed update is only logged. The
	 * row is then read back, or null if absent.
	 */
	public ServiceUserBean getNewUser(String openfireId, String lastMsg) {
		ServiceUserBean bean=null;

		String sql2 =" update ServiceUsers set   "
						+ "  lastMsg=? , "
						+ "msgCnt= (select msgCnt   from ServiceUsers_bak where "
						+ "myUID=ServiceUsers.myUID and openfireId=ServiceUsers.openfireId) "
						+ " , online= (select online   from ServiceUsers_bak where "
						+ "myUID=ServiceUsers.myUID and openfireId=ServiceUsers.openfireId) "
						+ " , lastMsgDate=(select lastMsgDate from ServiceUsers_bak where "
						+ "myUID=ServiceUsers.myUID and openfireId=ServiceUsers.openfireId) "
						+ " Where myUID=? "
						+ " and openfireId=? "
						+ " and openfireId=(select openfireId  from ServiceUsers_bak where "
						+ " myUID=ServiceUsers.myUID and openfireId=ServiceUsers.openfireId )";
		try {
			execSQL(sql2, new Object[]{lastMsg, getUserNo(), openfireId} );
		} catch (Exception e) {
			Lg.error(e);
		}

		bean = getUserBean(openfireId);

		return bean;
	}


	/**
	 * Returns the first matching row, preferring an online one, or null when the agent is not
	 * stored.
	 */
	public ServiceUserBean getUserBean(String openfireId) {
		ServiceUserBean bean=null;
		
		String sql = "Select * from ServiceUsers Where myUID=" + sqlText(getUserNo()) + " and openfireId=" + sqlText(openfireId)
				+ " order by online desc ";
		List<HashMap<String, String>> list = findList(sql);
		for (HashMap<String, String> map : list) {
			String opID=db.getFieldValue(map, "opID");
			String openfireId1 = db.getFieldValue(map, "openfireId");
			String name = db.getFieldValue(map, "name");
			String userPhoto = db.getFieldValue(map, "userPhoto");
			String tell = db.getFieldValue(map, "tell");
			String position = db.getFieldValue(map, "position");
			String lastMsg = db.getFieldValue(map, "lastMsg");
			String lastMsgDate = db.getFieldValue(map, "lastMsgDate");
			String msgCnt = db.getFieldValue(map, "msgCnt");
			String online = db.getFieldValue(map, "online");
			String helloText = db.getFieldValue(map, "helloText");
			String o_r_first = db.getFieldValue(map, "o_r_first");
			String o_r_mode = db.getFieldValue(map, "o_r_mode");
			bean = new ServiceUserBean(opID,openfireId1, name,
					userPhoto, tell, position, lastMsg, lastMsgDate, msgCnt,
					online, helloText, o_r_first, o_r_mode);
			break;
		}

		return bean;

	}
	
	public void updateLastMsg(String openfireId, String lastMsg,int msgCnt)
	{
		// msgCnt is added to the stored count, with NULL read as 0: a stored 2 plus 3 gives 5;
		// lastMsgDate becomes now.
		String sql="Update ServiceUsers set lastMsg=?,msgCnt=ifnull(msgCnt,0)+"+msgCnt+",lastMsgDate=?  Where myUID=? and openfireId=?";
		Object[] paras=new Object[]{lastMsg,DateUtils.formatDateTime(new Date()),getUserNo(),openfireId};
		try {
			execSQL(sql,paras);
		} catch (Exception e1) {
			error(e1);
		}
	}

	public void updateOnline(String openfireId, boolean online) {
		Object[] values = new Object[] { iif(online), this.getUserNo(), openfireId };
		try {
			execSQL("Update ServiceUsers "
					+ "set online=?  Where myUID=? and openfireId=?", values);
		} catch (Exception e) {
			error(e);
		}
	}

	public void clearMsgNum(String openfireId) {

		String sql = "Select msgCnt from ServiceUsers Where myUID="
				+ sqlText(getUserNo()) + " and openfireId=" + sqlText(openfireId) + " ";
		String oldN = this.getValue(sql);
		// Only a stored count other than empty or 0 is reset, so listeners hear of it with 0 as
		// the new count, even if the update fails.
		if (isNotEmpty(oldN) && !"0".equals(oldN)) {
			Object[] values = new Object[] { DateUtils.formatDateTime(new Date()),
					this.getUserNo(), openfireId };
			try {
				execSQL("Update ServiceUsers set msgCnt=0,lastMsgDate=?"
								+ " Where myUID=? and openfireId=?", values);
			} catch (Exception e) {
				error(e);
			}
			ListenerManager.getInstance().notiChg_MsgChg(openfireId, openfireId,
					"", "0");
		}
	}

	private int iif(boolean online) {
		return online ? 1 : 0;
	}

	/**
	 * Counts the rows of every user, unlike the per-user count in hasChg; an empty result gives 0.
	 */
	public int getCnt() {
		String sql = "Select count(1) from ServiceUsers ";
		String v = this.getValue(sql);
		if (isEmpty(v))
			return 0;
		else
			return Integer.valueOf(v);
	}

}
