/*
 * Fills activity list rows with a rounded, center-cropped logo, the address, type name, activity
 * name and a begin–end date range. A badge marks the activity as running or ended. Each row is
 * rebuilt from the bean at its position in the inherited data list, reusing convertView when one
 * is passed in.
 */
package com.torrivia.alliance.activity.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.EnergyCampBean;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.GlideRoundImage;

import java.util.List;

public class EnergyCampItemAdapter extends IBaseAdapter<EnergyCampBean> {

    private LayoutInflater mInflater = LayoutInflater.from(mContext);

    public EnergyCampItemAdapter(Context context, List<EnergyCampBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lv_item_main_dream, null);
        }
        TextView tv_activity_type = (TextView) ViewHolder.get(convertView, R.id.tv_activity_type);
        TextView tv_activity_name = (TextView) ViewHolder.get(convertView, R.id.tv_activity_name);
        TextView tv_activity_time = (TextView) ViewHolder.get(convertView, R.id.tv_activity_time);
        TextView tv_activity_address = (TextView) ViewHolder.get(convertView, R.id.tv_activity_address);
        ImageView iv_activity_img = (ImageView) ViewHolder.get(convertView, R.id.iv_activity_img);
        ImageView iv_activity_end = (ImageView) ViewHolder.get(convertView, R.id.iv_activity_end);


        // The default image covers both the loading and the failed-load cases. dontAnimate shows
        // the result without a transition, and CenterCrop is applied before GlideRoundImage.
        Glide.with(mContext)
                .load(data.get(position).getLogo())
                .dontAnimate()
                .transform(new CenterCrop(mContext),new GlideRoundImage(mContext))
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .into(iv_activity_img);

        tv_activity_address.setText(data.get(position).getAdress());
        tv_activity_type.setText(data.get(position).getActivityTypeName());
        tv_activity_name.setText(data.get(position).getActivityName());
        // Both dates go through Tools.stringToYMD before being joined with " - ".
        String beganTime = Tools.stringToYMD(data.get(position).getCampBeginTime());
        String endTime = Tools.stringToYMD((data.get(position).getCampEndTime()));
        tv_activity_time.setText(beganTime + " - " + endTime);

        // The begin flag is tested first, so an activity with activityBeginYN "0" gets no badge
        // even if its end flag is "1". Otherwise, "1" in activityEndYN shows the end icon, and any
        // other value, including null, shows the running icon.
        if ("0".equals(data.get(position).getActivityBeginYN())){
            iv_activity_end.setVisibility(View.GONE);
        }else if ("1".equals(data.get(position).getActivityEndYN())){
            iv_activity_end.setVisibility(View.VISIBLE);
            iv_activity_end.setImageResource(R.mipmap.ic_actvity_end);
        }else {
            iv_activity_end.setImageResource(R.mipmap.ic_activity_runing);
            iv_activity_end.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

}
