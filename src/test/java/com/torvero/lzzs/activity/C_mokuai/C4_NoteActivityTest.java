package com.torvero.lzzs.activity.C_mokuai;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.util.commom.CommonFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.waitFor;
import static com.torvero.lzzs.activity.C_mokuai.C7_NewWordBookActivityTest.book;
import static com.torvero.lzzs.activity.C_mokuai.C7_NewWordBookActivityTest.rows;
import static com.torvero.lzzs.activity.C_mokuai.WordScreens.open;
import static com.torvero.lzzs.activity.C_mokuai.WordScreens.started;
import static com.torvero.lzzs.activity.C_mokuai.WordScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A note on a word, written from the word's detail, kept by the server and shown locked when opened again. */
@RunWith(RobolectricTestRunner.class)
public class C4_NoteActivityTest {
    @Rule
    public final TestRule settle = TestSupport.settle();

    @Rule
    public final TestRule words = WordScreens.keepWords();

    /** The note screen of the word, opened from its detail in the new-word book that holds only it (the server keeps notes for the run). */
    private static Intent noteOfNewWord(String wid) {
        Map<String, String> words = new LinkedHashMap<>();
        words.put(wid, "new");
        WordScreens.setWords(words);
        C7_NewWordBookActivity c7 = book(1);
        waitFor(() -> rows(c7).contains(TestSupport.store().word(wid).title));
        shadowOf((ListView) c7.findViewById(R.id.listview)).performItemClick(1);
        C3_Word_ExplainActivity c3 = open(C3_Word_ExplainActivity.class, started(c7, C3_Word_ExplainActivity.class));
        click(c3.findViewById(R.id.header_iv_right));
        Intent note = started(c3, C4_NoteActivity.class);
        assertEquals(wid, note.getStringExtra("wid"));
        return note;
    }

    @Test
    public void noteIsSavedAndShownLockedWhenOpenedAgain() {
        Intent intent = noteOfNewWord("22");
        C4_NoteActivity c4 = open(C4_NoteActivity.class, intent);
        View edit = c4.findViewById(R.id.header_tv_right);
        waitFor(() -> edit.getVisibility() == View.GONE);
        EditText note = c4.findViewById(R.id.note);
        assertTrue(note.isEnabled());
        note.setText("economy class 经济舱");
        click(c4.findViewById(R.id.save));
        waitFor(() -> ShadowToast.getLatestToast() != null && toast().equals("保存成功"));

        C4_NoteActivity again = open(C4_NoteActivity.class, intent);
        EditText shown = again.findViewById(R.id.note);
        waitFor(() -> shown.getText().toString().equals("economy class 经济舱"));
        assertFalse(shown.isEnabled());
        assertEquals("笔记", WordScreens.text(again, R.id.header_tv_center));
        assertEquals(View.VISIBLE, again.findViewById(R.id.header_tv_right).getVisibility());
        click(again.findViewById(R.id.header_tv_right));
        assertTrue(shown.isEnabled());
    }

    @Test
    public void emptyNoteIsRefusedAndNotesAreKeptPerBook() {
        Intent intent = noteOfNewWord("23");
        C4_NoteActivity c4 = open(C4_NoteActivity.class, intent);
        waitFor(() -> c4.findViewById(R.id.header_tv_right).getVisibility() == View.GONE);
        click(c4.findViewById(R.id.save));
        assertEquals("笔记不能为空", toast());
        ((EditText) c4.findViewById(R.id.note)).setText("从生词本写的");
        click(c4.findViewById(R.id.save));
        waitFor(() -> toast().equals("保存成功"));

        // the same word opened from the mastered book ("operation" YES) has its own, empty note
        CommonFunction.saveLoginInfo(RuntimeEnvironment.getApplication(), "operation", "YES");
        C4_NoteActivity mastered = open(C4_NoteActivity.class, intent);
        View edit = mastered.findViewById(R.id.header_tv_right);
        waitFor(() -> edit.getVisibility() == View.GONE);
        assertEquals("", ((EditText) mastered.findViewById(R.id.note)).getText().toString());
    }
}
