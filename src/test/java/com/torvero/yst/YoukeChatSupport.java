package com.torvero.yst;

import android.app.Application;

import com.torvero.android.yst.YoukeApi;
import com.torvero.lzzs.TestSupport;
import com.torvero.stubserver.YoukeChat;
import com.torvero.yst.api.Const;
import com.torvero.yst.xmpp.XmppConnUtils;
import com.torvero.yst.xmpp.XmppLogin;
import com.torvero.yst.xmpp.XmppPacketReg;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** What the component's chat tests share: the component started as its host starts it and logged in to XMPP; agents. */
public final class YoukeChatSupport {
    private static Thread.UncaughtExceptionHandler hostHandler;

    private YoukeChatSupport() {
    }

    /** Starts the server and the component (onAppStart on the main thread) and waits for its XMPP login. */
    public static YoukeChat.Device start() {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        hostHandler = Thread.getDefaultUncaughtExceptionHandler();
        // the component's XMPP singletons outlive a test (and keep its Application, whose database they would write):
        // start from a closed connection and new singletons, as in a new process
        XmppLogin.LOGIN_STATUS = 0;
        XmppConnUtils.getInstance(app).closeConnect();
        forget(XmppLogin.class, "instance");
        forget(XmppPacketReg.class, "instance");
        // and this test's app folders, found again as at a process start
        Const.SD_PATH = null;
        forget(Const.class, "projectPath");
        YoukeApi.getInstance(app).onAppStart("test-app-key");
        TestSupport.waitFor(() -> XmppLogin.getInstance(app).hasLogin());
        return YoukeChat.device(TestSupport.store(), Const.vilden);
    }

    private static void forget(Class<?> type, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Puts back the host's crash handler that onAppStart replaced. */
    public static void stop() {
        Thread.setDefaultUncaughtExceptionHandler(hostHandler);
    }

    /** A second XMPP session, logged in as the agent (the account is made on the XMPP server if missing). */
    public static XMPPConnection agent(String openfireId) throws Exception {
        YoukeChat.xmppAccount(openfireId, openfireId + "-pw");
        ConnectionConfiguration config = new ConnectionConfiguration(YoukeChat.XMPP_HOST, YoukeChat.XMPP_PORT);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        config.setReconnectionAllowed(false);
        XMPPConnection c = new XMPPConnection(config);
        c.connect();
        c.login(openfireId, openfireId + "-pw", "desk");
        return c;
    }
}
