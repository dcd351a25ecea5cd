package com.torvero.lzzs.activity.F_mokuai;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.lzzs.util.webview.WebviewActivity;
import com.torvero.stubserver.Store;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.texts;
import static com.torvero.lzzs.TestSupport.waitFor;
import static com.torvero.lzzs.activity.F_mokuai.GuideScreens.next;
import static com.torvero.lzzs.activity.F_mokuai.GuideScreens.open;
import static com.torvero.lzzs.activity.F_mokuai.GuideScreens.openFromGuideTab;
import static com.torvero.lzzs.activity.F_mokuai.GuideScreens.row;
import static com.torvero.lzzs.activity.F_mokuai.GuideScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The school guide from the 报考指南 tab: schools from /Guide/guideList, the area filter from /Guide/region. */
@RunWith(RobolectricTestRunner.class)
public class F2_SchoolsActivityTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    private static int rows(SuperRecyclerView list) {
        return list.getAdapter().getItemCount() - 2; // the refresh header and the load-more footer
    }

    /** Opens the area popup and taps the area. */
    private static void chooseArea(F2_SchoolsActivity f2, String area) {
        TestSupport.finishRequests(); // the area list (/Guide/region) has answered
        click(f2.findViewById(R.id.header_tv_right));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View areas = popup.getContentView().findViewById(R.id.item_mSrv);
        ShadowLooper.idleMainLooper();
        StringBuilder all = new StringBuilder();
        for (Store.Region r : TestSupport.store().regions) all.append(r.title).append('\n');
        assertTrue(texts(areas).endsWith("\n" + all));
        click(row(areas, area));
        assertFalse(popup.isShowing());
    }

    @Test
    public void schoolsListedThenFilteredByAreaAndOpened() {
        F2_SchoolsActivity f2 = openFromGuideTab("院校指南", F2_SchoolsActivity.class);
        Store store = TestSupport.store();
        SuperRecyclerView list = f2.findViewById(R.id.ac_mSrv);
        waitFor(() -> rows(list) == store.schools.size());
        Store.Guide first = store.schools.get(0);
        assertTrue(texts(list).contains("\n" + first.title + "\n" + first.jianjie + "\n"));

        chooseArea(f2, "上海");
        waitFor(() -> rows(list) == 2);
        String shown = texts(list);
        for (Store.Guide s : store.schools) assertEquals(s.title, "2".equals(s.region), shown.contains(s.title));

        Store.Guide fudan = store.schools.get(3);
        click(row(list, fudan.title));
        Intent page = next(f2, WebviewActivity.class);
        assertEquals(fudan.title, page.getStringExtra("web_title"));
        assertEquals("", page.getStringExtra("web_url"));
        assertEquals(fudan.content, page.getStringExtra("content"));
        WebviewActivity web = open(page, WebviewActivity.class);
        assertEquals(fudan.title, ((TextView) web.findViewById(R.id.header_tv_center)).getText().toString());
        String html = shadowOf((WebView) web.findViewById(R.id.user_webview)).getLastLoadDataWithBaseURL().data;
        assertEquals(Jsoup.parse(fudan.content).text(), Jsoup.parse(html).text());
    }

    @Test
    public void anAreaWithoutSchoolsSaysSo() {
        F2_SchoolsActivity f2 = openFromGuideTab("院校指南", F2_SchoolsActivity.class);
        SuperRecyclerView list = f2.findViewById(R.id.ac_mSrv);
        waitFor(() -> rows(list) == TestSupport.store().schools.size());
        chooseArea(f2, "西藏");
        waitFor(() -> "暂无西藏地区院校指南".equals(toast()));
        waitFor(() -> !texts(list).contains(TestSupport.store().schools.get(0).title));
    }
}
