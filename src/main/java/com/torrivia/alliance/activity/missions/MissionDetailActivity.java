/*
 * Shows one task sheet. It requests the sheet detail by the jobId extra, renders the returned HTML
 * in a WebView and offers a button that opens MissionFormActivity for the same job. A failed
 * request, or a response without code "0000" or without detail, shows a toast and closes the
 * screen. When the form screen returns RESULT_OK, this screen passes RESULT_OK back to its own
 * caller and closes as well.
 */
package com.torrivia.alliance.activity.missions;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttpErr;
import com.android.pc.ioc.inject.InjectHttpOk;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.google.gson.Gson;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.LinkedHashMap;

@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_mission_detail)
public class MissionDetailActivity extends BaseActivity {
	@InjectView
	TextView act_mission_detail_title, act_mission_detail_time, act_mission_detail_content, act_mission_detail_person;
	@InjectView
	Button act_mission_detail_btn;

	@InjectView
	WebView act_mission_detail_web;
	private Gson gson;
	private MissionDetailBean mdb;

	@InjectInit
	private void init() {
		showTopTitle("任务单");
		// The extra defaults to true, so a caller that omits isSubmit gets the disabled
		// "submitted" button.
		if (getIntent().getBooleanExtra("isSubmit", true)) {
			act_mission_detail_btn.setBackgroundResource(R.color.text_gray);
			act_mission_detail_btn.setText("已提交");
			act_mission_detail_btn.setEnabled(false);
		}
		getDetail();
	}

	/**
	 * 获取任务单详情
	 */
	private void getDetail() {
		DialogUtils.getInstance().show(this);
		// gson is created before the request because httpResultOk uses it to parse the response.
		gson = new Gson();
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("id", getIntent().getStringExtra("jobId"));
		InternetConfig config = new InternetConfig();
		// Key 0 tags this request so that httpResultOk's switch can match its response; replies
		// with other keys fall through the switch.
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/job/detail", params, config, this);
	}

	@InjectHttpOk
	private void httpResultOk(ResponseEntity entry) {
		DialogUtils.getInstance().dismiss();
		LogUtil.d(entry.getContentAsString());
		switch (entry.getKey()) {
		case 0:
			mdb = gson.fromJson(entry.getContentAsString(),
					MissionDetailBean.class);
			// Only a parsed bean with code "0000", a data object and a non-empty detail is shown.
			// mdb is kept because toTable reads its formId.
			if (mdb != null && "0000".equals(mdb.getCode())
					&& mdb.getData() != null
					&& !TextUtils.isEmpty(mdb.getData().getDetail())) {
				setDetailToWebView(mdb.getData().getDetail());
			} else {
				// A null bean comes from an empty body, and the screen closes without a message.
				if (mdb != null) {
					ToastUtil.showToast(mdb.getMessage());
				}
				finish();
			}
			break;
		}
	}

	@InjectHttpErr
	private void httpResultError(ResponseEntity entry) {
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		ToastUtil.showToast("error");
		finish();
	}

	private void setDetailToWebView(String detail) {
		// The CSS is appended after the detail HTML and forces images to the WebView's width with
		// a proportional height.
		String style = "<style type=\"text/css\">img{width:100% !important;height:auto !important;}</style>";
		// Scripts in the server HTML are not run, and the zoom controls are hidden.
		act_mission_detail_web.getSettings().setJavaScriptEnabled(false);
		act_mission_detail_web.getSettings().setBuiltInZoomControls(false);
		act_mission_detail_web.loadDataWithBaseURL(null, detail + style,
				"text/html", "utf-8", null);
	}

	/**
	 * mdb must already hold a response, since formId is read from it. The ids and title are
	 * forwarded from this screen's own extras, and request code 115 is matched in
	 * onActivityResult.
	 */
	public void toTable(View view) {
		startActivityForResult(
				new Intent(this, MissionFormActivity.class)
						.putExtra("id",
								getIntent().getStringExtra("id"))
						.putExtra("jobId",
								getIntent().getStringExtra("jobId"))
						.putExtra("title",
								getIntent().getStringExtra("title"))
						.putExtra("formId", mdb.getData().getFormId()), 115);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only a successful return from the form closes this screen; any other result leaves it
		// open.
		if (requestCode == 115 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

}
