/*
 * Shows a company list fetched once at start and returns the picked company to the caller.
 * initView posts the unchanged getReqParms object to the company list endpoint. dealWithData
 * appends the companyList entries to data, then adds the header, adapter and tap handling. A row
 * tap, or a search result with request code 141, sets companyInfo. The right title button returns
 * companyInfo under "companyInfo" with RESULT_OK.
 */
package com.torrivia.alliance.activity.login.school;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.login.school.adapter.MyCollegeAdapter;
import com.torrivia.alliance.bean.CollegeBean;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.Tools;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业列表
 */

public class MyCompanyActivity extends BaseActivity {

	@BindView(R.id.lv_college)
	ListView lv_college;
	MyCollegeAdapter adapter;
	String collegeId;
	String companyId;
	List<CollegeBean> data = new ArrayList<>();
	CollegeBean companyInfo;

	@Override
	public void initView() {
		super.initView();
		showTitleText("企业列表");
		setRightText("保存");
		// Sent as searchCollegeId whenever search() opens SearchCollegeActivity.
		collegeId = "";
		getCompanyList(getReqParms());
		DialogUtils.newShow(this);
	}

	@Override
	public boolean initTitleBar() {
		return true;
	}

	@Override
	public int getActivityId() {
		return R.layout.act_choose_college;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_right:
				setResultData();
				break;
		}
	}

	private void setResultData() {
		Intent intent = new Intent();
		intent.putExtra("companyInfo", companyInfo);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 141:
					// SearchCollegeActivity's pick is read under the key "collegeInfo", even
					// though this screen returns it as "companyInfo".
					companyInfo = (CollegeBean) data.getSerializableExtra("collegeInfo");
					adapter.setCollegeId(companyInfo.getId());
					adapter.notifyDataSetChanged();
					break;
			}
		}
	}

	private void initData() {
		// The header goes in just before setAdapter, because older ListView versions require
		// headers to be added first.
		initHeadView();
		// companyId is never assigned in this class, so the adapter starts from Tools.checkNull
		// of a null id.
		adapter = new MyCollegeAdapter(this, data, Tools.checkNull(companyId));
		lv_college.setAdapter(adapter);
		lv_college.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracting the header count maps list positions to data. With one header,
				// tapping position 1 selects data.get(0), and tapping the header is ignored.
				if (position - lv_college.getHeaderViewsCount() >= 0) {
					companyInfo = data.get(position - lv_college.getHeaderViewsCount());
					adapter.setCollegeId(companyInfo.getId());
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void initHeadView() {
		View headView = getLayoutInflater().inflate(R.layout.v_search, null);
		LinearLayout ll_search = (LinearLayout) headView.findViewById(R.id.ll_search);
		TextView tv_search = (TextView) headView.findViewById(R.id.tv_search);
		tv_search.setText("请输入您的院系全称或拼音");
		ll_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
		lv_college.addHeaderView(headView);
	}

	public void search() {
		Intent intent = new Intent(this, SearchCollegeActivity.class);
		// Type 5 together with the empty collegeId. The pick returns with request code 141.
		intent.putExtra("searchCollegeType", 5);
		intent.putExtra("searchCollegeId", collegeId);
		startActivityForResult(intent, 141);
	}

	/**
	 * Posts the base parameters, with univId set to s, to the department list endpoint under tag
	 * 0.
	 */
	private void getDepartmentByCollege(String s) {

		try {
			StringRequest req = (StringRequest) NoHttp.createStringRequest("https://api.campus-service.example/v1/user/department/list", RequestMethod.POST);
			JSONObject jsonObject = getReqParms();
			jsonObject.put("univId", s);
			dealWithData(0, req, jsonObject);
		} catch (JSONException e) {
		}
	}

	private void getCompanyList(JSONObject o) {
		StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.campus-service.example/v1/user/company/list", RequestMethod.POST);
		dealWithData(0, request, o);
	}

	/**
	 * Sends companyInfo's id as "department" and the stored user's id to the user-update endpoint
	 * under tag 1, whose branch returns the selection. companyInfo must be non-null here.
	 */
	private void saveUserInfo() {
		try {
			StringRequest req = (StringRequest) NoHttp.createStringRequest("https://api.campus-service.example/user/updateUserInfo", RequestMethod.POST);
			JSONObject jsonObject = getReqParms();
			jsonObject.put("department", companyInfo.getId());
			jsonObject.put("userId", SharePreferenceUtils.getInstance().getUser().getUserId());
			dealWithData(1, req, jsonObject);
		} catch (JSONException e) {
		}
	}

	@Override
	public void dealWithData(@NotNull JSONObject jsonObject, int what) {
		switch (what) {
			case 0:
				// optJSONArray yields null when companyList is missing or is not an array, and
				// that value goes straight to CollegeBean.getCompany.
				JSONArray companyArr = jsonObject.optJSONArray("companyList");
				// Appends without clearing, so each list response adds to what is already there.
				data.addAll(CollegeBean.getCompany(companyArr));
				initData();
				break;
			case 1:
				setResultData();
				break;
		}
	}
}
