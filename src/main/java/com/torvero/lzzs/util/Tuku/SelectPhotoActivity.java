package com.torvero.lzzs.util.Tuku;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.util.Tuku.diyCirclePic.ClipPic;
import com.torvero.lzzs.util.commom.DialogUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

/**
 * Avatar source chooser: a photo from the gallery or a new one from the camera is saved as a file
 * and handed to ClipPic ("selectPhotos" = its path, "isFromCamera"). ClipPic closes this screen
 * when the clip is done.
 */
public class SelectPhotoActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;
    private File cameraFile;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_photo;
    }

    @Override
    protected void beforeView() {

    }

    @Override
    protected void initViews() {
        findViewById(R.id.select_photo_gallery).setOnClickListener(this);
        findViewById(R.id.select_photo_camera).setOnClickListener(this);
        findViewById(R.id.select_photo_cancel).setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) outState.putString("cameraFile", cameraFile.getPath());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString("cameraFile");
        if (path != null) cameraFile = new File(path);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_photo_gallery:
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startForResult(pick, REQUEST_GALLERY);
                break;
            case R.id.select_photo_camera:
                // The camera app writes the full-size photo into cameraFile through the app's
                // FileProvider.
                cameraFile = new File(getCacheDir(), "select_photo_camera.jpg");
                Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
                Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                capture.putExtra(MediaStore.EXTRA_OUTPUT, output);
                capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startForResult(capture, REQUEST_CAMERA);
                break;
            case R.id.select_photo_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            File copy = new File(getCacheDir(), "select_photo.jpg");
            if (copy(data.getData(), copy)) {
                toClip(copy.getPath(), false);
            } else {
                DialogUtils.showLongToast(this, "图片读取失败");
            }
        } else if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.exists()) {
            toClip(cameraFile.getPath(), true);
        }
    }

    private void startForResult(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            DialogUtils.showLongToast(this, "没有可用的应用");
        }
    }

    private void toClip(String path, boolean fromCamera) {
        Intent intent = new Intent(this, ClipPic.class);
        intent.putExtra("selectPhotos", path);
        intent.putExtra("isFromCamera", fromCamera);
        startActivity(intent);
    }

    /**
     * The picked image may be any content Uri, so it is copied to a file ClipPic can decode.
     */
    private boolean copy(Uri uri, File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) return false;
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    protected void success(JSONObject json, String path, boolean flag) {

    }

    @Override
    protected void fail(String path, String msg, JSONObject json) {

    }
}
