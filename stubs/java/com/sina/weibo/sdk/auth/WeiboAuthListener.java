/*
 * Plain stand-in for the Weibo share SDK (com.sina.weibo.sdk), a service that can't be had here:
 * only the members the app calls, written from those calls.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Hears how a Weibo sign-in ended, on the main thread.
 */
public interface WeiboAuthListener {

    /**
     * @param values the sign-in's answer; Oauth2AccessToken.parseAccessToken reads the token
     */
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
