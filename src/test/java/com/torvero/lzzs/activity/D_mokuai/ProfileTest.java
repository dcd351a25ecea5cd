package com.torvero.lzzs.activity.D_mokuai;

import org.junit.rules.TestRule;
import org.junit.Rule;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.TestSupport;
import com.torvero.lzzs.activity.E_mokuai.E1_LoginActivity;
import com.torvero.lzzs.activity.MainActivity;
import com.torvero.lzzs.util.Tuku.SelectPhotoActivity;
import com.torvero.lzzs.util.Tuku.diyCirclePic.ClipPic;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static com.torvero.lzzs.TestSupport.click;
import static com.torvero.lzzs.TestSupport.store;
import static com.torvero.lzzs.TestSupport.waitFor;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.follow;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.login;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.meTab;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.meTabController;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.openMeTab;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.signInNewUser;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.tapMe;
import static com.torvero.lzzs.activity.D_mokuai.MeTestSupport.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the Me tab's profile editor, change the avatar (shown there and in the editor), nickname, password and phone; the checks of those forms. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public final TestRule settle = TestSupport.settle();


    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static D2_EditInfoActivity openEditor() {
        return tapMe(openMeTab(), R.id.edit, D2_EditInfoActivity.class);
    }

    private static <T extends Activity> T openFromEditor(D2_EditInfoActivity d2, int row, Class<T> screen) {
        click(d2.findViewById(row));
        return follow(d2, screen);
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    private static final int GREEN = 0xFF2E8B57;

    /** The view shows a picture whose middle is the picked green (a JPEG's colours may move a little). */
    private static boolean showsGreen(ImageView view) {
        Bitmap shown = TestSupport.shownPicture(view);
        if (shown == null) return false;
        int c = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        return Math.abs(Color.red(c) - Color.red(GREEN)) < 12 && Math.abs(Color.green(c) - Color.green(GREEN)) < 12
                && Math.abs(Color.blue(c) - Color.blue(GREEN)) < 12;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarIsPickedClippedAndUploaded() throws Exception {
        Store.User user = signInNewUser("头像用户");
        TestMediaStore media = Robolectric.setupContentProvider(TestMediaStore.class, "media");
        D2_EditInfoActivity d2 = tapMe(openMeTab(), R.id.head, D2_EditInfoActivity.class);
        assertEquals("编辑个人信息", MeTestSupport.text(d2, R.id.header_tv_center));

        click(d2.findViewById(R.id.change_head));
        assertEquals(Manifest.permission.CAMERA, shadowOf(d2).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        d2.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        SelectPhotoActivity select = follow(d2, SelectPhotoActivity.class);

        click(select.findViewById(R.id.select_photo_gallery));
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        Bitmap picked = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picked.eraseColor(GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ClipPic clip = follow(select, ClipPic.class);

        Path saved = null;
        try {
            click(clip.findViewById(R.id.header_tv_right));
            assertTrue(clip.isFinishing() && select.isFinishing());
            waitFor(() -> !login("theFace").isEmpty());
            assertEquals("头像上传成功", toast());
            assertEquals("/files/uploads/head_" + user.uid + ".jpg", login("theFace"));
            assertEquals(login("theFace"), user.theFace);
            saved = Paths.get(System.getProperty("stub.files", "stubs/server/files")).resolve(user.theFace.substring("/files/".length()));
            byte[] served = get(TestSupport.server().base() + user.theFace);
            assertArrayEquals(Files.readAllBytes(media.file(Uri.parse("content://media/external/images/media/1")).toPath()), served);

            // the editor, the Me tab and a reopened editor show the uploaded picture (through its picture host)
            waitFor(() -> showsGreen(d2.findViewById(R.id.head)));
            MainActivity main = openMeTab();
            waitFor(() -> showsGreen(meTab(main).findViewById(R.id.head)));
            D2_EditInfoActivity again = tapMe(main, R.id.head, D2_EditInfoActivity.class);
            waitFor(() -> showsGreen(again.findViewById(R.id.head)));
        } finally {
            if (saved != null) {
                Files.deleteIfExists(saved);
                try (java.util.stream.Stream<Path> left = Files.list(saved.getParent())) {
                    if (!left.findAny().isPresent()) Files.delete(saved.getParent());
                }
            }
        }
    }

    @Test
    public void nicknameIsStoredAndShownOnTheMeTab() {
        Store.User user = signInNewUser("旧昵称");
        ActivityController<MainActivity> main = meTabController();
        TextView name = meTab(main.get()).findViewById(R.id.name);
        waitFor(() -> "旧昵称".equals(name.getText().toString()));
        D2_EditInfoActivity d2 = tapMe(main.get(), R.id.edit, D2_EditInfoActivity.class);
        D5_Change_nameActivity d5 = openFromEditor(d2, R.id.change_name, D5_Change_nameActivity.class);
        assertEquals("旧昵称", ((EditText) d5.findViewById(R.id.name)).getText().toString());

        type(d5, R.id.name, "新昵称");
        click(d5.findViewById(R.id.btn));
        waitFor(d5::isFinishing);
        assertEquals("昵称修改成功", toast());
        assertEquals("新昵称", user.nickname);
        assertEquals("新昵称", login("current_user_name"));
        main.pause().stop().restart().start().resume();
        waitFor(() -> "新昵称".equals(name.getText().toString()));
    }

    @Test
    public void newPasswordWorksAtLogin() {
        Store.User user = signInNewUser("改密码");
        D6_ChangeLoginPwdActivity d6 = openFromEditor(openEditor(), R.id.change_pwd, D6_ChangeLoginPwdActivity.class);
        assertEquals("修改登录密码", MeTestSupport.text(d6, R.id.header_tv_center));
        type(d6, R.id.old, "123456");
        type(d6, R.id.new_pwd, "654321a");
        type(d6, R.id.con_pwd, "654321a");
        click(d6.findViewById(R.id.btn));
        waitFor(d6::isFinishing);
        assertEquals("密码修改成功", toast());

        CommonFunction.clearLogin(RuntimeEnvironment.getApplication());
        E1_LoginActivity e1 = Robolectric.buildActivity(E1_LoginActivity.class).setup().get();
        type(e1, R.id.login_user, user.phone);
        type(e1, R.id.login_pwd, "123456");
        click(e1.findViewById(R.id.login_btn));
        waitFor(() -> "手机号或密码错误".equals(toast()));
        type(e1, R.id.login_pwd, "654321a");
        click(e1.findViewById(R.id.login_btn));
        waitFor(e1::isFinishing);
        assertEquals("yes", login("is_login"));
        assertEquals(user.uid, login("current_user_uid"));
    }

    @Test
    public void newPhoneIsStoredWithItsCode() {
        Store.User user = signInNewUser("换手机");
        String phone = String.format("1370000%04d", Integer.parseInt(user.uid));
        D7_ChangePhoneActivity d7 = openFromEditor(openEditor(), R.id.change_phone, D7_ChangePhoneActivity.class);
        assertEquals("更换手机号", MeTestSupport.text(d7, R.id.header_tv_center));
        type(d7, R.id.old, phone);
        click(d7.findViewById(R.id.code));
        assertEquals("60s", MeTestSupport.text(d7, R.id.code));
        waitFor(() -> "验证码已发送".equals(toast()));
        type(d7, R.id.et_code, store().smsCode(phone));
        click(d7.findViewById(R.id.btn));
        waitFor(d7::isFinishing);
        assertEquals("手机号更换成功", toast());
        assertEquals(phone, user.phone);
        assertEquals(phone, login("current_user_phone"));
    }

    @Test
    public void profileFormsRefuseBadInput() {
        Store.User user = signInNewUser("检查");
        D2_EditInfoActivity d2 = openEditor();
        click(d2.findViewById(R.id.change_head));
        d2.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请检查您的权限！", toast());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(d2).getNextStartedActivity().getAction());
        assertNull(shadowOf(d2).getNextStartedActivity());

        D5_Change_nameActivity d5 = openFromEditor(d2, R.id.change_name, D5_Change_nameActivity.class);
        type(d5, R.id.name, "");
        click(d5.findViewById(R.id.btn));
        waitFor(() -> "昵称不能为空".equals(toast()));
        assertFalse(d5.isFinishing());
        assertEquals("检查", user.nickname);

        D6_ChangeLoginPwdActivity d6 = openFromEditor(d2, R.id.change_pwd, D6_ChangeLoginPwdActivity.class);
        String[][] forms = {{"", "654321", "654321", "请输入密码"}, {"123456", "", "", "请输入密码"},
                {"123456", "12345", "12345", "密码不能少于6位"}, {"123456", "654321", "", "请再次输入新密码"},
                {"123456", "654321", "654320", "两次输入的密码不一致"}};
        for (String[] f : forms) {
            type(d6, R.id.old, f[0]);
            type(d6, R.id.new_pwd, f[1]);
            type(d6, R.id.con_pwd, f[2]);
            click(d6.findViewById(R.id.btn));
            assertEquals(f[3], toast());
        }
        type(d6, R.id.old, "1234567");
        type(d6, R.id.con_pwd, "654321");
        click(d6.findViewById(R.id.btn));
        waitFor(() -> "原密码错误".equals(toast()));
        assertEquals("123456", user.password);

        D7_ChangePhoneActivity d7 = openFromEditor(d2, R.id.change_phone, D7_ChangePhoneActivity.class);
        click(d7.findViewById(R.id.code));
        assertEquals("请输入正确的手机号", toast());
        assertEquals("获取验证码", MeTestSupport.text(d7, R.id.code));
        type(d7, R.id.old, "1380000");
        click(d7.findViewById(R.id.btn));
        assertEquals("请输入正确的手机号", toast());
        type(d7, R.id.old, "13700009999");
        click(d7.findViewById(R.id.btn));
        assertEquals("请输入验证码", toast());
        type(d7, R.id.et_code, "000000");
        click(d7.findViewById(R.id.btn));
        waitFor(() -> "验证码错误".equals(toast()));
        type(d7, R.id.old, "13800000000");
        click(d7.findViewById(R.id.btn));
        waitFor(() -> "该手机号已被使用".equals(toast()));
        assertFalse(d7.isFinishing());
        assertEquals(user.phone, login("current_user_phone"));
    }
}
