// Stand-in for the Tencent IM SDK (com.tencent.TIM*) in this project, not the vendor's code.
// One element of a message.
package com.tencent;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
