/*
 * First step of SMS sign-up: the user enters a phone number, asks for a verification code, then
 * types the code and a password. Both server calls go out through dealWithData(int, request, json)
 * with request code 0 or 1. dealWithData(JSONObject, int) then acts on the reply by that same
 * code: 0 starts the 60-second countdown, and 1 opens RegisterFinishActivity with the collected
 * RegisterInfoBean. When that screen returns RESULT_OK, its bean and isUpLoad are kept here, so
 * opening it again restores what the user entered.
 */
package com.torrivia.alliance.activity.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.bean.RegisterInfoBean;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 短信注册页
*/
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.et_register_phone_num)
    EditText et_register_phone_num;
    @BindView(R.id.et_register_very_code)
    EditText et_register_very_code;
    @BindView(R.id.et_register_pwd)
    EditText et_register_pwd;
    @BindView(R.id.tv_register_get_code)
    TextView tv_register_get_code;
    /**
     * Countdown that drives the get-code label; kept in a field so onDestroy can cancel it.
     */
    private TimeCount timer;
    String verycode = "";
    RegisterInfoBean info;
    /**
     * Empty until RegisterFinishActivity returns with RESULT_OK, then "1". It is copied into the
     * bean each time the next screen opens, and that screen restores the saved nickname, sex and
     * head image only when it is non-empty.
     */
    String isUpLoad = "";

    @Override
    public void initView() {
        super.initView();
        showTitleText("手机号注册");
        info = new RegisterInfoBean();
        tv_register_get_code.setOnClickListener(this);
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_register;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_get_code:
                // A code is requested only for a number Tools.validatePhone accepts; otherwise a
                // toast asks for a valid number.
                if (Tools.validatePhone(et_register_phone_num.getText().toString())) {
                    getVeryCode();
                } else
                    ToastUtil.showToast("请输入正确的手机号");
                break;
            case R.id.btn_register_next:
                // The checks run in order (empty phone, empty code, empty password, invalid phone,
                // then length), and only the first failure shows its toast. A password of 6 to 25
                // characters inclusive passes: length 5 or 26 gets the length toast.
                if ("".equals(et_register_phone_num.getText().toString())) {
                    ToastUtil.showToast("用户名不能为空");
                } else if ("".equals(et_register_very_code.getText().toString())) {
                    ToastUtil.showToast("验证码不能为空");
                } else if ("".equals(et_register_pwd.getText().toString())) {
                    ToastUtil.showToast("密码不能为空");
                } else if (!Tools.validatePhone(et_register_phone_num.getText().toString())) {
                    ToastUtil.showToast("请输入正确的手机号");
                } else if (et_register_pwd.getText().toString().length() >= 6 && et_register_pwd.getText().toString().length() <= 25) {
                    getCheckCode();
                } else {
                    ToastUtil.showToast("密码长度6-25位");
                }
                break;
            default:
                break;
        }
    }

    public void getVeryCode() {
        // Sent with request code 0, so on a reply dealWithData(JSONObject, int) shows the sent
        // toast and starts the countdown.
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/user/register/code", RequestMethod.POST);
        JSONObject jsonObject = getReqParms();
        try {
            jsonObject.put("phone", et_register_phone_num.getText().toString());
            // If a put throws JSONException, the request is not sent and the user sees no message.
            dealWithData(0, request, jsonObject);
        } catch (JSONException e) {
        }
    }

    public void getCheckCode() {
        // Sent with request code 1; the reply's checkCode is later included in
        // RegisterFinishActivity.createUser's registration request.
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/user/code/check", RequestMethod.POST);
        JSONObject jsonObject = getReqParms();
        try {
            jsonObject.put("phone", et_register_phone_num.getText().toString());
            jsonObject.put("verificationCode", et_register_very_code.getText().toString());
            dealWithData(1, request, jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(JSONObject jsonObject, int requestCode) {
        switch (requestCode) {
            case 0:
                ToastUtil.showToast("短信发送成功,请耐心等候");
                // Runs 60000 ms and ticks every 1000 ms; onTick keeps the label unclickable until
                // onFinish re-enables it.
                timer = new TimeCount(60000, 1000);
                timer.start();
                break;
            case 1:
                Intent intent = new Intent(RegisterActivity.this, RegisterFinishActivity.class);
                info.setUserPhone(et_register_phone_num.getText().toString());
                info.setPwd(et_register_pwd.getText().toString());
                // This checkCode comes from the code-check reply, not from the code the user
                // typed.
                info.setCheckCode(jsonObject.optString("checkCode"));
                info.setIsUpload(isUpLoad);
                intent.putExtra("register_info", info);
                // 201 matches the case in onActivityResult that takes back the edited bean.
                startActivityForResult(intent, 201);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 201:
                    // Replaces the bean with the one the next screen returned (carrying the
                    // nickname and sex entered there), so the next visit starts from it.
                    info = (RegisterInfoBean) data.getSerializableExtra("register_info");
                    isUpLoad = "1";
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled here so a running countdown does not keep updating the label after the
        // activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the red colour and clickability so the user can request another code.
            tv_register_get_code.setTextColor(RegisterActivity.this.getResources().getColor(R.color.new_red));
            tv_register_get_code.setText("重新获取");
            tv_register_get_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            tv_register_get_code.setClickable(false);
            // Shows whole seconds by integer division: 42500 ms left shows 42秒.
            tv_register_get_code.setText(millisUntilFinished / 1000 + "秒");
            tv_register_get_code.setTextColor(RegisterActivity.this.getResources().getColor(R.color.gray_gray));
        }
    }
}
