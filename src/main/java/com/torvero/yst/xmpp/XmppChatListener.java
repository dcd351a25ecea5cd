/*
 * Opens one chat on the shared XMPP connection held by XmppConnUtils and passes each message
 * received on it, and on chats the ChatManager reports later, to an IChatIntf callback as sender
 * and body. The expected sequence is constructor, RegListener, any number of sends, then
 * UnRegListener. A single MessageListenerEx instance is shared by all chats, and the chats list
 * records those added through chatCreated so they can be detached. Sending goes as a plain body,
 * as a headline callback packet to a fixed server address, or as a chat packet carrying session
 * properties.
 */
package com.torvero.yst.xmpp;

import android.content.Context;
import android.util.Log;

import com.torvero.yst.api.Const;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.XmlUtils;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

import java.util.ArrayList;
import java.util.List;

public class XmppChatListener implements ChatManagerListener {
	private XMPPConnection mConnection;
	private ChatManager chatmanager;
	private MessageListenerEx msgListener = new MessageListenerEx();
	/**
	 * Guarded by its own monitor. newChat is never in this list, because it is created before this
	 * object registers with the manager, so it is attached and detached separately.
	 */
	private final List<Chat> chats = new ArrayList<Chat>();
	Chat newChat;
	IChatIntf callback;
	Context context;

	public interface IChatIntf {
		public void exec(String user, String msg);
	}

	public XmppChatListener(Context context, String toUser, IChatIntf callback)
			throws XMPPException {
		this.context = context;
		this.callback = callback;
		try {
			mConnection = XmppConnUtils.getInstance(context).getConnectObj();
			chatmanager = mConnection.getChatManager();
			// A bare name gets the connection's service name appended, so "u100" becomes "u100@"
			// plus that name; a name already holding @ is used as is.
			if (toUser.indexOf("@") == -1) {
				toUser += "@" + mConnection.getServiceName();
				debug(toUser);
			}
			// 建立一个对话通道
			newChat = chatmanager.createChat(toUser, null);
		} catch (Exception e) {
			// Any failure, including a null toUser, is logged and rethrown as XMPPException, so no
			// instance exists without having reached createChat.
			error(e);
			throw new XMPPException(e);
		}
	}

	public void RegListener() {
		if (chatmanager != null) {
			if (newChat != null) {
				newChat.addMessageListener(msgListener);
			}
			// Registering with the manager makes chatCreated attach the listener to chats opened
			// later, for example chats started by incoming messages.
			chatmanager.addChatListener(this);// 给聊天通道添加监听器
			debug("__is listener chat........");
		} else {
			error("chatmanager is null!");
		}
	}

	public void UnRegListener() {
		if (newChat != null) {
			chatmanager.removeChatListener(this);
			newChat.removeMessageListener(msgListener);
			// Detaching and clearing happen under the same lock that chatCreated takes, so no chat
			// can be added between them and left with the listener attached.
			synchronized (chats) {
				for (Chat chat : chats) {
					chat.removeMessageListener(msgListener);
				}
				chats.clear();
			}
		} else {
			error("newChat is null!");
		}
	}

	public void sendMsg(String msg) throws XMPPException {
		if (newChat != null) {
			newChat.sendMessage(msg);// 发送聊天消息
			debug("  say:" + msg);
		} else {
			error("newChat is null!");
		}
	}

	public void sendCallbackMsg(String msg, String id, String title)
			throws Exception {
		if (newChat != null) {
			Message msgx = new Message();
			// Sent as a headline to a fixed recipient instead of the chat partner, tagged through
			// the callbackmsg property.
			msgx.setType(Message.Type.headline);
			msgx.setPacketID(id);
			msgx.setTo("server@host.example");
			msgx.setProperty("callbackmsg", "send_by_web_onlyapp");
			// userName comes from stored XML settings with "" as the default, so an unset name is
			// sent as an empty property.
			msgx.setProperty("userName", XmlUtils.getFromXml(context,
					"userName", ""));
			msgx.setBody(msg);
			newChat.sendMessage(msgx);// 发送聊天消息
			Log.e("callback", msgx.toXML().toString());
		} else {
			error("newChat is null!");
		}
	}

	public void sendMsg(String msg, String id, String subject, String sessionId)
			throws Exception {
		if (newChat != null) {
			Message message = new Message();// 创建一个消息
			message.setPacketID(id);
			message.setType(Message.Type.chat);
			if (subject != null && subject.length() > 0) {
				message.setSubject(subject);// 设置消息主题
				debug("  subject:" + subject);
			}
			message.setProperty("callbackmsg", "callbackmsg");
			message.setProperty("sessionId", sessionId);
			message.setProperty("userName", XmlUtils.getFromXml(context,
					"userName", ""));
			// Turns HTML-escaped JSON back into plain JSON and removes the space after colons:
			// {&quot;type&quot;: &quot;goods&quot;} becomes {"type":"goods"}, the exact form
			// ChatProtocol.isGoods searches for. Every ": " in the body is rewritten, including
			// inside text values.
			msg = msg.replaceAll("&quot;", "\"").replaceAll(":&nbsp;", ":")
					.replaceAll(": ", ":");
			message.setBody(msg);// 设置消息内容
			newChat.sendMessage(message);// 在对话通道中发送消息
			// The same replacements are applied to the packet XML for the log only; the packet
			// itself has already been sent.
			Log.e("temp",
					"temp:"
							+ message.toXML().replaceAll("&quot;", "\"")
									.replaceAll(":&nbsp;", ":")
									.replaceAll(": ", ":"));
		} else {
			error("newChat is null!");
		}
	}

	private String getFromUID(String uid) {
		if (uid.indexOf("_") > 0) {
			return uid.substring(0, uid.indexOf("_"));
		}
		return "";
	}

	private String getToUID(String uid) {
		if (uid.indexOf("_") > 0) {
			return uid.substring(uid.indexOf("_") + 1);
		}
		return "";
	}

	@Override
	public void chatCreated(Chat chat, boolean arg1) {// 创建对话时回调方法
		// Each newly created chat gets the shared listener and is recorded so that UnRegListener
		// can detach it.
		chat.addMessageListener(msgListener);// 给对话添加监听器
		synchronized (chats) {
			chats.add(chat);
		}
	}

	/** 定制消息监听器 */
	private class MessageListenerEx implements MessageListener {

		@Override
		public void processMessage(Chat chat, Message message) {
			// app监听到消息时回调
			String reqJSON = message.getFrom() + ":" + message.getBody();
			// reqJSON serves only this log line; the callback receives sender and body separately.
			debug("  rec data:" + reqJSON);

			if (callback != null) {
				callback.exec(message.getFrom(), message.getBody());
			} else {
				error("forget set callback");
			}
		}

	}

	/**
	 * The logging helpers write only when Const.getDebugXmpp() is true, and prefix the class's
	 * simple name.
	 */
	protected void debug(String msg) {
		if (Const.getDebugXmpp()) {
			Lg.debug(getClass().getSimpleName() + ">>    " + msg);
		}
	}

	protected void info(String msg) {
		if (Const.getDebugXmpp()) {
			Lg.info(getClass().getSimpleName() + ">>    " + msg);
		}
	}

	protected void error(String msg) {
		if (Const.getDebugXmpp()) {
			Lg.error(getClass().getSimpleName() + ">>    " + msg);
		}
	}

	protected void error(Exception msg) {
		if (Const.getDebugXmpp()) {
			Lg.error(msg);
		}
	}
}
