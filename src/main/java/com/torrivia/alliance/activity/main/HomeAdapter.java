/*
 * Fills one item_home row per EventBean, reusing the recycled row when one is passed and inflating
 * item_home otherwise. Each call sets the poster, name, place, date range, status label and
 * collect and praise counters, and every branch sets icons and visibility both ways, so a recycled
 * row keeps nothing from its previous bean.
 */
package com.torrivia.alliance.activity.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.IBaseAdapter;
import com.torrivia.alliance.activity.base.ViewHolder;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeAdapter extends IBaseAdapter<EventBean> {
	private LayoutInflater	mInflater	= LayoutInflater.from(mContext);
	ImageLoader				imageLoader	= ImageLoader.getInstance();

	public HomeAdapter(Context mContext, List<EventBean> mData) {
		super(mContext, mData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_home, null);
		}
		ImageView iv_photo = ViewHolder.get(convertView, R.id.iv_photo);
		ImageView iv_label = ViewHolder.get(convertView, R.id.iv_label);
		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
		TextView tv_date = ViewHolder.get(convertView, R.id.tv_date);
		TextView tv_address = ViewHolder.get(convertView, R.id.tv_address);
		TextView tv_collect = ViewHolder.get(convertView, R.id.tv_collect);
		TextView tv_praise = ViewHolder.get(convertView, R.id.tv_praise);

		EventBean bean = getItem(position);
		imageLoader.displayImage(bean.getPosterUrl(), iv_photo, App.app.getOptions());
		tv_name.setText(bean.getActivityName());
		// Shows position unless Tools.isNull flags it, in which case site is shown instead.
		tv_address.setText(Tools.isNull(bean.getPosition()) ? bean.getSite() : bean.getPosition());
		if ("2".equals(bean.getSort())) {// 推荐강사  设置图标
			tv_address.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_teacher_icon, 0, 0, 0);
		} else {// 设置图标
			tv_address.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_iconfont_didian, 0, 0, 0);
		}
		// Both times are parsed as yyyy-MM-dd HH:mm:ss and reshaped to yyyy.MM.dd, joined by a
		// dash, so the row shows days only.
		tv_date.setText(Tools.formatStringDate(bean.getBeginTime(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd") + "-"
				+ Tools.formatStringDate(bean.getEndTime(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));
		// Status label: validFlag 0 shows the event-ended icon, 2 the application-ended icon, and
		// any other value, null included, hides it.
		if ("0".equals(bean.getValidFlag())) {
			iv_label.setVisibility(View.VISIBLE);
			iv_label.setImageResource(R.drawable.event_end_icon);
		} else if ("2".equals(bean.getValidFlag())) {
			iv_label.setVisibility(View.VISIBLE);
			iv_label.setImageResource(R.drawable.apply_end_icon);
		} else {
			iv_label.setVisibility(View.GONE);
		}
		if ("2".equals(bean.getSort()) || "6".equals(bean.getSort())) {// 隐藏收藏和点赞
			// Sorts 2 and 6 hide both counters; sort 2 has also been given the teacher icon above.
			tv_collect.setVisibility(View.GONE);
			tv_praise.setVisibility(View.GONE);
		}
		else { // 显示收藏和点赞
			tv_collect.setVisibility(View.VISIBLE);
			tv_praise.setVisibility(View.VISIBLE);
			tv_collect.setText(bean.getCollectNum());
			tv_praise.setText(bean.getPraiseNum());
		}
		return convertView;
	}

}
