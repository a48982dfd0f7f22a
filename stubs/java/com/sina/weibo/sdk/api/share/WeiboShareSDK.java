/*
 * Plain stand-in for the Weibo share SDK (com.sina.weibo.sdk), a service that can't be had here:
 * only the members the app calls, written from those calls.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Makes the line to Weibo. In this stand-in neither the Weibo app nor its sign-in service can be
 * reached: a share ends at once in onWeiboException, on the main thread, and since nothing is
 * handed to Weibo no answer ever comes back in an intent.
 */
public class WeiboShareSDK {

    private WeiboShareSDK() {
    }

    /**
     * @param context may be null: the app builds the API before any share to read answers
     */
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new Unreachable(appKey);
    }

    private static final class Unreachable implements IWeiboShareAPI {
        private final String appKey;
        private final Handler main = new Handler(Looper.getMainLooper());

        Unreachable(String appKey) {
            this.appKey = appKey;
        }

        @Override
        public boolean registerApp() {
            return true;
        }

        @Override
        public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request,
                AuthInfo authInfo, String token, final WeiboAuthListener authListener) {
            if (authListener != null) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        authListener.onWeiboException(
                                new WeiboException("Weibo is not available (app " + appKey + ")"));
                    }
                });
            }
            return false;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            return false;
        }
    }
}
