package com.torvero.lzzs.bean;

import java.util.List;

public class VideoTitleBean {
    private String name;
    private List<VideoBean> content;

    public String getName() {
        return name;
    }

    public List<VideoBean> getContent() {
        return content;
    }
}
