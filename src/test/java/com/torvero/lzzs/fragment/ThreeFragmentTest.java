package com.torvero.lzzs.fragment;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.content.Intent;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.activity.C_mokuai.C2_ReciteActivity;
import com.torvero.lzzs.activity.C_mokuai.C7_NewWordBookActivity;
import com.torvero.lzzs.activity.MainActivity;
import com.torvero.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.texts;
import static com.torvero.lzzs.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The words tab shows the counts of /WorkLibrary/getWorksIndex and opens reciting and the two word books. */
@RunWith(RobolectricTestRunner.class)
public class ThreeFragmentTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    @Test
    public void wordsTabShowsTheUsersCountsAndOpensItsScreens() {
        TestSupport.signInSeedUser();
        Store store = TestSupport.store();
        int fresh = 0;
        int remembered = 0;
        synchronized (store) {
            for (Map.Entry<String, String> e : store.userByPhone("13800000000").words.entrySet()) {
                if (e.getValue().equals("new")) fresh++;
                if (e.getValue().equals("remember")) remembered++;
            }
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the storage permission request made at start
        }
        click(main.findViewById(R.id.main_ll_im));
        String summary = "MBA英语需要掌握" + store.words.size() + "个单词\n已学习" + (fresh + remembered) + "个\n"
                + "背单词\n" + store.wordGroupSize + "个/组\n生词本\n" + fresh + "个\n已掌握\n" + remembered + "个\n";
        waitFor(() -> texts(main.findViewById(R.id.three_all_word).getRootView()).contains(summary));

        click(main.findViewById(R.id.three_img_recite));
        Intent recite = shadowOf(main).getNextStartedActivity();
        assertEquals(C2_ReciteActivity.class.getName(), recite.getComponent().getClassName());
        assertEquals(1, recite.getIntExtra("code", 0));
        click(main.findViewById(R.id.three_img_glossary));
        Intent book = shadowOf(main).getNextStartedActivity();
        assertEquals(C7_NewWordBookActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(1, book.getIntExtra("code", 0));
        click(main.findViewById(R.id.three_img_grasped));
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("code", 0));
    }
}
