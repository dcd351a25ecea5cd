// Stand-in for the Tencent LiteAV live player (com.tencent.rtmp) in this project, not the vendor's code.
// Player settings; no stream is fetched, so the request headers are not used.
package com.tencent.rtmp;

import java.util.Map;

public class TXLivePlayConfig {
    public void setHeaders(Map<String, String> headers) {
    }
}
