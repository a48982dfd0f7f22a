/*
 * Binds a list of ResumeWorkBean items to swipeable rows that show each item's position. Taps are
 * not handled here. Each one becomes a Message sent to the Handler passed in, with arg1 set to the
 * row index: what 0 for the swipe menu and what 1 for a row tap while the row is closed. The list
 * is held by reference, and a null list counts as empty.
 */
package com.torrivia.alliance.activity.resume;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.ViewHolder;

import java.util.List;

public class ResumeWorkAdapter extends BaseSwipeAdapter {

	/**
	 * Applied to every row in fillValues, and changing it through setSwipeEnabled re-binds the
	 * rows.
	 */
	private boolean swipeEnabled = true;
	private Context mContext;
	private LayoutInflater mInflater;
	private List<ResumeWorkBean> data;
	Handler mHandler;

	public ResumeWorkAdapter(Context mContext, List<ResumeWorkBean> data,Handler mHandler) {
		mInflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
		this.data = data;
		this.mHandler=mHandler;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// BaseSwipeAdapter uses this id to find the SwipeLayout in each row.
		return R.id.swipe;
	}

	@Override
	public View generateView(final int position, ViewGroup parent) {
		View v = LayoutInflater.from(mContext).inflate(R.layout.item_resume_work, parent, false);
		return v;
	}

	@Override
	public void fillValues(final int position, final View convertView) {
		TextView tv_company = ViewHolder.get(convertView, R.id.tv_company);
		final SwipeLayout swipeLayout = ViewHolder.get(convertView, R.id.swipe);
		final View ll_menu = ViewHolder.get(convertView, R.id.ll_menu);
		
		ResumeWorkBean bean = getItem(position);
		tv_company.setText(bean.getPosition());
		
		// Closes the row each time it is bound, so a reused view does not show up already swiped
		// open.
		swipeLayout.close();
		swipeLayout.setSwipeEnabled(isSwipeEnabled());
		// The row index is fixed here for both click listeners.
		final int p = position;
		ll_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				swipeLayout.close();
				Message msg = new Message();
				msg.arg1 = p;
				msg.what = 0;
				mHandler.sendMessage(msg);
			}
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on an open row only closes it and sends no message.
				if (swipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
					swipeLayout.close();
				} else {
					Message msg = new Message();
					msg.arg1 = p;
					msg.what = 1;
					mHandler.sendMessage(msg);
				}
			}
		});
		
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public ResumeWorkBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the item id.
		return position;
	}
	
	public boolean isSwipeEnabled() {
		return swipeEnabled;
	}

	public void setSwipeEnabled(boolean swipeEnabled) {
		this.swipeEnabled = swipeEnabled;
		notifyDataSetChanged();
	}
}
