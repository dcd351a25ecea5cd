package com.torvero.lzzs.bean;

import java.io.Serializable;

public class RecordBean implements Serializable {
    private String cid;
    private String vid;
    private String title;
    private String picture;
    private String filePath;
    private String timeLength;
    private String watchSecond;

    public String getCid() {
        return cid;
    }

    public String getVid() {
        return vid;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public String getWatchSecond() {
        return watchSecond;
    }
}
