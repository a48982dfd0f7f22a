/*
 * Lists the current user's resumes and lets the user open, create or delete one. The list is
 * loaded from getMyList (key 0) in init, and again after any RESULT_OK from ResumeEditActivity
 * under request code 113. Row buttons in ResumeAdapter post messages to mHandler with the row
 * index in arg1, which is saved in selectPosition. Delete asks for confirmation, then removeResume
 * sends that row's id (key 1), and a success response removes the same index from the local list.
 * Since the adapter holds the same data list, in-place changes followed by notifyDataSetChanged
 * refresh the view.
 */
package com.torrivia.alliance.activity.resume;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectListener;
import com.android.pc.ioc.inject.InjectMethod;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.listener.OnClick;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_resume_list)
public class ResumeListActivity extends BaseActivity {
	@InjectView
	ListView lv_resume;
	ResumeAdapter adapter;
	/**
	 * This exact list object is handed to the adapter, so it must be changed in place (clear, add,
	 * remove) and never reassigned.
	 */
	List<ResumeBean> data = new ArrayList<ResumeBean>();
	/**
	 * Starts at -1 and is set only by mHandler. removeResume and the delete response both index
	 * data with it.
	 */
	private int selectPosition = -1;

	@InjectInit
	private void init() {
		showTopTitle("我的简历");
		showRightImg(R.drawable.plus_white_icon);
		adapter = new ResumeAdapter(this, data, mHandler);
		lv_resume.setAdapter(adapter);
		lv_resume.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ResumeListActivity.this, ResumeEditActivity.class);
				// Passing the row's resumeId opens the editor on an existing resume, while the
				// plus button opens it without one.
				intent.putExtra("resumeId", data.get(position).getResumeId());
				startActivityForResult(intent, 113);
			}
		});
		getAllResume();
		DialogUtils.getInstance().show(this);
	}

	/**
	 * 右侧图片点击事件
	 */
	@InjectMethod({ @InjectListener(ids = { R.id.iv_right_btn }, listeners = OnClick.class) })
	private void rightClick(View view) {
		switch (view.getId()) {
		case R.id.iv_right_btn:
			startActivityForResult(new Intent(this, ResumeEditActivity.class), 113);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the editor reloads the list, so a cancelled edit keeps the
		// current rows and no request is sent.
		if (RESULT_OK == resultCode && requestCode == 113) {
			getAllResume();
			DialogUtils.getInstance().show(this);
		}
	}

	/**
	 * 获取当前用户拥有的简历
	 */
	private void getAllResume() {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", App.app.getUser_2().getUserId());
		InternetConfig config = new InternetConfig();
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/resume/getMyList", params, config, this);
	}

	/**
	 * 删除简历
	 */
	private void removeResume() {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// Uses the row chosen by the last handler message, so the list must not be reloaded
		// between confirming and sending.
		params.put("id", data.get(selectPosition).getResumeId());
		InternetConfig config = new InternetConfig();
		config.setKey(1);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/resume/delResume", params, config, this);
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// arg1 is treated as the row index for every message, and it is stored before
			// dispatching, so both the edit and delete branches read it.
			selectPosition = msg.arg1;
			switch (msg.what) {
			case ResumeAdapter.WHAT_EDIT: // 编辑简历
				Intent intent = new Intent(ResumeListActivity.this, ResumeEditActivity.class);
				intent.putExtra("resumeId", data.get(selectPosition).getResumeId());
				startActivityForResult(intent, 113);
				break;
			case ResumeAdapter.WHAT_DELETE: // 删除简历
				CustomDialog.Builder builder = new CustomDialog.Builder(ResumeListActivity.this);
				builder.setIcon(R.drawable.confirm_delete);
				// The confirmation names the resume by its title, which is taken from the row
				// being deleted.
				builder.setMessage("确认删除《" + data.get(selectPosition).getResumeName() + "》吗");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						removeResume();
						DialogUtils.getInstance().show(ResumeListActivity.this);
					}
				});
				builder.setNegativeButton("取消", null);
				builder.create().show();
				break;

			default:
				break;
			}
		}
	};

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
					case 0: // 获取成功
						JSONArray jArray = jsonObj.optJSONArray("data");
						// The list is cleared before refilling, so a reload replaces the rows
						// instead of appending duplicates.
						data.clear();
						for (int i = 0; i < jArray.length(); i++) {
							// Each array element is converted to a ResumeBean through its JSON
							// text, in server order.
							ResumeBean bean = (ResumeBean) Handler_Json.JsonToBean(ResumeBean.class, jArray.optJSONObject(i)
									.toString());
							data.add(bean);
						}
						adapter.notifyDataSetChanged();
						break;
					case 1: // 删除成功
						ToastUtil.showToast("删除成功");
						// The row is removed locally by index instead of reloading, so this
						// depends on selectPosition still pointing at the deleted resume.
						data.remove(selectPosition);
						adapter.notifyDataSetChanged();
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
