/*
 * Plain stand-in for the WeChat open SDK (com.tencent.mm.sdk), a service that can't be had here:
 * only the members the app calls, written from those calls.
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * A web page to share, by its address.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
