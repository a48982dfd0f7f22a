/*
 * Renders one list row per CreateBean. Each row shows a main image loaded through Glide plus three
 * texts: a name, the jobs and an introduction. Recycled rows are reused, and their child views are
 * found through ViewHolder.get.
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
import com.torrivia.alliance.bean.CreateBean;
import com.torrivia.alliance.view.GlideRoundImage;

import java.util.List;

public class GrowUpCreateAdapter extends IBaseAdapter<CreateBean> {
    private LayoutInflater mInflater;

    public GrowUpCreateAdapter(Context context, List<CreateBean> data) {
        super(context, data);
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list offers none to reuse. The image and all three texts
        // are then refilled, so a reused row shows only this position's data.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lv_item_grow_up_create, null);
        }
        ImageView riv_create_img = ViewHolder.get(convertView, R.id.riv_create_img);
        TextView tv_create_business_name = ViewHolder.get(convertView, R.id.tv_create_business_name);
        TextView tv_create_job_name = ViewHolder.get(convertView, R.id.tv_create_job_name);
        TextView tv_create_introduce = ViewHolder.get(convertView, R.id.tv_create_introduce);
        // The image is center-cropped and then rounded. The default image shows while loading and
        // again if loading fails, so a missing path still leaves the slot filled.
        Glide.with(mContext).load(data.get(position).getWorkshopMainImages()).transform(new CenterCrop(mContext), new GlideRoundImage(mContext)).dontAnimate().placeholder(R.drawable.default_img).error(R.drawable.default_img).into(riv_create_img);
        tv_create_business_name.setText(data.get(position).getWorkshopMainName());
        // getJobs is shown as given, with no formatting or fallback for an empty value.
        tv_create_job_name.setText(data.get(position).getJobs());
        tv_create_introduce.setText(data.get(position).getIntroduction());
        return convertView;
    }
}
