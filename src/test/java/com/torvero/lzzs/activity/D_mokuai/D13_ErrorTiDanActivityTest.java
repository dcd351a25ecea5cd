package com.torvero.lzzs.activity.D_mokuai;

import com.torvero.lzzs.TestSupport;
import org.junit.rules.TestRule;
import org.junit.Rule;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.activity.MainActivity;
import com.torvero.lzzs.fragment.B3_DetiOptions.B17_EnglishJiexiFragment;
import com.torvero.stubserver.Papers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.store;
import static com.torvero.lzzs.TestSupport.texts;
import static com.torvero.lzzs.TestSupport.waitFor;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.find;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.follow;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.login;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.openMeTab;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.questionText;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.row;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.signInNewUser;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.tapMenu;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.text;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wrong-answer book counts the wrong answers by subject, lists them, shows one worked, and collects it. */
@RunWith(RobolectricTestRunner.class)
public class D13_ErrorTiDanActivityTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    private static boolean collected(String tid) {
        synchronized (store()) {
            return Papers.of(store()).collects(login("current_user_uid")).containsKey(tid);
        }
    }

    private static int heart(D13_ErrorTiDanActivity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.option_collect)).getDrawable()).getCreatedFromResId();
    }

    /** The wrong-answer book opened from the Me tab, once its counts are shown. */
    private static D10_DoingRecordActivity book() {
        MainActivity main = openMeTab();
        D10_DoingRecordActivity book = tapMenu(main, 2, D10_DoingRecordActivity.class);
        waitFor(() -> find(book.findViewById(R.id.mSrv), "数学") != null);
        return book;
    }

    @Test
    public void aWrongAnswerIsShownWorkedAndCollected() {
        signInNewUser("");
        Records.submitSheet("1", "1", "1001", "B", "1002", "A", "1003", "D");
        D10_DoingRecordActivity book = book();
        assertEquals("错题本", text(book, R.id.header_tv_center));
        assertEquals(View.GONE, book.findViewById(R.id.zuotijilu).getVisibility());
        View subjects = book.findViewById(R.id.mSrv);
        assertEquals("数学\n1\n英语\n0\n逻辑\n0\n写作\n0\n综合能力\n0\n", texts(subjects).replace("下拉刷新\n", ""));

        click(row(subjects, "数学"));
        D12_D14_D15_ErrorActivity list = follow(book, D12_D14_D15_ErrorActivity.class);
        assertEquals("数学错题", text(list, R.id.header_tv_center));
        View rows = list.findViewById(R.id.mSrv);
        waitFor(() -> find(rows, questionText("1002")) != null);
        assertTrue(texts(rows).contains("2017年管理类联考数学真题（节选）"));
        assertNull(find(rows, questionText("1001")));

        click(row(rows, questionText("1002")));
        D13_ErrorTiDanActivity wrong = follow(list, D13_ErrorTiDanActivity.class);
        View worked = wrong.findViewById(R.id.jiexi_fragment);
        waitFor(() -> texts(worked).contains("正确答案是C,您的答案是A。"));
        assertEquals(R.mipmap.a2_heart_nor, heart(wrong));

        click(wrong.findViewById(R.id.option_collect));
        waitFor(() -> heart(wrong) == R.mipmap.a2_heart_sel);
        assertTrue(collected("1002"));
        click(wrong.findViewById(R.id.option_collect));
        waitFor(() -> heart(wrong) == R.mipmap.a2_heart_nor);
        assertFalse(collected("1002"));
    }

    @Test
    public void aSubjectWithoutWrongAnswersOnlySaysSo() {
        signInNewUser("");
        Records.submitSheet("1", "1", "1001", "A");
        D10_DoingRecordActivity book = book();
        click(row(book.findViewById(R.id.mSrv), "逻辑"));
        assertNull(shadowOf(book).getNextStartedActivity());
        assertEquals("暂无逻辑错题记录", toast());
    }

    @Test
    public void englishWrongAnswersOpenByItem() {
        signInNewUser("");
        Records.submitSheet("11", "2", "2101", "B", "2102", "A", "2103", "A", "2104", "B", "2105", "B");
        D10_DoingRecordActivity book = book();
        click(row(book.findViewById(R.id.mSrv), "英语"));
        D12_D14_D15_ErrorActivity list = follow(book, D12_D14_D15_ErrorActivity.class);
        assertEquals("英语错题", text(list, R.id.header_tv_center));
        View rows = list.findViewById(R.id.mSrv);
        waitFor(() -> find(rows, questionText("2001")) != null);

        click(row(rows, questionText("2001")));
        D13_ErrorTiDanActivity wrong = follow(list, D13_ErrorTiDanActivity.class);
        waitFor(() -> wrong.getSupportFragmentManager().findFragmentById(R.id.jiexi_fragment) != null);
        Fragment shown = wrong.getSupportFragmentManager().findFragmentById(R.id.jiexi_fragment);
        assertTrue(shown instanceof B17_EnglishJiexiFragment);
        click(shown.getView().findViewById(R.id.type_fl));
        waitFor(() -> texts(shown.getView()).contains("题号1"));
        String panel = texts(shown.getView());
        assertTrue(panel, panel.contains("正确答案是A,您的答案是B。"));
        assertFalse(panel, panel.contains("题号2"));
    }
}
