// Stand-in for the Tencent IM SDK (com.tencent.TIM*) in this project, not the vendor's code.
// Result of login, logout and joining a group.
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
