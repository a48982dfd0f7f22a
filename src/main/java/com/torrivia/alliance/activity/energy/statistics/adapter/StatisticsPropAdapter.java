/*
 * Binds one row per member of prop statistics: avatar, name, number of prop kinds, applied
 * quantity and total amount. A row whose applied quantity is the text "0" shows a not-applied
 * label instead of the data block.
 */
package com.torrivia.alliance.activity.energy.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.StatisticsPropBean;

import java.util.List;

public class StatisticsPropAdapter extends IBaseAdapter<StatisticsPropBean> {
	private LayoutInflater mInflater = LayoutInflater.from(this.mContext);
	private String type;

	public StatisticsPropAdapter(Context context, List<StatisticsPropBean> data,String type) {
		super(context, data);
		this.type=type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only inflation is skipped for recycled rows; all fields are bound again each time.
		if (convertView == null)
			convertView = this.mInflater.inflate(R.layout.lv_item_statistics_prop,null);
		ImageView iv_stats_img=ViewHolder.get(convertView, R.id.iv_stats_img);
		TextView iv_stats_name=ViewHolder.get(convertView, R.id.iv_stats_name);
		TextView iv_stats_state_type=ViewHolder.get(convertView, R.id.iv_stats_state_type);//数据未申请
		TextView iv_stats_props_type=ViewHolder.get(convertView, R.id.iv_stats_props_type);//道具种类
		TextView iv_stats_props_num=ViewHolder.get(convertView, R.id.iv_stats_props_num);//道具数量
		TextView iv_stats_props_prize=ViewHolder.get(convertView, R.id.iv_stats_props_prize);//总金额
		LinearLayout ll_data=ViewHolder.get(convertView, R.id.ll_data);
		
		// The avatar falls back to the default head image while loading and on error.
		Glide.with(mContext).load(data.get(position).getHeadPortrait()).dontAnimate().placeholder(R.drawable.user_head).error(R.drawable.user_head).into(iv_stats_img);
		iv_stats_name.setText(data.get(position).getName());
		iv_stats_props_type.setText("种类  "+data.get(position).getPropsTypeNum());
		iv_stats_props_num.setText("数量  "+data.get(position).getApplyNum());
		iv_stats_props_prize.setText("金额  "+data.get(position).getApplyAmount());
		// The check compares text, so only an exact "0" counts as nothing applied. Both branches
		// set the visibility of both views, because a recycled row may carry the other state.
		if ("0".equals(data.get(position).getApplyNum())){
			iv_stats_state_type.setVisibility(View.VISIBLE);
			iv_stats_state_type.setText("数据未申请");
			ll_data.setVisibility(View.GONE);
		}else {
			iv_stats_state_type.setVisibility(View.GONE);
			ll_data.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
