/*
 * Searches by keyword for colleges, departments, majors, organizations or leagues and returns the
 * tapped result to the caller. The caller picks the kind with an int extra, and where needed
 * passes a parent id. search then sends the keyword to the matching endpoint, and each request's
 * key equals that kind. httpResult parses the reply according to the key, appends the items to the
 * shared list behind the ListView and shows it. Tapping an item finishes the activity with that
 * item as the result.
 */
package com.torrivia.alliance.activity.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@InjectLayer(R.layout.act_ciyt_search)
public class SearchCollegeActivity extends BaseActivity {
	@InjectView
	EditText et_search;
	@InjectView
	ListView lv_city;
	@InjectView
	ImageView iv_delete;

	/**
	 * The adapter shows each item's toString() in R.id.text1, and searchData is the list it
	 * displays.
	 */
	List<CollegeBean> searchData = new ArrayList<CollegeBean>();
	ArrayAdapter<CollegeBean> adapter;

	// 0 college, 1 department, 2 major, 3 organization, 4 league
	private int searchType;
	/**
	 * The parent id for scoped searches: the college id for departments and the department id for
	 * majors.
	 */
	private String searchId;

	@InjectInit
	private void init() {
		// Defaults to -1 when the extra is missing, and -1 matches no case in search.
		searchType = getIntent().getIntExtra("searchCollegeType", -1);
		searchId = getIntent().getStringExtra("searchCollegeId");
		adapter = new ArrayAdapter<CollegeBean>(this,
				R.layout.item_city_search, R.id.text1, searchData);
		lv_city.setAdapter(adapter);
		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Every search kind returns its pick under the key "collegeInfo".
				intent.putExtra("collegeInfo", searchData.get(position));
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		et_search.setHint("搜索");
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Hides the keyboard, then clears the old results before the request goes out, so
				// new results replace them rather than pile up.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) et_search
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					String searchText = et_search.getText().toString();
					searchData.clear();
					adapter.notifyDataSetChanged();
					lv_city.setVisibility(View.VISIBLE);
					search(searchText);
				}
				// Returning false leaves the editor action unhandled, so the default handling
				// still runs.
				return false;
			}
		});
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon is shown only while there is text to clear.
				if (s.toString().length() == 0) {
					iv_delete.setVisibility(View.GONE);
				} else {
					iv_delete.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
		case R.id.v_bg:
			finish();
			break;
		case R.id.iv_delete:
			// Clearing the text only hides the list. The old items stay in searchData until the
			// next search clears them.
			et_search.setText("");
			lv_city.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Types outside 0 to 4 send no request, but the loading dialog is still shown.
	 */
	private void search(String searchKey) {
		switch (searchType) {
		case 0:
			searchCollege(searchKey);
			break;
		case 1:
			searchDepartment(searchKey);
			break;
		case 2:
			searchMajor(searchKey);
			break;
		case 3:
			searchOrganization(searchKey);
			break;
		case 4:
			searchLeague(searchKey);
			break;
		}
		DialogUtils.getInstance().show(SearchCollegeActivity.this);
	}

	private void searchCollege(String searchKey) {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("collegeName", searchKey);
		InternetConfig config = new InternetConfig();
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/user/searchCollege", params, config, this);
	}

	private void searchDepartment(String searchKey) {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// Departments are searched within the college passed in as searchId.
		params.put("collegeId", searchId);
		params.put("department", searchKey);
		InternetConfig config = new InternetConfig();
		config.setKey(1);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/organization/getDepartmentByPinyin", params, config, this);
	}

	private void searchMajor(String searchKey) {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// Majors are searched within the department passed in as searchId.
		params.put("departmentId", searchId);
		params.put("major", searchKey);
		InternetConfig config = new InternetConfig();
		config.setKey(2);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/organization/getMajorByPinyin", params, config, this);
	}

	private void searchOrganization(String searchKey) {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// Organizations are scoped to the logged-in user's cached college id, not to searchId.
		params.put("collegeId", App.app.getUser_2().getCollegeId());
		params.put("organization", searchKey);
		InternetConfig config = new InternetConfig();
		config.setKey(3);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/organization/getOrgByPinyin", params, config, this);
	}

	private void searchLeague(String searchKey) {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// Leagues use the same scoping by the user's college.
		params.put("collegeId", App.app.getUser_2().getCollegeId());
		params.put("massOrganization", searchKey);
		InternetConfig config = new InternetConfig();
		config.setKey(4);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/organization/getMassByPinyin", params, config, this);
	}

	@InjectHttp
	private void httpResult(ResponseEntity entry) {
		// Closes the loading dialog opened in search, whether or not the request succeeded.
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		if (entry.getStatus() == 0) {
			String jsonString = entry.getContentAsString();
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");
				// Only code "0000" is a success. Otherwise the server's message is shown and the
				// list stays empty.
				if ("0000".equals(status)) {
					switch (entry.getKey()) {
					case 0:
						// College results are nested as data.collegeSearchDto and are converted by
						// CollegeBean.getCollege.
						JSONArray collegeSearchDto = jsonObj
								.optJSONObject("data").optJSONArray("collegeSearchDto");
						searchData.addAll(CollegeBean.getCollege(
								collegeSearchDto));
						adapter.notifyDataSetChanged();
						lv_city.setVisibility(View.VISIBLE);
						break;
					case 1:
					case 2:
					case 3:
					case 4:
						// The other kinds send a plain array under "data", mapped straight to
						// CollegeBean. A null list leaves the results empty, but the list view is
						// still shown.
						Class c = CollegeBean.class;
						JSONArray jsonArray = jsonObj.optJSONArray("data");
						List<CollegeBean> mList = (List<CollegeBean>) Handler_Json.JsonToBean(c, jsonArray.toString());
						if (mList != null) {
							searchData.addAll(mList);
							adapter.notifyDataSetChanged();
						}
						lv_city.setVisibility(View.VISIBLE);
						break;
					}
				} else {
					ToastUtil.showToast(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// A non-zero status means the request itself failed, and a generic error is shown.
			ToastUtil.showToast(R.string.request_err);
		}
	}
}
