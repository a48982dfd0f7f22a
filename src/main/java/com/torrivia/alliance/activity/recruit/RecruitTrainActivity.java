/*
 * Shows a paged list of events fetched for the current user's college, and opens the camp screen
 * for a tapped entry. init binds a HomeAdapter to the shared data list and sends the first
 * request. Pull gestures move curPage and call getRecruitTrain again. httpResult then either
 * replaces the list (page 1) or appends to it. curPage is advanced before a request is sent and
 * rolled back when that request fails, so after a failure the next pull-up asks for the same page
 * again.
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
import com.torrivia.alliance.activity.energy.EnergyCampActivity;
import com.torrivia.alliance.activity.main.EventBean;
import com.torrivia.alliance.activity.main.HomeAdapter;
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

@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_recruit_my)
public class RecruitTrainActivity extends BaseActivity {
	@InjectView(down = true, pull = true)
	ListView lv_recruit;
	@InjectView
	TextView tv_empty;

	/**
	 * The adapter reads straight from data, which is changed in place, so every change must be
	 * followed by notifyDataSetChanged.
	 */
	HomeAdapter adapter;
	List<EventBean> data = new ArrayList<EventBean>();
	/**
	 * 1-based number of the page last requested: pull-down resets it to 1, pull-up increments it,
	 * and a failed response decrements it while it is above 1.
	 */
	private int curPage = 1;

	@InjectInit
	private void init() {
		showTopTitle("招聘培训");
		// Visible from the start, so the empty hint shows until a response adds at least one item.
		tv_empty.setVisibility(View.VISIBLE);
		adapter = new HomeAdapter(RecruitTrainActivity.this, data);
		lv_recruit.setAdapter(adapter);
		lv_recruit.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
				Intent intent = new Intent();
				intent.setClass(RecruitTrainActivity.this, EnergyCampActivity.class);
				// Passes the tapped event's activity id and sort value as extras for the camp
				// screen.
				intent.putExtra("campListId", data.get(position).getActivityId());
				intent.putExtra("eventType", data.get(position).getSort());
				startActivity(intent);
				
			}
		});
		getRecruitTrain();
		DialogUtils.getInstance().show(this);
	}
	
	@InjectPullRefresh
	private void call(int key){
		switch (key) {
		case 1://上拉加载更多
			// Example: after pages 1 and 2 are loaded, a pull-up makes curPage 3; if that request
			// fails, httpResult sets it back to 2.
			curPage ++;
			getRecruitTrain();
			
			break;
		case 2://下拉刷新
			// Resetting to 1 makes httpResult clear data before adding the response, so the list
			// is replaced rather than extended.
			curPage = 1;
			getRecruitTrain();
			
			break;
		}
	}
	
	private void getRecruitTrain(){
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("collegeId", App.app.getUser_2().getCollegeId());
		params.put("pageSize", "10");
		params.put("curPage", curPage+"");
		InternetConfig config = new InternetConfig();
		// Key 0 routes the response to case 0 in httpResult; any other key is ignored there.
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/home/getActivtiyForTrain", params, config, this);
	}
	
	@InjectHttp
	private void httpResult(ResponseEntity entry){
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		// Header and footer are both completed on every response, because the handler does not
		// track which gesture started the request.
		PullToRefreshManager.getInstance().onHeaderRefreshComplete();
		PullToRefreshManager.getInstance().onFooterRefreshComplete();
		// A status other than 0 counts as a failed request and a code other than "0000" as a
		// rejected one; both show a toast and roll back the page.
		if(entry.getStatus() == 0){
			String jsonString = entry.getContentAsString();
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");
				if("0000".equals(status)){
					switch (entry.getKey()) {
					case 0:
						Class c=EventBean.class;
						JSONArray array=jsonObj.optJSONArray("data");
						// A missing data array is parsed as an empty JSON array, and a null result
						// adds nothing.
						List<EventBean> mList=(List<EventBean>) Handler_Json.JsonToBean(c, array == null ? "[]" : array.toString());
						//当前页为第一页，则清空数据，否则直接添加数据
						if(curPage==1){
							data.clear();
						}
						if(mList!=null){
							data.addAll(mList);
						}
						adapter.notifyDataSetChanged();//刷新列表
						if(data.size()>0){
							tv_empty.setVisibility(View.GONE);
						}else{
							tv_empty.setVisibility(View.VISIBLE);
						}
						break;
	
					default:
						break;
					}
				}else{
					ToastUtil.showToast(msg);
					// Undoes the pull-up increment; page 1 is never lowered below 1.
					if(curPage>1){
						curPage--;
					}
				}
			} catch (JSONException e) {
				// A malformed body leaves both data and curPage as they were.
				e.printStackTrace();
			}
		}else{
			ToastUtil.showToast(R.string.request_err);
			if(curPage>1){
				curPage--;
			}
		}
	}
}
