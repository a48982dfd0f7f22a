/*
 * Shows the practice-experience entries handed in through the "resumeWorkListInfo" intent extra
 * and lets the user add, edit or delete them. The adapter reports row actions to mHandler, with
 * the row index in arg1. Adds and edits go to ResumeWorkInfoActivity, and its result is merged
 * back in onActivityResult. Deletes go to the server, and the row is removed in httpResult once
 * the reply reports success. After either change, the whole updated list is set as this activity's
 * result so the caller can replace its copy.
 */
package com.torrivia.alliance.activity.resume;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实践经历列表
 */
@InjectLayer(parent=R.id.fl_contain, value=R.layout.act_resume_work_list)
public class ResumeWorkListActivity extends BaseActivity {
	@InjectView
	XListView lv_resume_work;
	
	/**
	 * Reads and changes the same list object as data, so notifyDataSetChanged is enough to redraw
	 * after any edit to data.
	 */
	ResumeWorkAdapter adapter;
	ArrayList<ResumeWorkBean> data;

	/**
	 * Index of the row last acted on; httpResult reads it after the network call returns to know
	 * which entry to remove.
	 */
	private int selectPosition = -1;
	@InjectInit
	private void init(){
		showTopTitle("实践经历");
		// A missing extra falls back to an empty list so the adapter and the later add path never
		// work on null.
		data = (ArrayList<ResumeWorkBean>) getIntent().getSerializableExtra("resumeWorkListInfo");
		if(data==null){
			data = new ArrayList<ResumeWorkBean>();
		}
		adapter = new ResumeWorkAdapter(this, data, mHandler);
		lv_resume_work.setPullLoadEnable(false);
		lv_resume_work.setPullRefreshEnable(false);
		View insertView = getLayoutInflater().inflate(R.layout.v_resume_work_headview, null);
		insertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the editor with no extra; the returned entry's id then matches no row, so
				// onActivityResult inserts it as new.
				startActivityForResult(new Intent(ResumeWorkListActivity.this,ResumeWorkInfoActivity.class),0);
			}
		});
		lv_resume_work.addFooterView(insertView);
		lv_resume_work.setAdapter(adapter);
	}

	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// arg1 is stored before the branch because both the delete request and the edit intent
			// read selectPosition.
			selectPosition = msg.arg1;
			switch (msg.what) {
			case 0:
				// Deletion needs no confirmation here; the row stays in the list until the server
				// answers with code "0000".
				deleteResumeWorrkInfo();
				DialogUtils.getInstance().show(ResumeWorkListActivity.this);

				break;
			case 1:
				Intent intent = new Intent(ResumeWorkListActivity.this,ResumeWorkInfoActivity.class);
				intent.putExtra("resumeWorkInfo", data.get(selectPosition));
				startActivityForResult(intent,0);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case 0:
				// 添加或者修改实践经历  回来刷新
				ResumeWorkBean workBean = (ResumeWorkBean) data.getSerializableExtra("resumeWorkInfo");
				boolean isHas = false;
				// Entries are matched by id; a match has its fields copied in place, keeping its
				// position in the list.
				for(int i=0;i<this.data.size();i++){
					if(workBean.getId().equals(this.data.get(i).getId())){
						isHas = true;
						this.data.get(i).setCompany(workBean.getCompany());
						this.data.get(i).setPosition(workBean.getPosition());
						this.data.get(i).setStartTime(workBean.getStartTime());
						this.data.get(i).setEndTime(workBean.getEndTime());
						this.data.get(i).setDescription(workBean.getDescription());
					}
				}
				if(!isHas){
					// An id not found marks a newly created entry, which goes to the top of the
					// list.
					this.data.add(0, workBean);
				}
				adapter.notifyDataSetChanged();
				Intent intent = new Intent();
				intent.putExtra("resumeWorkListInfo", this.data);
				this.setResult(RESULT_OK, intent);
				break;
			default:
				break;
			}
		}
	}

	private void deleteResumeWorrkInfo(){
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();// 请求参数集合
		params.put("id", data.get(selectPosition).getId());
		InternetConfig config = new InternetConfig();// 配置http请求
		// Key 0 ties the reply to case 0 in httpResult.
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/resume/delResume", params, config, this);
	}
	
	@InjectHttp
	private void httpResult(ResponseEntity entry) {
		DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());// 打印http请求返回结果
		// Status 0 only means the request itself got a reply; the body's "code" must also equal
		// "0000" before the row is removed.
		if (entry.getStatus() == 0) {// 返回成功
			String jsonString = entry.getContentAsString();// 获取返回数据
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");
				if ("0000".equals(status)) {//返回数据成功
					switch (entry.getKey()) {
					case 0:
						ToastUtil.showToast("删除成功");
						// Removes the row chosen when the delete began, because selectPosition is
						// not changed while the request runs.
						this.data.remove(selectPosition);
						adapter.notifyDataSetChanged();
						Intent intent = new Intent();
						intent.putExtra("resumeWorkListInfo", this.data);
						this.setResult(RESULT_OK, intent);
						break;

					default:
						break;
					}
				} else {
					ToastUtil.showToast(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtil.showToast(R.string.request_err);
			}
		} else {
			ToastUtil.showToast(R.string.request_err);
		}

	}

}
