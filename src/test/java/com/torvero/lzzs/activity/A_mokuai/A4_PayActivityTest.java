package com.torvero.lzzs.activity.A_mokuai;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.activity.D_mokuai.D9_AlreadyBuyActivity;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.wxapi.WXPayEntryActivity;
import com.torvero.stubserver.Store;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.texts;
import static com.torvero.lzzs.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying a course or one video makes an unpaid order on the server and opens its pay page. */
@RunWith(RobolectricTestRunner.class)
public class A4_PayActivityTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void buyingACourseFromItsPageOrdersItAndOpensThePayPage() {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Store.User user = NewUser.signIn();
        final Store.Course course = TestSupport.store().course("1");

        UIController.toA6_PalyActivity(app, course.id, null, "");
        final A6_PalyActivity a6 = Robolectric.buildActivity(A6_PalyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> texts(a6.getWindow().getDecorView()).contains(course.newPrice));
        click(a6.allbuy); // the page's own buy button (the catalogue tab's layout holds a view with the same id)
        Intent toPay = shadowOf(a6).getNextStartedActivity();
        assertEquals(A4_PayActivity.class.getName(), toPay.getComponent().getClassName());

        final A4_PayActivity pay = Robolectric.buildActivity(A4_PayActivity.class, toPay).setup().get();
        waitFor(() -> course.title.equals(text(pay, R.id.one_content)));
        assertEquals("支付", text(pay, R.id.header_tv_center));
        assertEquals("¥" + course.oldPrice, text(pay, R.id.one_price));
        assertEquals("购买：" + Store.videos(course).size() + "课时", text(pay, R.id.one_num));
        assertEquals("共计：¥" + course.oldPrice, text(pay, R.id.all_price));
        assertEquals("使用钱包支付（¥" + user.balance + "）", text(pay, R.id.pay_price));

        click(pay.findViewById(R.id.ll_yinlian));
        click(pay.findViewById(R.id.go_pay));
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(pay).getNextStartedActivity()) != null);
        assertEquals(PayWebActivity.class.getName(), next[0].getComponent().getClassName());
        Store.Order order = TestSupport.lastOrder(user);
        assertEquals(course.id, order.cid);
        assertEquals("", order.vid);
        assertEquals(course.oldPrice, order.amount);
        assertEquals("4", order.payMethod);
        assertEquals("1", order.isUse);
        assertFalse(order.paid);
        String payUrl = TestSupport.server().base() + "/pay/page?order=" + order.id;
        assertEquals(payUrl, next[0].getStringExtra("payUrl"));

        PayWebActivity web = Robolectric.buildActivity(PayWebActivity.class, next[0]).setup().get();
        assertEquals("支付", text(web, R.id.header_tv_center));
        WebView page = (WebView) ((FrameLayout) web.findViewById(R.id.webview_web_frame)).getChildAt(0);
        assertEquals(payUrl, shadowOf(page).getLastLoadedUrl());
    }

    /** Alipay is refused by the screen; WeChat gets the order's sign and reports nothing, so the order stays unpaid until paid. */
    @Test
    public void alipayIsRefusedAndAWeChatOrderStaysUnpaidUntilPaid() throws Exception {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        Store.User user = NewUser.signIn();
        final Store.Course course = TestSupport.store().course("8");
        final Store.Video video = Store.video(course, "802");

        UIController.toA4_PayActivity(app, course.id, video.id, course.title, video.title, video.thePrice, course.picture);
        final A4_PayActivity pay = Robolectric.buildActivity(A4_PayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> video.title.equals(text(pay, R.id.one_price)));
        assertEquals("¥" + video.thePrice, text(pay, R.id.one_num));

        click(pay.findViewById(R.id.go_pay));
        assertEquals("暂未实现，敬请期待！", NewUser.toast());
        assertNull(TestSupport.lastOrder(user));

        click(pay.findViewById(R.id.ll_weixin));
        click(pay.findViewById(R.id.go_pay));
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(pay).getNextStartedActivity()) != null);
        Store.Order order = TestSupport.lastOrder(user);
        assertEquals(Intent.ACTION_VIEW, next[0].getAction());
        assertEquals(TestSupport.server().base() + "/pay/page?order=" + order.id, next[0].getDataString());
        assertTrue(pay.isFinishing());
        assertEquals(video.id, order.vid);
        assertEquals("2", order.payMethod);

        WXPayEntryActivity wxResult = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        assertFalse(wxResult.isFinishing());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertFalse(order.paid);
        JSONObject isBuy = NewUser.ask(user, "/Course/isBuy", "id", course.id, "vid", video.id);
        assertEquals(0, isBuy.getInt("status"));

        TestSupport.store().markPaid(order.id);
        assertEquals(1, NewUser.ask(user, "/Course/isBuy", "id", course.id, "vid", video.id).getInt("status"));
        final Activity bought = Robolectric.buildActivity(D9_AlreadyBuyActivity.class).setup().get();
        waitFor(() -> texts(bought.getWindow().getDecorView()).contains(course.title));
    }
}
