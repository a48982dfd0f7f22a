/*
 * Plain stand-in for the WeChat open SDK (com.tencent.mm.sdk), a service that can't be had here:
 * only the members the app calls, written from those calls.
 */
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

    private SendMessageToWX() {
    }

    /**
     * A request to share a message to a chat or to the timeline.
     */
    public static class Req {
        /** Into a chat the user picks. */
        public static final int WXSceneSession = 0;
        /** Onto the user's timeline. */
        public static final int WXSceneTimeline = 1;

        /** Names this request; the app uses the current time. */
        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
