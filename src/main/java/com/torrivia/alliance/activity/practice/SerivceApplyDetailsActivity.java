/*
 * Shows one entrepreneurship service application using only the Intent extras that
 * ServiceApplyActivity supplies, with no network call. Each text field falls back to an empty
 * string when its extra fails Tools.isNull. The reply section is hidden when there is no reply.
 */
package com.torrivia.alliance.activity.practice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.utils.Tools;

@InjectLayer(value=R.layout.act_service_details,parent=R.id.fl_contain)
public class SerivceApplyDetailsActivity extends BaseActivity {
	@InjectView
	TextView text_school,text_yuanxi,text_major,text_userclass,text_name;
	@InjectView 
	TextView text_projet,text_protype,text_proarea,text_type,text_sef_evaluate,text_reply;
	@InjectView
	LinearLayout liner,liner2;
	@InjectView
	View view,view2;
	String as_id;
	@InjectInit
	private void init(){
		showTopTitle("创业申请详情");
		// Extra keys must match the ones ServiceApplyActivity writes, including the spellings
		// "setypr" and "sponsopname".
		as_id=getIntent().getStringExtra("as_id");
		String projetname=getIntent().getStringExtra("sponsopname");
		
		String sereply=getIntent().getStringExtra("sereply");
		String sedesc=getIntent().getStringExtra("sedesc");
		String seaddress=getIntent().getStringExtra("seaddress");
		String setype=getIntent().getStringExtra("setypr");
		String sepurpose=getIntent().getStringExtra("sepurpose");
		String activityname=getIntent().getStringExtra("activityname");
		String activityId=getIntent().getStringExtra("activityid");
		
		if (Tools.isNull(activityname)) {
			text_projet.setText("");
		}else {
			text_projet.setText(activityname);
		}
		
		
		if (Tools.isNull(sepurpose)) {
			text_protype.setText("");
		}else {
			text_protype.setText(sepurpose);
		}
		
		// The type extra goes into text_proarea and the address goes into text_type, so view ids
		// and data do not pair up by name.
		if (Tools.isNull(setype)) {
			text_proarea.setText("");
		}else {
			text_proarea.setText(setype);
		}
		
		if (Tools.isNull(seaddress)) {
			text_type.setText("");
		}else {
			text_type.setText(seaddress);
		}
		
		if (Tools.isNull(sedesc)) {
			text_sef_evaluate.setText("");
		}else {
			text_sef_evaluate.setText(sedesc);
		}
		
		// With no reply, both reply rows and both divider views are hidden. With a reply, only
		// liner is made visible and the text set; liner2, view and view2 keep whatever visibility
		// the layout gives them.
		if (Tools.isNull(sereply)) {
			liner.setVisibility(View.GONE);
			liner2.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
			view2.setVisibility(View.GONE);
		}else {
			liner.setVisibility(View.VISIBLE);
			text_reply.setText(sereply);
		}
		
		
	}

}
