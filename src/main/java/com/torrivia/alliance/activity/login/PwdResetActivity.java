/*
 * Lets a user set a new password after an earlier verification step. onClick checks the two
 * entries in a fixed order. When all checks pass, resetPwd posts the new password together with
 * the phone, verification code and check code read from the launching Intent's extras. The
 * response returns to dealWithData under tag 0, which confirms the change and closes the screen.
 */
package com.torrivia.alliance.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.utils.ToastUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码
 */
public class PwdResetActivity extends BaseActivity {
    @BindView(R.id.et_new_pwd)
    EditText et_new_pwd;
    @BindView(R.id.et_new_pwd_confirm)
    EditText et_new_pwd_confirm;
    @BindView(R.id.btn_reset_pwd)
    Button btn_reset_pwd;

    @Override
    public void initView() {
        super.initView();

        showTitleText("重置密码");
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_pwd_reset;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset_pwd:
                // Checks stop at the first failure: empty new password, empty confirmation,
                // mismatch, then length.
                if ("".equals(et_new_pwd.getText().toString())) {
                    ToastUtil.showToast("请输入新密码");
                } else if ("".equals(et_new_pwd_confirm.getText().toString())) {
                    ToastUtil.showToast("请确认密码");
                } else if (!et_new_pwd_confirm.getText().toString().equals(et_new_pwd.getText().toString())) {
                    ToastUtil.showToast("两次密码输入不一致");
                } else if (et_new_pwd.getText().toString().length() < 6 || et_new_pwd.getText().toString().length() > 25) {
                    ToastUtil.showToast("密码长度6-25位");
                } else {
                    resetPwd();
                }
                break;
        }
    }

    //重置密码
    public void resetPwd() {
        StringRequest stringRequest = (StringRequest) NoHttp.createStringRequest("https://api.app-backend.example/v1/user/changePassword", RequestMethod.POST);
        JSONObject jsonObject = getReqParms();
        try {
            // These values come from Intent extras that whoever starts this activity must set;
            // getStringExtra returns null for a missing extra.
            jsonObject.put("phone", getIntent().getStringExtra("user_phone"));
            jsonObject.put("verificationCode", getIntent().getStringExtra("user_very_code"));
            jsonObject.put("password", et_new_pwd.getText().toString());
            jsonObject.put("checkCode", getIntent().getStringExtra("user_check_code"));
            // The 0 tag routes the response to the case 0 branch of dealWithData below.
            dealWithData(0, stringRequest, jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int jsonWhat) {
        switch (jsonWhat) {
            case 0:
                // Only tag 0 is handled; on it the screen closes.
                ToastUtil.showToast("重置成功");
                finish();
                break;
        }
    }
}
