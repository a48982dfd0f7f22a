/*
 * Shows a titled list of leagues through SquareLeagueAdapter with type 4, so each row also shows
 * an activity count. init attaches the adapter and opens the progress dialog; getAllLeague then
 * adds five default LeagueBean items, refreshes the list and closes the dialog in the same call.
 */
package com.torrivia.alliance.activity.square;

import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

@InjectLayer(parent=R.id.fl_contain, value = R.layout.act_square_event)
public class SquareLeagueActivity extends BaseActivity{
	
	@InjectView
	ListView lv_square;

	List<LeagueBean> dataLeague = new ArrayList<LeagueBean>();
	BaseAdapter adapter;

	private String collegeId = "";

	@InjectInit
	private void init() {
		showTopTitle("社团详情");
		adapter = new SquareLeagueAdapter(this, dataLeague, 4);
		lv_square.setAdapter(adapter);

		DialogUtils.getInstance().show(this);
		getAllLeague();
	}

	/**
	 * 以空的社团数据填充列表
	 */
	private void getAllLeague() {
		// Reads the college from the current user, so a logged-in user is required.
		collegeId = App.app.getUser_2().getCollegeId();

		dataLeague.add(new LeagueBean());
		dataLeague.add(new LeagueBean());
		dataLeague.add(new LeagueBean());
		dataLeague.add(new LeagueBean());
		dataLeague.add(new LeagueBean());
		adapter.notifyDataSetChanged();
		DialogUtils.getInstance().dismiss();
	}
}
