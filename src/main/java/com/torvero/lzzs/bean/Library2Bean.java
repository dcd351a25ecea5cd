package com.torvero.lzzs.bean;

import java.util.List;

public class Library2Bean {
    private List<JiexiBean> papers;

    public List<JiexiBean> getPapers() {
        return papers;
    }
}
