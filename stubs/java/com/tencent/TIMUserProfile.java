// Stand-in for the Tencent IM SDK (com.tencent.TIM*) in this project, not the vendor's code.
// A message sender's profile; the stand-in keeps no nicknames or avatars, so those are empty.
package com.tencent;

public class TIMUserProfile {
    private final String identifier;

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return "";
    }

    public String getFaceUrl() {
        return "";
    }
}
