/*
 * Changes the logged-in user's password. onClick checks that the old and new fields are not empty
 * and that the repeat matches the new one, stopping with a toast at the first check that fails. It
 * then sends the user id with the old and new password through updatePwd and shows the loading
 * dialog. httpResult dismisses the dialog; on a success code for key 0 it toasts and closes the
 * page, and otherwise it shows the server message or the generic request error.
 */
package com.torrivia.alliance.activity.setting;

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
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_update_pwd)
public class UpdatePwdActivity extends BaseActivity {

	@InjectView
	EditText et_old_pwd;
	@InjectView
	EditText et_new_pwd;
	@InjectView
	EditText et_repeat;

	String phone;

	@InjectInit
	private void init() {
		showTopTitle("设置密码");
		phone = getIntent().getStringExtra("phone");
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			String oldPwd = et_old_pwd.getText().toString();
			String newPwd = et_new_pwd.getText().toString();
			String repeat = et_repeat.getText().toString();

			// Only emptiness is checked, so a password made of spaces passes.
			if (oldPwd.length() == 0) {
				ToastUtil.showToast("请输入旧密码");
				return;
			}

			if (newPwd.length() == 0) {
				ToastUtil.showToast("请输入新密码");
				return;
			}

			// Compares exact strings, so a trailing space in either field counts as a mismatch: a
			// new value of 'abc' with a repeat of 'abc ' stops here.
			if (!newPwd.equals(repeat)) {
				ToastUtil.showToast("两次新密码不一致");
				return;
			}

			// 两次密码输入一致
			updatePwd(oldPwd, newPwd);
			DialogUtils.getInstance().show(this);
			break;

		default:
			break;
		}
	}

	/**
	 * 修改密码
	 */
	private void updatePwd(String oldPwd, String newPwd) {
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		// Needs a logged-in user; SettingActivity opens this screen only when getUser_2() is set.
		params.put("userId", App.app.getUser_2().getUserId());
		params.put("password", oldPwd);
		params.put("newPassword", newPwd);

		InternetConfig config = new InternetConfig();
		config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/user/updatePassword", params, config,
                this);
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
				if("0000".equals(status)){
					switch (entry.getKey()) {
					case 0:
						ToastUtil.showToast("密码修改成功");
						// The page closes only on success; after a failed code the fields keep
						// their input for another try.
						finish();
						break;
					default:
						break;
					}
				}else {
					ToastUtil.showToast(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
            
            
        } else {
            ToastUtil.showToast(R.string.request_err);
        }
	}
}
