/*
 * Shows the user's joined activities in a paged list with the same page-counter pattern as the
 * missions list: loadEnergy requests page curPage, httpResultOk replaces the list on page 1 or
 * appends later pages, and call moves curPage on pull gestures. A tap on a row opens a detail
 * screen chosen by the row's numeric sort value, passing the row's activity id.
 */
package com.torrivia.alliance.activity.myapply;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttpErr;
import com.android.pc.ioc.inject.InjectHttpOk;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectPullRefresh;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.PullToRefreshManager;
import com.google.gson.Gson;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.EnergyCampActivity;
import com.torrivia.alliance.activity.main.EventBean;
import com.torrivia.alliance.activity.practice.PracticeCampActivity;
import com.torrivia.alliance.activity.tutor.TutorDetailActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 我的能量库
 */
@InjectLayer(value = R.layout.act_my_energy, parent = R.id.fl_contain)
public class MyEnergyActivity extends BaseActivity {

	@InjectView
	TextView tv_empty;
	@InjectView(down = true, pull = true)
	ListView xListView;

	MyEnergyAdapter adapter;
	/**
	 * One-based; raised before a pull-up request and lowered again when the response fails, so a
	 * failed page is retried on the next pull.
	 */
	int curPage = 1;
	private final int pageSize = 10;
	private List<EventBean> data=new ArrayList<EventBean>();

	@InjectInit
	private void init() {
		showTopTitle(R.string.my_energy);
		setListView();

		loadEnergy();
		// Both result callbacks dismiss this dialog.
		DialogUtils.getInstance().show(this);
	}

	private void setListView() {
		adapter = new MyEnergyAdapter(this, data);
		xListView.setAdapter(adapter);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				EventBean bean = data.get(position);
				
				// sort is parsed as an integer, so a null or non-numeric value throws; values
				// outside 0 to 5 match no case and the tap does nothing. Sorts 4 and 5 share the
				// practice screen and 0, 1 and 3 share the camp screen, each also given the raw
				// sort as eventType.
				switch (Integer.parseInt(bean.getSort())) {
				case 2://导师
					intent.setClass(MyEnergyActivity.this, TutorDetailActivity.class);
					intent.putExtra("tutor_id", bean.getActivityId());
					startActivity(intent);
					break;
				case 4://实战战培
				case 5:
					intent.setClass(MyEnergyActivity.this, PracticeCampActivity.class);
					intent.putExtra("eventId", bean.getActivityId());
					intent.putExtra("eventType", bean.getSort());
					startActivity(intent);
					break;
				case 0://创联营
				case 1:
				case 3:
					intent.setClass(MyEnergyActivity.this, EnergyCampActivity.class);
					intent.putExtra("campListId", bean.getActivityId());
					intent.putExtra("eventType", bean.getSort());
					startActivity(intent);
					break;
				}
			}
		});
	}
	
	private void loadEnergy() {

		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", App.app.getUser_2().getUserId());
		params.put("curPage", String.valueOf(curPage));
		params.put("pageSize", String.valueOf(pageSize));

		InternetConfig config = new InternetConfig();
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");

		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/activity/myActivity", params, config, this);
	}

	@InjectHttpOk
	private void httpResultOk(ResponseEntity entry) {
		DialogUtils.getInstance().dismiss();
		if (entry != null) {
			String jsonString = entry.getContentAsString();
			LogUtil.d(jsonString);
			Gson gson = new Gson();
			switch (entry.getKey()) {
			case 0:
				EnergyBean detailBean = gson.fromJson(jsonString, EnergyBean.class);
				PullToRefreshManager.getInstance().onHeaderRefreshComplete();
				PullToRefreshManager.getInstance().onFooterRefreshComplete();
				// Only a code of "0000" counts as success; then page 1 clears the list even if
				// data is null, so an empty first page shows tv_empty.
				if (detailBean != null && "0000".equals(detailBean.getCode())) {
					if (curPage == 1) {
						data.clear();
					}
					if (detailBean.getData()!= null) {
						data.addAll(detailBean.getData());
					}
					adapter.notifyDataSetChanged();

					if (data.size() > 0) {
						tv_empty.setVisibility(View.GONE);
					} else {
						tv_empty.setVisibility(View.VISIBLE);
					}
				} else if (curPage > 1) {
					curPage -= 1;
				}
				break;
			default:
				break;
			}
		}
	}
	
	@InjectHttpErr
	private void httpResultError(ResponseEntity entry) {
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		ToastUtil.showToast(R.string.request_err);
		// The toast appears for any key, but the page rollback and refresh completion happen only
		// for key 0, the only key loadEnergy sets.
		switch (entry.getKey()) {
		case 0:
			if (curPage > 1) {
				curPage -= 1;
			}
			PullToRefreshManager.getInstance().onHeaderRefreshComplete();
			PullToRefreshManager.getInstance().onFooterRefreshComplete();
			break;
		}
	}
	
	@InjectPullRefresh
	private void call(int key) {
		switch (key) {
		// Key 1 fetches the next page; key 2 resets to the first page, replacing the list when the
		// response arrives.
		case 1:// 上拉刷新
			curPage += 1;
			loadEnergy();
			break;
		case 2:
			curPage = 1;
			loadEnergy();
			break;
		}
	}
}
