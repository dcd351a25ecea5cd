package com.torvero.lzzs.bean;

import java.io.Serializable;

public class PersonBean implements Serializable {
    private String nickname;
    private String addTime;

    public String getNickname() {
        return nickname;
    }

    public String getAddTime() {
        return addTime;
    }
}
