/*
 * Menu screen for the user's own applications: one click handler, bound by annotation to six view
 * ids, starts the matching screen for messages, energy activities, favorites, attentions or
 * résumés. The right title icon only shows a toast.
 */
package com.torrivia.alliance.activity.myapply;

import android.content.Intent;
import android.view.View;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectListener;
import com.android.pc.ioc.inject.InjectMethod;
import com.android.pc.ioc.view.listener.OnClick;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.myapply.attention.MyAttentionActivity;
import com.torrivia.alliance.activity.resume.ResumeListActivity;
import com.torrivia.alliance.utils.ToastUtil;

/**
 * 我的报名
 */
@InjectLayer(value = R.layout.act_my_apply, parent = R.id.fl_contain)
public class MyApplyActivity extends BaseActivity {

	@InjectInit
	private void init() {
		showTopTitle(R.string.my_apply);
	}

	/**
	 * A view id handled in the switch must also be listed in ids, otherwise its clicks never reach
	 * this method.
	 */
	@InjectMethod(@InjectListener(listeners = OnClick.class, ids = { R.id.iv_right_btn, R.id.myMessage, R.id.myEnergy, R.id.myFavorite, R.id.myAttention,R.id.myResume }))
	private void rightClick(View view) {
		switch (view.getId()) {
		case R.id.iv_right_btn:
			ToastUtil.showToast("左边按钮点击事件");
			break;

		case R.id.myMessage: // 我的消息
			startActivity(new Intent(this, MyMessageActivity.class));
			break;

		case R.id.myEnergy: // 我的能量库
			startActivity(new Intent(this, MyEnergyActivity.class));
			break;

		case R.id.myFavorite: // 我收藏的
			startActivity(new Intent(this, MyfavoriteActivity.class));
			break;

		case R.id.myAttention: // 我关注的
			startActivity(new Intent(this, MyAttentionActivity.class));
			break;

		case R.id.myResume: // 我的简历
			startActivity(new Intent(this,ResumeListActivity.class));
			break;
			
		// Any other id is ignored.
		default:
			break;
		}
	}
}
