package com.torvero.lzzs.activity.A_mokuai;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.view.View;

import com.torvero.lzzs.TestSupport;
import com.torvero.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.torvero.lzzs.TestSupport.texts;
import static com.torvero.lzzs.TestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The live centre from the home tab: lives on air, to book and to replay, each by type, from /Member/livemake. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class A25_LiveCenterActivityTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    @Test
    public void homeShortcutListsLivesByStateAndType() {
        LiveScreens.signIn();
        A25_LiveCenterActivity a25 = LiveScreens.openCentre();
        Store store = TestSupport.store();
        Store.Live onAir = store.live("1"), booked = store.live("2"), replay = store.live("4"), english = store.live("5");

        View maths = LiveScreens.list(a25, LiveScreens.ONLINE, "数学");
        waitFor(() -> texts(maths).contains(onAir.title));
        String rows = texts(maths);
        assertTrue(rows, rows.contains(onAir.title + "\n" + onAir.pathinfo + "\n开播"));
        assertTrue(rows.contains(onAir.watchNum + "人观看"));
        assertFalse(rows.contains(booked.title));
        assertFalse(rows.contains(english.title));

        View englishOnAir = LiveScreens.list(a25, LiveScreens.ONLINE, "英语");
        waitFor(() -> texts(englishOnAir).contains(english.title));
        assertFalse(texts(englishOnAir).contains(onAir.title));

        View toBook = LiveScreens.list(a25, LiveScreens.BOOKED, "数学");
        waitFor(() -> texts(toBook).contains(store.live("3").title));
        rows = texts(toBook);
        assertTrue(rows, rows.contains(booked.title + "\n" + booked.pathinfo + "\n剩余"));
        assertTrue(rows.contains(booked.user_num + "人预约"));
        assertFalse(rows.contains(onAir.title));

        View replays = LiveScreens.list(a25, LiveScreens.REPLAY, "数学");
        waitFor(() -> texts(replays).contains(replay.title));
        assertTrue(texts(replays).contains(replay.title + "\n" + replay.pathinfo + "\n回放"));
        assertFalse(texts(replays).contains(onAir.title));
    }
}
