/*
 * Shows one education entry of a resume, received as the serializable "resumeEduInfo" extra, and
 * lets the user change its school, major, degree and start date. School, major and degree are
 * edited in UserInfoEditActivity through startActivityForResult, and onActivityResult copies the
 * returned text into both the label and eduBean. The start date is picked in a DatePickerDialog
 * and posted straight to the server by editResumeInfo. httpResult writes it to the label and bean
 * only after the server reports success. Each applied change sets RESULT_OK with the whole updated
 * bean, so the caller gets the latest eduBean when this screen closes.
 */
package com.torrivia.alliance.activity.resume;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.PullToRefreshManager;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.user.UserInfoEditActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 教育经历
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_resume_edu_info)
public class ResumeEduInfoActivity extends BaseActivity {
	@InjectView
	TextView tv_university, tv_university_date, tv_major, tv_degree;
	/**
	 * Holds the picked date between sending the request and receiving its response, because
	 * httpResult has no other way to know which date was sent.
	 */
	private String curDate;
	ResumeEduBean eduBean;

	@InjectInit
	private void init() {
		showTopTitle("教育经历");
		// The lines below dereference eduBean directly, so starting this screen without the extra
		// throws a NullPointerException.
		eduBean = (ResumeEduBean) getIntent().getSerializableExtra("resumeEduInfo");
		tv_university.setText(Tools.checkNull(eduBean.getCollege()));
		tv_university_date.setText(Tools.checkNull(eduBean.getStartTime()));
		tv_major.setText(Tools.checkNull(eduBean.getMajor()));
		tv_degree.setText(Tools.checkNull(eduBean.getDegree()));

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_university:
			Intent intent_school = new Intent(ResumeEduInfoActivity.this, UserInfoEditActivity.class);
			// The same number is used as the edit type and the request code, and onActivityResult
			// switches on it to pick the field to update.
			intent_school.putExtra("userinfoEditType", 132);
			intent_school.putExtra("userinfoEditText", tv_university.getText().toString());
			intent_school.putExtra("userinfoEditId", eduBean.getId());
			startActivityForResult(intent_school, 132);
			break;
		case R.id.ll_major:
			Intent intent_major = new Intent(ResumeEduInfoActivity.this, UserInfoEditActivity.class);
			intent_major.putExtra("userinfoEditType", 133);
			intent_major.putExtra("userinfoEditText", tv_major.getText().toString());
			intent_major.putExtra("userinfoEditId", eduBean.getId());
			startActivityForResult(intent_major, 133);
			break;

		case R.id.ll_university_date:
			// 日期选择
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// Builds a zero-padded year-month string and drops the day: year 2016 with
					// monthOfYear 0 gives "2016-01", and monthOfYear 10 gives "2016-11".
					String date = year + "-" + (monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1));
					// Stored before the request is sent, so that a successful response can apply
					// exactly this value.
					curDate = date;
					editResumeInfo(date);
					DialogUtils.getInstance().show(ResumeEduInfoActivity.this);
				}
			}, 2016, 0, 1).show();
			break;
		case R.id.ll_degree:
			Intent intent_degree = new Intent(ResumeEduInfoActivity.this, UserInfoEditActivity.class);
			intent_degree.putExtra("userinfoEditType", 134);
			intent_degree.putExtra("userinfoEditText", tv_degree.getText().toString());
			intent_degree.putExtra("userinfoEditId", eduBean.getId());
			startActivityForResult(intent_degree, 134);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled edit leaves the label, the bean and any earlier result unchanged.
		if (resultCode == RESULT_OK) {
			Intent intent = new Intent();
			String editText;
			switch (requestCode) {
			case 133:
				editText = data.getStringExtra("userinfoEdit");
				tv_major.setText(editText);
				eduBean.setMajor(editText);
				break;
			case 134:
				editText = data.getStringExtra("userinfoEdit");
				tv_degree.setText(editText);
				eduBean.setDegree(editText);
				break;
			case 132:
				editText = data.getStringExtra("userinfoEdit");
				tv_university.setText(editText);
				eduBean.setCollege(editText);
				break;
			}
			// The whole bean is returned, not just the changed field, and it replaces any result
			// set by an earlier edit on this screen.
			intent.putExtra("resumeEduInfo", eduBean);
			setResult(RESULT_OK, intent);
		}
	}

	/**
	 * 修改教育经历的入学时间
	 */
	private void editResumeInfo(String date) {
		JSONObject jsonObject = new JSONObject();

		try {
			// Only the id and the new start time go into the DTO, so the other fields of the entry
			// are not part of this request.
			jsonObject.put("id", eduBean.getId());
			jsonObject.put("startTime", date);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// The DTO is sent as a JSON string inside one parameter, next to the owning resumeId.
		params.put("resumeEduDto", jsonObject.toString());
		params.put("resumeId", App.app.getUser_2().getResumeId());
		InternetConfig config = new InternetConfig();
		// Key 0 tags this request so that httpResult's switch can recognise its response.
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/resume/createResume", params, config, this);
	}

	@InjectHttp
	private void httpResult(ResponseEntity entry) {
		// Closes the loading dialog that onDateSet opened, whatever the outcome.
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		PullToRefreshManager.getInstance().onHeaderRefreshComplete();
		PullToRefreshManager.getInstance().onFooterRefreshComplete();
		// Status 0 means the transport succeeded. Only a body "code" of "0000" counts as accepted,
		// and any other code shows the server's message.
		if (entry.getStatus() == 0) {
			String jsonString = entry.getContentAsString();
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");
				if ("0000".equals(status)) {
					switch (entry.getKey()) {
					case 0: // 上传成功
						// The date is applied only here, so a rejected or failed request leaves
						// the old start time on screen and in the bean.
						tv_university_date.setText(curDate);
						eduBean.setStartTime(curDate);
						Intent intent = new Intent();
						intent.putExtra("resumeEduInfo", eduBean);
						setResult(RESULT_OK, intent);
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
