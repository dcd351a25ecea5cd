// Stand-in for the Tencent IM SDK (com.tencent.TIM*) in this project, not the vendor's code.
// Kinds of message element the app tells apart.
package com.tencent;

public enum TIMElemType {
    Text,
    GroupSystem
}
