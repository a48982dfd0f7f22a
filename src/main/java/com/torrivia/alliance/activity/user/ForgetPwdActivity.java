/*
 * Handles the first step of password recovery by phone. Tapping the verify link checks the number
 * and shows an image code drawn on the device. Only a matching entry requests an SMS code (key 0),
 * and a successful reply starts a 60-second countdown on that link. Submitting the phone and SMS
 * code asks the server to verify them (key 1), and on success the screen opens ResetPwdActivity
 * with the phone and closes. Both replies arrive through httpResult, which routes them by key.
 */
package com.torrivia.alliance.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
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
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.SecurityCodeUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

@InjectLayer(parent = R.id.fl_contain,value = R.layout.act_forget_pwd)
public class ForgetPwdActivity extends BaseActivity {

    @InjectView
    EditText et_phone;
    @InjectView
    EditText et_codes;
    @InjectView
    TextView tv_verify;

    private TimeCount timer;// 验证码定时器
    ImageView iv_cancel;
    ImageView iv_img_code;
    EditText et_img_code;
    Button btn_submit;
    /**
     * Text of the image code now on screen. resetCode replaces it each time a new image is drawn,
     * and the submit button compares the input against it.
     */
    String mImgCode;

    /**
     * A new dialog is built on every verify tap, and the view fields above point into the latest
     * one.
     */
    Dialog dialog;

    @InjectInit
    private void init() {
        showTopTitle("忘记密码");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_verify:
                String p = et_phone.getText().toString();
                // The phone is checked before the image code appears. It is passed on as a final
                // parameter, so the dialog requests a code for this number even if the field
                // changes meanwhile.
                if (!Tools.validatePhone(p)) {
                    ToastUtil.showToast("请输入正确手机号");
                    return;
                }

                // 弹出图形验证码
                showImgCode(p);
                break;
            case R.id.btn_ok:
                String phone = et_phone.getText().toString();
                String code = et_codes.getText().toString();
                if (!Tools.validatePhone(phone)) {
                    ToastUtil.showToast("请输入正确手机号");
                    return;
                }
                // Only emptiness is checked here; whether the SMS code is correct is decided by
                // the server.
                if (code.length() == 0) {
                    ToastUtil.showToast("请输入验证码");
                    return;
                }

                forgetVetify(phone, code);
                DialogUtils.getInstance().show(this);
                break;
            default:
                break;
        }
    }

    /**
     * 显示图形验证码
     *
     * @param phone
     */
    private void showImgCode(final String phone) {
        dialog = new Dialog(this, R.style.DialogFullscreen);
        View view = LayoutInflater.from(this).inflate(R.layout.v_img_code,
                null);
        iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);
        et_img_code = (EditText) view.findViewById(R.id.et_img_code);
        iv_img_code = (ImageView) view.findViewById(R.id.iv_img_code);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        // The first image is drawn before the dialog shows, so mImgCode is set before submit can
        // be pressed.
        resetCode(iv_img_code);
        iv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        iv_img_code.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the image draws a new code for users who cannot read the current one.
                resetCode(iv_img_code);
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String code = et_img_code.getText().toString();
                // Case is ignored, so for example "aB3x" matches "AB3X".
                if (mImgCode.equalsIgnoreCase(code)) {
                    dialog.cancel();
                    ToastUtil.showToast("good");
                    // The SMS request goes out only after the image code matches, and the loading
                    // dialog waits for its reply.
                    getVefiryCode(phone);
                    DialogUtils.getInstance().show(ForgetPwdActivity.this);
                } else {
                    // A wrong entry replaces the code, so each attempt faces a new image.
                    resetCode(iv_img_code);
                    ToastUtil.showToast("图形验证码错误");
                }

            }
        });
        dialog.setContentView(view);
        // Back and outside touches do not close it; only the cancel icon or a correct code does.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        dialog.show();

    }

    /**
     * 重置验证码
     *
     * @param iView
     */
    private void resetCode(ImageView iView) {
        // Three sizes are converted from dp to pixels for the current screen before the code text
        // is created; the bitmap is then drawn from that same text.
        mImgCode = SecurityCodeUtil.getInstance().createCode(
                Tools.DPtoPX(100, ForgetPwdActivity.this),
                Tools.DPtoPX(40, ForgetPwdActivity.this),
                Tools.DPtoPX(25, ForgetPwdActivity.this));
        Bitmap bitmap = SecurityCodeUtil.getInstance().createCodeBitmap(
                mImgCode);
        iView.setImageBitmap(bitmap);
    }

    /**
     * 获取忘记密码验证码
     *
     * @param phone
     */
    private void getVefiryCode(String phone) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("phone", phone);
        InternetConfig config = new InternetConfig();
        // Key 0 tags the reply as the SMS-code request.
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/user/codeForForget", params,
                config, this);
    }

    /**
     * 忘记密码，验证码正确性验证
     *
     * @param phone
     * @param code
     */
    private void forgetVetify(String phone, String code) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("phone", phone);
        params.put("verificationCode", code);
        InternetConfig config = new InternetConfig();
        // Key 1 tags the reply as the code check.
        config.setKey(1);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/user/verifyCode", params,
                config, this);
    }

    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        // The loading dialog is dismissed for every reply, whichever request it answers.
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        switch (entry.getStatus()) {
            case 0:
                String jsonString = entry.getContentAsString();
                try {
                    JSONObject jsonObj = new JSONObject(jsonString);
                    String status = jsonObj.optString("code");
                    String msg = jsonObj.optString("message");
                    // "0000" is the success code; any other code shows the server's message as a
                    // toast.
                    if ("0000".equals(status)) {
                        switch (entry.getKey()) {
                            case 0:
                                // 验证码
                                timer = new TimeCount(60000, 1000);
                                timer.start();
                                break;
                            case 1:
                                Intent intent = new Intent(this,
                                        ResetPwdActivity.class);
                                // The phone is read back from this request's own params, so it is
                                // the number that was verified even if the field was edited
                                // afterwards.
                                intent.putExtra("phone",
                                        (String) entry.getParams().get("phone"));
                                startActivity(intent);
                                // Finishing here leaves ResetPwdActivity in this screen's place.
                                finish();
                                break;
                        }
                    } else {
                        ToastUtil.showToast(msg);
                    }
                } catch (JSONException e) {
                    // Parse errors here are only logged, with no toast.
                    e.printStackTrace();
                }
                break;
            default:
                ToastUtil.showToast(R.string.request_err);
                break;
        }
    }

    // 验证码计时器
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // When time runs out the link can be tapped again to request a new code.
            tv_verify.setText("重新获取");
            tv_verify.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Made unclickable on every tick. Integer division drops the remainder, so 42700 ms
            // left shows 42 seconds.
            tv_verify.setClickable(false);
            tv_verify.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
