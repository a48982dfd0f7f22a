/*
 * Shows the user's report applications as a paged list of ReportApplyBean rows, ten per page,
 * fetched with the logged-in user's id. page holds the current page: one refresh key loads the
 * next page and appends, while the other key, or a successful return from
 * ReportApplyInsertActivity, reloads page 1 and replaces the list. When a load fails, the reply
 * handler moves page back one so the next attempt retries it. Tapping a row opens
 * ReportApplyDetailsActivity with that row's id and status.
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

/**
 *api-实习报告列表
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_report_apply_list)
public class ReportApplyActivity extends BaseActivity{
	
	@InjectView
	TextView tv_empty;
	@InjectView(down = true, pull = true)
	ListView EnterpriseEvaluate_listview;

	/**
	 * Backing list shared with the adapter; httpResult changes it in place.
	 */
	List<ReportApplyBean> data = new ArrayList<ReportApplyBean>();
	ReportApplyAdapter adapter;
	/**
	 * 1-based page number sent as curPage.
	 */
	private int page = 1;
	
	@InjectInit
	private void init() {
		showTopTitle("创业报告申请");
		adapter = new ReportApplyAdapter(this, data);
		EnterpriseEvaluate_listview.setAdapter(adapter);
		getReportApply();
		DialogUtils.getInstance().show(this);
		EnterpriseEvaluate_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            	  // The row's acr_id travels under the key "as_id" and its status under "staus",
            	  // so the details screen must read these exact keys.
            	  Intent intent = new Intent(ReportApplyActivity.this, ReportApplyDetailsActivity.class);
                  intent.putExtra("as_id", data.get(position).getAcr_id());
                  intent.putExtra("staus", data.get(position).getStatus());
                  startActivity(intent);		
            }
        });
	}
	
	/**
	 * Requests page `page` with size 10, so page 3 is sent as curPage "3"; key 0 routes the reply
	 * to case 0 in httpResult.
	 */
	private void getReportApply() {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", App.app.getUser_2().getUserId());
		params.put("pageSize", "10");
		params.put("curPage", page + "");
		InternetConfig config = new InternetConfig();
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/EpsReport/getActivityReports", params, config,
				this);
	}

	@InjectPullRefresh
	private void call(int key) {
		switch (key) {
		case 1:
			page++;
			getReportApply();
			break;
		case 2:
			page = 1;
			getReportApply();
			break;
		}
	}

	/**
	 * Only request code 0, the new-application screen, returning RESULT_OK triggers a reload from
	 * page 1.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			if (requestCode == 0) {
				page = 1;
				getReportApply();
				DialogUtils.getInstance().show(this);
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_new_record:
			startActivityForResult(new Intent(ReportApplyActivity.this,ReportApplyInsertActivity.class), 0);
			break;
		}
	}

	@InjectHttp
	private void httpResult(ResponseEntity entry) {
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		// Both refresh indicators are stopped before any other check, so they end on failures as
		// well.
		PullToRefreshManager.getInstance().onHeaderRefreshComplete();
		PullToRefreshManager.getInstance().onFooterRefreshComplete();
		if (entry.getStatus() != 0) {
			// Undoing the increment keeps page on the last page actually loaded; page 1 is never
			// lowered.
			if (page > 1)
				page--;
			ToastUtil.showToast(R.string.request_err);
			return;
		}
		String jsonString = entry.getContentAsString();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String status = jsonObj.optString("code");
			String msg = jsonObj.optString("message");

			if ("0000".equals(status)) {
				switch (entry.getKey()) {
				case 0:
					JSONArray array = jsonObj.optJSONArray("data");
					List<ReportApplyBean> mList = array == null ? null : (List<ReportApplyBean>) Handler_Json.JsonToBean(
							ReportApplyBean.class, array.toString());
					// Page 1 replaces the list and later pages append; a missing "data" array on
					// page 1 leaves the list empty, which brings up the empty view.
					if (page == 1)
						data.clear();
					if (mList != null)
						data.addAll(mList);
					adapter.notifyDataSetChanged();
					// The empty view follows the whole list's size, not the size of the page just
					// loaded.
					if (data.size() > 0)
						tv_empty.setVisibility(View.GONE);
					else
						tv_empty.setVisibility(View.VISIBLE);
					break;
				}
			} else {
				if (page > 1)
					page--;
				ToastUtil.showToast(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
