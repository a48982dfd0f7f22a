/*
 * Shows a paged feed of campus activities for the logged-in user's college, with a search header
 * and a login or profile prompt header above it. init adds both headers, and refreshEmptyView then
 * shows the prompt when there is no user or no college id; otherwise refreshData loads page 1.
 * Pulling down reloads page 1 and pulling up requests the next page, ten items at a time.
 * httpResult clears the list on page 1 and appends on later pages, and it rolls the page back when
 * a request fails. collegeId remembers the college last requested, and onResume compares it with
 * the current user to reload after a change or to clear after a logout.
 */
package com.torrivia.alliance.activity.square;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectPullRefresh;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.PullToRefreshManager;
import com.android.pc.util.Handler_Json;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.auth.SaveInfoActivity;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.EnergyCampActivity;
import com.torrivia.alliance.activity.main.EventBean;
import com.torrivia.alliance.activity.main.HomeAdapter;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@InjectLayer(R.layout.act_square_event)
public class SquareEventActivity extends BaseActivity {

	@InjectView(pull = true, down = true)
	ListView lv_square;

	List<EventBean> dataEvent = new ArrayList<EventBean>();
	List<LeagueBean> dataLeague = new ArrayList<LeagueBean>();
	/**
	 * Always a HomeAdapter over dataEvent, created lazily in init or in refreshData, whichever
	 * runs first.
	 */
	BaseAdapter adapter;

	/**
	 * One-based page sent as curPage; call increments it before a load-more request, and
	 * httpResult decrements it when that request fails.
	 */
	private int page = 1;
	/**
	 * College of the last request; it starts empty so that onResume can detect the first college
	 * seen.
	 */
	private String collegeId="";
	LinearLayout ll_search;
	RelativeLayout rl_search;
	TextView tv_search;

	LinearLayout ll_empty;
	TextView tv_empty;
	TextView tv_empty_point;

	@InjectInit
	private void init() {
		// This runs before the adapter is attached, so both headers are added first.
		// refreshEmptyView inside it may already create the adapter and start loading, which is
		// why the null check follows.
		initHeadView();
		
		if (adapter == null) {
			adapter = new HomeAdapter(this, dataEvent);
			lv_square.setAdapter(adapter);
		}
		lv_square.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions include the two header views, so subtracting the header count maps a
				// row to dataEvent. For example, position 2 with two headers is item 0; taps on
				// the headers give negative values and are ignored. Every item opens the energy
				// camp screen whatever its sort.
				if (position - lv_square.getHeaderViewsCount() >= 0) {
					Intent intent = new Intent(SquareEventActivity.this, EnergyCampActivity.class);
					intent.putExtra("campListId",
							dataEvent.get(position - lv_square.getHeaderViewsCount()).getActivityId());
					intent.putExtra("eventType",
							dataEvent.get(position - lv_square.getHeaderViewsCount()).getSort());
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Returns true only when a user exists and has a non-empty college id, and shows a toast for
	 * whichever check fails first.
	 */
	private boolean checkUser() {
		boolean userCheck = false;
		boolean collegeCheck = false;
		if (App.app.getUser_2() == null) {
			ToastUtil.showToast("请先登录");
		} else {
			userCheck = true;
			if (Tools.isNull(App.app.getUser_2().getCollegeId())) {
				ToastUtil.showToast("请先填写资料");
			} else {
				collegeCheck = true;
			}
		}
		return userCheck && collegeCheck;
	}

	private void initHeadView() {
		View headView = getLayoutInflater().inflate(R.layout.v_square_headview, null);
		ll_search = (LinearLayout) headView.findViewById(R.id.ll_search);
		rl_search = (RelativeLayout) headView.findViewById(R.id.rl_search);
		tv_search = (TextView) headView.findViewById(R.id.tv_search);

		ll_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (checkUser()) {
					// 跳转到搜索页
					Intent intent = new Intent(SquareEventActivity.this, SearchSquareActivity.class);
					startActivity(intent);
					// The search bar is hidden while the search screen is open; onResume makes it
					// visible again.
					ll_search.setVisibility(View.INVISIBLE);
				}
			}
		});

		// This header is added first, so it sits above the empty-state header.
		lv_square.addHeaderView(headView);

		// 空View
		initEmptyView();
	}

	private void initEmptyView() {

		View view = getLayoutInflater().inflate(R.layout.v_home_empty, null);

		ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
		tv_empty = (TextView) view.findViewById(R.id.tv_empty);
		tv_empty_point = (TextView) view.findViewById(R.id.tv_empty_point);

		tv_empty.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Login uses request code 120 and profile completion uses 121, which
				// onActivityResult matches; when both the user and the college are present, a tap
				// does nothing.
				if (App.app.getUser_2() == null) {
					// 登录
					startActivityForResult(new Intent(SquareEventActivity.this, LoginActivity.class), 120);
				} else if (Tools.isNull(App.app.getUser_2().getCollegeId())) {
					// 完善资料
					startActivityForResult(new Intent(SquareEventActivity.this, SaveInfoActivity.class), 121);
				}

			}
		});
		lv_square.addHeaderView(view);
		refreshEmptyView();

	}

	/**
	 * Chooses between the login prompt, the profile prompt and loading data, and hides the search
	 * row in the two prompt cases.
	 */
	private void refreshEmptyView() {
		if (App.app.getUser_2() == null) {
			// 登录
			rl_search.setVisibility(View.GONE);
			ll_empty.setVisibility(View.VISIBLE);
			tv_empty.setText("登录");
			tv_empty_point.setText("登录后立即为您带来精彩活动！");
		} else {
			if (Tools.isNull(App.app.getUser_2().getCollegeId())) {
				// 完善资料
				rl_search.setVisibility(View.GONE);
				ll_empty.setVisibility(View.VISIBLE);
				tv_empty.setText("填写学校");
				tv_empty_point.setText("您还没有选择学校，暂时无法为您推荐信息！");
			} else {
				refreshData();
			}
		}
	}

	/**
	 * Resets to page 1, empties the list and shows the dialog before requesting, so the page-1
	 * clear in httpResult makes this a full reload.
	 */
	private void refreshData() {
		if (adapter == null) {
			adapter = new HomeAdapter(this, dataEvent);
			lv_square.setAdapter(adapter);
		}
		ll_empty.setVisibility(View.GONE);
		rl_search.setVisibility(View.VISIBLE);
		tv_search.setText("搜索你喜欢的活动");
		page = 1;
		dataEvent.clear();
		adapter.notifyDataSetChanged();
		DialogUtils.getInstance().show(SquareEventActivity.this);
		getAllEvent();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The result code is ignored; only the current user state decides. After login (120), a
		// user with a college triggers a load and a user without one gets updated prompt text.
		// After the profile screen (121), a reload happens only if a college id is now set.
		switch (requestCode) {
		case 120:
			if (App.app.getUser_2() != null) {
				if (Tools.isNull(App.app.getUser_2().getCollegeId())) {
					// 完善资料
					tv_empty.setText("填写资料");
					tv_empty_point.setText("您还没有选择学校，暂时无法为您推荐信息！");
				} else {
					refreshData();
				}
			}
			break;
		case 121:
			if (!Tools.isNull(App.app.getUser_2().getCollegeId())) {
				refreshData();
			}
			break;
		default:
			break;
		}
	}

	@InjectPullRefresh
	private void call(int key) {
		// No request is sent without a user and college, so the refresh indicators are stopped
		// here because no response will arrive to stop them.
		if (!checkUser()) {
			PullToRefreshManager.getInstance().onHeaderRefreshComplete();
			PullToRefreshManager.getInstance().onFooterRefreshComplete();
			return;
		}
		switch (key) {
		// Key 1 loads the next page and key 2 reloads the first page.
		case 1:
			page++;
			getAllEvent();
			break;
		case 2:
			page = 1;
			getAllEvent();
			break;
		}
	}

	/**
	 * 获取活动列表
	 */
	private void getAllEvent() {
		// Updated on every request; onResume compares this value with the user's current college.
		collegeId = App.app.getUser_2().getCollegeId();
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("collegeId", collegeId);
		params.put("pageSize", "10");
		// The page is sent as text, for example "3" after two load-more pulls from the first page.
		params.put("curPage", page + "");
		InternetConfig config = new InternetConfig();
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/home/getCampusActivities", params, config, this);
	}

	@InjectHttp
	private void httpResult(ResponseEntity entry) {
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		PullToRefreshManager.getInstance().onHeaderRefreshComplete();
		PullToRefreshManager.getInstance().onFooterRefreshComplete();
		if (entry.getStatus() == 0) {
			String jsonString = entry.getContentAsString();
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");
				if ("0000".equals(status)) {
					switch (entry.getKey()) {
					case 0:
						JSONArray jArray = jsonObj.optJSONArray("data");
						// Only the first page replaces the list; later pages append, so page 2
						// adds up to ten more rows below page 1.
						if (page == 1) {
							dataEvent.clear();
						}
						// The null check in the loop condition skips a missing "data" array, and
						// each element is converted on its own.
						for (int i = 0; jArray != null && i < jArray.length(); i++) {
							JSONObject obj = jArray.optJSONObject(i);
							EventBean bean = (EventBean) Handler_Json.JsonToBean(EventBean.class, obj.toString());
							dataEvent.add(bean);
						}

						adapter.notifyDataSetChanged();
						break;
					default:
						break;
					}
				} else {
					// Undoes the increment made in call so the next pull asks for the same page,
					// for example 3 back to 2; page 1 is never lowered.
					if (page > 1) page--;
					ToastUtil.showToast(msg);
				}
			} catch (JSONException e) {
				if (page > 1) page--;
				e.printStackTrace();
			}
		} else {
			if (page > 1) page--;
			ToastUtil.showToast(R.string.request_err);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// ll_search is null until init has inflated the headers, so nothing runs before then.
		if (ll_search != null) {
			ll_search.setVisibility(View.VISIBLE);
			// Reloads only when the user's college differs from the one last requested, for
			// example after the profile screen sets a new college.
			if (App.app.getUser_2() != null && !Tools.isNull(App.app.getUser_2().getCollegeId())
					&& !collegeId.equals(App.app.getUser_2().getCollegeId())) {
				refreshEmptyView();
			}
			// Without a user or a college, paging is reset and the lists are emptied so the
			// previous user's events do not remain, then the prompt is shown.
			if (App.app.getUser_2() == null || Tools.isNull(App.app.getUser_2().getCollegeId())) {
				page = 1;
				dataEvent.clear();
				dataLeague.clear();
				adapter.notifyDataSetChanged();
				refreshEmptyView();
			}
		}
	}
}
