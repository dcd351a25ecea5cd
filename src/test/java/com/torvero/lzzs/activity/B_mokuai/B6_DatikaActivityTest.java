package com.torvero.lzzs.activity.B_mokuai;

import com.torvero.lzzs.TestSupport;
import org.junit.rules.TestRule;
import org.junit.Rule;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torvero.lzzs.R;
import com.torvero.stubserver.Papers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.activity.B_mokuai.Practice.background;
import static com.torvero.lzzs.activity.B_mokuai.Practice.choose;
import static com.torvero.lzzs.TestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The answer sheet opened before the end refuses to submit an incomplete paper and leads back to a question. */
@RunWith(RobolectricTestRunner.class)
public class B6_DatikaActivityTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    @Test
    public void incompleteSheetIsRefusedAndLeadsBackToTheQuestion() {
        B3_DatiOptionsActivity b3 = Practice.openPaper(R.id.b1_mathematics, "数学模拟试卷（一）", B3_DatiOptionsActivity.class);
        ViewPager pager = b3.findViewById(R.id.vpList);
        choose(pager, "D. 14");
        click(b3.findViewById(R.id.img_center));
        B6_DatikaActivity b6 = Practice.start(b3, B6_DatikaActivity.class);
        View cells = b6.findViewById(R.id.mSrv);
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.datiyes, background(findText(cells, "1")));
        assertEquals(R.drawable.datino, background(findText(cells, "2")));

        Papers.Sheet before = Practice.lastSheet();
        click(b6.findViewById(R.id.commit));
        assertEquals("还有题目未完成", Practice.toast());
        ShadowLooper.idleMainLooper();
        assertSame(before, Practice.lastSheet());

        click((View) findText(cells, "2").getParent());
        assertTrue(b6.isFinishing());
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
    }
}
