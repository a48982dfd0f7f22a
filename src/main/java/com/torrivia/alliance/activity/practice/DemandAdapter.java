/*
 * Binds each DemandBean in the list to a row showing its title, post and city, reusing convertView
 * when one is passed.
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
 * 
 * @ClassName: DemandAdapter
 * @Description: 需求列表适配器
 */
public class DemandAdapter extends IBaseAdapter<DemandBean> {
	private LayoutInflater mInflater;
	ImageLoader imageLoader;

	public DemandAdapter(Context context, List<DemandBean> data) {
		super(context, data);
		mInflater = LayoutInflater.from(mContext);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is given; ViewHolder.get then looks up the
		// child views on the reused row.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.act_demand_list_item, null);
		}

		TextView text_demand = (TextView) ViewHolder.get(convertView, R.id.text_demand);
		TextView demand_location = (TextView) ViewHolder.get(convertView, R.id.demand_location);
		TextView text_site= (TextView) ViewHolder.get(convertView, R.id.text_site);
		TextView tv_reply= (TextView) ViewHolder.get(convertView, R.id.tv_reply);
		
		DemandBean bean = getItem(position);
		
		// Visibility is set in both branches because a recycled row may still carry the previous
		// item's state; only a flag of exactly "1" shows the reply marker.
		if("1".equals(bean.getFlag())) {
			tv_reply.setVisibility(View.VISIBLE);
		}else {
			tv_reply.setVisibility(View.GONE);
		}
		
		text_demand.setText(bean.getTitle());
		demand_location.setText(bean.getPost());
		text_site.setText(bean.getCity());

		return convertView;
	}
}
