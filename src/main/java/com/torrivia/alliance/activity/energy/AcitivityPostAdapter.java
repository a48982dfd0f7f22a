/*
 * Binds ActivityPostBean.Post items to rows that use the same layout as the comment list. The
 * avatar is loaded from a URL through Universal Image Loader with the app's shared portrait
 * options. Nickname, creation date and post text are set directly.
 */
package com.torrivia.alliance.activity.energy;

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

public class AcitivityPostAdapter extends IBaseAdapter<ActivityPostBean.Post> {

	private LayoutInflater mInflater;
	private List<ActivityPostBean.Post> data;

	public AcitivityPostAdapter(Context context,
			List<ActivityPostBean.Post> data) {
		super(context, data);
		this.data = data;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when convertView is null. A reused row gets every one of
			// its four views set again below.
			convertView = mInflater
					.inflate(R.layout.item_energycamp_comment, null);
		}
		ImageView circlePhoto = ViewHolder.get(convertView, R.id.circle_photo);
		// headPortrait is passed as the image URI. The display options come from the App
		// singleton, so changing them there changes how every avatar in this list loads.
		ImageLoader.getInstance().displayImage(data.get(position).getHeadPortrait(), circlePhoto, App.app.getPortraitOptions());
		
		TextView author = ViewHolder.get(convertView, R.id.author);
		author.setText(data.get(position).getNickname());
		
		TextView date = ViewHolder.get(convertView, R.id.date);
		date.setText(data.get(position).getCreateDate());
		
		TextView content = ViewHolder.get(convertView, R.id.content);
		content.setText(data.get(position).getPostDetails());

		return convertView;
	}
}
