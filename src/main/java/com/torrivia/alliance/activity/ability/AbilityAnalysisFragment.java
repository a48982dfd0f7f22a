/*
 * Shows the current user's ability analysis. Once the injection helper has bound the views, init
 * sends one HTTP request keyed 0 and shows a progress dialog. httpResult then dismisses the dialog
 * and parses the reply into a radar chart and three newline-joined text blocks, or shows an empty
 * placeholder when all three lists are absent or empty. The host activity, stored in onAttach,
 * supplies the context for the dialog and intents and applies the slide transition after each
 * activity launch. Clicking the recommend button opens AbilityRecommendActivity.
 */
package com.torrivia.alliance.activity.ability;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.util.Handler_Inject;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.growth.ChartBean;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.view.RadarView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbilityAnalysisFragment extends Fragment implements View.OnClickListener{

	/**
	 * Set in onAttach by a cast, so attaching this fragment to any other activity type throws
	 * ClassCastException.
	 */
	QualityAbilityActivity activity;

	@InjectView
	RadarView v_radar_ability;
	@InjectView
	LinearLayout ll_empty;
	@InjectView
	TextView tv_empty;
	@InjectView
	TextView tv_advantage;
	@InjectView
	TextView tv_inferiority;
	@InjectView
	TextView tv_proposal;
	@InjectView
	ImageButton ib_ability_recommaned;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (QualityAbilityActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_ability_analysis, null);
		// Binds the InjectView fields from v. init has no direct caller here and is marked
		// InjectInit for the injection framework.
		Handler_Inject.injectFragment(this, v);
		return v;
	}

	@InjectInit
	private void init() {
		getData();
		// The dialog is opened after the request is sent, and httpResult dismisses it first on
		// every reply path, including failures.
		DialogUtils.getInstance().show(activity);
		ib_ability_recommaned.setOnClickListener(this);
	}

	//获取当前用户的所有能力分析
	private void getData() {
		final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", App.app.getUser_2().getUserId());
		final InternetConfig config = new InternetConfig();
		// Key 0 is the only case httpResult's switch handles. A reply with any other key would be
		// ignored after the dialog closes.
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		// Passing this as the receiver routes the reply to the InjectHttp method httpResult.
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/capability/getAnalysis", params, config, this);
	}

	@InjectHttp
	private void httpResult(ResponseEntity entry) {
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		// A status other than 0 is treated as a transport failure and gets the generic error
		// toast. A body whose code is not "0000" shows the server's message instead.
		if (entry.getStatus() == 0) {
			String jsonString = entry.getContentAsString();
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");
				if ("0000".equals(status)) {
					switch (entry.getKey()) {
					case 0:
						JSONObject obj = jsonObj.optJSONObject("data");
						final JSONArray analysisPieDtoList = obj
								.optJSONArray("analysisPieDtoList");
						final JSONArray advantageDtoList = obj
								.optJSONArray("advantageDtoList");
						final JSONArray proposalDtoList = obj
								.optJSONArray("proposalDtoList");
						// If all three lists are missing or empty, the placeholder text is shown
						// and the method returns. The chart and text views keep their layout
						// defaults, and ll_empty is not hidden.
						if ((analysisPieDtoList == null || analysisPieDtoList
								.length() == 0)
								&& (advantageDtoList == null || advantageDtoList
										.length() == 0)
								&& (proposalDtoList == null || proposalDtoList
										.length() == 0)) {
							tv_empty.setVisibility(View.VISIBLE);
							return;
						}
						ll_empty.setVisibility(View.GONE);
						// optDouble yields NaN when the key is missing, and casting NaN to int
						// gives 0. A present value is truncated, for example 87.6 becomes 87.
						double max = obj.optDouble("analysisPieMaxScore");
						int actionMax = (int)max;
						List<ChartBean> labels = new ArrayList<ChartBean>();
						// A null pie list is replaced by an empty array, so the loop below simply
						// adds no labels.
						final JSONArray array = analysisPieDtoList == null ? new JSONArray() : new JSONArray(
								analysisPieDtoList.toString());
						for (int i = 0; i < array.length(); i++) {
							final JSONObject chartObj = array.getJSONObject(i);
							String title = chartObj.optString("keyValue");
							String point = chartObj.optString("score");
							ChartBean chart = new ChartBean(title,
									Double.valueOf(point));
							labels.add(chart);
						}
						String advantage = "";
						String inferiority = "";
						String proposal = "";
						// Entries are joined with a newline only between them, for example "A" and
						// "B" give "A\nB" with no trailing break.
						for (int i = 0; advantageDtoList != null && i < advantageDtoList.length(); i++) {
							JSONObject adObj = advantageDtoList
									.optJSONObject(i);
							if(i>0)
							{
								advantage += "\n";
							}
							advantage += adObj.optString("advantage");
						}
						// Each proposal entry supplies both an inferiority line and a proposal
						// line, so the two texts always have the same number of lines.
						for (int i = 0; proposalDtoList != null && i < proposalDtoList.length(); i++) {
							JSONObject proObj = proposalDtoList
									.optJSONObject(i);
							if(i>0)
							{
								inferiority += "\n";
								proposal +="\n";
							}
							inferiority += proObj.optString("inferiority");
							proposal += proObj.optString("proposal");
						}
						// The chart is drawn only with at least three labels. With two or fewer it
						// is hidden, while the text blocks are still filled.
						if(labels.size()>2)
						{
							v_radar_ability.notifyData(0xffdf7870, 4,actionMax, labels);
						}
						else
						{
							v_radar_ability.setVisibility(View.GONE);
						}
						tv_advantage.setText(advantage);
						tv_inferiority.setText(inferiority);
						tv_proposal.setText(proposal);
						break;
					}
				} else {
					ToastUtil.showToast(msg);
				}
			} catch (JSONException e) {
				// A malformed body is only logged. The dialog is already dismissed, so the screen
				// is left as it was.
				e.printStackTrace();
			}
		} else {
			ToastUtil.showToast(R.string.request_err);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Page timing follows the visibility hint, so start and end are paired as the user
			// moves to and from this fragment.
			MobclickAgent.onPageStart("AbilityAnalysisFragment"); // 统计页面
		} else {
			MobclickAgent.onPageEnd("AbilityAnalysisFragment");
		}
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Both launch overrides apply the same slide transition through the host right after
		// starting, so onClick's launch gets it too.
		activity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_alpha_out);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		activity.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_alpha_out);
	}

	@Override
	public void onClick(View arg0) {
		// This fragment is registered only on the recommend button, so the clicked view is not
		// checked.
		Intent intent = new Intent(activity,AbilityRecommendActivity.class);
		startActivity(intent);
	}
}
