/*
 * Shows the user's growth screen: a header with score items and four charts above a per-month
 * list. init sends the first request (key 0). Its reply builds the header, labels the month
 * buttons and requests the list for the shown month (key 1). httpResult receives both replies and
 * routes them by config key. The shown month lives only in realMonth, which the previous and next
 * buttons step by one before relabelling and reloading. The list reuses one backing list and
 * adapter across months.
 */
package com.torrivia.alliance.activity.growth;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.util.Handler_Json;
import com.google.gson.Gson;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.view.PanelBar;
import com.torrivia.alliance.view.PanelPieChart;
import com.torrivia.alliance.view.RadarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
@InjectLayer(parent=R.id.fl_contain, value=R.layout.act_my_growth)
public class MyGrowthActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Formats the month parameter. refreshMonth returns a date whose day is 28, so the sent value
	 * always has the form yyyy-MM-28.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Zero-based month index as Calendar uses it (0 is January). It is never clamped, so values
	 * below 0 or above 11 are passed to Date.setMonth, which rolls the year.
	 */
	private int realMonth;

	private TextView act_my_growth_prev_month_tv;
	private TextView act_my_growth_next_month_tv;
	private TextView act_my_growth_current_month_tv;
	private GridView act_my_growth_grid;
	@InjectView
	private ListView act_my_growth_list;
	private RaiseAdapter raiseAdapter;
	/**
	 * adapter and data are set together on the first key-1 reply. After that, data is refilled in
	 * place so the adapter keeps holding the same list.
	 */
	private MyGrowthAdapter adapter;
	private List<GrowthApplyBean.Apply> data;
	@InjectView
	View v_line;

	@InjectInit
	private void init() {
		showTopTitle("我的成长");
		realMonth = Calendar.getInstance().get(Calendar.MONTH);
		getRaise();
	}

	/**
	 * Inflates the list header, fills it from the key-0 data object and attaches it to the list.
	 * It must run before refreshMonth, which writes into the month TextViews found here. It also
	 * registers the month-button listeners, so clicks cannot arrive before the header exists.
	 */
	@SuppressWarnings({ "deprecation", "unchecked" })
	private void initHeadView(JSONObject obj) {
		View headView = getLayoutInflater().inflate(R.layout.v_growth_headview, null);
		TextView tv_empty = (TextView) headView.findViewById(R.id.tv_empty);
		act_my_growth_prev_month_tv = (TextView) headView.findViewById(R.id.act_my_growth_prev_month_tv);
		act_my_growth_next_month_tv = (TextView) headView.findViewById(R.id.act_my_growth_next_month_tv);
		act_my_growth_current_month_tv = (TextView) headView.findViewById(R.id.act_my_growth_current_month_tv);
		act_my_growth_grid = (GridView) headView.findViewById(R.id.act_my_growth_grid);
		
		TextView tv_empty_action = (TextView) headView.findViewById(R.id.tv_empty_action);
		TextView tv_empty_profession = (TextView) headView.findViewById(R.id.tv_empty_profession);
		TextView tv_empty_interest = (TextView) headView.findViewById(R.id.tv_empty_interest);
		TextView tv_empty_specialty = (TextView) headView.findViewById(R.id.tv_empty_specialty);
		RadarView v_action = (RadarView) headView.findViewById(R.id.v_action);
		RadarView v_profession = (RadarView) headView.findViewById(R.id.v_profession);
		PanelPieChart v_interest = (PanelPieChart) headView.findViewById(R.id.v_interest);
		PanelBar v_specialty = (PanelBar) headView.findViewById(R.id.v_specialty);
		
		act_my_growth_prev_month_tv.setOnClickListener(this);
		act_my_growth_next_month_tv.setOnClickListener(this);
		Class<RaiseBean> c = RaiseBean.class;
		JSONArray labelArr = obj.optJSONArray("applyScoreDtos");
		List<RaiseBean> raises = (List<RaiseBean>) Handler_Json.JsonToBean(c, labelArr.toString());
		// The grid's empty text is hidden only when there are score items. With none, the adapter
		// is still built on that list, and the empty text keeps its layout state.
		if (raiseAdapter == null) {
			if (raises != null && raises.size()>0) {
				tv_empty.setVisibility(View.GONE);
				act_my_growth_grid.setVisibility(View.VISIBLE);
			}
			raiseAdapter = new RaiseAdapter(MyGrowthActivity.this, raises);
		}
		act_my_growth_grid.setAdapter(raiseAdapter);
		
		// 活动
		JSONObject actionChartDto = obj.optJSONObject("actionChartDto");
		JSONArray actionChartDetialDtos = actionChartDto.optJSONArray("actionChartDetialDtos");
		int actionMax = actionChartDto.optInt("maxPoint",1);
		List<ChartBean> actionList = ChartBean.getActionData(actionChartDetialDtos);
		// Three or more entries are required here. With two, the empty text shows and the chart is
		// hidden. The same rule holds for the profession chart below.
		if(actionList.size()>2){
			tv_empty_action.setVisibility(View.GONE);
			v_action.notifyData(0xFFDF7870, 4, actionMax, actionList);
		}else{
			tv_empty_action.setVisibility(View.VISIBLE);
			v_action.setVisibility(View.GONE);
		}
		
		// 职业
		JSONObject professionChartDto = obj.optJSONObject("professionChartDto");
		JSONArray professionChartDetialDtos = professionChartDto.optJSONArray("actionChartDetialDtos");
		int professionMax = professionChartDto.optInt("maxPoint",1);
		List<ChartBean> professionList = ChartBean.getProfessionData(professionChartDetialDtos);
		if(professionList.size()>2){
			tv_empty_profession.setVisibility(View.GONE);
			v_profession.notifyData(0xFF72C5FF, 6, professionMax, professionList);
		}else{
			tv_empty_profession.setVisibility(View.VISIBLE);
			v_profession.setVisibility(View.GONE);
		}
		
		// 兴趣
		JSONObject interestChartDto = obj.optJSONObject("interestChartDto");
		JSONArray interestChartDetailDtos = interestChartDto.optJSONArray("interestChartDetailDtos");
		List<ChartBean> interestList = ChartBean.getInterestData(interestChartDetailDtos);
		// The interest chart needs only one entry, unlike the two radar charts.
		if(interestList.size()>0){
			tv_empty_interest.setVisibility(View.GONE);
			v_interest.setVisibility(View.VISIBLE);
			v_interest.notifyData(interestList);
		}else{
			tv_empty_interest.setVisibility(View.VISIBLE);
			v_interest.setVisibility(View.GONE);
		}
		
		JSONObject specialtyChartDto = obj.optJSONObject("specialtyChartDto");
		JSONArray specialtyChartDetialDtos = specialtyChartDto.optJSONArray("actionChartDetialDtos");
		double specialtyMax = specialtyChartDto.optDouble("maxPoint",1);
		List<ChartBean> specialtyList = ChartBean.getSpecialtyData(specialtyChartDetialDtos);
		
		// The bar chart shows only when some entry has points above zero. An empty list, or one
		// with only zeros, counts as empty. The loop stops at the first positive entry.
		boolean isShow = false;
		for (int i = 0; i < specialtyList.size(); i++) {
			if(specialtyList.get(i).getPoints()>0){
				isShow = true;
				break;
			}
		}
		if(isShow){
			tv_empty_specialty.setVisibility(View.GONE);
			v_specialty.notifyData(specialtyMax, specialtyList);
		}else{
			tv_empty_specialty.setVisibility(View.VISIBLE);
			v_specialty.setVisibility(View.GONE);
		}
		act_my_growth_list.addHeaderView(headView);
		
	}

	/**
	 * Requests the header data with key 0 after showing the progress dialog, which httpResult
	 * dismisses first on any reply.
	 */
	private void getRaise() {
		DialogUtils.getInstance().show(this);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", App.app.getUser_2().getUserId());
		InternetConfig config = new InternetConfig();
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/pullulate/getRaise", params, config, this);
	}

	/**
	 * Requests one month's list with key 1. month is the yyyy-MM-dd string from sdf, not a month
	 * number.
	 */
	private void getApply(String month) {
		DialogUtils.getInstance().show(this);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", App.app.getUser_2().getUserId());
		params.put("month", month);
		System.out.println(month);
		InternetConfig config = new InternetConfig();
		config.setKey(1);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/pullulate/getApply", params, config, this);
	}

	/**
	 * Labels the three month buttons from realMonth and returns the date for the centre one. Each
	 * label shows the one-based month, then the year in smaller text below.
	 */
	@SuppressWarnings("deprecation")
	private Date refreshMonth() {
		Date d0 = new Date();
		// The day is set to 28 before the month so that it fits any month. On the 31st, setting
		// month 1 first would roll into March. Out-of-range months roll the year, so realMonth -1
		// gives December of the previous year.
		d0.setDate(28);
		d0.setMonth(realMonth);
		act_my_growth_current_month_tv.setText(Html.fromHtml("<font>" + (d0.getMonth() + 1) + "月</font><br/><small><small><font>"
				+ (d0.getYear() + 1900) + "</font></small></small>"));
		Date d1 = new Date();
		// The neighbours use day 1, which also fits any month. When realMonth is 11, setMonth(12)
		// gives a next label of January with the year plus one.
		d1.setDate(1);
		d1.setMonth(realMonth - 1);
		act_my_growth_prev_month_tv.setText(Html.fromHtml("<font>" + (d1.getMonth() + 1) + "月</font><br/><small><small><font>"
				+ (d1.getYear() + 1900) + "</font></small></small>"));
		Date d2 = new Date();
		d2.setDate(1);
		d2.setMonth(realMonth + 1);
		act_my_growth_next_month_tv.setText(Html.fromHtml("<font>" + (d2.getMonth() + 1) + "月</font><br/><small><small><font>"
				+ (d2.getYear() + 1900) + "</font></small></small>"));

		return d0;
	}

	/**
	 * Acts only when the transport status is 0 and the body code is "0000". A different body code
	 * toasts the server message, a failed transport toasts a generic error, and a JSON parse error
	 * is only printed.
	 */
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
						JSONObject obj = jsonObj.optJSONObject("data");
						initHeadView(obj);
						Date date = refreshMonth();
						// The header reply chains straight into the first list request for the
						// month just labelled.
						getApply(sdf.format(date));
						break;
					case 1:
						Gson gson = new Gson();
						GrowthApplyBean gab = gson.fromJson(jsonString, GrowthApplyBean.class);
						if (adapter == null) {
							// First list reply: a missing data array becomes an empty list, so the
							// adapter never holds null. v_line shows only for a non-empty list,
							// and INVISIBLE keeps its space in the layout.
							data = gab.getData() != null ? gab.getData() : new ArrayList<GrowthApplyBean.Apply>();
							if(data.size()>0){
								v_line.setVisibility(View.VISIBLE);
							} else {
								v_line.setVisibility(View.INVISIBLE);
							}
							adapter = new MyGrowthAdapter(MyGrowthActivity.this, data);
							act_my_growth_list.setAdapter(adapter);
						} else {
							// Later replies refill the list the adapter already holds instead of
							// replacing it, so notifyDataSetChanged picks up the new rows.
							data.clear();
							if (gab.getData() != null)
								data.addAll(gab.getData());
							if(data.size()>0){
								v_line.setVisibility(View.VISIBLE);
							} else {
								v_line.setVisibility(View.INVISIBLE);
							}
							adapter.notifyDataSetChanged();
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

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.act_my_growth_prev_month_tv:
			realMonth--;
			break;
		case R.id.act_my_growth_next_month_tv:
			realMonth++;
			break;
		}
		Date date = refreshMonth();
		getApply(sdf.format(date));
	}

}
