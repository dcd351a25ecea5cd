package com.torvero.lzzs.activity.D_mokuai;

import com.torvero.lzzs.TestSupport;
import org.junit.rules.TestRule;
import org.junit.Rule;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.fragment.B3_DetiOptions.B17_EnglishJiexiFragment;
import com.torvero.lzzs.fragment.B3_DetiOptions.B30_WriteFragment;
import com.torvero.stubserver.Papers;
import com.torvero.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.store;
import static com.torvero.lzzs.TestSupport.texts;
import static com.torvero.lzzs.TestSupport.waitFor;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.find;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.follow;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.openMeTab;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.questionText;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.row;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.signInNewUser;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.tapMenu;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.text;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The collections list the collected courses and, by subject, the collected questions; a question can be un-collected. */
@RunWith(RobolectricTestRunner.class)
public class D17_CollectActivityTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    /** The collections opened from the Me tab, on their question tab once its counts are shown. */
    private static D17_CollectActivity questionTab() {
        D17_CollectActivity collect = tapMenu(openMeTab(), 3, D17_CollectActivity.class);
        click(collect.findViewById(R.id.right));
        assertEquals(1, ((ViewPager) collect.findViewById(R.id.viewpager)).getCurrentItem());
        waitFor(() -> find(collect.findViewById(R.id.topic_mSrv), "数学") != null);
        return collect;
    }

    @Test
    public void collectedCoursesAndQuestionsThenUncollect() {
        Store.User user = signInNewUser("");
        Records.post("/Course/collect", "id", "1");
        Records.post("/Writting/collect", "sort", "1", "tid", "1001");
        D17_CollectActivity collect = tapMenu(openMeTab(), 3, D17_CollectActivity.class);
        assertEquals("收藏", text(collect, R.id.header_tv_center));
        View courses = collect.findViewById(R.id.left_mSrv);
        waitFor(() -> find(courses, "MBA数学基础精讲") != null);
        assertNull(find(courses, "数学真题串讲"));

        click(collect.findViewById(R.id.right));
        View subjects = collect.findViewById(R.id.topic_mSrv);
        waitFor(() -> find(subjects, "数学") != null);
        assertEquals("数学\n1\n英语\n0\n逻辑\n0\n写作\n0\n综合能力\n0\n", texts(subjects).replace("下拉刷新\n", ""));
        click(row(subjects, "数学"));
        D17_Collect_Details_Activity list = follow(collect, D17_Collect_Details_Activity.class);
        assertEquals("数学", text(list, R.id.header_tv_center));
        View rows = list.findViewById(R.id.mSrv);
        waitFor(() -> find(rows, questionText("1001")) != null);
        assertTrue(texts(rows).contains("2017年管理类联考数学真题（节选）"));

        click(row(rows, questionText("1001")));
        D17_Ti_CollectActivity question = follow(list, D17_Ti_CollectActivity.class);
        ImageView heart = question.findViewById(R.id.option_collect);
        waitFor(() -> texts(question.findViewById(R.id.jiexi_fragment)).contains("正确答案是B"));
        assertEquals(R.mipmap.a2_heart_sel, shadowOf(heart.getDrawable()).getCreatedFromResId());

        click(heart);
        waitFor(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.mipmap.a2_heart_nor);
        synchronized (store()) {
            assertTrue(Papers.of(store()).collects(user.uid).isEmpty());
        }
        assertTrue(user.collects.contains("1"));
        // the lists behind are made again from the server
        assertTrue(D17_Collect_Details_Activity.d17Activity != list);
        View again = D17_Collect_Details_Activity.d17Activity.findViewById(R.id.mSrv);
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertNull(find(again, questionText("1001")));
        View subjectsAgain = D17_CollectActivity.d17Collect.findViewById(R.id.topic_mSrv);
        waitFor(() -> find(subjectsAgain, "数学") != null);
        assertTrue(texts(subjectsAgain).contains("数学\n0\n"));
    }

    @Test
    public void aSubjectWithoutCollectionsOnlySaysSo() {
        signInNewUser("");
        D17_CollectActivity collect = questionTab();
        click(row(collect.findViewById(R.id.topic_mSrv), "逻辑"));
        assertNull(shadowOf(collect).getNextStartedActivity());
        assertEquals("暂无逻辑收藏", toast());
    }

    @Test
    public void englishItemsAndEssaysOpenInTheirOwnViews() {
        signInNewUser("");
        Records.post("/Writting/collect", "sort", "2", "tid", "2002");
        Records.post("/Writting/collect", "sort", "4", "tid", "3001");
        D17_CollectActivity collect = questionTab();
        click(row(collect.findViewById(R.id.topic_mSrv), "英语"));
        D17_Collect_Details_Activity english = follow(collect, D17_Collect_Details_Activity.class);
        String article;
        synchronized (store()) {
            article = Papers.of(store()).paper("11").items.get(1).article;
        }
        waitFor(() -> find(english.findViewById(R.id.mSrv), article) != null);
        click(row(english.findViewById(R.id.mSrv), article));
        D17_Ti_CollectActivity item = follow(english, D17_Ti_CollectActivity.class);
        waitFor(() -> item.getSupportFragmentManager().findFragmentById(R.id.jiexi_fragment) instanceof B17_EnglishJiexiFragment);

        click(row(collect.findViewById(R.id.topic_mSrv), "写作"));
        D17_Collect_Details_Activity essays = follow(collect, D17_Collect_Details_Activity.class);
        waitFor(() -> find(essays.findViewById(R.id.mSrv), questionText("3001")) != null);
        click(row(essays.findViewById(R.id.mSrv), questionText("3001")));
        D17_Ti_CollectActivity essay = follow(essays, D17_Ti_CollectActivity.class);
        waitFor(() -> essay.getSupportFragmentManager().findFragmentById(R.id.jiexi_fragment) instanceof B30_WriteFragment);
        View page = essay.findViewById(R.id.jiexi_fragment);
        waitFor(() -> texts(page).contains("论证有效性分析"));
    }
}
