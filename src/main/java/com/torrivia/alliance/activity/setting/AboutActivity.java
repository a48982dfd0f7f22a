/*
 * Shows the About page: init sets the title and writes the version label as a fixed prefix
 * followed by the version name that Tools.getVerName returns for this context.
 */
package com.torrivia.alliance.activity.setting;

import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.utils.Tools;

/**
 * 关于我们
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_about)
public class AboutActivity extends BaseActivity {

	@InjectView
	TextView tv_version;
	
	@InjectInit
	private void init(){
		showTopTitle("关于我们");
		tv_version.setText("版本号：V "+Tools.getVerName(this));
	}
}
