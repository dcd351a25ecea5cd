package com.torvero.lzzs;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.torvero.lzzs.activity.E_mokuai.E1_LoginActivity;
import com.torvero.lzzs.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.texts;
import static com.torvero.lzzs.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's guide leads to the main screen; the tabs switch; the home tab and the version check use the server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    /** Launches the app as Android would and leaves the guide from its last page. */
    static MainActivity launchToMain() throws Exception {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity guide = Robolectric.buildActivity(launcher, launch).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        View start = guide.findViewById(R.id.guide_immediately);
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void guideLeadsToMainWithHomeFromServer() throws Exception {
        final MainActivity main = launchToMain();
        final String firstCourse = TestSupport.store().courses.get(0).title;
        waitFor(() -> texts(main.getWindow().getDecorView()).contains(firstCourse));
        assertEquals("MBA直通车", ((TextView) main.findViewById(R.id.header_tv_center)).getText().toString());
    }

    @Test
    public void tabsSwitchAndLoginGatedTabsOpenLogin() throws Exception {
        MainActivity main = launchToMain();
        TextView title = main.findViewById(R.id.header_tv_center);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the storage permission request made at start
        }
        click(main.findViewById(R.id.main_ll_zl));
        assertEquals("报考指南", title.getText().toString());
        click(main.findViewById(R.id.main_ll_circl));
        assertEquals(E1_LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("报考指南", title.getText().toString());

        TestSupport.signInSeedUser();
        click(main.findViewById(R.id.main_ll_circl));
        assertEquals("做题", title.getText().toString());
        click(main.findViewById(R.id.main_ll_im));
        assertEquals("记单词", title.getText().toString());
        click(main.findViewById(R.id.main_ll_home));
        assertEquals("MBA直通车", title.getText().toString());
    }

    @Test
    public void newerVersionOffersTheUpdate() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launchToMain();
        final String content = TestSupport.store().version.content;
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(content);
        });
        Dialog update = ShadowDialog.getLatestDialog();
        click(update.findViewById(R.id.toast_del)); // 升级
        assertFalse(update.isShowing());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest apk = shadowOf(downloads.getRequest(0));
        assertEquals(TestSupport.server().base() + "/files/" + TestSupport.store().version.file, apk.getUri().toString());
        assertTrue(apk.getDestination().getPath().endsWith("/Download/com.torvero.lzzs/apk/mbazhitongche.apk"));
    }
}
