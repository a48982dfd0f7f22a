/*
 * Shows the current user's internship reports as a paged, pull-to-refresh list, and opens a detail
 * or new-report screen from it. init binds the adapter to the shared reportBean list and loads
 * page 1. Pull gestures change page and call getReportList again, and httpResult merges each
 * returned page into reportBean. Returning from either child screen with RESULT_OK resets to page
 * 1 and reloads, so new or changed reports appear. Every load shares the page counter, and a
 * failed load rolls it back.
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
import com.android.pc.ioc.inject.InjectListener;
import com.android.pc.ioc.inject.InjectMethod;
import com.android.pc.ioc.inject.InjectPullRefresh;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.PullToRefreshManager;
import com.android.pc.ioc.view.listener.OnClick;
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

/**实习证明列表*/
@InjectLayer(value = R.layout.act_report_list,parent = R.id.fl_contain)
public class ReportListActivity extends BaseActivity{

	@InjectView
	TextView tv_empty;
	@InjectView(pull = true ,down = true)
	ListView report_listview;
	/**
	 * The adapter holds this same reportBean list. httpResult changes the list in place and then
	 * notifies the adapter, so the field must not be reassigned.
	 */
	ReportAdapter adapter;
	List<ReportBean> reportBean = new ArrayList<ReportBean>();
	/**
	 * One-based page number, sent as curPage.
	 */
	private int page = 1;
	
	@InjectInit
	private void init(){
		showTopTitle("实习证明列表");
		showRightImg(R.drawable.white_insert_icon);
		adapter = new ReportAdapter(this, reportBean);
		report_listview.setAdapter(adapter);
		report_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent=new Intent(ReportListActivity.this,ReportDetailsActivity.class);
				// Passes the row's ids and status so the detail screen can load and show it.
				// Request code 0 leads to the reload path in onActivityResult.
				intent.putExtra("activityId", reportBean.get(position).getActivityId());
				intent.putExtra("asId", reportBean.get(position).getAsId());
				intent.putExtra("reportType", reportBean.get(position).getStatus());
				startActivityForResult(intent, 0);
			}	
		});
		getReportList();
		DialogUtils.getInstance().show(this);
	}
	
	@InjectMethod(@InjectListener(listeners = {OnClick.class}, ids = {R.id.iv_right}))
	private void rightClick(View view){
		Intent intent=new Intent(ReportListActivity.this,ReportEgoEvaluateActivity.class);
		startActivityForResult(intent, 0);
	}
	
	private void getReportList(){
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", App.app.getUser_2().getUserId());
		// Every request asks for 10 rows per page.
		params.put("pageSize", 10+"");
		params.put("curPage", page+"");
		
		InternetConfig config = new InternetConfig();
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/internship/getReportList", params, config, this);
		
	}
	
	@InjectPullRefresh
	private void call(int key){
		// Key 1 is the footer pull that loads the next page. Key 2 is the header pull that reloads
		// from the start. Any other key does nothing.
		switch (key) {
		case 1:
			++page;
			getReportList();
			break;
		case 2:
			page = 1;
			getReportList();
			break;
		}
	}
	
	@InjectHttp
	private void httpResult(ResponseEntity entry){
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		// Both refresh indicators stop on every reply, success or failure, so neither spinner
		// stays up.
		PullToRefreshManager.getInstance().onHeaderRefreshComplete();
		PullToRefreshManager.getInstance().onFooterRefreshComplete();
		if(entry.getStatus() == 0){
			String jsonString = entry.getContentAsString();
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");
				if ("0000".equals(status)) {
					switch (entry.getKey()) {
					case 0:
						Class c = ReportBean.class;
						JSONArray array = jsonObj.optJSONArray("data");
						List<ReportBean> mList = (List<ReportBean>) Handler_Json.JsonToBean(c, array.toString());
						// Page 1 replaces the list and later pages append to it. For example,
						// after pages 1, 2 and 3 succeed, the list holds up to 30 rows.
						if (page == 1) {
							reportBean.clear();
						}
						if (mList != null) {
							reportBean.addAll(mList);
						}
						adapter.notifyDataSetChanged();
						// The empty hint shows only when no rows remain after the merge.
						if (reportBean.size() > 0) {
							tv_empty.setVisibility(View.GONE);
						}else {
							tv_empty.setVisibility(View.VISIBLE);
						}
						break;
					default:
						break;
					}
				}else {
					// Undoes the increment from a failed next-page pull, so the next pull asks for
					// the same page again. page never drops below 1.
					if (page > 1) {
						page--;
					}
					ToastUtil.showToast(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			if (page > 1) {
				page--;
			}
			ToastUtil.showToast(R.string.request_err);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The detail screen and the new-report screen are both started with code 0, so either one
		// returning RESULT_OK triggers a full reload from page 1.
		if (resultCode == RESULT_OK && requestCode == 0) {
			page = 1;
			getReportList();
			DialogUtils.getInstance().show(this);
		}
	}
	
}
