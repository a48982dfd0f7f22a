/*
 * Entry menu for the recruit section: it sets the title and opens one of three screens depending
 * on which button was clicked.
 */
package com.torrivia.alliance.activity.recruit;

import android.content.Intent;
import android.view.View;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;

/**
 * 
 * @ClassName: RecruitActivity
 * @Description: 招聘
 * 
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_recruit)
public class RecruitActivity extends BaseActivity {
	@InjectInit
	private void init() {
		showTopTitle("校招宝");
	}

	public void onClick(View v) {
		// Clicks from any other view id are ignored.
		switch (v.getId()) {
		case R.id.btn_recruit_my:
			startActivity(new Intent(this, MyRecruitActivity.class));// 我的招聘
			break;
		case R.id.btn_recruit_train:
			startActivity(new Intent(this, RecruitTrainActivity.class));// 实习培训
			break;
		case R.id.btn_recruit_special:
			startActivity(new Intent(this, RecruitSpecialActivity.class));// 校园专场
			break;
		}
	}

}
