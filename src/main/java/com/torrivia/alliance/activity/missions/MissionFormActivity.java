/*
 * Shows a task sheet's questions as a list and, for an unsubmitted sheet, lets the user fill them
 * in and submit them. init picks one of two loads by the isSubmit extra: submitted sheets fetch
 * saved answers (key 2), and others fetch blank questions (key 0). httpResult turns either
 * response into MissionQuestionBean rows, then initView builds the header, the optional submit
 * footer and the adapter over that list. Submitting checks every answer, asks for confirmation,
 * posts the list (key 1) and on success returns RESULT_OK to the caller.
 */
package com.torrivia.alliance.activity.missions;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.google.gson.Gson;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.view.CustomDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_mission_form)
public class MissionFormActivity extends BaseActivity {
	@InjectView
	ListView lv_form;
	private Gson gson;
	private List<MissionQuestionBean> list = new ArrayList<>();
	private List<MissionQuestionSubBean> subList = new ArrayList<>();
	private MissionQuestionsAdapter adapter;
	boolean isSubmit;
	Button btn_submit;

	@InjectInit
	private void init() {
		if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
			showTopTitle(getIntent().getStringExtra("title"));
		} else {

			showTopTitle("任务单");
		}
		// Defaults to true when the extra is missing, which selects the read-only path.
		isSubmit = getIntent().getBooleanExtra("isSubmit", true);
		gson = new Gson();
		if (isSubmit) {
			getFormDetail();
		} else {
			getDetail();
		}
	}

	/**
	 * Must run after list is filled, since the adapter wraps it; it also sets btn_submit, which
	 * toSubmit needs. The footer is inflated either way but only added when the sheet is not yet
	 * submitted, so submitted sheets show no submit button.
	 */
	private void initView(String desc) {
		View headView = getLayoutInflater().inflate(
				R.layout.v_mission_form_headview, null);
		TextView tv_desc = (TextView) headView.findViewById(R.id.tv_desc);
		View footView = getLayoutInflater().inflate(
				R.layout.v_mission_form_footview, null);
		tv_desc.setText(desc);
		btn_submit = (Button) footView.findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toSubmit();
			}
		});

		lv_form.addHeaderView(headView);
		if (!isSubmit)
			lv_form.addFooterView(footView);
		adapter = new MissionQuestionsAdapter(this, list, isSubmit);
		lv_form.setAdapter(adapter);

	}

	/**
	 * 获取任务单详情
	 */
	private void getDetail() {
		DialogUtils.getInstance().show(this);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("id", getIntent().getStringExtra("jobId"));
		InternetConfig config = new InternetConfig();
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/job/detail", params, config, this);
	}

	/**
	 * 查看任务单提交后的详情
	 */
	private void getFormDetail() {
		DialogUtils.getInstance().show(this);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// Saved answers are looked up per user, so this path requires a logged-in user.
		params.put("userId", App.app.getUser_2().getUserId());
		params.put("id", getIntent().getStringExtra("jobId"));
		InternetConfig config = new InternetConfig();
		config.setKey(2);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander
				.ajax("http://203.0.113.10:8090/superURest/job/queryDetail", params, config, this);
	}

	/**
	 * 任务单提交确认
	 */
	public void toSubmit() {
		btn_submit.requestFocus();
		btn_submit.requestFocusFromTouch();
		for (int i = 0; i < list.size(); i++) {
			// Stops at the first empty answer and names it. With row A filled and row B empty, the
			// toast names B and no dialog opens.
			if (TextUtils.isEmpty(list.get(i).getValue())) {
				ToastUtil.showToast(list.get(i).getTitle() + "未填写");
				return;
			}
		}

		// Nothing is sent until the user confirms; "否" only closes the dialog.
		new CustomDialog.Builder(this).setIcon(R.drawable.confirm_submit)
				.setMessage("确认提交？")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						submit();
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	/**
	 * 提交任务单
	 */
	private void submit() {
		DialogUtils.getInstance().show(this);
		// list is copied into subList, typed as MissionQuestionSubBean. That copy is serialized to
		// JSON as the "list" parameter, along with the user, the sheet id and the job id.
		subList.clear();
		subList.addAll(list);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", App.app.getUser_2().getUserId());
		params.put("list", gson.toJson(subList));
		params.put("id", getIntent().getStringExtra("id"));
		params.put("jobId", getIntent().getStringExtra("jobId"));
		InternetConfig config = new InternetConfig();
		// Key 1 routes the reply to the submit-success branch of httpResult.
		config.setKey(1);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/job/form/submit", params, config, this);
	}

	@InjectHttp
	private void httpResult(ResponseEntity entry) {
		// The loading dialog is closed before any parsing, so it never stays up after a reply,
		// including when the JSON fails to parse.
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		// Status 0 is treated as a completed request; any other status shows the generic request
		// error.
		if (entry.getStatus() == 0) {
			String jsonString = entry.getContentAsString();
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				// optString yields an empty string when code is missing, which falls into the
				// message toast.
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");
				if ("0000".equals(status)) {
					switch (entry.getKey()) {
					case 0:
						JSONObject obj = jsonObj.optJSONObject("data");
						String desc = obj.optString("detail");
						MissionFormUIBean mfb = gson.fromJson(obj.toString(),
								MissionFormUIBean.class);

						// Each map in result can hold several entries, and each entry becomes a
						// row. For example, {"q1":"Age"} gives id q1, title Age and an empty value
						// to be filled in.
						for (Map<String, String> map : mfb.getResult()) {
							for (String key : map.keySet()) {
								MissionQuestionBean mqb = new MissionQuestionBean();
								mqb.setId(key);
								mqb.setTitle(map.get(key));
								mqb.setValue("");
								list.add(mqb);
							}
						}
						initView(desc);
						break;
					case 1:
						ToastUtil.showToast("提交成功");
						// RESULT_OK is what MissionDetailActivity waits for before closing itself.
						setResult(RESULT_OK);
						finish();
						break;
					case 2:
						JSONObject obj1 = jsonObj.optJSONObject("data");
						String desc1 = obj1.optString("detail");
						MissionFormUIBean mfb1 = gson.fromJson(
								obj1.toString(), MissionFormUIBean.class);

						// Here the map key serves as both id and title, and the map value is the
						// saved answer. For example, {"Age":"20"} gives title Age and value 20.
						for (Map<String, String> map : mfb1.getResult()) {
							for (String key : map.keySet()) {
								MissionQuestionBean mqb = new MissionQuestionBean();
								mqb.setId(key);
								mqb.setTitle(key);
								mqb.setValue(map.get(key));
								list.add(mqb);
							}
						}
						initView(desc1);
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
