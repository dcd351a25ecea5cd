package com.torvero.lzzs.fragment;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.stx.xhb.xbanner.XBanner;
import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.activity.A_mokuai.A11_CourseActivity;
import com.torvero.lzzs.activity.A_mokuai.A14_ApplyActivity;
import com.torvero.lzzs.activity.A_mokuai.A25_LiveCenterActivity;
import com.torvero.lzzs.activity.A_mokuai.A6_PalyActivity;
import com.torvero.lzzs.activity.E_mokuai.E1_LoginActivity;
import com.torvero.lzzs.activity.MainActivity;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.lzzs.util.webview.WebviewActivity;
import com.torvero.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.findText;
import static com.torvero.lzzs.TestSupport.texts;
import static com.torvero.lzzs.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's banner, course sections and subject shortcuts from /Course/courseIndex; refresh and retry. */
@RunWith(RobolectricTestRunner.class)
public class OneFragmentTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    private static MainActivity openHome() {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the storage permission request made at start
        }
        return main;
    }

    private static Intent next(MainActivity main, Class<?> expected) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the banner's page at position, as a user does after swiping to it. */
    private static void tapBanner(XBanner banner, int position) {
        ViewPager pager = null;
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) pager = (ViewPager) banner.getChildAt(i);
        }
        pager.setCurrentItem(position, false);
        TestSupport.waitFor(() -> true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                click(page);
                return;
            }
        }
        throw new AssertionError("banner page " + position + " not shown");
    }

    @Test
    public void sectionsBannerAndShortcutsOpenTheirScreens() {
        MainActivity main = openHome();
        Store store = TestSupport.store();
        Store.Course first = store.courses.get(0);
        Store.Course second = store.courses.get(1);
        Store.Course last = store.courses.get(store.courses.size() - 1);
        SuperRecyclerView list = main.findViewById(R.id.oone_mSrv);
        waitFor(() -> texts(list).contains(second.title));
        String shown = texts(list);
        assertTrue(shown.contains(store.subjects.get(0).title + "\n" + first.title + "\n" + first.pathinfo));
        assertTrue(shown.contains(second.title + "\n" + second.pathinfo));
        assertFalse(shown.contains(last.title));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> texts(list).contains(last.title));

        // a course card opens that course
        list.scrollToPosition(0);
        waitFor(() -> findText(list, second.title) != null);
        click((View) findText(list, second.title).getParent());
        assertEquals(second.id, next(main, A6_PalyActivity.class).getStringExtra("id"));

        click(main.findViewById(R.id.english));
        assertEquals("英语", next(main, A11_CourseActivity.class).getStringExtra("course"));
        click(main.findViewById(R.id.live));
        next(main, A25_LiveCenterActivity.class);

        XBanner banner = main.findViewById(R.id.banner);
        tapBanner(banner, 0);
        Intent web = next(main, WebviewActivity.class);
        assertEquals(store.banners.get(0).title, web.getStringExtra("web_title"));
        assertEquals(TestSupport.server().base() + store.banners.get(0).url, web.getStringExtra("web_url"));
        tapBanner(banner, 2);
        web = next(main, WebviewActivity.class);
        assertEquals("", web.getStringExtra("web_url"));
        assertEquals(store.banners.get(2).content, web.getStringExtra("content"));
    }

    @Test
    public void bookingBannerNeedsLogin() {
        MainActivity main = openHome();
        XBanner banner = main.findViewById(R.id.banner);
        waitFor(() -> banner.getChildCount() > 0);
        tapBanner(banner, 1);
        next(main, E1_LoginActivity.class);

        TestSupport.signInSeedUser();
        tapBanner(banner, 1);
        assertEquals(TestSupport.store().banners.get(1).cid, next(main, A14_ApplyActivity.class).getStringExtra("id"));
    }

    @Test
    public void failureOffersRetryAndPullRefreshes() {
        TestSupport.stopServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View list = main.findViewById(R.id.oone_mSrv);
        waitFor(() -> texts(list).contains("点我刷新"));

        Store store = TestSupport.store(); // the server is back
        String title = store.courses.get(0).title;
        assertFalse(texts(list).contains(title));
        click(findText(list, "点我刷新"));
        waitFor(() -> texts(list).contains(title));
        assertFalse(texts(list).contains("点我刷新"));

        Store.Course first = store.courses.get(0);
        synchronized (store) {
            first.title = title + "（新版）";
        }
        try {
            ((SuperRecyclerView) list).autoRefresh();
            waitFor(() -> texts(list).contains(title + "（新版）"));
        } finally {
            synchronized (store) {
                first.title = title;
            }
        }
    }
}
