/*
 * Lets the user pick one demand purpose from a list fetched from the server and return it to the
 * caller. init points the adapter at the shared data list, sends the single request and shows a
 * progress dialog. httpResult appends the parsed items and toggles the empty view. Tapping a row
 * only records selectPosition and hands it to the adapter for highlighting. The confirm text in
 * the title bar then puts that item's keyId and keyValue into a RESULT_OK intent and finishes;
 * nothing is returned while no row is chosen.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务申请需求目的选择
 * @ClassName: ChooseServiceApplyProjetActivity
 */
@InjectLayer(
        parent = R.id.fl_contain,
        value = R.layout.act_choose_service_apply_projet
)

public class ChooseServiceApplyProjetActivity extends BaseActivity {
	@InjectView
	ListView demand_listview;//列表
	@InjectView
	TextView tv_empty;//空白

	/**
	 * Backed by the same data list instance, so rows appear by filling data and calling
	 * notifyDataSetChanged.
	 */
	ObjectiveAdapter adapter;
	List<ChooseObjective> data = new ArrayList<ChooseObjective>();
	/**
	 * -1 means no row picked; rightClick treats any value outside 0 to data.size()-1 as no
	 * selection.
	 */
	private int selectPosition = -1;
	private int chooseType;

	@InjectInit
	private void init() {
		showTopTitle("需求目的");
		showRightText("确定");
		chooseType = getIntent().getIntExtra("OBJECTIVE_type",1);
		adapter = new ObjectiveAdapter(ChooseServiceApplyProjetActivity.this, data);
		demand_listview.setAdapter(adapter);
		// The request is sent before the dialog is shown; httpResult dismisses the dialog whatever
		// the outcome.
		getChooseApply();
		DialogUtils.getInstance().show(ChooseServiceApplyProjetActivity.this);
		demand_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				selectPosition = position;
				adapter.setSelectPosition(selectPosition);
			}
		});
	}

	@InjectMethod(
			@InjectListener(
					ids=R.id.base_right_text,
					listeners= OnClick.class
			)
	)
	public void rightClick(View v){
		// nothing selected yet
		if (selectPosition < 0 || selectPosition >= data.size()) {
			return;
		}
		// The caller reads the pick from the eventId and eventValue extras; the intent has no
		// target because it only carries the result.
		Intent intent = new Intent();
		intent.putExtra("eventId", data.get(selectPosition).getKeyId());
		intent.putExtra("eventValue", data.get(selectPosition).getKeyValue());
		setResult(RESULT_OK, intent);
		finish();
	}

	private void getChooseApply() {
		LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
		param.put("userId", App.app.getUser_2().getUserId());
		InternetConfig ic = new InternetConfig();
		// Key 0 tags this request so that the switch in httpResult routes its response to case 0.
		ic.setKey(0);
		ic.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/EpsApply/getApplyPurpose", param, ic, this);
	}

	@InjectHttp
	private void httpResult(ResponseEntity entry) {
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		PullToRefreshManager.getInstance().onHeaderRefreshComplete();
		PullToRefreshManager.getInstance().onFooterRefreshComplete();
		// Status 0 means the transport succeeded; the body's code must then be "0000" for the data
		// to be used, otherwise the server's message is toasted.
		if (entry.getStatus() == 0) {
			String jsonString = entry.getContentAsString();
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String code = jsonObj.optString("code");
				String message = jsonObj.optString("message");
				if ("0000".equals(code)) {
					switch (entry.getKey()) {
						case 0:
							List<ChooseObjective> mList = (List<ChooseObjective>) Handler_Json
									.JsonToBean(ChooseObjective.class, jsonObj.optJSONArray("data").toString());
							// Items are appended without clearing, so each response adds to
							// whatever rows are already listed.
							data.addAll(mList);
							adapter.notifyDataSetChanged();
							if( data.size() > 0 ) {
								tv_empty.setVisibility(View.GONE);
							}else {
								tv_empty.setVisibility(View.VISIBLE);
							}
							break;
						default:
							break;
					}
				} else {
					ToastUtil.showToast(message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			ToastUtil.showToast(R.string.request_err);
		}
	}
}
