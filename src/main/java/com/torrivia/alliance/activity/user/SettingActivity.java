/*
 * Settings screen. initView uses the stored user's type to pick the authentication row's icon and
 * text and to decide whether the address row shows. onClick routes by view id to password reset,
 * message sending, address or identity screens, about, or a logout confirmation. Confirming logout
 * clears the stored user, cancels all notifications, logs out of RongIM, returns RESULT_OK and
 * finishes. Activity results and new intents are also passed on to ShareUtils.
 */
package com.torrivia.alliance.activity.user;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.address.AddressListActivity;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.login.ForgetPwdActivity;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.activity.login.identity.IdentityAuthenticationActivity;
import com.torrivia.alliance.activity.user.identity.TutorIdentityActivity;
import com.torrivia.alliance.activity.wxapi.ShareUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.UmengAnalytics;
import com.torrivia.alliance.view.CustomDialog;

import io.rong.imkit.RongIM;

import java.util.HashMap;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_authentication_txt)
    TextView tv_authentication_txt;
    @BindView(R.id.ll_authentication)
    LinearLayout ll_authentication;
    @BindView(R.id.iv_auth)
    ImageView iv_auth;

    @BindView(R.id.btn_logout)
    Button btn_logout;

    @BindView(R.id.lin_address)
    LinearLayout lin_address;

    HashMap<String, String> map;
    boolean haveMessage;


    @Override
    public void initView() {
        super.initView();
        showTitleText("设置");
        // User type "0" gets the tutor-application icon and label; every other type, for example
        // "2", gets the authentication-status ones.
        if ("0".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
            iv_auth.setImageResource(R.mipmap.ic_tutor_apply);
            tv_authentication_txt.setText("导师申请");
        } else {
            iv_auth.setImageResource(R.mipmap.ic_auth_info);
            tv_authentication_txt.setText("认证状态");
        }
        // Only type "0" makes the address row visible here; for other types its visibility stays
        // as the layout sets it.
        if ("0".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
            lin_address.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_authentication:
                // 认证状态或者导师申请
                if (SharePreferenceUtils.getInstance().getUser().getStatus() == 3) {
                    Intent intent = new Intent(this, IdentityAuthenticationActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, TutorIdentityActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.lin_update_pwd:
                // 重置密码
                Intent intent = new Intent(this, ForgetPwdActivity.class);
                intent.putExtra("user_insert_new_pwd", "1");
                startActivity(intent);
                break;
            case R.id.lin_news_send:
                intent = new Intent(this, MessageSendActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_address:
                // With no stored user, login opens with request code 205. Type "2" users with
                // status 3 or 1 go to identity authentication with code 206, and other statuses
                // get a waiting toast. All other types open the address list.
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        intent = new Intent(getActivity(), AddressListActivity.class);
                        startActivity(intent);
                    } else {
                        if (3 == SharePreferenceUtils.getInstance().getUser().getStatus() || 1 == SharePreferenceUtils.getInstance().getUser().getStatus()) {
                            intent = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                            startActivityForResult(intent, 206);
                        } else {
                            ToastUtil.showToast("申请中请耐心等候管理员审核");
                        }
                    }
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 205);
                }
                break;
            case R.id.lin_aboutus:
                // About opens only when a user is stored; otherwise a login prompt toast appears.
                if (SharePreferenceUtils.getInstance().getUser() == null) {
                    ToastUtil.showToast("请先登录");
                } else {
                    startActivity(new Intent(this, AboutActivity.class));
                }
                break;
            case R.id.btn_logout:
                map = UmengAnalytics.getInstance().getHashMap();

                map = null;
                // Without a stored user the button does nothing.
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    logoutDialog();
                }
                break;
        }
    }

    // 注销dialog
    private void logoutDialog() {
        // The dialog has confirm and cancel buttons, and cancel has no listener. Confirm clears
        // the stored user, logs the stored user string, sets RESULT_OK so the opener sees the
        // logout, cancels notifications and logs out of RongIM. It then finishes, last, so the
        // result goes back with this activity.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setIcon(R.mipmap.app_logo);
        builder.setMessage("确认注销登录吗");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SharePreferenceUtils.getInstance().setUser(null);
                LogUtil.e(SharePreferenceUtils.getInstance().getStr(SharePreferenceUtils.userStr));
                setResult(Activity.RESULT_OK);
                // 清除通知
                NotificationManager mNotificationManager = (NotificationManager) SettingActivity.this
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancelAll();

                RongIM.getInstance().logout();

                finish();
            }
        }).setNegativeButton("取消",
                null).create().show();
    }

    @Override
    public int getActivityId() {

        return R.layout.act_setting;
    }

    @Override
    public boolean initTitleBar() {

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, then ShareUtils gets every result. That includes codes 205 and 206
        // from the address row, which this class does not check itself.
        super.onActivityResult(requestCode, resultCode, data);
        // 分享回调
        ShareUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this running activity is passed to the ShareUtils Weibo
        // response handler.
        ShareUtils.getInstance().handleWeiboResponse(intent);
    }
}
