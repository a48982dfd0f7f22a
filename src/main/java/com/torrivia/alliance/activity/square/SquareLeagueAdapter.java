/*
 * Binds LeagueBean items to rows showing a pinyin group title, a name, a fan count, an optional
 * activity count and a logo loaded through the shared ImageLoader. type decides whether the
 * activity count appears, and only 4 shows it. A group title appears only on the first row of each
 * run of equal pinyin, so items must be ordered by pinyin to get one title per group.
 */
package com.torrivia.alliance.activity.square;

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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SquareLeagueAdapter extends IBaseAdapter<LeagueBean> {

	List<LeagueBean> data;
	private LayoutInflater mInflater;
	ImageLoader imageLoader;
	private int type;

	public SquareLeagueAdapter(Context context, List<LeagueBean> data, int type) {
		super(context, data);
		this.data = data;
		this.type = type;
		mInflater = LayoutInflater.from(mContext);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public View getView(final int positon, View contentView, ViewGroup parent) {
		// A recycled row is reused as is, so every field below is set again for each position.
		if (contentView == null) {
			contentView = mInflater.inflate(R.layout.item_square_league, null);
		}
		TextView tv_title = ViewHolder.get(contentView, R.id.tv_title);
		ImageView iv_icon = ViewHolder.get(contentView, R.id.iv_icon);
		TextView tv_name = ViewHolder.get(contentView, R.id.tv_name);
		TextView tv_attention = ViewHolder.get(contentView, R.id.tv_attention);
		TextView tv_sponsor = ViewHolder.get(contentView, R.id.tv_sponsor);
		LeagueBean bean = getItem(positon);
		tv_title.setText(bean.getPinyin());
		tv_name.setText(bean.getValue());
		tv_attention.setText("粉丝数量：" + bean.getFans());
		// Visibility is set in both branches because a recycled row may carry the state left by
		// another position.
		if (type == 4) {
			tv_sponsor.setVisibility(View.VISIBLE);
			tv_sponsor.setText("活动数量：" + bean.getActivityCount());
		} else {
			tv_sponsor.setVisibility(View.GONE);
		}

		imageLoader.displayImage(bean.getLogo(), iv_icon, App.app.getOptions());

		// Visibility is reset first, because a recycled row may still be hidden from an earlier
		// position. For example, pinyin A, A, B gives titles on rows 0 and 2 only.
		tv_title.setVisibility(View.VISIBLE);
		// 与上一项拼音相同时隐藏分组标题
		if (positon > 0 && bean.getPinyin().equals(getItem(positon - 1).getPinyin())) {
			tv_title.setVisibility(View.GONE);
		}
		return contentView;
	}
}
