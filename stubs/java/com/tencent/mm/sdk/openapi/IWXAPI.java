// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk) in this project, not the vendor's code.
// The WeChat API handle; there is no WeChat app here, so no request or response ever arrives.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    void handleIntent(Intent intent, IWXAPIEventHandler handler);
}
