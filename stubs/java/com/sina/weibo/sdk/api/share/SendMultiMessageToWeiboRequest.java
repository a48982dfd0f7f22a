/*
 * Plain stand-in for the Weibo share SDK (com.sina.weibo.sdk), a service that can't be had here:
 * only the members the app calls, written from those calls.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * A request to post a message on Weibo.
 */
public class SendMultiMessageToWeiboRequest {
    /** Names this request; the app uses the current time. */
    public String transaction;
    public WeiboMultiMessage multiMessage;
}
