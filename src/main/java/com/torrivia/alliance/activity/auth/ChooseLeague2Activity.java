/*
 * Lists the campus leagues (type 4) or organizations (type 3) of the logged-in user's college,
 * with the type taken from the "searchCollegeType" extra. `init` sends the matching request.
 * `httpResult` appends the results to `data`, sorts them, records the first position of each
 * pinyin value in `leagueIndex`, and then calls `initView` to build the search header, the main
 * list and the side index. Item taps, and items returned by the search screen, all open
 * `LeagueDetailActivity` through `startLeagueDetail` with the item id and type. The search bar is
 * hidden while the search screen is open and shown again in `onResume`.
 */
package com.torrivia.alliance.activity.auth;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.torrivia.alliance.activity.base.IndexBean;
import com.torrivia.alliance.activity.square.LeagueBean;
import com.torrivia.alliance.activity.square.LeagueDetailActivity;
import com.torrivia.alliance.activity.square.SquareLeagueAdapter;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@InjectLayer(value = R.layout.act_choose_league, parent = R.id.fl_contain)
public class ChooseLeague2Activity extends BaseActivity {
	/**
	 * Decides the title, the request, the search hint and request code, and is also passed to the
	 * adapter and the detail screen.
	 */
	private int type;
	@InjectView
	ListView lv_square;
	@InjectView
	ListView lv_index;
	/**
	 * Kept as a field so `onResume` can restore it; it is null until `initView` has run.
	 */
	LinearLayout ll_search;
	BaseAdapter adapter;
	/**
	 * Sorted in `httpResult`; every index in `leagueIndex` is a position in this list.
	 */
	List<LeagueBean> data = new ArrayList<>();
	List<IndexBean> leagueIndex = new ArrayList<>();

	@InjectInit
	private void init() {
		type = getIntent().getIntExtra("searchCollegeType", 0);
		switch (type) {
			case 3:
				showTopTitle("校园组织");
				getAllOrganization();
				break;
			case 4:
				showTopTitle("校园社团");
				getAllLeague();
				break;
		}
		DialogUtils.getInstance().show(this);
	}

	public void initView() {
		View headView = getLayoutInflater().inflate(R.layout.v_square_headview,
				null);
		ll_search = (LinearLayout) headView.findViewById(R.id.ll_search);
		TextView tv_search = (TextView) headView.findViewById(R.id.tv_search);
		// A type of 4 shows the league hint; every other value shows the organization hint.
		tv_search.setText(4 == type ? "搜索社团全称" : "搜索组织全称");
		ll_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (type) {
					case 3:
						Intent intent3 = new Intent(ChooseLeague2Activity.this, SearchCollegeActivity.class);
						intent3.putExtra("searchCollegeType", 3);
						// Code 0x90 is mapped back to type 3 in `onActivityResult`, and 0x8f to
						// type 4.
						startActivityForResult(intent3, 0x90);
						break;
					case 4:
						Intent intent4 = new Intent(ChooseLeague2Activity.this, SearchCollegeActivity.class);
						intent4.putExtra("searchCollegeType", 4);
						startActivityForResult(intent4, 0x8f);
						break;
				}
				// Hidden once the search screen is launched; `onResume` shows it again on return.
				ll_search.setVisibility(View.INVISIBLE);
			}
		});
		lv_square.addHeaderView(headView);

		// The empty notice is a second header, so it raises the header count. Both click handlers
		// subtract that count, so their positions stay correct.
		if (data.size() == 0) {
			initEmptyView();
		}

		adapter = new SquareLeagueAdapter(this, data, type);
		lv_square.setAdapter(adapter);
		lv_square.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int pos = position - lv_square.getHeaderViewsCount();
				if (pos >= 0) {
					// `startLeagueDetail` is called with the current `type` so that the detail
					// screen knows which kind of item it shows.
					startLeagueDetail(data.get(pos).getId(), type);
				}
			}
		});
		lv_index.setAdapter(new ArrayAdapter<IndexBean>(this,
				R.layout.item_city_index, leagueIndex));
		lv_index.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Integer index = leagueIndex.get(position).getIndex();
				// An index entry stores a position in `data`, so the header count is added. With
				// one header, index 2 selects list row 3.
				lv_square.setSelection(index
						+ lv_square.getHeaderViewsCount());

			}
		});
	}

	private void initEmptyView() {
		View view = getLayoutInflater().inflate(R.layout.v_home_empty,
				null);
		TextView tv_empty = (TextView) view.findViewById(R.id.tv_empty);
		TextView tv_empty_point = (TextView) view.findViewById(R.id.tv_empty_point);
		// Only the hint text is shown in the empty notice.
		tv_empty.setVisibility(View.GONE);
		tv_empty_point.setText("暂无数据");
		lv_square.addHeaderView(view);
	}


	private void startLeagueDetail(String id, int type) {
		Intent intent = new Intent(this, LeagueDetailActivity.class);
		intent.putExtra("searchCollegeId", id);
		intent.putExtra("searchCollegeType", type);
		startActivity(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is checked first and the result code inside each case; the returned
		// bean's id is shown with the type that matches the code.
		switch (requestCode) {
			case 0x8f:
				if (resultCode == Activity.RESULT_OK) {
					CollegeBean leagueInfo = (CollegeBean) data.getSerializableExtra("collegeInfo");
					startLeagueDetail(leagueInfo.getId(), 4);
				}
				break;
			case 0x90:
				if (resultCode == Activity.RESULT_OK) {
					CollegeBean organizationInfo = (CollegeBean) data.getSerializableExtra("collegeInfo");
					startLeagueDetail(organizationInfo.getId(), 3);
				}
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Guards the case where `onResume` runs before the first response has built the header.
		if (null != ll_search) {
			ll_search.setVisibility(View.VISIBLE);
		}
	}

	// 获取社团
	private void getAllLeague() {
		// 1.请求参数封装
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// Scoped to the college of the user held by `App.app`; the organization request uses the
		// same parameter.
		params.put("collegeId", App.app.getUser_2().getCollegeId());

		// 2.设置请求参数的Configuration
		InternetConfig config = new InternetConfig();
		// Key 1 marks the league request, and key 2 below marks organizations; `httpResult`
		// handles both in one branch.
		config.setKey(1);
		config.setContent_type_web("application/json;charset=utf-8"); // 设置请求类型为json
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/organization/getMassOrg", params, config, this);
	}

	// 获取组织
	private void getAllOrganization() {
		// 1.请求参数封装
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("collegeId", App.app.getUser_2().getCollegeId());

		// 2.设置请求参数的Configuration
		InternetConfig config = new InternetConfig();
		config.setKey(2);
		config.setContent_type_web("application/json;charset=utf-8"); // 设置请求类型为json
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/organization/getOrganizationOrg", params, config,
				this);
	}

	@InjectHttp
	private void httpResult(ResponseEntity entry) {
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		// Any pull-to-refresh header or footer is closed on every response, whether it succeeded
		// or failed.
		PullToRefreshManager.getInstance().onHeaderRefreshComplete();
		PullToRefreshManager.getInstance().onFooterRefreshComplete();
		if (entry.getStatus() == 0) { // 请求成功
			String jsonString = entry.getContentAsString();
			// 2.解析返回的数据
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code"); // 獲取結果狀態
				String msg = jsonObj.optString("message"); // 獲取結果信息
				if ("0000".equals(status)) {
					switch (entry.getKey()) {
						case 1: // 获取社团
						case 2:
							JSONArray leagueArray = jsonObj.optJSONArray("data");
							// Results are appended to `data`, not replacing what it already holds.
							data.addAll(LeagueBean.getLeagueByJson2(leagueArray));
							// Sorting must come before the index pass, because an index entry is
							// only added where the pinyin value changes between neighbours.
							Collections.sort(data,
									new CollegeBean.ComparatorValues());
							for (int i = 0; i < data.size(); i++) {
								String currentStr = data.get(i).getPinyin();
								// For i = 0 a single space stands in for the previous value, so
								// the first item gets an index entry. Pinyin values A, A, B give
								// the entries (0, A) and (2, B).
								String previewStr = (i - 1) >= 0 ? data.get(i - 1)
										.getPinyin() : " ";
								if (!previewStr.equalsIgnoreCase(currentStr)) {
									leagueIndex.add(new IndexBean(i, currentStr));
								}
							}
							// The view is built only after `data` and `leagueIndex` are complete,
							// because both adapters are bound to these lists here.
							initView();
							break;
					}
				} else {// 请求失败 数据加载失敗
					ToastUtil.showToast(msg);
				}
			} catch (JSONException e) {
				// Parse failures are only logged, so neither the list nor the index is built.
				e.printStackTrace();
			}
		} else {// 请求失败 网络加载失败
			ToastUtil.showToast(R.string.request_err);
		}
	}

}
