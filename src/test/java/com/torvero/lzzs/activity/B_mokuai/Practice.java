package com.torvero.lzzs.activity.B_mokuai;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.activity.MainActivity;
import com.torvero.lzzs.adapter.PageFragmentAdapter;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.stubserver.Papers;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the practice tests share: reaching the screens as the app joins them, answering, toasts, finding texts. */
public final class Practice {
    private Practice() {
    }

    /** The signed-in user's 做题 tab, and the subject's paper list opened from it. */
    static B2_Do_MathActivity openSubject(int button) {
        TestSupport.server();
        TestSupport.signInSeedUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the storage permission request made at start
        }
        click(main.findViewById(R.id.main_ll_circl));
        click(main.findViewById(button));
        return start(main, B2_Do_MathActivity.class);
    }

    /** The paper's row tapped in its subject's list, and the screen it opens once loaded. */
    public static <T extends Activity> T openPaper(int subject, String title, Class<T> screen) {
        B2_Do_MathActivity b2 = openSubject(subject);
        SuperRecyclerView list = b2.findViewById(R.id.mSrv);
        waitFor(() -> TestSupport.findText(list, title) != null);
        click((View) TestSupport.findText(list, title).getParent());
        T paper = start(b2, screen);
        waitFor(() -> ((TextView) paper.findViewById(R.id.num)).getText().length() > 0);
        return paper;
    }

    /** The view of the pager's page shown. */
    public static View page(ViewPager pager) {
        Fragment f = ((PageFragmentAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return f.getView();
    }

    /** Taps the option on the page shown. */
    static void choose(ViewPager pager, String option) {
        waitFor(() -> page(pager) != null && TestSupport.findText(page(pager), option) != null);
        click((View) TestSupport.findText(page(pager), option).getParent());
        ShadowLooper.idleMainLooper();
    }

    /** Answers a paper's questions in order (the last answer opens the sheet), submits the sheet, and opens the score. */
    static B7_GradeActivity answerAndSubmit(int subject, String title, String... options) {
        B3_DatiOptionsActivity b3 = openPaper(subject, title, B3_DatiOptionsActivity.class);
        ViewPager pager = b3.findViewById(R.id.vpList);
        for (String option : options) {
            choose(pager, option);
        }
        B6_DatikaActivity b6 = start(b3, B6_DatikaActivity.class);
        click(b6.findViewById(R.id.commit));
        return start(b6, B7_GradeActivity.class);
    }

    /** The screen the activity started last, checked to be of the class. */
    static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen the activity started last, launched with its intent (waiting for it to be started). */
    static <T extends Activity> T start(Activity from, Class<T> expected) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(expected, next(from, expected)).setup().get();
    }

    /** The text of the toast CustomToast shows last (its own view). */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /** The sheet the server stored last. */
    static Papers.Sheet lastSheet() {
        Papers.State state = Papers.of(TestSupport.store());
        synchronized (TestSupport.store()) {
            return state.sheets.isEmpty() ? null : state.sheets.get(state.sheets.size() - 1);
        }
    }

    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The texts of a list, without its (folded) pull-to-refresh header. */
    static String rows(View list) {
        return TestSupport.texts(list).replaceFirst("^下拉刷新\n", "");
    }
}
