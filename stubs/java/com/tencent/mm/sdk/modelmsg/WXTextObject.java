/*
 * Plain stand-in for the WeChat open SDK (com.tencent.mm.sdk), a service that can't be had here:
 * only the members the app calls, written from those calls.
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * Plain text to share.
 */
public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
