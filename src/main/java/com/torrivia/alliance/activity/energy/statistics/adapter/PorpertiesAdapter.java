/*
 * Lists selectable props with an image, a name and a credit price, and gives each row a toggle
 * icon. The constructor takes a JSON array of already chosen prop ids as a string. That array sets
 * the starting selected count and marks matching rows as checked. Taps flip the bean's choose flag
 * and record unchecked ids in a set, so rebinding does not check them again. After each tap the
 * running count is pushed to the hosting PorpertiesActivity. Selection state lives on the beans of
 * the data list.
 */
package com.torrivia.alliance.activity.energy.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.energy.statistics.PorpertiesActivity;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.PorpertiesBean;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.GlideRoundImage;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class PorpertiesAdapter extends IBaseAdapter<PorpertiesBean> {
	private LayoutInflater mInflater = LayoutInflater.from(this.mContext);
	int choosenNum = 0;
	Context context;
	List<PorpertiesBean> data;
	String  array;
	int maxNum;
	PorpertiesActivity activity;
	/**
	 * Ids the user has unchecked; an id here overrides a match in the preset array when a row is
	 * bound again.
	 */
	Set<String> unchosen = new HashSet<String>();
	
	public PorpertiesAdapter(Context context, List<PorpertiesBean> data,int maxNum,String array) {
		super(context, data);
		this.context=context;
		this.maxNum = maxNum;
		this.data = data;
		this.array = array;
		try {
			if(!Tools.isNull(array)){
				JSONArray array2 = new JSONArray(array);
				// The starting count is the length of the preset array, so ["3","7"] gives 2; a
				// parse failure leaves it at 0.
				choosenNum = array2.length();
			}
		} catch (JSONException e) {
		}
		// The context must be a PorpertiesActivity or this cast throws; every tap reports the
		// count to it.
		activity = (PorpertiesActivity) context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only inflation depends on recycling; every line below binds the row again, whether it is
		// recycled or new.
		if (convertView == null)
			convertView = this.mInflater.inflate(R.layout.gr_item_porperties,
					null);
			ImageView riv_gr_Img = ViewHolder.get(convertView,
					R.id.riv_gr_img);
			TextView tv_porperties_name = ViewHolder.get(convertView,
					R.id.tv_porperties_name);
			TextView tv_porperties_prize = ViewHolder.get(convertView,
					R.id.tv_porperties_prize);
			final ImageView radioButton = ViewHolder.get(convertView,
					R.id.rb_choose);
			tv_porperties_name.setText(data.get(position).getName());
			tv_porperties_prize.setText("信用币 : "+data.get(position).getCredit());
			// The image is center cropped and then rounded by GlideRoundImage, with the default
			// image shown while loading and on failure.
			Glide.with(this.context).load(data.get(position).getPicturePath()).dontAnimate().transform(new BitmapTransformation[]{new CenterCrop(context),new GlideRoundImage(context)}).placeholder(R.drawable.default_img).error(R.drawable.default_img).into(riv_gr_Img);
			// The preset array is parsed again on each bind. A row becomes chosen when its prop id
			// equals an entry and the user has not unchecked that id. Nothing here clears the
			// flag, so earlier taps survive scrolling.
			if(!Tools.isNull(array)){
				try {
					JSONArray array2 = new JSONArray(array);
					boolean isChoosen = false;
					for (int i = 0; i < array2.length(); i++) {
						LogUtil.e(array2.get(i).toString());
						if(data.get(position).getPropsId().equals(array2.get(i).toString()) && !unchosen.contains(String.valueOf(data.get(position).getPropsId()))){
							isChoosen = true;
							data.get(position).setChoose(true);
						}
					}
					if(data.get(position).isChoose()){
						radioButton.setImageResource(R.mipmap.ic_application_choose);
					}else{
						radioButton.setImageResource(R.mipmap.ic_application_unchoose);
					}
				} catch (JSONException e) {
				}
			} else {
				// Without a preset array, the icon just mirrors the bean's flag.
				radioButton.setImageResource(data.get(position).isChoose() ? R.mipmap.ic_application_choose : R.mipmap.ic_application_unchoose);
			}
			// The listener captures this position and this icon, and it is replaced on every bind,
			// so a recycled row acts on its current item.
			radioButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Unchecking adds the id to the unchosen set and lowers the count; checking
					// removes the id and raises the count. With preset ["3","7"], unchecking 7
					// gives 1, and 7 stays unchecked after rebinding.
					if(data.get(position).isChoose()){
						data.get(position).setChoose(false);
						unchosen.add(String.valueOf(data.get(position).getPropsId()));
						radioButton.setImageResource(R.mipmap.ic_application_unchoose);
						choosenNum--;
					}else{
						data.get(position).setChoose(true);
						unchosen.remove(String.valueOf(data.get(position).getPropsId()));
						radioButton.setImageResource(R.mipmap.ic_application_choose);
						choosenNum++;
					}
					activity.setSelectNum("" + choosenNum);
				}
			});
		return convertView;
	}

}
