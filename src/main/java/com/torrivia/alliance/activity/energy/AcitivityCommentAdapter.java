/*
 * Binds a list of ActivityCommentBean items to comment rows. A recycled row is reused when one is
 * passed in, and otherwise item_energycamp_comment is inflated. Each row gets the item's photo
 * bitmap, author, date and content.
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

import java.util.List;

public class AcitivityCommentAdapter extends IBaseAdapter<ActivityCommentBean> {

	private LayoutInflater mInflater;
	/**
	 * This is the same list handed to the base class. getView reads it by position, so every
	 * position it is asked for must be below the list's size.
	 */
	private List<ActivityCommentBean> data;

	public AcitivityCommentAdapter(Context context,
			List<ActivityCommentBean> data) {
		super(context, data);
		this.data = data;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are, but all four views are set below for each
		// position, so no value from the previous item stays on screen.
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.item_energycamp_comment, null);
		}
		ImageView circlePhoto = ViewHolder.get(convertView, R.id.circle_photo);
		circlePhoto.setImageBitmap(data.get(position).getPhoto());
		
		TextView author = ViewHolder.get(convertView, R.id.author);
		author.setText(data.get(position).getAuthor());
		
		TextView date = ViewHolder.get(convertView, R.id.date);
		date.setText(data.get(position).getDate());
		
		TextView content = ViewHolder.get(convertView, R.id.content);
		content.setText(data.get(position).getContent());

		return convertView;
	}
}
