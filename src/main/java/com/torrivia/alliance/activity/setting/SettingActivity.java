/*
 * Settings page that clears the image cache, opens the password and feedback screens, and logs
 * out. The password and feedback entries require App.app.getUser_2() to be set, and the logout
 * button offers its dialog only when it is. Confirming the dialog sends the exit request, applies
 * setUser(null), cancels all the app's notifications and closes the page without waiting for the
 * reply. httpResult then dismisses the loading dialog and shows the server message on a
 * non-success code.
 */
package com.torrivia.alliance.activity.setting;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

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
import com.torrivia.alliance.view.CustomDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_setting)
public class SettingActivity extends BaseActivity {

	@InjectView
	Button btn_logout;

	@InjectInit
	private void init() {
		showTopTitle("设置");
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cache:
			// Both the in-memory and the on-disk caches of Universal Image Loader are cleared
			// before the toast.
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
			ToastUtil.showToast("清除缓存成功");
			break;
		case R.id.tv_update_pwd:
			if (App.app.getUser_2() == null) {
				ToastUtil.showToast("请先登录");
				// The return skips the break, with the same effect, since nothing follows the
				// switch.
				return;
			} else {
				startActivity(new Intent(this, UpdatePwdActivity.class));
			}
			break;
		case R.id.tv_feedback:
			if (App.app.getUser_2() == null) {
				ToastUtil.showToast("请先登录");
			} else {
				startActivity(new Intent(this, FeedbackActivity.class));
			}
			break;
		case R.id.btn_logout:
			// With no user set, the tap does nothing.
			if (App.app.getUser_2() != null) {
				logoutDialog();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 注销dialog
	 */
	private void logoutDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setIcon(R.drawable.iconfont_huodong_1);
		builder.setMessage("确认注销登录吗");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// logout() reads the user id while building its request, so it must run before
				// setUser(null) is applied.
				logout();
				App.app.setUser(null);
				NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				// Removes every notification this app has posted.
				mNotificationManager.cancelAll();
				// The page closes without waiting for the exit reply.
				finish();
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	/**
	 * 注销
	 */
	private void logout() {
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		params.put("userId", App.app.getUser_2().getUserId());

		InternetConfig config = new InternetConfig();
		config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/user/exit", params, config,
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
					// A success needs no action here; the switch has only a default branch.
					switch (entry.getKey()) {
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
