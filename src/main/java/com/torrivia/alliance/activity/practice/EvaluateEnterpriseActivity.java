/*
 * Shows the evaluation form for one sponsor. init reads the extras sent by
 * EnterpriseEvaluateActivity, configures the button by type, and requests the scoring items (key
 * 0). httpResult stores the items in data, and initRatingBar adds one rating row per item to
 * liner_text in the same order. click reads each row's rating, doubles it, asks for confirmation
 * if any item is zero, and posts the scores (key 1). On success the activity sets RESULT_OK and
 * locks the form.
 */
package com.torrivia.alliance.activity.practice;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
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
import com.android.pc.util.Handler_Json;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.view.CustomDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@InjectLayer(value = R.layout.act_evaluate_enterprise, parent = R.id.fl_contain)
public class EvaluateEnterpriseActivity extends BaseActivity {

	@InjectView
	Button btn_evaluate;
	
	@InjectView
	TextView tv_record_event;
	
	@InjectView
	TextView tv_desc;
	
	@InjectView
	LinearLayout liner_text;
	
	/**
	 * Index i here matches child i of liner_text. click pairs each rating with its itemId by that
	 * index.
	 */
	List<ScoreBean> data = new ArrayList<ScoreBean>();
	List<Map<String, String>> list = new ArrayList<Map<String,String>>();
	
	String description;
	/**
	 * "0" means the sponsor is not yet evaluated, giving editable ratings and a live button. Any
	 * other value gives a read-only view of stored scores.
	 */
	String type;
	String sponsorName;
	String activityId;

	@InjectInit
	private void init() {
		showTopTitle("评价企业");
		showLeftImg();
		type = getIntent().getStringExtra("type");
		activityId = getIntent().getStringExtra("activityId");
		sponsorName = getIntent().getStringExtra("sponsorName");
		tv_record_event.setText(sponsorName);
		
		// Only the unevaluated case gets a click listener. For other types the greyed button does
		// nothing when tapped.
		if("0".equals(type)){
			btn_evaluate.setText("评价");
			btn_evaluate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					click();
				}
			});
		}else {
			btn_evaluate.setText("已评价");
			btn_evaluate.setBackgroundResource(android.R.color.darker_gray);
		}
		
		getEnterpriseEvaluate();
		DialogUtils.getInstance().show(this);
	}

	private void getEnterpriseEvaluate() {
		LinkedHashMap<String, String> maps = new LinkedHashMap<String, String>();
		maps.put("userId", App.app.getUser_2().getUserId());
		maps.put("type", type);
		maps.put("activityId", activityId);
		InternetConfig config = new InternetConfig();
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/insAppraise/getAppraise", maps, config, this);
	}
	
	private void uploadEvaluateButton(String json) {
		LinkedHashMap<String, String> maps = new LinkedHashMap<String, String>();
		maps.put("userId", App.app.getUser_2().getUserId());
		maps.put("activityId", activityId);
		// The score array goes in as a JSON string value of the insScoreDtos field, not as a
		// nested array.
		maps.put("insScoreDtos", json);
		InternetConfig config = new InternetConfig();
		config.setKey(1);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/insAppraise/appraise", maps, config, this);
	}
	
	private void click(){
		JSONArray arr = new JSONArray();
		boolean isZero = false;
		// Each child is a row built by initRatingBar, so every child holds an R.id.ratingBar.
		for (int i = 0; i < liner_text.getChildCount(); i++) {
			//得到liner_text中每个评分项的view
			View v = liner_text.getChildAt(i);
			RatingBar ratingBar = (RatingBar) v.findViewById(R.id.ratingBar);
			// Stars are doubled for the server, which stores scores on twice the star scale. For
			// example, 3.5 stars becomes 7.0 and is sent as "7.0".
			float score = ratingBar.getRating() * 2;
			// A zero on any item only sets a flag. The item is still included, and the flag
			// triggers the confirmation dialog below.
			if(score == 0){
				isZero = true;
			}
			
			JSONObject obj = new JSONObject();
			try {
				obj.put("itemId", data.get(i).getItem());
				obj.put("score", score+"");
				arr.put(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		final String scores = arr.toString();
		// With a zero present, the upload waits for the positive button. The negative button has
		// no listener attached, so nothing is sent.
		if(isZero){
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setIcon(R.drawable.iconfont_huodong_1);
			builder.setMessage("还有评价项目是0分，确定给予零分评价吗？");

			builder.setPositiveButton("是",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							uploadEvaluateButton(scores);
							// The loading dialog opens after the request is queued and is closed
							// at the top of httpResult.
							DialogUtils.getInstance().show(EvaluateEnterpriseActivity.this);
						}
					});

			builder.setNegativeButton("否", null);
			builder.create().show();
		}else {
			uploadEvaluateButton(scores);
			DialogUtils.getInstance().show(this);
		}
	}
	
	
	/**
	 * Builds one row per item in data order. For already-evaluated sponsors the stored score is
	 * halved back to stars and the bar is made indicator-only.
	 */
	private void initRatingBar(){
		for (int i=0;i<data.size();i++) {
			String itemName = data.get(i).getItemName();
			String score = data.get(i).getScore();
			View view = getLayoutInflater().inflate(R.layout.act_evaluateenterprise_ratingbar, null);
			TextView text=(TextView) view.findViewById(R.id.text);
			RatingBar ratingBar=(RatingBar) view.findViewById(R.id.ratingBar);
			
			if("0".equals(type)){
				text.setText(itemName);
			}else {
				// This reverses the doubling in click: a stored "7" shows as 3.5 stars.
				// Float.parseFloat throws if the score is null or not numeric.
				ratingBar.setRating(Float.parseFloat(score) / 2);
				text.setText(itemName);
				ratingBar.setIsIndicator(true);
			}
			liner_text.addView(view);
		}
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
						JSONObject object=jsonObj.optJSONObject("data");
						description = object.optString("description");
						// The leading spaces indent the first line of the description text.
						tv_desc.setText("                     "+description);
						
						Class c = ScoreBean.class;
						JSONArray arr=object.optJSONArray("items");
						List<ScoreBean> mList = (List<ScoreBean>) Handler_Json.JsonToBean(c, arr.toString());
						if(mList!=null){
							// Items are appended without a clear; init requests them once per
							// activity instance.
							data.addAll(mList);
						}
						// Rows are built only after data is filled, which keeps data and
						// liner_text index-aligned.
						initRatingBar();
						break;
					case 1:
						ToastUtil.showToast("评价成功");
						// RESULT_OK makes EnterpriseEvaluateActivity reload its list from page 1
						// when this screen closes.
						setResult(RESULT_OK);
						btn_evaluate.setText("已评价");
						// Disabling the button and turning every bar into an indicator stops a
						// second submit or further edits.
						btn_evaluate.setEnabled(false);
						btn_evaluate.setBackgroundResource(android.R.color.darker_gray);
						for (int i=0;i<liner_text.getChildCount();i++) {
							//得到liner_text中每个评分项的view
							View v = liner_text.getChildAt(i);
							RatingBar ratingBar = (RatingBar) v.findViewById(R.id.ratingBar);
							ratingBar.setIsIndicator(true);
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
			ToastUtil.showToast(R.string.request_err);
		}
	}
}
