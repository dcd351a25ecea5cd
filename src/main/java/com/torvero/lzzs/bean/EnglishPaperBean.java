package com.torvero.lzzs.bean;

import java.io.Serializable;
import java.util.List;

public class EnglishPaperBean implements Serializable {
    private String id;
    private String cid;
    private String paperId;
    private String sort;
    private String number;
    private String theTopic;
    private String article;
    private String content;
    private String options;
    private String answer;
    private String selfanswer;
    private String parsing;
    private String examinationSite;
    private String is_collect;
    private List<EnglishPaperBean> list;
    private List<AllBean> allBeanList;
    private boolean isselect;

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

    public String getNumber() {
        return number;
    }

    public String getTheTopic() {
        return theTopic;
    }

    public String getArticle() {
        return article;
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

    public List<EnglishPaperBean> getList() {
        return list;
    }

    public List<AllBean> getAllBeanList() {
        return allBeanList;
    }

    public void setAllBeanList(List<AllBean> allBeanList) {
        this.allBeanList = allBeanList;
    }

    public boolean isselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
