// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk) in this project, not the vendor's code.
// Receives WeChat's requests and responses.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
