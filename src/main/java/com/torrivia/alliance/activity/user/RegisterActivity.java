/*
 * Registers a new account tied to a phone number, with a two-step code check. The register button
 * turns enabled only while all four inputs are non-empty. Tapping the code link validates the
 * phone and opens a full-screen dialog with a locally drawn picture code. Only a case-insensitive
 * match sends the SMS-code request (key 0), and a successful reply starts a 60-second countdown
 * that locks the link. Register re-validates the inputs and sends the account request (key 1). On
 * success it stores the returned user, opens the college chooser and closes both the login screen
 * and this one. Both requests share httpResult, which branches on the key.
 */
package com.torrivia.alliance.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.util.Handler_File;
import com.android.pc.util.Handler_Json;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.auth.ChooseCollegeActivity;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.bean.UserInfoBean;
import com.torrivia.alliance.activity.main.WebActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.app.AppManager;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.SecurityCodeUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

@InjectLayer(value = R.layout.act_register, parent = R.id.fl_contain)
public class RegisterActivity extends BaseActivity {
    /**
     * These four inputs are watched together, and all four must be non-empty before btn_register
     * is enabled.
     */
    @InjectView
    EditText et_phone, et_codes, et_nickname, et_pwd;
    @InjectView
    TextView tv_verify;
    @InjectView
    CheckBox cb_show_pwd;

    @InjectView
    Button btn_register;

    /**
     * A new timer is created on every successful code request, and onDestroy cancels whichever one
     * is current.
     */
    private TimeCount timer;

    Dialog dialog;

    /**
     * These dialog views are looked up again from a freshly inflated layout each time showImgCode
     * runs.
     */
    ImageView iv_cancel, iv_img_code;
    EditText et_img_code;
    Button btn_submit;
    /**
     * Holds the text of the picture code currently on screen. Each resetCode call replaces it, so
     * only the latest image can match.
     */
    String mImgCode;

    @InjectInit
    private void init() {
        showTopTitle("注册");

        // Toggling swaps the password field between plain and masked text. The variation flag is
        // combined with TYPE_CLASS_TEXT because a variation alone does not define an input class.
        cb_show_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 显示为明文
                    et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    // 显示为密文
                    et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
            }
        });

        // Watchers are attached after injection, so the button keeps its layout-defined state
        // until the first edit.
        setListener();
    }

    private void setListener() {
        et_phone.addTextChangedListener(onTextChangedListener);
        et_codes.addTextChangedListener(onTextChangedListener);
        et_nickname.addTextChangedListener(onTextChangedListener);
        et_pwd.addTextChangedListener(onTextChangedListener);
    }

    /**
     * One shared watcher serves all four fields. It re-reads every field rather than using the
     * edited Editable, so any single edit re-evaluates the whole form.
     */
    TextWatcher onTextChangedListener = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void afterTextChanged(Editable s) {
            String phone = et_phone.getText().toString();
            String code = et_codes.getText().toString();
            String nickname = et_nickname.getText().toString();
            String pwd = et_pwd.getText().toString();

            // Only emptiness is checked here, and format rules are applied on click. For example,
            // phone "123" with the other three filled enables the button, but tapping it then
            // toasts the phone error.
            if (phone.length() > 0 && code.length() > 0
                    && nickname.length() > 0 && pwd.length() > 0) {
                btn_register.setBackgroundResource(R.drawable.red_round_corner_solid_bg);
                btn_register.setEnabled(true);
            } else {
                btn_register.setBackgroundResource(R.drawable.gray_round_corner_solid_bg);
                btn_register.setEnabled(false);
            }
        }
    };

    /**
     * Even when the button is enabled, the click path repeats the validation with the stricter
     * phone and password rules.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_verify:// 获取验证码
                String p = et_phone.getText().toString();
                if (!Tools.validatePhone(p)) {
                    ToastUtil.showToast("请输入正确手机号");
                } else {
                    showImgCode(p);
                }
                break;
            case R.id.btn_register:// 注册
                String phone = et_phone.getText().toString();
                String code = et_codes.getText().toString();
                String nickname = et_nickname.getText().toString();
                String pwd = et_pwd.getText().toString();

                // The checks run in order and only the first failure is toasted: phone format,
                // then code, then nickname, then password rule.
                if (!Tools.validatePhone(phone)) {
                    ToastUtil.showToast("请输入正确手机号");
                } else if (code.length() == 0) {
                    ToastUtil.showToast("请输入验证码");
                } else if (nickname.length() == 0) {
                    ToastUtil.showToast("请输入昵称");
                } else if (!Tools.validatePwd(pwd)) {
                    ToastUtil.showToast("请输入大于6位数的数字和字母密码");
                } else {
                    register(phone, pwd, nickname, code);

                    // The loading dialog appears after the request is sent, and httpResult
                    // dismisses it.
                    DialogUtils.getInstance().show(this);
                }
                break;
            case R.id.tv_agreement:// 平台用户协议
                // The user agreement page is loaded from a file bundled in the app's assets.
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("webTitle", "用户协议")
                        .putExtra("webUrl",
                                "file:///android_asset/web/user_agrenment.html"));
                break;

        }
    }

    // 显示图形验证码
    private void showImgCode(final String phone) {
        // A new dialog is built on every tap, and the field is overwritten with the latest one.
        dialog = new Dialog(this, R.style.DialogFullscreen);

        View view = LayoutInflater.from(this).inflate(R.layout.v_img_code, null);
        iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);
        et_img_code = (EditText) view.findViewById(R.id.et_img_code);
        iv_img_code = (ImageView) view.findViewById(R.id.iv_img_code);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);

        // A fresh picture code is drawn each time the dialog opens.
        resetCode(iv_img_code);

        iv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // Tapping the picture swaps in a new code when the current one is hard to read.
        iv_img_code.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resetCode(iv_img_code);
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String code = et_img_code.getText().toString();
                // The comparison ignores case, so typing "ab3k" matches a code shown as "AB3K". On
                // a match the dialog closes before the SMS request is sent.
                if (mImgCode.equalsIgnoreCase(code)) {
                    dialog.cancel();
                    getVefiryCode(phone);
                    DialogUtils.getInstance().show(RegisterActivity.this);
                } else {
                    // On a wrong entry the picture is regenerated, so each drawn code allows a
                    // single attempt.
                    resetCode(iv_img_code);
                    ToastUtil.showToast("图形验证码错误");
                }
            }
        });

        dialog.setContentView(view);// 将布局设置给Dialog
        // Back-key dismissal is disabled, so the dialog closes only through iv_cancel or a correct
        // code.
        dialog.setCancelable(false);// 用户不能点击后退键关闭Dialog
        Window dialogWindow = dialog.getWindow();
        // The decor padding is cleared so that the full-screen style's content fills the window
        // edge to edge.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();// 将Dialog显示出来
    }

    // 重置验证码
    private void resetCode(ImageView iView) {
        // The three sizes are given in dp and converted to pixels for the current screen: 100 dp
        // and 40 dp, then 25 dp. createCode returns the code text, which is kept in mImgCode, and
        // the next call draws it into a bitmap.
        mImgCode = SecurityCodeUtil
                .getInstance()
                .createCode(Tools.DPtoPX(100, this), Tools.DPtoPX(40, this),
                        Tools.DPtoPX(25, this));
        Bitmap bitmap = SecurityCodeUtil.getInstance().createCodeBitmap(
                mImgCode);
        iView.setImageBitmap(bitmap);
    }

    // 获取验证码
    private void getVefiryCode(String phone) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("phone", phone);

        InternetConfig config = new InternetConfig();
        // Key 0 routes a successful reply to the countdown branch in httpResult.
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/user/verificationCode", params, config,
                RegisterActivity.this);
    }

    // 注册
    private void register(String phone, String password, String nickname,
                          String verificationCode) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("nickname", nickname);
        params.put("verificationCode", verificationCode);
        // The push channel id is sent only when a stored value exists. The lookup runs twice, once
        // to test it and once to read it.
        if (Handler_File.getObject("push.channelId") != null) {
            params.put("channelId",
                    (String) Handler_File
                            .getObject("push.channelId"));
        }

        InternetConfig config = new InternetConfig();
        // Key 1 routes a successful reply to the account-creation branch in httpResult.
        config.setKey(1);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/user/register", params,
                config, RegisterActivity.this);
    }

    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        if (entry.getStatus() == 0) {
            String jsonString = entry.getContentAsString();
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String status = jsonObj.optString("code");
                String msg = jsonObj.optString("message");
                // Only "0000" counts as success. Any other code, including "" when the field is
                // absent, shows the server's message.
                if ("0000".equals(status)) {
                    // 正常数据，解析
                    switch (entry.getKey()) {
                        case 0:
                            // The countdown runs for 60000 ms in total and fires onTick every 1000
                            // ms.
                            timer = new TimeCount(60000, 1000);
                            timer.start();
                            break;
                        case 1:
                            ToastUtil.showToast("注册成功");

                            // The reply's "data" object is mapped onto UserBean and kept on the
                            // App singleton as the signed-in user.
                            UserInfoBean user = (UserInfoBean) Handler_Json.JsonToBean(
                                    UserInfoBean.class, jsonObj.optJSONObject("data").toString());
                            // 将用户信息存储
                            App.app.setUser(user);
                            App.app.setToHome(true);

                            startActivity(new Intent(this,
                                    ChooseCollegeActivity.class));// 选择学校
                            // The login screen is closed so that going back after registering does
                            // not return to it.
                            AppManager.getAppManager().finishActivity(
                                    LoginActivity.class);
                            // The result is set before finish so that the launching activity
                            // receives RESULT_OK.
                            setResult(RESULT_OK);
                            finish();
                            break;
                        default:
                            break;
                    }
                } else {
                    // 自定义错误
                    ToastUtil.showToast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showToast(R.string.request_err);
            }
        } else {
            // 系统出错
            ToastUtil.showToast(R.string.request_err);
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so that its callbacks stop touching tv_verify after the activity
        // is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            tv_verify.setText("重新获取");
            tv_verify.setClickable(true);
            tv_verify.setTextColor(getResources().getColor(R.color.text_gray));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tv_verify.setClickable(false);
            tv_verify.setText(millisUntilFinished / 1000 + "秒");
            tv_verify.setTextColor(getResources().getColor(R.color.text_red));
        }
    }
}
