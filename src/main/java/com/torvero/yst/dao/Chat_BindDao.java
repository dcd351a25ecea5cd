/*
 * Binds an app-side user id and profile to the current guest id on the server. postData stores the
 * profile fields; if getUserNo() is still empty it rechecks twice, 3 s apart, before giving up,
 * otherwise it calls loadData. exec builds a ptopBind request from the stored fields, posts it and
 * saves the uid and its MD5 bind id in preferences, which the static helpers read or clear.
 * analyseData walks the reply's chat array and logs each entry.
 */
package com.torvero.yst.dao;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.torvero.yst.api.Const;
import com.torvero.yst.utils.Md5Util;
import com.torvero.yst.utils.XmlUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Chat_BindDao extends Yst_BaseDao  {
	public static Chat_BindDao mChat_BindDao;
	private int tryCnt = 1;
	private String uid,userPhoto,userName,tell,qq,email,otherText;
	public final static String BIND_MY_UID = "bind_myuid";
	public final static String BIND_MD5_UID = "bind_md5uid";
	
	public static String getMyUID(Context context) {
		return XmlUtils.getFromXml(context, BIND_MY_UID, "");
	}
	public static String getMyMD5UID(Context context) {
		return XmlUtils.getFromXml(context, BIND_MD5_UID, "");
	}
	
	public static void unBindUid(Context context) {
		XmlUtils.saveToXml(context, BIND_MY_UID, "");
		XmlUtils.saveToXml(context, BIND_MD5_UID, "");
	}
	
	public static boolean isBindUid(Context context) {
		String myUID = getMyUID(context);
		if( myUID==null|| myUID.length()==0 || "null".equalsIgnoreCase(myUID)) return false;
		return true;
	} 
	
	public Chat_BindDao(Context context) {
		super(context, null, null);
	}
	/**
	 * The single instance keeps the context from the first call; later contexts are ignored.
	 */
	public static Chat_BindDao getIntance(Context context) {
		if( mChat_BindDao==null) {
			mChat_BindDao = new Chat_BindDao(context);
		}
		return mChat_BindDao;
	}

	public void postData(String uid, String userName, String userPhoto, String tell, String qq, String email, String otherText, 
			IDaoCallback callback){
		this.debug("bind uid:" +uid);
		this.uid = uid;
		this.userPhoto = userPhoto;
		this.userName = userName;
		this.tell = tell;
		this.qq = qq;
		this.email = email;
		this.otherText = otherText;
		if( this.isEmpty(this.getUserNo())) {
			tryCnt = 1;
			waitAndLoadData(callback);
			return ;
		}
		loadData(callback);
	}
	
	//加载用户ID
	private void waitAndLoadData(final IDaoCallback callback){
		// tryCnt starts at 1 and is incremented before the check. That allows two delayed rechecks
		// 3 s apart, giving up on the third call. postData resets it before each wait.
		tryCnt++;
		if( tryCnt > 3) {
			if( this.isEmpty(this.getUserNo())){
				System.out.println("绑定用户ID失败，没注册成功哦，请检查zpf_yst_app_key!");
				Log.e("youke", "绑定用户ID失败，没注册成功哦，请检查zpf_yst_app_key!");
				return;
			}else {
				System.out.println("绑定用户ID失败，请重新进入试试!");
				Log.e("youke", "绑定用户ID失败，请重新进入试试!");
				return ;
			}
		}
		// new Handler() binds to the calling thread's Looper, so postData must run on a thread
		// that has one.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (Chat_BindDao.this.isEmpty(Chat_BindDao.this.getUserNo())) {
					Chat_BindDao.this.waitAndLoadData(callback);
				} else {
					loadData(callback);
				} 
			}
		},3000);
	}

	@Override
	public void exec() throws Exception {
		Map<String, String> datas = new HashMap<String, String>();
		datas.put("action", "ptopBind");  
		datas.put("viIden", Const.vilden);  //供应商标识
		datas.put("comId", Const.comId);  //公司ID
		datas.put("guestId", this.getUserNo());  //访客id
		datas.put("actionTime", ""+System.currentTimeMillis()/1000);  //时间戳
		// The bind id is the MD5 of comId followed by uid; the same value is saved locally below.
		String bindMD5UID = Md5Util.getMD5Str( Const.comId+this.uid );
		datas.put("bindIden", bindMD5UID);  //绑定标识
		datas.put("userPhoto", this.userPhoto);  //头像
		datas.put("name", this.userName);  //昵称
		datas.put("tell", this.tell);  //电话号
		datas.put("qq", this.qq);  //qq
		datas.put("email", this.email);  //邮箱
		datas.put("otherText", this.otherText);  //其他信息
		postData(datas);
		
		// Saved after postData returns; nothing here checks the server reply first.
		XmlUtils.saveToXml(context, Chat_BindDao.BIND_MY_UID, this.uid);
		XmlUtils.saveToXml(context, Chat_BindDao.BIND_MD5_UID, bindMD5UID);
	}
	@Override
	protected void analyseData(String data) throws JSONException {
		JSONObject jobj = new JSONObject(data);
		String ptopBind = jobj.optString("chat");
		jobj.optString("type");
		debug("status:" +jobj.optString("status"));
		if( ptopBind!= null && ptopBind.length()>0) {
			JSONArray jarr = new JSONArray(ptopBind);
			for( int i=0; i<jarr.length(); i++) {
				// Each array element must be a JSON object or the cast throws; analyseJObj only
				// logs the fields.
				JSONObject temp =(JSONObject ) jarr.get(i);
				if( temp!= null ) {
					analyseJObj(temp);
				}
			}
		}
	}
	
	private void analyseJObj(JSONObject temp){
		String ptopid = temp.optString("ptopid");  //原生p2p标识
		String openfireId = ""+temp.optString("openfireId"); //openfire标识
		String userPhoto = ""+temp.optString("userPhoto");  //绑定头像
		String name = ""+temp.optString("name");  //绑定昵称
		String tell = ""+temp.optString("tell");  //绑定电话号码
        String email = ""+temp.optString("email");   //绑定邮箱
        String qq = ""+temp.optString("qq");  //绑定qq
        String otherText = ""+temp.optString("otherText");  //其他信息
        String status = ""+temp.optString("status");  //状态
        debug( ptopid+","+openfireId+",user info:" + name+","+userPhoto+","+tell+","+email+","+otherText);
	}
	
	
	
}
