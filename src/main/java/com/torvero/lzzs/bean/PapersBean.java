package com.torvero.lzzs.bean;

import java.io.Serializable;

public class PapersBean implements Serializable {
    private String id;
    private String cid;
    private String paperId;
    private String sort;
    private String theTopic;
    private String content;
    private String options;
    private String parsing;
    private String is_collect;

    public String getId() {
        return id;
    }

    public String getCid() {
        return cid;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getSort() {
        return sort;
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

    public String getParsing() {
        return parsing;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }
}
