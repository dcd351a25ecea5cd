package com.torvero.lzzs.activity.A_mokuai;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.superplayer.library.SuperPlayer;
import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.TimeUnit;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying for a replay after its trial: an unpaid order from /Buy/livepay and its pay page; once paid, the replay unlocks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class A22_PayForLiveActivityTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    @Test
    public void buyingAReplayOrdersItUnpaidAndAPaidOrderUnlocksIt() {
        Store.User user = LiveScreens.signIn();
        Store.Live live = TestSupport.store().live("4");
        A25_LiveCenterActivity a25 = LiveScreens.openCentre();
        A19_LiveBackActivity a19 = A19_LiveBackActivityTest.openReplay(a25, live, "数学");
        ShadowLooper.idleMainLooper(Integer.parseInt(live.trialtime), TimeUnit.MINUTES);
        click(a19.findViewById(R.id.buy));
        A22_PayForLiveActivity a22 = Robolectric.buildActivity(A22_PayForLiveActivity.class,
                LiveScreens.started(a19, A22_PayForLiveActivity.class)).setup().get();
        assertEquals("支付", LiveScreens.text(a22, R.id.header_tv_center));
        assertEquals(live.title, LiveScreens.text(a22, R.id.one_content));
        assertEquals("时长0分钟", LiveScreens.text(a22, R.id.one_price)); // what the player reported
        assertEquals("共计：¥" + live.promotion_price, LiveScreens.text(a22, R.id.all_price));

        click(a22.findViewById(R.id.go_pay)); // Alipay, the default
        assertEquals("暂未实现，敬请期待！", NewUser.toast());
        assertNull(TestSupport.lastOrder(user));
        click(a22.findViewById(R.id.ll_yinlian));
        click(a22.findViewById(R.id.go_pay));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a22).getNextStartedActivity()) != null);
        assertEquals(PayWebActivity.class.getName(), next[0].getComponent().getClassName());
        Store.Order order = TestSupport.lastOrder(user);
        assertEquals(live.id, order.live);
        assertEquals(live.promotion_price, order.amount);
        assertEquals("4", order.payMethod);
        assertFalse(order.paid);
        String payUrl = TestSupport.server().base() + "/pay/page?order=" + order.id;
        assertEquals(payUrl, next[0].getStringExtra("payUrl"));
        PayWebActivity web = Robolectric.buildActivity(PayWebActivity.class, next[0]).setup().get();
        WebView page = (WebView) ((FrameLayout) web.findViewById(R.id.webview_web_frame)).getChildAt(0);
        assertEquals(payUrl, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, a19.findViewById(R.id.ll_hint).getVisibility());

        // paid: the pay page reports it through its bridge; the pay screens close, the replay plays on, its row opens it bought
        TestSupport.store().markPaid(order.id);
        ReflectionHelpers.callInstanceMethod(shadowOf(page).getJavascriptInterface("lzzsResp"), "onResp",
                ClassParameter.from(String.class, "0"));
        ShadowLooper.idleMainLooper();
        assertTrue(web.isFinishing());
        assertTrue(a22.isFinishing());
        assertEquals(View.GONE, a19.findViewById(R.id.ll_hint).getVisibility());
        SuperPlayer player = a19.findViewById(R.id.view_super_player);
        int at = player.getCurrentPosition();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(at + 10_000, player.getCurrentPosition());
        View list = LiveScreens.list(a25, LiveScreens.REPLAY, "数学");
        waitFor(() -> "1".equals(LiveScreens.tapRow(a25, list, live.title).getStringExtra("buy")));
    }
}
