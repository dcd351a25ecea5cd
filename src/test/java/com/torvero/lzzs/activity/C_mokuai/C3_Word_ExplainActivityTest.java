package com.torvero.lzzs.activity.C_mokuai;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.view.View;
import android.widget.ListView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.util.commom.CommonFunction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.waitFor;
import static com.torvero.lzzs.activity.C_mokuai.C7_NewWordBookActivityTest.book;
import static com.torvero.lzzs.activity.C_mokuai.C7_NewWordBookActivityTest.rows;
import static com.torvero.lzzs.activity.C_mokuai.WordScreens.open;
import static com.torvero.lzzs.activity.C_mokuai.WordScreens.started;
import static com.torvero.lzzs.activity.C_mokuai.WordScreens.startedByApp;
import static com.torvero.lzzs.activity.C_mokuai.WordScreens.state;
import static com.torvero.lzzs.activity.C_mokuai.WordScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A word's detail from the word books, and moving it to the other book. */
@RunWith(RobolectricTestRunner.class)
public class C3_Word_ExplainActivityTest {
    @Rule
    public final TestRule settle = TestSupport.settle();

    @Rule
    public final TestRule words = WordScreens.keepWords();

    @Before
    public void someWordsInEachBook() {
        Map<String, String> words = new LinkedHashMap<>();
        words.put("16", "new");
        words.put("17", "new");
        words.put("18", "remember");
        WordScreens.setWords(words);
    }

    /** Taps the book's row of the word and opens the detail it asks for. */
    private static C3_Word_ExplainActivity tapRow(C7_NewWordBookActivity c7, String title) {
        waitFor(() -> rows(c7).contains(title));
        ListView list = c7.findViewById(R.id.listview);
        int row = 0;
        while (!title.equals(((com.torvero.lzzs.util.found.Item) list.getAdapter().getItem(row)).getContent())) row++;
        shadowOf(list).performItemClick(row);
        C3_Word_ExplainActivity c3 = open(C3_Word_ExplainActivity.class, started(c7, C3_Word_ExplainActivity.class));
        waitFor(() -> text(c3, R.id.word).equals(title));
        return c3;
    }

    @Test
    public void newWordShowsItsDetailAndMovesToMastered() {
        C7_NewWordBookActivity c7 = book(1);
        C3_Word_ExplainActivity c3 = tapRow(c7, "benefit");
        assertEquals("[英式][ˈbenɪfɪt]", text(c3, R.id.word_e));
        assertEquals("[美式][ˈbenɪfɪt]", text(c3, R.id.word_m));
        assertEquals("n. 利益；好处\nv. 有益于\n", text(c3, R.id.explain1));
        assertEquals("beneficial adj. 有益的\n\nbeneficiary n. 受益人\n\n", text(c3, R.id.associate_word));
        assertEquals(View.VISIBLE, c3.findViewById(R.id.iv_laba1).getVisibility());
        assertEquals(View.GONE, c3.findViewById(R.id.ll_ending).getVisibility());
        assertEquals("已掌握", text(c3, R.id.next));

        click(c3.findViewById(R.id.next));
        waitFor(c3::isFinishing);
        assertEquals("remember", state("16"));
        assertEquals("NO", CommonFunction.getLoginInfo(c7, "operation"));
        // the book hears of the move and reloads
        waitFor(() -> text(c7, R.id.all_word).equals("共1个单词"));
        assertEquals("[B] budget", rows(c7));
    }

    @Test
    public void masteredWordMovesBackAndBackAndEndCloseTheirScreens() {
        C3_Word_ExplainActivity c3 = tapRow(book(2), "capital");
        assertEquals("移入生词本", text(c3, R.id.next));
        click(c3.findViewById(R.id.next));
        waitFor(c3::isFinishing);
        assertEquals("new", state("18"));
        assertEquals("YES", CommonFunction.getLoginInfo(c3, "operation"));

        // from reciting (code1 1) back closes the recite screen too; 结束 closes the book as well
        UIController.toC2_ReciteActivity(RuntimeEnvironment.getApplication(), 1);
        C2_ReciteActivity c2 = open(C2_ReciteActivity.class, startedByApp(C2_ReciteActivity.class));
        waitFor(() -> c2.findViewById(R.id.yes).getVisibility() == View.VISIBLE);
        click(c2.findViewById(R.id.yes));
        C3_Word_ExplainActivity detail = open(C3_Word_ExplainActivity.class, started(c2, C3_Word_ExplainActivity.class));
        click(detail.findViewById(R.id.header_iv_left));
        assertTrue(detail.isFinishing());
        assertTrue(c2.isFinishing());

        Map<String, String> one = new LinkedHashMap<>();
        one.put("17", "new");
        WordScreens.setWords(one);
        C7_NewWordBookActivity c7 = book(1);
        waitFor(() -> !rows(c7).isEmpty());
        click(c7.findViewById(R.id.next));
        C2_ReciteActivity fromBook = open(C2_ReciteActivity.class, started(c7, C2_ReciteActivity.class));
        waitFor(() -> fromBook.findViewById(R.id.yes).getVisibility() == View.VISIBLE);
        click(fromBook.findViewById(R.id.yes));
        C3_Word_ExplainActivity last = open(C3_Word_ExplainActivity.class, started(fromBook, C3_Word_ExplainActivity.class));
        assertEquals(View.VISIBLE, last.findViewById(R.id.ll_ending).getVisibility());
        click(last.findViewById(R.id.end));
        assertTrue(last.isFinishing());
        assertTrue(fromBook.isFinishing());
        assertTrue(c7.isFinishing());
    }
}
