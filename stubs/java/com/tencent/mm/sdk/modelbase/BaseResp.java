// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk) in this project, not the vendor's code.
// A response from WeChat: its type and error code; none is ever made here.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
