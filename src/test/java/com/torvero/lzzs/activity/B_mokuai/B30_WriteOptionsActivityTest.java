package com.torvero.lzzs.activity.B_mokuai;

import com.torvero.lzzs.TestSupport;
import org.junit.rules.TestRule;
import org.junit.Rule;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.waitFor;
import static com.torvero.lzzs.activity.B_mokuai.Practice.page;
import static com.torvero.lzzs.activity.B_mokuai.Practice.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The writing subject's papers, and an essay paper with its model answer shown on request. */
@RunWith(RobolectricTestRunner.class)
public class B30_WriteOptionsActivityTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    @Test
    public void essayPaperWithItsModelAnswer() {
        B2_Do_MathActivity b2 = Practice.openSubject(R.id.b1_writing);
        SuperRecyclerView list = b2.findViewById(R.id.mSrv);
        waitFor(() -> rows(list).contains("2017年写作真题"));
        assertFalse(rows(list).contains("上次练习成绩")); // writing papers are not scored

        B30_WriteOptionsActivity b30 = Practice.openPaper(R.id.b1_writing, "2017年写作真题", B30_WriteOptionsActivity.class);
        assertEquals("1/2", ((TextView) b30.findViewById(R.id.num)).getText().toString());
        assertEquals(View.GONE, b30.findViewById(R.id.img_center).getVisibility());
        ViewPager pager = b30.findViewById(R.id.vpList);
        View page = page(pager);
        assertTrue(((TextView) page.findViewById(R.id.content)).getText().toString()
                .startsWith("论证有效性分析：分析下述论证中存在的缺陷和漏洞"));
        TextView answer = page.findViewById(R.id.jiexi_content);
        assertEquals(View.GONE, answer.getVisibility());
        click(page.findViewById(R.id.jiexi));
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("收起解析", ((TextView) page.findViewById(R.id.chakanjiexi)).getText().toString());
        assertTrue(answer.getText().toString().startsWith("参考答案要点：1. 网购方便、便宜不等于消费者只选择网购"));

        pager.setCurrentItem(1, false);
        waitFor(() -> page(pager) != null);
        assertEquals("2/2", ((TextView) b30.findViewById(R.id.num)).getText().toString());
        assertTrue(((TextView) page(pager).findViewById(R.id.content)).getText().toString().startsWith("论说文"));
    }
}
