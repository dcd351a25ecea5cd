package com.torvero.lzzs.activity.A_mokuai;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.bean.CourseBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.lzzs.util.commom.ParseUtils;
import com.torvero.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.findText;
import static com.torvero.lzzs.TestSupport.texts;
import static com.torvero.lzzs.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A subject's courses from /Course/courseList in pages of 10, the sub-category filter, and the search-result mode. */
@RunWith(RobolectricTestRunner.class)
public class A11_CourseActivityTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    /** The intent the home tab's subject shortcut (or the search screen, with its results) sends. */
    private static A11_CourseActivity open(String course, List<CourseBean> list) {
        TestSupport.server();
        UIController.toA11_CourseActivity(RuntimeEnvironment.getApplication(), course, list);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(A11_CourseActivity.class, intent).setup().get();
    }

    private static int rows(SuperRecyclerView list) {
        return list.getAdapter().getItemCount() - 2; // the refresh header and the load-more footer
    }

    @Test
    public void subjectLoadsPageByPageAndTheFilterNarrowsIt() {
        Store store = TestSupport.store();
        Store.Course math = store.course("1");
        List<Store.Course> extra = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            Store.Course c = new Gson().fromJson(new Gson().toJson(math), Store.Course.class);
            c.id = String.valueOf(900 + i);
            c.title = "数学练习课" + i;
            extra.add(c);
        }
        synchronized (store) {
            store.courses.addAll(extra);
        }
        try {
            A11_CourseActivity a11 = open("数学", null);
            SuperRecyclerView list = a11.findViewById(R.id.mSrv);
            TextView filter = a11.findViewById(R.id.header_tv_right);
            assertEquals("数学", ((TextView) a11.findViewById(R.id.header_tv_center)).getText().toString());
            waitFor(() -> rows(list) == 10);
            assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
            assertTrue(texts(list).contains(math.title));

            // scrolling to the end loads page 2 (the last 3 of 13 math courses), then nothing more
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            waitFor(() -> rows(list) == 13);

            assertEquals(View.VISIBLE, filter.getVisibility());
            assertEquals("筛选", filter.getText().toString());
            TestSupport.finishRequests(); // the category list (getCourseSort) has answered
            click(filter);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            RecyclerView choices = popup.getContentView().findViewById(R.id.item_recycler);
            ShadowLooper.idleMainLooper();
            assertEquals("基础精讲\n真题串讲\n", texts(choices));
            click(findText(choices, "真题串讲"));
            waitFor(() -> rows(list) == 1);
            assertEquals(store.course("2").title, ((TextView) list.findViewById(R.id.one_content)).getText().toString());
            assertFalse(popup.isShowing());

            // with the other category chosen, page 2 stays in it: 12 courses, course 2 not among them
            click(filter);
            PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            RecyclerView choices2 = again.getContentView().findViewById(R.id.item_recycler);
            ShadowLooper.idleMainLooper();
            click(findText(choices2, "基础精讲"));
            waitFor(() -> rows(list) == 10);
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            waitFor(() -> rows(list) == 12);
            assertFalse(texts(list).contains(store.course("2").title));
        } finally {
            synchronized (store) {
                store.courses.removeAll(extra);
            }
        }
    }

    @Test
    public void searchResultsAreShownAsPassedWithoutFilter() {
        Store store = TestSupport.store();
        List<Map<String, String>> found = new ArrayList<>();
        for (String id : new String[]{"3", "4"}) {
            Store.Course c = store.course(id);
            Map<String, String> row = new LinkedHashMap<>();
            row.put("id", c.id);
            row.put("title", c.title);
            row.put("picture", c.picture);
            row.put("tag", c.tag);
            row.put("isFree", c.isFree);
            row.put("oldPrice", c.oldPrice);
            row.put("classes", "2");
            row.put("allHits", String.valueOf(c.allHits));
            found.add(row);
        }
        List<CourseBean> list = ParseUtils.parseJsonArray(new Gson().toJson(found), CourseBean.class);
        A11_CourseActivity a11 = open("英语", list);
        SuperRecyclerView rows = a11.findViewById(R.id.mSrv);
        ShadowLooper.idleMainLooper();
        assertEquals(2, rows(rows));
        assertFalse(rows.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(texts(rows).contains(store.course("4").title));
        assertTrue(texts(rows).contains("¥" + store.course("4").oldPrice));
        assertEquals(View.GONE, a11.findViewById(R.id.header_tv_right).getVisibility());

        click((View) findText(rows, store.course("4").title).getParent().getParent());
        Intent next = shadowOf(a11).getNextStartedActivity();
        assertEquals(A6_PalyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("id"));
    }
}
