/*
 * Shows one notice's details using only the intent extras set by InformActivity; it makes no
 * network request.
 */
package com.torrivia.alliance.activity.practice;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

@InjectLayer(value = R.layout.act_practice_event_detail, parent = R.id.fl_contain)
public class InformDetailsActivity extends BaseActivity {


	@InjectView
	ImageView iv_icon;
	@InjectView
	TextView tv_address;
	@InjectView
	TextView tv_date;
	@InjectView
	TextView tv_name;
	@InjectView
	TextView tv_desc;

	@InjectInit
	private void init() {
		showTopTitle("活动详情");
		
		String sa_id=getIntent().getStringExtra("sa_id");
		String sa_icon=getIntent().getStringExtra("image");
		String sa_address=getIntent().getStringExtra("sa_postion");
		// The key "sa_brgintime" must stay spelled exactly as InformActivity writes it, or the
		// begin date arrives as null.
		String sa_date_begin=getIntent().getStringExtra("sa_brgintime");
		String sa_date_end=getIntent().getStringExtra("sa_endtime");
		String sa_name=getIntent().getStringExtra("sa_name");
		String sa_desc=getIntent().getStringExtra("sa_content");
		
		// Uses the app's general image options, not the portrait options used for sponsor logos.
		ImageLoader.getInstance().displayImage(sa_icon, iv_icon, App.app.getOptions());
		tv_address.setText(sa_address);
		// Each timestamp arrives as "yyyy-MM-dd HH:mm:ss" and is cut to "yyyy.MM.dd". The begin
		// and end dates are joined with a hyphen, so the time of day is dropped.
		tv_date.setText(Tools.formatStringDate(sa_date_begin, "yyyy-MM-dd HH:mm:ss",
        "yyyy.MM.dd")+"-"+Tools.formatStringDate(sa_date_end, "yyyy-MM-dd HH:mm:ss",
        "yyyy.MM.dd"));
		tv_name.setText(sa_name);
		tv_desc.setText(sa_desc);
	}

}
