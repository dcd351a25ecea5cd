package com.torvero.lzzs.activity.D_mokuai;

import com.torvero.lzzs.TestSupport;
import org.junit.rules.TestRule;
import org.junit.Rule;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.activity.B_mokuai.B8_JieXiActivity;
import com.torvero.lzzs.activity.MainActivity;
import com.torvero.stubserver.Papers;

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
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.row;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.signInNewUser;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.tapMenu;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The practice records by subject list the submitted sheets; a record opens their worked answers. */
@RunWith(RobolectricTestRunner.class)
public class D10_DoingRecordActivityTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    @Test
    public void recordsBySubjectOpenTheWorkedAnswers() {
        signInNewUser("");
        Records.submitSheet("1", "1", "1001", "B", "1002", "A", "1003", "D");
        String sheetid;
        synchronized (store()) {
            Papers.State s = Papers.of(store());
            sheetid = s.sheets.get(s.sheets.size() - 1).id;
        }
        MainActivity main = openMeTab();
        D10_DoingRecordActivity menu = tapMenu(main, 1, D10_DoingRecordActivity.class);
        assertEquals("做题记录", text(menu, R.id.header_tv_center));
        assertEquals(View.GONE, menu.findViewById(R.id.mSrv).getVisibility());
        assertEquals("综合\n数学\n英语\n逻辑\n", texts(menu.findViewById(R.id.zuotijilu)));

        click(menu.findViewById(R.id.jilu_math));
        D10_Doing_DetailsActivity records = follow(menu, D10_Doing_DetailsActivity.class);
        assertEquals("数学", text(records, R.id.header_tv_center));
        View list = records.findViewById(R.id.mSrv);
        waitFor(() -> find(list, "2017年管理类联考数学真题（节选）") != null);
        click(row(list, "2017年管理类联考数学真题（节选）"));
        Intent review = shadowOf(records).peekNextStartedActivity();
        assertEquals(sheetid, review.getStringExtra("sheetid"));
        assertEquals("1", review.getStringExtra("leibie"));
        B8_JieXiActivity b8 = follow(records, B8_JieXiActivity.class);
        TextView num = b8.findViewById(R.id.num);
        waitFor(() -> num.getText().length() > 0);
        assertEquals("1/3", num.getText().toString());
    }

    @Test
    public void anotherSubjectsSheetIsNotListed() {
        signInNewUser("");
        Records.submitSheet("1", "1", "1001", "B");
        D10_DoingRecordActivity menu = tapMenu(openMeTab(), 1, D10_DoingRecordActivity.class);
        click(menu.findViewById(R.id.jilu_logic));
        D10_Doing_DetailsActivity records = follow(menu, D10_Doing_DetailsActivity.class);
        View list = records.findViewById(R.id.mSrv);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", texts(list).replace("下拉刷新\n", ""));
    }
}
