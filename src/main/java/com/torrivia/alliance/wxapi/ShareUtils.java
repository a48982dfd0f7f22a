/*
 * Shares one piece of content to WeChat chats, WeChat Moments, QQ, Qzone or Weibo from a bottom
 * sheet dialog. showShare stores the title, text, image URL and link in fields of the single
 * shared instance. Each dialog button cancels the dialog and calls a send method that reads those
 * fields, so content must be set through showShare before a send. Each SDK client is created on
 * first use and then reused. QQ results reach qqListener through onActivityResult and Weibo
 * results reach sinaListener through handleWeiboResponse, so the host activity must pass those
 * calls on; both listeners only show a toast.
 */
package com.torrivia.alliance.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torrivia.alliance.R;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.ToastUtil;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ShareUtils {
    /**
     * Set by regToWx, which also registers the app id, or else created on the first WeChat send
     * without registering; reused afterward.
     */
    private IWXAPI wxApi;
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private IWeiboShareAPI sinaApi;
    public static final String SINA_APP_ID = "YOUR_SINA_APP_ID";
    /**
     * Weibo permission scope used only by sendTextToSina; sendWebpageToSina asks for "all"
     * instead.
     */
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";

    private Tencent mTencent;
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * The dialog from the latest showShare; while it is showing, further showShare calls are
     * ignored.
     */
    Dialog dialog;
    /**
     * Activity from the latest showShare, used by the dialog's buttons and by handleWeiboResponse
     * when it must create the Weibo client.
     */
    Activity mActivity;

    /**
     * Created on the first getInstance call; every caller then shares its content fields and SDK
     * clients.
     */
    private static ShareUtils instance;

    // 分享的内容
    String shareTitle = "";
    /**
     * Text and url are stored as passed, so they may be null, while an empty title or image falls
     * back to a default.
     */
    String shareText = "";
    String shareImg = "";
    String shareUrl = "";
    
    // QQ回调监听
    IUiListener qqListener = new IUiListener() {
        // Shared by shareToQQ and onActivityResult; each outcome only shows a toast.
        @Override
        public void onComplete(Object response) {
            ToastUtil.showToast(R.string.errcode_success);
        }

        @Override
        public void onError(UiError e) {
            // A QQ error shows the same message as a Weibo failure.
            ToastUtil.showToast(R.string.errcode_deny);
        }

        @Override
        public void onCancel() {
            ToastUtil.showToast(R.string.errcode_cancel);
        }
    };
    // 新浪分享结果监听
    IWeiboHandler.Response sinaListener = new IWeiboHandler.Response() {

        @Override
        public void onResponse(BaseResponse baseResp) {
            // Any other code shows nothing.
            switch (baseResp.errCode) {
                case WBConstants.ErrorCode.ERR_OK:
                    ToastUtil.showToast(R.string.errcode_success);
                    break;
                case WBConstants.ErrorCode.ERR_FAIL:
                    ToastUtil.showToast(R.string.errcode_deny);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ShareUtils() {}

    public static ShareUtils getInstance() {
        if (instance == null) {
            instance = new ShareUtils();
        }
        return instance;
    }

    public void showShare(Activity activity,String title, String text,String img, String url) {
        if (dialog != null && dialog.isShowing()) {
            // The new arguments are dropped here, so the open dialog keeps sharing the earlier
            // content.
            return;
        }
        mActivity = activity;
        // TextUtils.isEmpty is true for both null and "", so either gets the fixed default title.
        shareTitle = !TextUtils.isEmpty(title) ? title : "\u8d85\u6821\u8054\u76df";
        shareText = text;
        shareImg = !TextUtils.isEmpty(img) ? img : "http://203.0.113.10:8088/superUImage/logo/share_img.png";
        shareUrl = url;

        // A new dialog is built on every call, bound to the given activity.
        dialog = new Dialog(activity, R.style.DialogFullscreen);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);

        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        RelativeLayout rl_wechat = (RelativeLayout) view.findViewById(R.id.rl_wechat);
        RelativeLayout rl_wechatcomment = (RelativeLayout) view.findViewById(R.id.rl_wechatcomment);
        RelativeLayout rl_qq = (RelativeLayout) view.findViewById(R.id.rl_qq);
        RelativeLayout rl_sina = (RelativeLayout) view.findViewById(R.id.rl_sina);
        RelativeLayout rl_qzone = (RelativeLayout) view.findViewById(R.id.rl_qzone);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the content fields stay set until the next
                // showShare.
                dialog.cancel();
            }
        });
        rl_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // true selects a WeChat chat; false, in the next handler, selects Moments.
                sendWebpageToWechat(mActivity, true);
            }
        });
        rl_wechatcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                sendWebpageToWechat(mActivity, false);
            }
        });
        rl_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // false sends to a QQ friend; the Qzone button passes true.
                sendWebpageToQQ(mActivity, false);

            }
        });
        rl_sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                sendWebpageToSina(mActivity);
            }
        });
        rl_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                sendWebpageToQQ(mActivity, true);
            }
        });

        dialog.setContentView(view);
        // Back can dismiss the sheet as well as the cancel button.
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        // Zero decor padding and bottom gravity make the sheet sit flush against the bottom edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        dialog.show();
    }

    public void regToWx(Context mContext) {
        wxApi = WXAPIFactory.createWXAPI(mContext, WECHAT_APP_ID, true);
        // This is the only place the app id is registered with WeChat; initWechat only creates a
        // client.
        wxApi.registerApp(WECHAT_APP_ID);
    }

    private void initWechat(Context mContext) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(mContext, WECHAT_APP_ID);
        }
        // Only a toast: the send still goes ahead when WeChat is missing or too old.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.showToast("您没有安装微信客户端或者客户端版本过低，请下载安装最新版本微信客户端");
        }
    }

    /**
     * 微信分享文本
     * 
     * @param mContext 上下文
     * @param isWechat 是否是微信好友：是微信好友（true）发送到朋友圈（false）
     */
    public void sendTextToWechat(Context mContext, boolean isWechat) {
        // Ensures a client exists before the text message is built.
        initWechat(mContext);
        // 初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = shareText;

        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The text doubles as the message description.
        msg.description = shareText;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = isWechat ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        // 调用api接口发送数据到微信
        wxApi.sendReq(req);
    }

    /**
     * 微信分享网页
     * 
     * @param mContext 上下文
     * @param isWechat 是否是微信好友：是微信好友（true）发送到朋友圈（false）
     */
    public void sendWebpageToWechat(Context mContext, boolean isWechat) {
        initWechat(mContext);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // Title and description come from showShare, and the link is shareUrl.
        msg.title = shareTitle;
        msg.description = shareText;
        // The thumbnail always comes from the bundled drawable, compressed to PNG bytes; true
        // recycles the decoded bitmap, since only the bytes are kept.
        Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.share_img);
        msg.thumbData = bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = isWechat ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    public void sendTextToSina(final Activity mActivity) {
        if (sinaApi == null) {
            // Created and registered once; sendWebpageToSina and handleWeiboResponse reuse the
            // same client.
            sinaApi = WeiboShareSDK.createWeiboAPI(mActivity, SINA_APP_ID);
            sinaApi.registerApp();
        }
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = shareText;
        weiboMessage.textObject = textObject;
        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        AuthInfo authInfo = new AuthInfo(mActivity, SINA_APP_ID,
                "https://api.weibo.com/oauth2/default.html", SCOPE);
        // A stored token is reused; with none, an empty token string is passed.
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(App.app);
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }

        // This listener covers authorization only; the share's own result arrives through
        // handleWeiboResponse.
        sinaApi.sendRequest(mActivity, request, authInfo, token, new WeiboAuthListener() {

            @Override
            public void onWeiboException(WeiboException arg0) {
                // Uses the application context, so the toast does not depend on the sharing
                // activity.
                Toast.makeText(App.app, "onAuthorizeException" + arg0.getMessage(), Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onComplete(Bundle bundle) {
                // The parsed token is saved, so the next Weibo share reads it back and passes it
                // along.
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                AccessTokenKeeper.writeAccessToken(App.app, newToken);
            }

            @Override
            public void onCancel() {
                // Cancelling authorization only shows a toast; no token is saved.
                Toast.makeText(App.app, "onAuthorizeCancel", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 分享网页
    public void sendWebpageToSina(final Activity mActivity) {
        if (sinaApi == null) {
            sinaApi = WeiboShareSDK.createWeiboAPI(mActivity, SINA_APP_ID);
            sinaApi.registerApp();
        }
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID identifies each webpage object.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareTitle;
        mediaObject.description = shareText;
        Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.share_img);
        mediaObject.setThumbImage(bitmap);
        // The link goes in actionUrl; the message carries no text object, and defaultText is
        // empty.
        mediaObject.actionUrl = shareUrl;
        mediaObject.defaultText = "";
        weiboMessage.mediaObject = mediaObject;
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        AuthInfo authInfo = new AuthInfo(mActivity, SINA_APP_ID,
                "https://api.weibo.com/oauth2/default.html", "all");
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(App.app);
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        sinaApi.sendRequest(mActivity, request, authInfo, token, new WeiboAuthListener() {

            @Override
            public void onWeiboException(WeiboException arg0) {
                Toast.makeText(App.app, "onAuthorizeException" + arg0.getMessage(), Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onComplete(Bundle bundle) {
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                AccessTokenKeeper.writeAccessToken(App.app, newToken);
            }

            @Override
            public void onCancel() {
                Toast.makeText(App.app, "onAuthorizeCancel", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void handleWeiboResponse(Intent intent) {
        if (sinaApi == null) {
            // Built with mActivity from the latest showShare, which must have run if no Weibo send
            // has created the client yet.
            sinaApi = WeiboShareSDK.createWeiboAPI(mActivity, SINA_APP_ID);
            sinaApi.registerApp();
        }
        // The SDK parses the intent and calls sinaListener with the share result.
        sinaApi.handleWeiboResponse(intent, sinaListener);
    }

    public void sendWebpageToQQ(Activity mActivity, boolean isQzone) {
        if (mTencent == null) {
            // Created once with the application context and reused for both QQ and Qzone.
            mTencent = Tencent.createInstance(QQ_APP_ID, App.app);
        }
        Bundle params = new Bundle();
        params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString("targetUrl", shareUrl);
        params.putString("title", shareTitle);
        params.putString("summary", shareText);
        // Unlike the WeChat and Weibo shares, QQ gets the image as a URL, the default one when
        // showShare had none.
        params.putString("imageUrl", shareImg);
        params.putString("appName", "");
        // 1: 自动打开QQ空间分享，2: 分享给QQ好友
        params.putInt("cflag", isQzone ? QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN : QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);
        mTencent.shareToQQ(mActivity, params, qqListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only once sendWebpageToQQ has created mTencent.
        if (mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
    }

    /**
     * 获得默认的图片文件,这里用的是logo的图标
     * 
     * @return 分享目录下的图片文件
     */
    public File getDefaultFile() {
        // 判断sdcard是否挂载
        boolean hasSDCard = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        String fileName = "ic_launcher.png";
        String dir;
        if (hasSDCard) {
            dir = App.app.getExternalCacheDir().getAbsolutePath() + "/share";
        } else {
            // Falls back to the app's own cache directory when external storage is not mounted.
            dir = App.app.getCacheDir().getAbsolutePath() + "/share";
        }
        File pathdir = new File(dir);
        if (!pathdir.exists()) {
            pathdir.mkdirs();
        }
        // Only the directory is made; the returned file may not exist yet, so a caller must write
        // the image itself.
        File file = new File(dir, fileName);
        return file;
    }

    /**
     * Compresses a bitmap to PNG bytes, optionally recycling it; used for the WeChat thumbnail.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on it.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // After recycle the bitmap must not be used again; pass false to keep it.
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; result was copied out just before.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
