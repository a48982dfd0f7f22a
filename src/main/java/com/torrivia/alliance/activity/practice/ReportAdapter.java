/*
 * Adapter for the entrepreneurship report list: each row shows a ReportBean's activity name and
 * sponsor name, plus a badge chosen from its status.
 */
package com.torrivia.alliance.activity.practice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.IBaseAdapter;
import com.torrivia.alliance.activity.base.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 创业报告列表
 *
 */
public class ReportAdapter extends IBaseAdapter<ReportBean>{

	private LayoutInflater mInflater;
	ImageLoader imageLoader=ImageLoader.getInstance();
	public ReportAdapter(Context context, List<ReportBean> data) {
		super(context, data);
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Inflates a row only when no recycled view is given, then rebinds every field so reused rows
	 * never keep an earlier item's text or badge.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.act_report_list_item,
					null);
		}

		TextView text_activityName = ViewHolder.get(convertView,
				R.id.text_activityname);
		TextView text_sponsorName = ViewHolder.get(convertView,
				R.id.text_sponsorname);
		TextView text_ok = ViewHolder.get(convertView,
				R.id.text_ok);

		ReportBean bean = getItem(position);

		text_activityName.setText(bean.getActivityName());
		text_sponsorName.setText(bean.getSponsorName());
		// Only status "2" gets the evaluate badge; every other value, null included, gets the
		// apply badge, and the literal-first equals never throws on null.
		if ("2".equals(bean.getStatus())) {
			text_ok.setBackgroundResource(R.drawable.practice_evaluate_icon);
		} else {
			text_ok.setBackgroundResource(R.drawable.practice_apply_icon);
		}
		
		return convertView;
	}
}
