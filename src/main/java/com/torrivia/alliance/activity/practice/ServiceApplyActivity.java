/*
 * Lists the current user's entrepreneurship service applications with paging and pull-to-refresh.
 * Tapping a row opens a read-only detail screen, and a button starts the form for a new
 * application. init binds the adapter to the shared data list and loads page 1. Pull gestures move
 * page and call getServiceApply, and httpResult merges each page into data. A RESULT_OK from the
 * new-application form resets to page 1 and reloads. A failed load steps the page counter back.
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

@InjectLayer(value = R.layout.act_service_apply_list,parent = R.id.fl_contain)
public class ServiceApplyActivity extends BaseActivity {
	@InjectView(pull = true ,down = true)
	ListView EnterpriseEvaluate_listview;
	/**
	 * Adapter over the same data list, which httpResult changes in place before notifying it.
	 */
	ServiceApplyAdapter adapter;
	@InjectView
	TextView tv_empty;
	/**
	 * One-based page number, sent as curPage.
	 */
	private int page=1;
	List<ReportApplyBean> data=new ArrayList<ReportApplyBean>();
	
	
	@InjectInit
	private void init(){
		showTopTitle("创业服务申请");
		adapter=new ServiceApplyAdapter(this, data);
		EnterpriseEvaluate_listview.setAdapter(adapter);
		getServiceApply();
		DialogUtils.getInstance().show(this);
		EnterpriseEvaluate_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent= new Intent(ServiceApplyActivity.this, SerivceApplyDetailsActivity.class);
				// Every field the detail screen shows travels as an extra, so the detail screen
				// needs no request. startActivity is used with no result because viewing changes
				// nothing that would need a reload.
				intent.putExtra("activityid", data.get(position).getAcr_id());
				intent.putExtra("activityname", data.get(position).getActivityName());
				intent.putExtra("sepurpose", data.get(position).getSePurpose());
				intent.putExtra("setypr", data.get(position).getSeType());
				intent.putExtra("seaddress", data.get(position).getSeAddress());
				intent.putExtra("sedesc", data.get(position).getSeDesc());
				intent.putExtra("sereply", data.get(position).getSeReply());
				intent.putExtra("sponsopname", data.get(position).getSponsorName());
				startActivity(intent);
			}
		});
	}
	
	private void getServiceApply() {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", App.app.getUser_2().getUserId());
		// Every request asks for 10 rows per page.
		params.put("pageSize", 10 + "");
		params.put("curPage", page + "");
		InternetConfig config = new InternetConfig();
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/EpsApply/getActivityApplys", params, config, this);
	}
	
	@InjectPullRefresh
	private void call(int key){
		// Key 1 is the footer pull for the next page, and key 2 is the header pull for a fresh
		// first page.
		switch (key) {
		case 1:
			++page;
			getServiceApply();
			break;
		case 2:
			page = 1;
			getServiceApply();
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// btn_new_record is handled in the shared onClick. Request code 0 matches the reload check
		// in onActivityResult.
		case R.id.btn_new_record:
			Intent intent=new Intent(ServiceApplyActivity.this,ServiceApplyInsertActivity.class);
			startActivityForResult(intent, 0);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from the form reloads; a cancelled form leaves the list as it is.
		if (resultCode == RESULT_OK && requestCode == 0) {
			page = 1;
			getServiceApply();
			DialogUtils.getInstance().show(this);
		}
	}
	
	
	@InjectHttp
	private void httpResult(ResponseEntity entry){
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		// Both refresh indicators stop on every reply so no spinner is left running.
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
						Class c = ReportApplyBean.class;
						JSONArray array = jsonObj.optJSONArray("data");
						// A missing or non-array data field gives null instead of an exception,
						// and the null then adds nothing to the list.
						List<ReportApplyBean> mList = array == null ? null : (List<ReportApplyBean>) Handler_Json.JsonToBean(c, array.toString());
						// Page 1 replaces the rows and later pages append. For example, pages 1
						// and 2 together give up to 20 rows.
						if (page == 1) {
							data.clear();
						}
						if (mList != null) {
							data.addAll(mList);
						}
						adapter.notifyDataSetChanged();
						// The empty hint shows only when the merged list has no rows.
						if (data.size() > 0) {
							tv_empty.setVisibility(View.GONE);
						}else {
							tv_empty.setVisibility(View.VISIBLE);
						}
						break;
					default:
						break;
					}
				}else {
					// Rolls back the page a failed pull-up advanced, so retrying requests the same
					// page. page stays at least 1.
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
	
	
}
