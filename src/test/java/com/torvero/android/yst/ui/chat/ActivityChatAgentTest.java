package com.torvero.android.yst.ui.chat;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torvero.android.yst.ui.utils.GoodsUtils;
import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.stubserver.YoukeChat;
import com.torvero.stubserver.YoukeService;
import com.torvero.yst.YoukeChatSupport;
import com.torvero.yst.dao.beans.ChatMsgBean;

import org.jivesoftware.smack.XMPPConnection;
import org.json.JSONObject;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer service opened by the server's schedule mode; a chat with a human agent over XMPP. */
@RunWith(RobolectricTestRunner.class)
public class ActivityChatAgentTest {
    @Rule
    public final TestRule settle = TestSupport.settle();

    private YoukeChat.Device guest;
    private XMPPConnection agent;
    private final List<Message> atAgent = new CopyOnWriteArrayList<>();
    private int sessionsBefore;

    @Before
    public void setUp() throws Exception {
        guest = YoukeChatSupport.start();
        sessionsBefore = YoukeChat.sessions(TestSupport.store()).size();
        agent = YoukeChatSupport.agent(YoukeService.agents(TestSupport.store()).get(0).openfireId);
        // messages the agent was sent while offline (earlier tests) come with a delay stamp: only live ones count
        agent.addPacketListener(p -> {
            if (p.getExtension("delay", "urn:xmpp:delay") == null && p.getExtension("x", "jabber:x:delay") == null) {
                atAgent.add((Message) p);
            }
        }, new PacketTypeFilter(Message.class));
    }

    @After
    public void tearDown() {
        agent.disconnect();
        YoukeChat.schedule(TestSupport.store()).showFirst = "customer";
        YoukeChatSupport.stop();
    }

    /** The host opens customer service from one of its screens; the chat screen GoodsUtils starts is returned. */
    private static ActivityController<ActivityChat> openCustomerService() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsUtils.showChatActivity(host, null);
        TestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityChat.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityChat.class, started).setup();
    }

    private static String shown(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(TestSupport.texts(list.getAdapter().getView(i, null, list)));
        }
        return sb.toString();
    }

    private String agentGot(String part) {
        for (Message m : atAgent) {
            if (m.getBody() != null && m.getBody().contains(part)) return m.getBody();
        }
        return null;
    }

    private void agentSays(String body, String packetId) {
        Message m = new Message(guest.openfireId + "@" + YoukeChat.XMPP_HOST, Message.Type.chat);
        if (packetId != null) m.setPacketID(packetId);
        m.setBody(body);
        agent.sendPacket(m);
    }

    /** The guest's latest chat session opened in this test. */
    private YoukeChat.Session session() {
        List<YoukeChat.Session> all = YoukeChat.sessions(TestSupport.store());
        for (int i = all.size() - 1; i >= sessionsBefore; i--) {
            if (all.get(i).guest.equals(guest.openfireId)) return all.get(i);
        }
        return null;
    }

    @Test
    public void scheduleModeChoosesHumanOrRobotChat() {
        ActivityChat human = openCustomerService().get();
        YoukeService.Agent first = YoukeService.agents(TestSupport.store()).get(0);
        ListView list = human.findViewById(R.id.yst_listView);
        TestSupport.waitFor(() -> shown(list).contains(first.helloText));
        assertEquals(View.VISIBLE, human.findViewById(R.id.yst_layout_send).getVisibility());
        TestSupport.waitFor(() -> session() != null);
        assertEquals(first.openfireId, session().opID);

        YoukeChat.schedule(TestSupport.store()).showFirst = "onlyRobot";
        ActivityChat robot = openCustomerService().get();
        ListView robotList = robot.findViewById(R.id.yst_listView);
        TestSupport.waitFor(() -> shown(robotList).contains("我是小助手"));
        assertEquals(View.GONE, robot.findViewById(R.id.yst_btn_convert_user).getVisibility());
    }

    @Test
    public void chatWithAgentThenEndAndRate() {
        ActivityChat chat = openCustomerService().get();
        ListView list = chat.findViewById(R.id.yst_listView);
        TestSupport.waitFor(() -> session() != null);
        TestSupport.waitFor(() -> agentGot("\"newChat\"") != null);
        assertTrue(agentGot("\"newChat\"").contains("\"sID\":\"" + session().id + "\""));

        EditText input = chat.findViewById(R.id.yst_ed_msg);
        input.setText("我想咨询课程");
        TestSupport.waitFor(() -> agentGot("\"inputState\",\"value\":\"我想咨询课程\"") != null);
        TestSupport.click(chat.findViewById(R.id.yst_btn_send));
        TestSupport.waitFor(() -> atAgent.stream().anyMatch(m -> "我想咨询课程".equals(m.getBody())));
        assertTrue(shown(list).contains("我想咨询课程"));

        ChatMsgBean sent = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof ChatMsgBean && "我想咨询课程".equals(((ChatMsgBean) o).message)) sent = (ChatMsgBean) o;
        }
        ChatMsgBean row = sent;
        agentSays("[已收到]", row.msgId);
        TestSupport.waitFor(() -> row.isDoing == 0);

        agentSays("您好，请问想了解哪门课程？", null);
        TestSupport.waitFor(() -> shown(list).contains("您好，请问想了解哪门课程？"));
        TestSupport.waitFor(() -> !session().responseTime.isEmpty());

        TestSupport.click(chat.findViewById(R.id.yst_btn_back));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.yst_chat_container_endsession).getVisibility());
        TestSupport.click(chat.findViewById(R.id.yst_endsession_check));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.yst_chat_container_pfview).getVisibility());
        TestSupport.click(chat.findViewById(R.id.yst_pf_5));
        assertTrue(chat.isFinishing());
        TestSupport.waitFor(() -> "5".equals(session().evaluate));
        assertEquals("2", session().endMode);
        TestSupport.waitFor(() -> YoukeChat.freed(TestSupport.store()).contains(session().opID));
        TestSupport.waitFor(() -> agentGot("\"endSession\"") != null);
        assertTrue(agentGot("\"endSession\"").contains("\"evaluate\":\"5\""));
    }

    @Test
    public void typingIsSentAsJsonWithTheGuestsNameAndTheAgentEndingLocksTheInput() throws Exception {
        ActivityChat chat = openCustomerService().get();
        TestSupport.waitFor(() -> session() != null);
        TestSupport.waitFor(() -> agentGot("\"newChat\"") != null);
        ((EditText) chat.findViewById(R.id.yst_ed_msg)).setText("\"A\"班");
        TestSupport.waitFor(() -> agentGot("\"inputState\"") != null);
        assertEquals("\"A\"班", new JSONObject(agentGot("\"inputState\"")).getString("value"));
        // it carries the name the server handed out at registration
        String name = guest.name.isEmpty() ? "访客" + guest.openfireId.substring(1, 5) : guest.name;
        assertTrue(atAgent.stream().anyMatch(m -> String.valueOf(m.getBody()).contains("\"inputState\"")
                && name.equals(m.getProperty("userName"))));

        agentSays("{\"type\":\"endSession\",\"fromWhere\":\"pc\"}", null);
        TestSupport.waitFor(() -> "1".equals(session().endMode));
        assertFalse(chat.isFinishing());
        assertEquals("会话已结束", String.valueOf(((EditText) chat.findViewById(R.id.yst_ed_msg)).getHint()));
    }

    @Test
    public void messageWhileAwayNotifiesAndOpensChatWithHistory() {
        ActivityController<ActivityChat> first = openCustomerService();
        TestSupport.waitFor(() -> session() != null);
        first.pause();

        agentSays("课程今晚八点开课", null);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        TestSupport.waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertTrue(String.valueOf(shadowOf(n).getContentText()).contains("课程今晚八点开课"));

        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ActivityChat.class.getName(), open.getComponent().getClassName());
        ActivityChat chat = Robolectric.buildActivity(ActivityChat.class, open).setup().get();
        ListView list = chat.findViewById(R.id.yst_listView);
        TestSupport.waitFor(() -> shown(list).contains("课程今晚八点开课"));
    }
}
