/*
 * Shows the details of an internship certificate. init reads the "activityId", "asId" and
 * "reportType" extras, posts them with key 0 and opens a progress dialog. httpResult closes the
 * dialog and, on code "0000", fills the text views from "data". Only when reportType is "2" does
 * it also show the evaluation block and add one read-only rating row for each entry in "scores".
 */
package com.torrivia.alliance.activity.practice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.PullToRefreshManager;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实习证明  
 * */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_report_details)
public class ReportDetailsActivity extends BaseActivity {
	@InjectView
	TextView text_name,text_school,text_class,text_project,text_entEvaluate,text_cycle,text_ego,text_qualityScore;
	@InjectView
	LinearLayout linear_scores,ll_evaluate;
	@InjectView
	TextView text_enterprise;
	/**
	 * type comes from the "reportType" extra and decides whether the evaluation section is shown.
	 */
	String asId,activityId,type;
	@InjectInit
	private void init() {
		showTopTitle("实习证明详情");
		showLeftImg();
		activityId=getIntent().getStringExtra("activityId");
		asId=getIntent().getStringExtra("asId");
		type=getIntent().getStringExtra("reportType");
		getReportDetails();
		DialogUtils.getInstance().show(this);
	};
	private void getReportDetails() {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", App.app.getUser_2().getUserId());
		params.put("asId", asId);
		params.put("activityId", activityId);
		InternetConfig config = new InternetConfig();
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/internship/reportDetail", params, config, this);
	}
	@InjectHttp
	private void httpResult(ResponseEntity entry) {
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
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
						JSONObject object = jsonObj.optJSONObject("data");
						// optString returns "" for absent keys, so a missing field leaves its view
						// blank instead of aborting the parse.
						String	name= object.optString("name");
						String userClass= object.optString("userClass");
						String collegeName= object.optString("collegeName");
						String	sponsorName= object.optString("sponsorName");
						String	activityName= object.optString("activityName");
						String	sefEvaluate= object.optString("sefEvaluate");
						String  entEvaluate= object.optString("entEvaluate");
						String qualityScore= object.optString("qualityScore");
						String beginTime = object.optString("beginTime");
						String endTime = object.optString("endTime");
						text_name.setText(name);
						text_school.setText(collegeName);
						text_class.setText(userClass);
						text_enterprise.setText(sponsorName);
						text_project.setText(activityName);
						// Both timestamps are converted from "yyyy-MM-dd HH:mm:ss" to "yyyy.MM.dd"
						// and joined with "-" into one period text.
						text_cycle.setText(Tools.formatStringDate(beginTime, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd")+"-"+Tools.formatStringDate(endTime, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));
						text_ego.setText(sefEvaluate);
						// For any other reportType, ll_evaluate keeps its layout visibility and
						// the scores are not read.
						if("2".equals(type)){
							ll_evaluate.setVisibility(View.VISIBLE);
							text_qualityScore.setText(qualityScore);
							text_entEvaluate.setText(entEvaluate);
							
							JSONArray array=object.optJSONArray("scores");
									for(int i=0;i<array.length();i++){
										JSONObject obj = array.optJSONObject(i);
										String  appraiseValue=obj.optString("appraiseValue");
										// An absent appraiseScore defaults to "0", which gives an
										// empty rating.
										String	appraiseScore=obj.optString("appraiseScore", "0");
										View view = getLayoutInflater().inflate(R.layout.act_evaluateenterprise_ratingbar, null);
										TextView text=(TextView) view.findViewById(R.id.text);
										RatingBar ratingBar=(RatingBar) view.findViewById(R.id.ratingBar);
										// The score is halved for the bar, so an appraiseScore of
										// "8" becomes a rating of 4.0.
										ratingBar.setRating(Float.parseFloat(appraiseScore)/2);
										text.setText(appraiseValue);
										// Setting the bar as an indicator makes it display-only,
										// so the user cannot change the score.
										ratingBar.setIsIndicator(true);
										// Rows are appended in array order below any views already
										// in linear_scores.
										linear_scores.addView(view);
									}
						}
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
