/*
 * Draws one row per EnterpriseBean. The sponsor logo loads through Universal Image Loader with the
 * app's portrait options, the sponsor name is shown, and an evaluation badge is picked from
 * appraiseFlag.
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

public class EnterpriseEvaluateAdapter extends IBaseAdapter<EnterpriseBean> {
	
	private LayoutInflater mInflater;
	ImageLoader imageLoader;

	public EnterpriseEvaluateAdapter(Context context, List<EnterpriseBean> data) {
		super(context, data);
		mInflater = LayoutInflater.from(mContext);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when the ListView gives no recycled view. Otherwise the old row is
		// refilled, so every view must be set on each call.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.act_enterprise_evaluate_item, null);
		}
		ImageView image_view = ViewHolder.get(convertView, R.id.image_view);
		TextView text_view = ViewHolder.get(convertView, R.id.text_view);
		TextView text_evaluate=ViewHolder.get(convertView,R.id.text_evaluate);
		EnterpriseBean bean = getItem(position);
		ImageLoader.getInstance().displayImage(bean.getLogo(), image_view, App.app.getPortraitOptions());
		text_view.setText(bean.getSponsorName());
		// Only the exact string "0" gets the not-yet-evaluated badge. Any other value, including
		// null, shows the evaluated one.
		if("0".equals(bean.getAppraiseFlag())){
			text_evaluate.setBackgroundResource(R.drawable.practice_unevaluate_icon);
		}else {
			text_evaluate.setBackgroundResource(R.drawable.practice_evaluate_icon);
		}
		return convertView;
	}
}
