/*
 * Lets the user pick one project from a server list and hands its id and name back to the screen
 * that started it. init loads the list with a single request and records taps through the
 * adapter's selection. rightClick, wired to the title bar's right text, returns the pick as
 * "eventId" and "eventValue" extras with RESULT_OK. httpResult parses the response's "data" array
 * into ChooseObjective items, appends them to the list the adapter shares, and toggles the
 * empty-state label.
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

/**
 * 选择项目
 *
 *TorriVia-Android
 */
@InjectLayer(parent = R.id.fl_contain,value = R.layout.act_choose_service_apply_projet)
public class ServiceChooseProjetActivity extends BaseActivity{
	
	/**
	 * Built on the same data list, so changes to data appear once notifyDataSetChanged is called.
	 */
	ServiceChooseProjetAdapter adapter;  
	List<ChooseObjective> data = new ArrayList<>();	
	private int chooseType;
	@InjectView
	TextView tv_empty;
	//选中标识index
	private int selectPosition=-1;
	//列表视图
	@InjectView
	ListView demand_listview;

	@InjectInit
	private void init() {
		showTopTitle("选择项目");
		showRightText("确定");
		//区分需求目的，项目，类型标识，0代表项目选择
		chooseType = getIntent().getIntExtra("OBJECTIVE_type", 1);
		adapter = new ServiceChooseProjetAdapter(ServiceChooseProjetActivity.this, data);
		demand_listview.setAdapter(adapter);
		// The request goes out before the dialog shows, and httpResult dismisses the dialog
		// whatever the outcome.
		getChooseApply();
		DialogUtils.getInstance().show(this);
		//选中事件
		demand_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// The adapter highlights this row, and rightClick reads the same index from data.
				selectPosition=position;
				adapter.setSelectPosition(selectPosition);
				
			}
		});
	}

	
	/**
	 * 确定事件
	 * @param v
	 */
	@InjectMethod(@InjectListener(ids = R.id.text_title_right, listeners = OnClick.class))
	public void rightClick(View v) {
		//未选中任何项时不返回结果
		if (selectPosition < 0) {
			// With nothing tapped, selectPosition is still -1 and the screen stays open without a
			// result.
			return;
		}
		//传递选择项ID，和value值
		Intent intent = new Intent();
		// eventId is the activity id and eventValue its name. ServiceApplyInsertActivity stores
		// them under request code 158.
		intent.putExtra("eventId", data.get(selectPosition).getActivityId());
		intent.putExtra("eventValue", data.get(selectPosition).getActivityName());
		setResult(RESULT_OK, intent);
		finish();
	}

	
	/**
	 * 获取活动项目接口
	 */
	private void getChooseApply() {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", App.app.getUser_2().getUserId());
		InternetConfig config = new InternetConfig();
		// Key 0 is the only key httpResult handles.
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/epsActivity/getEpsActivityForApplyUnderWay",
				params, config, this);

	}
	
	@InjectHttp
	private void httpResult(ResponseEntity entry) {
		DialogUtils.getInstance().dismiss();		
		LogUtil.e(entry.toString());
		// Both refresh indicators are closed before the result is checked, so they stop on success
		// and failure alike.
		PullToRefreshManager.getInstance().onHeaderRefreshComplete();
		PullToRefreshManager.getInstance().onFooterRefreshComplete();
		if (entry.getStatus() == 0) {
			String jsonString = entry.getContentAsString();
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");
				if ("0000".equals(status)) {
					switch (entry.getKey()) {
					case 0:
						JSONArray array = jsonObj.optJSONArray("data");
						List<ChooseObjective> mList = (List) Handler_Json.JsonToBean(
								ChooseObjective.class, array.toString());
						// Items are appended to whatever data already holds.
						data.addAll(mList);
						adapter.notifyDataSetChanged();
						// The empty label shows only when the list is still empty after the
						// update.
						if(data.size()>0){
							tv_empty.setVisibility(View.GONE);
						}else{
							tv_empty.setVisibility(View.VISIBLE);
						}
						
						break;
					}

				} else {
					ToastUtil.showToast(msg);
				}
			} catch (JSONException e) {
				// A malformed body is only logged. No toast is shown and the list keeps its
				// contents.
				e.printStackTrace();
			}
		} else
			ToastUtil.showToast(R.string.request_err);

	}

}
