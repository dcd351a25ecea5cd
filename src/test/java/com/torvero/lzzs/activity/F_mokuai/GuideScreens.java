package com.torvero.lzzs.activity.F_mokuai;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.torvero.lzzs.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the guide, news and search tests share: the main screen, its 报考指南 tab, rows and toasts. */
final class GuideScreens {
    private GuideScreens() {
    }

    static MainActivity openMain() {
        TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the storage permission request made at start
        }
        return main;
    }

    /** The 报考指南 tab's row with that label, tapped: the screen it opens. */
    static <T extends Activity> T openFromGuideTab(String row, Class<T> screen) {
        MainActivity main = openMain();
        click(main.findViewById(R.id.main_ll_zl));
        View rows = main.findViewById(R.id.five_mSrv);
        ShadowLooper.idleMainLooper();
        assertTrue(TestSupport.texts(rows).endsWith("\n院校指南\n资讯\n"));
        click(row(rows, row));
        return open(next(main, screen), screen);
    }

    static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T open(Intent intent, Class<T> screen) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The list row (a direct child of the RecyclerView) that shows the text. */
    static View row(View list, String text) {
        View view = TestSupport.findText(list, text);
        assertNotNull("no row shows " + text, view);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** The text of the latest toast: the app's own toast layout, or a plain Toast.makeText. */
    static String toast() {
        if (ShadowToast.getLatestToast() == null) return null;
        View view = ShadowToast.getLatestToast().getView();
        TextView text = view == null ? null : (TextView) view.findViewById(R.id.text);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
