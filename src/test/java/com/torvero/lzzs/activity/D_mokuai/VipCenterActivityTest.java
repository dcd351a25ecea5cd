package com.torvero.lzzs.activity.D_mokuai;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.activity.A_mokuai.PayWebActivity;
import com.torvero.lzzs.activity.MainActivity;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.stubserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.findText;
import static com.torvero.lzzs.TestSupport.texts;
import static com.torvero.lzzs.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The VIP centre from the Me tab: plans from /Buy/returnVip, an unpaid order from /Buy/buyy, paid on the web. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp") // the whole Me menu on screen
public class VipCenterActivityTest {
    @Rule
    public final TestRule settle = TestSupport.settle();

    private Store.User user;
    private List<Store.Order> orders;

    @Before
    public void keepState() {
        TestSupport.server();
        user = TestSupport.store().userByPhone("13800000000");
        synchronized (TestSupport.store()) {
            orders = new ArrayList<>(TestSupport.store().orders);
        }
    }

    @After
    public void restoreState() {
        synchronized (TestSupport.store()) {
            TestSupport.store().orders.retainAll(orders);
            user.isVip = "0";
            user.viptype = "0";
        }
    }

    /** Signed in, the Me tab's 会员中心 entry tapped once the profile has loaded. */
    private static VipCenterActivity openFromMeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.signInSeedUser();
        click(main.findViewById(R.id.main_ll_my));
        waitFor(() -> "MBA学员".contentEquals(((TextView) main.findViewById(R.id.name)).getText()));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the storage permission request made at start
        }
        GridView menu = main.findViewById(R.id.gridView);
        assertEquals("会员中心", ((TextView) menu.getChildAt(8).findViewById(R.id.tv_name)).getText().toString());
        menu.performItemClick(menu.getChildAt(8), 8, 8);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VipCenterActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VipCenterActivity.class, intent).setup().get();
    }

    private static void waitForPlans(VipCenterActivity vip) {
        waitFor(() -> "398.00".contentEquals(((TextView) vip.findViewById(R.id.tv_money1)).getText()));
    }

    /** Taps 立即开通, picks the way to pay and confirms. */
    private static void buyWith(VipCenterActivity vip, String way) {
        click(vip.findViewById(R.id.tv_buy));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        View options = picker.getWindow().getDecorView();
        assertTrue(texts(options).contains("微信\n支付宝\n快捷支付\n"));
        click(findText(options, way));
        click(findText(options, "确认"));
    }

    private List<Store.Order> newOrders() {
        synchronized (TestSupport.store()) {
            List<Store.Order> added = new ArrayList<>(TestSupport.store().orders);
            added.removeAll(orders);
            return added;
        }
    }

    private static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void superMembershipOrderedAndItsPayPageOpened() {
        VipCenterActivity vip = openFromMeTab();
        assertEquals("会员中心", ((TextView) vip.findViewById(R.id.header_tv_center)).getText().toString());
        assertEquals("推荐", ((TextView) vip.findViewById(R.id.header_tv_right)).getText().toString());
        assertEquals("MBA学员", ((TextView) vip.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, vip.findViewById(R.id.tv_type).getVisibility());
        waitForPlans(vip);
        assertEquals("198.00", ((TextView) vip.findViewById(R.id.tv_money)).getText().toString());
        ListView table = vip.findViewById(R.id.listView);
        List<Store.VipFeature> features = TestSupport.store().vipFeatures;
        assertEquals(features.size(), table.getAdapter().getCount());
        View last = table.getAdapter().getView(features.size() - 1, null, table);
        assertEquals(features.get(features.size() - 1).title, ((TextView) last.findViewById(R.id.name)).getText().toString());
        assertEquals(R.mipmap.cha, icon(last, R.id.iv1));
        assertEquals(R.mipmap.cha, icon(last, R.id.iv2));
        assertEquals(R.mipmap.gou, icon(last, R.id.iv3));

        click(vip.findViewById(R.id.rl_supper_vip));
        buyWith(vip, "快捷支付");
        waitFor(() -> shadowOf(vip).peekNextStartedActivity() != null);
        Intent pay = shadowOf(vip).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), pay.getComponent().getClassName());
        List<Store.Order> added = newOrders();
        assertEquals(1, added.size());
        Store.Order o = added.get(0);
        assertEquals(TestSupport.server().base() + "/pay/page?order=" + o.id, pay.getStringExtra("payUrl"));
        assertEquals(user.uid, o.uid);
        assertEquals("3", o.vip);
        assertEquals("", o.cid);
        assertEquals("398.00", o.amount);
        assertEquals("4", o.payMethod);
        assertFalse(o.paid);
        assertEquals("0", user.viptype);
    }

    @Test
    public void weChatOpensThePayLinkOutsideAndAlipayIsNotOffered() {
        VipCenterActivity vip = openFromMeTab();
        waitForPlans(vip);
        buyWith(vip, "支付宝");
        assertEquals("暂未实现，敬请期待！", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        assertTrue(newOrders().isEmpty());

        buyWith(vip, "微信");
        waitFor(vip::isFinishing);
        Intent out = shadowOf(vip).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        Store.Order o = newOrders().get(0);
        assertEquals(TestSupport.server().base() + "/pay/page?order=" + o.id, out.getDataString());
        assertEquals("2", o.vip);
        assertEquals("198.00", o.amount);
        assertEquals("2", o.payMethod);
        assertFalse(o.paid);
    }

    @Test
    public void withoutPhoneOrAsSuperMemberNothingIsOrdered() {
        VipCenterActivity vip = openFromMeTab();
        waitForPlans(vip);
        Context app = RuntimeEnvironment.getApplication();
        CommonFunction.saveLoginInfo(app, "current_user_phone", "");
        buyWith(vip, "快捷支付");
        assertEquals(D7_ChangePhoneActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
        assertTrue(newOrders().isEmpty());

        synchronized (TestSupport.store()) {
            user.isVip = "1";
            user.viptype = "3";
        }
        VipCenterActivity superVip = openFromMeTab();
        waitForPlans(superVip);
        assertEquals(View.VISIBLE, superVip.findViewById(R.id.tv_type).getVisibility());
        assertFalse(superVip.findViewById(R.id.tv_buy).isEnabled());
        assertFalse(superVip.findViewById(R.id.rl_supper_vip).isEnabled());
        click(superVip.findViewById(R.id.tv_buy));
        assertEquals("您已购买全部会员", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(superVip).getNextStartedActivity());
    }
}
