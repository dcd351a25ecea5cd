package com.torvero.android.yst.ui.chat;

import org.junit.Rule;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.stubserver.YoukeService;
import com.torvero.yst.YoukeServiceSupport;
import com.torvero.yst.dao.Chat_GetScheduleModeDao;
import com.torvero.yst.dao.Faq_DtlDao;
import com.torvero.yst.dao.Faq_TitleDao;
import com.torvero.yst.dao.beans.FaqDtlBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The FAQ the chat keeps from the server, and the related questions offered while typing to the robot. */
@RunWith(RobolectricTestRunner.class)
public class ActivityChatFaqTest {
    @Rule
    public final YoukeServiceSupport.Component component = new YoukeServiceSupport.Component();

    @After
    public void tearDown() {
        Chat_GetScheduleModeDao.showFirst = null;
    }

    @Test
    public void agentChatStoresTheFaqFromTheServer() {
        Chat_GetScheduleModeDao.showFirst = Chat_GetScheduleModeDao.CUSTOMER;
        YoukeService.Agent agent = YoukeService.agents(TestSupport.store()).get(0);
        // the extras GoodsUtils.showChatByService puts for the agent it picked
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityChat.class)
                .putExtra("no", agent.openfireId).putExtra("name", agent.name).putExtra("img", agent.userPhoto)
                .putExtra("tell", agent.tell).putExtra("online", "1");
        ActivityChat chat = Robolectric.buildActivity(ActivityChat.class, intent).setup().get();

        Faq_TitleDao titles = new Faq_TitleDao(chat);
        TestSupport.waitFor(() -> titles.getData().size() == 2);
        assertEquals("课程相关", titles.getData().get(0).title);
        assertEquals("账户相关", titles.getData().get(1).title);
        List<FaqDtlBean> items = new Faq_DtlDao(chat).getData("课程相关");
        assertEquals(2, items.size());
        assertEquals("课程有效期多久", items.get(0).title);
        assertEquals("购买后一年内可反复观看。", items.get(0).content);
        assertEquals("忘记密码怎么办", new Faq_DtlDao(chat).searchTitle("忘记").get(0).title);
    }

    @Test
    public void typingToTheRobotOffersRelatedQuestionsThatCanBeAsked() {
        ActivityChat chat = ActivityChatRobotTest.openRobotChat();
        ListView list = chat.findViewById(R.id.yst_listView);
        View related = chat.findViewById(R.id.yst_chat_container_correlation);

        ((EditText) chat.findViewById(R.id.yst_ed_msg2)).setText("退款");
        TestSupport.waitFor(() -> related.getVisibility() == View.VISIBLE);
        ListView questions = chat.findViewById(R.id.yst_lv_correlation);
        assertEquals(1, questions.getAdapter().getCount());
        View row = questions.getAdapter().getView(0, null, questions);
        assertEquals("课程可以退款吗", ((TextView) row.findViewById(R.id.yst_tv_correlation)).getText().toString());

        questions.performItemClick(row, 0, 0);
        assertEquals(View.GONE, related.getVisibility());
        TestSupport.waitFor(() -> ActivityChatRobotTest.shown(list).contains("未观看的课程在购买7天内可申请退款。"));
    }
}
