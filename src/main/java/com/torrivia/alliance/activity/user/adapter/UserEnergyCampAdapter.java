/*
 * Fills rows of an activity list from EnergyCampBean entries. Each row shows the entry's type,
 * name, address, a begin–end date range, a rounded logo, and a badge shown only for entries
 * flagged as ended. It uses the same recycle-or-inflate pattern as the other list adapters and
 * reads mContext and data from IBaseAdapter.
 */
package com.torrivia.alliance.activity.user.adapter;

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
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.GlideRoundImage;

import java.util.List;

/**
 * 活动(能量营)adapter
 */
public class UserEnergyCampAdapter extends IBaseAdapter<EnergyCampBean> {
    private LayoutInflater mInflater;

    public UserEnergyCampAdapter(Context context, List<EnergyCampBean> data) {
        super(context, data);
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its lv_item_user_activity layout, so inflation happens only for the
        // first use of a row view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lv_item_user_activity, null);
        }
        LogUtil.e("234567890-=");
        TextView tv_activity_type = ViewHolder.get(convertView, R.id.tv_activity_type);
        TextView tv_activity_name = ViewHolder.get(convertView, R.id.tv_activity_name);
        TextView tv_activity_time = ViewHolder.get(convertView, R.id.tv_activity_time);
        TextView tv_activity_address = ViewHolder.get(convertView, R.id.tv_activity_address);
        ImageView iv_activity_img = ViewHolder.get(convertView, R.id.iv_activity_img);
        ImageView iv_activity_end = ViewHolder.get(convertView, R.id.iv_activity_end);
        // The logo is center-cropped and then rounded by GlideRoundImage, with default_img as both
        // the placeholder and the error image.
        Glide.with(mContext).load(data.get(position).getLogo())
                .dontAnimate()
                .transform(new CenterCrop(mContext), new GlideRoundImage(mContext))
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .into(iv_activity_img);
        tv_activity_address.setText(data.get(position).getAdress());
        tv_activity_type.setText(data.get(position).getActivityTypeName());
        tv_activity_name.setText(data.get(position).getActivityName());
        // Each timestamp is formatted on its own through Tools.stringToYMD before the two are
        // joined with " - ".
        String beganTime = Tools.stringToYMD(data.get(position).getCampBeginTime());
        String endTime = Tools.stringToYMD(data.get(position).getCampEndTime());
        tv_activity_time.setText(beganTime + " - " + endTime);

        // Both branches set visibility because row views are recycled; without the else, a row
        // reused from an ended entry would keep its badge. Only the exact string "1" counts as
        // ended, and null or any other value hides the badge. INVISIBLE keeps the badge's space,
        // so rows keep the same layout either way.
        if ("1".equals(data.get(position).getActivityEndYN())) {
            iv_activity_end.setVisibility(View.VISIBLE);
        } else {
            iv_activity_end.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
