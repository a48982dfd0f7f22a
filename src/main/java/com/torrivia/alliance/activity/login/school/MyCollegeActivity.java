/*
 * Lets the user pick a university from a paged list and returns the choice to the calling screen.
 * initView adds a search header and loads page 1. It also wires pull-to-refresh and load-more,
 * which change page and then call getCollege again. Each response reaches dealWithData, which
 * fills dataHot and rebuilds the adapter. A list tap, or a result from SearchCollegeActivity with
 * request code 140, sets collegeInfo and passes its id to the adapter. The right title button
 * returns collegeInfo with RESULT_OK.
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
import com.torrivia.alliance.utils.Tools;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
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
 * 我的学校
 */

public class MyCollegeActivity extends BaseActivity {

	@BindView(R.id.lv_college)
	ListView lv_college;
	@BindView(R.id.sv_college)
	SpringView sv_college;
	MyCollegeAdapter adapter;
	String collegeId;
	List<CollegeBean> dataNearby = new ArrayList<>();
	List<CollegeBean> dataHot = new ArrayList<>();
	/**
	 * 1-based page number sent as currentPage. Refresh resets it to 1 and load-more increments it.
	 */
	int page = 1;
	LinearLayout ll_search;
	LinearLayout ll_nearby;
	/**
	 * Current selection. It stays null until a row is tapped or a search result arrives, and
	 * setResultData returns it as it is.
	 */
	CollegeBean collegeInfo;

	@Override
	public void initView() {
		super.initView();
		showTitleText("我的学校");
		// The header is added here, before any adapter is set, because older ListView versions
		// reject addHeaderView after setAdapter.
		initHeadView();
		// Id of a previously chosen university. initData passes it through Tools.checkNull to the
		// adapter as the initial college id.
		collegeId = getIntent().getStringExtra("collegeId");
		getCollege();
		DialogUtils.newShow(this);
		//刷新
		sv_college.setFooter(new DefaultFooter(this));
		sv_college.setHeader(new DefaultHeader(this));
		sv_college.setListener(new SpringView.OnFreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				getCollege();
				// Called as soon as getCollege returns, not from the response handler.
				sv_college.onFinishFreshAndLoad();
			}

			@Override
			public void onLoadmore() {
				page++;
				getCollege();
				sv_college.onFinishFreshAndLoad();
			}
		});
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

	/**
	 * Puts collegeInfo under the key "collegeInfo" with RESULT_OK and closes. If nothing was
	 * picked, the caller reads null.
	 */
	private void setResultData() {
		Intent intent = new Intent();
		intent.putExtra("collegeInfo", collegeInfo);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request code 140, the code used by search(), replaces the
		// selection. A cancelled search keeps the current one.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 140:
					collegeInfo = (CollegeBean) data.getSerializableExtra("collegeInfo");
					adapter.setCollegeId(collegeInfo.getId());
					adapter.notifyDataSetChanged();
					break;
			}
		}
	}

	/**
	 * Runs after every list response and creates a fresh adapter over dataHot, so the list shows
	 * all pages loaded so far.
	 */
	private void initData() {
		adapter = new MyCollegeAdapter(this, dataHot, Tools.checkNull(collegeId));
		lv_college.setAdapter(adapter);
		lv_college.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions count the search header. With one header, tapping position 3 selects
				// dataHot.get(2), and tapping the header gives -1, which is ignored.
				if (position - lv_college.getHeaderViewsCount() >= 0) {
					collegeInfo = dataHot.get(position - lv_college.getHeaderViewsCount());
					adapter.setCollegeId(collegeInfo.getId());
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void initHeadView() {
		View headView = getLayoutInflater().inflate(R.layout.v_search, null);
		ll_search = (LinearLayout) headView.findViewById(R.id.ll_search);
		TextView tv_search = (TextView) headView.findViewById(R.id.tv_search);
		tv_search.setText("请输入您的学校全称或拼音");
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
		// Type 0 asks for universities. The pick comes back through onActivityResult with code
		// 140.
		intent.putExtra("searchCollegeType", 0);
		startActivityForResult(intent, 140);
	}

	private void getCollege() {
		// Posts the base parameters with currentPage and a fixed pageSize of 50. For example, the
		// third load-more after a fresh start sends currentPage "4".
		StringRequest req = (StringRequest) NoHttp.createStringRequest("https://api.campus-service.example/v1/user/univ/list", RequestMethod.POST);
		JSONObject jsonObject = getReqParms();
		try {
			jsonObject.put("currentPage", "" + page);
			jsonObject.put("pageSize", "50");
			dealWithData(0, req, jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dealWithData(@NotNull JSONObject jsonObject, int what) {
		switch (what) {
			case 0:
				JSONArray nearArr = jsonObject.optJSONArray("univList");
				// The save button appears only after a non-empty univList arrives.
				if (nearArr != null && nearArr.length() > 0) {
					setRightText("保存");
				}
				// Page 1 replaces the list, and later pages are appended to it.
				if (page == 1) {
					dataHot.clear();
				}
				dataHot.addAll(CollegeBean.getCollege(nearArr));
				initData();
				break;
			case 1:
				setResultData();
				break;
		}
	}
}
