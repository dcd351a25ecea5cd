/*
 * Registers the device through RegisterDeviceToServerDao, then logs in with the credentials it
 * returns. The constructor calls initKey when Const.comId is empty. regToServer runs the DAO on a
 * background thread and returns through a Handler bound to the calling thread's Looper, so login
 * runs on that thread.
 */
package com.torvero.yst.api.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torvero.android.yst.YoukeApi;
import com.torvero.yst.api.BaseApi;
import com.torvero.yst.api.Const;
import com.torvero.yst.dao.RegisterDeviceToServerDao;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.StringUtils;
import com.torvero.yst.xmpp.XmppLogin;

/**
 * 注册到自已的服务器
 */
public class RegServer {
	Context context;
	RegisterDeviceToServerDao daoRegDev;

	public RegServer(Context context){
		this.context = context;
		daoRegDev = new RegisterDeviceToServerDao(context);
		if(Const.comId == null || Const.comId.length()==0){
			YoukeApi.getInstance(context).initKey();
		}
	}
	
	/**
	 * 注册到服务器.
	 */
	public void regToServer(){
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				// The message code and payload are ignored: success is judged only by whether the
				// DAO filled ret_username and ret_password, so a failed exec also ends here and
				// stops.
				if (StringUtils.isEmpty(daoRegDev.ret_username) || StringUtils.isEmpty(daoRegDev.ret_password)) {
					System.out.println("注册失败，请检查app_key是否正确!");
					Log.e("youke", "注册失败，请检查app_key是否正确!");
					return;
				}
				login(daoRegDev.ret_username, daoRegDev.ret_password);
				if(Const.debug) daoRegDev.saveLog("reg", daoRegDev.ret_username);
			}
		};

		hasReg();
		// 注意要开启一个线程.
		new Thread() {
			@Override
			public void run() {
				try {
					daoRegDev.exec();
					handler.sendEmptyMessage(NO_REG);
				} catch (Exception e) {
					Lg.error(e);
					e.printStackTrace();
					// A failure still sends a message, so the handler runs and reports the missing
					// credentials.
					handler.sendMessage(handler.obtainMessage(NO_REG, e.toString()));
				}
			};
		}.start();
	}
	
	private static final int HAS_REG = 0;
	private static final int NO_REG = 1;
	
	/**
	 * 是否注册过
	 */
	public boolean hasReg(){
		String userid = XmppLogin.getInstance(context).getLoginId();
		String psw = XmppLogin.getInstance(context).getLoginPwd();
		if(!StringUtils.isEmpty(userid) && !StringUtils.isEmpty(psw)) return true;
		else return false;
	}
	
	private void login(String username, String password){
		// Login is skipped without notice while BaseApi.instance is unset.
		if(BaseApi.instance == null) return;
		BaseApi.instance.login(username, password, null, new BaseApi.LoginListener() {

			@Override
			public void onSucess() {
				Lg.debug("sucess login to server");
			}

			@Override
			public void onFailed(int errCode, String err) {
				Lg.debug(err);
			}});
	}
}
