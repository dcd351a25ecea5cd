package com.torvero.lzzs.bean;

import java.io.Serializable;

public class JiexiBean implements Serializable {
    private String tid;
    private String theTopic;
    private String content;
    private String options;
    private String answer;
    private String selfanswer;
    private String parsing;
    private String examinationSite;
    private String is_collect;

    public String getTid() {
        return tid;
    }

    public String getTheTopic() {
        return theTopic;
    }

    public String getContent() {
        return content;
    }

    public String getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }

    public String getSelfanswer() {
        return selfanswer;
    }

    public String getParsing() {
        return parsing;
    }

    public String getExaminationSite() {
        return examinationSite;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }
}
