/*
 * Registers this device with the server and stores the credentials it returns. The constructor
 * captures screen size, brand and model once and saves them to XML. exec builds the request from
 * the app identity and those stored values, and analyseData saves the returned id and password to
 * the database and exposes them through the public ret_ fields.
 */
package com.torvero.yst.dao;

import android.app.Activity;
import android.content.Context;

import com.torvero.android.yst.YoukeApi;
import com.torvero.yst.api.Const;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.PhoUtils;
import com.torvero.yst.utils.ScreenUtils;
import com.torvero.yst.utils.XmlUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册设备
 */
public class RegisterDeviceToServerDao extends Yst_BaseDao {

	public RegisterDeviceToServerDao(Context context) {
		super(context,null,null);
		
		try {
			// Any error here is logged, so the object is still built even when device information
			// could not be read.
			initPhoInfo();
		} catch (Exception e) {
			Lg.error(e);
		}
	}

	@Override
	public void exec() throws Exception {
		try {
			reg();
		} catch (Throwable e) {
			throw e;
		}
	}

	private void reg() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		if (isEmpty(Const.comId)) {
			// Runs before Const.comId is read below, so the request carries the key that initKey
			// sets.
			YoukeApi.getInstance(context).initKey();
		}
		
		params.put("action", "register");
		params.put("viIden", Const.vilden);
		params.put("comId", Const.comId);
		params.put("actionTime", (System.currentTimeMillis() / 1000) + "");
		params.put("appTitle", getAppTitile());
		params.put("appName", getAppName());
		
		
		// The first getter that throws skips the rest of this block, but the request is still sent
		// with whatever fields were added before it.
		try {
			params.put("brand", getBrand());
			params.put("nickName", getNickName());
			params.put("inTime", getInTime());
			params.put("phoneModel", getPhoneModel());
			params.put("phoneSize", getPhoneSize());
		} catch (Exception e) {
			Lg.error(e);
		}
		
		postData(params);
	}
	
	@Override
	protected void analyseData(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		String openfireId=""+json.opt("openfireId");
		String openfireP=""+json.opt("openfireP");
		String userPhoto=""+json.opt("userPhoto");
		String userName=""+json.opt("userName");
		
		debug("登入信息:");
		debug(openfireId);
		
		// Succeeds only when both the id and the password are present.
		if (isNotEmpty(openfireId)&&isNotEmpty(openfireP)) {
			saveParamToDB(CONST_USERNAME, openfireId);
			saveParamToDB(CONST_PASSWORD, openfireP);
			XmlUtils.saveToXml(context, "user_image", userPhoto);
			XmlUtils.saveToXml(context, "userName", userName);
			ret_username=openfireId;
			ret_password=openfireP;
			ret_err="";
		}else{
			error("执行失败,result="+result);
			// ret_err is cleared only on success, so a later failure replaces it while an earlier
			// success leaves it empty.
			ret_err="返回结果执行失败,result="+result;
			saveLog("注册失败", result);
		}
	}
	public static final String CONST_USERNAME = "openfireId";
	public static final String CONST_PASSWORD = "openfireP";
	public String ret_username;
	public String ret_password;
	public String ret_err;
	private static boolean isReging=false;
	
	private String getNickName() {
		return XmlUtils.getFromXml(context, "nickName", "");
	}
	
	/**
	 * The first call records the current time in seconds and persists it, so later registrations
	 * send the same install time.
	 */
	private String getInTime() {
		String inTime=XmlUtils.getFromXml(context, "inTime", "");
		if(isEmpty(inTime)){
			inTime=(System.currentTimeMillis()/1000)+"";
			XmlUtils.saveToXml(context, "inTime", inTime);
		}
		return inTime;
	}
	public void initPhoInfo(){
		// Screen size needs an Activity; for any other Context, width and height are left empty.
		if (!(context instanceof Activity)) {
			mPhoWidth="";
			mPhoHeight="";
		}else{
			try {
				mPhoWidth=ScreenUtils.getInstance(((Activity)context)).getWidth()+"";
				mPhoHeight=ScreenUtils.getInstance(((Activity)context)).getHeight()+"";
			} catch (Exception e) {
				Lg.error(e);
				// If measuring fails, the code falls back to 720 by 1280.
				mPhoWidth="720";
				mPhoHeight="1280";
			}
		}
		mBrand=PhoUtils.getBrand();
		mModel=PhoUtils.getModel();

		XmlUtils.saveToXml(context, "brand", mBrand);
		XmlUtils.saveToXml(context, "model", mModel);
		XmlUtils.saveToXml(context, "phoWidth", mPhoWidth);
		XmlUtils.saveToXml(context, "phoHeight", mPhoHeight);
	}
}
