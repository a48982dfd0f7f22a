/*
 * Runs a paged activity search with the filters passed in the starting intent and shows the hits
 * in a pull-to-refresh list. init reads the filters, wires the search box and row taps, and sends
 * the first request. Pull gestures and the keyboard search action change the shared page counter
 * before calling getSearchResult. httpResult then replaces or extends data depending on that
 * counter. When a request fails, httpResult winds the counter back so the next load-more asks for
 * the same page again. Tapping a row opens a detail screen chosen by the row's sort value.
 */
package com.torrivia.alliance.activity.search;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.torrivia.alliance.activity.practice.PracticeCampActivity;
import com.torrivia.alliance.activity.tutor.TutorDetailActivity;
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

@InjectLayer(R.layout.act_search)
public class SearchResultActivity extends BaseActivity {

	@InjectView(down = true, pull = true)
	ListView lv_search;
	@InjectView
	TextView tv_empty;
	@InjectView
	EditText et_search; 
	HomeAdapter adapter;
	List<EventBean> data = new ArrayList<EventBean>();
	
	/**
	 * Filter values copied once from the intent; only searchKey changes afterwards, when the user
	 * runs a new search from the box.
	 */
	String collegeId,searchKey,beginTime,endTime,activityScopeId,tag;
	
	@InjectInit
	private void init(){
		collegeId = getIntent().getStringExtra("collegeId");
		searchKey = getIntent().getStringExtra("searchKey");
		beginTime = getIntent().getStringExtra("beginTime");
		endTime = getIntent().getStringExtra("endTime");
		activityScopeId = getIntent().getStringExtra("activityScopeId");
		tag = getIntent().getStringExtra("tag");
		
		et_search.setText(searchKey); 
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A new keyword restarts from page 1, so httpResult clears the old hits instead of
				// appending to them. The listener returns false, so the action is not reported as
				// consumed.
				if(actionId==EditorInfo.IME_ACTION_SEARCH){
					InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(INPUT_METHOD_SERVICE);
				    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
					searchKey = et_search.getText().toString();
					page = 1;
					getSearchResult();
				}
				return false;
			}
		});
		adapter = new HomeAdapter(this, data);
		lv_search.setAdapter(adapter);
		lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// When App.app.getUser_2() returns null, a toast is shown instead of opening any
				// detail screen.
				if(App.app.getUser_2()==null){
					ToastUtil.showToast("请先登录");
				}else{
					Intent intent = new Intent();
					EventBean bean = data.get(position);
					// The sort string is parsed as an int. Values 0, 1 and 3 share the camp screen
					// and 4 and 5 share the practice screen, both passing the sort as eventType.
					// Value 2 opens the tutor screen with only the id, and other values do
					// nothing.
					switch (Integer.parseInt(bean.getSort())) {
					case 0:	//经管营
					case 1:	//商赛营
					case 3:	//创业营
						intent.setClass(SearchResultActivity.this, EnergyCampActivity.class);
						intent.putExtra("campListId", bean.getActivityId());
						intent.putExtra("eventType", bean.getSort());
						startActivity(intent);
						break;
					case 2:	//导师汇
						intent.setClass(SearchResultActivity.this, TutorDetailActivity.class);
						intent.putExtra("tutor_id", bean.getActivityId());
						startActivity(intent);
						break;
					case 4:	//创新实践
					case 5:	//社会实践
						intent.setClass(SearchResultActivity.this, PracticeCampActivity.class);
						intent.putExtra("eventId", bean.getActivityId());
						intent.putExtra("eventType", bean.getSort());
						startActivity(intent);
						break;
					default:
						break;
					}
				}
			}
		});
		getSearchResult();
		// The progress dialog is closed in httpResult whether the reply succeeds or fails.
		DialogUtils.getInstance().show(this);
	}
	
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Current result page, starting at 1; it is sent as curPage, and httpResult uses it to choose
	 * between replacing and appending.
	 */
	private int page = 1;
	@InjectPullRefresh
	private void call(int send_code) {
		// Code 1 asks for the next page and code 2 reloads from the first. For example, with page
		// at 2, code 1 requests page 3, while code 2 requests page 1 and clears the list.
		switch (send_code) {
		case 1:
			page ++;
			getSearchResult();
			break;
		case 2:
			page = 1;
			getSearchResult();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 搜索
	 */
	private void getSearchResult(){
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();//请求参数集合
		params.put("type", "0");
		params.put("collegeId", collegeId);
		params.put("information", searchKey);
		
		// A value that Tools.isNull reports as empty is sent as "", otherwise midnight is
		// appended, so a day string D goes out as D followed by " 00:00:00". endTime gets the same
		// midnight time.
		params.put("beginTime", Tools.isNull(beginTime)?"":(beginTime+" 00:00:00"));//"beginTime":"2015-11-11 00:00:00",
		params.put("endTime",Tools.isNull(endTime)?"":(endTime+" 00:00:00"));//"endTime":"2015-12-12 00:00:00",
		params.put("activityScopeId", activityScopeId);//活动范围标签
		params.put("tag", tag);
		// Pages hold 10 results; curPage is the counter as a decimal string.
		params.put("pageSize", "10");
		params.put("curPage", page+"");
		InternetConfig config = new InternetConfig();//配置http请求
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/activity/searchActivity", params, config, this);
	}
	
	@InjectHttp
	private void httpResult(ResponseEntity entry) {
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());//打印http请求返回结果  
		// Both the header and footer indicators are stopped up front, so neither keeps spinning
		// after any reply, including errors.
		PullToRefreshManager.getInstance().onHeaderRefreshComplete();
		PullToRefreshManager.getInstance().onFooterRefreshComplete();
		if (entry.getStatus() == 0) {// 返回成功
			String jsonString = entry.getContentAsString(); // 获取返回数据
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");
				if ("0000".equals(status)) {//返回数据成功
					switch (entry.getKey()) {
					case 0:
						// Page 1 means a fresh search or refresh, so old results are dropped;
						// later pages add to what is already shown.
						if(page == 1){
							data.clear();
						}
						JSONArray eventArr = jsonObj.optJSONArray("data");//活动
						// A reply without a "data" array leaves the list as it is, apart from the
						// clear done for page 1.
						List<EventBean> ev = eventArr==null ? null : (List<EventBean>) Handler_Json.JsonToBean(EventBean.class, eventArr.toString());
						if(ev!=null){
							data.addAll(ev);
						}
						adapter.notifyDataSetChanged();
						// The empty message depends on the whole list, so a later page that
						// returns nothing still hides it while earlier hits remain.
						if(data.size()>0){
							tv_empty.setVisibility(View.INVISIBLE);
						}else{
							tv_empty.setVisibility(View.VISIBLE);
						}
						break;
						
					default:
						break;
					}
				} else {
					// Undoes the increment made for load-more. For example, if page 3 fails the
					// counter returns to 2, and the next pull asks for page 3 again. Page 1 is
					// never lowered.
					if(page > 1){ page --; }
					ToastUtil.showToast(msg);// 提示服务器返回的错误信息
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			if(page > 1){ page --; }
			ToastUtil.showToast(R.string.request_err);// 提示服务器请求错误
		}

	}

}
