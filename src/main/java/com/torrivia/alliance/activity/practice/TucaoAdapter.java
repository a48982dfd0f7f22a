/*
 * Binds each RecordBean to an item_tucao row showing the title, the activity name and up to three
 * thumbnails. The thumbnails are loaded by the shared ImageLoader with the app's display options.
 * The number of images decides which of the three slots are visible.
 */
package com.torrivia.alliance.activity.practice;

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

/**
 * 实习吐槽列表适配器
 *
 *TorriVia-Android
 */
public class TucaoAdapter extends IBaseAdapter<RecordBean> {
	private LayoutInflater mInflater;
	
	public TucaoAdapter(Context context, List<RecordBean> data) {
		super(context, data);
		mInflater = LayoutInflater.from(mContext);
	}
	ImageLoader imageLoader = ImageLoader.getInstance();
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is. That is why every branch below sets all three slots'
		// visibility, clearing whatever the previous item showed.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_tucao, null);
		}
		TextView text_record = (TextView) ViewHolder.get(convertView, R.id.text_record);
		TextView text_record_two = (TextView) ViewHolder.get(convertView, R.id.text_record_two);
		ImageView image_one = (ImageView) ViewHolder.get(convertView, R.id.image_one);
		ImageView image_two = (ImageView) ViewHolder.get(convertView, R.id.image_two);
		ImageView image_three = (ImageView) ViewHolder.get(convertView, R.id.image_three);
		RecordBean bean = getItem(position);

		text_record_two.setText(bean.getActivityName());
		text_record.setText(bean.getTitle());
		//获取返回图片集合，进行加载
		switch (bean.getImages().size()) {
		case 0:
			// INVISIBLE rather than GONE keeps the empty slots' space, so rows keep the same
			// layout whatever their image count.
			image_one.setVisibility(View.INVISIBLE);
			image_three.setVisibility(View.INVISIBLE);
			image_two.setVisibility(View.INVISIBLE);
			break;
		case 1:
			image_one.setVisibility(View.VISIBLE);
			image_three.setVisibility(View.INVISIBLE);
			image_two.setVisibility(View.INVISIBLE);
			imageLoader.displayImage(bean.getImages().get(0).getImage(), image_one, App.app.getOptions());
			break;
		case 2:
			image_one.setVisibility(View.VISIBLE);
			image_three.setVisibility(View.INVISIBLE);
			image_two.setVisibility(View.VISIBLE);
			imageLoader.displayImage(bean.getImages().get(0).getImage(), image_one, App.app.getOptions());
			imageLoader.displayImage(bean.getImages().get(1).getImage(), image_two, App.app.getOptions());
			break;
		// Any size above 2 lands here, and only the first three images are loaded.
		default:
			image_one.setVisibility(View.VISIBLE);
			image_three.setVisibility(View.VISIBLE);
			image_two.setVisibility(View.VISIBLE);
			imageLoader.displayImage(bean.getImages().get(0).getImage(), image_one, App.app.getOptions());
			imageLoader.displayImage(bean.getImages().get(1).getImage(), image_two, App.app.getOptions());
			imageLoader.displayImage(bean.getImages().get(2).getImage(), image_three, App.app.getOptions());
			break;
		}

		return convertView;
	}

}
