package com.torvero.lzzs.activity.D_mokuai;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.activity.B_mokuai.B3_DatiOptionsActivity;
import com.torvero.lzzs.activity.B_mokuai.Practice;
import com.torvero.lzzs.activity.MainActivity;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.util.cache.SharedPreferencesUtils;
import com.torvero.lzzs.util.webview.WebviewActivity;
import com.torvero.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.store;
import static com.torvero.lzzs.TestSupport.texts;
import static com.torvero.lzzs.TestSupport.waitFor;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.login;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.openMeTab;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.tapMenu;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.text;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen: font list (the size chosen styles the next question page), the agreement/about/contact pages, the update check, day/night and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    private static D22_SettingActivity openSettings(MainActivity main) {
        D22_SettingActivity d22 = tapMenu(main, 6, D22_SettingActivity.class);
        assertEquals("设置", text(d22, R.id.header_tv_center));
        return d22;
    }

    private static Dialog shownDialog(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void fontListPagesAndUpdateCheck() {
        TestSupport.signInSeedUser();
        D22_SettingActivity d22 = openSettings(openMeTab());
        View sizes = d22.findViewById(R.id.type_ll_ziti);
        ImageView arrow = d22.findViewById(R.id.up_down);
        assertEquals("小\n中\n大\n", texts(sizes));
        click(d22.findViewById(R.id.ziti));
        assertEquals(View.GONE, sizes.getVisibility());
        assertEquals(R.mipmap.icon_right, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        click(d22.findViewById(R.id.ziti));
        assertEquals(View.VISIBLE, sizes.getVisibility());
        assertEquals(R.mipmap.d21_uparrow, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        click(d22.findViewById(R.id.ziti3)); // 大

        int[] rows = {R.id.xieyi, R.id.yuanyuwomen, R.id.lianxi};
        String[] pages = {"yhxy", "about", "call"};
        for (int i = 0; i < rows.length; i++) {
            Store.Page page = store().pages.get(pages[i]);
            click(d22.findViewById(rows[i]));
            waitFor(() -> shadowOf(d22).peekNextStartedActivity() != null);
            Intent web = shadowOf(d22).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(page.title, web.getStringExtra("web_title"));
            assertEquals(page.content, web.getStringExtra("content"));
        }

        click(d22.findViewById(R.id.update));
        Dialog update = shownDialog(store().version.content);
        assertTrue(texts(update.getWindow().getDecorView()).contains("升级"));
        click(update.findViewById(R.id.toast_cancel));
        assertFalse(update.isShowing());
        String newest = store().version.version;
        synchronized (store()) {
            store().version.version = "1";
        }
        try {
            click(d22.findViewById(R.id.update));
            waitFor(() -> "您已经是新版本了".equals(toast()));
        } finally {
            synchronized (store()) {
                store().version.version = newest;
            }
        }

        B3_DatiOptionsActivity b3 = Practice.openPaper(R.id.b1_mathematics, "数学模拟试卷（一）", B3_DatiOptionsActivity.class);
        WebView question = Practice.page(b3.findViewById(R.id.vpList)).findViewById(R.id.webview);
        waitFor(() -> shadowOf(question).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(question).getLastLoadDataWithBaseURL().data.contains("font-size:16px"));
    }

    @Test
    public void nightModeAndLogOut() {
        TestSupport.signInSeedUser();
        MainActivity main = openMeTab();
        D22_SettingActivity d22 = openSettings(main);
        try {
            click(d22.findViewById(R.id.qiehuan));
            assertFalse(BaseActivity.isDay);
            assertEquals("false", SharedPreferencesUtils.getData(d22, "is_day"));
            assertEquals(d22.getResources().getColor(R.color.titlebg_night),
                    ((ColorDrawable) d22.findViewById(R.id.title_bar).getBackground()).getColor());
            assertNotSame(main, MainActivity.mainActivity);
            click(d22.findViewById(R.id.qiehuan));
            assertTrue(BaseActivity.isDay);
            assertEquals("true", SharedPreferencesUtils.getData(d22, "is_day"));
        } finally {
            BaseActivity.isDay = true;
        }

        click(d22.findViewById(R.id.ll_exit));
        Dialog exit = shownDialog("确定要退出登录吗？");
        click(exit.findViewById(R.id.toast_del));
        assertFalse(exit.isShowing());
        assertFalse("yes".equals(login("is_login")));
        assertEquals("", login("current_user_uid"));
        assertTrue(d22.isFinishing());
    }
}
