/*
 * Edits the user profile. initViews registers a receiver for the photo-selection broadcast and
 * loads the saved avatar into head. onClick sends header and row taps to finish or to other
 * screens; change_head opens SelectPhotoActivity once camera permission is held. When the
 * broadcast delivers a chosen image URI, MyReceiver resolves it to a File through getFileByUri and
 * uploads it as "head" with this activity as the callback. success shows the returned path as the
 * new avatar and saves it under "theFace". The receiver registered in initViews is unregistered in
 * onDestroy, so those two calls must stay paired.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.internet.Internet;
import com.torvero.lzzs.util.Tuku.SelectPhotoActivity;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.DialogUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class D2_EditInfoActivity extends BaseActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_d2_edit_info;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void beforeView() {

    }
    /**
     * Registered in initViews and unregistered in onDestroy; both calls use this one instance.
     */
    private MyReceiver receivers;
    private Bitmap bitmaps;
    @Bind(R.id.head)
    ImageView head;
    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    @Override
    protected void initViews() {
        receivers = new MyReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.torvero.lzzs.SELECT_PHOTO_MYBROADCAST");// 选择图片广播
        registerReceiver(receivers, mFilter);
        // The stored "theFace" value may be a full URL or a relative path. A relative value such
        // as "/u/1.jpg" gets the media host prefix; anything containing "http" is loaded as is.
        if(CommonFunction.getLoginInfo(this,"theFace").contains("http")){
            Glide.with(this).load(CommonFunction.getLoginInfo(this,"theFace")).asBitmap().placeholder(R.mipmap.d1_headportrait).into(head);
        }else {
            Glide.with(this).load("http://media.example:8082"+CommonFunction.getLoginInfo(this,"theFace")).asBitmap().placeholder(R.mipmap.d1_headportrait).into(head);
        }
        headerTvCenter.setText("编辑个人信息");
    }

    @Override
    protected void success(JSONObject dataJson, String interfaceName, boolean str) {
        try {
            // The reply's "data" is treated as a relative image path and prefixed with the media
            // host. The raw relative value is then saved, so the next initViews takes its
            // prefixing branch.
            Glide.with(this).load("http://media.example:8082"+dataJson.getString("data")).asBitmap().placeholder(R.mipmap.zw_head).error(R.mipmap.d1_headportrait).into(head);
            CommonFunction.saveLoginInfo(D2_EditInfoActivity.this,"theFace",dataJson.getString("data"));

            dismiss();
            DialogUtils.showLongToast(D2_EditInfoActivity.this,dataJson.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void fail(String errCode, String errInfo, JSONObject dataJson) {
        dismiss();
        DialogUtils.showLongToast(D2_EditInfoActivity.this,errInfo);

    }

    @OnClick({R.id.header_iv_left, R.id.change_head, R.id.change_name,R.id.change_pwd,R.id.change_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_iv_left:
                finish();
                break;
            case R.id.change_pwd:
                UIController.toOtherActivity(this,D6_ChangeLoginPwdActivity.class);
                break;
            case R.id.change_phone:
                UIController.toOtherActivity(this,D7_ChangePhoneActivity.class);
                break;

            case R.id.change_head:
                // Runtime permission checks exist only from API 23; older versions go straight to
                // the picker.
                if (Build.VERSION.SDK_INT >= 23) {
                    // This request code must match case 1 in onRequestPermissionsResult, or the
                    // grant result is ignored.
                    int REQUEST_CODE_CONTACT = 1;
                    String[] permissions = {
                            Manifest.permission.CAMERA
                    };
                    //验证是否许可权限
                    for (String str : permissions) {
                        if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                            //申请权限
                            requestPermissions(permissions, REQUEST_CODE_CONTACT);
                        }else{
                            UIController.toOtherActivity(D2_EditInfoActivity.this,SelectPhotoActivity.class);
                        }
                    }
                } else {
                    UIController.toOtherActivity(D2_EditInfoActivity.this,SelectPhotoActivity.class);
                }
                break;
            case R.id.change_name:
                UIController.toOtherActivity(this,D5_Change_nameActivity.class);
                break;
        }
    }

    //处理权限问题
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1, from the change_head branch, is handled; other codes fall through
        // silently.
        switch (requestCode) {
            case 1:
                //如果请求被取消，则结果数组为空
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    UIController.toOtherActivity(this,SelectPhotoActivity.class);
                } else {
                    DialogUtils.showLongToast(this,"请检查您的权限！");
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with registerReceiver in initViews and stops broadcasts from
        // reaching a destroyed activity.
        unregisterReceiver(receivers);
    }

    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast is expected to carry a "uri" extra holding a String; it is cast to
            // String and then parsed as a Uri.
            Bundle bundle =intent.getExtras();
            String response = (String)bundle.getSerializable("uri");
            Log.e("onReceive: ",response );
             // The File passed here comes from getFileByUri and is null when the URI's scheme is
             // neither file nor content, or when no path could be found.
             Internet.file("head",getFileByUri(Uri.parse(response)),D2_EditInfoActivity.this,D2_EditInfoActivity.this);

        }
    }

    /**
     * Resolves a file or content URI to a File on disk. For file URIs it decodes the path and
     * looks it up in MediaStore's image table; a matching row's DATA value replaces the path. For
     * content URIs it reads the DATA column of the first row. Any other scheme returns null.
     */
    public File getFileByUri(Uri uri) {
        String path = null;
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                // Decoding turns escapes back into characters, for example "/sdcard/My%20Pic.jpg"
                // becomes "/sdcard/My Pic.jpg", so it can match MediaStore's stored path.
                path = Uri.decode(path);
                ContentResolver cr = getContentResolver();
                StringBuffer buff = new StringBuffer();
                // 路径作为查询参数传入
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[] { MediaStore.Images.ImageColumns._ID,
                                MediaStore.Images.ImageColumns.DATA },
                        buff.toString(), new String[] { path }, null);
                // Stays 0 when no row matches, in which case the decoded path is kept unchanged.
                int index = 0;
                // If several rows match, the last row's id and path win.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    path = cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                }
                cur.close();
                // The content URI built from the id is only printed; the method still returns a
                // File from path.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/"
                            + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            String[] proj = { MediaStore.Images.Media.DATA };
            // query can return null here; both guards below check for that before the cursor is
            // used.
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
            if (cursor != null) {
                cursor.close();
            }

            if (path != null) {
                return new File(path);
            }
        }
        // Reached for schemes other than file and content, and when no path was resolved.
        return null;
    }

}
