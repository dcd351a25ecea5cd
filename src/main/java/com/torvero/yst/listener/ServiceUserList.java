package com.torvero.yst.listener;

/**
 * 取商家客服列表的回调.
 */
public interface ServiceUserList {
    void onFailed(int code, String msg);
}
