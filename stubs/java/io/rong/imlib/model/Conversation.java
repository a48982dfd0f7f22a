/*
 * Plain stand-in for the RongCloud IM client (io.rong.imlib), a messaging service that can't be
 * had here: only the members the app calls, written from those calls.
 */
package io.rong.imlib.model;

public class Conversation {

    private Conversation() {
    }

    /**
     * Kinds of conversation. In conversation addresses a kind is written in lower case, e.g.
     * "private" or "public_service".
     */
    public enum ConversationType {
        PRIVATE, DISCUSSION, GROUP, SYSTEM, PUBLIC_SERVICE
    }
}
