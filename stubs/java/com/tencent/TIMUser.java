// Stand-in for the Tencent IM SDK (com.tencent.TIM*) in this project, not the vendor's code.
// The account that logs in; the stand-in has one account space, so only the identifier is kept.
package com.tencent;

public class TIMUser {
    private String identifier;

    public void setAccountType(String accountType) {
    }

    public void setAppIdAt3rd(String appId) {
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
