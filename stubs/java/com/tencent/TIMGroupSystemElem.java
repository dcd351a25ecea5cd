// Stand-in for the Tencent IM SDK (com.tencent.TIM*) in this project, not the vendor's code.
// A group system notice; the stand-in raises no group events, the type exists for the app's checks.
package com.tencent;

public class TIMGroupSystemElem extends TIMElem {
    private final TIMGroupSystemElemType subtype;

    TIMGroupSystemElem(TIMGroupSystemElemType subtype) {
        this.subtype = subtype;
    }

    public TIMGroupSystemElemType getSubtype() {
        return subtype;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupSystem;
    }
}
