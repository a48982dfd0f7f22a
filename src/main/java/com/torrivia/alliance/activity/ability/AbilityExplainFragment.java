/*
 * Lists every ability interpretation label. After view injection, init sends a parameterless HTTP
 * request keyed 0 and shows a progress dialog. httpResult dismisses it and, when the server code
 * is "0000", converts the data array into LabelSortBean objects and shows them in the list through
 * AbilityLabelSortAdapter. The host activity stored in onAttach provides the dialog context and
 * the slide transition applied after each activity launch.
 */
package com.torrivia.alliance.activity.ability;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.util.Handler_Inject;
import com.android.pc.util.Handler_Json;
import com.torrivia.alliance.R;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbilityExplainFragment extends Fragment{

	QualityAbilityActivity activity;
	
	@InjectView
	ListView lv_label;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast means only a QualityAbilityActivity can host this fragment. Any other host
		// throws ClassCastException.
		this.activity = (QualityAbilityActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_ability_explain, null);
		// Binds lv_label from v. init is marked InjectInit for the injection framework and has no
		// direct caller here.
		Handler_Inject.injectFragment(this, v);
		return v;
	}

	@InjectInit
	private void init() {
		getAllLabel();
		// Shown after the request is sent, then dismissed at the top of httpResult on every path.
		DialogUtils.getInstance().show(activity);
	}
	
	//获取所有的能力解读标签
	private void getAllLabel() {
		// The map stays empty, so the request carries no parameters.
		final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		final InternetConfig config = new InternetConfig();
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		// Passing this routes the reply to httpResult. Key 0 set above is the case its switch
		// handles.
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/capability/getInterpretList", params, config, this);
	}
	
	@InjectHttp
	private void httpResult(ResponseEntity entry) {
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		if (entry.getStatus() == 0) {
			String jsonString = entry.getContentAsString();
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");
				if ("0000".equals(status)) {
					switch (entry.getKey()) {
					case 0:
						JSONArray jsonArray = jsonObj.optJSONArray("data");
						// The data array is handed over as a JSON string, and the result is cast
						// unchecked to a list of LabelSortBean.
						List<LabelSortBean> data = (List<LabelSortBean>) Handler_Json.JsonToBean(LabelSortBean.class, jsonArray.toString());
						final AbilityLabelSortAdapter adapter = new AbilityLabelSortAdapter(activity,data);
						// Each successful reply installs a fresh adapter, replacing whatever the
						// list showed before.
						lv_label.setAdapter(adapter);
						
						break;
					}
				} else {
					// A reply whose code is not "0000" shows the server's own message.
					ToastUtil.showToast(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// A non-zero transport status gets the generic request error text.
			ToastUtil.showToast(R.string.request_err);
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Start and end follow the visibility hint, so page time counts only while this
			// fragment is the one shown.
			MobclickAgent.onPageStart("AbilityExplainFragment"); // 统计页面
		} else {
			MobclickAgent.onPageEnd("AbilityExplainFragment");
		}
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Both launch overrides apply the same transition through the host activity immediately
		// after starting.
		activity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_alpha_out);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_alpha_out);
	}
}
