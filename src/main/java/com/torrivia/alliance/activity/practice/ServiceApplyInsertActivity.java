/*
 * Builds a new service application. The user picks a project, a purpose and a category in three
 * chooser screens, then types an address and a problem description, and everything is submitted in
 * one request. Each chooser is started for a result with its own request code, and
 * onActivityResult stores the returned id and display value in one of three field pairs. On
 * submit, onClick checks the inputs and getServiceApplyInsert posts the ids and text. httpResult
 * then closes the progress dialog and finishes with RESULT_OK when the server answers code "0000".
 */
package com.torrivia.alliance.activity.practice;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 服务申请创建界面
 *
 *TorriVia-Android
 */
@InjectLayer(value = R.layout.act_service_apply_insert, parent = R.id.fl_contain)
public class ServiceApplyInsertActivity extends BaseActivity {

	@InjectView
	TextView tv_type;
	@InjectView
	EditText et_address;
	@InjectView
	EditText et_describe;
	/**
	 * Ids returned by the choosers: eventId is the purpose, eventId2 the category and eventId3 the
	 * project. These ids, not the labels, are what the request sends.
	 */
	private String eventId,eventId2,eventId3;
	/**
	 * Display labels paired with the ids above. onClick's checks test these labels, not the ids.
	 */
	private String value,value2,value3;
	//选择目的，类型
	@InjectView
	TextView  text_objective,text_category;
	
	@InjectInit
	private void init() {
		showTopTitle("新建服务申请");
		
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled chooser leaves the earlier selection and its label in place.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request codes tie each result to the chooser that onClick started: 156 is the
			// purpose, 157 the category and 158 the project.
			case 156:
				eventId = intent.getStringExtra("eventId");
				value = intent.getStringExtra("eventValue");
				text_objective.setText(value);
				break;
			case 157:
				eventId2 = intent.getStringExtra("eventId");
				value2 = intent.getStringExtra("eventValue");
				text_category.setText(value2);
				break;
			case 158:
				eventId3 = intent.getStringExtra("eventId");
				value3 = intent.getStringExtra("eventValue");
				tv_type.setText(value3);
				break;
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
                //选择项目
		case R.id.liner_one:
			Intent intent = new Intent(ServiceApplyInsertActivity.this,
					ServiceChooseProjetActivity.class);
			// OBJECTIVE_type 0 marks this as the project pick. ServiceChooseProjetActivity reads
			// it with a default of 1.
			intent.putExtra("OBJECTIVE_type", 0);
			startActivityForResult(intent, 158);
			break;
		//选择目的
		case R.id.liner_two:
			Intent intent_objective = new Intent(ServiceApplyInsertActivity.this,
					ChooseServiceApplyProjetActivity.class);
			intent_objective.putExtra("OBJECTIVE_type", 1);
			startActivityForResult(intent_objective, 156);
			break;
         //选择类型
		case R.id.liner_three:
			Intent intent_category = new Intent(ServiceApplyInsertActivity.this,
					ChooseServiceApplyCategoryActivity.class);
			intent_category.putExtra("OBJECTIVE_type", 2);
			startActivityForResult(intent_category, 157);
			break;
		//确定创建
		case R.id.btn_apply:
			// Checks run in the order project, category, purpose, address, description, so only
			// the first missing item is toasted.
			String et_address1 = et_address.getText().toString();
			String et_describe1 = et_describe.getText().toString();
			if (TextUtils.isEmpty(value3)) {
				ToastUtil.showToast("请选择项目");
				return;
			}
			if (TextUtils.isEmpty(value2)) {
				ToastUtil.showToast("请选择类型");
				return;
			}
			if (TextUtils.isEmpty(value)) {
				ToastUtil.showToast("请选择目的");
				return;
			}
			if (Tools.isNull(et_address1)) { 
				ToastUtil.showToast("请输入地址");
				return;
			}
			if (Tools.isNull(et_describe1)) {
				ToastUtil.showToast("请输入问题描述");
				return;
			}
			getServiceApplyInsert(et_address1, et_describe1);
			// The dialog is shown after the request is queued, and httpResult dismisses it on
			// every outcome.
			DialogUtils.getInstance().show(this);

			break;
		}
	}

	/**
	 * 新建服务申请接口
	 * 
	 * @param et_address1
	 * @param et_describe1
	 */
	private void getServiceApplyInsert(String et_address1, String et_describe1) {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// activityId carries the project id, sePurpose the purpose id and seType the category id,
		// matching the request codes handled in onActivityResult.
		params.put("activityId",eventId3);
		params.put("userId", App.app.getUser_2().getUserId());
		params.put("sePurpose", eventId);
		params.put("seType", eventId2);
		params.put("seAddress", et_address1);
		params.put("seDesc", et_describe1);
		InternetConfig config = new InternetConfig();
		// Key 0 comes back through entry.getKey(), which tells httpResult that this request
		// answered.
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");

		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/EpsApply/setEpsApply",
				params, config, this);

	}
	/**
	 * 网络请求结果
	 * @param entry
	 */
	@InjectHttp
	private void httpResult(ResponseEntity entry) {
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		// Status 0 means the transport succeeded. The JSON "code" then decides the outcome, with
		// "0000" meaning the application was created.
		if (entry.getStatus() == 0) {
			String jsonString = entry.getContentAsString();
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");
				if ("0000".equals(status)) {
					switch (entry.getKey()) {
					case 0:
						ToastUtil.showToast("申请成功");
						// RESULT_OK tells the screen that opened this one that a new application
						// exists.
						setResult(RESULT_OK);
						finish();
						break;
					}

				} else {
					// Any other code shows the server's message and keeps the form open for
					// another try.
					ToastUtil.showToast(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.showToast(R.string.request_err);
			}
		} else
			ToastUtil.showToast(R.string.request_err);

	}

}
