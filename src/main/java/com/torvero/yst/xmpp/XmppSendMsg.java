/*
 * Sends a chat message through one shared instance. sendMsg first checks the network, then
 * notifies the listener and sends through XmppChatListener. On success it stores the message
 * through ChatMsgListDao and reports success. Any exception triggers a reconnect through XmppLogin
 * with the saved credentials and then a single resend, and every failure goes to the listener or
 * to the error log.
 */
package com.torvero.yst.xmpp;

import android.content.Context;

import com.torvero.yst.api.BaseApi;
import com.torvero.yst.api.Const;
import com.torvero.yst.dao.ChatMsgListDao;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.NetUtils;

/**发送消息工作类
 *
 */
public class XmppSendMsg {
	Context context;
	ChatMsgListDao dao_chat;

	/**
	 * Volatile so that the double-checked locking in getInstance never publishes a half-built
	 * instance.
	 */
	private static volatile XmppSendMsg instance;

	private XmppSendMsg(Context context) {
		this.context = context;
		 dao_chat = new ChatMsgListDao(context);
	}

	/**
	 * Only the context passed on the first call is kept; contexts given on later calls are
	 * ignored.
	 */
	public static XmppSendMsg getInstance(Context context) {
		if (instance == null) {
			synchronized (XmppSendMsg.class) {
				if (instance == null) {
					instance = new XmppSendMsg(context);
				}
			}
		}
		return instance;
	}

	/**发送消息的总入口
	 * @param msgId
	 * @param to
	 * @param content
	 * @param type
	 * @param sendMessageListener
	 * @param stamp
	 */
	public synchronized void sendMsg(String msgId,String to,String content,String type,final BaseApi.SendMessageListener sendMessageListener,final String stamp) {
		if (!NetUtils.getInstance(context).isNetworkConnected()) {
			if (sendMessageListener != null) {
				sendMessageListener.onFailed(msgId,to,content,"本地网络异常");
			} else {
				error("本地网络异常");
			}
			return;
		}
		if (sendMessageListener != null) {
			sendMessageListener.onBeforeSend(msgId,to,content);
		}
		try {
			sendMsgToServer(msgId,to,content,type,sendMessageListener,stamp);
		} catch (Exception e) {
			error(e);
			// needConnAndSendMsg always returns true, so every send exception leads to a reconnect
			// and resend, and the else branch is never reached.
			if(needConnAndSendMsg(e+""))
			{
				connAndSendMsg(msgId,to,content,type,sendMessageListener);
			}else
			{
				if(sendMessageListener!=null)
					sendMessageListener.onFailed(msgId,to,content,e+"");
				else
					error(e+"");
			}
		}
	}
	
	/**发送消息到服务器
	 * @param msgId 消息id
	 * @param to 接收方,或者群id
	 * @param content 内容
	 * @param type 消息类型
	 * @param sendMessageListener 发送消息监听器
	 * @param stamp 消息时间戳
	 * @throws Exception
	 */
	private void sendMsgToServer(String msgId,String to,String content,String type,final BaseApi.SendMessageListener sendMessageListener,final String stamp) throws Exception{
		XmppChatListener xmppChatListener = new XmppChatListener(context,to,null);
		xmppChatListener.sendMsg(content, msgId, type, stamp);

		debug("发送消息成功>>>"+msgId+","+to+","+content+",subject="+type);
		// The message is recorded as sent by Const.sta_userNo only after the chat listener returns
		// without throwing.
		dao_chat.insertSendMsg(Const.sta_userNo,to, content, msgId,true,type);

		if (sendMessageListener != null) {
			sendMessageListener.onSucess(msgId,to,content);
		}
	}
	
	/**重新连接进行消息发送
	 * @param msgId
	 * @param to
	 * @param content
	 * @param messageListener
	 */
	private void connAndSendMsg(final String msgId,final String to,final String content, final String type,final BaseApi.SendMessageListener messageListener){
		info("重新连接再发...");
		// The login id and password are read before disconnecting, so the same account can log in
		// again.
		String userName = XmppLogin.getInstance(context).getLoginId();
		String pwd = XmppLogin.getInstance(context).getLoginPwd();
		XmppLogin.getInstance(context).disconnect();
		
		XmppLogin.getInstance(context).login(userName,pwd,new BaseApi.LoginListener() {
			
			@Override
			public void onSucess() {
				debug("连接成功,开始发送消息...");
				try{
					// The resend uses the current time in milliseconds as its stamp instead of the
					// caller's stamp. A failure here is reported and not retried again.
					sendMsgToServer(msgId, to, content, type, messageListener,System.currentTimeMillis()+"");
				}catch(Exception ex){
					if(messageListener!=null)
						messageListener.onFailed(msgId,to,content,ex+"");
					else
						error(ex+"");
				}
			}
			
			@Override
			public void onFailed(int code, String msg) {
				if(messageListener!=null)
					messageListener.onFailed(msgId,to,content,msg);
				else
					error(msg);
			}
		});
	
	}
	
	
	private boolean needConnAndSendMsg(String error) {
		return true;
	}
	
	protected void debug(String msg) {
		if (Const.getDebugXmpp())
			Lg.debug(this.getClass().getSimpleName() + ">>    " + msg);
	}

	protected void info(String msg) {
		if (Const.getDebugXmpp())
			Lg.info(this.getClass().getSimpleName() + ">>    " + msg);
	}

	protected void error(String msg) {
		if (Const.getDebugXmpp())
			Lg.error(this.getClass().getSimpleName() + ">>    " + msg);
	}
	
	protected void error(Exception e) {
		if (Const.getDebugXmpp())
			Lg.error(e);
	}
}
