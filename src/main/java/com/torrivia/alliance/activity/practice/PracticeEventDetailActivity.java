/*
 * Loads one practice activity by the eventId extra and fills the image, name, place, date range
 * and description views. init reads the id, sends a single request and shows a loading dialog.
 * httpResult dismisses the dialog and, when the server code is "0000", copies the sa_* fields of
 * the data object into the views. There is no paging or list state.
 */
package com.torrivia.alliance.activity.practice;

import android.widget.ImageView;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实习活动——活动详情
 * 
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_practice_event_detail)
public class PracticeEventDetailActivity extends BaseActivity {

	/**
	 * All five views are filled only by httpResult; until the reply arrives they show the layout's
	 * defaults.
	 */
	@InjectView
	ImageView iv_icon;
	@InjectView
	TextView tv_name;
	@InjectView
	TextView tv_address;
	@InjectView
	TextView tv_date;
	@InjectView
	TextView tv_desc;

	@InjectInit
	private void init() {
		showTopTitle("活动详情");
		// When the screen is opened from PracticeEventActivity, this is the row's sa_id.
		String id = getIntent().getStringExtra("eventId");

		getPracticeEvent(id);
		DialogUtils.getInstance().show(this);
	}

	private void getPracticeEvent(String id) {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// The id is sent under the key "id", and a single object is expected back.
		params.put("id", id);

		InternetConfig config = new InternetConfig();
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/internship/getSubActivity",
				params, config, this);
	}

	@InjectHttp
	private void httpResult(ResponseEntity entry) {
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		// The shared pull manager is told both refreshes finished, as in the list screens, even
		// though none of this screen's fields is a pull list.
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
							// Here data is one object, not an array.
							JSONObject obj = jsonObj.optJSONObject("data");
							String sa_name = obj.optString("sa_name");
							String image = obj.optString("image");
							String sa_postion = obj.optString("sa_postion");
							String sa_begintime = obj.optString("sa_begintime");
							String sa_endtime = obj.optString("sa_endtime");
							String sa_content = obj.optString("sa_content");
							// The image loader fetches and shows the picture using the app-wide
							// display options from App.
							ImageLoader.getInstance().displayImage(image, iv_icon, App.app.getOptions());
							tv_name.setText(sa_name);
							tv_address.setText(sa_postion);
							// Both timestamps are reparsed from the yyyy-MM-dd HH:mm:ss pattern
							// into yyyy.MM.dd and joined with a hyphen, so start and end appear on
							// one line.
							tv_date.setText(Tools.formatStringDate(sa_begintime, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd") + "-"
									+ Tools.formatStringDate(sa_endtime, "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));
							tv_desc.setText(sa_content);
							break;
					}
				} else {
					// On a server error the message is shown and the views are left as they were.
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
