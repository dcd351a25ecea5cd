package com.torvero.android.yst.ui.help_work;

import org.junit.Rule;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.stubserver.YoukeService;
import com.torvero.yst.YoukeServiceSupport;
import com.torvero.yst.dao.beans.WorkReplyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A ticket with photos; the ticket list with the service's replies, and a reply. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAddWorkTest {
    @Rule
    public final YoukeServiceSupport.Component component = new YoukeServiceSupport.Component();

    /** A photo taken for the slot, once uploaded. */
    private static YoukeService.Upload addPhoto(ActivityAddWork a, int slot) throws Exception {
        int uploads = YoukeService.uploads(TestSupport.store()).size();
        TestSupport.click(a.findViewById(slot));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestSupport.click(pop.getContentView().findViewById(R.id.btn_takepho));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
        TestSupport.waitFor(() -> YoukeService.uploads(TestSupport.store()).size() == uploads + 1);
        YoukeServiceSupport.settle(500);
        return YoukeService.uploads(TestSupport.store()).get(uploads);
    }

    @Test
    public void ticketWithPhotosIsUploadedAndStored() throws Exception {
        int tickets = YoukeService.tickets(TestSupport.store()).size();
        ActivityAddWork a = Robolectric.buildActivity(ActivityAddWork.class).setup().get();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, a.findViewById(R.id.yst_layout_flashbar).getVisibility());
        assertTrue(a.findViewById(R.id.iv_img1).isShown()); // the photo slots stay after the flash bar is hidden

        YoukeService.Upload photo = addPhoto(a, R.id.iv_img1);
        YoukeService.Upload second = null;
        YoukeService.Upload third = null;
        try {
            assertEquals("putWorksAttach", photo.action);
            assertEquals("image", photo.type);
            assertTrue(Files.size(photo.file) > 0);
            assertTrue(a.findViewById(R.id.iv_img2).isShown());
            second = addPhoto(a, R.id.iv_img2);
            assertTrue(a.findViewById(R.id.iv_img3).isShown());
            third = addPhoto(a, R.id.iv_img3);
            // the first photo is deleted: the others move up and only theirs are sent
            TestSupport.click(a.findViewById(R.id.iv_img1));
            PopupWindow del = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            TestSupport.click(del.getContentView().findViewById(R.id.btn_del));

            ((EditText) a.findViewById(R.id.txt_title)).setText("讲义缺页");
            ((EditText) a.findViewById(R.id.txt_content)).setText("第三章讲义少了两页，见截图");
            ((EditText) a.findViewById(R.id.txt_email)).setText("me@example.com");
            TestSupport.click(a.findViewById(R.id.yst_top_info));
            TestSupport.waitFor(a::isFinishing);

            List<YoukeService.Ticket> all = YoukeService.tickets(TestSupport.store());
            assertEquals(tickets + 1, all.size());
            YoukeService.Ticket t = all.get(tickets);
            assertEquals(component.guest, t.promoterID);
            assertEquals("讲义缺页", t.title);
            assertEquals(second.no + "," + third.no, t.aid);
        } finally {
            Files.deleteIfExists(photo.file);
            if (second != null) Files.deleteIfExists(second.file);
            if (third != null) Files.deleteIfExists(third.file);
        }
    }

    @Test
    public void ticketListShowsRepliesAndTakesAReply() {
        YoukeService.Ticket t = YoukeService.newTicket(TestSupport.store(), component.guest, "视频无法播放", "第二节视频一直加载", "me@example.com");
        YoukeService.reply(TestSupport.store(), "请清除缓存后重试", "service", t);
        int mine = 0;
        for (YoukeService.Ticket x : YoukeService.tickets(TestSupport.store())) {
            if (x.promoterID.equals(component.guest)) mine++;
        }
        ActivityAddWork add = Robolectric.buildActivity(ActivityAddWork.class).setup().get();
        TextView banner = add.findViewById(R.id.txt_newinfo);
        TestSupport.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals("您有" + (mine + 1) + "条留言,1条回复未读", banner.getText().toString());

        TestSupport.click(banner);
        ActivityWorkList list = Robolectric.buildActivity(ActivityWorkList.class, shadowOf(add).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.yst_listView);
        TestSupport.waitFor(() -> rows.getAdapter().getCount() == mineCount(component.guest));
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("视频无法播放", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.red_circle).getVisibility());

        TestSupport.click(row);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(t.id, open.getStringExtra("pid"));
        ActivityWorkListChild child = Robolectric.buildActivity(ActivityWorkListChild.class, open).setup().get();
        assertEquals("第二节视频一直加载", ((TextView) child.findViewById(R.id.yst_txt_content)).getText().toString());
        ListView replies = child.findViewById(R.id.yst_listView);
        assertEquals(1, replies.getAdapter().getCount());
        View reply = replies.getAdapter().getView(0, null, replies);
        assertEquals("请清除缓存后重试", ((TextView) reply.findViewById(R.id.content)).getText().toString());
        TestSupport.click(reply.findViewById(R.id.yst_layout_list_item)); // read

        TestSupport.click(child.findViewById(R.id.yst_btn_reply));
        assertEquals("请输入回复内容", YoukeServiceSupport.toast());
        ((EditText) child.findViewById(R.id.yst_et_reply)).setText("清除后可以了，谢谢");
        TestSupport.click(child.findViewById(R.id.yst_btn_reply));
        TestSupport.waitFor(() -> t.comment.size() == 2);
        TestSupport.waitFor(() -> "回复已提交".equals(YoukeServiceSupport.toast()));
        TestSupport.waitFor(() -> replies.getAdapter().getCount() == 2);
        assertEquals("清除后可以了，谢谢", t.comment.get(1).content);
        assertEquals("app", t.comment.get(1).fromWhere);
        assertEquals("1", ((WorkReplyBean) replies.getAdapter().getItem(0)).hasRead); // kept when the list is fetched again
    }

    private static int mineCount(String guest) {
        int n = 0;
        for (YoukeService.Ticket x : YoukeService.tickets(TestSupport.store())) {
            if (x.promoterID.equals(guest)) n++;
        }
        return n;
    }
}
