/*
 * Lists every practice activity ten at a time and opens PracticeEventDetailActivity with the
 * tapped row's id. Unlike the sibling lists, httpResult does not hand the reply to a generic JSON
 * mapper. resolveJson copies the sa_* fields of each element into a new EventBean and tags it with
 * sort "5". The page counter is advanced or reset by call, sent by getPracticeEvent, and stepped
 * back by httpResult when the server reports an error or the transport fails.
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
 * 全部实习活动
 *
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_recruit_my)
public class PracticeEventActivity extends BaseActivity {

	/**
	 * Enables the pull gestures that call receives.
	 */
	@InjectView(down = true, pull = true)
	ListView lv_recruit;

	/**
	 * This list is backing the adapter, and rows are added to it in place.
	 */
	List<EventBean> data = new ArrayList<EventBean>();
	ChooseEventAdapter adapter;

	/**
	 * Page sent as curPage; it starts at 1.
	 */
	private int page = 1;

	@InjectView
	TextView tv_empty;

	@InjectInit
	private void init() {
		showTopTitle("实习活动");
		tv_empty.setVisibility(View.VISIBLE);
		// Places the empty-notice icon above the label text; the zeros leave the other three sides
		// without a drawable.
		tv_empty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.notice_empty_icon, 0, 0);
		adapter = new ChooseEventAdapter(this, data);

		lv_recruit.setAdapter(adapter);

		lv_recruit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				Intent intent = new Intent();
				intent.setClass(PracticeEventActivity.this, PracticeEventDetailActivity.class);
				// Only the id is passed; no sort or type extra is sent to the detail screen.
				intent.putExtra("eventId", data.get(position).getActivityId());
				startActivity(intent);
			}
		});
		getPracticeEvent();
		DialogUtils.getInstance().show(this);
	}

	@InjectPullRefresh
	private void call(int what) {
		switch (what) {
			case 1: // 向上加载更多
				// Load more: the next page's rows are appended.
				page++;
				getPracticeEvent();
				break;
			case 2:// 向下刷新
				// Refresh: page 1 causes the list to be cleared in httpResult.
				page = 1;
				getPracticeEvent();
				break;
			default:
				break;
		}
	}

	private void getPracticeEvent() {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", App.app.getUser_2().getUserId());
		params.put("pageSize", "10");
		params.put("curPage", "" + page);

		InternetConfig config = new InternetConfig();
		// Key 0 routes the reply to case 0 of httpResult.
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/internship/getSubActivityList",
				params, config, this);
	}

	@InjectHttp
	private void httpResult(ResponseEntity entry) {

		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		PullToRefreshManager.getInstance().onHeaderRefreshComplete();
		// Both indicators finish whatever the reply, because either gesture could have triggered
		// it.
		PullToRefreshManager.getInstance().onFooterRefreshComplete();
		if (entry.getStatus() == 0) {
			String jsonString = entry.getContentAsString();

			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");

				// The code field "0000" is the server's success marker; anything else shows the
				// message.
				if ("0000".equals(status)) {
					switch (entry.getKey()) {
						case 0:
							JSONArray array = jsonObj.optJSONArray("data");
							// A missing array is replaced with an empty one, so resolveJson
							// returns an empty list and addAll adds nothing.
							if (array == null) {
								array = new JSONArray();
							}

							// On a refresh the old rows are removed before the new page is added.
							if (page == 1) {
								data.clear();
							}
							data.addAll(resolveJson(array));

							adapter.notifyDataSetChanged();
							if (data.size() > 0) {
								tv_empty.setVisibility(View.GONE);
							} else {
								tv_empty.setVisibility(View.VISIBLE);
							}
							break;
					}
				} else {
					ToastUtil.showToast(msg);
					// After a rejected load-more, the page goes back, for example from 2 to 1, so
					// the next pull-up asks for page 2 again.
					if (page > 1) {
						page--;
					}
				}
			} catch (JSONException e) {
				// A malformed body is only logged, and page keeps its current value.
				e.printStackTrace();
			}
		} else {
			ToastUtil.showToast(R.string.request_err);
			// On transport failure only pages above 1 are lowered.
			if (page > 1) {
				page--;
			}
		}
	}

	/**
	 * Builds one EventBean per array element, in array order, and returns an empty list for an
	 * empty array.
	 */
	private List<EventBean> resolveJson(JSONArray array) {
		List<EventBean> mList = new ArrayList<EventBean>();
		for (int i = 0; i < array.length(); i++) {
			// Each element is read as an object, and missing fields become empty strings through
			// optString.
			JSONObject obj = array.optJSONObject(i);
			EventBean bean = new EventBean();
			bean.setActivityId(obj.optString("sa_id"));
			bean.setActivityName(obj.optString("sa_name"));
			bean.setPosterUrl(obj.optString("image"));
			bean.setPosition(obj.optString("sa_postion"));
			bean.setBeginTime(obj.optString("sa_begintime"));
			bean.setEndTime(obj.optString("sa_endtime"));
			// Every bean from this list gets the fixed sort "5", whatever the server sent.
			bean.setSort("5");
			mList.add(bean);
		}
		return mList;
	}

}
