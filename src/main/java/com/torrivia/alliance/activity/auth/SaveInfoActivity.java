/*
 * Collects and confirms a user's profile: college, department, major, name, sex and birthday. The
 * three study choices arrive as intent extras and may be changed through picker screens. Name and
 * sex come back from editor screens, and the birthday comes from a date dialog. On start it loads
 * the current profile over HTTP, with request key 1. The save button posts everything with key 0.
 * Both answers come back through httpResult, which tells them apart by that key. After each
 * change, refreshBtn decides whether saving is allowed.
 */
package com.torrivia.alliance.activity.auth;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.util.Handler_Json;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.bean.UserInfoBean;
import com.torrivia.alliance.activity.user.UniversityBean;
import com.torrivia.alliance.activity.user.UserBean;
import com.torrivia.alliance.activity.user.UserInfoEditActivity;
import com.torrivia.alliance.activity.user.UserSexEditActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.app.AppManager;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_save_info)
public class SaveInfoActivity extends BaseActivity {
	@InjectView
	TextView tv_college, tv_department, tv_major, tv_name, tv_sex, tv_birthday;
	@InjectView
	Button btn_save;
	/**
	 * The three selections form a chain: a department is picked within the chosen college, and a
	 * major within the chosen department. Null means nothing is chosen at that level.
	 */
	CollegeBean collegeInfo;
	CollegeBean departmentInfo;
	CollegeBean majorInfo;

	@InjectInit
	private void init() {
		showTopTitle("确认信息");
		// Missing extras leave the fields null, and the matching text views show an empty string.
		collegeInfo = (CollegeBean) getIntent().getSerializableExtra(
				"collegeInfo");
		departmentInfo = (CollegeBean) getIntent().getSerializableExtra(
				"DepartmentInfo");
		majorInfo = (CollegeBean) getIntent().getSerializableExtra("majorInfo");
		tv_college.setText(collegeInfo == null ? "" : collegeInfo.getValue());
		tv_department.setText(departmentInfo == null ? "" : departmentInfo
				.getValue());
		tv_major.setText(majorInfo == null ? "" : majorInfo.getValue());
		// Only name, sex and birthday are filled from the server. The loading dialog shown next is
		// dismissed in httpResult.
		getUserInfo();
		DialogUtils.getInstance().show(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled edits are ignored, so the previous values and button state stay as they were.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 102:
				// The sex editor returns a UniversityBean whose college name field carries the
				// chosen sex label, and that label is shown as the sex.
				UniversityBean rowBean = (UniversityBean) data
						.getSerializableExtra("userinfoEdit");
				tv_sex.setText(rowBean.getCollegeName());
				break;
			case 104:
				tv_name.setText(data.getStringExtra("userinfoEdit"));
				break;
			case 106:
				// A new college makes the old department and major invalid, since they belonged to
				// the old college, so both are cleared.
				collegeInfo = (CollegeBean) data
						.getSerializableExtra("collegeInfo");
				tv_college.setText(collegeInfo.getValue());
				departmentInfo = null;
				majorInfo = null;
				tv_department.setText("");
				tv_major.setText("");
				break;
			case 107:
				// A new department invalidates only the major beneath it.
				departmentInfo = (CollegeBean) data
						.getSerializableExtra("DepartmentInfo");
				tv_department.setText(departmentInfo.getValue());
				majorInfo = null;
				tv_major.setText("");
				break;
			case 119:
				majorInfo = (CollegeBean) data
						.getSerializableExtra("majorInfo");
				tv_major.setText(majorInfo.getValue());
				break;
			default:
				break;
			}
			// Runs after every accepted result, so clearing department or major disables saving
			// again.
			refreshBtn();
		}

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_sex:
			// The shown label is turned into the id form the editor expects: "女" gives "0", "男"
			// gives "1", and anything else gives "".
			String sex = tv_sex.getText().toString();
			Intent intent = new Intent(this, UserSexEditActivity.class);
			intent.putExtra("userinfoEditAuth", true);
			intent.putExtra("userinfoEditType", 102);
			intent.putExtra("userinfoEditId",
					"女".equals(sex) ? "0" : "男".equals(sex) ? "1" : "");
			startActivityForResult(intent, 102);
			break;
		case R.id.ll_birthday:
			// The dialog opens at 1 January 2000, because DatePickerDialog months are zero-based
			// and 0 is January.
			DatePickerDialog dateDialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int month, int day) {
							// Pads month and day to two digits. For example, year 2003, month 4
							// and day 7 become "2003.05.07", with the month raised by one from its
							// zero-based value.
							String date = new StringBuilder().append(year)
									.append(".")
									.append((month + 1 < 10) ? "0"
											+ (month + 1) : (month + 1))
									.append(".")
									.append((day < 10) ? "0" + day : day)
									.toString();
							tv_birthday.setText(date);
							refreshBtn();
						}
					}, 2000, 0, 1);
			DatePicker datePicker = dateDialog.getDatePicker();

			// Setting the maximum date to now keeps a birthday from lying in the future.
			datePicker.setMaxDate(System.currentTimeMillis());
			dateDialog.show();
			break;
		case R.id.ll_name:
			intent = new Intent(this, UserInfoEditActivity.class);
			intent.putExtra("userinfoEditAuth", true);
			intent.putExtra("userinfoEditType", 104);
			intent.putExtra("userinfoEditText", tv_name.getText().toString());
			startActivityForResult(intent, 104);
			break;
		case R.id.ll_college:
			intent = new Intent(this, MyCollegeActivity.class);
			intent.putExtra("collegeId",
					collegeInfo == null ? "" : collegeInfo.getId());
			startActivityForResult(intent, 106);
			break;
		case R.id.ll_department:
			// A department list needs a college id, so the picker is not opened until a college is
			// chosen.
			if (collegeInfo == null) {
				ToastUtil.showToast("请先选择学校");
				break;
			}
			intent = new Intent(this, MyDepartmentActivity.class);
			intent.putExtra("DepartmentId",
					departmentInfo == null ? "" : departmentInfo.getId());
			intent.putExtra("collegeId", collegeInfo.getId());
			startActivityForResult(intent, 107);
			break;
		case R.id.ll_major:
			// Likewise, majors are looked up by department id.
			if (departmentInfo == null) {
				ToastUtil.showToast("请先选择院系");
				break;
			}
			intent = new Intent(this, MyMajorActivity.class);
			intent.putExtra("majorId",
					majorInfo == null ? "" : majorInfo.getId());
			intent.putExtra("DepartmentId", departmentInfo.getId());
			startActivityForResult(intent, 119);
			break;
		case R.id.btn_save:
			saveUserInfo();
			DialogUtils.getInstance().show(SaveInfoActivity.this);
			break;
		default:
			break;
		}
	}

	/**
	 * Saving is enabled only when college, department, major and name all have text. Sex and
	 * birthday may be empty.
	 */
	private void refreshBtn() {
		String collegeName = tv_college.getText().toString();
		String departmentName = tv_department.getText().toString();
		String majorName = tv_major.getText().toString();
		String name = tv_name.getText().toString();
		if (Tools.isNull(collegeName) || Tools.isNull(departmentName)
				|| Tools.isNull(majorName) || Tools.isNull(name)) {
			btn_save.setBackgroundResource(R.drawable.gray_round_corner_solid_bg);
			btn_save.setEnabled(false);
		} else {
			btn_save.setBackgroundResource(R.drawable.red_round_corner_solid_bg);
			btn_save.setEnabled(true);
		}
	}

	// 修改用户信息
	private void saveUserInfo() {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("name", tv_name.getText().toString());
		// Turns the sex label back into "0", "1" or "", the same mapping used when opening the sex
		// editor.
		params.put("sex", "女".equals(tv_sex.getText().toString()) ? "0" : "男"
				.equals(tv_sex.getText().toString()) ? "1" : "");
		params.put("birthday", tv_birthday.getText().toString());
		params.put("collegeId", collegeInfo.getId());
		params.put("department", departmentInfo.getId());
		params.put("majorId", majorInfo.getId());
		params.put("userId", App.app.getUser_2().getUserId());
		InternetConfig config = new InternetConfig();
		// Key 0 sends the update reply to the save branch of httpResult.
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/user/updateUserInfo", params, config, this);
	}

	// 获取用户信息
	private void getUserInfo() {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", App.app.getUser_2().getUserId());
		InternetConfig config = new InternetConfig();
		// Key 1 sends the profile reply to the loading branch of httpResult.
		config.setKey(1);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/user/getUserInfo", params, config, this);
	}

	@InjectHttp
	private void httpResult(ResponseEntity entry) {
		// Dismissed first for either request, since both show the same loading dialog.
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		// Status 0 means the HTTP exchange succeeded. The body's "code" must also be "0000", or
		// the server's "message" is shown instead.
		if (entry.getStatus() == 0) {
			String jsonString = entry.getContentAsString();
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");
				if ("0000".equals(status)) {
					switch (entry.getKey()) {
					case 0:
						// Updates the locally cached user with the values just sent and stores it
						// back in the App, so other screens see the new college.
						UserInfoBean user = App.app.getUser_2();
						user.setSex((String) entry.getParams().get("sex"));
						user.setCollegeId((String) entry.getParams().get(
								"collegeId"));
						user.setCollegeName(collegeInfo.getValue());
						App.app.setUser(user);
						// Closes the selection screens that led here and returns RESULT_OK to the
						// caller.
						AppManager.getAppManager().finishActivity(
								ChooseMajorActivity.class);
						AppManager.getAppManager().finishActivity(
								ChooseDepartmentActivity.class);
						AppManager.getAppManager().finishActivity(
								ChooseCollegeActivity.class);
						setResult(Activity.RESULT_OK);
						finish();
						break;
					case 1:
						Class<UserBean> c = UserBean.class;
						JSONObject obj = jsonObj.optJSONObject("data");
						// The "data" object is mapped onto UserBean. The server's "0" and "1" sex
						// codes are shown as their labels, and any other code gives an empty
						// label.
						UserBean userBean = (UserBean) Handler_Json.JsonToBean(c, obj.toString());
						tv_sex.setText("0".equals(userBean.getSex()) ? "女"
								: "1".equals(userBean.getSex()) ? "男" : "");
						tv_name.setText(userBean.getName());
						tv_birthday.setText(userBean.getBirthday());
						break;

					default:
						break;
					}
				} else {
					ToastUtil.showToast(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// A non-zero status means a transport failure, reported with a generic error message.
			ToastUtil.showToast(R.string.request_err);
		}
	}

}
