/*
 * Handles the first step of password recovery. It requests an SMS code for a phone number, then
 * asks the server to check the code the user typed. On success it passes the phone, the code and
 * the server's checkCode to PwdResetActivity and closes. A successful send starts a 60-second
 * countdown that keeps the resend label unclickable until it ends. When the activity is started
 * with "user_insert_new_pwd" set to "1", it fills in the stored user's phone, locks the field and
 * sends a code right away.
 */
package com.torrivia.alliance.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.et_forget_phone_num)EditText et_forget_phone_num;
    @BindView(R.id.et_forget_very_code)EditText et_forget_very_code;
    @BindView(R.id.tv_forget_get_code)TextView tv_forget_get_code;
    @BindView(R.id.btn_forget_next)Button btn_forget_next;
    TimeCount timer;

    @Override
    public int getActivityId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        showTitleText("找回密码");
        tv_forget_get_code.setOnClickListener(this);
        btn_forget_next.setOnClickListener(this);
        // On this path, getUser() is used without a null check, so it expects a stored user to
        // exist.
        if ("1".equals(getIntent().getStringExtra("user_insert_new_pwd"))) {
            String phone;
            if (Tools.isNull(SharePreferenceUtils.getInstance().getUser().getPhone())) {
                phone = "";
            } else {
                phone = SharePreferenceUtils.getInstance().getUser().getPhone();
            }
            // If the stored phone is empty, nothing is filled in, no code is sent, and the field
            // stays editable.
            if (!Tools.isNull(phone)) {
                et_forget_phone_num.setText(phone);
                getVeryCode();
                // Making the field unfocusable stops the prefilled number from being edited, so
                // the code is checked against the same phone it was sent to.
                et_forget_phone_num.setFocusable(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_get_code:
                // Only the resend path checks the phone format. The next button only checks that
                // both fields are not empty.
                if (!Tools.validatePhone(et_forget_phone_num.getText().toString())) {
                    ToastUtil.showToast("请输入正确的手机号");
                }else {
                    getVeryCode();
                }
                break;
            case R.id.btn_forget_next:
                // The comparison is against an exact empty string, so a field containing only
                // spaces passes this check.
                if ("".equals(et_forget_phone_num.getText().toString())) {
                    ToastUtil.showToast("请填写用户名");
                } else if ("".equals(et_forget_very_code.getText().toString())) {
                    ToastUtil.showToast("请填写验证码");
                } else {
                    getCheckCode();
                }
                break;
        }
    }

    public void getVeryCode() {
        StringRequest stringRequest = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/user/changePwd/code",
                RequestMethod.POST);
        JSONObject parms = getReqParms();
        try {
            parms.put("phone", et_forget_phone_num.getText().toString());
            dealWithData(0, stringRequest, parms);
        } catch (JSONException e) {
        }
    }

    public void getCheckCode() {
        DialogUtils.newShow(this);
        StringRequest stringRequest = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/user/code/check",
                RequestMethod.POST);
        JSONObject parms = getReqParms();
        try {
            parms.put("phone", et_forget_phone_num.getText().toString());
            parms.put("verificationCode", et_forget_very_code.getText().toString());
            dealWithData(1, stringRequest, parms);
        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {
            case 0:
                ToastUtil.showToast("短信发送成功,请耐心等候");
                // Any running countdown is cancelled before a new one starts, so two timers never
                // write to the same label.
                if (timer != null) {
                    timer.cancel();
                }
                // The countdown runs for 60000 ms with 1000 ms ticks. The label shows whole
                // seconds using integer division; for example, 42500 ms remaining shows as 42秒.
                timer = new TimeCount(60000, 1000);
                timer.start();
                break;
            case 1:
                Intent intent = new Intent(this,PwdResetActivity.class);
                intent.putExtra("user_phone","" + et_forget_phone_num.getText().toString());
                intent.putExtra("user_very_code","" + et_forget_very_code.getText().toString());
                intent.putExtra("user_check_code","" + jsonObject.optString("checkCode"));
                startActivity(intent);
                // The activity finishes after starting the reset screen, so going back from that
                // screen does not return here.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled here so that no onTick or onFinish call touches the views after
        // the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the label's color and text and makes it clickable again, which re-enables
            // sending a new code.
            tv_forget_get_code.setTextColor(getResources().getColor(R.color.new_red));
            tv_forget_get_code.setText("重新获取");
            tv_forget_get_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Clickability is turned off on every tick, so the resend label ignores taps until
            // onFinish turns it back on.
            tv_forget_get_code.setClickable(false);
            tv_forget_get_code.setText(millisUntilFinished / 1000 + "秒");
            tv_forget_get_code.setTextColor(getResources().getColor(R.color.gray_gray));
        }
    }
}
