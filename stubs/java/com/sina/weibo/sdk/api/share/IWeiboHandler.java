/*
 * Plain stand-in for the Weibo share SDK (com.sina.weibo.sdk), a service that can't be had here:
 * only the members the app calls, written from those calls.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    /**
     * Hears Weibo's answer to a share.
     */
    interface Response {
        void onResponse(BaseResponse response);
    }
}
