// Stand-in for iFlytek MSC speech (com.iflytek.cloud) in this project, not the vendor's code.
// Result of creating the synthesizer (0 = ready).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
