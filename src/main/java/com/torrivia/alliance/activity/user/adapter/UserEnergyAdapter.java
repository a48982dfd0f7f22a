/*
 * Supplies list rows for BoutiqueEnergyBean entries, each row showing the entry's picture, its
 * name, a begin–end date range and a university name. getView builds each row from the context and
 * data list held by IBaseAdapter, and reuses a recycled row view when the list passes one in.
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
import com.torrivia.alliance.bean.BoutiqueEnergyBean;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.GlideRoundImage;

import java.util.List;

/**
 * 活动(精品)adapter
 */
public class UserEnergyAdapter extends IBaseAdapter<BoutiqueEnergyBean> {
    private LayoutInflater mInflater;


    /**
     * The inflater is built from mContext only after super has run, because super is what sets up
     * the inherited context.
     */
    public UserEnergyAdapter(Context context, List<BoutiqueEnergyBean> data) {
        super(context, data);
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row inflates lv_item_user_energy. A recycled row already holds that layout,
        // and every field below is overwritten for the current position.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lv_item_user_energy, null);
        }
        ImageView iv_boutique_img = ViewHolder.get(convertView, R.id.iv_boutique_img);
        TextView tv_boutique_name = ViewHolder.get(convertView, R.id.tv_boutique_name);
        TextView tv_boutique_time = ViewHolder.get(convertView, R.id.tv_boutique_time);
        TextView tv_boutique_address = ViewHolder.get(convertView, R.id.tv_boutique_address);

        // The picture is center-cropped first and then passed through GlideRoundImage. default_img
        // is shown while the picture loads and also when the load fails.
        Glide.with(mContext).load(data.get(position).getPicturePath())
                .dontAnimate()
                .transform(new CenterCrop(mContext), new GlideRoundImage(mContext))
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .into(iv_boutique_img);

        tv_boutique_name.setText(data.get(position).getCampName());
        tv_boutique_time.setText(Tools.stringToYMD(data.get(position).getCampBeginTime()) + " - " + Tools.stringToYMD(data.get(position).getCampEndTime()));
        tv_boutique_address.setText(data.get(position).getUnivName());
        return convertView;
    }
}
