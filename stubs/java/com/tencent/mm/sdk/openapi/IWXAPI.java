/*
 * Plain stand-in for the WeChat open SDK (com.tencent.mm.sdk), a service that can't be had here:
 * only the members the app calls, written from those calls.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * The app's line to WeChat.
 */
public interface IWXAPI {

    /**
     * Registers the app id with WeChat; true when done.
     */
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /**
     * Hands a share request to WeChat; true when it was handed over.
     */
    boolean sendReq(SendMessageToWX.Req req);
}
