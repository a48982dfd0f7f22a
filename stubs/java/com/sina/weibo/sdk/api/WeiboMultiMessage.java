/*
 * Plain stand-in for the Weibo share SDK (com.sina.weibo.sdk), a service that can't be had here:
 * only the members the app calls, written from those calls.
 */
package com.sina.weibo.sdk.api;

/**
 * A Weibo post: text, and a web page attached.
 */
public class WeiboMultiMessage {
    public TextObject textObject;
    public WebpageObject mediaObject;
}
