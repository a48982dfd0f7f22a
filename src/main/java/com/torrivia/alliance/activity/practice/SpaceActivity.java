/*
 * Menu screen that, from onClick on the tapped row's view id, opens MyProjectActivity,
 * InformActivity, ReportApplyActivity or ServiceApplyActivity. None of them is started for a
 * result, and no extras are passed.
 */
package com.torrivia.alliance.activity.practice;

import android.content.Intent;
import android.view.View;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;

/**
 * 创客空间界面
 *
 *TorriVia-Android
 */
@InjectLayer(value = R.layout.act_space, parent = R.id.fl_contain)
public class SpaceActivity extends BaseActivity {

	@InjectInit
	private void init() {
		showTopTitle("创客空间");

	}

	public void onClick(View v) {
		switch (v.getId()) {
		//我的项目
		case R.id.rl_space_my:
			Intent myProject = new Intent(this, MyProjectActivity.class);
			startActivity(myProject);
			break;
		// This row opens InformActivity.
		case R.id.rl_space_event: 
			Intent intent_inform = new Intent(this, InformActivity.class);
			startActivity(intent_inform);
			break;
		// This row opens ReportApplyActivity.
		case R.id.rl_space_record:
			Intent reportApply = new Intent(this, ReportApplyActivity.class);
			startActivity(reportApply);
			break;
	     //服务申请
		case R.id.rl_space_report:
			Intent serviceApply = new Intent(this, ServiceApplyActivity.class);
			startActivity(serviceApply);
			break;		
		}
	}
}
