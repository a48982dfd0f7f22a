/*
 * Plain stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), a service that
 * can't be had here: only the members the app calls, written from those calls.
 */
package com.tencent.connect.share;

/**
 * Keys and values of the Bundle given to Tencent.shareToQQ.
 */
public class QQShare {
    public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
    /** A share of a link with title, summary and image. */
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
    public static final String SHARE_TO_QQ_APP_NAME = "appName";
    public static final String SHARE_TO_QQ_EXT_INT = "cflag";
    /** Opens the Qzone share at once. */
    public static final int SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN = 1;
    /** Hides the Qzone choice: the share goes to a friend. */
    public static final int SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE = 2;

    private QQShare() {
    }
}
