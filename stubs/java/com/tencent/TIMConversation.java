// Stand-in for the Tencent IM SDK (com.tencent.TIM*) in this project, not the vendor's code.
// A conversation with a peer (a group id); messages sent here go through TIMManager.
package com.tencent;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        TIMManager.getInstance().send(this, msg, callBack);
    }

    /** The stand-in keeps no unread counts, so there is nothing to mark. */
    public void setReadMessage(TIMMessage msg) {
    }

    @Override
    public String toString() {
        return type + ":" + peer;
    }
}
