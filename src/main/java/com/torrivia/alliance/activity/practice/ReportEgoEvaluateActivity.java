/*
 * Lets the user pick an internship project, loads that project's report details, and submits a
 * typed self-evaluation for it. The project pick in ChooseEventActivity comes back through
 * onActivityResult. That stores eventId and requests the report page with key 1. The publish
 * button then posts the text with key 0. Both replies arrive in httpResult, which tells them apart
 * by the config key: key 1 fills the detail views, and key 0 returns RESULT_OK and closes. Nothing
 * can be published until a project has been chosen, because eventId is the state both requests
 * share.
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

@InjectLayer(value = R.layout.act_report_ego_evaluate, parent = R.id.fl_contain)
public class ReportEgoEvaluateActivity extends BaseActivity{

	@InjectView
	LinearLayout ll_content;
	@InjectView
	TextView tv_name;
	@InjectView
	TextView tv_college;
	@InjectView
	TextView tv_class;
	@InjectView
	TextView tv_company;
	@InjectView
	TextView tv_project;
	@InjectView
	TextView tv_date;
	@InjectView
	EditText et_evaluate;
	
	/**
	 * Activity id of the chosen project. It stays null until onActivityResult receives a
	 * successful pick, and rightClick checks it before submitting.
	 */
	private String eventId;
	
	@InjectInit
	private void init(){
		showTopTitle("新建实习证明需求");
		showRightText("发布");
	}
	
	/**
	 * Publish button handler. It checks the project first and the text second, so an empty form
	 * only reports the missing project.
	 */
	@InjectMethod(@InjectListener(listeners = {OnClick.class}, ids = {R.id.tv_right}))
	private void rightClick(View view){
		String content = et_evaluate.getText().toString();
		if (TextUtils.isEmpty(eventId)) {
			ToastUtil.showToast("请选择项目");
		}else if (Tools.isNull(content)) {
			ToastUtil.showToast("请输入自我评价信息");
		}else {
			insertEvaluate(content);
			// httpResult dismisses this loading dialog first thing, whatever the outcome.
			DialogUtils.getInstance().show(this);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 153 must match the request code used in onClick. Any other code, or a cancelled pick,
		// leaves eventId and the views unchanged.
		if (resultCode == RESULT_OK && requestCode == 153) {
			// data is read without a null check, so a RESULT_OK reply with code 153 must carry an
			// Intent.
			eventId = data.getStringExtra("eventId");
			String value = data.getStringExtra("eventValue");
			// Shows the picked name at once. A successful key 1 reply later overwrites it with the
			// server's activityName.
			tv_project.setText(value);
			getReportInfo(eventId);
			DialogUtils.getInstance().show(this);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_project:
			Intent intent = new Intent(this, ChooseEventActivity.class);
			// Tells the chooser which kind of project list to show; this screen passes 1.
			intent.putExtra("practiceChooseType", 1);
			startActivityForResult(intent, 153);
			break;

		default:
			break;
		}
	}
	
	/**添加实习申请需求*/
	private void insertEvaluate(String content){
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// The self-evaluation parameter is spelled sefEvaluate, and the request sends it under
		// that key.
		params.put("activityId", eventId);
		params.put("userId", App.app.getUser_2().getUserId());
		params.put("sefEvaluate", content);
		InternetConfig config = new InternetConfig();
		// Key 0 routes the reply to the publish branch of httpResult.
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/internship/setReport", params, config, this);
	}
	
	/**根据eventId获取实习证明申请需求信息*/
	private void getReportInfo(String id){
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", App.app.getUser_2().getUserId());
		params.put("activityId", id);
		InternetConfig config = new InternetConfig();
		// Key 1 routes the reply to the detail-filling branch of httpResult.
		config.setKey(1);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/internship/reportPage", params, config, this);
	}
	
	@InjectHttp
	private void httpResult(ResponseEntity entry){
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		// Status 0 only means the transport succeeded. The code field then decides: "0000" takes
		// the key branch, and any other value shows the server's message.
		if(entry.getStatus() == 0){
			String jsonString = entry.getContentAsString();
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");
				if ("0000".equals(status)) {
					JSONObject obj;
					String name;
					String beginTime;
					String endTime;
					String activityName;
					String sponsorName;
					String userClass;
					String collegeName;
					switch (entry.getKey()) {
					case 0:
						ToastUtil.showToast("发布成功");
						// RESULT_OK lets the caller, such as ReportListActivity, reload its first
						// page.
						setResult(RESULT_OK);
						finish();
						break;
					case 1:
						obj = jsonObj.optJSONObject("data");
						name = obj.optString("name");
						beginTime = obj.optString("beginTime");
						endTime = obj.optString("endTime");
						activityName = obj.optString("activityName");
						sponsorName = obj.optString("sponsorName");
						userClass = obj.optString("userClass");
						collegeName = obj.optString("collegeName");
						
						// The detail block becomes visible only once a report has loaded.
						ll_content.setVisibility(View.VISIBLE);
						tv_name.setText(Tools.checkNull(name));
						tv_college.setText(Tools.checkNull(collegeName));
						tv_class.setText(Tools.checkNull(userClass));
						tv_company.setText(Tools.checkNull(sponsorName));
						tv_project.setText(Tools.checkNull(activityName));
						// beginTime and endTime arrive as yyyy-MM-dd HH:mm:ss. Each is reformatted
						// to yyyy.MM.dd and the two are joined by a hyphen into one range.
						tv_date.setText(Tools.formatStringDate(beginTime, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd")
								+ "-"
								+ Tools.formatStringDate(endTime, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));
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
		}else {
			ToastUtil.showToast(R.string.request_err);
		}
	}
	
}
