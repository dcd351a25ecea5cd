// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk) in this project, not the vendor's code.
// A request from WeChat; none is ever made here.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
