/*
 * Renders each mission row and, in selection mode, a checkbox that is ticked only for the one row
 * whose position equals selectPosition. MissionsActivity sets cbVisible and selectPosition and
 * then calls notifyDataSetChanged, so the adapter only reads these flags when it binds a row.
 */
package com.torrivia.alliance.activity.missions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.IBaseAdapter;

import java.util.List;

public class MissionsAdapter extends IBaseAdapter<MissionsBean.Mission> {

	private LayoutInflater mInflater;
	private boolean cbVisible=false;
	/**
	 * -1 means no row is selected, since list positions start at 0.
	 */
	private int selectPosition=-1;
	
	public MissionsAdapter(Context mContext, List<MissionsBean.Mission> data) {
		super(mContext, data);
		this.mInflater=LayoutInflater.from(mContext);
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View contentView, ViewGroup parent) {
		if(contentView==null){
			contentView=mInflater.inflate(R.layout.item_missions, null);
		}
		
		CheckBox cb=(CheckBox) contentView.findViewById(R.id.item_missions_cb);
		TextView item_missions_title_tv=(TextView) contentView.findViewById(R.id.item_missions_title_tv);
		TextView item_missions_time_tv=(TextView) contentView.findViewById(R.id.item_missions_time_tv);
		TextView item_missions_desc_tv=(TextView) contentView.findViewById(R.id.item_missions_desc_tv);
		TextView item_missions_done_true=(TextView) contentView.findViewById(R.id.item_missions_done_true);
		TextView item_missions_done_false=(TextView) contentView.findViewById(R.id.item_missions_done_false);
		
		MissionsBean.Mission bean=getItem(position);
		
		item_missions_title_tv.setText(bean.getName());
		item_missions_time_tv.setText(bean.getCreateTime());
		item_missions_desc_tv.setText(bean.getTitle());
		// A done value of "0" shows the not-done label; anything else, null included, shows the
		// done label, matching the activity's isSubmit rule.
		item_missions_done_true.setVisibility("0".equals(bean.getDone())?View.GONE:View.VISIBLE);
		item_missions_done_false.setVisibility("0".equals(bean.getDone())?View.VISIBLE:View.GONE);
		
		cb.setVisibility(cbVisible?View.VISIBLE:View.GONE);
		// The checked state is set on every bind because a recycled view still carries the
		// previous row's checkbox state.
		cb.setChecked(position==selectPosition);
		
		return contentView;
	}

	public boolean isCbVisible() {
		return cbVisible;
	}

	public void setCbVisible(boolean cbVisible) {
		this.cbVisible = cbVisible;
	}

	public int getSelectPosition() {
		return selectPosition;
	}

	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
	}

}
