/*
 * Plain stand-in for RongCloud's IMKit (io.rong.imkit), a messaging service that can't be had
 * here: only the members the app calls, written from those calls.
 */
package io.rong.imkit;

public class RongContext {
    private static final RongContext instance = new RongContext();

    private RongContext() {
    }

    public static RongContext getInstance() {
        return instance;
    }

    /**
     * The listener that may take over taps on the conversation list. The app registers none, and
     * this stand-in offers no way to, so it is always null: the list handles taps itself.
     */
    public RongIM.ConversationListBehaviorListener getConversationListBehaviorListener() {
        return null;
    }
}
