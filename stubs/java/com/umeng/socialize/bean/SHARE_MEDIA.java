// Stand-in for UMeng Share (com.umeng.socialize) in this project, not the vendor's code.
// The platforms the app shares to and signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
