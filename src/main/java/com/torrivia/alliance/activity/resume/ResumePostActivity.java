/*
 * Lets the user set a class position and the date it was held, prefilled from a ResumePostBean
 * passed in the intent under "resumePostInfo". The position comes back from UserInfoEditActivity
 * through onActivityResult, and the date comes from a DatePickerDialog that allows no day after
 * today. Saving checks that both are filled, sends them with the current user's resume id, and
 * shows a loading dialog. httpResult closes that dialog and, on a success code, returns a new
 * ResumePostBean built from the sent values to the caller, then finishes.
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
import com.android.pc.ioc.inject.InjectListener;
import com.android.pc.ioc.inject.InjectMethod;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.listener.OnClick;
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
 * 简历 班级职务和时间
 */
@InjectLayer(value = R.layout.act_resume_university_post, parent = R.id.fl_contain)
public class ResumePostActivity extends BaseActivity {

	@InjectView
	TextView tv_post,tv_date;
	
	
	@InjectInit
	private void init(){
		showTopTitle("班级职务");
		showRightText("保存");
		ResumePostBean bean = (ResumePostBean) getIntent().getSerializableExtra("resumePostInfo");
		tv_post.setText(Tools.checkNull(bean.getPost()));
		String date=Tools.checkNull(bean.getDate());
		// The stored date may carry a time part; only the first 10 characters are shown, e.g.
		// "2016-09-01 00:00:00" becomes "2016-09-01".
		tv_date.setText(date.length()>10?date.substring(0, 10):date);
	}
	
	@InjectMethod(@InjectListener(ids = { R.id.tv_right }, listeners = { OnClick.class }))
	public void rightClick(View v){
		String post=tv_post.getText().toString();
		String date=tv_date.getText().toString();
		if(Tools.isNull(post)){
			ToastUtil.showToast("请选择职务");
		}else if(Tools.isNull(date)){
			ToastUtil.showToast("请选择时间");
		}else{
			// The date gets a midnight time part before sending, e.g. "2016-09-01" is sent as
			// "2016-09-01 00:00:00". The dialog opens after the request is started and is closed
			// in httpResult.
			editResumeInfo(post,date+" 00:00:00");
			DialogUtils.getInstance().show(this);
		}
	}
	
	/**
	 * Handles taps on the position row and the date row.
	 */
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ll_post:
			intent = new Intent(ResumePostActivity.this,
					UserInfoEditActivity.class);
			// The same number is sent as the edit type and used as the request code, and
			// onActivityResult matches that request code.
			intent.putExtra("userinfoEditAuth", true);
			intent.putExtra("userinfoEditType",
					149);
			intent.putExtra("userinfoEditText", tv_post.getText().toString());
			startActivityForResult(intent,
					149);
			break;
		case R.id.ll_date:
			// The picker opens on 1 January 2016, because month 0 is January.
			DatePickerDialog dateDialog = new DatePickerDialog(
					ResumePostActivity.this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker arg0, int year,
								int month, int day) {
							// DatePicker months start at zero, so one is added and month and day
							// are padded to two digits, e.g. year 2016, month 8, day 5 gives
							// "2016-09-05".
							String date = year
									+ "-"
									+ ((month + 1 < 10) ? ("0" + (month + 1))
											: (month + 1)) + "-"
									+ ((day < 10) ? ("0" + day) : day);
							tv_date.setText(date);
						}
					}, 2016, 0, 1);
			DatePicker datePicker = dateDialog.getDatePicker();
			// Setting the current time as the maximum keeps future days from being picked.
			datePicker.setMaxDate(System.currentTimeMillis());// 设置最大日期
			dateDialog.show();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled edit leaves the shown position as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 149:
				String post = intent.getStringExtra("userinfoEdit");
				tv_post.setText(post);
				break;

			default:
				break;
			}
		}
	}
	
	
	/**
	 * 修改简历班级职务
	 * @param post
	 * @param date
	 */
	private void editResumeInfo(String post, String date) {
		LinkedHashMap<String,String> params=new LinkedHashMap<String, String>();
		params.put("classPosition", post);
		params.put("classPositionDate", date);
		params.put("resumeId", App.app.getUser_2().getResumeId());
		InternetConfig config = new InternetConfig();
		// Key 0 tags this request so that httpResult handles its response in case 0.
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/resume/createResume", params, config, this);
	}
	
	@InjectHttp
	private void httpResult(ResponseEntity entry) {
		// The loading dialog is closed first so that it goes away whatever the outcome.
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		// Any status other than 0 shows the generic request error.
		if (entry.getStatus() == 0) {
			String jsonString = entry.getContentAsString();
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");
				// Only the code "0000" counts as success, and any other code shows the server's
				// message.
				if ("0000".equals(status)) {
					switch (entry.getKey()) {
					case 0:
						Intent intent = new Intent();
						// The returned bean is built from the sent request parameters, not from
						// the response, so its date keeps the " 00:00:00" part added in
						// rightClick.
						intent.putExtra("resumePostInfo", new ResumePostBean(entry.getParams().get("classPosition"), entry.getParams().get("classPositionDate")));
						setResult(RESULT_OK, intent);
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
