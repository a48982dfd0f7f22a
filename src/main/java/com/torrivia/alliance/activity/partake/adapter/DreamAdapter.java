/*
 * List adapter that draws one row per EntrepreneurshipBean: Glide loads its main image into the
 * header view, and four text views show name, type, school name and address. Rows are inflated
 * only when the list offers no view to recycle.
 */
package com.torrivia.alliance.activity.partake.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.EntrepreneurshipBean;

import java.util.List;

public class DreamAdapter extends IBaseAdapter<EntrepreneurshipBean> {
    private LayoutInflater mInflater;

    public DreamAdapter(Activity context, List<EntrepreneurshipBean> data) {
        super(context, data);
        // mContext is the inherited field; the inflater is built from it once and reused for every
        // new row.
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as it is, so every field below is set on each call to
        // overwrite the previous row's content.
        convertView = (convertView == null) ? mInflater.inflate(R.layout.lv_item_org,
                parent, false) : convertView;
        ImageView iv_dream_header = ViewHolder.get(convertView, R.id.iv_dream_header);
        TextView tv_dream_name = ViewHolder.get(convertView, R.id.tv_dream_name);
        TextView tv_dream_type = ViewHolder.get(convertView, R.id.tv_dream_type);
        TextView tv_dream_from = ViewHolder.get(convertView, R.id.tv_dream_from);
        TextView tv_dream_address = ViewHolder.get(convertView, R.id.tv_dream_address);
        // default_img shows while loading and on failure. dontAnimate stops a recycled row from
        // fading from the old image to the new one.
        Glide.with(mContext)
                .load(data.get(position).getWorkshopMainImages())
                .dontAnimate()
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .into(iv_dream_header);
        tv_dream_name.setText(data.get(position).getWorkshopMainName());
        tv_dream_type.setText(data.get(position).getTypeName());
        tv_dream_from.setText(data.get(position).getUnivName());
        tv_dream_address.setText(data.get(position).getAddress());
        return convertView;
    }
}
