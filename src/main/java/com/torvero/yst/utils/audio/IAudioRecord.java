package com.torvero.yst.utils.audio;

import java.io.File;

/**
 * 录音: 设置文件, 开始, 停止, 发送(录了多少秒).
 */
public interface IAudioRecord {
    void setAudiFile(File file);

    void beginRecord();

    void stopRecord();

    void onSend(int seconds);
}
