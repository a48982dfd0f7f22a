/*
 * Shows a paged list of internship sponsors that the current user can evaluate. init attaches the
 * adapter and the row click handler, then requests page 1 with a loading dialog shown. The
 * pull-refresh callback changes page and requests again. httpResult merges each response into
 * enterprisebean and tells the adapter to redraw. Tapping a row opens EvaluateEnterpriseActivity
 * with request code 0, and a RESULT_OK return reloads from page 1 so that row's evaluated badge
 * updates.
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

@InjectLayer(value = R.layout.act_enterprise_evaluate, parent = R.id.fl_contain)
public class EnterpriseEvaluateActivity extends BaseActivity {

	@InjectView
	ListView EnterpriseEvaluate_listview;
	/**
	 * Handed to the adapter in init and changed in place by httpResult (clear or addAll), followed
	 * by notifyDataSetChanged.
	 */
	List<EnterpriseBean> enterprisebean = new ArrayList<EnterpriseBean>();
	
	@InjectView
	TextView tv_empty;
	
	EnterpriseEvaluateAdapter adapter;
	
	/**
	 * 1-based page sent as curPage. It is reset to 1 on refresh or on return from an evaluation,
	 * raised by load-more, and lowered again after a transport failure while above 1.
	 */
	private int page = 1;

	@InjectInit
	private void init() {
		showTopTitle("企业评价");
		showLeftImg();
		adapter = new EnterpriseEvaluateAdapter(this, enterprisebean);
		EnterpriseEvaluate_listview.setAdapter(adapter);
		EnterpriseEvaluate_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(EnterpriseEvaluateActivity.this,
						EvaluateEnterpriseActivity.class);
				// The appraise flag travels as "type". EvaluateEnterpriseActivity treats "0" as
				// not yet evaluated, giving an editable form; any other value gives a read-only
				// one.
				intent.putExtra("type", enterprisebean.get(position).getAppraiseFlag());
				intent.putExtra("activityId", enterprisebean.get(position).getActivityId());
				intent.putExtra("sponsorName", enterprisebean.get(position).getSponsorName());
				// Request code 0 is the one onActivityResult checks for.
				startActivityForResult(intent, 0);
			}
		});
		
		getEnterprise();
		DialogUtils.getInstance().show(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// EvaluateEnterpriseActivity sets RESULT_OK only after a successful submit, so backing out
		// without submitting does not trigger a reload.
		if(resultCode==RESULT_OK&&requestCode==0){
			page = 1;
			getEnterprise();
			DialogUtils.getInstance().show(this);
		}
	}
	
	@InjectPullRefresh
	private void call(int key) {
		// Key 1 fetches the next page to append; key 2 restarts from page 1.
		switch (key){
		case 1:
			page++;
			getEnterprise();
			break;
			
		case 2:
			page = 1;
			getEnterprise();
			break;
		}
	}
	
	private void getEnterprise() {
		LinkedHashMap<String, String> maps = new LinkedHashMap<String, String>();
		maps.put("userId", App.app.getUser_2().getUserId());
		// The page size is fixed at 10 per request.
		maps.put("pageSize", "10");
		maps.put("curPage", page+"");
		InternetConfig config = new InternetConfig();
		// Key 0 tags this request so httpResult's switch routes its response to case 0.
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/insAppraise/getInternshipSponsors", maps, config, this);
	}
	
	@InjectHttp
	private void httpResult(ResponseEntity entry) {
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		// Both header and footer spinners are stopped on every response, whichever gesture started
		// the load.
		PullToRefreshManager.getInstance().onHeaderRefreshComplete();
		PullToRefreshManager.getInstance().onFooterRefreshComplete();
		// Status 0 means the transport succeeded. The body's "code" must then be "0000"; otherwise
		// the server message is toasted and the list is left unchanged.
		if (entry.getStatus() == 0) {
			String jsonString = entry.getContentAsString();
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");
				if ("0000".equals(status)) {
					switch (entry.getKey()) {
					case 0:
						Class c = EnterpriseBean.class;
						JSONArray array=jsonObj.optJSONArray("data");
						List<EnterpriseBean> mList = (List<EnterpriseBean>) Handler_Json.JsonToBean(c, array.toString());
						// Page 1 replaces the list, while later pages append to it. For example, a
						// full page 2 after page 1 gives 20 rows.
						if(page == 1){
							enterprisebean.clear();
						}
						if(mList!=null){
							enterprisebean.addAll(mList);
						}
						adapter.notifyDataSetChanged();
						// The empty-state text shows only when no rows remain after the merge.
						if(enterprisebean.size() > 0){
							tv_empty.setVisibility(View.GONE);
						}else {
							tv_empty.setVisibility(View.VISIBLE);
						}
						break;
					}
				}else {
					ToastUtil.showToast(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			// Undoes the load-more increment so the next attempt asks for the same page. For
			// example, page 3 fails, page drops to 2, and the next load-more requests 3 again.
			// This rollback happens only on transport failure.
			if (page > 1) {
				page--;
			}
			ToastUtil.showToast(R.string.request_err);
		}
	}
}
