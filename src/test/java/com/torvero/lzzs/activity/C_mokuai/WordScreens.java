package com.torvero.lzzs.activity.C_mokuai;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.stubserver.Store;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.torvero.lzzs.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the word screens' tests share: the seed user's word state, and opening a screen from the intent its caller put. */
final class WordScreens {
    private WordScreens() {
    }

    static Store.User user() {
        return TestSupport.store().userByPhone("13800000000");
    }

    static Map<String, String> words() {
        synchronized (TestSupport.store()) {
            return new LinkedHashMap<>(user().words);
        }
    }

    static void setWords(Map<String, String> words) {
        synchronized (TestSupport.store()) {
            user().words = new LinkedHashMap<>(words);
        }
    }

    /** A rule: the seed user is signed in and gets its own words back after the test. */
    static TestRule keepWords() {
        return new ExternalResource() {
            private Map<String, String> saved;

            @Override
            protected void before() {
                TestSupport.signInSeedUser();
                saved = words();
            }

            @Override
            protected void after() {
                setWords(saved);
            }
        };
    }

    static String state(String wid) {
        return words().get(wid);
    }

    /** The first n words of the list the user has not studied yet. */
    static List<Store.Word> unstudied(int n) {
        Map<String, String> words = words();
        List<Store.Word> found = new ArrayList<>();
        for (Store.Word w : TestSupport.store().words) {
            if (found.size() < n && !words.containsKey(w.id)) found.add(w);
        }
        return found;
    }

    /** Waits for the screen to start an activity (screens start the next one on a server answer) and checks its class. */
    static Intent started(Activity from, Class<?> expected) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent the caller's UIController call put, taken from the application. */
    static Intent startedByApp(Class<?> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }
}
