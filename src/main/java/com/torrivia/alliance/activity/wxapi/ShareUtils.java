/*
 * Shows a bottom share dialog and sends one piece of content (title, text, image address, link and
 * optional thumbnail bitmap) to WeChat chat or Moments, QQ or Qzone, or Weibo. showShare stores
 * the content in the singleton's fields, and each platform method reads those fields when its row
 * is tapped, so the fields are state shared between calls. Platform API objects are created lazily
 * on first use and then kept. QQ results reach qqListener only through onActivityResult, and Weibo
 * results reach sinaListener only through handleWeiboResponse. Static helpers encode, load and
 * compress bitmaps.
 */
package com.torrivia.alliance.activity.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrivia.alliance.R;
import com.torrivia.alliance.application.App;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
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
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ShareUtils {
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";//微信分享的appid
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";//QQ分享的appid
    public final static String SINA_APP_ID = "YOUR_SINA_APP_ID";//新浪分享的appid
    /**
     * Comma-separated Weibo permission scope passed to AuthInfo by sendTextToSina;
     * sendWebpageToSina passes "all" instead.
     */
    public final static String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";
    /**
     * Every share field below lives in this one instance, so content set by one showShare call
     * stays in place until a later accepted call replaces it.
     */
    private static ShareUtils instance;
    private IWXAPI wxApi;
    private Tencent mTencent;
    private IWeiboShareAPI sinaApi;
    /**
     * The last dialog built by showShare, checked so that a call made while it is still showing
     * does nothing.
     */
    Dialog dialog;
    String shareTitle = "";
    String shareText = "";
    String shareImg = "";
    String shareUrl = "";
    Activity mActivity;
    /**
     * Thumbnail used by sendWebpageToWechat and sendWebpageToSina in place of the bundled
     * share_img resource. Only the six-argument showShare sets it, so the five-argument overload
     * leaves any earlier bitmap in place.
     */
    Bitmap mBitmap;

    private ShareUtils() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ShareUtils getInstance() {
        if (instance == null) {
            instance = new ShareUtils();
        }
        return instance;
    }

    public void showShare(final Activity activity, String title, String text, String img, String url) {
        // A call made while the dialog is visible is ignored entirely, including its new title,
        // text, image and link, so the visible dialog keeps sharing the earlier content.
        if (dialog == null || !dialog.isShowing()) {
            mActivity=activity;
            // Wherever Tools.isNull reports an argument as missing, a fixed default replaces it.
            // Title and text share one default string, and image and link share one default
            // address.
            if(Tools.isNull(title)){
                shareTitle ="超校联盟";
            }else{
                shareTitle =title;
            }
            if(Tools.isNull(text)){
                shareText ="超校联盟";
            }else{
                shareText =text;
            }
            if(Tools.isNull(img)){
                shareImg ="http://image.share-cdn.example/default/share-1.png";
            }else{
                shareImg =img;
            }
            if(Tools.isNull(url)){
                shareUrl ="http://image.share-cdn.example/default/share-1.png";
            }else{
                shareUrl =url;
            }
            // A new dialog is built on each accepted call rather than reused, so the listeners
            // below act on this dialog and this view.
            dialog = new Dialog(activity, R.style.DialogFullscreen);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
            TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
            RelativeLayout rl_wechat = (RelativeLayout) view.findViewById(R.id.rl_wechat);
            RelativeLayout rl_wechatcomment = (RelativeLayout) view.findViewById(R.id.rl_wechatcomment);
            RelativeLayout rl_qq = (RelativeLayout) view.findViewById(R.id.rl_qq);
            RelativeLayout rl_sina = (RelativeLayout) view.findViewById(R.id.rl_sina);
            RelativeLayout rl_qzone = (RelativeLayout) view.findViewById(R.id.rl_qzone);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.cancel();
                }
            });
            // Each platform row closes the dialog first and then calls its send method, which
            // reads the share fields at tap time. The two WeChat rows differ only in isWechat
            // (true for chat, false for Moments), and the QQ and Qzone rows differ only in
            // isQzone.
            rl_wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.cancel();
                    sendWebpageToWechat(mActivity, true);//链接
                }
            });
            rl_wechatcomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.cancel();
                    sendWebpageToWechat(mActivity, false);
                }
            });
            rl_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.cancel();
                    sendWebpageToQQ(mActivity, false);
                }
            });
            rl_sina.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.cancel();
                    sendWebpageToSina(mActivity);
                }
            });
            rl_qzone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.cancel();
                    sendWebpageToQQ(mActivity, true);
                }
            });
            dialog.setContentView(view);
            dialog.setCancelable(true);

            // Zero decor padding and bottom gravity let the layout sit flush against the bottom
            // edge of the screen, with share_animation used for entering and leaving.
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.share_animation);
            dialog.show();
        }
    }

    /**
     * Same dialog as the five-argument overload, except that it also stores bitmap as the
     * thumbnail for the WeChat and Weibo link shares.
     */
    public void showShare(final Activity activity, String title, String text, String img, String url, Bitmap bitmap) {
        if (dialog == null || !dialog.isShowing()) {
            mActivity=activity;
            if(Tools.isNull(title)){
                shareTitle ="超校联盟";
            }else{
                shareTitle =title;
            }
            if(Tools.isNull(text)){
                shareText ="超校联盟";
            }else{
                shareText =text;
            }
            if(Tools.isNull(img)){
                shareImg ="http://image.share-cdn.example/default/share-1.png";
            }else{
                shareImg =img;
            }
            if(Tools.isNull(url)){
                shareUrl ="http://image.share-cdn.example/default/share-1.png";
            }else{
                shareUrl =url;
            }
            // Stored even when null, which clears a bitmap left by an earlier call so the bundled
            // image is used again.
            mBitmap=bitmap;
            dialog = new Dialog(activity, R.style.DialogFullscreen);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
            TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
            RelativeLayout rl_wechat = (RelativeLayout) view.findViewById(R.id.rl_wechat);
            RelativeLayout rl_wechatcomment = (RelativeLayout) view.findViewById(R.id.rl_wechatcomment);
            RelativeLayout rl_qq = (RelativeLayout) view.findViewById(R.id.rl_qq);
            RelativeLayout rl_sina = (RelativeLayout) view.findViewById(R.id.rl_sina);
            RelativeLayout rl_qzone = (RelativeLayout) view.findViewById(R.id.rl_qzone);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.cancel();
                }
            });
            rl_wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.cancel();
                    sendWebpageToWechat(mActivity, true);//链接
                }
            });
            rl_wechatcomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.cancel();
                    sendWebpageToWechat(mActivity, false);
                }
            });
            rl_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.cancel();
                    sendWebpageToQQ(mActivity, false);
                }
            });
            rl_sina.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.cancel();
                    sendWebpageToSina(mActivity);
                }
            });
            rl_qzone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.cancel();
                    sendWebpageToQQ(mActivity, true);
                }
            });
            dialog.setContentView(view);
            dialog.setCancelable(true);

            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.share_animation);
            dialog.show();
        }
    }

    /**
     * 需要微信分享的手机，需要先向微信注册appid
     */
    public void regToWx(Context mContext) {
        // Creates the WeChat API with signature checking on and registers the app id. After this
        // has run, initWechat reuses this instance instead of creating an unregistered one.
        wxApi = WXAPIFactory.createWXAPI(mContext, WECHAT_APP_ID, true);
        wxApi.registerApp(WECHAT_APP_ID);
    }


    /**
     * 初始化微信分享
     */
    private void initWechat(Context mContext) {
        // A new API object is created only when neither regToWx nor an earlier share has already
        // made one.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(mContext, WECHAT_APP_ID);
        }
        // The toast only informs the user; callers still go on to build the request and call
        // sendReq afterwards.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.showToast("您没有安装微信客户端或者客户端版本过低，请下载安装最新版本微信客户端");
        }
    }

    /**
     * 微信+朋友圈 文字
     * isWechat是否微信 false为朋友圈
     */
    public void sendTextToWechat(Context mContext, boolean isWechat) {
        initWechat(mContext);
        // 初始化一个WXTextObject对象，填写分享的文本内容
        WXTextObject textObj = new WXTextObject();
        // The same text fills both the text object and the message description.
        textObj.text = shareText;

        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = shareText;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = isWechat ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;//表示发送给朋友圈 ：SendMessageToWX.Req.WXSceneTimeline  默认是发送到聊天界面
        // 调用api接口发送数据到微信
        wxApi.sendReq(req);
    }

    /**
     * 微信+朋友圈 链接
     * isWechat是否微信 false为朋友圈
     */
    public void sendWebpageToWechat(Context mContext, boolean isWechat) {
        initWechat(mContext);
        // The link message carries shareUrl as the page, shareTitle and shareText as its title and
        // description, and a thumbnail encoded as PNG bytes.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareText;
        Bitmap thumb;
        // With no stored bitmap, the bundled share_img is decoded fresh on each call.
        if(mBitmap==null)
            thumb = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_img);
        else
            thumb = mBitmap;
        // 传入的图片会被再次使用，只回收临时解码的图片
        msg.thumbData = bmpToByteArray(thumb, thumb != mBitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = isWechat ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;//表示发送给朋友圈 ：SendMessageToWX.Req.WXSceneTimeline  默认是发送到聊天界面
        wxApi.sendReq(req);
    }

    /**
     * 新浪文字
     */
    public void sendTextToSina(final Activity mActivity) {
        // The Weibo API is created and registered once, by whichever of the two send methods or
        // handleWeiboResponse runs first.
        if (sinaApi == null) {
            sinaApi = WeiboShareSDK.createWeiboAPI(mActivity, SINA_APP_ID);
            sinaApi.registerApp();
        }
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = shareText;
        weiboMessage.textObject = textObject;

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // Authorization settings sent with the request. This text share uses SCOPE as its scope.
        AuthInfo authInfo = new AuthInfo(mActivity, SINA_APP_ID,
                "https://api.weibo.com/oauth2/default.html",
                SCOPE);
        // A stored token is sent when one exists; otherwise an empty token is passed.
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(App.app);
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        sinaApi.sendRequest(mActivity, request, authInfo, token, new WeiboAuthListener() {
            @Override
            public void onWeiboException(WeiboException arg0) {
                Toast.makeText(App.app,
                        "onAuthorizeException" + arg0.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Bundle bundle) {
                // After a successful authorization, the token from the result bundle is saved, so
                // later shares pick it up at the readAccessToken step.
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                AccessTokenKeeper.writeAccessToken(App.app, newToken);
            }

            @Override
            public void onCancel() {
                Toast.makeText(App.app,
                        "onAuthorizeCancel", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void sendWebpageToSina(Activity mActivity) {
        if (sinaApi == null) {
            sinaApi = WeiboShareSDK.createWeiboAPI(mActivity, SINA_APP_ID);
            sinaApi.registerApp();
        }
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareTitle;
        mediaObject.description = shareText;
        // 设置 Bitmap 类型的图片到网页对象里
        Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.share_img);
        if(mBitmap!=null)
            bitmap = mBitmap;
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = shareUrl;
        mediaObject.defaultText = "";
        weiboMessage.mediaObject = mediaObject;
        TextObject textobj = new TextObject();
        // Title and text go on separate lines, each prefixed with two spaces; title "A" and text
        // "B" give "  A\n  B".
        textobj.text = "  " + shareTitle + "\n" + "  " + shareText;
        weiboMessage.textObject = textobj;

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // Unlike sendTextToSina, this request asks for the "all" scope.
        AuthInfo authInfo = new AuthInfo(mActivity, SINA_APP_ID,
                "https://api.weibo.com/oauth2/default.html",
                "all");
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(App.app);
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        sinaApi.sendRequest(mActivity, request, authInfo, token, new WeiboAuthListener() {
            @Override
            public void onWeiboException(WeiboException arg0) {
                Toast.makeText(App.app,
                        "onAuthorizeException" + arg0.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Bundle bundle) {
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                AccessTokenKeeper.writeAccessToken(App.app, newToken);
            }

            @Override
            public void onCancel() {
                Toast.makeText(App.app,
                        "onAuthorizeCancel", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * If the Weibo API does not exist yet, it is created with mActivity, the activity stored by
     * the last showShare call. The response is then routed to sinaListener.
     */
    public void handleWeiboResponse(Intent intent) {
        if (sinaApi == null) {
            sinaApi = WeiboShareSDK.createWeiboAPI(mActivity, SINA_APP_ID);
            sinaApi.registerApp();
        }
        sinaApi.handleWeiboResponse(intent, sinaListener);
    }


    /**
     * This one listener is passed both to shareToQQ and to onActivityResultData, so results from
     * either path reach the same object.
     */
    IUiListener qqListener = new IUiListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError arg0) {
        }
    };

    /**
     * Receives the Weibo share results forwarded through handleWeiboResponse, branching on
     * errCode.
     */
    IWeiboHandler.Response sinaListener = new IWeiboHandler.Response() {
        @Override
        public void onResponse(BaseResponse baseResp) {
            // 分享结果目前不做处理
            switch (baseResp.errCode) {
                case WBConstants.ErrorCode.ERR_OK:
                    break;
                case WBConstants.ErrorCode.ERR_CANCEL:

                    break;
                case WBConstants.ErrorCode.ERR_FAIL:

                    break;
            }
        }
    };

    /**
     * QQ,QQ空间
     */
    public void sendWebpageToQQ(Activity mActivity, boolean isQzone) {
        if (mTencent == null) {
            // Created once, with the application object rather than the calling activity.
            mTencent = Tencent.createInstance(QQ_APP_ID, App.app);
        }
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareTitle);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareText);
        // QQ gets the image as an address (shareImg), not as the stored bitmap that WeChat and
        // Weibo use.
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareImg);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "");
        // isQzone true sets the flag that opens Qzone automatically; false sets the flag that
        // hides the Qzone item.
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, isQzone ? QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN : QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);
        mTencent.shareToQQ(mActivity, params, qqListener);
    }


    /**
     * Tencent.onActivityResultData一定要调用,这里监听分享回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded only after a QQ share has created mTencent; before that, this
        // method does nothing.
        if (mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
    }


    /*获得绝对路径*/
    public File getDefaultFile() {

        // Mounted external storage uses the app's external cache, otherwise the app's internal
        // cache directory; both get a "share" subfolder, created when missing.
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
        String dir = "";
        if (sdCardExist) {
            dir = App.app.getExternalCacheDir().getAbsolutePath()
                    + "/share";
        } else {
            dir = App.app.getCacheDir().getAbsolutePath() + "/share";
        }

        File pathdir = new File(dir);
        if (!pathdir.exists()) {
            pathdir.mkdirs();
        }

        // Only the directory is created here. The returned ic_launcher.png file is not written, so
        // callers must check for it or create it.
        File file = new File(dir, "ic_launcher.png");
        return file;
    }

    /**
     * Encodes bmp as PNG, which is lossless, so the quality value of 100 has no effect. Recycling
     * happens after compress has written into output, so the returned bytes are unaffected, but
     * the caller must not use bmp again when needRecycle is true.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取本地或者网络图片,读取失败时返回null
     */
    public static Bitmap getLocalOrNetBitmap(String url) {
        // Opens the address with java.net.URL, so any scheme that URL supports, such as file or
        // http, works. The whole stream is buffered in memory before decoding. The result is null
        // on any IOException, including a malformed address, and also when BitmapFactory cannot
        // decode the bytes.
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = new BufferedInputStream(new URL(url).openStream(),
                    1024);
            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            final BufferedOutputStream out = new BufferedOutputStream(dataStream, 1024);
            ShareUtils.copy(in, out);
            // Without this flush, trailing bytes could still sit in the BufferedOutputStream's
            // buffer and be missing from data.
            out.flush();
            final byte[] data = dataStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    // Only the input stream is closed; the byte-array streams hold no system
                    // resources.
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }


    /**
     * Copies in 1024-byte chunks until read returns -1 at end of stream. Each write uses only the
     * count actually read, so a final chunk of 300 bytes writes 300 bytes.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[1024];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }

    /**
     * 压缩质量要求32k以内，逐步降低质量去试。
     */
    public Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Size is checked in whole kilobytes using integer division, so 33791 bytes (32 after
        // truncation) ends the loop and 33792 does not. The qualities tried are 100, 90, down to
        // 0, with the first pass repeating 100. After quality 0, options becomes -10 and the loop
        // ends even if the data is still above 32 KB.
        while (baos.toByteArray().length / 1024 > 32 && options >= 0) {  //循环判断如果压缩后图片是否大于32kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // Returns a newly decoded bitmap from the compressed bytes; the input image itself is not
        // changed.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片

        return bitmap;
    }

}
