/*
 * Lists the current user's missions page by page from a server and shows them through
 * MissionsAdapter, which shares this activity's data list. getMissions posts the page request,
 * httpResultOk replaces the list on page 1 or appends on later pages, and call drives paging from
 * the pull-to-refresh gestures. The right title button toggles a single-selection mode held in the
 * adapter, and confirming a selection opens EditReminderActivity with that mission's time and
 * title. Outside that mode a tap opens MissionFormActivity for a result, and a successful result
 * marks the tapped row done.
 */
package com.torrivia.alliance.activity.missions;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttpErr;
import com.android.pc.ioc.inject.InjectHttpOk;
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
import com.google.gson.Gson;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.remind.EditReminderActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@InjectLayer(parent=R.id.fl_contain,value=R.layout.act_missions)
public class MissionsActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	@InjectView(down=true,pull=true)
	ListView act_missions_list;
	@InjectView
	TextView tv_empty;
	
	/**
	 * Same list instance the adapter renders, so it is changed in place and followed by
	 * notifyDataSetChanged rather than replaced.
	 */
	private List<MissionsBean.Mission> data=new ArrayList<MissionsBean.Mission>();
	/**
	 * One-based page number. A pull-up raises it before requesting and both callbacks lower it
	 * again on failure, e.g. page 3 becomes 4 and falls back to 3, so the next pull-up retries the
	 * same page.
	 */
	private int curPage=1;

	private Gson gson;
	private MissionsAdapter adapter;
	/**
	 * Row whose form was opened last, read in onActivityResult; kept apart from the adapter's
	 * checkbox selection.
	 */
	private int selectPosition=-1;
	
	@InjectInit
	private void init(){
		showTopTitle("任务单");
		showRightText("添加到提醒");
		gson=new Gson();
		
		adapter=new MissionsAdapter(this,data);
		act_missions_list.setAdapter(adapter);
		act_missions_list.setOnItemClickListener(this);
		
		getMissions();
	}
	
	private void getMissions(){
		DialogUtils.getInstance().show(this);
		
		LinkedHashMap<String, String> params=new LinkedHashMap<String, String>();
		// The value returned by getUser_2 is dereferenced directly, so a user must already be
		// stored in App when this runs.
		params.put("userId", App.app.getUser_2().getUserId());
		params.put("curPage", String.valueOf(curPage));
		params.put("pageSize", "10");
		
		InternetConfig config = new InternetConfig();
		// Key 0 comes back through entry.getKey(), which is how httpResultOk picks its case.
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		
		FastHttpHander.ajax("http://203.0.113.10:8090/superURest/job/page", params, config, this);
	}
	
	@InjectHttpOk
	private void httpResultOk(ResponseEntity entry){
		DialogUtils.getInstance().dismiss();
		// Both refresh indicators are closed whichever gesture started the request, so neither
		// stays spinning.
		PullToRefreshManager.getInstance().onHeaderRefreshComplete();
		PullToRefreshManager.getInstance().onFooterRefreshComplete();
		LogUtil.d(entry.getContentAsString());
		
		MissionsBean bean = null;
		switch (entry.getKey()) {
		case 0:
			bean=gson.fromJson(entry.getContentAsString(), MissionsBean.class);
			// A null data list counts as a failure: the page counter is rolled back and the
			// server's message is toasted, while the shown list stays as it was.
			if(bean.getData()!=null){
				if(curPage==1){
					data.clear();
				}
				data.addAll(bean.getData());
				adapter.notifyDataSetChanged();
				if(data.size()>0){
					tv_empty.setVisibility(View.GONE);
				}else{
					tv_empty.setVisibility(View.VISIBLE);
				}
			}else{
				if (curPage > 1) curPage--;
				ToastUtil.showToast(bean.getMessage());
			}
			break;
		}
		
		
	}
	
	@InjectHttpErr
	private void httpResultError(ResponseEntity entry) {
		DialogUtils.getInstance().dismiss();
		PullToRefreshManager.getInstance().onHeaderRefreshComplete();
		PullToRefreshManager.getInstance().onFooterRefreshComplete();
		LogUtil.e(entry.toString());
		if (curPage > 1) curPage--;
		ToastUtil.showToast("error");
	}
	
	@InjectMethod(@InjectListener(ids={R.id.tv_right_btn},listeners={OnClick.class}))
	public void remindClick(View v){
		// Pressing while in selection mode leaves it; with a row selected this acts as confirm and
		// hands the mission's creation time and title to the reminder editor, with an empty
		// description.
		if(adapter.isCbVisible()){
			adapter.setCbVisible(false);
			adapter.notifyDataSetChanged();
			this.showRightText("添加到提醒");
			
			if(adapter.getSelectPosition()!=-1){
				Intent intent=new Intent(this,EditReminderActivity.class);
				intent.putExtra("remindDate", data.get(adapter.getSelectPosition()).getCreateTime());
				intent.putExtra("remindTitle", data.get(adapter.getSelectPosition()).getTitle());
				intent.putExtra("remindDesc", "");
	
				startActivity(intent);
			}
		}else{
			// Entering selection mode clears any earlier choice, so no checkbox starts ticked.
			adapter.setCbVisible(true);
			adapter.setSelectPosition(-1);
			adapter.notifyDataSetChanged();
			this.showRightText("取消");
		}
	}
	
	@InjectPullRefresh
	private void call(int key){
		switch (key) {
		// Key 1 loads the next page; key 2 restarts from page 1, which clears the list when the
		// response arrives.
		case 1://上拉刷新
			curPage++;
			getMissions();
			break;
		case 2:
			curPage=1;
			getMissions();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(adapter.isCbVisible()){
			// Tapping the selected row again unselects it and the button goes back to cancel;
			// tapping another row moves the single selection there and the button reads confirm.
			if(adapter.getSelectPosition()==position){
				adapter.setSelectPosition(-1);
				adapter.notifyDataSetChanged();
				this.showRightText("取消");
			}else{
				adapter.setSelectPosition(position);
				adapter.notifyDataSetChanged();
				this.showRightText("确定");
			}
		}else{
			Intent intent=new Intent(this, MissionFormActivity.class);
			intent.putExtra("id", data.get(position).getId());
			intent.putExtra("jobId", data.get(position).getJobId());
			intent.putExtra("title", data.get(position).getTitle());
			// Only a done value of exactly "0" opens the form with isSubmit false; any other
			// value, null included, sends true.
			if (!"0".equals(data.get(position).getDone())) {
				intent.putExtra("isSubmit", true);
			}
			else{
				intent.putExtra("isSubmit", false);
			}
			selectPosition=position;
			// 115 is the request code checked again in onActivityResult.
			startActivityForResult(intent, 115);
		}
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==115&&resultCode==RESULT_OK){
			// this.data is needed because the parameter named data shadows the field; the row is
			// marked done locally without reloading the page.
			this.data.get(selectPosition).setDone("1");
			adapter.notifyDataSetChanged();
		}
	}
	
}
