/*
 * Loads one startup application report by id and shows it read-only. init reads the "as_id" and
 * "staus" extras, sends the request tagged with key 0 and opens a progress dialog. The HTTP
 * framework then hands the response to httpResult, which closes the dialog, parses the JSON and,
 * on code "0000", copies each field of "data" into its text view. The reply block (liner, liner2,
 * text_reply, view, view2) is shown or hidden from both the reply text and the "staus" extra.
 */
package com.torrivia.alliance.activity.practice;

import android.view.View;
import android.widget.LinearLayout;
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

import org.json.JSONException;
import org.json.JSONObject;

/** 创业申请报告 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_report__apply_details)
public class ReportApplyDetailsActivity extends BaseActivity {
	@InjectView
	TextView text_name,text_projet,text_school,text_yuanxi,text_major,text_userclass,text_protype,text_proarea,text_type;
	@InjectView
	TextView text_reply,text_sef_evaluate,text_projetname;
	@InjectView
	LinearLayout liner,liner2;
	@InjectView
	View view,view2;
	/**
	 * Both values come from intent extras in init; as_id is sent as "id" and staus only decides
	 * whether the reply block may be shown.
	 */
	String as_id,staus;
	@InjectInit
	private void init() {
		showTopTitle("创业申请详情");
		as_id=getIntent().getStringExtra("as_id");
		staus=getIntent().getStringExtra("staus");
		getReportApplyDetails();
		DialogUtils.getInstance().show(this);
	}
	private void getReportApplyDetails() {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", App.app.getUser_2().getUserId());
		params.put("id",as_id);
		InternetConfig config = new InternetConfig();
		// The key is returned by entry.getKey() in httpResult, so its switch runs case 0 for this
		// request.
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/EpsReport/getReportByID", params,
				config, this);
	}
	@InjectHttp
	private void httpResult(ResponseEntity entry) {
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		// Ends any header or footer refresh still running on the shared PullToRefreshManager,
		// whatever the result.
		PullToRefreshManager.getInstance().onHeaderRefreshComplete();
		PullToRefreshManager.getInstance().onFooterRefreshComplete();
		// A status other than 0 means the request itself failed and only a generic error toast is
		// shown.
		if (entry.getStatus() == 0) {
			String jsonString = entry.getContentAsString();
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");
				// Only the code "0000" counts as success; any other code shows the server's own
				// message.
				if ("0000".equals(status)) {
					switch (entry.getKey()) {
					case 0:
						JSONObject ob = jsonObj.optJSONObject("data");
						// getString throws JSONException for an absent key, and the catch below
						// swallows it. Every field is read before any view is set, so one missing
						// key leaves the whole screen unfilled.
						String text_projet2=ob.getString("activityName");
						String text_projet1=ob.getString("pro_name");
						String text_name1=ob.getString("name");
						String  text_school1=ob.getString("college_name");
						String text_yuanxi1=ob.getString("department");
						String text_major1=ob.getString("major");
						String text_userclass1=ob.getString("userclass");
						String text_protype1=ob.getString("protype");
						String text_proarea1=ob.getString("proarea");
						String text_sef_evaluate1=ob.getString("sef_evaluate");
						String text_reply1=ob.getString("ent_evaluate");

						String text_type1=ob.getString("type");
						// Each field falls back to an empty string when Tools.isNull reports it as
						// empty.
						if(Tools.isNull(text_projet2)){
							text_projet.setText("");
						}else{
							text_projet.setText(text_projet2);
						}
						if(Tools.isNull(text_name1)){
							text_name.setText("");
						}else{
							text_name.setText(text_name1);
						}
						if(Tools.isNull(text_school1)){
							text_school.setText("");
						}else{
							text_school.setText(text_school1);
						}
						if(Tools.isNull(text_yuanxi1)){
							text_yuanxi.setText("");
						}else{
							text_yuanxi.setText(text_yuanxi1);
						}
						if(Tools.isNull(text_major1)){
							text_major.setText("");
						}else{
							text_major.setText(text_major1);
						}
						if(Tools.isNull(text_userclass1)){
							text_userclass.setText("");
						}else{
							text_userclass.setText(text_userclass1);
						}
						if(Tools.isNull(text_protype1)){
							text_protype.setText("");
						}else{
							text_protype.setText(text_protype1);
						}
						if(Tools.isNull(text_proarea1)){
							text_proarea.setText("");
						}else{
							text_proarea.setText(text_proarea1);
						}
						if(Tools.isNull(text_type1)){
							text_type.setText("");
						}else{
							text_type.setText(text_type1);
						}
						if(Tools.isNull(text_sef_evaluate1)){
							text_sef_evaluate.setText("");
						}else{
							text_sef_evaluate.setText(text_sef_evaluate1);
						}
						// pro_name goes to text_projetname, while activityName went to text_projet
						// above.
						if(Tools.isNull(text_projet1)){
							text_projetname.setText("");
						}else{
							text_projetname.setText(text_projet1);
						}
						// An empty ent_evaluate hides the whole reply block. Otherwise only liner
						// is made visible, so liner2, view and view2 keep the visibility set by
						// the layout.
						if(Tools.isNull(text_reply1)){
							liner.setVisibility(View.GONE);
							liner2.setVisibility(View.GONE);
							text_reply.setVisibility(View.GONE);
							view.setVisibility(View.GONE);
							view2.setVisibility(View.GONE);
						}else{
							text_reply.setText(text_reply1);
							liner.setVisibility(View.VISIBLE);
						}
						// This check runs after the one above and overrides it. With staus "0" or
						// "1" the block is hidden even when a reply exists. With staus "2" and a
						// non-empty reply, the text is set again and liner is shown.
						if("0".equals(staus)||"1".equals(staus)){
							liner.setVisibility(View.GONE);
							liner2.setVisibility(View.GONE);
							text_reply.setVisibility(View.GONE);
							view.setVisibility(View.GONE);
							view2.setVisibility(View.GONE);
						}else if(!Tools.isNull(text_reply1)){
							text_reply.setText(text_reply1);
							liner.setVisibility(View.VISIBLE);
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
