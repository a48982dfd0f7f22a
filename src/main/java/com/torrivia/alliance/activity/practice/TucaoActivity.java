/*
 * Shows a paged list of internship complaint posts, ten per page, with pull-down and pull-up
 * refresh. The page field drives every request: call moves it forward or back to 1, and getRecord
 * sends it. httpResult clears the list when the page is 1, appends the new items, and steps the
 * page back when a later page fails. Taps open a post's details, and the title bar's image opens
 * the form for a new post. Either screen returning RESULT_OK reloads from page 1.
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
import com.android.pc.ioc.inject.InjectPullRefresh;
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
 *
 *实习吐槽列表
 *TorriVia-Android
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_record)
public class TucaoActivity extends BaseActivity {
	TucaoAdapter adapter;

	@InjectView(pull = true, down = true)
	ListView record_listview;
	List<RecordBean> beans = new ArrayList<RecordBean>();
	@InjectView
	TextView tv_empty;
	
	/**
	 * Page most recently requested, 1-based, sent as curPage.
	 */
	private int page = 1;

	@InjectInit
	private void init() {
		showTopTitle("实习吐槽");
		showRightImg(R.drawable.white_insert_icon);

		adapter = new TucaoAdapter(this, beans);
		record_listview.setAdapter(adapter);
		// 条目点击事件
		record_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(TucaoActivity.this,
						TucaoDetailsActivity.class);
				// The post's arId is passed under the "eventId" key.
				intent.putExtra("eventId", beans.get(position).getArId());
				//活动（实习）名称
				intent.putExtra("activityName", beans.get(position).getActivityName());
				// Request code 0 is shared with the new-post screen, so onActivityResult treats
				// both the same way.
				startActivityForResult(intent, 0);
			}
		});

		getRecord();
		DialogUtils.getInstance().show(this);
	}

	/**
	 * 创建吐槽
	 * 
	 * @param view
	 */
	@InjectMethod(@InjectListener(ids = R.id.base_right_image, listeners = OnClick.class))
	private void rightClick(View view) {
		startActivityForResult(new Intent(this, TucaoInsertActivity.class), 0);
	}

	/**
	 * 刷新事件：1 加载下一页，2 重新加载第一页
	 * 
	 * @param key
	 */
	@InjectPullRefresh
	private void call(int key) {
		switch (key) {
		case 1:
			// Key 1 loads the next page. The page is raised before the request, so a failure has
			// to undo it.
			page++;
			getRecord();
			break;
		case 2:
			// Key 2 reloads the first page. The old rows stay visible until the response clears
			// them.
			page = 1;
			getRecord();

			break;
		}
	}

	/**
	 * 获取吐槽接口
	 */
	private void getRecord() {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", App.app.getUser_2().getUserId());
		params.put("pageSize", "10");
		params.put("curPage", "" + page);
		InternetConfig config = new InternetConfig();
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax(
				"http://203.0.113.10:8090/superURest/insRecord/getRecords",
				params, config, this);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				// Resetting to page 1 makes httpResult replace the list instead of appending to
				// it.
				page = 1;
				getRecord();
				DialogUtils.getInstance().show(this);
				break;
			}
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
						JSONArray array = jsonObj.optJSONArray("data");
						List<RecordBean> mList = (List) Handler_Json.JsonToBean(
								RecordBean.class, array.toString());
						// Only a first-page response clears the list. Later pages append, so page
						// 3 adds its rows below those of pages 1 and 2.
						if (page == 1) {
							beans.clear();
						}
						// A null parse result leaves the list as it was, apart from the page-1
						// clear above.
						if (mList != null) {
							beans.addAll(mList);
						}

						adapter.notifyDataSetChanged();
						if(beans.size()>0){
							tv_empty.setVisibility(View.GONE);
						}else{
							tv_empty.setVisibility(View.VISIBLE);
						}
						break;
					}

				} else {
					// Stepping back undoes the increment from call. At page 3 a pull-up sets 4; if
					// that request fails, page returns to 3, so the next pull-up asks for 4 again.
					// Page 1 is never lowered.
					if (page > 1) page--;
					ToastUtil.showToast(msg);
				}
			} catch (JSONException e) {
				// Same rollback when the body is not valid JSON, but no toast is shown here.
				if (page > 1) page--;
				e.printStackTrace();
			}
		} else {
			// Same rollback when the transport itself fails.
			if (page > 1) page--;
			ToastUtil.showToast(R.string.request_err);
		}

	}

}
