package com.torvero.lzzs.activity.E_mokuai;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.activity.MainActivity;
import com.torvero.lzzs.fragment.FourFragmen;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.store;
import static com.torvero.lzzs.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with phone and password or through WeChat/QQ; the refusals of the login and register forms. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    static String login(String key) {
        return CommonFunction.getLoginInfo(RuntimeEnvironment.getApplication(), key);
    }

    /** The text of the toast CustomToast shows last (its own view, so ShadowToast's text is empty). */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    static E1_LoginActivity openLogin() {
        TestSupport.server();
        return Robolectric.buildActivity(E1_LoginActivity.class).setup().get();
    }

    /** Types phone and password into E1 and taps 登录. */
    static void typeAndLogIn(E1_LoginActivity e1, String phone, String password) {
        ((EditText) e1.findViewById(R.id.login_user)).setText(phone);
        ((EditText) e1.findViewById(R.id.login_pwd)).setText(password);
        click(e1.findViewById(R.id.login_btn));
    }

    @Test
    public void phoneLoginFromTheMeTabShowsTheUser() {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the storage permission request made at start
        }
        click(main.findViewById(R.id.main_ll_my));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(E1_LoginActivity.class.getName(), next.getComponent().getClassName());
        final E1_LoginActivity e1 = Robolectric.buildActivity(E1_LoginActivity.class, next).setup().get();
        assertEquals("登录", ((TextView) e1.findViewById(R.id.header_tv_center)).getText().toString());

        typeAndLogIn(e1, "13800000000", "123456");
        waitFor(e1::isFinishing);
        Store.User user = store().userByPhone("13800000000");
        assertEquals("yes", login("is_login"));
        assertEquals(user.uid, login("current_user_uid"));
        assertEquals(user.token, login("access_token"));
        assertEquals("13800000000", login("current_user_phone"));
        assertEquals("MBA学员", login("current_user_name"));
        assertEquals(user.usersig, login("usersig"));
        assertEquals("lzzs_" + user.uid, login("identifier"));
        waitFor(() -> ShadowLog.getLogsForTag("JPush").stream().anyMatch(l -> l.msg.equals("Set tag and alias success")));

        click(main.findViewById(R.id.main_ll_my));
        final View root = meTab(main).getView();
        waitFor(() -> "MBA学员".equals(((TextView) root.findViewById(R.id.name)).getText().toString()));
        assertEquals("100.00", ((TextView) root.findViewById(R.id.tv_qianbao)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.type).getVisibility());
        assertEquals(9, ((GridView) root.findViewById(R.id.gridView)).getAdapter().getCount());
    }

    private static FourFragmen meTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FourFragmen) return (FourFragmen) f;
        }
        throw new AssertionError("no Me tab");
    }

    @Test
    public void weChatAndQqEachSignInTheirOwnAccount() {
        String[] uids = new String[3];
        int[] buttons = {R.id.login_weixin, R.id.login_qq, R.id.login_weixin};
        for (int i = 0; i < 3; i++) {
            CommonFunction.clearLogin(RuntimeEnvironment.getApplication());
            final E1_LoginActivity e1 = openLogin();
            click(e1.findViewById(buttons[i]));
            waitFor(e1::isFinishing);
            assertEquals("yes", login("is_login"));
            uids[i] = login("current_user_uid");
            assertEquals(store().users.get(uids[i]).token, login("access_token"));
        }
        assertEquals("stub-weixin-openid", store().users.get(uids[0]).wxOauth);
        assertEquals("stub-qq-openid", store().users.get(uids[1]).qqOauth);
        assertEquals("stub-weixin-user", login("current_user_name"));
        assertNotEquals(uids[0], uids[1]);
        assertEquals(uids[0], uids[2]);
    }

    @Test
    public void loginAndRegisterFormsRefuseBadInput() {
        final E1_LoginActivity e1 = openLogin();
        typeAndLogIn(e1, "1380000", "123456");
        assertEquals("请输入正确的手机号", toast());
        typeAndLogIn(e1, "13800000000", "");
        assertEquals("请输入密码", toast());
        typeAndLogIn(e1, "13800000000", "12345");
        assertEquals("密码不能少于6位", toast());
        typeAndLogIn(e1, "13800000000", "wrong-password");
        waitFor(() -> "手机号或密码错误".equals(toast()));
        assertTrue(!e1.isFinishing() && !"yes".equals(login("is_login")));

        click(e1.findViewById(R.id.header_tv_right));
        E2_RegisterActivity e2 = Robolectric.buildActivity(E2_RegisterActivity.class,
                shadowOf(e1).getNextStartedActivity()).setup().get();
        click(e2.findViewById(R.id.get_code));
        assertEquals("请输入正确的手机号", toast());
        ((EditText) e2.findViewById(R.id.et_phone)).setText("13900000001");
        ((EditText) e2.findViewById(R.id.et_pwd)).setText("abcdef");
        click(e2.findViewById(R.id.btn));
        assertEquals("请输入验证码", toast());
        ((EditText) e2.findViewById(R.id.et_code)).setText("000000");
        click(e2.findViewById(R.id.cb));
        click(e2.findViewById(R.id.btn));
        assertEquals("请阅读并同意用户协议", toast());
        click(e2.findViewById(R.id.cb));
        click(e2.findViewById(R.id.btn));
        waitFor(() -> "验证码错误".equals(toast()));
        assertTrue(store().userByPhone("13900000001") == null);
    }
}
