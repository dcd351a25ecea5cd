package com.torvero.lzzs.activity.E_mokuai;

import com.torvero.lzzs.TestSupport;
import org.junit.rules.TestRule;
import org.junit.Rule;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.webview.WebviewActivity;
import com.torvero.stubserver.Store;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.store;
import static com.torvero.lzzs.TestSupport.waitFor;
import static com.torvero.lzzs.activity.E_mokuai.LoginTest.login;
import static com.torvero.lzzs.activity.E_mokuai.LoginTest.openLogin;
import static com.torvero.lzzs.activity.E_mokuai.LoginTest.toast;
import static com.torvero.lzzs.activity.E_mokuai.LoginTest.typeAndLogIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Registering with an SMS code (and the terms page), resetting a forgotten password; both opened from E1. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    /** Taps the E1 view that opens E2 and opens E2 with the intent E1 started. */
    private static E2_RegisterActivity openFromLogin(int viewId) {
        E1_LoginActivity e1 = openLogin();
        click(e1.findViewById(viewId));
        Intent next = shadowOf(e1).getNextStartedActivity();
        e1.finish();
        return Robolectric.buildActivity(E2_RegisterActivity.class, next).setup().get();
    }

    /** Asks for a code for the phone, then fills in the code the server issued and the password, and taps the button. */
    private static void submitWithCode(final E2_RegisterActivity e2, String phone, String password) {
        ((EditText) e2.findViewById(R.id.et_phone)).setText(phone);
        TextView getCode = e2.findViewById(R.id.get_code);
        click(getCode);
        assertEquals("60s", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        waitFor(() -> store().smsCode(phone) != null);
        ((EditText) e2.findViewById(R.id.et_code)).setText(store().smsCode(phone));
        ((EditText) e2.findViewById(R.id.et_pwd)).setText(password);
        click(e2.findViewById(R.id.btn));
        waitFor(e2::isFinishing);
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("重新获取", getCode.getText().toString());
    }

    @Test
    public void registerWithCodeThenLogIn() {
        E2_RegisterActivity e2 = openFromLogin(R.id.header_tv_right);
        assertEquals("注册", ((TextView) e2.findViewById(R.id.header_tv_center)).getText().toString());

        click(e2.findViewById(R.id.sevice));
        final Store.Page terms = store().pages.get("yhxy");
        waitFor(() -> shadowOf(e2).peekNextStartedActivity() != null);
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, shadowOf(e2).getNextStartedActivity()).setup().get();
        assertEquals(terms.title, ((TextView) page.findViewById(R.id.header_tv_center)).getText().toString());
        WebView web = page.findViewById(R.id.user_webview);
        String shown = Jsoup.parse(shadowOf(web).getLastLoadDataWithBaseURL().data).text();
        assertEquals(Jsoup.parse(terms.content).text(), shown);

        submitWithCode(e2, "13900000004", "abc123");
        assertEquals("注册成功", toast());
        typeAndLogIn(openLogin(), "13900000004", "abc123");
        waitFor(() -> "yes".equals(login("is_login")));
        assertEquals("13900000004", login("current_user_phone"));
        assertEquals(store().userByPhone("13900000004").uid, login("current_user_uid"));
    }

    @Test
    public void resetPasswordReplacesTheOldOne() {
        synchronized (store()) {
            store().newUser("13900000005", "old-pass", "", "");
        }
        E2_RegisterActivity e2 = openFromLogin(R.id.login_forget);
        assertEquals("忘记密码", ((TextView) e2.findViewById(R.id.header_tv_center)).getText().toString());
        assertEquals(View.GONE, e2.findViewById(R.id.fuwu).getVisibility());
        assertEquals("保存", ((TextView) e2.findViewById(R.id.btn)).getText().toString());

        submitWithCode(e2, "13900000005", "new-pass");
        assertEquals("密码重置成功", toast());
        typeAndLogIn(openLogin(), "13900000005", "old-pass");
        waitFor(() -> "手机号或密码错误".equals(toast()));
        CommonFunction.clearLogin(RuntimeEnvironment.getApplication());
        typeAndLogIn(openLogin(), "13900000005", "new-pass");
        waitFor(() -> "yes".equals(login("is_login")));
        assertEquals("13900000005", login("current_user_phone"));
    }
}
