package com.torvero.lzzs.activity.A_mokuai;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.superplayer.library.SuperPlayer;
import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.im.SimpleUserInfo;
import com.torvero.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A replay from the live centre: it plays when bought (a trial stops after trialtime), and the group chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class A19_LiveBackActivityTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    /** The replay of the live as its row in the centre's 回顾 tab opens it. */
    static A19_LiveBackActivity openReplay(A25_LiveCenterActivity a25, Store.Live live, String typeTitle) {
        Intent intent = LiveScreens.tapRow(a25, LiveScreens.list(a25, LiveScreens.REPLAY, typeTitle), live.title);
        assertEquals(A19_LiveBackActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(A19_LiveBackActivity.class, intent).setup().get();
    }

    private static int playedFor(SuperPlayer player, int seconds) {
        int from = player.getCurrentPosition();
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        return player.getCurrentPosition() - from;
    }

    @Test
    public void boughtReplayPlaysAndASentMessageShowsOnce() {
        Store.User user = LiveScreens.signIn();
        Store.Live live = TestSupport.store().live("6"); // free
        A19_LiveBackActivity a19 = openReplay(LiveScreens.openCentre(), live, "英语");
        assertEquals(live.title, LiveScreens.text(a19, R.id.header_tv_center));
        assertEquals(10_000, playedFor(a19.findViewById(R.id.view_super_player), 10));
        assertEquals(View.GONE, a19.findViewById(R.id.ll_hint).getVisibility());

        ((EditText) a19.findViewById(R.id.tv_input_msg)).setText("老师讲得好");
        click(a19.findViewById(R.id.rl_send_msg));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ListView chat = a19.findViewById(R.id.listView);
        assertEquals(1, chat.getAdapter().getCount());
        SimpleUserInfo shown = (SimpleUserInfo) chat.getAdapter().getItem(0);
        assertEquals(user.nickname, shown.getNickname());
        assertEquals("老师讲得好", shown.getContent());
        assertTrue(texts(chat).contains(user.nickname + "\n老师讲得好"));
        assertEquals("", ((EditText) a19.findViewById(R.id.tv_input_msg)).getText().toString());
        boolean sentToGroup = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("A19_LiveBackActivity")) {
            sentToGroup |= item.msg.startsWith("send cmd : 1|") && item.msg.contains("老师讲得好") && item.msg.endsWith("Group:" + live.id);
        }
        assertTrue(sentToGroup);
    }

    @Test
    public void trialOfAnUnboughtReplayStopsAfterTrialtime() {
        LiveScreens.signIn();
        Store.Live live = TestSupport.store().live("4"); // 3 trial minutes
        A19_LiveBackActivity a19 = openReplay(LiveScreens.openCentre(), live, "数学");
        SuperPlayer player = a19.findViewById(R.id.view_super_player);
        assertEquals(10_000, playedFor(player, 10));
        assertEquals(View.GONE, a19.findViewById(R.id.ll_hint).getVisibility());

        ShadowLooper.idleMainLooper(Integer.parseInt(live.trialtime), TimeUnit.MINUTES);
        assertEquals(Integer.parseInt(live.trialtime) * 60_000, player.getCurrentPosition());
        assertEquals(0, playedFor(player, 10));
        assertEquals(View.VISIBLE, a19.findViewById(R.id.tv_load_errImage).getVisibility());
        assertTrue(LiveScreens.shown(a19).contains("购买后可观看完整回放\n"));
        assertEquals(View.VISIBLE, a19.findViewById(R.id.buy).getVisibility());
    }
}
