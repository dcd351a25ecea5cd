package com.torvero.lzzs.bean;

import java.util.List;

public class LibraryBean {
    private List<PapersBean> papers;

    public List<PapersBean> getPapers() {
        return papers;
    }
}
