/*
 * Collects a phone number and password, checks them locally, and posts them as JSON through the
 * framework's HTTP helper while a dialog is shown. The reply arrives in httpResult, matched to the
 * request by the key set on the config. A "0000" code stores the parsed user on the application
 * and closes the screen with RESULT_OK. Any other outcome shows a toast and leaves the screen
 * open. Other clicks open registration or password recovery, or close the screen.
 */
package com.torrivia.alliance.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.bean.UserInfoBean;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

@InjectLayer(R.layout.act_login)
public class LoginActivity extends BaseActivity {
    @InjectView
    EditText et_name;
    @InjectView
    EditText et_pwd;

    @InjectInit
    private void init() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String userName = et_name.getText().toString();
                String password = et_pwd.getText().toString();

                // The phone check runs first, so an invalid phone with an empty password shows
                // only the phone message. Only a zero-length password is rejected; a password of
                // spaces passes.
                if (!Tools.validatePhone(userName)) {
                    ToastUtil.showToast("手机号格式错误");
                } else if (password.length() == 0) {
                    ToastUtil.showToast("密码不正确");
                } else {
                    // The dialog opened here is dismissed at the top of httpResult, so it closes
                    // on every reply path, including transport and parse failures.
                    login(userName, password);
                    DialogUtils.getInstance().show(this);
                }
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void login(String userName, String password) {
        LinkedHashMap<String, String> params = new LinkedHashMap();
        params.put("userName", userName);
        params.put("password", password);
        // channelId is sent only when a push channel id has been stored; otherwise the body has
        // just the two credentials.
        if (Handler_File.getObject("push.channelId") != null) {
            params.put("channelId", (String) Handler_File.getObject("push.channelId"));
        }
        InternetConfig config = new InternetConfig();
        // Key 0 is the value httpResult's switch handles. With any other key, a "0000" reply would
        // dismiss the dialog and do nothing else.
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/user/login", params, config, this);

    }

    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        // Only status 0 counts as a received reply; every other status gets the generic request
        // error.
        if (entry.getStatus() == 0) {
            String jsonString = entry.getContentAsString();
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String status = jsonObj.optString("code");
                String msg = jsonObj.optString("message");
                // optString returns an empty string when code is missing, so such a reply falls to
                // the else branch and toasts the message, which may also be empty.
                if ("0000".equals(status)) {
                    switch (entry.getKey()) {
                        case 0:
                            ToastUtil.showToast("登录成功");
                            // The data object is turned back into text and mapped onto
                            // UserInfoBean, then kept as the application's current user.
                            UserInfoBean user = (UserInfoBean) Handler_Json.JsonToBean(UserInfoBean.class, jsonObj.optJSONObject("data").toString());
                            App.app.setUser(user);
                            setResult(RESULT_OK);
                            finish();
                            break;
                    }
                } else
                    ToastUtil.showToast(msg);
            } catch (JSONException e) {
                // A body that is not valid JSON gets the same generic error as a transport
                // failure.
                e.printStackTrace();
                ToastUtil.showToast(R.string.request_err);
            }
        } else {
            ToastUtil.showToast(R.string.request_err);
        }
    }

}
