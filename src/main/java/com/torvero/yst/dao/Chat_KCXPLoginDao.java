/*
 * Logs a user in against a trading backend and copies the account fields of the reply into public
 * fields. postData(user, pwd, callback) stores the credentials and calls loadData. exec packs them
 * into a comma-separated key:value string with fixed values for the other keys and sends it
 * through postData(String, String). That overload posts the string, logs the raw reply and parses
 * it as a JSON array. An element whose CODE is not "0" raises an exception, and an element with no
 * CODE is read as the account record.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.utils.HttpJsonUtils;
import com.torvero.yst.utils.Lg;

import org.json.JSONArray;
import org.json.JSONObject;

/** KCXP 登录
 * 
 */
public class Chat_KCXPLoginDao extends Yst_BaseDao {
	/**
	 * Set by postData before loadData runs; exec reads both.
	 */
	private String user;
	private String pwd;
	
	/**机构编号 */
	public  String orgid;
	/**登陆用户名 */
	public  String name;
	public  String guestid;
	/** 客户编号*/
	public  String custid;
	/**客户名称 */
	public  String custname;
	/**客户属性(个人：1 机构：2 产品：3)*/
	public  String custprop;
	public  String singleflag;
	/**交易密码校验(是:1  否：0）*/
	public  String checkpwdflag;
	/**上次登录日期*/
	public  String lastlogindate;
	/**上次登录时间*/
	public  String lastlogintime;
	/**上次登录ip*/
	public  String lastloginip;
	/**上次登录地点（mac 地址） */
	public  String lastloginmac;
	/**股东代码（多个以逗号分割）*/
	public String secuid;
	/**资金账户*/
	public String fundid;
	/**市场英文简称（多市场以逗号分割）*/
	public String market;
	
	
	public Chat_KCXPLoginDao(Context context ) {
		super(context, null, null); 
	}
	 
	
	public void postData(String user,String pwd,IDaoCallback callback) {
		this.user = user;
		this.pwd = pwd;
		loadData(callback); 
	} 
	
	@Override
	public void exec() throws Exception {
		/**funcid 	功能 ID
		 *custid 客户号
		 *custorgid 机构 Id 
		 *trdpwd  交易密码
		 *orgid 分支机构号 
		 *netaddr IP 地址 
		 *operway 5：web
		 *ext  扩展域 
		 *custcert 客户证书加密码信息 
		 *inputtype(X:  手机  Q：钱包  Z：理财通）
		 *inputid  手机号或钱包号  理财通账号
		 */
		postData("funcid:410301,custid:,custorgid:,trdpwd:"+pwd+",orgid:,netaddr:192.168.20.20,operway:5,ext:0,custcert:,inputtype:Z,inputid:"+user
				,"http://203.0.113.25/sphinx_api.php");
	}  
	
	/**
	 * A null or empty url falls back to the default mobile API endpoint.
	 */
	protected void postData(String params,String url) throws Exception {
		if(url == null || url.length()==0 ){
			url = "http://api.service.example/mobileapi.php";
		}
		String result = HttpJsonUtils.post(url, params);
		debug("返回结果:"+result);
		saveLog("KCXP", "KCXP login结果:"+result);
		if (isNotEmpty(result)) {
			// Only a reply wrapped in [ ] is parsed; any other non-empty text is skipped, and
			// fields from an earlier call stay as they were.
			if (result.startsWith("[") && result.endsWith("]")) {
				JSONArray data = new JSONArray(result);
				for(int i=0;i<data.length();i++){
					JSONObject child = data.getJSONObject(i);
					Lg.debug("data child: "+child);
					// optString gives "" when CODE is absent, so isNotEmpty separates status
					// elements from data elements.
					String code = child.optString("CODE");
					if(isNotEmpty(code)){ 
						// "0" passes; any other code, e.g. "-1", throws and stops parsing of the
						// remaining elements.
						if("0".equals(code)){ //登陆成功 
							
						}else{
							throw new Exception("登陆失败!");
						}
					} else {
						// getString throws if a key is missing, so a partial record aborts with
						// the earlier fields already overwritten.
						custid = child.getString("custid");
						custprop = child.getString("custprop");
						market = child.getString("market");
						secuid = child.getString("secuid");
						
						
						name = child.getString("name");
						fundid = child.getString("fundid"); 
						custname = child.getString("custname"); 
						orgid = child.getString("orgid");
						singleflag = child.getString("singleflag"); 
						checkpwdflag = child.getString("checkpwdflag");
						lastlogindate = child.getString("lastlogindate");
						lastlogintime = child.getString("lastlogintime");
						lastloginip = child.getString("lastloginip");
						lastloginmac = child.getString("lastloginmac");  
					}
					
				}
			}
			
		} else {
			 
 			// An empty reply goes to error with an empty message, and the url is then written to
 			// the log.
 			error("");
 			saveLog("返回exception结果: ", result+",  "+url);
			 
		} 
	}
	
	

}
