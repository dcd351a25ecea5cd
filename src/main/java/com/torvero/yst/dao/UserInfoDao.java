/*
 * Fetches the profile of one service agent, chosen by the public openfireId field that the caller
 * sets before exec, and stores it in the UserInfo table. exec sends a GET request. analyseJson
 * requires a data object containing name and otherwise throws with the status text. analyse copies
 * the values into the public fields and inserts or updates the row for the current user.
 * insertToList can then copy such a row into ServiceUsers as a list entry.
 */
package com.torvero.yst.dao;

import android.content.Context;
import android.database.DatabaseUtils;

import com.torvero.yst.api.Const;
import com.torvero.yst.utils.DateUtils;
import com.torvero.yst.utils.HttpJsonUtils;

import java.util.Date;

import org.json.JSONObject;

public class UserInfoDao extends Yst_BaseDao {

	public static final String TABLE_NAME = "UserInfo";
	public static final String FIELDS = "myUID,openfireId, name,"
			+ "userPhoto,tell,position,qq,email,otherText, modifyDate";
	
	/**
	 * Filled by analyse from the last response; opID and helloText are kept only here, not in the
	 * table.
	 */
	public String myUID;
	public String opID;
	public String openfireId;
	public String name;
	public String userPhoto;
	public String tell;
	public String position;
	public String qq;
	public String email;
	public String otherText;
	public String helloText;
	public String modifyDate;

	

	public String ret_err_msg = "";

	public UserInfoDao(final Context context) {
		super(context, TABLE_NAME, FIELDS);
	}

	@Override
	public void exec() throws Exception {

		// openfireId must be set before this call; it is appended to the query string as is.
		String domain = "http://api.chat-service.example/mobileapi.php?action=serviceInfo";
		String params = "&viIden="+Const.vilden+"&comId="+Const.comId
				+"&guestId="+this.getUserNo()
				+"&actionTime="+System.currentTimeMillis()/1000
				+"&openfireId="+this.openfireId;

		HttpJsonUtils httpJsonUtils=new HttpJsonUtils();
		String result=HttpJsonUtils.getResultStr(domain+params);
		ret_err_msg = "";
		debug("返回结果: " + result);

		// An empty reply returns without touching the table or the fields.
		if (!isNotEmpty(result)) {
			error("返回结果为空");
			return ;
		}
		analyseJson(result);
		
	}

	/**
	 * 解析json
	 * 
	 */
	private boolean analyseJson(final String json) throws Exception {
 
		
		JSONObject jsonObj = new JSONObject(json);
		
		String data=jsonObj.opt("data")+"";
		
		// Missing data reads as the text null, which fails the name check, so the exception
		// message is the status value.
		if (data==null || data.indexOf("name")==-1)
		{
			String ret = jsonObj.opt("status")+"";
			error("执行失败,result="+ret);
			ret_err_msg=ret;
			throw new Exception(ret); 
		}
		JSONObject user= new  JSONObject(data);
		analyse(user);
		
		return false;
	}

	private boolean analyse(JSONObject user) {
		
		this.myUID = this.getUserNo();
		this.name = user.opt("name")+"";
		this.userPhoto = user.opt("userPhoto")+"";
		this.tell = user.opt("tell")+"";
		this.position = user.opt("position")+"";
		
		this.qq = user.opt("qq")+"";
		this.email = user.opt("email")+"";
		this.otherText = user.opt("otherText")+"";
		this.modifyDate = DateUtils.formatDateTime(new Date());
		
		this.opID = user.opt("openfireId")+"";
		this.helloText = user.opt("helloText")+"";
		
		debug("    -->>"+openfireId+","+name+","+userPhoto+","+email+","+otherText);
		Object[] values = new Object[] {myUID,openfireId,name, userPhoto
				,tell,position,qq,email,otherText, modifyDate};
		
		// The row lookup and update use this.openfireId from the caller, not the id in the
		// response.
		if (!exists(openfireId))
			insertFieldValue("myUID,openfireId, name,userPhoto,tell,position " +
					" ,qq,email,otherText, modifyDate",values);
		else
		{
			Object[] values2 = new Object[] {name, userPhoto
					,tell,position , qq,email,otherText, myUID,openfireId};
			try {
				execSQL("Update UserInfo "
					+" set name=?,userPhoto=?,tell=?,position=? " +
					",qq=?,email=?,otherText=? "
					+" Where myUID=? and openfireId=?",values2);
			} catch (Exception e) {
				error(e);
			}
		}
		return true;

	}

	/**
	 * The check uses this.openfireId rather than the argument.
	 */
	private boolean exists(String fromId) {
		return existsWhere(" myUID="+ sqlText(getUserNo()) +" and openfireId="+sqlText(this.openfireId)+" ");
	}

	private static String sqlText(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Copies the stored profile into ServiceUsers with opID equal to openfireId, msgCnt 1 and
	 * online 1; nothing is inserted if no UserInfo row matches, and errors are only logged.
	 */
	public void insertToList(String openfireId) {
		Object[] values = new Object[] {getUserNo(), openfireId};
		try {
			execSQL(" Insert Into ServiceUsers(myUID,opID,openfireId, name,"
					+"userPhoto,tell,position,msgCnt,online)  Select myUID,openfireId as opID,"
					+"openfireId, name,userPhoto,tell,position,'1','1' from "
					+" UserInfo Where myUID=? and openfireId=?",values);
		} catch (Exception e) {
			error(e);
		}
	}
	
	
}
