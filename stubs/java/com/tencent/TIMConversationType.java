// Stand-in for the Tencent IM SDK (com.tencent.TIM*) in this project, not the vendor's code.
// Kind of conversation; the app only uses group conversations.
package com.tencent;

public enum TIMConversationType {
    Group
}
