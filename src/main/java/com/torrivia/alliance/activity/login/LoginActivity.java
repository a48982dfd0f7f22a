/*
 * Runs the login screen, where a user signs in with a phone number plus either a password or an
 * SMS code. A sliding swap of the two mode labels switches between the two forms. Clicks go
 * through onClick to validation, then to one of three POST builders; their responses come back to
 * dealWithData tagged 0 for a code request or 1 for a login. A code request starts a 60-second
 * TimeCount that locks the resend label. A login stores the user, sets RESULT_OK and, when a
 * non-empty rongToken is returned, connects the RongIM client before finishing. The label swap
 * draws bitmap copies of both labels into the WindowManager, animates them, then removes them.
 */
package com.torrivia.alliance.activity.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.application.App;
import com.torrivia.alliance.bean.UserInfoBean;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.ll_right_exit)
    LinearLayout ll_right_exit;
    @BindView(R.id.tv_login_type)
    TextView tv_login_type;
    @BindView(R.id.tv_login_another_type)
    TextView tv_login_another_type;
    @BindView(R.id.tv_get_very_code)
    TextView tv_get_very_code;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.tv_login_forget_password)
    TextView tv_login_forget_password;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.ll_normal_login)
    LinearLayout ll_normal_login;
    @BindView(R.id.ll_very_code_login)
    LinearLayout ll_very_code_login;
    @BindView(R.id.et_login_password)
    EditText et_login_password;
    @BindView(R.id.et_login_very_code)
    EditText et_login_very_code;
    @BindView(R.id.et_login_phone_num)
    EditText et_login_phone_num;
    @BindView(R.id.ll_show_pwd)
    LinearLayout ll_show_pwd;
    @BindView(R.id.iv_show_pwd)
    ImageView iv_show_pwd;

    @BindView(R.id.ll_f)
    LinearLayout ll_f;

    /**
     * Current form: false shows the password form (ll_normal_login), true the SMS-code form. It is
     * flipped only after each switch, so during the visibility branch it still names the mode
     * being left.
     */
    boolean IsVeryCode = false;
    /**
     * Whether the password is shown in plain text; flipped after each toggle of ll_show_pwd.
     */
    boolean showPwd = false;
    String verycode = "";

    @Override
    public void initView() {
        super.initView();
        tv_login_another_type.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_login_forget_password.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_get_very_code.setOnClickListener(this);
        ll_show_pwd.setOnClickListener(this);
        // Kept because the label-swap overlays are added, moved and removed through this
        // WindowManager.
        mWindowManager = getWindowManager();
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_login;
    }

    @Override
    public boolean initTitleBar() {
        return false;
    }

    /**
     * Needed because the mode switch runs textAnim, which reads padding-start, an API 17 call.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_right_exit:
                finish();
                break;
            // Picks the form to show from the mode being left, animates the labels, then flips
            // IsVeryCode. For example, from password mode (false) the code form appears and the
            // flag becomes true.
            case R.id.tv_login_another_type:
                if (IsVeryCode) {
                    ll_very_code_login.setVisibility(View.GONE);
                    ll_normal_login.setVisibility(View.VISIBLE);
                } else {
                    ll_very_code_login.setVisibility(View.VISIBLE);
                    ll_normal_login.setVisibility(View.GONE);
                }
                textAnim();
                IsVeryCode = !IsVeryCode;
                break;
            case R.id.ll_show_pwd:
                // Plain text uses the visible-password variation; hiding restores class text with
                // the password variation so the characters are masked again.
                if (!showPwd) {
                    iv_show_pwd.setImageDrawable(getResources().getDrawable(R.mipmap.pwd_show_icon));
                    et_login_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    iv_show_pwd.setImageDrawable(getResources().getDrawable(R.mipmap.pwd_unshow_icon));
                    et_login_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                showPwd = !showPwd;
                break;
            case R.id.tv_get_very_code:
                getVeryCode();
                break;
            // Checks run in order: phone format first, then only the field of the active mode. An
            // empty password is therefore ignored in SMS mode, and an empty code in password mode.
            // A request is sent only when both checks pass.
            case R.id.btn_login:
                if (!Tools.validatePhone(et_login_phone_num.getText().toString())) {
                    ToastUtil.showToast("请输入正确的手机号");
                } else {
                    if (IsVeryCode) {
                        if (Tools.isNull(et_login_very_code.getText().toString())) {
                            ToastUtil.showToast("请填写验证码");
                        } else {
                            getVeryCodeLogin();
                        }
                    } else {
                        if (Tools.isNull(et_login_password.getText().toString())) {
                            ToastUtil.showToast("请填写密码");
                        } else {
                            login();
                        }
                    }
                }
                break;
            case R.id.tv_login_forget_password:
                Intent intent = new Intent(this, ForgetPwdActivity.class);
                // Passes "0" under the user_insert_new_pwd extra for ForgetPwdActivity to read.
                intent.putExtra("user_insert_new_pwd", "0");
                startActivity(intent);
                break;
            case R.id.tv_register:
                Intent intent1 = new Intent(this, RegisterActivity.class);
                startActivity(intent1);
                break;
        }
    }

    private WindowManager mWindowManager;
    /**
     * Image copies of the two labels shown as overlays during the swap; each is set to null when
     * its animation ends and its view is removed.
     */
    private ImageView copyViewLeft;
    private ImageView copyViewRight;
    private Bitmap mLeftCacheBitmap;
    private Bitmap mRightCacheBitmap;
    /**
     * Window coordinates of the two labels captured just before the swap; index 0 is the x each
     * animation starts from and offsets.
     */
    private int[] mLeftLocation;
    private int[] mRightLocation;

    private LinearLayout mLl;

    //动画
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void textAnim() {
        // The distances the copies travel are computed from layout edges read before anything
        // moves.
        int loginTypeRight = tv_login_type.getRight();
        int anotherTypeLeft = tv_login_another_type.getLeft();
        int anotherTypeRight = tv_login_another_type.getRight();
        int containerLeft = ll_f.getLeft();
        int paddingStart = ll_f.getPaddingStart();
        int paddingEnd = ll_f.getPaddingEnd();
        Log.d("AddressActivity", "paddingStart:" + paddingEnd + "   rlRight");
        // How far the left label's copy slides right. For example, anotherTypeRight 500,
        // loginTypeRight 200 and paddingStart 20 give 500 - 200 - 20 = 280.
        final int leftOffset = anotherTypeRight - loginTypeRight - paddingStart;
        // How far the right label's copy slides left. For example, anotherTypeLeft 400,
        // containerLeft 0 and paddingStart 20 give 380.
        final int rightOffset = anotherTypeLeft + containerLeft - paddingStart;

        //创建 layout 副本，并把 副本添加至 WindowManager
        createCopyView();

        // The real labels are hidden only once the copies are on screen, so the user sees the
        // copies move. Each label becomes visible again in its own animation's end listener.
        tv_login_type.setVisibility(View.INVISIBLE);
        tv_login_another_type.setVisibility(View.INVISIBLE);

        // Both animations start together and run for 400 ms, so the copies cross over at the same
        // pace.
        leftAnim(leftOffset, mLeftLocation[0]);
        rightAnim(rightOffset, mRightLocation[0]);
    }

    /**
     * Slides the left copy rightwards from x to x + leftOffset by rewriting its overlay x on each
     * frame. At the end it swaps the two labels' texts, shows tv_login_type again and removes the
     * overlay.
     */
    private void leftAnim(final int leftOffset, final int x) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, leftOffset);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();

                WindowManager.LayoutParams params = (WindowManager.LayoutParams)
                        copyViewLeft.getLayoutParams();
                params.x = x + value;

                mWindowManager.updateViewLayout(copyViewLeft, params);
            }
        });
        valueAnimator.setDuration(400);
        valueAnimator.start();

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The text swap happens only here, so the right animation's end listener just
                // reveals its label. The labels now read in the order the copies moved to.
                String sText = tv_login_type.getText().toString();
                tv_login_type.setText(tv_login_another_type.getText().toString());
                tv_login_another_type.setText(sText);
                tv_login_type.setVisibility(View.VISIBLE);

                // Removing and nulling the copy means the next swap builds fresh overlays through
                // createCopyView.
                mWindowManager.removeView(copyViewLeft);
                copyViewLeft = null;
            }
        });
    }

    /**
     * Mirror of leftAnim. It moves the right copy leftwards from x to x - rightOffset (e.g. 600
     * down to 220 for an offset of 380), then reveals tv_login_another_type and removes its
     * overlay.
     */
    private void rightAnim(final int rightOffset, final int x) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, rightOffset);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();

                WindowManager.LayoutParams params = (WindowManager.LayoutParams)
                        copyViewRight.getLayoutParams();
                params.x = x - value;

                mWindowManager.updateViewLayout(copyViewRight, params);
            }
        });
        valueAnimator.setDuration(400);
        valueAnimator.start();

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tv_login_another_type.setVisibility(View.VISIBLE);

                mWindowManager.removeView(copyViewRight);
                copyViewRight = null;
            }
        });
    }

    /**
     * Captures each label's window position and a snapshot of its current drawing, then adds an
     * ImageView overlay for each at the same spot.
     */
    private void createCopyView() {
        mLeftLocation = new int[2];
        mRightLocation = new int[2];
        tv_login_type.getLocationInWindow(mLeftLocation);
        tv_login_another_type.getLocationInWindow(mRightLocation);

        // The drawing cache is enabled, copied into a new Bitmap, then destroyed, so the overlay
        // keeps its own snapshot apart from the label's cache.
        tv_login_type.setDrawingCacheEnabled(true);
        mLeftCacheBitmap = Bitmap.createBitmap(tv_login_type.getDrawingCache());
        tv_login_type.destroyDrawingCache();

        tv_login_another_type.setDrawingCacheEnabled(true);
        mRightCacheBitmap = Bitmap.createBitmap(tv_login_another_type.getDrawingCache());
        tv_login_another_type.destroyDrawingCache();

        copyViewLeft = createCopyView(mLeftLocation[0], mLeftLocation[1], mLeftCacheBitmap);
        copyViewRight = createCopyView(mRightLocation[0], mRightLocation[1], mRightCacheBitmap);

        // The fields are cleared once the ImageViews hold the bitmaps.
        mLeftCacheBitmap = null;
        mRightCacheBitmap = null;
    }

    /**
     * Builds a translucent overlay window, anchored left-top at the given window coordinates and
     * sized to its content, that shows the bitmap and does not take focus or touches.
     */
    private ImageView createCopyView(int x, int y, Bitmap cacheBitmap) {
        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        mLayoutParams.x = x;
        // The y from getLocationInWindow is reduced by the status-bar height from getStatusHeight
        // to place the overlay over the label.
        mLayoutParams.y = y - getStatusHeight(this);
        mLayoutParams.alpha = 1.0f;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //不拦截触摸事件
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        ImageView copyView = new ImageView(this);

        copyView.setImageBitmap(cacheBitmap);
        // The overlay stays in the window manager until removed; the animation end listeners do
        // that.
        mWindowManager.addView(copyView, mLayoutParams);

        return copyView;
    }

    /**
     * Takes the top of the decor view's visible frame as the status-bar height. When that is 0, it
     * reads the status_bar_height dimension through reflection; any failure there leaves the
     * result at 0.
     */
    private static int getStatusHeight(Context context) {

        int statusHeight = 0;
        Rect localRect = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        statusHeight = localRect.top;
        if (0 == statusHeight) {
            Class<?> localClass;
            try {
                localClass = Class.forName("com.android.internal.R$dimen");
                Object localObject = localClass.newInstance();
                int i5 = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
                statusHeight = context.getResources().getDimensionPixelSize(i5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusHeight;
    }

    //获取验证码
    public void getVeryCode() {
        // Posts the phone number as typed. The 0 passed on matches the case 0 branch of the
        // response handler below, which starts the countdown.
        StringRequest stringRequest = (StringRequest) NoHttp.createStringRequest("https://api.app-backend.example/v1/user/login/getCode", RequestMethod.POST);
        JSONObject jsonObject = getReqParms();
        try {
            jsonObject.put("phone", et_login_phone_num.getText().toString());
            dealWithData(0, stringRequest, jsonObject);
        } catch (JSONException e) {
        }
    }

    //验证码登录
    public void getVeryCodeLogin() {
        // Both login paths pass 1, so their responses share the case 1 branch that stores the
        // user.
        StringRequest stringRequest = (StringRequest) NoHttp.createStringRequest("https://api.app-backend.example/v1/user/login/code", RequestMethod.POST);
        JSONObject jsonObject = getReqParms();
        try {
            jsonObject.put("phone", et_login_phone_num.getText().toString());
            jsonObject.put("verificationCode", et_login_very_code.getText().toString());
            dealWithData(1, stringRequest, jsonObject);
        } catch (JSONException e) {
        }
    }

    //密码登录
    public void login() {
        // Sends phone and password as typed; the only checks are the ones onClick made before
        // calling.
        StringRequest stringRequest = (StringRequest) NoHttp.createStringRequest("https://api.app-backend.example/v1/user/login/pwd", RequestMethod.POST);
        JSONObject jsonObject = getReqParms();
        try {
            jsonObject.put("phone", et_login_phone_num.getText().toString());
            jsonObject.put("password", et_login_password.getText().toString());
            dealWithData(1, stringRequest, jsonObject);
        } catch (JSONException e) {
        }
    }

    /**
     * Handles responses by tag: 0 confirms the SMS was sent and starts a 60 s countdown in 1 s
     * steps, 1 completes the login.
     */
    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int jsonWhat) {
        switch (jsonWhat) {
            case 0:
                ToastUtil.showToast("短信发送成功,请耐心等候");
                // A new TimeCount replaces the field on each request; onDestroy cancels whichever
                // one is current.
                timer = new TimeCount(60000, 1000);
                timer.start();
                break;
            case 1:
                ToastUtil.showToast("登录成功");
                // The raw response is saved as a string and also copied key by key into a
                // UserInfoBean. optString gives an empty string and optInt gives 0 for a missing
                // key.
                SharePreferenceUtils.getInstance().putUserString(jsonObject.toString());
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.setDeptName(jsonObject.optString("deptName"));
                userInfoBean.setSex(jsonObject.optString("sex"));
                userInfoBean.setPhone(jsonObject.optString("phone"));
                userInfoBean.setIsShowButton(jsonObject.optString("isShowButton"));
                userInfoBean.setAccessToken(jsonObject.optString("accessToken"));
                userInfoBean.setRongToken(jsonObject.optString("rongToken"));
                userInfoBean.setCheckCode(jsonObject.optString("checkCode"));
                userInfoBean.setStatus(jsonObject.optInt("status"));
                userInfoBean.setUnivOrCompanyName(jsonObject.optString("univOrCompanyName"));
                userInfoBean.setGrowthOrTrend(jsonObject.optString("growthOrTrend"));
                userInfoBean.setRemarks(jsonObject.optString("remarks"));
                userInfoBean.setUserType(jsonObject.optString("userType"));
                userInfoBean.setEnergyOrFans(jsonObject.optString("energyOrFans"));
                userInfoBean.setNickName(jsonObject.optString("nickName"));
                userInfoBean.setUserId(jsonObject.optString("userId"));
                userInfoBean.setName(jsonObject.optString("name"));
                userInfoBean.setCreditOrFocus(jsonObject.optString("creditOrFocus"));
                userInfoBean.setHeadPortrait(jsonObject.optString("headPortrait"));
                userInfoBean.setUnivOrCompanyId(jsonObject.optString("univOrCompanyId"));
                SharePreferenceUtils.getInstance().setUser(userInfoBean);
                // RESULT_OK is set before the chat step, so whichever path finishes the activity
                // returns success to the caller.
                setResult(RESULT_OK);
                // With a chat token, a dialog is shown and the activity finishes only after the
                // connection succeeds; without one it finishes at once.
                if (!Tools.isNull(userInfoBean.getRongToken())) {
                    DialogUtils.newShow(this);
                    connect(userInfoBean.getRongToken());
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Connects only when the current process name equals the package name, i.e. in the main
     * process; in any other process no connection call is made.
     */
    private void connect(String token) {
        String mainProcessName = "";
        try {
            getApplicationContext().getPackageManager();
            mainProcessName = getApplicationContext().getPackageName();
        } catch (RuntimeException e) {

        }
        String processName = App.getCurProcessName(getApplicationContext());
        LogUtil.e(mainProcessName + "  " + processName);
        if (mainProcessName.equals(processName)) {
            //建立连接
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    LogUtil.e("1111");
                }

                @Override
                public void onSuccess(String userid) {
                    LogUtil.e(userid);
                    DialogUtils.newDismiss();
                    finish();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    DialogUtils.newDismiss();
                    LogUtil.e(errorCode.getMessage().toString());
                }
            });

        }

    }


    //倒计时器
    private TimeCount timer = null;

    /**
     * Cancels the countdown so its ticks stop updating tv_get_very_code once the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Countdown that keeps the resend label unclickable and grey while running, then restores it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // When time runs out, the label turns red, shows retry text and accepts clicks again.
            tv_get_very_code.setTextColor(getResources().getColor(R.color.new_red));
            tv_get_very_code.setText("重新获取");
            tv_get_very_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tv_get_very_code.setClickable(false);
            // Shows whole seconds left by integer division, e.g. 45300 ms gives 45.
            tv_get_very_code.setText(millisUntilFinished / 1000 + "秒");
            tv_get_very_code.setTextColor(getResources().getColor(R.color.gray_gray));
        }
    }
}
