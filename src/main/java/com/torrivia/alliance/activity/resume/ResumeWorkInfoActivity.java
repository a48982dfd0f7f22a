/*
 * Edits one practical-experience entry: company, position, start and end dates, and description.
 * Text fields are edited in other activities and come back through onActivityResult. Each date is
 * saved to the server as soon as it is picked, with key 0 for start and 1 for end. curDate holds
 * the picked date until httpResult puts it in the view and the bean. workBean is null for a new
 * entry until an edit result or a server workId supplies an id. Each successful change calls
 * setResult with the current bean, so the caller gets the latest state even if the user backs out.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简历 实践经历
 */
@InjectLayer(value = R.layout.act_resume_work_info, parent = R.id.fl_contain)
public class ResumeWorkInfoActivity extends BaseActivity {

	@InjectView
	TextView tv_company,tv_post,tv_start_date,tv_end_date,tv_desc;
	
	@InjectInit
	private void init(){
		showTopTitle("实践经历");
		// Null when a new entry is being added, and in that case every field stays empty.
		workBean = (ResumeWorkBean) getIntent().getSerializableExtra("resumeWorkInfo");
		if (workBean != null) {
			tv_company.setText(Tools.checkNull(workBean.getCompany()));
			tv_post.setText(Tools.checkNull(workBean.getPosition()));
			tv_start_date.setText(Tools.checkNull(workBean.getStartTime()));
			tv_end_date.setText(Tools.checkNull(workBean.getEndTime()));
			tv_desc.setText(Tools.checkNull(workBean.getDescription()));
		}
	}
	
	
	/**
	 * The date picked last. It is stored before the request goes out, and httpResult copies it
	 * into the view and the bean only after a success response.
	 */
	private String curDate;
	
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ll_post:
			intent = new Intent(ResumeWorkInfoActivity.this, UserInfoEditActivity.class);
			intent.putExtra("userinfoEditType", 136);
			intent.putExtra("userinfoEditText", tv_post.getText().toString());
			// An empty id is sent when there is no bean yet. The editor's returned
			// "userinfoEditId" is then used to create the bean.
			intent.putExtra("userinfoEditId", workBean==null?"":workBean.getId());
			// The same number is the edit type and the request code matched in onActivityResult,
			// and the same holds for 135 and 137 below.
			startActivityForResult(intent, 136);
			break;
		case R.id.ll_company:
			intent = new Intent(ResumeWorkInfoActivity.this, UserInfoEditActivity.class);
			intent.putExtra("userinfoEditType", 135);
			intent.putExtra("userinfoEditText", tv_company.getText().toString());
			intent.putExtra("userinfoEditId", workBean==null?"":workBean.getId());
			startActivityForResult(intent, 135);
			break;
		case R.id.ll_start_date:
			DatePickerDialog dateStartDialog = new DatePickerDialog(ResumeWorkInfoActivity.this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker arg0, int year,int month, int day) {
					String date=year+"-"+((month+1<10)?("0"+(month+1)):(month+1))+"-"+((day<10)?("0"+day):day);
					curDate=date;
					// The start date view is not updated here, only after the server confirms in
					// httpResult.
					editResumeStartDate(date);
					DialogUtils.getInstance().show(ResumeWorkInfoActivity.this);
				}
			}, 2016, 0, 1);
			DatePicker startDatePicker=dateStartDialog.getDatePicker();
			String endDate=tv_end_date.getText().toString();
			// The start picker goes no later than the chosen end date, parsed as midnight, e.g.
			// "2016-06-30" becomes "2016-06-30 00:00:00". With no end date it goes no later than
			// now.
			if(!Tools.isNull(endDate)){
				long end=Tools.dateStringToLong(endDate.trim()+" 00:00:00", "yyyy-MM-dd HH:mm:ss");
				startDatePicker.setMaxDate(end);
			}else{
				startDatePicker.setMaxDate(System.currentTimeMillis());
			}
			dateStartDialog.show();
			break;
		case R.id.ll_end_date:
			DatePickerDialog endDateDialog = new DatePickerDialog(ResumeWorkInfoActivity.this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker arg0, int year,int month, int day) {
					String date=year+"-"+((month+1<10)?("0"+(month+1)):(month+1))+"-"+((day<10)?("0"+day):day);
					curDate=date;
					editResumeEndDate(date);
					DialogUtils.getInstance().show(ResumeWorkInfoActivity.this);
				}
			}, 2016, 0, 1);
			DatePicker endDatePicker=endDateDialog.getDatePicker();
			String startDate=tv_start_date.getText().toString();
			if(!Tools.isNull(startDate)){
				long start=Tools.dateStringToLong(startDate.trim()+" 00:00:00", "yyyy-MM-dd HH:mm:ss");
				// The end picker goes no earlier than the start date, and in every case no later
				// than today.
				endDatePicker.setMinDate(start);
			}
			endDatePicker.setMaxDate(System.currentTimeMillis());// 设置最大日期
			endDateDialog.show();
			break;
		case R.id.ll_desc:
			intent = new Intent(ResumeWorkInfoActivity.this, ResumeIntroductionInfoActivity.class);
			intent.putExtra("userinfoEditType", 137);
			intent.putExtra("userinfoEditText", tv_desc.getText().toString());
			intent.putExtra("userinfoEditId", workBean==null?"":workBean.getId());
			// A length limit of 1600 goes to the description editor.
			intent.putExtra("maxLength", 1600);
			startActivityForResult(intent, 137);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			// A new result intent is built on each OK return, so the last one set before finishing
			// is what the caller receives.
			Intent data=new Intent();
			switch (requestCode) {
			case 135:
				String company = intent.getStringExtra("userinfoEdit");
				tv_company.setText(company);
				// With no bean yet, one is created using the id the editor returned.
				if (workBean == null) {
					workBean = new ResumeWorkBean();
					workBean.setId(intent.getStringExtra("userinfoEditId"));
				}
				workBean.setCompany(company);
				break;
			case 136:
				String post = intent.getStringExtra("userinfoEdit");
				tv_post.setText(post);
				if (workBean == null) {
					workBean = new ResumeWorkBean();
					workBean.setId(intent.getStringExtra("userinfoEditId"));
				}
				workBean.setPosition(post);
				break;
			case 137:
				String desc = intent.getStringExtra("userinfoEdit");
				tv_desc.setText(desc);
				if (workBean == null) {
					workBean = new ResumeWorkBean();
					workBean.setId(intent.getStringExtra("userinfoEditId"));
				}
				workBean.setDescription(desc);
				break;
			default:
				break;
			}
			// Even an unmatched request code puts the current bean, possibly null, into the
			// result.
			data.putExtra("resumeWorkInfo", workBean);
			setResult(RESULT_OK, data);
		}
	}
	
	
	ResumeWorkBean workBean;
	/**
	 * 修改实践经历开始时间
	 * 
	 * @param date
	 */
	private void editResumeStartDate(String date) {
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("startTime", date+" 00:00:00");
			// With no bean, the object carries only startTime, and the id comes back as
			// data.workId, read in httpResult.
			if (workBean != null) {
				jsonObject.put("id", workBean.getId());
			}
			jsonArray.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// The one-element array is sent as a string value under "resumeWorkDtoList".
		params.put("resumeWorkDtoList", jsonArray.toString());
		params.put("resumeId", App.app.getUser_2().getResumeId());
		InternetConfig config = new InternetConfig();
		// Key 0 sends the response to the start-date branch of httpResult, and editResumeEndDate
		// uses 1.
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/resume/createResume", params, config,this);
	}
	/**
	 * 修改实践经历结束时间
	 * 
	 * @param date
	 */
	private void editResumeEndDate(String date) {
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		try {
			// Same request as editResumeStartDate, but it sets endTime and uses key 1.
			jsonObject.put("endTime", date+" 00:00:00");
			if (workBean != null) {
				jsonObject.put("id", workBean.getId());
			}
			jsonArray.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("resumeWorkDtoList", jsonArray.toString());
		params.put("resumeId", App.app.getUser_2().getResumeId());
		InternetConfig config = new InternetConfig();
		config.setKey(1);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/resume/createResume", params, config,this);
	}

	@InjectHttp
	private void httpResult(ResponseEntity entry) {
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		// Each response ends any pull-to-refresh header or footer state.
		PullToRefreshManager.getInstance().onHeaderRefreshComplete();
		PullToRefreshManager.getInstance().onFooterRefreshComplete();
		if (entry.getStatus() == 0) {
			String jsonString = entry.getContentAsString();
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");
				if ("0000".equals(status)) {
					Intent data;
					switch (entry.getKey()) {
					case 0://修改时间，开始时间
						JSONObject dataObj = jsonObj.optJSONObject("data");
						// A missing "data" object gives an empty workId, so no bean is created
						// from it.
						String workId = dataObj == null ? "" : dataObj.optString("workId");
						if (workBean == null && !Tools.isNull(workId)) {
							workBean = new ResumeWorkBean();
							workBean.setId(workId);
						}
						// With neither an existing bean nor a returned workId, nothing is updated
						// and the date view keeps its old text.
						if (workBean == null) {
							break;
						}
						// curDate holds the date without the time part, so the view and the bean
						// get "yyyy-MM-dd".
						workBean.setStartTime(curDate);
						tv_start_date.setText(curDate);
						data=new Intent();
						data.putExtra("resumeWorkInfo", workBean);
						setResult(RESULT_OK, data);
						break;
					case 1://修改时间，结束时间
						JSONObject dataObj2 = jsonObj.optJSONObject("data");
						// Same handling as case 0, applied to the end date.
						String workId2 = dataObj2 == null ? "" : dataObj2.optString("workId");
						if (workBean == null && !Tools.isNull(workId2)) {
							workBean = new ResumeWorkBean();
							workBean.setId(workId2);
						}
						if (workBean == null) {
							break;
						}
						workBean.setEndTime(curDate);
						tv_end_date.setText(curDate);
						data=new Intent();
						data.putExtra("resumeWorkInfo", workBean);
						setResult(RESULT_OK, data);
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
