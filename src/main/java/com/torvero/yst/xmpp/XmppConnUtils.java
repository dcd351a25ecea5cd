package com.torvero.yst.xmpp;

import android.content.Context;
import android.os.Handler;

import com.torvero.yst.api.Const;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;

/**
 * XMPP连接(Smack): 服务器默认 127.0.0.1:5222, 可用 setServerIp/setServerPort 改.
 */
public class XmppConnUtils {
    private static XmppConnUtils instance;
    private static String mServerIp = "127.0.0.1";
    private static int mServerPort = 5222;
    private XMPPConnection mConnection;

    private XmppConnUtils() {
    }

    public static synchronized XmppConnUtils getInstance(Context context) {
        if (instance == null) {
            instance = new XmppConnUtils();
        }
        return instance;
    }

    public void setServerIp(String ip) {
        mServerIp = ip;
    }

    public void setServerPort(int port) {
        mServerPort = port;
    }

    public synchronized boolean isConnect() {
        return mConnection != null && mConnection.isConnected();
    }

    /**
     * 连到服务器(已连上时不动). 结果由调用者通过 handler 通知.
     */
    public synchronized void openConnect(Handler handler) throws Exception {
        if (isConnect()) {
            return;
        }
        mConnection = newConnection();
        mConnection.connect();
    }

    public synchronized void closeConnect() {
        if (mConnection != null) {
            try {
                mConnection.disconnect();
            } catch (Exception e) {
                // already closed
            }
            mConnection = null;
        }
    }

    /** 当前的连接(还没连时是一个未连接的对象). */
    public synchronized XMPPConnection getConnectObj() {
        if (mConnection == null) {
            mConnection = newConnection();
        }
        return mConnection;
    }

    private XMPPConnection newConnection() {
        ConnectionConfiguration config = new ConnectionConfiguration(mServerIp, mServerPort);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        config.setReconnectionAllowed(false);
        config.setSendPresence(true);
        config.setDebuggerEnabled(false);
        XMPPConnection.DEBUG_ENABLED = Const.getDebugXmpp();
        return new XMPPConnection(config);
    }
}
