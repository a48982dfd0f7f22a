/*
 * Sets a new password for the phone number handed in through the "phone" intent extra. The save
 * button only requires a non-empty password that matches its repeat. It then sends one request
 * tagged with key 0 and shows a loading dialog. httpResult dismisses the dialog and, on code
 * "0000", toasts success and closes the screen. Otherwise it toasts the server's message, or a
 * generic error for transport or JSON failures.
 */
package com.torrivia.alliance.activity.user;

import android.view.View;
import android.widget.EditText;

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
import com.torrivia.alliance.utils.ToastUtil;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

@InjectLayer(value = R.layout.act_reset_pwd, parent = R.id.fl_contain)
public class ResetPwdActivity extends BaseActivity {

    @InjectView
    EditText et_pwd, et_repeat;

    /**
     * Read once in init and sent unchanged with the new password. It is null if the caller gave no
     * "phone" extra.
     */
    String phone;

    @InjectInit
    private void init() {
        showTopTitle("设置密码");

        phone = getIntent().getStringExtra("phone");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                String pwd = et_pwd.getText().toString();
                String repeat = et_repeat.getText().toString();

                // Only emptiness and equality are checked here. No length or character rule is
                // applied before sending.
                if (pwd.length() == 0) {
                    ToastUtil.showToast("请输入密码");
                } else if (!pwd.equals(repeat)) {
                    ToastUtil.showToast("两次密码不一致");
                } else {
                    forgetPwd(pwd);
                    // Shown after the request starts, and dismissed at the top of httpResult on
                    // every outcome.
                    DialogUtils.getInstance().show(this);
                }
                break;

            default:
                break;
        }
    }

    // 重置密码
    private void forgetPwd(String pwd) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("phone", phone);
        params.put("password", pwd);

        InternetConfig config = new InternetConfig();
        // This screen sends a single request, so key 0 is its only branch in httpResult.
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/user/changePassword", params, config,
                ResetPwdActivity.this);
    }

    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        // Status 0 means the transfer succeeded, and the body's "code" then decides between
        // success and the server message.
        if (entry.getStatus() == 0) {
            String jsonString = entry.getContentAsString();
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String status = jsonObj.optString("code");
                String msg = jsonObj.optString("message");
                if ("0000".equals(status)) {
                    // 正常数据，解析
                    switch (entry.getKey()) {
                        case 0:
                            ToastUtil.showToast("密码修改成功");
                            // The activity closes only after a confirmed success, so a failed
                            // change leaves both inputs in place for another try.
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
}
