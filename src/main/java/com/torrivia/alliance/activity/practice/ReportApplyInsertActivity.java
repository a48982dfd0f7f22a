/*
 * Form for publishing a startup report. The user picks a project in ChooseProjetActivity under
 * request code 0x09f, and onActivityResult stores the returned ids and fills a preview panel. The
 * right title button checks that a project was chosen and that a self-evaluation was typed, then
 * posts asId and sefEvaluate with key 0. On code "0000", httpResult returns RESULT_OK to the
 * caller and closes the screen.
 */
package com.torrivia.alliance.activity.practice;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import org.json.JSONException;
import org.json.JSONObject;

/** 要个自我评价，和选择项目即可 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_report_apply_insert)
public class ReportApplyInsertActivity extends BaseActivity {
	@InjectView
	LinearLayout lin;
	@InjectView
	TextView tv_type;
	@InjectView
	EditText et_ego;
	@InjectView
	TextView text_name,text_projet,text_school,text_department,text_major,text_userClass,text_type;
	@InjectView
	TextView text_proType,text_proArea;
	/**
	 * value holds the chosen project's label and also marks that a selection exists; asid is the
	 * id sent as "asId" when publishing.
	 */
	private String value,eventId,asid;
	@InjectInit
	private void init() {
		showTopTitle("申请创业报告");
		showRightText("发布");
	}
	/**
	 * Opens the project chooser with OBJECTIVE_type 0; its result comes back through
	 * onActivityResult under 0x09f.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lint:
			Intent intent = new Intent(this, ChooseProjetActivity.class);
			intent.putExtra("OBJECTIVE_type", 0);
			startActivityForResult(intent, 0x09f);
			break;
		}
		
	}
	// 发布
	@InjectMethod(@InjectListener(ids = R.id.img_right, listeners = OnClick.class))
	private void rightClick(View view) {
		String et_ego2 = et_ego.getText().toString();
		// Project selection is checked before the self-evaluation, so with both missing only the
		// project prompt appears.
		if(TextUtils.isEmpty(value)){
			 ToastUtil.showToast("请选择项目");
		}else if (Tools.isNull(et_ego2)) {
			ToastUtil.showToast("请输自我评价");
		} else {
			// The request is sent before the dialog opens, and httpResult closes the dialog again.
			getReportApply(et_ego2);
			DialogUtils.getInstance().show(this);
		}
	}
	private void getReportApply(String string) {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", App.app.getUser_2().getUserId());
		params.put("asId", asid);
		params.put("sefEvaluate", string);
		InternetConfig config = new InternetConfig();
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/EpsReport/setEpsReport", params,
				config, this);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled chooser is ignored, so the earlier selection and preview stay as they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0x09f:
				// These fields are overwritten before the check below. A result without
				// "eventValue" sets value to null, which hides the panel and makes rightClick
				// reject the next tap.
				eventId=data.getStringExtra("eventId");
				value=data.getStringExtra("eventValue");
				String name=data.getStringExtra("name");
				String collegname=data.getStringExtra("collegname");
				String userclass=data.getStringExtra("userclass");
				String department=data.getStringExtra("department");
				String major=data.getStringExtra("major");
				String protype=data.getStringExtra("protype");
				String proarea=data.getStringExtra("proarea");
				String type=data.getStringExtra("type");
				String proname=data.getStringExtra("proName");
				asid=data.getStringExtra("asid");
				if(Tools.isNull(value)){
					lin.setVisibility(View.GONE);
				}else{
					lin.setVisibility(View.VISIBLE);
					tv_type.setText(checkStringIsNULL(value));
					text_name.setText(checkStringIsNULL(name));
					text_school.setText(checkStringIsNULL(collegname));
					text_department.setText(checkStringIsNULL(department));
					text_major.setText(checkStringIsNULL(major));
					text_userClass.setText(checkStringIsNULL(userclass));
					text_projet.setText(checkStringIsNULL(proname));
					text_proType.setText(checkStringIsNULL(protype));
					text_proArea.setText(checkStringIsNULL(proarea));
					text_type.setText(checkStringIsNULL(type));
				}
				break;
			}
		}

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
				if ("0000".equals(status)) {
					switch (entry.getKey()) {
					case 0:
						ToastUtil.showToast("发布成功");
						// RESULT_OK tells the calling screen that a report was published.
						setResult(RESULT_OK);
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
	/**
	 * Only the literal text "null" is mapped to an empty string; any other value is returned
	 * unchanged.
	 */
	public String checkStringIsNULL(String s) {
		if (s.equals("null")) {
			return "";
		} else {
			return s;
		}
	}
}
