package com.torvero.lzzs.activity.F_mokuai;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.content.Intent;
import android.view.View;
import android.view.KeyEvent;
import android.widget.EditText;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.activity.A_mokuai.A11_CourseActivity;
import com.torvero.lzzs.activity.B_mokuai.B2_Do_MathActivity;
import com.torvero.lzzs.activity.MainActivity;
import com.torvero.lzzs.bean.CourseBean;
import com.torvero.lzzs.bean.PaperBean;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.texts;
import static com.torvero.lzzs.TestSupport.waitFor;
import static com.torvero.lzzs.activity.F_mokuai.GuideScreens.next;
import static com.torvero.lzzs.activity.F_mokuai.GuideScreens.open;
import static com.torvero.lzzs.activity.F_mokuai.GuideScreens.openFromGuideTab;
import static com.torvero.lzzs.activity.F_mokuai.GuideScreens.openMain;
import static com.torvero.lzzs.activity.F_mokuai.GuideScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search screen for courses (home), papers (做题) and schools (school guide), each result opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class F6_SearchActivityTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    /** Types the words and presses the keyboard's enter (search) key. */
    private static void search(F6_SearchActivity f6, String words) {
        EditText field = f6.findViewById(R.id.et_search);
        field.setText(words);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
    }

    private static F6_SearchActivity openSearch(MainActivity main, int header, String hint) {
        click(main.findViewById(header));
        F6_SearchActivity f6 = open(next(main, F6_SearchActivity.class), F6_SearchActivity.class);
        assertEquals(hint, ((EditText) f6.findViewById(R.id.et_search)).getHint().toString());
        return f6;
    }

    @Test
    public void coursesFromHomeOpenTheCourseList() {
        F6_SearchActivity f6 = openSearch(openMain(), R.id.header_iv_left, "输入课程名称搜索");
        search(f6, "数学");
        waitFor(() -> shadowOf(f6).peekNextStartedActivity() != null);
        Intent results = next(f6, A11_CourseActivity.class);
        assertEquals("数学", results.getStringExtra("course"));
        @SuppressWarnings("unchecked")
        List<CourseBean> found = (List<CourseBean>) results.getSerializableExtra("list");
        List<String> ids = new ArrayList<>();
        for (CourseBean c : found) ids.add(c.getId());
        List<String> expected = new ArrayList<>();
        for (Store.Course c : TestSupport.store().courses) {
            if (c.title.contains("数学") || c.description.contains("数学")) expected.add(c.id);
        }
        assertFalse(expected.isEmpty());
        assertEquals(expected, ids);
    }

    @Test
    public void papersFromThePracticeTabOpenThePaperList() {
        MainActivity main = openMain();
        TestSupport.signInSeedUser();
        click(main.findViewById(R.id.main_ll_circl));
        F6_SearchActivity f6 = openSearch(main, R.id.header_iv_right, "输入试卷名称搜索");
        search(f6, "真题");
        waitFor(() -> shadowOf(f6).peekNextStartedActivity() != null);
        Intent results = next(f6, B2_Do_MathActivity.class);
        assertEquals("真题", results.getStringExtra("course"));
        assertEquals("", results.getStringExtra("fenshu"));
        @SuppressWarnings("unchecked")
        List<PaperBean> found = (List<PaperBean>) results.getSerializableExtra("list");
        assertFalse(found.isEmpty());
        for (PaperBean p : found) assertTrue(p.getTitle(), p.getTitle().contains("真题"));
    }

    @Test
    public void schoolsFromTheGuideReplaceItsList() {
        F2_SchoolsActivity f2 = openFromGuideTab("院校指南", F2_SchoolsActivity.class);
        SuperRecyclerView list = f2.findViewById(R.id.ac_mSrv);
        Store.Guide fudan = TestSupport.store().schools.get(3);
        waitFor(() -> texts(list).contains(TestSupport.store().schools.get(0).title));
        click(f2.findViewById(R.id.header_iv_right));
        F6_SearchActivity f6 = open(next(f2, F6_SearchActivity.class), F6_SearchActivity.class);
        assertEquals("输入院校名称搜索", ((EditText) f6.findViewById(R.id.et_search)).getHint().toString());
        search(f6, "复旦");
        waitFor(f6::isFinishing);
        waitFor(() -> list.getAdapter().getItemCount() - 2 == 1);
        assertTrue(texts(list).contains("\n" + fudan.title + "\n" + fudan.jianjie + "\n"));
    }

    @Test
    public void emptyOrUnmatchedSearchesAreRefusedAndTheFieldClears() {
        F6_SearchActivity f6 = openSearch(openMain(), R.id.header_iv_left, "输入课程名称搜索");
        View clear = f6.findViewById(R.id.guanbi);
        search(f6, "");
        assertEquals("搜索内容不能为空", toast());
        assertEquals(View.GONE, clear.getVisibility());

        search(f6, "没有这门课");
        assertEquals(View.VISIBLE, clear.getVisibility());
        waitFor(() -> "暂无相关课程".equals(toast()));
        assertEquals(null, shadowOf(f6).peekNextStartedActivity());

        click(f6.findViewById(R.id.ll_cancel));
        assertEquals("", ((EditText) f6.findViewById(R.id.et_search)).getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        click(f6.findViewById(R.id.tv_cancel));
        assertTrue(f6.isFinishing());
    }
}
