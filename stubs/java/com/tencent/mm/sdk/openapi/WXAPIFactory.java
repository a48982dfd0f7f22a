/*
 * Plain stand-in for the WeChat open SDK (com.tencent.mm.sdk), a service that can't be had here:
 * only the members the app calls, written from those calls.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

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

    /**
     * What a request would have shared: "<scene> <title> <page address>", scene 0 a chat and 1
     * the timeline.
     */
    private static String describe(SendMessageToWX.Req req) {
        if (req == null || req.message == null) {
            return String.valueOf(req == null ? null : req.transaction);
        }
        String page = req.message.mediaObject instanceof WXWebpageObject
                ? ((WXWebpageObject) req.message.mediaObject).webpageUrl : "";
        return req.scene + " " + req.message.title + " " + page;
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
            Log.w(TAG, "no WeChat to send to (app " + appId + "), request " + describe(req) + " dropped");
            return false;
        }
    }
}
