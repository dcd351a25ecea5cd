package com.torvero.lzzs.bean;

import java.util.List;

public class WordBean {
    private String id;
    private String title;
    private String pronunciationEn;
    private String pronunciationUsa;
    private List<String> explain;
    private List<String> otherNote;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPronunciationEn() {
        return pronunciationEn;
    }

    public String getPronunciationUsa() {
        return pronunciationUsa;
    }

    public List<String> getExplain() {
        return explain;
    }

    public List<String> getOtherNote() {
        return otherNote;
    }
}
