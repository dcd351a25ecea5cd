// Stand-in for the Tencent IM SDK (com.tencent.TIM*) in this project, not the vendor's code.
// A message: its elements, and once sent, its sender and conversation.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private String sender;
    private TIMConversation conversation;

    /** Returns 0 when the element was added. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public String getSender() {
        return sender;
    }

    public TIMUserProfile getSenderProfile() {
        return sender == null ? null : new TIMUserProfile(sender);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    void setSender(String sender) {
        this.sender = sender;
    }

    void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }
}
