package com.torvero.lzzs.fragment.A2_CourseDetails;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.activity.A_mokuai.A6_PalyActivity;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.util.webview.PdfWebViewActivity;
import com.torvero.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.texts;
import static com.torvero.lzzs.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** A course's lecture notes download from the server to storage, then open in the PDF view. */
@RunWith(RobolectricTestRunner.class)
public class A3_3_JiangyiFragmentTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).startsWith(title)) return list.getChildAt(i);
        }
        return null;
    }

    /** Like waitFor, with the main looper's clock moved on: FileDownloader posts its callbacks with a delay. */
    private static void waitWithClock(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 15_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    @Test
    public void notesDownloadFromTheServerAndOpenInThePdfView() throws Exception {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric runs no service on bindService: hand FileDownloader its download service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent()));
        TestSupport.signInSeedUser();
        Store.Course course = TestSupport.store().course("2");
        final Store.Note note = course.notes.get(0);

        UIController.toA6_PalyActivity(app, course.id, null, "");
        Activity a6 = Robolectric.buildActivity(A6_PalyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((ViewPager) a6.findViewById(R.id.viewpager)).setCurrentItem(2);
        final RecyclerView list = a6.findViewById(R.id.three_mSrv);
        waitFor(() -> row(list, note.title) != null);
        assertEquals(View.VISIBLE, row(list, note.title).findViewById(R.id.three_download).getVisibility());
        File file = new File(Environment.getExternalStorageDirectory(), app.getPackageName() + "/" + note.title + ".pdf");
        assertFalse(file.exists());

        click(row(list, note.title));
        waitWithClock(() -> row(list, note.title).findViewById(R.id.three_xiazaiwancheng).getVisibility() == View.VISIBLE);
        assertArrayEquals(Files.readAllBytes(Paths.get(System.getProperty("stub.files", "stubs/server/files"), note.file)),
                Files.readAllBytes(file.toPath()));
        assertEquals(View.GONE, row(list, note.title).findViewById(R.id.three_download).getVisibility());

        click(row(list, note.title));
        Intent open = shadowOf(a6).getNextStartedActivity();
        assertEquals(PdfWebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(file.getPath(), open.getStringExtra("web_url"));
        Robolectric.buildActivity(PdfWebViewActivity.class, open).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("1/"));
    }
}
