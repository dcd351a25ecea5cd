package com.torvero.lzzs.activity.B_mokuai;

import com.torvero.lzzs.TestSupport;
import org.junit.rules.TestRule;
import org.junit.Rule;
import android.view.View;
import android.widget.TextView;

import com.torvero.lzzs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.waitFor;
import static com.torvero.lzzs.activity.B_mokuai.Practice.background;
import static com.torvero.lzzs.TestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A sheet with no wrong answer: all right, no wrong-answer review, and the subject's last score updated. */
@RunWith(RobolectricTestRunner.class)
public class B7_GradeActivityTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    @Test
    public void allRightHasNoWrongAnswersToReview() {
        B7_GradeActivity b7 = Practice.answerAndSubmit(R.id.b1_logic, "2017年逻辑真题（节选）",
                "D. 有些大学毕业生是经理", "B. 明天没有下雨");
        assertEquals("共2道题，答对2题", ((TextView) b7.findViewById(R.id.content)).getText().toString());
        View grid = b7.findViewById(R.id.mSrv);
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.datiyes, background(findText(grid, "1")));
        assertEquals(R.drawable.datiyes, background(findText(grid, "2")));

        click(b7.findViewById(R.id.error));
        assertEquals("没有错题", Practice.toast());
        assertNull(shadowOf(b7).getNextStartedActivity());

        // the grade screen recreates the subject's list, which shows the new last score
        waitFor(() -> {
            TextView grade = B2_Do_MathActivity.b2do_ac.findViewById(R.id.grade);
            return grade != null && "2/2".contentEquals(grade.getText());
        });
    }
}
