package com.torvero.android.yst.ui.httpUtils;

/** 接口的处理结果: 是否成功和说明. */
public class ResultCode {
    private boolean sucess;
    private String msg;

    public void setSucess(boolean sucess) {
        this.sucess = sucess;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
