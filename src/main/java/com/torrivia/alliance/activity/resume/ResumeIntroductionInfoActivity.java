/*
 * Works as one text editor for three fields, chosen by the "userinfoEditType" extra (103, 126 or
 * 137), which sets both the title and the request that Save sends. While the user types, a counter
 * shows how many characters remain out of maxLength. Save checks the length and posts the text
 * with request key 0, 1 or 2 to match the type. On a success code, httpResult hands the editor's
 * text back under "userinfoEdit", plus a returned "workId" for type 137, and finishes. For any
 * other type the screen still edits text, but Save sends nothing.
 */
package com.torrivia.alliance.activity.resume;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectListener;
import com.android.pc.ioc.inject.InjectMethod;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.listener.OnClick;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简历简介编辑界面
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_resume_introduction_info)
public class ResumeIntroductionInfoActivity extends BaseActivity {

	@InjectView
	EditText et_input;
	@InjectView
	TextView tv_point;
	/**
	 * Read from the intent and defaults to 0, which matches none of the cases in init or
	 * rightClick.
	 */
	private int type;
	/**
	 * 200 is only the fallback; init replaces it with the "maxLength" extra when one is given.
	 */
	private int maxLength = 200;
	/**
	 * Id of the work entry being edited, used only by type 137.
	 */
	private String editId;

	@InjectInit
	private void init() {
		showTopTitle("自我描述");
		showRightText("保存");
		type = getIntent().getIntExtra("userinfoEditType", 0);
		editId = getIntent().getStringExtra("userinfoEditId");
		maxLength = getIntent().getIntExtra("maxLength", 200);
		String text = getIntent().getStringExtra("userinfoEditText");
		et_input.setText(text);
		// Puts the cursor at the end of the existing text, or at 0 when no text was passed.
		et_input.setSelection(text != null ? text.length() : 0);
		// Starts the counter at the remaining length: with maxLength 200 and a 50-character text
		// it shows "150".
		tv_point.setText((maxLength - (text != null ? text.length() : 0)) + "");
		switch (type) {
		case 103:
			showTopTitle("简介");
			break;
		case 126:
			showTopTitle("自我描述");
			break;
		case 137:
			showTopTitle("工作内容");
			break;

		default:
			break;
		}

		et_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter can go negative, because input is not truncated: 205 characters with
				// maxLength 200 shows -5 in red. The real limit is enforced in rightClick.
				int length = (maxLength - s.toString().length());

				tv_point.setTextColor(length >= 0 ? getResources().getColor(R.color.text_gray) : getResources()
						.getColor(R.color.text_red));
				tv_point.setText(length + "");
			}
		});
	}

	/**
	 * 保存点击事件
	 */
	@InjectMethod({ @InjectListener(ids = { R.id.tv_right_btn }, listeners = OnClick.class) })
	public void rightClick(View v) {
		// The length is checked on trimmed text, while the counter counts untrimmed text. Surplus
		// whitespace can turn the counter red yet still pass this check.
		String text = et_input.getText().toString().trim(); // 输入内容
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		switch (type) {
		case 103:
			if (text.length() > maxLength) {
				ToastUtil.showToast("请输入" + maxLength + "个字以内的简介");
				return;
			}
			params.put("introduce", text);
			editUserInfo(params);
			break;
		case 126:
			if (text.length() > maxLength) {
				ToastUtil.showToast("请输入" + maxLength + "个字以内的自我介绍");
				return;
			}
			params.put("desc", text);
			editResumeInfo(params);
			break;
		case 137:
			if (text.length() > maxLength) {
				ToastUtil.showToast("请输入" + maxLength + "个字以内的工作内容");
				return;
			}
			// Work content is sent as a one-element array of DTOs under "resumeWorkDtoList", not
			// as a plain field.
			JSONArray jsonArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("description", text);
				// The id is added only when one was passed in, so without it the DTO carries just
				// the description.
				if (!Tools.isNull(editId)) {
					jsonObject.put("id", editId);
				}
				jsonArray.put(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			params.put("resumeWorkDtoList", jsonArray.toString());
			editResumeWorrkInfo(params);
			break;

		default:
			break;
		}
		// Reached only after a length check passes, and httpResult dismisses it when the response
		// arrives.
		DialogUtils.getInstance().show(this);
	}

	/**
	 * 修改用户信息
	 */
	private void editUserInfo(LinkedHashMap<String, String> params) {
		// Profile updates are addressed by userId, whereas the two resume requests below are
		// addressed by resumeId.
		params.put("userId", App.app.getUser_2().getUserId());
		InternetConfig config = new InternetConfig();
		// Key 0 sends the response to the profile branch of httpResult.
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/user/updateUserInfo", params, config, this);
	}

	/**
	 * 修改简历基本信息
	 */
	private void editResumeInfo(LinkedHashMap<String, String> params) {
		params.put("resumeId", App.app.getUser_2().getResumeId());
		InternetConfig config = new InternetConfig();
		// Key 1 marks a resume description update for httpResult.
		config.setKey(1);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/resume/createResume", params, config, this);
	}

	/**
	 * 修改工作内容
	 */
	private void editResumeWorrkInfo(LinkedHashMap<String, String> params) {
		params.put("resumeId", App.app.getUser_2().getResumeId());
		InternetConfig config = new InternetConfig();
		// Key 2 marks a work content update, whose response carries a "workId" that is passed back
		// to the caller.
		config.setKey(2);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/resume/createResume", params, config, this);
	}

	@InjectHttp
	private void httpResult(ResponseEntity entry) {
		// Runs for all three request keys. It closes the loading dialog opened in rightClick
		// before checking the result.
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		if (entry.getStatus() == 0) {
			String jsonString = entry.getContentAsString();
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");

				// Only "0000" finishes the screen. Any other code shows the server message and
				// keeps the editor open for another try.
				if ("0000".equals(status)) {
					switch (entry.getKey()) {
					case 0: // 上传成功
						String text = et_input.getText().toString();
						Intent intent = new Intent();
						intent.putExtra("userinfoEdit", text);
						setResult(RESULT_OK, intent);
						finish();
						break;
					case 1: // 上传成功
						String resume = et_input.getText().toString();
						Intent resumeInfo = new Intent();
						resumeInfo.putExtra("userinfoEdit", resume);
						setResult(RESULT_OK, resumeInfo);
						finish();
						break;
					case 2: // 上传成功
						// The response's id for the work entry is returned as "userinfoEditId", so
						// the caller can reference the entry afterwards.
						JSONObject data = jsonObj.optJSONObject("data");
						String workId = data.optString("workId");

						String workInfo = et_input.getText().toString();
						Intent worrkInfo = new Intent();
						worrkInfo.putExtra("userinfoEdit", workInfo);
						// An empty or missing workId is left out of the result instead of being
						// passed back as an empty value.
						if (!Tools.isNull(workId)) {
							worrkInfo.putExtra("userinfoEditId", workId);
						}

						setResult(RESULT_OK, worrkInfo);
						finish();
						break;
					}
				} else {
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
