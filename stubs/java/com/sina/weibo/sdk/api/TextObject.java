/*
 * Plain stand-in for the Weibo share SDK (com.sina.weibo.sdk), a service that can't be had here:
 * only the members the app calls, written from those calls.
 */
package com.sina.weibo.sdk.api;

/**
 * The text of a Weibo post.
 */
public class TextObject {
    public String text;
}
