/*
 * Binds each EventBean to a row showing its name, a date range, a place, a poster image and a
 * status icon chosen from validFlag.
 */
package com.torrivia.alliance.activity.myapply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.IBaseAdapter;
import com.torrivia.alliance.activity.base.ViewHolder;
import com.torrivia.alliance.activity.main.EventBean;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyEnergyAdapter extends IBaseAdapter<EventBean> {

	/**
	 * validFlag value that selects the my_energy_jinxing icon.
	 */
	private final String valid="1";//当前是否有效
	public MyEnergyAdapter(Context context, List<EventBean> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		
		if(contentView==null){
			contentView = LayoutInflater.from(mContext).inflate(R.layout.item_my_energy, null);
		}

		TextView title = ViewHolder.get(contentView, R.id.title);
		TextView time = ViewHolder.get(contentView, R.id.time);
		TextView desc = ViewHolder.get(contentView, R.id.desc);
		ImageView myEvaluate = ViewHolder.get(contentView, R.id.myEvaluate);
		ImageView image = ViewHolder.get(contentView, R.id.image);

		EventBean e = getItem(position);
		title.setText(e.getActivityName());
		// Both times are reparsed from "yyyy-MM-dd HH:mm:ss" into "yyyy.MM.dd" and joined by a
		// hyphen to form the range.
		time.setText(Tools.formatStringDate(e.getBeginTime(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd") + "-" + Tools.formatStringDate(e.getEndTime(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));
		// Falls back to the site when Tools.isNull reports the position as empty.
		desc.setText(Tools.isNull(e.getPosition())?e.getSite():e.getPosition());
		// The poster is loaded with the app-wide display options from App.
		ImageLoader.getInstance().displayImage(e.getPosterUrl(),image,App.app.getOptions());

		String validFlag=e.getValidFlag();
		// "1" picks my_energy_jinxing, "0" picks my_energy_yiwancheng, and any other value, null
		// included, picks my_energy_weicanjia.
		myEvaluate.setImageResource(valid.equals(validFlag)?R.drawable.my_energy_jinxing:
				"0".equals(validFlag)?R.drawable.my_energy_yiwancheng:R.drawable.my_energy_weicanjia);
		return contentView;
	}
}
