/*
 * Adapter for the report application list: each row shows a ReportApplyBean's activity name, its
 * requirements text and a status badge.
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
public class ReportApplyAdapter extends IBaseAdapter<ReportApplyBean>{

	private LayoutInflater mInflater;
	ImageLoader imageLoader=ImageLoader.getInstance();
	public ReportApplyAdapter(Context context, List<ReportApplyBean> data) {
		super(context, data);
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Reuses a recycled row when given one and rebinds every field, so no earlier item's values
	 * remain.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.act_report_apply_item,
					null);
		}

		TextView text_activityname = ViewHolder.get(convertView,
				R.id.text_activityname);
		TextView text_sponsorname = ViewHolder.get(convertView,
				R.id.text_sponsorname);
		TextView text_ok = ViewHolder.get(convertView,
				R.id.text_ok);

		ReportApplyBean bean = getItem(position);

		text_activityname.setText(bean.getActivityName());
		// The literal text "null" for the requirements is shown as blank, while any other value, a
		// real null included, goes to setText unchanged.
		if("null".equals(bean.getRequirementsToStr())) {
			text_sponsorname.setText("");
		}else {
			text_sponsorname.setText(bean.getRequirementsToStr());
		}
		
		// Statuses "0" and "1" share one badge; every other value, "2" and null included, gets the
		// other.
		if ("0".equals(bean.getStatus()) || "1".equals(bean.getStatus())) {
			text_ok.setBackgroundResource(R.drawable.dengdaizhong);
		} else {
			text_ok.setBackgroundResource(R.drawable.yihuifu);
		}
		
		return convertView;
	}
}
