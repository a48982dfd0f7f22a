/*
 * Shows a splash image that fades in over 1.5 seconds, then opens MainActivity, or ChannelActivity
 * when the saved version name differs from the installed one. The isFinish flag is a two-arrival
 * gate shared by the fade, the update dialog and the request-failure callback. The first call to
 * load() only sets the flag, and each later call performs the redirect. The redirect saves the
 * current version before leaving, so the channel screen shows only until the next launch of the
 * same version.
 */
package com.torrivia.alliance.activity.splash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.main.MainActivity;
import com.torrivia.alliance.application.AppManager;
import com.torrivia.alliance.base.BaseTitleBar;
import com.torrivia.alliance.utils.MySimpleResponseListener;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.utils.UmengAnalytics;
import com.torrivia.alliance.view.CustomDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.RestRequest;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity{

    @BindView(R.id.iv_splash)
    ImageView iv_splash;

    /**
     * Gate for load(). It is false until the first arrival and is never reset, so once it is set
     * every load() call redirects.
     */
    boolean isFinish = false;

    /**
     * Day-resolution pattern with a fixed locale. The update dialog stores today's date in this
     * form under "versionDate" when the user postpones an update.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private static Notification notification;
    private NotificationManager mNotificationManager;
    private DownloadQueue downloadQueue = NoHttp.newDownloadQueue(1);
    public static String APK_NAME = "default.apk";

    /**
     * A message with what 0 redirects at once and skips the isFinish gate. Any other what value is
     * ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    redirectTo();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initView() {
        // Reports analytics event "0" with the helper's shared map before the splash image is set.
        HashMap<String,String> map= UmengAnalytics.getInstance().getHashMap();
        UmengAnalytics.MoblieClick(this, "0", map);

        Drawable drawble = AppCompatResources.getDrawable(this, R.mipmap.splash_welcome);
        iv_splash.setImageDrawable(drawble);
        getVersionInfo();
        load(iv_splash);
    }

    /**
     * 图片加载动画
     */
    private void load(View view) {
        // Opacity rises from 0.3 to 1.0 over 1500 ms. The redirect follows when the fade ends,
        // unless another load() caller arrives first.
        AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
        aa.setDuration(1500);
        view.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // This is the second arrival, because the call below has already set isFinish, so
                // the redirect happens as the fade finishes.
                load();
            }
        });
        // This is the first arrival. It runs as soon as the animation starts and only sets
        // isFinish.
        load();
    }

    /**
     * On the first call, isFinish flips to true and the method returns. Every later call runs
     * redirectTo(). Because load(View) makes the first call, a finished fade, a postponed update
     * or a failed request each end the splash.
     */
    private void load() {
        if (isFinish) {
            redirectTo();
        } else {
            isFinish = true;
        }
    }

    /**
     * Compares the version name saved in preferences with the one from Tools.getVerName. Example:
     * saved "1.2" and installed "1.3" differ, so "1.3" is saved and ChannelActivity opens. On the
     * next launch the two match, so MainActivity opens.
     */
    private void redirectTo() {
        String currentVersion = Tools.getVerName(this);
        boolean isFirstRun = false;
        if (!SharePreferenceUtils.getInstance().getStr("versionName").equals(currentVersion)) {
            isFirstRun = true;
        }

        if (!isFirstRun) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            SharePreferenceUtils.getInstance().putString("versionName", currentVersion);
            startActivity(new Intent(this, ChannelActivity.class));
        }
        // Both branches close the splash, so pressing back on the next screen does not return
        // here.
        finish();
    }

    private void requestPermissions() {
        RxPermissions rxPermission = new RxPermissions(getActivity());
        rxPermission
                .requestEach(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.SEND_SMS)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                    }
                });
    }

    /**
     * 版本升级对话框
     */
    private void showUpdateDialog(final Boolean isMustUpdate, String versionName, String updateDesc, final String url) {

        // The description is built by hand as a TextView and passed to the dialog as its content.
        // It sits below the message that names the new version.
        TextView tv_desc = new TextView(this);
        tv_desc.setText("更新内容：\n" + updateDesc);
        tv_desc.setTextColor(getResources().getColor(R.color.text_gray));
        tv_desc.setTextSize(16f);

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("发现新版本  " + versionName);
        builder.setContentView(tv_desc);
        // Confirming dismisses the dialog and passes the address to downFile. This path never
        // calls load(), so it does not redirect.
        builder.setPositiveButton("立即更新",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        downFile(url);
                    }
                });
        // The label and action of this button depend on isMustUpdate. A mandatory update offers
        // only exiting, and an optional one offers postponing.
        builder
                .setNegativeButton(isMustUpdate ? "退出" : "下次再说",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (isMustUpdate) {// 强制更新
                                    // When a mandatory update is declined, the whole app closes
                                    // through AppManager, not just this screen.
                                    AppManager.getAppManager().appExit();
                                } else {
                                    // 设置当前不需要升级
                                    SharePreferenceUtils.getInstance().putString("versionDate", sdf.format(new Date()));
                                    // Postponing counts as an arrival at the gate. If isFinish is
                                    // already set, this redirects at once; otherwise it only sets
                                    // the flag.
                                    load();
                                }
                            }
                        });

        builder.setCancelabel(false);

        builder.create().show();
    }

    private void getVersionInfo() {
    }


    @Override
    public void dealWithData(int what, RestRequest<String> req, JSONObject jsonObject) {
        // The JSON object becomes the request body before the request goes to BaseActivity's
        // request() with this listener.
        req.setDefineRequestBodyForJson(jsonObject);
        request(what, req, new MySimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                    // A failed request also counts as an arrival at the load() gate, so after a
                    // network error the splash still moves on.
                    load();
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void downFile(String url) {
    }

    private static void updateApk(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), APK_NAME)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean initTitleBar() {
        return false;
    }

    @Override
    public int getActivityId() {
        return R.layout.act_splash;
    }

    public void getTitlebar(@NotNull BaseTitleBar baseTitleBar) {

    }
}
