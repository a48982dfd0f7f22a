/*
 * Sends the text typed in et_feedback to the feedback endpoint with the current user's id and
 * reports the outcome. onClick calls insertFeedback and then shows the shared loading dialog.
 * httpResult, injected for the response, dismisses that dialog. When the reply's code matches the
 * success value it toasts and clears the box; otherwise it shows the server message.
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
 * 意见反馈
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_feedback)
public class FeedbackActivity extends BaseActivity {

	@InjectView
	EditText et_feedback;
	
	@InjectInit
	private void init(){
		showTopTitle("意见反馈");
	}
	
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.btn_submit:
			// The text is sent as is, so an empty box is still submitted.
			String feedback = et_feedback.getText().toString();
			insertFeedback(feedback);
			DialogUtils.getInstance().show(this);
			break;

		default:
			break;
		}
	}

	/**
	 * 添加意见反馈
	 */
	private void insertFeedback(String feedback) {
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		params.put("information", feedback);
		// Expects a logged-in user, since a null from getUser_2() would throw here;
		// SettingActivity opens this screen only when one is set.
		params.put("userId", App.app.getUser_2().getUserId());

		InternetConfig config = new InternetConfig();
		// Key 0 tags this request so httpResult can pick out its reply through entry.getKey().
		config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/feedBack/send", params, config,
                this);
	}

	@InjectHttp
	private void httpResult(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        // Any non-zero status is treated as a failed request and gets the generic request_err text
        // instead of parsing the body.
        if (entry.getStatus() == 0) {
            String jsonString = entry.getContentAsString();
            try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");
				if("0000".equals(status)){
					switch (entry.getKey()) {
					case 0:
						ToastUtil.showToast("反馈成功");
						et_feedback.setText("");
						break;
					default:
						break;
					}
				}else {
					ToastUtil.showToast(msg);
				}
			} catch (JSONException e) {
				// A reply body that is not valid JSON is only printed; the user sees no toast.
				e.printStackTrace();
			}
            
            
        } else {
            ToastUtil.showToast(R.string.request_err);
        }
	}
}
