/*
 * Plain stand-in for the Weibo share SDK (com.sina.weibo.sdk), a service that can't be had here:
 * only the members the app calls, written from those calls.
 */
package com.sina.weibo.sdk.api.share;

/**
 * How a share ended, as Weibo reports it back.
 */
public class BaseResponse {
    /** One of WBConstants.ErrorCode. */
    public int errCode;
}
