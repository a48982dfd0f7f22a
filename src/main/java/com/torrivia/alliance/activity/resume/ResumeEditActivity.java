/*
 * Android screen for creating or editing a résumé. It holds six top-level fields plus two lists of
 * rows, education and work, each kept at five rows or fewer. On start, an empty resumeId means a
 * new résumé and one blank row per list; otherwise the details are requested and httpResult fills
 * the form from the reply. Saving checks the inputs, turns each row list into a JSON array and
 * posts everything to the create or the modify endpoint. Both requests come back to httpResult,
 * which tells them apart by the config key (0 for details, 1 for save) and closes the loading
 * dialog each time.
 */
package com.torrivia.alliance.activity.resume;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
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

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简历编辑
 * 
 */
@InjectLayer(value = R.layout.act_resume_edit, parent = R.id.fl_contain)
public class ResumeEditActivity extends BaseActivity {
	/**
	 * The six top-level inputs are read when saving and filled from the detail reply.
	 */
	@InjectView
	EditText et_resume_name;// 简历名称
	@InjectView
	EditText et_job_natrue;// 工作性质
	@InjectView
	EditText et_job_address;// 工作地点
	@InjectView
	EditText et_position;// 职位
	@InjectView
	EditText et_industry;// 行业
	@InjectView
	EditText et_payroll;// 期望薪酬

	/**
	 * Each child is one inflated education row. New rows go in at index 0, insertEduView caps the
	 * count at five, and getEduData reads the children in order.
	 */
	@InjectView
	LinearLayout ll_edu;
	@InjectView
	LinearLayout ll_work;

	/**
	 * Null or empty means create mode. The value picks the start-up path and the save endpoint,
	 * and in edit mode it is sent as "resumeId".
	 */
	private String resumeId;// 简历id

	/**
	 * 初始化
	 */
	@InjectInit
	private void init() {
		showTopTitle("我的简历");
		showRightText("保存");
		resumeId = getIntent().getStringExtra("resumeId");
		// In create mode each list starts with one blank row. In edit mode the rows come only from
		// the server reply, so adding blank rows here as well would leave an extra row.
		if (TextUtils.isEmpty(resumeId)) {
			insertEduView(null);
			insertWorkView(null);
		} else {
			getResumeDetail();
			// The loading dialog is dismissed in httpResult, whatever the reply.
			DialogUtils.getInstance().show(this);
		}
	}

	/**
	 * 监听点击事件
	 */
	@Override
	public void onClick(View v) {
		// Each add button inserts one empty row. The five-row limit is checked inside the insert
		// methods, so this code does no counting.
		switch (v.getId()) {
		case R.id.iv_edu_insert:
			insertEduView(null);
			break;
		case R.id.iv_work_insert:
			insertWorkView(null);
			break;
		}
	}

	/**
	 * 标题栏右边点击
	 * 
	 * @param v
	 */
	@InjectMethod(@InjectListener(ids = R.id.tv_right_btn, listeners = { OnClick.class }))
	public void rightClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right_btn:
			String resume_name = et_resume_name.getText().toString().trim();// 简历名称
			String job_natrue = et_job_natrue.getText().toString().trim();// 工作性质
			String job_address = et_job_address.getText().toString();// 工作地点
			String position = et_position.getText().toString().trim();// 职位
			String industry = et_industry.getText().toString().trim();// 行业
			String payroll = et_payroll.getText().toString().trim();// 期望薪酬
			
			// The résumé name is the only top-level field that must be filled.
			if (TextUtils.isEmpty(resume_name)) {
				ToastUtil.showToast("请输入简历名称");
				return;
			}
			// A null result means a row failed its check and a toast has already been shown, so
			// saving stops with no request. Work rows are checked only after the education rows
			// pass, so the user sees one message at a time.
			JSONArray eduArray = getEduData();
			if (eduArray == null) {
				return;
			}
			JSONArray workArray = getWorkData();
			if (workArray == null) {
				return;
			}

			// Both row arrays are sent as JSON text strings inside the flat parameter map.
			LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
			param.put("userId", App.app.getUser_2().getUserId());
			param.put("resumeName", resume_name);
			param.put("jobNatrue", job_natrue);
			param.put("workplace", job_address);
			param.put("position", position);
			param.put("industry", industry);
			param.put("expectedRemuneration", payroll);
			param.put("resumeEduDtoList", eduArray.toString());
			param.put("resumeWorkDtoList", workArray.toString());

			// Both save requests use config key 1, so a successful reply to either one closes the
			// screen.
			if (TextUtils.isEmpty(resumeId)) {
				insertResume(param);
			} else {
				editResume(param);
			}
			DialogUtils.getInstance().show(this);
			break;
		}
	}

	/**
	 * 获取教育背景数据
	 * 
	 * @return
	 */
	private JSONArray getEduData() {
		JSONArray jsonArray = new JSONArray();
		// Children are read in layout order. Since rows are added at index 0, the row added last
		// comes first in the array.
		for (int i = 0; i < ll_edu.getChildCount(); i++) {
			View item = ll_edu.getChildAt(i);
			EditText et_college = (EditText) item.findViewById(R.id.et_college);
			EditText et_major = (EditText) item.findViewById(R.id.et_major);
			EditText et_degree = (EditText) item.findViewById(R.id.et_degree);
			TextView tv_begin_date = (TextView) item
					.findViewById(R.id.tv_begin_date);
			TextView tv_end_date = (TextView) item
					.findViewById(R.id.tv_end_date);

			String college = et_college.getText().toString().trim();
			String major = et_major.getText().toString().trim();
			String degree = et_degree.getText().toString().trim();
			String begin_date = tv_begin_date.getText().toString().trim();
			String end_date = tv_end_date.getText().toString().trim();

			// A row with every field blank is skipped without a message, so a leftover empty row
			// does not block saving. If every row is blank, the result is an empty array.
			if (TextUtils.isEmpty(college) && TextUtils.isEmpty(major)
					&& TextUtils.isEmpty(degree)
					&& TextUtils.isEmpty(begin_date)
					&& TextUtils.isEmpty(end_date)) {
				continue;
			}
			// A row with any field filled needs a school name, a start date and an end date; major
			// and degree may stay empty. The first failing row returns null, and the rows already
			// built are dropped.
			if (TextUtils.isEmpty(college)) {
				ToastUtil.showToast("请输入学校名称");
				return null;
			}

			if (TextUtils.isEmpty(begin_date)) {
				ToastUtil.showToast("请选择教育背景开始时间");
				return null;
			}

			if (TextUtils.isEmpty(end_date)) {
				ToastUtil.showToast("请选择教育背景结束时间");
				return null;
			}

			JSONObject object = new JSONObject();
			try {
				object.put("college", college);
				object.put("major", major);
				object.put("degree", degree);
				// The picker writes dates such as 2015-03-07, which are sent as "2015-03-07
				// 00:00:00".
				object.put("startTime",
						TextUtils.isEmpty(begin_date) ? "" : (begin_date
								+ " 00:00:00"));
				object.put("endTime",
						TextUtils.isEmpty(end_date) ? "" : (end_date
								+ " 00:00:00"));
				jsonArray.put(object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArray;
	}

	/**
	 * 获取工作经历数据
	 * 
	 * @return
	 */
	private JSONArray getWorkData() {
		JSONArray jsonArray = new JSONArray();
		for (int i = 0; i < ll_work.getChildCount(); i++) {
			View item = ll_work.getChildAt(i);
			EditText et_company = (EditText) item
					.findViewById(R.id.et_company);
			EditText et_industry = (EditText) item
					.findViewById(R.id.et_industry);
			EditText et_position = (EditText) item
					.findViewById(R.id.et_position);
			EditText et_payroll = (EditText) item
					.findViewById(R.id.et_payroll);
			EditText et_desc = (EditText) item.findViewById(R.id.et_desc);
			TextView tv_begin_date = (TextView) item
					.findViewById(R.id.tv_begin_date);
			TextView tv_end_date = (TextView) item
					.findViewById(R.id.tv_end_date);

			String company = et_company.getText().toString().trim();
			String industry = et_industry.getText().toString().trim();
			String position = et_position.getText().toString().trim();
			String payroll = et_payroll.getText().toString().trim();
			String desc = et_desc.getText().toString().trim();
			String begin_date = tv_begin_date.getText().toString().trim();
			String end_date = tv_end_date.getText().toString().trim();

			// A work row is skipped only when all seven of its fields are blank. Otherwise it
			// needs a company, a start date and an end date.
			if (TextUtils.isEmpty(company) && TextUtils.isEmpty(industry)
					&& TextUtils.isEmpty(position)
					&& TextUtils.isEmpty(payroll) && TextUtils.isEmpty(desc)
					&& TextUtils.isEmpty(begin_date)
					&& TextUtils.isEmpty(end_date)) {
				continue;
			}

			if (TextUtils.isEmpty(company)) {
				ToastUtil.showToast("请输入公司名称");
				return null;
			}

			if (TextUtils.isEmpty(begin_date)) {
				ToastUtil.showToast("请选择工作经历开始时间");
				return null;
			}

			if (TextUtils.isEmpty(end_date)) {
				ToastUtil.showToast("请选择工作经历结束时间");
				return null;
			}

			JSONObject object = new JSONObject();
			try {
				object.put("company", company);
				object.put("position", position);
				object.put("industry", industry);
				// Salary goes out as "compensation" and the description as "description", the same
				// keys insertWorkView reads when it fills a row.
				object.put("compensation", payroll);
				object.put("description", desc);
				object.put("startTime",
						TextUtils.isEmpty(begin_date) ? "" : (begin_date
								+ " 00:00:00"));
				object.put("endTime",
						TextUtils.isEmpty(end_date) ? "" : (end_date
								+ " 00:00:00"));
				jsonArray.put(object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArray;
	}

	/**
	 * 添加一条教育经历
	 * 
	 * @param obj
	 */
	private void insertEduView(JSONObject obj) {
		// The limit is checked before inflating, so a sixth tap only shows a toast.
		if (ll_edu.getChildCount() >= 5) {
			ToastUtil.showToast("最多可以添加5条教育经历");
			return;
		}
		final View eduView = getLayoutInflater().inflate(
				R.layout.v_resume_edu_insert, null);
		View v_line = eduView.findViewById(R.id.v_line);
		final EditText et_college = (EditText) eduView
				.findViewById(R.id.et_college);
		final EditText et_major = (EditText) eduView
				.findViewById(R.id.et_major);
		final EditText et_degree = (EditText) eduView
				.findViewById(R.id.et_degree);
		final TextView tv_begin_date = (TextView) eduView
				.findViewById(R.id.tv_begin_date);
		final TextView tv_end_date = (TextView) eduView
				.findViewById(R.id.tv_end_date);
		ImageView iv_delete = (ImageView) eduView.findViewById(R.id.iv_delete);

		// Only the first row added to an empty list hides its v_line. Later rows go in above it,
		// so that first row ends up at the bottom.
		if (ll_edu.getChildCount() == 0) {
			v_line.setVisibility(View.INVISIBLE);
		}

		// optString gives an empty string for a missing key, so absent fields leave the inputs
		// empty.
		if (obj != null) {// 更新时把已有的数据填入
			et_college.setText(obj.optString("college"));
			et_major.setText(obj.optString("major"));
			et_degree.setText(obj.optString("degree"));
			tv_begin_date.setText(obj.optString("startTime"));
			tv_end_date.setText(obj.optString("endTime"));
		}
		tv_begin_date.setOnClickListener(new View.OnClickListener() {// 选择开始时间

					@Override
					public void onClick(View v) {
						// The picker always opens at 1 January 2000, because months are 0-based,
						// whatever date the field already shows.
						new DatePickerDialog(ResumeEditActivity.this,
								new DatePickerDialog.OnDateSetListener() {

									@Override
									public void onDateSet(DatePicker view,
											int year, int monthOfYear,
											int dayOfMonth) {
										// The month is 0-based, so 1 is added, and month and day
										// are padded to two digits. For example, year 2015,
										// monthOfYear 2 and dayOfMonth 7 give "2015-03-07".
										String day = year
												+ "-"
												+ ((monthOfYear + 1) < 10 ? "0"
														+ (monthOfYear + 1)
														: (monthOfYear + 1))
												+ "-"
												+ (dayOfMonth < 10 ? "0"
														+ dayOfMonth
														: dayOfMonth);
										tv_begin_date.setText(day);
									}

								}, 2000, 0, 1).show();
					}
				});

		tv_end_date.setOnClickListener(new View.OnClickListener() {// 选择结束时间

					@Override
					public void onClick(View v) {
						new DatePickerDialog(ResumeEditActivity.this,
								new DatePickerDialog.OnDateSetListener() {

									@Override
									public void onDateSet(DatePicker view,
											int year, int monthOfYear,
											int dayOfMonth) {
										String day = year
												+ "-"
												+ ((monthOfYear + 1) < 10 ? "0"
														+ (monthOfYear + 1)
														: (monthOfYear + 1))
												+ "-"
												+ (dayOfMonth < 10 ? "0"
														+ dayOfMonth
														: dayOfMonth);
										tv_end_date.setText(day);
									}

								}, 2000, 0, 1).show();
					}
				});

		iv_delete.setOnClickListener(new View.OnClickListener() {// 删除教育经历

					@Override
					public void onClick(View v) {
						// The final eduView captured here lets each delete button remove only its
						// own row. If the list becomes empty, the next row added hides its line
						// again.
						ll_edu.removeView(eduView);
					}
				});

		// Index 0 puts the newest row at the top of the list.
		ll_edu.addView(eduView, 0);
	}

	/**
	 * 添加一条工作经历
	 * 
	 * @param obj
	 */
	private void insertWorkView(JSONObject obj) {
		// Same five-row limit as the education list, checked before inflating.
		if (ll_work.getChildCount() >= 5) {
			ToastUtil.showToast("最多可以添加5条工作经历");
			return;
		}
		final View workView = getLayoutInflater().inflate(
				R.layout.v_resume_work_insert, null);
		View v_line = workView.findViewById(R.id.v_line);
		final EditText et_company = (EditText) workView
				.findViewById(R.id.et_company);
		final EditText et_industry = (EditText) workView
				.findViewById(R.id.et_industry);
		final EditText et_position = (EditText) workView
				.findViewById(R.id.et_position);
		final EditText et_payroll = (EditText) workView
				.findViewById(R.id.et_payroll);
		final EditText et_desc = (EditText) workView.findViewById(R.id.et_desc);
		final TextView tv_begin_date = (TextView) workView
				.findViewById(R.id.tv_begin_date);
		final TextView tv_end_date = (TextView) workView
				.findViewById(R.id.tv_end_date);
		ImageView iv_delete = (ImageView) workView.findViewById(R.id.iv_delete);

		// As with education, only the row added to an empty list hides v_line, and it ends up at
		// the bottom.
		if (ll_work.getChildCount() == 0) {
			v_line.setVisibility(View.INVISIBLE);
		}

		// Keys match the ones getWorkData sends, so a saved row reloads into the same inputs.
		if (obj != null) {// 更新时把已有的数据填入
			et_company.setText(obj.optString("company"));
			et_industry.setText(obj.optString("industry"));
			et_position.setText(obj.optString("position"));
			et_payroll.setText(obj.optString("compensation"));
			et_desc.setText(obj.optString("description"));
			tv_begin_date.setText(obj.optString("startTime"));
			tv_end_date.setText(obj.optString("endTime"));
		}

		tv_begin_date.setOnClickListener(new View.OnClickListener() {// 选择开始时间

					@Override
					public void onClick(View v) {
						// The picker opens at 1 January 2000 every time.
						new DatePickerDialog(ResumeEditActivity.this,
								new DatePickerDialog.OnDateSetListener() {

									@Override
									public void onDateSet(DatePicker view,
											int year, int monthOfYear,
											int dayOfMonth) {
										// Same zero-padded yyyy-MM-dd format as the education
										// pickers, for example "2015-03-07".
										String day = year
												+ "-"
												+ ((monthOfYear + 1) < 10 ? "0"
														+ (monthOfYear + 1)
														: (monthOfYear + 1))
												+ "-"
												+ (dayOfMonth < 10 ? "0"
														+ dayOfMonth
														: dayOfMonth);
										tv_begin_date.setText(day);
									}

								}, 2000, 0, 1).show();
					}
				});

		tv_end_date.setOnClickListener(new View.OnClickListener() {// 选择结束时间

					@Override
					public void onClick(View v) {
						new DatePickerDialog(ResumeEditActivity.this,
								new DatePickerDialog.OnDateSetListener() {

									@Override
									public void onDateSet(DatePicker view,
											int year, int monthOfYear,
											int dayOfMonth) {
										String day = year
												+ "-"
												+ ((monthOfYear + 1) < 10 ? "0"
														+ (monthOfYear + 1)
														: (monthOfYear + 1))
												+ "-"
												+ (dayOfMonth < 10 ? "0"
														+ dayOfMonth
														: dayOfMonth);
										tv_end_date.setText(day);
									}

								}, 2000, 0, 1).show();
					}
				});

		iv_delete.setOnClickListener(new View.OnClickListener() {// 删除工作经历

					@Override
					public void onClick(View v) {
						// Removes only the row this button belongs to.
						ll_work.removeView(workView);
					}
				});

		// The newest work row goes on top, like the education rows.
		ll_work.addView(workView, 0);
	}

	/**
	 * 获取简历详情
	 */
	private void getResumeDetail() {
		String url = "http://203.0.113.10:8090/superURest/rest/resume/getResumeDetail";
		LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
		// Only the résumé id is sent; the reply holds the full form and both row arrays.
		param.put("id", resumeId);

		InternetConfig config = new InternetConfig();
		// Key 0 comes back as entry.getKey() in httpResult and selects the branch that fills the
		// form.
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax(url, param, config, this);
	}

	/**
	 * 创建简历
	 */
	private void insertResume(LinkedHashMap<String, String> param) {
		String url = "http://203.0.113.10:8090/superURest/rest/resume/createResume";
		InternetConfig config = new InternetConfig();
		// Key 1 marks a save, so httpResult finishes the screen when it succeeds.
		config.setKey(1);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax(url, param, config, this);
	}

	/**
	 * 更新简历
	 */
	private void editResume(LinkedHashMap<String, String> param) {
		String url = "http://203.0.113.10:8090/superURest/rest/resume/modifyResume";
		// Adds the id to the map that rightClick built, so the modify request carries every create
		// field plus "resumeId".
		param.put("resumeId", resumeId);// 简历id
		InternetConfig config = new InternetConfig();
		config.setKey(1);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax(url, param, config, this);
	}

	/**
	 * 返回数据
	 * 
	 * @param entry
	 */
	@InjectHttp
	private void httpResult(ResponseEntity entry) {
		// Dismissed first so the dialog closes on success, on server error and on a failed request
		// alike.
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		// Status 0 here means the request itself went through. The body's "code" then decides:
		// "0000" is success, and any other code shows the server's "message".
		if (entry.getStatus() == 0) {
			String result = entry.getContentAsString();
			try {
				JSONObject object = new JSONObject(result);
				String status = object.optString("code");
				String msg = object.optString("message");
				if ("0000".equals(status)) {// 成功
					switch (entry.getKey()) {
					case 0:
						JSONObject obj = object.optJSONObject("data");
						String resume_name = obj.optString("resumeName");// 简历名称
						String job_natrue = obj.optString("jobNatrue");// 工作性质
						String workplace = obj.optString("workplace");// 工作地点
						String position = obj.optString("position");// 职位
						String industry = obj.optString("industry");// 行业
						String expectedRemuneration = obj
								.optString("expectedRemuneration");// 期望薪酬
						JSONArray resumeEduDtoList = obj
								.optJSONArray("resumeEduDtoList");// 教育经历
						JSONArray resumeWorkDtoList = obj
								.optJSONArray("resumeWorkDtoList");// 工作经历

						et_resume_name.setText(resume_name);
						et_job_natrue.setText(job_natrue);
						et_job_address.setText(workplace);
						et_position.setText(position);
						et_industry.setText(industry);
						et_payroll.setText(expectedRemuneration);

						int i = 0;
						// Rows are inserted from the end of the array because each insert goes to
						// index 0, which keeps the server order on screen: [A,B,C] is inserted C,
						// B, A and shows A, B, C. With seven entries, indices 6 to 2 fill the five
						// slots, and entries 1 and 0 only bring up the limit toast.
						for (i = resumeEduDtoList.length() - 1; i >= 0; i--) {
							JSONObject eduObj = resumeEduDtoList
									.optJSONObject(i);
							insertEduView(eduObj);
						}
						// An empty list gets one blank row, the same as in create mode.
						if (resumeEduDtoList.length() == 0) {
							insertEduView(null);
						}

						// Reversed for the same reason as the education rows. With more than five
						// entries, the earliest ones in the array are the ones dropped.
						for (i = resumeWorkDtoList.length() - 1; i >= 0; i--) {
							JSONObject workObj = resumeWorkDtoList
									.optJSONObject(i);
							insertWorkView(workObj);
						}

						if (resumeWorkDtoList.length() == 0) {
							insertWorkView(null);
						}
						break;
					case 1:
						// Tells the calling screen the save worked, then closes this one.
						setResult(RESULT_OK);
						finish();
						break;
					}
				} else {
					ToastUtil.showToast(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A body that is not valid JSON shows the same generic error as a failed request.
				ToastUtil.showToast(R.string.request_err);
			}
		} else {
			ToastUtil.showToast(R.string.request_err);
		}
	}
}
