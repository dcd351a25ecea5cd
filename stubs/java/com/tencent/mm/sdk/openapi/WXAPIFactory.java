// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk) in this project, not the vendor's code.
// Makes the API handle: handleIntent passes nothing on, so no payment is ever reported paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
            }
        };
    }
}
