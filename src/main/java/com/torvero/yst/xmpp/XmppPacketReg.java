package com.torvero.yst.xmpp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torvero.yst.api.Const;
import com.torvero.yst.dao.ChatMsgListDao;
import com.torvero.yst.dao.PutTmtDao;
import com.torvero.yst.dao.Yst_BaseDao;
import com.torvero.yst.dao.beans.SendHideChatTools;
import com.torvero.yst.dao.sys.AppConnDao;
import com.torvero.yst.listener.ListenerManager;
import com.torvero.yst.listener.NotiListener;
import com.torvero.yst.utils.DateUtils;
import com.torvero.yst.utils.Lg;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

import java.util.Date;

/**
 * 收到的XMPP消息的分发:
 * 服务器要数据的协议(足迹/位置/统计) 直接用 putTMT 回交;
 * 回执、在线/离线和带 type 的协议 交给 onOtherMsg;
 * 其他的是聊天消息: 存入 ChatMsgList, 发通知, 交给 onSingleChatMsg.
 * 监听器在主线程被调用.
 */
public class XmppPacketReg implements PacketListener {
    private static XmppPacketReg instance;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private XMPPConnection mConnection;

    private XmppPacketReg(Context context) {
        this.context = context;
    }

    public static synchronized XmppPacketReg getInstance(Context context) {
        if (instance == null) {
            instance = new XmppPacketReg(context);
        }
        return instance;
    }

    /** 在当前连接上监听消息(重复调用只留一个). */
    public synchronized void regMsgListener() {
        unRegListener();
        mConnection = XmppConnUtils.getInstance(context).getConnectObj();
        mConnection.addPacketListener(this, new PacketTypeFilter(Message.class));
    }

    public synchronized void unRegListener() {
        if (mConnection != null) {
            mConnection.removePacketListener(this);
            mConnection = null;
        }
    }

    @Override
    public void processPacket(Packet packet) {
        final Message message = (Message) packet;
        final String body = message.getBody();
        if (body == null) {
            return;
        }
        final String fromUser = StringUtils.parseName(message.getFrom());
        final String msgId = message.getPacketID() == null ? "" : message.getPacketID();
        final String date = DateUtils.formatDateTime(new Date());

        if (message.getType() == Message.Type.error) {
            post(new Runnable() {
                @Override
                public void run() {
                    ListenerManager.getInstance().onFailed(msgId, body);
                }
            });
            return;
        }
        if (answerServerRequest(body)) {
            return;
        }
        if (isOtherMsg(message, body)) {
            if (ChatProtocol.CHAT_PRO_ONLINE.equals(body) || ChatProtocol.CHAT_PRO_OFFLINE.equals(body)) {
                // 在线状态不是回执
            } else if (msgId.length() > 0) {
                new ChatMsgListDao(context).updateHasRec(msgId);
            }
            final String type = message.getType().name();
            final String name = String.valueOf(message.getProperty("userName"));
            post(new Runnable() {
                @Override
                public void run() {
                    ListenerManager.getInstance().onOtherMsg(type, fromUser, msgId, body, name, date);
                }
            });
            return;
        }

        // 主题为 "发送方MD5_接收方MD5"
        String subject = message.getSubject() == null ? "" : message.getSubject();
        int i = subject.indexOf('_');
        final String fromMd5 = i > 0 ? subject.substring(0, i) : "";
        final String toMd5 = i > 0 ? subject.substring(i + 1) : "";
        String myUser = Const.sta_userNo == null ? "" : Const.sta_userNo;
        new ChatMsgListDao(context).insertRecMsg(fromUser, myUser, body, msgId, fromMd5, toMd5);
        post(new Runnable() {
            @Override
            public void run() {
                NotiListener.showNotification(context, fromUser, fromMd5, body, false, NotiListener.Noti_type.CHAT_SERVER);
                ListenerManager.getInstance().onSingleChatMsg(fromUser, fromMd5, msgId, body, date, toMd5);
            }
        });
    }

    /** 回执、在线/离线、headline 和不显示在界面的协议(转接、结束会话、邀请也在其中). */
    private boolean isOtherMsg(Message message, String body) {
        return message.getType() == Message.Type.headline
                || ChatProtocol.CHAT_PRO_ONLINE.equals(body)
                || ChatProtocol.CHAT_PRO_OFFLINE.equals(body)
                || "[已收到]".equals(body)
                || ChatProtocol.isTransfer(body)
                || ChatProtocol.isEndSession(body)
                || ChatProtocol.isInvite(body)
                || ChatProtocol.isHideProtocol(body);
    }

    /** 服务器要足迹、位置或统计时交回去; 是这类请求时返回true. */
    private boolean answerServerRequest(String body) {
        PutTmtDao.TmtType type;
        String content;
        if (ChatProtocol.isGetTrack(body)) {
            type = PutTmtDao.TmtType.track;
            content = "" + SendHideChatTools.getIntance(context).getGoodsTractData();
        } else if (ChatProtocol.isGetLocal(body) || ChatProtocol.isGetPositionTrack(body)) {
            type = PutTmtDao.TmtType.map;
            content = AppConnDao.getInstance(context).getLastLocation();
        } else if (ChatProtocol.isGetAppTotal(body)) {
            type = PutTmtDao.TmtType.total;
            content = "" + SendHideChatTools.getIntance(context).getAppStartInfo();
        } else {
            return false;
        }
        final PutTmtDao.TmtType t = type;
        final String c = content;
        post(new Runnable() {
            @Override
            public void run() {
                PutTmtDao.getIntance(context).postData(t, c, new Yst_BaseDao.IDaoCallback() {
                    @Override
                    public void exec(boolean isOk, Object data) {
                        if (!isOk) {
                            Lg.error("putTMT " + t + ": " + data);
                        }
                    }
                });
            }
        });
        return true;
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
