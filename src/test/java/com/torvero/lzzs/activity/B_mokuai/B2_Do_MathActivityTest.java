package com.torvero.lzzs.activity.B_mokuai;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.texts;
import static com.torvero.lzzs.TestSupport.waitFor;
import static com.torvero.lzzs.TestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A subject's papers from /Writting/paper with the last score, the category filter, and what a paper row opens. */
@RunWith(RobolectricTestRunner.class)
public class B2_Do_MathActivityTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    private static int rows(SuperRecyclerView list) {
        return list.getAdapter().getItemCount() - 3; // the refresh header, the score header and the load-more footer
    }

    @Test
    public void papersOfTheSubjectFilterAndOpen() {
        TestSupport.stopServer(); // a fresh server: no sheet submitted yet
        B2_Do_MathActivity b2 = Practice.openSubject(R.id.b1_mathematics);
        SuperRecyclerView list = b2.findViewById(R.id.mSrv);
        assertEquals("数学", ((TextView) b2.findViewById(R.id.header_tv_center)).getText().toString());
        waitFor(() -> texts(list).contains("数学专项练习：应用题"));
        assertEquals(3, rows(list));
        assertTrue(texts(list).contains("上次练习成绩：\n暂无\n2017年管理类联考数学真题（节选）\n数学模拟试卷（一）\n"));
        click((View) findText(list, "数学专项练习：应用题").getParent());
        assertEquals("该试卷下暂无相关试题", Practice.toast());
        assertNull(shadowOf(b2).getNextStartedActivity());

        TextView filter = b2.findViewById(R.id.header_tv_right);
        assertEquals("筛选", filter.getText().toString());
        TestSupport.finishRequests(); // the category list (/Writting/getLibrarySort) has answered
        click(filter);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View choices = popup.getContentView().findViewById(R.id.item_recycler);
        ShadowLooper.idleMainLooper();
        assertEquals("历年真题\n模拟试卷\n专项练习\n", texts(choices));
        click(findText(choices, "模拟试卷"));
        waitFor(() -> rows(list) == 1);
        assertTrue(texts(list).contains("数学模拟试卷（一）"));
        assertFalse(popup.isShowing());

        click((View) findText(list, "数学模拟试卷（一）").getParent());
        Intent b3 = Practice.next(b2, B3_DatiOptionsActivity.class);
        assertEquals("2", b3.getStringExtra("pid"));
        assertEquals("1", b3.getStringExtra("sort"));
    }
}
