package com.torvero.lzzs.bean;

public class VersionBean {
    private String version;
    private String content;
    private String filePath;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getFilePath() {
        return filePath;
    }
}
