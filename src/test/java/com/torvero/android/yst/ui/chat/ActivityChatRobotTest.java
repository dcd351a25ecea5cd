package com.torvero.android.yst.ui.chat;

import org.junit.Rule;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.stubserver.YoukeService;
import com.torvero.yst.YoukeServiceSupport;
import com.torvero.yst.dao.Chat_GetScheduleModeDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The robot chat answers from the server, is rated, and hands over to a human agent. */
@RunWith(RobolectricTestRunner.class)
public class ActivityChatRobotTest {
    @Rule
    public final YoukeServiceSupport.Component component = new YoukeServiceSupport.Component();

    @After
    public void tearDown() {
        Chat_GetScheduleModeDao.showFirst = null;
    }

    /** The robot chat as GoodsUtils.showChatByRobot opens it after the schedule mode said "robot". */
    static ActivityChat openRobotChat() {
        Chat_GetScheduleModeDao.showFirst = Chat_GetScheduleModeDao.ROBOT;
        Chat_GetScheduleModeDao.m_o_c_type = "";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityChat.class)
                .putExtra("no", "loading...").putExtra("name", "loading...").putExtra("img", "loading...")
                .putExtra("tell", "loading...").putExtra("online", "1").putExtra("mode", Chat_GetScheduleModeDao.ROBOT);
        ActivityChat chat = Robolectric.buildActivity(ActivityChat.class, intent).setup().get();
        ListView list = chat.findViewById(R.id.yst_listView);
        TestSupport.waitFor(() -> shown(list).contains("我是小助手"));
        return chat;
    }

    static String shown(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(TestSupport.texts(list.getAdapter().getView(i, null, list)));
        }
        return sb.toString();
    }

    private static List<YoukeService.Post> posts(String action) {
        return YoukeService.posts(TestSupport.store(), action);
    }

    private static boolean posted(String action, String key, String value) {
        for (YoukeService.Post p : posts(action)) {
            if (value.equals(p.fields.get(key))) return true;
        }
        return false;
    }

    @Test
    public void robotAnswersAndIsRated() {
        int sessions = posts("putRobotStatistics").size();
        ActivityChat chat = openRobotChat();
        ListView list = chat.findViewById(R.id.yst_listView);
        TestSupport.waitFor(() -> posts("putRobotStatistics").size() == sessions + 1);
        Map<String, String> start = posts("putRobotStatistics").get(sessions).fields;
        assertEquals("2", start.get("evaluate"));
        assertEquals(component.guest, start.get("v_id"));

        ((EditText) chat.findViewById(R.id.yst_ed_msg2)).setText("如何修改密码");
        TestSupport.click(chat.findViewById(R.id.yst_btn_send2));
        TestSupport.waitFor(() -> shown(list).contains("进入“我的-设置-修改密码”"));
        assertTrue(shown(list).contains("如何修改密码"));
        TestSupport.waitFor(() -> posted("saveRobotMsg", "msg", "如何修改密码"));
        assertTrue(posted("saveRobotMsg", "conversation_id", start.get("id")));

        ((EditText) chat.findViewById(R.id.yst_ed_msg2)).setText("今天天气怎么样");
        TestSupport.click(chat.findViewById(R.id.yst_btn_send2));
        TestSupport.waitFor(() -> shown(list).contains("抱歉，我还不知道这个问题的答案。您可以留言或 转接人工客服。"));

        TestSupport.click(chat.findViewById(R.id.yst_btn_back));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.yst_chat_container_endsession).getVisibility());
        TestSupport.click(chat.findViewById(R.id.yst_endsession_check));
        TestSupport.click(chat.findViewById(R.id.yst_robot_pj_yes));
        assertTrue(chat.isFinishing());
        TestSupport.waitFor(() -> posts("putRobotStatistics").size() == sessions + 2);
        Map<String, String> end = posts("putRobotStatistics").get(sessions + 1).fields;
        assertEquals("1", end.get("evaluate"));
        assertEquals(start.get("id"), end.get("id"));
    }

    @Test
    public void switchToHumanChatsWithTheOnlineAgent() {
        ActivityChat chat = openRobotChat();
        ListView list = chat.findViewById(R.id.yst_listView);
        View convert = chat.findViewById(R.id.yst_btn_convert_user);
        assertEquals(View.VISIBLE, convert.getVisibility());

        TestSupport.click(convert);
        YoukeService.Agent agent = YoukeService.agents(TestSupport.store()).get(0);
        // the agent is picked 2 s after the list arrives
        TestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return shown(list).contains(agent.helloText);
        });
        TestSupport.waitFor(() -> posted("putRobotStatistics", "evaluate", "2") && posts("putRobotStatistics").size() >= 2);
        assertTrue(posted("saveRobotMsg", "msg", "结束会话"));
    }
}
