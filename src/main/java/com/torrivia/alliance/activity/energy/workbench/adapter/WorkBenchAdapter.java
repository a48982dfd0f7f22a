/*
 * Supplies list rows for workbench entries, each showing the entry's name, its content text and an
 * icon loaded from its icon path. The entries and the context come from the IBaseAdapter
 * superclass as data and mContext. getView reads the item at the requested position from that list
 * on every call, so changes to the list appear on the next redraw.
 */
package com.torrivia.alliance.activity.energy.workbench.adapter;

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
import com.torrivia.alliance.bean.WorkBenchBean;
import com.torrivia.alliance.view.GlideRoundImage;

import java.util.List;

public class WorkBenchAdapter extends IBaseAdapter<WorkBenchBean> {

    private LayoutInflater mInflater;

    public WorkBenchAdapter(Context context, List<WorkBenchBean> data) {
        super(context,data);
        // The inflater is built once from the context held by the superclass and reused for every
        // row.
        mInflater=LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only a null convertView gets a fresh layout;
        // every path then rebinds all three views, so no text or image from an earlier position
        // stays visible.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.gr_item_work_bean, null);
        }
        TextView iv_workbench_desc = (TextView) ViewHolder.get(convertView, R.id.iv_workbench_desc);
        TextView iv_workbench_name = (TextView) ViewHolder.get(convertView, R.id.iv_workbench_name);
        ImageView iv_workbench_img = (ImageView) ViewHolder.get(convertView, R.id.iv_workbench_img);
        iv_workbench_name.setText(data.get(position).getName());
        iv_workbench_desc.setText(data.get(position).getContent());
        // The icon is cropped to fill the view and then passed through GlideRoundImage. The
        // default image shows while loading and also when the load fails, and the load animation
        // is turned off.
        Glide.with(mContext)
                .load(data.get(position).getIconPath())
                .dontAnimate()
                .transform(new CenterCrop(mContext), new GlideRoundImage(mContext))
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .into(iv_workbench_img);
        return convertView;
    }
}
