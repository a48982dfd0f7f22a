/*
 * Plain stand-in for the WeChat open SDK (com.tencent.mm.sdk), a service that can't be had here:
 * only the members the app calls, written from those calls.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * Makes the line to WeChat. In this stand-in no WeChat app can be reached: it reports WeChat as
 * not installed and hands no request over.
 */
public class WXAPIFactory {
    private static final String TAG = "WXAPIFactory";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Unreachable(appId);
    }

    private static final class Unreachable implements IWXAPI {
        private String appId;

        Unreachable(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String id) {
            appId = id;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean sendReq(SendMessageToWX.Req req) {
            Log.w(TAG, "no WeChat to send to (app " + appId + "), request "
                    + (req == null ? null : req.transaction) + " dropped");
            return false;
        }
    }
}
