package com.torvero.android.yst.libs.image_tools;

import org.junit.Rule;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.yst.YoukeServiceSupport;
import com.torvero.yst.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The image viewer pages through the chat's pictures and zooms. */
@RunWith(RobolectricTestRunner.class)
public class ActivityImageViewTest {
    @Rule
    public final YoukeServiceSupport.Component component = new YoukeServiceSupport.Component();

    /** A picture the chat already keeps under its local name for the url. */
    private static void picture(String url, int w, int h) throws Exception {
        File file = new File(FileUtils.getLocalFileName(RuntimeEnvironment.getApplication(), url));
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static ImageViewTouch page(ActivityImageView a, int index) {
        ViewGroup pager = a.findViewById(R.id.yst_viewPager);
        return (ImageViewTouch) pager.getChildAt(index);
    }

    @Test
    public void picturesPageAndZoom() throws Exception {
        String base = TestSupport.server().base() + "/files/uploads/";
        picture(base + "a.jpg", 400, 300);
        picture(base + "b.jpg", 300, 400);
        // the extra ChatAdapter puts when a picture in the chat is tapped, here with two pictures
        ImageData data = new ImageData();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            data.imageList.add(FileUtils.getLocalFileName(RuntimeEnvironment.getApplication(), base + name));
            data.imageList_Url.add(base + name);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityImageView.class).putExtra("ImageData", data);
        ActivityImageView a = Robolectric.buildActivity(ActivityImageView.class, intent).setup().get();
        TextView pageNo = a.findViewById(R.id.yst_tv_page);
        View previous = a.findViewById(R.id.yst_btn_pre);
        View next = a.findViewById(R.id.yst_btn_next);
        assertEquals("1/2", pageNo.getText().toString());
        assertFalse(previous.isEnabled());
        assertTrue(next.isEnabled());

        TestSupport.click(next);
        assertEquals("2/2", pageNo.getText().toString());
        assertTrue(previous.isEnabled());
        assertFalse(next.isEnabled());

        ImageViewTouch shown = page(a, 1);
        TestSupport.waitFor(() -> !shown.isLoading);
        // the page's own load of the picture (which resets the zoom) answers before the zoom is read
        TestSupport.finish((ThreadPoolExecutor) a.imgDownload.getThreadPool());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);   // the viewer's own delayed re-zoom after loading
        float before = shown.getScale();
        ZoomControls zoom = a.findViewById(R.id.yst_zoomButtons);
        TestSupport.click(zoom.getChildAt(1));
        assertEquals(before * 1.25f, shown.getScale(), 0.01f);
        TestSupport.click(zoom.getChildAt(0));
        assertEquals(before, shown.getScale(), 0.01f);

        TestSupport.click(previous);
        assertEquals("1/2", pageNo.getText().toString());

        // a single tap shows or hides the controls, and the viewer stays open
        View pager = a.findViewById(R.id.yst_viewPager);
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(a.isFinishing());
    }
}
