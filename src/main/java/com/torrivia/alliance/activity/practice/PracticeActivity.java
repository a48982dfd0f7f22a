/*
 * Serves as the entry screen for the practice section. init sets the title, and onClick opens one
 * of seven screens chosen by the clicked view's id.
 */
package com.torrivia.alliance.activity.practice;

import android.content.Intent;
import android.view.View;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;

/**
 * 实习宝主页
 * 
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_practice)
public class PracticeActivity extends BaseActivity {

	/**
	 * Only sets the title; the clickable rows come from the injected layout.
	 */
	@InjectInit
	private void init() {
		showTopTitle("实习宝");
	}

	/**
	 * Each of the seven ids starts exactly one activity with no extras. Any other id falls through
	 * to default and does nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_practice_my: // 我的实习活动
			Intent intent = new Intent(PracticeActivity.this, MyPracticeActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_practice_event: // 全部实习活动
			Intent intent2 = new Intent(PracticeActivity.this, PracticeEventActivity.class);
			startActivity(intent2);
			break;
		case R.id.rl_practice_record: // 我的实习记录
			Intent intent3 = new Intent(PracticeActivity.this, RecordActivity.class);
			startActivity(intent3);
			break;
		case R.id.rl_practice_tucao: // 我的实习吐槽
			Intent intent4 = new Intent(PracticeActivity.this, TucaoActivity.class);
			startActivity(intent4);
			break;
		case R.id.rl_practice_appraise: // 企业评价
			Intent intent5 = new Intent(PracticeActivity.this, EnterpriseEvaluateActivity.class);
			startActivity(intent5);
			break;
		case R.id.rl_practice_report: // 我的实习报告
			Intent intent6 = new Intent(PracticeActivity.this, ReportListActivity.class);
			startActivity(intent6);
			break;
		case R.id.rl_practice_demand: // 我的实习需求
			Intent intent7 = new Intent(PracticeActivity.this, DemandListActivity.class);
			startActivity(intent7);
			break;
		default:
			break;
		}
	}

}
