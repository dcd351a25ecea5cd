/*
 * Stores and reads chat messages in the ChatMsgList table, with every insert and most queries
 * scoped to the current account via myUID = getUserNo(). Both insert paths compute the gap in
 * seconds since the conversation's previous row (getDiffTime), a running sumTime and a media type
 * code, then write through insertToDb, which rejects a repeated msgId, and then update the
 * matching ServiceUsersDao entry. Status methods flip sendOK, hasRec and hasRead by msgId. getData
 * pages a conversation newest-first through a cached Yst_Pager and returns the page in ascending
 * _id order, while the resend queries collect sent rows still unread or unreceived.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.dao.beans.ChatMsgBean;
import com.torvero.yst.db.Yst_Pager;
import com.torvero.yst.listener.ListenerManager;
import com.torvero.yst.utils.DateUtils;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.xmpp.ChatProtocol;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ChatMsgListDao extends Yst_BaseDao {
	//查询字段
	public final static String FIELDS = "myUID,msgId,sendUser,recUser,message, type, sendOK, hasRec, hasRead, diffTime,soundTime,"
			+ "imgSoundType, modifyDate, sumTime, isGoods, fromMD5User, toMD5User ";
	//表名称
	public final static String TABLE_NAME = "ChatMsgList";
	
	Yst_Pager pager ;
	private String pagerWhere;
	/**
	 * Only read when the pager is rebuilt, so a new value applies from the next rebuild, not to
	 * the pager already cached.
	 */
	public int mPageSize = 20;
	
	public ChatMsgListDao(Context context) {
		super(context, TABLE_NAME, FIELDS);
		// The field is declared below without an initializer, so field initialization does not
		// overwrite this assignment.
		dao_serviceusers = new ServiceUsersDao(context);
	}

	private ServiceUsersDao dao_serviceusers;  

	/**
	 * Stores an incoming message as type 2 with sendOK set unless the message is an image file;
	 * returns false for a repeated msgId, in which case the service-user entry is left unchanged.
	 */
	public boolean insertRecMsg(String sendUser, String recUser, String message, String msgId, String fromMD5User, String toMD5User) {
		int preSumTime = getLastSumTime(sendUser, recUser);
		int nowDiffTime = getDiffTime(sendUser, recUser);
		int soudType = getSoundTypeValue(message);
		int playTime = 0;
		if( soudType==2 )
			playTime = getAudioPlayTime(message);
		// The window restarts after a gap over 60 s or a total over 300 s: previous 100 and gap 30
		// give 130, gap 70 gives 0, previous 290 and gap 20 give 310 and so 0; a first message
		// gets gap 9999 and so 0.
		int nowSumTime = preSumTime + nowDiffTime;
		if( nowDiffTime > 60 ) nowSumTime = 0;
		if( nowSumTime > 5*60) nowSumTime = 0;
		debug("  diff time:" + nowDiffTime+"/"+nowSumTime);
		String nowDate = DateUtils.formatDateTime(DateUtils.now(), "yyyy-MM-dd HH:mm:ss");
		boolean isSucess = insertToDb(sendUser, recUser, message, 2, !ChatProtocol.isImgFile(message), nowDate, 0, msgId, nowDiffTime, playTime, soudType, nowSumTime, fromMD5User, toMD5User );						
		// The flag passed is 1 here and 0 in insertSendMsg, the only difference between the two
		// directions in this call.
		if( isSucess) dao_serviceusers.updateLastMsg(sendUser, message, 1);
		return isSucess;
	}
	
	/**
	 *  [发送给]
	 *  插入信息
	 * @param sendUser
	 * @param recUser
	 * @param message
	 * @param msgId
	 * @param sendSuc
	 * @param fromToMD5UID 
	 */
	public void insertSendMsg(String sendUser, String recUser, String message, String msgId, boolean sendSuc, String fromToMD5UID ) { 
		//获取上次聊天时间到现在的差 秒
		int preSumTime = getLastSumTime(sendUser, recUser);
		// Same gap and window arithmetic as insertRecMsg, but the row is stored as type 1 with the
		// caller's sendSuc flag.
		int nowDiffTime = getDiffTime(sendUser, recUser);
		int soudType = getSoundTypeValue(message);
		int playTime = 0;
		if( soudType==2 ) 
			playTime = getAudioPlayTime(message);
		int nowSumTime = preSumTime + nowDiffTime;
		if( nowDiffTime > 60 ) nowSumTime = 0;
		if( nowSumTime > 5*60) nowSumTime = 0;
		debug("  diff time:" + nowDiffTime+"/"+nowSumTime);
		// fromToMD5UID must be non-null, because both helpers call indexOf on it.
		String myMD5UID = getFromUID(fromToMD5UID);
		String otherMD5UID = getToUID(fromToMD5UID);
		
		String nowDate = DateUtils.formatDateTime(DateUtils.now(), "yyyy-MM-dd HH:mm:ss");
		// The boolean result is not checked, so the update and notification below run even when a
		// repeated msgId was not inserted.
		insertToDb(sendUser, recUser, message, 1, sendSuc, nowDate, 0, msgId, nowDiffTime, playTime, soudType, nowSumTime, myMD5UID, otherMD5UID );						
		dao_serviceusers.updateLastMsg(recUser, message, 0);
		
		ListenerManager.getInstance().notiChg_MsgChg(recUser, otherMD5UID, message, "0");
	}
	
	/**
	 * Returns the text before the first underscore, "a_b" gives "a"; with no underscore, or one at
	 * index 0, both helpers return "".
	 */
	private String getFromUID(String fromToMD5UID ) {
		if( fromToMD5UID.indexOf("_") > 0 ) {
			return fromToMD5UID.substring(0,fromToMD5UID.indexOf("_") );
		}
		return ""; 
	}
	/**
	 * Returns everything after the first underscore, so "a_b_c" gives "b_c".
	 */
	private String getToUID(String fromToMD5UID ) {
		if( fromToMD5UID.indexOf("_") > 0 ) { 
			return fromToMD5UID.substring(fromToMD5UID.indexOf("_")+1 );
		}
		return ""; 
	}
	
	
	
	/**
	 * 插入信息
	 * @param fromUid
	 * @param toUid
	 * @param message
	 * @param sendSuc  是否发送成功
	 * @param recOpen 是否已阅读
	 * @param msgId
	 */
	public boolean insertToDb(String fromUid,String toUid,String message,int isMy, boolean sendSuc, String insDate,int recOpen, String msgId
			, int diffTime, int soundTime, int soundType, int sumTime, String myMD5UID, String otherMD5UID ) { 
		// The duplicate check only looks at the current account's rows.
		if( this.existsMsgId(msgId) ) {
			this.error("_______________>>>>>>>>出现相同id的信息:" + message+","+msgId );
			return false;
		}
		// The column list and value array must stay in the same order; ""+ turns a null MD5 id
		// into the text "null", and isGoods is not written.
		return this.insertFieldValue( "myUID,msgId,sendUser, recUser, message , type, sendOK, hasRec, hasRead, diffTime, soundTime, imgSoundType, modifyDate, sumTime, fromMD5User, toMD5User",
				new Object[]{
				getUserNo(), msgId, fromUid, toUid, message, isMy, iif(sendSuc, 1, 0), 0, recOpen,  diffTime, soundTime, soundType, insDate, sumTime,
				""+myMD5UID,""+otherMD5UID
		});						
	}
	
	/**
	 * 检测用户信息是否存在
	 * @param username
	 * @return
	 */
	public boolean existsUsername(String username) {
		//定义查询SQL
		String sql = "Select * from ChatMsgList Where myUID='"+getUserNo()+"'  and "
				+ "(sendUser='" + esc(username) + "' or recUser='" + esc(username) + "') ";
		// The user may appear as sender or receiver; the result rests on getValue returning a
		// non-empty value for a matching row.
		return isNotEmpty( this.getValue(sql) );  
	}
	  
	/**
	 * 通过信息id 检测存在
	 * @param msgId
	 * @return
	 */
	public boolean existsMsgId(String msgId) {
		//定义查询SQL
		String sql = "Select * from ChatMsgList Where myUID='"+getUserNo()+"'  and msgId='" + esc(msgId) + "' limit 1";
		return isNotEmpty( this.getValue(sql) );  
	}

	
	/**
	 * 
	 * @param msgId
	 * @return
	 */
	public boolean updateErrorMsg(String msgId) {
		// Returns true whenever execSQL does not throw, even if no row had that msgId.
		String sql = "Update ChatMsgList set sendOK=0  Where myUID=? and msgId=? ";
		try {
			this.execSQL(sql, new String[]{getUserNo(), msgId});
			return true;
		} catch (Exception e) {
			this.error(e);
		}
		return false;

	}

	
	/**
	 * 
	 * @param msgId
	 */
	public void updateSucessMsgToDb(String msgId) {
		// Unlike updateErrorMsg, this match is by msgId alone and is not limited to the current
		// account's rows.
		String sql = "Update ChatMsgList set hasRec=1,sendOK=1 Where msgId=? ";
		try {
			this.execSQL(sql, new String[]{msgId});
		} catch (Exception e) {
			this.error(e);
		}
	}
	
	/**
	 * 
	 * @param msgId
	 */
	public void updateSucessMsgToDb(String msgId, String resultUrl) {
		try { 
			// Also replaces the stored message with resultUrl; the array order matches the two
			// placeholders.
			this.execSQL("Update ChatMsgList set hasRec=1,sendOK=1,message=? Where msgId=? ", new String[]{resultUrl, msgId});
		} catch (Exception e) {
			this.error(e);
		}
	}
	
	
	/**
	 * 更新对方是否已接收信息
	 * @param msgId
	 * @return
	 */
	public boolean updateHasRec(String msgId) {
		// Returns true whenever execSQL does not throw, whether or not a row matched.
		String sql = "Update ChatMsgList set hasRec=1 Where msgId=? ";
		try {
			this.execSQL(sql, new String[]{msgId});
			return true;
		} catch (Exception e) {
			this.error(e);
		}
		return false;
	} 
	
	/**
	 *  设置发送信息是否成功
	 * @param msgId
	 */
	public void updateSendStatus(String msgId) {
		String sql = "Update ChatMsgList set sendOK=1 Where msgId=? ";
		try {
			this.execSQL(sql, new String[]{msgId});
		} catch (Exception e) {
			this.error(e);
		} 
	}
	
	/**
	 * 设置已阅读信息标志
	 * @param msgId
	 */
	public void updateReadStatus(String msgId, int recType) {
		String sql = "Update ChatMsgList set hasRead=1 Where myUID=? and msgId=? ";
		String[] args = new String[]{getUserNo(), msgId};
		// A msgId of "0" marks every unread row of the current account as read instead of one
		// message.
		if( "0".equals(msgId) ) {
			sql = "Update ChatMsgList set hasRead=1 Where myUID=? and hasRead=0 " ;
			args = new String[]{getUserNo()};
		}
		try { 
			this.execSQL(sql, args);
		} catch (Exception e) {
			this.error(e);
		}  
	}
	
	
	/**
	 * 获得未阅读过的消息
	 * @param sendUser
	 * @return
	 */
	public ArrayList<HashMap<String,String>> getNoReadMsg(String sendUser) {
		//定义查询SQL
		String sql = "Select _id,msgId from ChatMsgList Where myUID='"+getUserNo()+"'   "
				+ "and type=2" + 
				" and hasRead=0 and sendUser='" + esc(sendUser) + "' " +
						" and recUser='" + getUserNo() + "' ";	
		// Returns _id and msgId of received rows (type 2) from sendUser to this account that are
		// still unread.
		return findList(sql);  
	}
	
	/**
	 * 获取最先一条未被阅读的已发送消息 的id
	 * @return
	 */
	public String chkNeedResendMsg( String recUser ) {  
		//定义查询SQL 
		String sql = "Select min(_id) from ChatMsgList Where myUID='"+getUserNo()+"' and type=1" + 
				"   and hasRead=0 and sendUser='"+getUserNo()+"' " +
				" and recUser='"+esc(recUser)+"' limit 20";	
		// Oldest unread message this account sent to recUser; when no row matches, the value is
		// empty and null is returned.
		String _ids = this.getValue(sql);
		debug(_ids);
		if( this.isEmpty(_ids) ) {
			return null;
		} 
		//检测客户是否有发来信息
		sql = "Select * from ChatMsgList Where myUID='"+getUserNo()+"' and _id>" + _ids + 
				"  and sendUser='" + esc(recUser) + "' and recUser='" + getUserNo() + "' ";	
		// A reply from recUser after that row counts as a reason to resend from it.
		if( isNotEmpty(this.getValue(sql)) ) {
			return _ids;
		}
		//检测是否有阅读过的 
		sql = "Select * from ChatMsgList Where myUID='"+getUserNo()+"' and _id>" + _ids + 
				" and sendUser='" + getUserNo() + "' and recUser='" + esc(recUser)+"' and hasRead=1 ";
		// Likewise a later sent row to recUser that has been read; with neither, null is returned.
		if( isNotEmpty(this.getValue(sql)) ) { 
			return _ids;
		}
		return null; 
	}
	/**
	 * _ids is concatenated unquoted, so it must be a numeric _id such as the one chkNeedResendMsg
	 * returns; at most 20 rows.
	 */
	public ArrayList<HashMap<String,String>> getNeedResendMsg( String recUser, String _ids  ) {
		//定义查询SQL
		String sql = "Select * from ChatMsgList Where myUID='"+getUserNo()+"' and _id>=" + _ids+ 
				"   and type=1 and hasRead=0 and sendUser='"+getUserNo()+"'" +
				"  and recUser='"+esc(recUser)+"' limit 20";	
		return findList(sql);
	}
	
	
	public void clearAllMsg(  ) {
		// Removes every conversation stored for the current account.
		String sql = "Delete from ChatMsgList  Where myUID='"+getUserNo()+"' "; 
		try {
			this.execSQL(sql);
		} catch (Exception e) {
			this.error(e);
		}
	}

	public void clearLastMsg(String userid) {
		// Parameters go in placeholder order: account, then userid as sender with this account as
		// receiver, then the reverse.
		String sql = "Delete from ChatMsgList where myUID=? and   "+ 
				" ( ( sendUser=? and recUser=? ) or    ( " +//本人接收 
					" recUser=?  and sendUser=?) " +//本人发出  
			") ";
		try {
			this.execSQL(sql, new String[]{getUserNo(), userid, getUserNo(), userid, getUserNo()});
		} catch (Exception e) {
			this.error(e);
		}
	}
	
	/**
	 * Keys on hasRec instead of hasRead; ifnull counts a NULL hasRec as not received.
	 */
	public ArrayList<HashMap<String,String>> getNeedResendMsg(String recUser) {  
		//定义查询SQL 
		String sql = "Select min(_id) from ChatMsgList Where myUID='"+getUserNo()+"'  "
				+ "and sendUser='"+getUserNo()+"'  " +
				" and recUser='"+esc(recUser)+"'  and ifnull(hasRec,0)=0 ";	
		String _ids = this.getValue(sql);
		debug(_ids);
		if( this.isEmpty(_ids) ) {
			return null;
		} 
		//取出对方未接收的信息
		sql = "Select * from ChatMsgList  Where myUID='"+getUserNo()+"'  and _id>=" + _ids + 
				" and sendUser='" + getUserNo() + "'  "+
				" and recUser='" + esc(recUser) + "'  and ifnull(hasRec,0)=0  limit 20";	
		return findList(sql); 
	}
	
	/**
	 *  获取每条信息所代表的值
	 * @param message
	 * @return
	 */
	private int getSoundTypeValue(String message) {
		// Checks run in order and the first match wins: 1 image, 2 audio, 3 map position, 4 video,
		// 0 anything else.
		if( ChatProtocol.isImgFile(message) ) 		return 1;
		if( ChatProtocol.isAudioFile(message) ) 		return 2;
		if( ChatProtocol.isMapPos(message) ) 		return 3;
		if( ChatProtocol.isVideoFile(message) ) 		return 4;
		return 0;
	}
	
	/**
	 * 获取指定用户之间的差别时间
	 * @param selfUID
	 * @param otherUID
	 * @return
	 */
	public int getDiffTime(String selfUID, String otherUID) { 
		// The 9999 fallback is above the 60 s limit used by the insert paths, so a conversation
		// with no usable previous date restarts its sumTime at 0.
		String lastDate = getLastDate(selfUID, otherUID ) ;
		if( this.isEmpty(lastDate) ) {//如果未记录过聊天,默认为超过设置时间 
			return 9999;
		} 
		Date lastDateVal = null;
		try {
			lastDateVal = DateUtils.parseDateTime(lastDate);
		} catch (ParseException e) { 
			this.error(e);
			return 9999;
		}
		// The stored modifyDate comes from the insert paths in yyyy-MM-dd HH:mm:ss form, which
		// this parse reads back.
		return (int ) DateUtils.getDiffSecond(DateUtils.now(), lastDateVal );
	}

	private String getLastDate(String selfUID, String otherUID) {
		// Takes the newest row by _id in either direction between the two users.
		String sql = "Select modifyDate from ChatMsgList Where myUID='"+getUserNo()+"' " +
				" and ( (sendUser='"+esc(selfUID)+"' and recUser='"+esc(otherUID)+"')  " +  
					"   or (recUser='"+esc(selfUID)+"' and sendUser='"+esc(otherUID)+"')  )  " +
				" order by _id desc limit 1";	
		return this.getValue(sql);
	}

	/**
	 * 获取上次信息经过的时间
	 * @param selfUID
	 * @param toUID
	 * @return
	 */
	public int getLastSumTime(String selfUID, String toUID) {
		String sql = "Select sumTime from ChatMsgList Where myUID='"+getUserNo()+"' " +
				" and ( (sendUser='"+esc(selfUID)+"' and recUser='"+esc(toUID)+"')  " +  
					"   or (recUser='"+esc(selfUID)+"' and sendUser='"+esc(toUID)+"')  )  " +
				" order by _id desc limit 1";	
		String sumTime = this.getValue(sql);
		// A conversation with no rows yields 0; a non-numeric value would make Integer.valueOf
		// throw.
		if( sumTime==null || sumTime.length()==0 ) sumTime = "0";
		return Integer.valueOf(sumTime);
	}
	
	private int getAudioPlayTime(String message) {
		// A missing audio length gives 0; a non-numeric one is logged and also gives 0.
		String nowTime = ChatProtocol.getAudioTimes(message);
		if( this.isEmpty(nowTime)) return 0;
		int iNowTime = 0;
		try { 
			iNowTime = Integer.valueOf(nowTime);
		} catch (Exception e) {
			Lg.error(e);
		}
		return iNowTime; 
	}

	public List<ChatMsgBean> getData(String otherUid, String otherMD5UID, int pageNo) {  
		List<ChatMsgBean> chatList = new ArrayList<ChatMsgBean>();
		String sql ;
		// Without an MD5 id the conversation is matched on plain user ids; with one, on the MD5
		// sender and receiver columns.
		if( isEmpty(otherMD5UID)) {
			sql = "myUID='"+getUserNo()+"' and   "+ 
					" ( ( sendUser='" + esc(otherUid) + "' and recUser='" + getUserNo() + "' ) or    ( " +//本人接收 
						" recUser='" + esc(otherUid) + "'  and sendUser='" + getUserNo() + "') " +//本人发出  
				") ";
		}else {//目前要同时兼容UID和真实ID才可	 兼容旧的消息内容
			sql = "myUID='"+getUserNo()+"' and   "+ 
					" ( ( fromMD5User='" + esc(otherMD5UID) + "' and toMD5User='" + getMyMD5UID()+ "' ) or    ( " +//本人接收 
						" toMD5User='" + esc(otherMD5UID) + "'  and fromMD5User='" + getMyMD5UID() + "') " +//本人发出 
				") ";
		}
		
		// The pager is built on the first call and rebuilt whenever the where clause from
		// otherUid/otherMD5UID differs from the one it was built with.
		if(pager == null || !sql.equals(pagerWhere)){
			pager = new Yst_Pager(TABLE_NAME, "_id", sql, 
					"_id desc", mPageSize);
			pagerWhere = sql;
		}
		
		// The pager orders by _id desc, so each page holds the newest rows first.
		for(HashMap<String, String> map : findList(pager.getSql(pageNo) ) ) {
			String _id = db.getFieldValue(map, "_id");
			String msgId = db.getFieldValue(map, "msgId");
			String sendUser = db.getFieldValue(map, "sendUser");
			String recUser = db.getFieldValue(map, "recUser");
			String msg =db.getFieldValue(map, "message");
			String type =db.getFieldValue(map, "type");
			String msgSucess =db.getFieldValue(map, "sendOK");
			String diffTime =db.getFieldValue(map, "diffTime");
			String sumTime =db.getFieldValue(map, "sumTime");
			String imgSoundType =db.getFieldValue(map, "imgSoundType");
			String soundTime =db.getFieldValue(map, "soundTime");
			String modifyDate =db.getFieldValue(map, "modifyDate");
			String isGoods =db.getFieldValue(map, "isGoods");
			String fromMD5User =db.getFieldValue(map, "fromMD5User");
			String toMD5User =db.getFieldValue(map, "toMD5User");
			
			int iSumTime = 0;
			if( isNotEmpty(sumTime)) iSumTime = Integer.valueOf(sumTime);
			
			// Skipped rows make a page shorter than mPageSize.
			if( msg.equals("欢迎语") ) continue;// 防止出现欢迎语
			
			ChatMsgBean bean = new ChatMsgBean(
					strToInt(_id), msgId, sendUser, recUser, msg, strToInt(type)
					, strToInt(msgSucess)
					, strToInt(diffTime), strToInt(imgSoundType), strToInt(soundTime)
					, modifyDate,0,iSumTime, strToInt(isGoods), fromMD5User, toMD5User,"","");
			chatList.add(bean);
		}
	    // Reverses the descending page into ascending _id, for example ids 45, 44, 43 become 43,
	    // 44, 45.
	    Collections.sort(chatList, new Comparator() {   
	    			public int compare(final Object o1, final Object o2) {
	    				int result = ((ChatMsgBean) o1)._id - ((ChatMsgBean) o2)._id;
	    				return result;    
	    			}   
	    		});    
		return chatList;
	}

	public ChatMsgBean getLastBean(String otherUid, String otherMD5UID){
		String sql ;
		if( isEmpty(otherMD5UID)) {
			sql = "myUID='"+getUserNo()+"' and   "+ 
					" ( ( sendUser='" + esc(otherUid) + "' and recUser='" + getUserNo() + "' ) or    ( " +//本人接收 
						" recUser='" + esc(otherUid) + "'  and sendUser='" + getUserNo() + "') " +//本人发出  
				") ";
		}else {//目前要同时兼容UID和真实ID才可	
			sql = "myUID='"+getUserNo()+"' and   "+ 
					" ( ( fromMD5User='" + esc(otherMD5UID) + "' and toMD5User='" + getMyMD5UID()+ "' ) or    ( " +//本人接收 
						" toMD5User='" + esc(otherMD5UID) + "'  and fromMD5User='" + getMyMD5UID() + "') " +//本人发出 
				") ";
		}

		// Uses the same conversation filter as getData, limited to the newest row.
		sql = "Select * from ChatMsgList Where " + sql  + " order by _id desc limit 1"; 
		
		ChatMsgBean bean = null ;
		// At most one row is read; if it holds the skipped text, null is returned even when older
		// messages exist.
		for(HashMap<String, String> map : findList(sql ) ) {
			String _id = db.getFieldValue(map, "_id");
			String msgId = db.getFieldValue(map, "msgId");
			String sendUser = db.getFieldValue(map, "sendUser");
			String recUser = db.getFieldValue(map, "recUser");
			String msg =db.getFieldValue(map, "message");
			String type =db.getFieldValue(map, "type");
			String msgSucess =db.getFieldValue(map, "sendOK");
			String diffTime =db.getFieldValue(map, "diffTime");
			String sumTime =db.getFieldValue(map, "sumTime");
			String imgSoundType =db.getFieldValue(map, "imgSoundType");
			String soundTime =db.getFieldValue(map, "soundTime");
			String modifyDate =db.getFieldValue(map, "modifyDate");
			String isGoods =db.getFieldValue(map, "isGoods");
			String fromMD5User =db.getFieldValue(map, "fromMD5User");
			String toMD5User =db.getFieldValue(map, "toMD5User"); 
			
			int iSumTime = 0;
			if( isNotEmpty(sumTime)) iSumTime = Integer.valueOf(sumTime);
			
			if( msg.equals("欢迎语") ) continue;// 防止出现欢迎语
			
			bean = new ChatMsgBean(
					strToInt(_id), msgId, sendUser, recUser, msg, strToInt(type)
					, strToInt(msgSucess)
					, strToInt(diffTime), strToInt(imgSoundType), strToInt(soundTime)
					, modifyDate,0,iSumTime, strToInt(isGoods), fromMD5User, toMD5User,"","");
		} 
		return bean;
	}
	
	private int iif(boolean flag, int value1, int value2) {
		return flag?value1:value2; 
	}

	private String esc(String value) {
		// Doubles single quotes so the value fits inside a quoted SQL literal, so O'Neil becomes
		// O''Neil; null becomes the text "null".
		return String.valueOf(value).replace("'", "''");
	}
	/**
	 * Does nothing here; this class works through its explicit methods.
	 */
	@Override
	public void exec() throws Exception {
		 
	}

}
