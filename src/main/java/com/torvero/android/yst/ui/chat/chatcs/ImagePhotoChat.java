package com.torvero.android.yst.ui.chat.chatcs;

import android.app.Activity;
import android.content.Intent;

import com.torvero.yst.api.Const;
import com.torvero.yst.utils.ImagePhotoCommon;

import java.io.File;

/**
 * 聊天界面的选图、拍照、录像: 文件放在项目目录下, 取到后由 ImagePhotoUpload 上传并回调.
 * 聊天界面把 onActivityResult 转给它.
 */
public class ImagePhotoChat extends ImagePhotoUpload {
    private final Activity activity;

    public ImagePhotoChat(Activity context, ICallbackChat callback) {
        super(context, callback);
        this.activity = context;
    }

    public void selectImage() {
        doTakeImage(null, newFile(".jpg"));
    }

    public void takePhoto() {
        doTakePhoto(null, newFile(".jpg"));
    }

    public void takeVideo() {
        File file = newFile(".mp4");
        doTakeVideo(file.getName(), file);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ImagePhotoCommon.VIDEO_WITH_DATA) {
            if (phoTool != null) {
                phoTool.onActivityResult(requestCode, resultCode, data);
            }
        } else if (mTakePhoImg != null) {
            mTakePhoImg.onActivityResult(requestCode, resultCode, data);
        }
    }

    private File newFile(String ext) {
        return new File(Const.getProjectPath(activity), "tmp_" + System.currentTimeMillis() + ext);
    }
}
