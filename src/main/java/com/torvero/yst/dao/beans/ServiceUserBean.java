/*
 * Holds one service user's profile and last-message summary as plain strings. It is filled either
 * field by field through the no-argument constructor and setters, or all at once through the full
 * constructor. Only the full constructor changes its input: five display fields have the literal
 * text "null" turned into an empty string, while ids, dates, counts, flags and greeting text are
 * kept as passed.
 */
package com.torvero.yst.dao.beans;

public class ServiceUserBean {
	public String opID;
	public String openfireId;
	public String name;
	public String userPhoto;
	public String tell;
	public String position;
	public String lastMsg;
	public String lastMsgDate;
	public String msgCnt;
	public String online;
	public String helloText;
	public String o_r_first;
	public String o_r_mode;

	public ServiceUserBean(){}

	/**
	 * Arguments map to fields in declaration order. name, userPhoto, tell, position and lastMsg
	 * pass through formatNull, so a source value that is the word "null" is shown as "" instead.
	 */
	public ServiceUserBean(String opID, String openfireId, String name, String userPhoto, String tell, String position,
			String lastMsg, String lastMsgDate, String msgCnt, String online,String helloText,String o_r_first,String o_r_mode) {
		this.opID = opID;
		this.openfireId = openfireId;
		this.name = formatNull(name);
		this.userPhoto = formatNull(userPhoto);
		this.tell = formatNull(tell);
		this.position = formatNull(position);
		this.lastMsg = formatNull(lastMsg);
		this.lastMsgDate = lastMsgDate;
		this.msgCnt = msgCnt;
		this.online = online;
		this.helloText = helloText;
		this.o_r_first = o_r_first;
		this.o_r_mode = o_r_mode;

	}

	/**
	 * Matches only the exact lowercase four-letter text. A real null reference, "NULL" or " null"
	 * is returned unchanged.
	 */
	private String formatNull(String content){
		if ("null".equals(content)){
			return "";
		}else {
			return content;
		}
	}

	public String getOpID() {
		return opID;
	}

	public void setOpID(String opID) {
		this.opID = opID;
	}

	public String getOpenfireId() {
		return openfireId;
	}

	public void setOpenfireId(String openfireId) {
		this.openfireId = openfireId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public String getTell() {
		return tell;
	}

	public void setTell(String tell) {
		this.tell = tell;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getLastMsg() {
		return lastMsg;
	}

	public void setLastMsg(String lastMsg) {
		this.lastMsg = lastMsg;
	}

	public String getLastMsgDate() {
		return lastMsgDate;
	}

	public void setLastMsgDate(String lastMsgDate) {
		this.lastMsgDate = lastMsgDate;
	}

	public String getMsgCnt() {
		return msgCnt;
	}

	public void setMsgCnt(String msgCnt) {
		this.msgCnt = msgCnt;
	}

	public String getOnline() {
		return online;
	}

	public void setOnline(String online) {
		this.online = online;
	}

	public String getHelloText() {
		return helloText;
	}

	public void setHelloText(String helloText) {
		this.helloText = helloText;
	}
}
