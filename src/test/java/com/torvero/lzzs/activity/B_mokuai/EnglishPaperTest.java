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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.texts;
import static com.torvero.lzzs.TestSupport.waitFor;
import static com.torvero.lzzs.TestSupport.findText;
import static com.torvero.lzzs.activity.B_mokuai.Practice.page;
import static com.torvero.lzzs.activity.B_mokuai.Practice.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** For an English paper: articles with their sub-questions, the sheet (B7_Datika), the score and the wrong ones. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // a tall screen: every option of a page at once, without scrolling
public class EnglishPaperTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    /** Opens the answer panel under the article of the page shown. */
    private static View openPanel(ViewPager pager) {
        waitFor(() -> page(pager) != null);
        View page = page(pager);
        click(page.findViewById(R.id.type_fl));
        assertEquals("收起", ((TextView) page.findViewById(R.id.type)).getText().toString());
        ShadowLooper.idleMainLooper();
        return page;
    }

    private static void tap(View page, String option) {
        waitFor(() -> findText(page, option) != null);
        click((View) findText(page, option).getParent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void answerEnglishPaperAndReviewTheWrongOnes() {
        B3_DatiOptionsActivity b3 = Practice.openPaper(R.id.b1_english, "2017年英语二真题（节选）", B3_DatiOptionsActivity.class);
        ViewPager pager = b3.findViewById(R.id.vpList);
        TextView num = b3.findViewById(R.id.num);
        assertEquals("1/3", num.getText().toString());
        assertEquals("00:00", ((TextView) b3.findViewById(R.id.time)).getText().toString());

        // a cloze test: one choice per blank; the page moves on when every blank has one
        View cloze = openPanel(pager);
        assertEquals("完形填空", ((TextView) cloze.findViewById(R.id.leibie)).getText().toString());
        WebView article = cloze.findViewById(R.id.webview);
        String html = shadowOf(article).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("effort __1__ a more important role"));
        assertTrue(texts(cloze), texts(cloze).contains("题号1\nA.  plays\nB.  makes\nC.  takes\nD.  gives\n题号2\nA.  achieve\n"));
        tap(cloze, "A.  plays");
        assertEquals(0, pager.getCurrentItem());
        tap(cloze, "B.  refuse");
        assertEquals("2/3", num.getText().toString());

        View reading = openPanel(pager);
        assertEquals("阅读理解", ((TextView) reading.findViewById(R.id.leibie)).getText().toString());
        assertTrue(texts(reading).contains("题号3\nAccording to the passage, companies benefit from remote work by\n"));
        tap(reading, "A.  saving on office costs");
        tap(reading, "B.  Feeling isolated");
        assertEquals("3/3", num.getText().toString());

        View single = openPanel(pager);
        assertTrue(shadowOf((WebView) single.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
                .contains("She is looking forward to"));
        tap(single, "B. seeing");

        // all five answered: the English answer sheet
        B7_DatikaActivity sheet = Practice.start(b3, B7_DatikaActivity.class);
        View cells = sheet.findViewById(R.id.mSrv);
        ShadowLooper.idleMainLooper();
        assertEquals("1\n2\n3\n4\n5\n", rows(cells));
        click(sheet.findViewById(R.id.commit));
        B7_GradeActivity b7 = Practice.start(sheet, B7_GradeActivity.class);
        assertEquals("共5道题，答对4题", ((TextView) b7.findViewById(R.id.content)).getText().toString());
        assertEquals("B", Practice.lastSheet().answers.get("2102"));

        click(b7.findViewById(R.id.error));
        B8_JieXiActivity b8 = Practice.start(b7, B8_JieXiActivity.class);
        waitFor(() -> ((TextView) b8.findViewById(R.id.num)).getText().length() > 0);
        assertEquals("1/1", ((TextView) b8.findViewById(R.id.num)).getText().toString());
        View wrong = openPanel(b8.findViewById(R.id.vpList));
        waitFor(() -> texts(wrong).contains("题号2"));
        assertEquals("收起\n题号2\nA. achieve\nB. refuse\nC. forget\nD. delay\n正确答案是A,您的答案是B。\n考点\n动词辨析\n解析\n"
                + "achieve one's goals 意为“实现目标”，符合上下文。\n", texts(wrong).replace("下拉刷新\n", ""));
    }
}
