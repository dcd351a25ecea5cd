package com.torvero.lzzs.activity.C_mokuai;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.controller.UIController;
import com.torvero.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.waitFor;
import static com.torvero.lzzs.activity.C_mokuai.WordScreens.open;
import static com.torvero.lzzs.activity.C_mokuai.WordScreens.started;
import static com.torvero.lzzs.activity.C_mokuai.WordScreens.startedByApp;
import static com.torvero.lzzs.activity.C_mokuai.WordScreens.state;
import static com.torvero.lzzs.activity.C_mokuai.WordScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reciting groups of words with speech; each answer moves the word on the server and opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class C2_ReciteActivityTest {
    @Rule
    public final TestRule settle = TestSupport.settle();

    @Rule
    public final TestRule words = WordScreens.keepWords();

    private static C2_ReciteActivity recite(int code) {
        UIController.toC2_ReciteActivity(RuntimeEnvironment.getApplication(), code);
        return open(C2_ReciteActivity.class, startedByApp(C2_ReciteActivity.class));
    }

    private static void assertShows(C2_ReciteActivity c2, Store.Word w, String counter) {
        assertEquals(w.title, text(c2, R.id.word));
        assertEquals("[英式][" + w.pronunciationEn + "]", text(c2, R.id.word_e));
        assertEquals("[美式][" + w.pronunciationUsa + "]", text(c2, R.id.word_f));
        assertEquals(counter, text(c2, R.id.header_tv_center));
    }

    /** Answers the word shown; returns the detail screen the answer opened, checked against the word and counter. */
    private static C3_Word_ExplainActivity answer(C2_ReciteActivity c2, int button, Store.Word w, String counter, int code) {
        click(c2.findViewById(button));
        Intent detail = started(c2, C3_Word_ExplainActivity.class);
        assertEquals(w.id, detail.getStringExtra("wid"));
        assertEquals(counter, detail.getStringExtra("title"));
        assertEquals(code, detail.getIntExtra("code", 0));
        assertEquals(1, detail.getIntExtra("code1", 0));
        C3_Word_ExplainActivity c3 = open(C3_Word_ExplainActivity.class, detail);
        waitFor(() -> text(c3, R.id.word).equals(w.title));
        return c3;
    }

    private static boolean spoke(String title, String language) {
        return ShadowLog.getLogsForTag("SpeechSynthesizer").stream()
                .anyMatch(l -> l.msg.equals("speak \"" + title + "\" {language=" + language + "}"));
    }

    @Test
    public void recitesAGroupSpeaksAndMovesEachWordByTheAnswer() {
        int size = TestSupport.store().wordGroupSize;
        List<Store.Word> words = WordScreens.unstudied(size + 1);
        C2_ReciteActivity c2 = recite(1);
        waitFor(() -> text(c2, R.id.word).equals(words.get(0).title));
        assertShows(c2, words.get(0), "1/" + size);

        click(c2.findViewById(R.id.iv_laba1));
        waitFor(() -> spoke(words.get(0).title, "en-gb"));
        click(c2.findViewById(R.id.iv_laba2));
        waitFor(() -> spoke(words.get(0).title, "en_us"));

        C3_Word_ExplainActivity c3 = answer(c2, R.id.yes, words.get(0), "1/" + size, 1);
        assertEquals("remember", state(words.get(0).id));
        click(c3.findViewById(R.id.next));
        assertTrue(c3.isFinishing());
        assertShows(c2, words.get(1), "2/" + size);

        c3 = answer(c2, R.id.no, words.get(1), "2/" + size, 1);
        assertEquals("new", state(words.get(1).id));
        for (int i = 2; i < size; i++) {
            click(c3.findViewById(R.id.next));
            c3 = answer(c2, R.id.yes, words.get(i), (i + 1) + "/" + size, i + 1 < size ? 1 : 2);
        }
        // the group's last word: its detail offers 结束 / 继续, and 继续 brings the next group
        assertEquals(View.GONE, c3.findViewById(R.id.next).getVisibility());
        assertEquals(View.VISIBLE, c3.findViewById(R.id.ll_ending).getVisibility());
        click(c3.findViewById(R.id.nexts));
        waitFor(() -> text(c2, R.id.word).equals(words.get(size).title));
        assertShows(c2, words.get(size), "1/" + size);
    }

    private static long moves() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "android.intent.action.MOVE".equals(i.getAction())).count();
    }

    @Test
    public void newWordBookRecitesTheNewWordsAndLaterKeepsThem() {
        Store store = TestSupport.store();
        C2_ReciteActivity c2 = recite(2);
        waitFor(() -> text(c2, R.id.word).equals(store.word("1").title));
        assertShows(c2, store.word("1"), "1/2");

        // 过会再记 in the word book: no request, the word stays new, the book is told to reload
        click(c2.findViewById(R.id.no));
        Intent detail = started(c2, C3_Word_ExplainActivity.class);
        assertEquals("1", detail.getStringExtra("wid"));
        assertEquals(5, detail.getIntExtra("code1", 0));
        assertEquals(1, moves());
        assertEquals("new", state("1"));
        C3_Word_ExplainActivity c3 = open(C3_Word_ExplainActivity.class, detail);
        click(c3.findViewById(R.id.next));
        assertShows(c2, store.word("2"), "2/2");

        c3 = answer(c2, R.id.yes, store.word("2"), "2/2", 2);
        assertEquals(2, moves());
        assertEquals("remember", state("2"));
    }

    @Test
    public void filterPicksThePartOfSpeechAndAnEmptyGroupShowsNoWords() {
        C2_ReciteActivity c2 = recite(1);
        waitFor(() -> text(c2, R.id.header_tv_center).startsWith("1/"));
        click(c2.findViewById(R.id.header_iv_right));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.six));
        // 其他词性: the words with another part of speech than n./v./adj./adv.: despite (prep.), however (adv., conj.)
        waitFor(() -> text(c2, R.id.word).equals("despite"));
        assertEquals("1/2", text(c2, R.id.header_tv_center));

        Map<String, String> all = WordScreens.words();
        for (Store.Word w : TestSupport.store().words) all.put(w.id, "remember");
        WordScreens.setWords(all);
        C2_ReciteActivity done = recite(1);
        waitFor(() -> done.findViewById(R.id.no_shuju).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, done.findViewById(R.id.header_iv_right).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.header_tv_center).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.yes).getVisibility());
    }
}
