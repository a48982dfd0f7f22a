/*
 * Shows the logged-in user's recruit applications as a paged list, 10 rows per page. init binds
 * the adapter to the shared data list and requests page 1; pull-up and pull-down change curPage
 * and request again. httpResult clears or appends data for key 0 and toggles the empty hint.
 * Tapping a row opens the detail screen with that row's bean. curPage is shared by call and
 * httpResult, which steps it back when a request fails.
 */
package com.torrivia.alliance.activity.recruit;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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

/**
 * 我的招聘
 * 
 * @ClassName: MyRecruitActivity
 * 
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_recruit_my)
public class MyRecruitActivity extends BaseActivity {
	/**
	 * 列表和适配器
	 */
	@InjectView(pull = true, down = true)
	ListView lv_recruit;
	/**
	 * Built over the same list object as data, so changes to data show up once
	 * notifyDataSetChanged is called.
	 */
	MyRecruitAdapter adapter;
	/**
	 * Owned by this activity and handed to the adapter by reference; it must be changed in place
	 * and never reassigned, or the adapter keeps showing the old list.
	 */
	List<MyRecruitBean> data = new ArrayList<MyRecruitBean>();
	/**
	 * 1-based page number sent to the server; it is raised before a load-more request and lowered
	 * again if that request fails.
	 */
	private int curPage = 1;
	@InjectView
	TextView tv_empty;

	@InjectInit
	private void init() {
		showTopTitle("我的招聘");
		// Must run before getMyRecruit, because httpResult uses adapter and tv_empty.
		initView();
		getMyRecruit();
		// The loading dialog is dismissed first thing in httpResult, whatever the outcome.
		DialogUtils.getInstance().show(this);
	}

	public void initView() {
		// Stays visible until a successful response leaves at least one row in data.
		tv_empty.setVisibility(View.VISIBLE);
		adapter = new MyRecruitAdapter(this, data);
		lv_recruit.setAdapter(adapter);
		lv_recruit.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyRecruitActivity.this,
						MyRecruitDetailActivity.class);
				// position indexes data, the adapter's list; MyRecruitDetailActivity reads the
				// bean back through getSerializableExtra.
				intent.putExtra("recruitInfo", data.get(position));
				startActivity(intent);
			}
		});
	}

	@InjectPullRefresh
	private void call(int key) {
		// Key 1 comes from pull-up and key 2 from pull-down; any other key is ignored.
		switch (key) {
		case 1:// 上拉加载下一页
			// Raised before the request so it asks for the next page, e.g. 1 becomes 2 on the
			// first pull-up.
			curPage++;
			getMyRecruit();
			break;
		case 2:// 下拉刷新
			// Reset so httpResult treats the response as page 1 and replaces the list.
			curPage = 1;
			getMyRecruit();
			break;
		}
	}

	/**
	 * 
	 * @Title: getMyRecruit
	 * @Description: 我的招聘列表
	 */
	private void getMyRecruit() {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", App.app.getUser_2().getUserId());
		// The page size is fixed at 10.
		params.put("pageSize", "10");
		params.put("curPage", curPage + "");
		InternetConfig config = new InternetConfig();
		// Key 0 routes this response to case 0 in httpResult.
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/recruit/postApplyList", params, config, this);
	}

	@InjectHttp
	private void httpResult(ResponseEntity entry) {
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		// Both refresh indicators are ended on every response, because either pull direction may
		// have started this request.
		PullToRefreshManager.getInstance().onHeaderRefreshComplete();
		PullToRefreshManager.getInstance().onFooterRefreshComplete();
		// Status 0 means the transport worked; the server's own code "0000" then decides success.
		if (entry.getStatus() == 0) {
			String jsonString = entry.getContentAsString();
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");
				if ("0000".equals(status)) {
					switch (entry.getKey()) {
					case 0:
						Class<MyRecruitBean> c = MyRecruitBean.class;
						JSONArray array = jsonObj.optJSONArray("data");
						// A missing data array is parsed as "[]", so a refresh with no results
						// still clears the list.
						List<MyRecruitBean> mList = (List<MyRecruitBean>) Handler_Json
								.JsonToBean(c, array == null ? "[]" : array.toString());
						// Page 1 replaces the rows and later pages append, e.g. curPage 3 adds up
						// to 10 rows after the first 20.
						if (curPage == 1) {
							data.clear();
						}
						if (mList != null) {
							data.addAll(mList);
						}
						adapter.notifyDataSetChanged();
						if (data.size() > 0)
							tv_empty.setVisibility(View.GONE);
						else
							tv_empty.setVisibility(View.VISIBLE);
						break;
					}
				} else {
					// Undoes the increment from pull-up so the next pull-up asks for the same page
					// again, e.g. a failed page 3 sets curPage back to 2; page 1 is never lowered.
					if (curPage > 1)
						curPage--;
					ToastUtil.showToast(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			if (curPage > 1)
				curPage--;
			ToastUtil.showToast(R.string.request_err);
		}
	}
}
