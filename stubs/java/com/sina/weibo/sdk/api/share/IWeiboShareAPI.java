/*
 * Plain stand-in for the Weibo share SDK (com.sina.weibo.sdk), a service that can't be had here:
 * only the members the app calls, written from those calls.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * The app's line to Weibo.
 */
public interface IWeiboShareAPI {

    /**
     * Registers the app key with Weibo; true when done.
     */
    boolean registerApp();

    /**
     * Posts the request, signing in first when token is empty; the outcome of the sign-in goes to
     * authListener.
     *
     * @return true when the request was handed to Weibo
     */
    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
            String token, WeiboAuthListener authListener);

    /**
     * Reads Weibo's answer to a share from an intent the app received and passes it on.
     *
     * @return true when the intent carried an answer
     */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
