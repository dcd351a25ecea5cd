package com.torvero.yst;

import android.app.Application;
import android.content.Intent;

import com.torvero.lzzs.TestSupport;
import com.torvero.stubserver.YoukeChat;
import com.torvero.yst.api.Const;
import com.torvero.yst.service.Yst_TimeService;
import com.torvero.yst.xmpp.XmppConnUtils;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Y01: the component's start registers the device at yst_server_url and logs in to this machine's XMPP server. */
@RunWith(RobolectricTestRunner.class)
public class YoukeStartTest {

    @After
    public void tearDown() {
        YoukeChatSupport.stop();
    }

    @Test
    public void appStartRegistersDeviceAndLogsInToChat() {
        Application app = RuntimeEnvironment.getApplication();
        YoukeChat.Device device = YoukeChatSupport.start();

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(Yst_TimeService.class.getName(), service.getComponent().getClassName());
        assertEquals("test-app-key", device.comId);
        assertEquals(app.getPackageName(), device.appName);
        XMPPConnection xmpp = XmppConnUtils.getInstance(app).getConnectObj();
        assertTrue(xmpp.isAuthenticated());
        assertEquals(device.openfireId + "@" + YoukeChat.XMPP_HOST + "/youkechat", xmpp.getUser());
        assertEquals(device.openfireId, Const.sta_userNo);
    }
}
