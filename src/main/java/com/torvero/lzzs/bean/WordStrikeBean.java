package com.torvero.lzzs.bean;

public class WordStrikeBean {
    private String allCount;
    private String studyWords;
    private String returnWords;
    private String newWorksCount;
    private String rememberWorksCount;

    public String getAllCount() {
        return allCount;
    }

    public String getStudyWords() {
        return studyWords;
    }

    public String getReturnWords() {
        return returnWords;
    }

    public String getNewWorksCount() {
        return newWorksCount;
    }

    public String getRememberWorksCount() {
        return rememberWorksCount;
    }
}
