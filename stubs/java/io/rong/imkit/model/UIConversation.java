/*
 * Plain stand-in for RongCloud's IMKit (io.rong.imkit), a messaging service that can't be had
 * here: only the members the app calls, written from those calls.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

/**
 * One row of the conversation list: kind, target, the title shown and the unread count.
 */
public class UIConversation {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String title;
    private int unreadCount;

    public UIConversation(Conversation.ConversationType conversationType, String targetId, String title,
            int unreadCount) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.title = title;
        this.unreadCount = unreadCount;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    /**
     * The name of the user or group the conversation is with, or its target id when that name is
     * not known yet.
     */
    public String getUIConversationTitle() {
        return title;
    }

    public int getUnReadMessageCount() {
        return unreadCount;
    }

    public void setUnReadMessageCount(int count) {
        unreadCount = count;
    }
}
