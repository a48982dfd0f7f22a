/*
 * Binds each activity in the list to a row showing its poster, name, validity range, location,
 * follower count, applicant count and an ended marker. getView reuses convertView when one is
 * passed in and fetches child views through ViewHolder.get, so it inflates only for new rows. The
 * list is held by reference, so the caller's changes show once it calls notifyDataSetChanged.
 */
package com.torrivia.alliance.activity.business;

import android.annotation.SuppressLint;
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

public class BusinessActivitiesAdapter extends IBaseAdapter<BusinessActivitiesBean.Activities> {
		private List<BusinessActivitiesBean.Activities> data;
	    private Context context;
	    private LayoutInflater mInflater;
	    
	    public BusinessActivitiesAdapter(Context context, List<BusinessActivitiesBean.Activities> data) {
			super(context, data);
			this.context = context;
			this.data = data;
			// mContext is inherited from the base adapter, not the context field assigned just
			// above.
			mInflater = LayoutInflater.from(mContext);
		}


		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflated with a null parent, so the root layout params in the row layout are not
				// applied; the lint warning for this is suppressed on the method.
				convertView = mInflater.inflate(R.layout.item_businessdetails_events, null);
			}
			//赛事图片
			ImageView foto = ViewHolder.get(convertView, R.id.foto);
			//赛事状态图片展示
			ImageView myEvaluate = ViewHolder.get(convertView, R.id.myEvaluate);

			ImageLoader.getInstance().displayImage(data.get(position).getPosterUrl(), foto, App.app.getOptions());
			
			TextView eventsName = ViewHolder.get(convertView, R.id.events_name);
			eventsName.setText(data.get(position).getActivityName());
			
			//活动时间
			TextView date = ViewHolder.get(convertView, R.id.date);
			// Begin and end are joined by a hyphen exactly as the bean returns them, with no
			// formatting.
			date.setText(data.get(position).getValidityBegin() + "-" + data.get(position).getValidityEnd());
			
			TextView eventsLocation = ViewHolder.get(convertView, R.id.events_location);
			String location;
			
			// The position text is preferred; site is used only when Tools.isNull reports position
			// as empty.
			location = Tools.isNull(data.get(position).getPosition()) ? data.get(position).getSite() : data.get(position).getPosition();

			eventsLocation.setText(location);
			
			TextView followNum = ViewHolder.get(convertView, R.id.follow_num);
			// The count is placed before the localized suffix string, with no space between them.
			followNum.setText(data.get(position).getCollectNum() + context.getString(R.string.guanzhu1));
			
			TextView attendNum = ViewHolder.get(convertView, R.id.attend_num);
			attendNum.setText(data.get(position).getCountApply() + context.getString(R.string.attend));
			
			//判断活动是否结束
			String endFlag = data.get(position).getValidFlag();
			// Flag "0" shows the status image and any other value hides it. Both branches are
			// needed because a recycled row keeps its previous visibility.
			if ("0".equals(endFlag)){
					myEvaluate.setVisibility(View.VISIBLE);
			} else {
				myEvaluate.setVisibility(View.GONE);
			}
			return convertView;
		}

}
