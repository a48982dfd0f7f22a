/*
 * Binds each ReportApplyBean to a list row showing its activity name, sponsor name and a status
 * badge. Recycled rows are reused, and child views are found through ViewHolder lookups.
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

public class ServiceApplyAdapter  extends IBaseAdapter<ReportApplyBean>{

	
	private LayoutInflater mInflater ;
	ImageLoader imageLoader = ImageLoader.getInstance();
	public ServiceApplyAdapter(Context context, List<ReportApplyBean> list) {
		super(context, list);
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when no recycled view is supplied, and it is inflated
			// without a parent.
			convertView = mInflater.inflate(R.layout.act_report_apply_item, null);
		}
		TextView text_activityname = ViewHolder.get(convertView, R.id.text_activityname),
				text_sponsorname = ViewHolder.get(convertView, R.id.text_sponsorname),
				text_ok=ViewHolder.get(convertView, R.id.text_ok);
		ReportApplyBean bean = getItem(position);
		text_activityname.setText(bean.getActivityName());
		
		// A sponsor name equal to the literal text "null" is shown blank. Any other value,
		// including a real null reference, is passed to setText as it is.
		if("null".equals(bean.getSponsorName()))
		{
			text_sponsorname.setText("");
		}else
		{
			text_sponsorname.setText(bean.getSponsorName());
		}
		
		
		// Status "0" or "1" shows the querenzhong badge. Any other value, including null, shows
		// yiqueren.
		if("0".equals(bean.getStatus())||"1".equals(bean.getStatus()))
		{
			text_ok.setBackgroundResource(R.drawable.querenzhong);
		}
		else
		{
			text_ok.setBackgroundResource(R.drawable.yiqueren);
		
		}
		return convertView;
	}

}
