package com.torvero.lzzs.activity.A_mokuai;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.activity.E_mokuai.E1_LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guided register screen (declared in the manifest, started by nothing) checks its fields, then opens a17, whose button goes on to log in. */
@RunWith(RobolectricTestRunner.class)
public class GuideRegisterTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void checksEachFieldThenOpensTheSuccessScreen() {
        TestSupport.server();
        A16_GuideRegisterActivity a16 = Robolectric.buildActivity(A16_GuideRegisterActivity.class).setup().get();
        EditText phone = a16.findViewById(R.id.et_phone);
        EditText code = a16.findViewById(R.id.et_code);
        EditText pwd = a16.findViewById(R.id.et_pwd);

        click(a16.findViewById(R.id.get_code));
        assertEquals("请输入正确的手机号", toast());
        phone.setText("13900000006");
        click(a16.findViewById(R.id.get_code));
        assertEquals("10s", ((TextView) a16.findViewById(R.id.get_code)).getText().toString());
        click(a16.findViewById(R.id.btn));
        assertEquals("请输入验证码", toast());
        code.setText("123456");
        pwd.setText("12345");
        click(a16.findViewById(R.id.btn));
        assertEquals("密码不能少于6位", toast());
        pwd.setText("123456");
        click(a16.findViewById(R.id.cb));
        click(a16.findViewById(R.id.btn));
        assertEquals("请阅读并同意用户协议", toast());
        assertNull(shadowOf(a16).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        click(a16.findViewById(R.id.cb));
        click(a16.findViewById(R.id.btn));
        Intent next = shadowOf(a16).getNextStartedActivity();
        assertEquals(a17_RegisterSucceseActivity.class.getName(), next.getComponent().getClassName());
        a17_RegisterSucceseActivity a17 = Robolectric.buildActivity(a17_RegisterSucceseActivity.class, next).setup().get();
        assertTrue(texts(a17.getWindow().getDecorView()).contains("注册成功"));
        click(a17.findViewById(R.id.btn));
        assertEquals(E1_LoginActivity.class.getName(), shadowOf(a17).getNextStartedActivity().getComponent().getClassName());
    }
}
