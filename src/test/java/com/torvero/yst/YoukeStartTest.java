package com.torvero.yst;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.app.Application;
import android.content.Intent;

import com.torvero.android.yst.YoukeApi;
import com.torvero.lzzs.TestSupport;
import com.torvero.stubserver.YoukeChat;
import com.torvero.yst.api.Const;
import com.torvero.yst.service.Yst_TimeService;
import com.torvero.yst.utils.Md5Util;
import com.torvero.yst.xmpp.XmppConnUtils;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The component's start registers the device and logs in to XMPP; binding the host's user; crash reports. */
@RunWith(RobolectricTestRunner.class)
public class YoukeStartTest {
    @Rule
    public final TestRule settle = TestSupport.settle();

    private Thread.UncaughtExceptionHandler original;

    @Before
    public void setUp() {
        original = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void tearDown() {
        YoukeChatSupport.stop();
        Thread.setDefaultUncaughtExceptionHandler(original);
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

    @Test
    public void bindUidRecordsTheHostUserOnTheServer() {
        Application app = RuntimeEnvironment.getApplication();
        YoukeChat.Device device = YoukeChatSupport.start();
        List<Boolean> answers = new CopyOnWriteArrayList<>();
        YoukeApi.getInstance(app).bindUid("u1001", "张三", "http://127.0.0.1/u1001.png", "13800000000", "12345",
                "zhang@example.com", "VIP学员", (ok, data) -> answers.add(ok));

        TestSupport.waitFor(() -> !answers.isEmpty());
        assertTrue(answers.get(0));
        assertEquals(Md5Util.getMD5Str("test-app-key" + "u1001"), device.bindIden);
        assertEquals("张三", device.name);
        assertEquals("13800000000", device.tell);
        assertEquals("zhang@example.com", device.email);
        assertEquals("VIP学员", device.otherText);
    }

    @Test
    public void crashIsReportedToTheLogServerAtTheNextStart() {
        Application app = RuntimeEnvironment.getApplication();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        YoukeChatSupport.start();

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("测试崩溃"));
        assertEquals(1, app.getFilesDir().list((dir, name) -> name.endsWith(".cr")).length);

        YoukeApi.getInstance(app).onAppStart("test-app-key");
        TestSupport.waitFor(() -> {
            for (Map<String, String> log : YoukeChat.logs(TestSupport.store())) {
                if (log.get("url").contains("IllegalStateException: 测试崩溃")) {
                    return "youke".equals(log.get("projectName")) && "exception".equals(log.get("projectType"));
                }
            }
            return false;
        });
        TestSupport.waitFor(() -> app.getFilesDir().list((dir, name) -> name.endsWith(".cr")).length == 0);
    }
}
