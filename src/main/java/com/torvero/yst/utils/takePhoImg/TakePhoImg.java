package com.torvero.yst.utils.takePhoImg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.torvero.yst.utils.ImagePhotoCommon;
import com.torvero.yst.utils.ImageFileUtils;
import com.torvero.yst.utils.Lg;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 选一张已有的图片或拍一张照片, 缩小到 mImageSize 后按 quality 存成 jpg, 通过 ITakePhoImg 返回.
 * 结果由 Activity 的 onActivityResult 转给 onActivityResult.
 */
public class TakePhoImg {
    public static final int SELECT_IMAGE = 3031;
    public static final int TAKE_PHOTO = 3032;

    public interface ITakePhoImg {
        void onTakePhoto(File imageFile, String path);

        void onSelectImage(File imageFile, String path);

        void onFailed(String msg);
    }

    /** 保存的图片长边的像素. */
    public int mImageSize = 720;
    private int quality = 90;
    private final Activity activity;
    private final ITakePhoImg callback;
    private File saveFile;

    public TakePhoImg(Activity activity, ITakePhoImg callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void selectImage(File saveFile) {
        this.saveFile = saveFile;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, SELECT_IMAGE);
    }

    public void takePhoto(File saveFile) {
        this.saveFile = saveFile;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(saveFile));
        activity.startActivityForResult(intent, TAKE_PHOTO);
    }

    /** 处理本类发起的请求; 其他请求码不处理. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != SELECT_IMAGE && requestCode != TAKE_PHOTO) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || saveFile == null) {
            callback.onFailed("没有取到图片");
            return;
        }
        try {
            Bitmap bmp;
            String source;
            if (requestCode == SELECT_IMAGE) {
                if (data == null || data.getData() == null) {
                    callback.onFailed("没有取到图片");
                    return;
                }
                bmp = ImagePhotoCommon.getResizedBitmap(activity, data.getData(), mImageSize);
                Uri path = ImagePhotoCommon.getPhotoPath(activity, data);
                source = path == null ? null : path.getPath();
            } else {
                source = saveFile.getAbsolutePath();
                bmp = ImageFileUtils.getBitmap(source, mImageSize);
            }
            if (bmp == null) {
                callback.onFailed("图片读取失败");
                return;
            }
            int degree = source == null ? 0 : ImagePhotoCommon.readPictureDegree(source);
            if (degree != 0) {
                bmp = ImagePhotoCommon.rotateBitmap(bmp, degree);
            }
            FileOutputStream out = new FileOutputStream(saveFile);
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } finally {
                out.close();
            }
            if (requestCode == SELECT_IMAGE) {
                callback.onSelectImage(saveFile, saveFile.getAbsolutePath());
            } else {
                callback.onTakePhoto(saveFile, saveFile.getAbsolutePath());
            }
        } catch (Exception e) {
            Lg.error(e);
            callback.onFailed(e.toString());
        }
    }
}
