/*
 * Sends a chat message through the YoukeApi singleton, showing a loading dialog for the duration.
 * Its own listener hides the dialog on each of the three outcomes and then forwards the outcome to
 * the caller's listener when one is given.
 */
package com.torvero.android.yst.ui.chat.chatcs;

import android.content.Context;
import android.widget.Toast;

import com.torvero.android.yst.YoukeApi;
import com.torvero.yst.api.BaseApi;
import com.torvero.yst.utils.DialogUtils;
import com.torvero.yst.utils.Lg;

public class MsgSend{
	
	Context context;
	DialogUtils dailog;
	
	public MsgSend(Context context){
		this.context = context;
		dailog = new DialogUtils(context);
	}

	/**
	 * title, msgType and tmpMsgId go straight to the api; callback may be null.
	 */
	public void sendMsg(String title,final String content,final String toJid,String msgType
			,final BaseApi.SendMessageListener callback,final String tmpMsgId){
    	debug("发消息");
		showDailogLoading("正在发送...");
    	YoukeApi.getInstance(context).sendMsg(title, toJid, content, msgType, new BaseApi.SendMessageListener(){
			@Override
			public void onSucess(String tmpMsgId,String content, String toJid) {
				hideDailogLoading();
				if(callback!=null) callback.onSucess(tmpMsgId,content, toJid);
			}
			@Override
			public void onFailed(String tmpMsgId,String content, String toJid,
					String responseString) {
				hideDailogLoading();
				if(callback!=null) callback.onFailed(tmpMsgId,content, toJid, responseString);
			}

			@Override
			public void onBeforeSend(String tmpMsgId,String content, String toJid) {
				// The dialog is already hidden at onBeforeSend, so it stays up only until the api
				// reports that stage.
				hideDailogLoading();
				if(callback!=null) callback.onBeforeSend(tmpMsgId,content, toJid);
			}
		},tmpMsgId);	
	}
	

	protected void showDailogLoading(String title) {
		dailog.showDailogLoading(title);
	}
	protected void hideDailogLoading() {
		dailog.hideDailogLoading();
	}
	protected void showMsg(String string) {
		// Duration 1 is Toast.LENGTH_LONG.
		Toast.makeText(context, string, 1).show();
	}
	protected void debug(String msg) {
		Lg.debug(msg);
	}
	protected void error(Exception e){
		Lg.error(e);
	}
}
