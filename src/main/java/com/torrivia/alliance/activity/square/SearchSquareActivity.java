/*
 * Lets the user type a query and lists the matching campus activities, opening a different detail
 * screen depending on each result's sort code. The "sort" extra from the launching intent is
 * stored once and sent with every search, together with the current user's college id. Pressing
 * the keyboard's search action sends one request tagged with key 0 and shows a progress dialog.
 * httpResult dismisses the dialog, replaces the whole result list and switches between the list
 * and the empty text. The delete icon follows whether the field holds text, and clearing the field
 * hides both the list and the empty text.
 */
package com.torrivia.alliance.activity.square;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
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
import com.torrivia.alliance.activity.recruit.RecruitCompanyListActivity;
import com.torrivia.alliance.activity.recruit.RecruitSpecialBean;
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

@InjectLayer(R.layout.act_square_search)
public class SearchSquareActivity extends BaseActivity {

	@InjectView
	EditText et_search;
	@InjectView
	ImageView iv_delete;
	
	@InjectView
	ListView lv_square;
	@InjectView
	TextView tv_empty;
	/**
	 * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
	 * sees each change after notifyDataSetChanged.
	 */
	List<EventBean> data = new ArrayList<EventBean>();
	HomeAdapter adapter;
	/**
	 * Category code taken from the launching intent and sent unchanged as the "sort" request
	 * parameter, so it is null when the extra is absent.
	 */
	String sort;
	
	
	@InjectInit
	private void init() {
		sort = getIntent().getStringExtra("sort");
		adapter = new HomeAdapter(this, data);
		lv_square.setAdapter(adapter);

		lv_square.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes data directly because this list has no header views.
				EventBean eventBean = data.get(position);
				// Sort "6" copies the event's fields into a RecruitSpecialBean for the company
				// list, "4" and "5" open the practice camp with id and type, and any other value,
				// null included, falls through to the energy camp screen.
				if("6".equals(eventBean.getSort())){
					RecruitSpecialBean special = new RecruitSpecialBean();
					special.setId(eventBean.getActivityId());
					special.setImage(eventBean.getPosterUrl());
					special.setIntroduce(eventBean.getActivityScope());
					special.setName(eventBean.getActivityName());
					special.setSite(eventBean.getSite());
					Intent intent = new Intent(SearchSquareActivity.this, RecruitCompanyListActivity.class);
					intent.putExtra("recruitSpecialInfo", special);
					startActivity(intent);
				}else if("4".equals(eventBean.getSort()) || "5".equals(eventBean.getSort())){
					Intent intent = new Intent(SearchSquareActivity.this, PracticeCampActivity.class);
					intent.putExtra("eventId", eventBean.getActivityId());
					intent.putExtra("eventType", eventBean.getSort());
					startActivity(intent);
				}else{
					Intent intent = new Intent(SearchSquareActivity.this, EnergyCampActivity.class);
					intent.putExtra("campListId", eventBean.getActivityId());
					intent.putExtra("eventType", eventBean.getSort());
					startActivity(intent);
				}
			}
		});
		
		
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action starts a request; both branches return false, so the
				// editor still runs its default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) et_search.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					// The text is sent as typed, with no trimming or minimum length, so an empty
					// field still issues a request.
					String searchKey = et_search.getText().toString();
					getSearchResult(searchKey);
					// The dialog opens after the request is queued, and httpResult dismisses it
					// whether the request succeeds or fails.
					DialogUtils.getInstance().show(SearchSquareActivity.this);
					return false;
				}
				return false;
			}
		});
		
		et_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The delete icon is visible only while the field holds at least one character.
				if(s.toString().length()==0){
					iv_delete.setVisibility(View.GONE);
				}else{
					iv_delete.setVisibility(View.VISIBLE);
				}
			}
		});
		
	}
	
	/**
	 * Cancel and the background view both close the screen. Delete empties the field, which hides
	 * the icon through the text watcher, and hides the list and empty text so neither stale
	 * results nor the empty message stay on screen.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
		case R.id.v_bg:
			finish();
			break;
		case R.id.iv_delete:
			et_search.setText("");
			lv_square.setVisibility(View.GONE);
			tv_empty.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 获取活动列表
	 */
	private void getSearchResult(String searckKey) {
		// LinkedHashMap keeps the parameters in insertion order (type, collegeId, information,
		// sort), and type is always "1".
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("type", "1");
		// The current user is dereferenced directly, so a logged-in user is required here.
		params.put("collegeId", App.app.getUser_2().getCollegeId());
		params.put("information", searckKey);
		params.put("sort", sort);
		InternetConfig config = new InternetConfig();
		// Key 0 tags the response so that the switch on entry.getKey() in httpResult routes it to
		// the result branch.
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/home/getCampusActivitiesNew", params,
				config, this);
	}
	
	@InjectHttp
	private void httpResult(ResponseEntity entry) {
		// Dialog dismissal and the refresh-complete calls run before any status check, so they
		// happen on success and failure alike.
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		PullToRefreshManager.getInstance().onHeaderRefreshComplete();
		PullToRefreshManager.getInstance().onFooterRefreshComplete();
		// A status of 0 means the transport succeeded; the body's "code" must also be "0000"
		// before its data is used, otherwise its "message" is shown as a toast.
		if (entry.getStatus() == 0) {
			String jsonString = entry.getContentAsString();
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");
				if ("0000".equals(status)) {
					switch (entry.getKey()) {
					case 0:
						JSONArray eventArr = jsonObj.optJSONArray("data");
						// A missing or non-array "data" field gives null, which leaves the list
						// empty after the clear below.
						List<EventBean> ev = eventArr == null ? null : (List<EventBean>) Handler_Json.JsonToBean(EventBean.class, eventArr.toString());
						
						// Each search replaces the previous results instead of appending to them,
						// since this screen has no paging.
						data.clear();
						if(ev!=null){
							data.addAll(ev);
						}
						adapter.notifyDataSetChanged();
						
						// For example, three results show the list and hide the empty text, while
						// zero results hide the list and show the empty text.
						if (data.size() > 0) {
							lv_square.setVisibility(View.VISIBLE);
							tv_empty.setVisibility(View.GONE);
						}else{
							lv_square.setVisibility(View.GONE);
							tv_empty.setVisibility(View.VISIBLE);
						}
						break;
					default:
						break;
					}
				} else {
					ToastUtil.showToast(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			ToastUtil.showToast(R.string.request_err);
		}
	}
}
