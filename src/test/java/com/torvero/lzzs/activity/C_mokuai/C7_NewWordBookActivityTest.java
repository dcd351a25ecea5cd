package com.torvero.lzzs.activity.C_mokuai;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.util.found.Item;
import com.torvero.lzzs.util.found.SideBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.waitFor;
import static com.torvero.lzzs.activity.C_mokuai.WordScreens.open;
import static com.torvero.lzzs.activity.C_mokuai.WordScreens.started;
import static com.torvero.lzzs.activity.C_mokuai.WordScreens.startedByApp;
import static com.torvero.lzzs.activity.C_mokuai.WordScreens.text;
import static com.torvero.lzzs.activity.C_mokuai.WordScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new-word and mastered-word books, grouped under their initials with the A-Z side index. */
@RunWith(RobolectricTestRunner.class)
public class C7_NewWordBookActivityTest {
    @Rule
    public final TestRule settle = TestSupport.settle();

    @Rule
    public final TestRule words = WordScreens.keepWords();

    @Before
    public void someWordsInEachBook() {
        Map<String, String> words = new LinkedHashMap<>();
        for (String id : new String[] {"22", "17", "1", "20", "16"}) words.put(id, "new");
        for (String id : new String[] {"18", "3"}) words.put(id, "remember");
        WordScreens.setWords(words);
    }

    static C7_NewWordBookActivity book(int code) {
        UIController.toC7_NewWordBookActivity(RuntimeEnvironment.getApplication(), code);
        return open(C7_NewWordBookActivity.class, startedByApp(C7_NewWordBookActivity.class));
    }

    /** The list's rows, a section header in brackets. */
    static String rows(C7_NewWordBookActivity c7) {
        ListView list = c7.findViewById(R.id.listview);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Item item = (Item) list.getAdapter().getItem(i);
            sb.append(item.isTitle() ? "[" + item.getContent() + "]" : item.getContent()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void newWordBookListsWordsUnderTheirLettersWithTheIndex() {
        C7_NewWordBookActivity c7 = book(1);
        waitFor(() -> !rows(c7).isEmpty());
        assertEquals("生词本", text(c7, R.id.header_tv_center));
        assertEquals("共5个单词", text(c7, R.id.all_word));
        assertEquals("[A] abandon [B] benefit budget [D] decline [E] economy", rows(c7));
        ListView list = c7.findViewById(R.id.listview);
        assertFalse(list.getAdapter().isEnabled(0));
        SideBar index = c7.findViewById(R.id.sideBar);
        assertEquals(Arrays.asList("A", "B", "D", "E"), Arrays.asList(index.items));

        // touching D on the index shows the letter and brings its section to the top
        float rowHeight = index.getHeight() / 4f;
        long now = SystemClock.uptimeMillis();
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, rowHeight * 2.5f, 0));
        assertEquals("D", text(c7, R.id.textview));
        assertEquals(View.VISIBLE, c7.findViewById(R.id.textview).getVisibility());
        TestSupport.waitFor(() -> true);
        assertEquals(5, list.getFirstVisiblePosition());
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, rowHeight * 2.5f, 0));
        assertEquals(View.INVISIBLE, c7.findViewById(R.id.textview).getVisibility());

        shadowOf(list).performItemClick(4);
        Intent detail = started(c7, C3_Word_ExplainActivity.class);
        assertEquals("17", detail.getStringExtra("wid"));
        assertEquals(1, detail.getIntExtra("code", 0));
        assertEquals(2, detail.getIntExtra("code1", 0));

        click(c7.findViewById(R.id.next));
        Intent recite = started(c7, C2_ReciteActivity.class);
        assertEquals(2, recite.getIntExtra("code", 0));
    }

    @Test
    public void masteredBookFilterAndEmptyBook() {
        C7_NewWordBookActivity mastered = book(2);
        waitFor(() -> !rows(mastered).isEmpty());
        assertEquals("已掌握", text(mastered, R.id.header_tv_center));
        assertEquals("[A] absence [C] capital", rows(mastered));
        assertEquals(View.GONE, mastered.findViewById(R.id.next).getVisibility());
        shadowOf((ListView) mastered.findViewById(R.id.listview)).performItemClick(3);
        assertEquals(3, started(mastered, C3_Word_ExplainActivity.class).getIntExtra("code1", 0));

        // 动词 narrows the new-word book to its verbs
        C7_NewWordBookActivity c7 = book(1);
        waitFor(() -> !rows(c7).isEmpty());
        click(c7.findViewById(R.id.header_iv_right));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.three));
        waitFor(() -> text(c7, R.id.all_word).equals("共3个单词"));
        assertEquals("[A] abandon [B] benefit [D] decline", rows(c7));
        assertEquals(View.GONE, c7.findViewById(R.id.no_shuju).getVisibility());

        WordScreens.setWords(new LinkedHashMap<>());
        C7_NewWordBookActivity empty = book(1);
        waitFor(() -> text(empty, R.id.all_word).equals("共0个单词"));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_shuju).getVisibility());
        click(empty.findViewById(R.id.next));
        assertEquals("你还未添加生词", toast());
        assertTrue(shadowOf(empty).getNextStartedActivity() == null);
    }
}
