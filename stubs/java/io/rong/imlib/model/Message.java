/*
 * Plain stand-in for the RongCloud IM client (io.rong.imlib), a messaging service that can't be
 * had here: only the members the app calls, written from those calls.
 */
package io.rong.imlib.model;

/**
 * A message of a conversation: which conversation (kind and target) and who sent it.
 */
public class Message {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String senderUserId;

    public Message(Conversation.ConversationType conversationType, String targetId, String senderUserId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    /**
     * The other side of the conversation: the user for a private one, the group for a group one.
     */
    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }
}
