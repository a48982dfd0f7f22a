/*
 * Renders one list row per OrgBean: a logo loaded through Glide, the organisation name, and a role
 * label chosen from the bean's leader flag. Recycled rows are reused, and their child views are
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
import com.torrivia.alliance.bean.OrgBean;
import com.torrivia.alliance.view.GlideRoundImage;

import java.util.List;

public class GrowUpOrgAdapter extends IBaseAdapter<OrgBean> {

    private LayoutInflater mInflater;

    public GrowUpOrgAdapter(Context context, List<OrgBean> data) {
        super(context, data);
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lv_item_grow_up_org, null);
        }
        ImageView riv_org_img = ViewHolder.get(convertView, R.id.riv_org_img);
        TextView tv_org_name = ViewHolder.get(convertView, R.id.tv_org_name);
        TextView tv_org_job_name = ViewHolder.get(convertView, R.id.tv_org_job_name);
        // The logo is center-cropped and rounded. The default image covers both loading and
        // failure.
        Glide.with(mContext).load(data.get(position).getLogo()).dontAnimate().transform(new CenterCrop(mContext), new GlideRoundImage(mContext)).placeholder(R.drawable.default_img).error(R.drawable.default_img).into(riv_org_img);

        tv_org_name.setText(data.get(position).getName());
        // Only the exact string "1" selects the first label. Any other value, including null or
        // "0", falls to the second label, so every row shows one of the two.
        if ("1".equals(data.get(position).getIsAssnLeader())) {
            tv_org_job_name.setText("社长");
        } else {
            tv_org_job_name.setText("成员");
        }
        return convertView;
    }
}
