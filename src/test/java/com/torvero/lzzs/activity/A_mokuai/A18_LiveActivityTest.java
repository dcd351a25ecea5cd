package com.torvero.lzzs.activity.A_mokuai;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.content.Intent;
import android.view.View;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.torvero.lzzs.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A live room from the live centre plays its stream, full screen too; an unbought room plays its trial, then offers to buy. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class A18_LiveActivityTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    private static A18_LiveActivity openRoom(int tab, Store.Live live, String typeTitle) {
        A25_LiveCenterActivity a25 = LiveScreens.openCentre();
        Intent intent = LiveScreens.tapRow(a25, LiveScreens.list(a25, tab, typeTitle), live.title);
        assertEquals(A18_LiveActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(A18_LiveActivity.class, intent).setup().get();
    }

    private static String streamUrl(Store.Live live) {
        return TestSupport.server().base() + "/files/live/" + live.id + ".flv";
    }

    @Test
    public void roomPlaysTheStreamAndGoesFullScreen() {
        LiveScreens.signIn();
        Store.Live live = TestSupport.store().live("1"); // free, on air
        A18_LiveActivity a18 = openRoom(LiveScreens.ONLINE, live, "数学");
        assertEquals(live.title, LiveScreens.text(a18, R.id.header_tv_center));
        assertEquals(live.user_num + "人观看", LiveScreens.text(a18, R.id.watch_number));
        assertEquals(streamUrl(live), LiveScreens.stream(a18));
        assertEquals(View.GONE, a18.findViewById(R.id.ll_hint).getVisibility());

        click(a18.findViewById(R.id.iv_all_screen));
        Intent full = LiveScreens.started(a18, AllScreenActivity.class);
        assertEquals(streamUrl(live), full.getStringExtra("LiveUrl"));
        AllScreenActivity all = Robolectric.buildActivity(AllScreenActivity.class, full).setup().get();
        assertEquals(streamUrl(live), LiveScreens.stream(all));
        click(all.findViewById(R.id.iv_all_screen));
        assertTrue(all.isFinishing());
    }

    @Test
    public void unboughtRoomPlaysItsTrialThenOffersToBuy() {
        LiveScreens.signIn();
        Store.Live live = TestSupport.store().live("2"); // 5 trial minutes, not started yet
        A18_LiveActivity a18 = openRoom(LiveScreens.BOOKED, live, "数学");
        assertEquals(streamUrl(live), LiveScreens.stream(a18));
        assertEquals(View.GONE, a18.findViewById(R.id.ll_hint).getVisibility());
        assertEquals(View.GONE, a18.findViewById(R.id.iv_all_screen).getVisibility());

        ShadowLooper.idleMainLooper(Integer.parseInt(live.trialtime), TimeUnit.MINUTES);
        assertNull(LiveScreens.stream(a18));
        assertTrue(LiveScreens.shown(a18).contains("购买后可观看直播\n"));
        click(a18.findViewById(R.id.buy));
        Intent pay = LiveScreens.started(a18, A22_PayForLiveActivity.class);
        assertEquals(live.id, pay.getStringExtra("live_id"));
        assertEquals(live.tid, pay.getStringExtra("tid"));
        assertEquals(live.promotion_price, pay.getStringExtra("price"));
        assertEquals(live.title, pay.getStringExtra("title"));
    }
}
