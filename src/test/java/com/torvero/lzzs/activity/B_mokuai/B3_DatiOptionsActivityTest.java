package com.torvero.lzzs.activity.B_mokuai;

import com.torvero.lzzs.TestSupport;
import org.junit.rules.TestRule;
import org.junit.Rule;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.activity.B_mokuai.Practice.background;
import static com.torvero.lzzs.activity.B_mokuai.Practice.choose;
import static com.torvero.lzzs.TestSupport.findText;
import static com.torvero.lzzs.activity.B_mokuai.Practice.page;
import static com.torvero.lzzs.activity.B_mokuai.Practice.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Answering an ordinary paper with the timer, its answer sheet scored by the server, and the score. */
@RunWith(RobolectricTestRunner.class)
public class B3_DatiOptionsActivityTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    @Test
    public void answerPaperSubmitSheetAndSeeTheScore() {
        B3_DatiOptionsActivity b3 = Practice.openPaper(R.id.b1_mathematics, "2017年管理类联考数学真题（节选）",
                B3_DatiOptionsActivity.class);
        ViewPager pager = b3.findViewById(R.id.vpList);
        TextView num = b3.findViewById(R.id.num);
        TextView time = b3.findViewById(R.id.time);
        assertEquals("1/3", num.getText().toString());
        assertEquals("00:00", time.getText().toString());
        WebView question = page(pager).findViewById(R.id.webview);
        assertTrue(shadowOf(question).getLastLoadDataWithBaseURL().data.contains("某品牌电冰箱连续两次降价10%"));
        assertEquals("A. 80%\nB. 81%\nC. 82%\nD. 83%\nE. 90%\n", rows(page(pager).findViewById(R.id.dati_mSrv)));

        choose(pager, "B. 81%");
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", num.getText().toString());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("00:03", time.getText().toString());
        choose(pager, "A. 2");
        choose(pager, "D. 8倍");

        // the last answer opens the answer sheet
        B6_DatikaActivity b6 = Practice.start(b3, B6_DatikaActivity.class);
        assertEquals("答题卡", ((TextView) b6.findViewById(R.id.header_tv_center)).getText().toString());
        assertEquals("00:03", ((TextView) b6.findViewById(R.id.header_tv_right)).getText().toString());
        SuperRecyclerView cells = b6.findViewById(R.id.mSrv);
        ShadowLooper.idleMainLooper();
        assertEquals("1\n2\n3\n", rows(cells));
        click(b6.findViewById(R.id.commit));

        B7_GradeActivity b7 = Practice.start(b6, B7_GradeActivity.class);
        assertTrue(b3.isFinishing());
        assertTrue(b6.isFinishing());
        assertEquals("1", Practice.lastSheet().paperId);
        assertEquals("B", Practice.lastSheet().answers.get("1001"));
        assertEquals("A", Practice.lastSheet().answers.get("1002"));
        assertEquals("练习成绩", ((TextView) b7.findViewById(R.id.header_tv_center)).getText().toString());
        assertEquals("共3道题，答对2题", ((TextView) b7.findViewById(R.id.content)).getText().toString());
        assertEquals("用时00:03", ((TextView) b7.findViewById(R.id.time)).getText().toString());
        SuperRecyclerView grid = b7.findViewById(R.id.mSrv);
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.datiyes, background(findText(grid, "1")));
        assertEquals(R.drawable.datierror, background(findText(grid, "2")));
        assertEquals(R.drawable.datiyes, background(findText(grid, "3")));
    }
}
