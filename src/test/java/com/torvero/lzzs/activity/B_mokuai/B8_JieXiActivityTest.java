package com.torvero.lzzs.activity.B_mokuai;

import com.torvero.lzzs.TestSupport;
import org.junit.rules.TestRule;
import org.junit.Rule;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvero.lzzs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.waitFor;
import static com.torvero.lzzs.activity.B_mokuai.Practice.background;
import static com.torvero.lzzs.TestSupport.findText;
import static com.torvero.lzzs.activity.B_mokuai.Practice.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The worked answers of a submitted sheet, the wrong ones only, and the end-of-review screen. */
@RunWith(RobolectricTestRunner.class)
public class B8_JieXiActivityTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** A drag past the page shown, as a finger makes it: the pager cannot move and settles idle. */
    private static void dragPastEnd(ViewPager pager) {
        pager.beginFakeDrag();
        pager.fakeDragBy(-200);
        pager.endFakeDrag();
    }

    @Test
    public void workedAnswersThenTheEndScreen() {
        B7_GradeActivity b7 = Practice.answerAndSubmit(R.id.b1_mathematics, "2017年管理类联考数学真题（节选）",
                "B. 81%", "A. 2", "D. 8倍");
        click(b7.findViewById(R.id.hold));
        B8_JieXiActivity b8 = Practice.start(b7, B8_JieXiActivity.class);
        TextView num = b8.findViewById(R.id.num);
        waitFor(() -> num.getText().length() > 0);
        assertEquals("1/3", num.getText().toString());
        ViewPager pager = b8.findViewById(R.id.vpList);
        View page = page(pager);
        assertEquals("正确答案是B,你回答正确。", text(page, R.id.tv_daan));
        assertEquals("百分比应用题", text(page, R.id.kaodian));
        WebView parsing = page.findViewById(R.id.webview_jiexi);
        assertTrue(shadowOf(parsing).getLastLoadDataWithBaseURL().data.contains("两次降价后为(1−10%)² = 0.81"));
        assertEquals(R.drawable.bg_15px_green, background((View) findText(page, "B. 81%").getParent()));

        pager.setCurrentItem(1, false);
        waitFor(() -> page(pager) != null);
        assertEquals("2/3", num.getText().toString());
        assertEquals("正确答案是C,您的答案是A。", text(page(pager), R.id.tv_daan));
        assertEquals(R.drawable.bg_15px_red, background((View) findText(page(pager), "A. 2").getParent()));
        assertEquals(R.drawable.bg_15px_green, background((View) findText(page(pager), "C. 5").getParent()));

        // a jump leaves no idle on the last page: the first drag stands for the swipe that arrives there,
        // the second one goes past the end
        pager.setCurrentItem(2, false);
        dragPastEnd(pager);
        dragPastEnd(pager);
        B10_LookEndActivity b10 = Practice.start(b8, B10_LookEndActivity.class);
        assertEquals("查看结束", ((TextView) b10.findViewById(R.id.header_tv_center)).getText().toString());
        assertEquals(View.VISIBLE, b10.findViewById(R.id.next).getVisibility());
        click(b10.findViewById(R.id.next));
        assertTrue(b10.isFinishing());
        assertTrue(b8.isFinishing());
        assertTrue(b7.isFinishing());
    }

    @Test
    public void wrongAnswersOnly() {
        B7_GradeActivity b7 = Practice.answerAndSubmit(R.id.b1_mathematics, "2017年管理类联考数学真题（节选）",
                "B. 81%", "A. 2", "D. 8倍");
        click(b7.findViewById(R.id.error));
        B8_JieXiActivity b8 = Practice.start(b7, B8_JieXiActivity.class);
        TextView num = b8.findViewById(R.id.num);
        waitFor(() -> num.getText().length() > 0);
        assertEquals("1/1", num.getText().toString());
        View page = page(b8.findViewById(R.id.vpList));
        assertEquals("正确答案是C,您的答案是A。", text(page, R.id.tv_daan));
        assertEquals("一元二次方程", text(page, R.id.kaodian));
    }
}
