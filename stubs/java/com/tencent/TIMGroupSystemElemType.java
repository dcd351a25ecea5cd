// Stand-in for the Tencent IM SDK (com.tencent.TIM*) in this project, not the vendor's code.
// Kinds of group system notice the app checks for.
package com.tencent;

public enum TIMGroupSystemElemType {
    TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE
}
