package com.torvero.android.yst.ui.utils;

import org.junit.Rule;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.torvero.android.yst.ui.chat.ActivityChat;
import com.torvero.android.yst.ui.tips.ActivityTips;
import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.stubserver.YoukeService;
import com.torvero.yst.YoukeServiceSupport;
import com.torvero.yst.api.Const;
import com.torvero.yst.dao.Chat_GetScheduleModeDao;
import com.torvero.yst.dao.goods.GoodsInfoDao;
import com.torvero.yst.dao.goods.beans.GoodsInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods the host tracks are stored, sent when customer service opens and recorded for the agent; a tip counts. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTrackingTest {
    @Rule
    public final YoukeServiceSupport.Component component = new YoukeServiceSupport.Component();

    @After
    public void tearDown() {
        Chat_GetScheduleModeDao.showFirst = null;
    }

    private static Map<String, String> posted(String action, String key, String value) {
        for (YoukeService.Post p : YoukeService.posts(TestSupport.store(), action)) {
            if (value.equals(p.fields.get(key))) return p.fields;
        }
        return null;
    }

    @Test
    public void visitedGoodsAreStoredAndSent() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // goods another user of this device visited are not in this guest's track
        String me = Const.sta_userNo;
        Const.sta_userNo = "another-guest";
        GoodsUtils.visitGoods(host, "x1", "其他用户的课程", "99", "", "", "", "", "", "", "");
        Const.sta_userNo = me;
        GoodsUtils.visitGoods(host, "g1", "MBA全程班", "1980", TestSupport.server().base() + "/files/g1.png",
                "张三", "", "13800000000", "me@example.com", "12345", "");
        GoodsInfo stored = GoodsInfoDao.getInstance(host).getData("g1");
        assertNotNull(stored);

        GoodsUtils.showChatActivity(host, null);
        // the track is posted 2 s after customer service is asked for
        TestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return posted("putTMT", "tableType", "track") != null;
        });
        Map<String, String> track = posted("putTMT", "tableType", "track");
        assertEquals(component.guest, track.get("guestId"));
        assertTrue(track.get("content"), track.get("content").contains("\"id\":\"g1\""));
        assertTrue(track.get("content"), track.get("content").contains("MBA全程班"));
        assertFalse(track.get("content"), track.get("content").contains("\"id\":\"x1\""));
        TestSupport.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(ActivityChat.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // the chat with the agent records the goods for the agent (its goods card waits for the XMPP login)
        Chat_GetScheduleModeDao.showFirst = Chat_GetScheduleModeDao.CUSTOMER;
        YoukeService.Agent agent = YoukeService.agents(TestSupport.store()).get(0);
        Intent open = new Intent(host, ActivityChat.class).putExtra("no", agent.openfireId).putExtra("name", agent.name)
                .putExtra("img", agent.userPhoto).putExtra("tell", agent.tell).putExtra("online", "1");
        Robolectric.buildActivity(ActivityChat.class, open).setup();
        TestSupport.waitFor(() -> posted("putRecordCustom", "rid", "g1") != null);
        assertEquals("goods", posted("putRecordCustom", "rid", "g1").get("rt"));
    }

    @Test
    public void orderIsRecordedForTheAgent() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsUtils.visitOrder(host, "o1", "2026-12-18 10:00", "MBA全程班订单", "1980", TestSupport.server().base() + "/files/g1.png");
        Chat_GetScheduleModeDao.showFirst = Chat_GetScheduleModeDao.CUSTOMER;
        YoukeService.Agent agent = YoukeService.agents(TestSupport.store()).get(0);
        Intent open = new Intent(host, ActivityChat.class).putExtra("no", agent.openfireId).putExtra("name", agent.name)
                .putExtra("img", agent.userPhoto).putExtra("tell", agent.tell).putExtra("online", "1");
        Robolectric.buildActivity(ActivityChat.class, open).setup();
        TestSupport.waitFor(() -> posted("putRecordCustom", "rt", "order") != null);
        assertEquals("o1", posted("putRecordCustom", "rt", "order").get("rid"));
    }

    @Test
    public void reminderTipShowsItsTextAndIsCounted() {
        Intent tip = new Intent(RuntimeEnvironment.getApplication(), ActivityTips.class)
                .putExtra("kind", "2").putExtra("msg", "您浏览的课程有优惠").putExtra("pos", "3");
        ActivityTips a = Robolectric.buildActivity(ActivityTips.class, tip).setup().get();
        assertEquals("您浏览的课程有优惠", ((TextView) a.findViewById(R.id.yst_title)).getText().toString());
        TestSupport.waitFor(() -> posted("putRemindSum", "tableType", "remind") != null);
        assertEquals("1", posted("putRemindSum", "tableType", "remind").get("c"));

        TestSupport.click(a.findViewById(R.id.yst_btn_call));
        assertTrue(a.isFinishing());
    }
}
