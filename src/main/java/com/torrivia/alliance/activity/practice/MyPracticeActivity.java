/*
 * Shows the signed-in user's practice activities as a list fetched ten at a time, and opens
 * PracticeCampActivity for a tapped row. init builds the adapter over the data list and sends the
 * first request. call changes page on pull gestures and requests again. httpResult parses the
 * reply into data and redraws the list. The page field is shared by all three, and a failed reply
 * lowers it so the next load-more asks for the same page again.
 */
package com.torrivia.alliance.activity.practice;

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
import com.torrivia.alliance.activity.main.EventBean;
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
 * 我的实习活动
 *
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_recruit_my)
public class MyPracticeActivity extends BaseActivity {

	/**
	 * Both flags turn on the pull gestures, which are delivered to call.
	 */
	@InjectView(down = true, pull = true)
	ListView lv_recruit;

	/**
	 * The adapter holds this same list, so httpResult changes it in place and then notifies the
	 * adapter instead of replacing it.
	 */
	List<EventBean> data = new ArrayList<EventBean>();
	ChooseEventAdapter adapter;

	/**
	 * One-based page number sent as curPage. call raises or resets it, and httpResult lowers it
	 * after a failed request.
	 */
	private int page = 1;

	@InjectView
	TextView tv_empty;

	@InjectInit
	private void init() {
		showTopTitle("我的项目");
		// The empty label stays visible until a reply with at least one row hides it.
		tv_empty.setVisibility(View.VISIBLE);
		adapter = new ChooseEventAdapter(this, data);

		lv_recruit.setAdapter(adapter);

		lv_recruit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				Intent intent = new Intent();
				intent.setClass(MyPracticeActivity.this, PracticeCampActivity.class);
				// The extras are read from the bean at the tapped position, so data must still
				// match what the adapter is showing.
				intent.putExtra("eventId", data.get(position).getActivityId());
				intent.putExtra("eventType", data.get(position).getSort());
				startActivity(intent);
			}
		});
		getMyPractice();
		// httpResult dismisses this dialog on any reply.
		DialogUtils.getInstance().show(this);
	}

	@InjectPullRefresh
	private void call(int what) {
		switch (what) {
			case 1: // 向上加载更多
				// For example, from page 1 this requests curPage 2, and its rows are appended.
				page++;
				getMyPractice();
				break;
			case 2:// 向下刷新
				// Going back to page 1 makes httpResult clear data before adding rows, so a
				// refresh replaces the list.
				page = 1;
				getMyPractice();
				break;
			default:
				break;
		}
	}

	private void getMyPractice() {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", App.app.getUser_2().getUserId());
		params.put("pageSize", "10");
		params.put("curPage", "" + page);

		InternetConfig config = new InternetConfig();
		// Key 0 tags the request, and httpResult handles only the case where the reply's key is 0.
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/internship/getMyActivityList",
				params, config, this);
	}

	@InjectHttp
	private void httpResult(ResponseEntity entry) {

		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		// Both indicators are stopped on every reply, whatever its outcome, because either gesture
		// may have started the request.
		PullToRefreshManager.getInstance().onHeaderRefreshComplete();
		PullToRefreshManager.getInstance().onFooterRefreshComplete();
		// Status 0 means the transport succeeded. The server's own verdict is the code field,
		// where "0000" counts as success.
		if (entry.getStatus() == 0) {
			String jsonString = entry.getContentAsString();

			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");

				if ("0000".equals(status)) {
					switch (entry.getKey()) {
						case 0:
							JSONArray dataArray = jsonObj.optJSONArray("data");
							// When the data array is missing, mList is null and data gets no new
							// rows; only the page-1 clear still happens.
							List<EventBean> mList = dataArray == null ? null : (List) Handler_Json.JsonToBean(
									EventBean.class, dataArray.toString());

							if (page == 1) {
								data.clear();
							}
							if (mList != null) {
								data.addAll(mList);
							}

							adapter.notifyDataSetChanged();
							if (data.size() > 0) {
								tv_empty.setVisibility(View.GONE);
							} else {
								tv_empty.setVisibility(View.VISIBLE);
							}
							break;
					}
				} else {
					// This undoes the load-more step. For example, if page went from 1 to 2 and
					// was rejected, it returns to 1, so the next pull-up asks for page 2 again.
					// Page 1 itself is never lowered.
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

}
