package com.torvero.lzzs.bean;

import java.io.Serializable;

public class WanchengDateBean implements Serializable {
    private String judge;

    public String getJudge() {
        return judge;
    }
}
