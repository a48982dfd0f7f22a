/*
 * Fills a grid with energy props, each cell showing the prop's picture and name. A cell is
 * inflated only when the grid offers none to reuse. The picture and the name are both rebound on
 * every call, so a recycled cell always shows the prop at its current position.
 */
package com.torrivia.alliance.activity.energy.adapter;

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
import com.torrivia.alliance.bean.EnergyPropBean;
import com.torrivia.alliance.view.GlideRoundImage;

import java.util.List;

public class EnergyPropsGridAdapter extends IBaseAdapter<EnergyPropBean> {
    private LayoutInflater mInflater;

    public EnergyPropsGridAdapter(Context mContext, List<EnergyPropBean> data) {
        super(mContext, data);
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Adds nothing beyond the base adapter's refresh, so callers get the same behaviour as the
     * base class.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.gr_item_energy_props, null);
        }

        ImageView iv_gr_item_energy_prop_img = ViewHolder.get(convertView, R.id.iv_gr_item_energy_prop_img);
        TextView tv_gr_item_energy_prop_name = ViewHolder.get(convertView, R.id.tv_gr_item_energy_prop_name);

        // The picture is centre-cropped first and then passed to GlideRoundImage, so the second
        // transform receives an already filled bitmap. default_img covers both the loading state
        // and a failed load.
        Glide.with(mContext).load(data.get(position).getPicturePath()).dontAnimate().transform(
                new CenterCrop(mContext), new GlideRoundImage(mContext)).error(R.drawable.default_img).placeholder(R.drawable.default_img).
                into(iv_gr_item_energy_prop_img);
        tv_gr_item_energy_prop_name.setText(data.get(position).getName());

        return convertView;
    }
}
