package com.torvero.lzzs.activity.A_mokuai;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.controller.UIController;
import com.torvero.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking the course of a home banner of type 2: name and phone checked, the booking stored, the booked panel shown. */
@RunWith(RobolectricTestRunner.class)
public class A14_ApplyActivityTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyy年MM月dd日").format(seconds * 1000);
    }

    /** The booking screen as the home banner of type 2 opens it, once the course's booking data has arrived. */
    private static A14_ApplyActivity openForBannerCourse(Store.Course[] course) {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        for (Store.Banner b : TestSupport.store().banners) {
            if (b.type.equals("2")) course[0] = TestSupport.store().course(b.cid);
        }
        UIController.toA14_ApplyActivity(app, course[0].id);
        final A14_ApplyActivity a = Robolectric.buildActivity(A14_ApplyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        final String title = course[0].title;
        waitFor(() -> title.equals(text(a, R.id.course_name)));
        return a;
    }

    private static int bookings(Store.User user) {
        int n = 0;
        for (Store.Booking b : TestSupport.store().bookings) {
            if (b.uid.equals(user.uid)) n++;
        }
        return n;
    }

    @Test
    public void bookingStoresItAndShowsTheBookedPanel() {
        Store.User user = NewUser.signIn();
        Store.Course[] course = new Store.Course[1];
        final A14_ApplyActivity a = openForBannerCourse(course);
        Store.Appoint appoint = course[0].appoint;
        long start = TestSupport.store().startedAt, dayLength = 24 * 3600L;
        assertEquals("报名预约", text(a, R.id.header_tv_center));
        assertEquals(appoint.teacher, text(a, R.id.course_teacher));
        assertEquals(course[0].description, text(a, R.id.course_jianjie));
        assertEquals(day(start + appoint.classDays * dayLength), text(a, R.id.course_time));
        assertEquals(day(start + appoint.orderFromDays * dayLength) + "~" + day(start + appoint.orderToDays * dayLength),
                text(a, R.id.yuyue_time));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_success_no).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_success).getVisibility());

        ((EditText) a.findViewById(R.id.et_name)).setText("张三");
        ((EditText) a.findViewById(R.id.et_phone)).setText("13712345678");
        click(a.findViewById(R.id.btn_yuyue));
        waitFor(() -> a.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.ll_success_no).getVisibility());
        Store.Booking booking = TestSupport.store().bookings.get(TestSupport.store().bookings.size() - 1);
        assertEquals(user.uid, booking.uid);
        assertEquals(course[0].id, booking.cid);
        assertEquals("张三", booking.name);
        assertEquals("13712345678", booking.phone);

        final A14_ApplyActivity again = openForBannerCourse(course);
        waitFor(() -> again.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.ll_success_no).getVisibility());
        click(again.findViewById(R.id.btn_confirm));
        assertTrue(again.isFinishing());
    }

    @Test
    public void nameThenPhoneAreCheckedBeforeAnythingIsSent() {
        Store.User user = NewUser.signIn();
        A14_ApplyActivity a = openForBannerCourse(new Store.Course[1]);

        click(a.findViewById(R.id.btn_yuyue));
        assertEquals("请输入姓名", NewUser.toast());

        ((EditText) a.findViewById(R.id.et_name)).setText("张三");
        ((EditText) a.findViewById(R.id.et_phone)).setText("2371234567");
        click(a.findViewById(R.id.btn_yuyue));
        assertEquals("请输入正确的手机号", NewUser.toast());

        assertEquals(0, bookings(user));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_success_no).getVisibility());
    }
}
