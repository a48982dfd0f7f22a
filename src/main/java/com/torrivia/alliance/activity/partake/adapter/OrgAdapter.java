/*
 * List adapter that draws one row per AssnBean. The logo is loaded through Glide, center-cropped
 * and then rounded, and the row also shows the name, a level badge, the type name and the favorite
 * and thumbs-up counts. Rows are inflated only when no recycled view is supplied, and every field
 * is rewritten on each call.
 */
package com.torrivia.alliance.activity.partake.adapter;

import android.app.Activity;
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
import com.torrivia.alliance.bean.AssnBean;
import com.torrivia.alliance.view.GlideRoundImage;

import java.util.List;

public class OrgAdapter extends IBaseAdapter<AssnBean> {
    private LayoutInflater mInflater;

    public OrgAdapter(Activity context, List<AssnBean> data) {
        super(context, data);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = (convertView == null) ? mInflater.inflate(R.layout.lv_item_org,
                parent, false) : convertView;
        ImageView iv_org_header = ViewHolder.get(convertView, R.id.iv_org_header);
        TextView tv_org_name = ViewHolder.get(convertView, R.id.tv_org_name);
        TextView tv_org_level = ViewHolder.get(convertView, R.id.tv_org_level);
        TextView tv_org_type = ViewHolder.get(convertView, R.id.tv_org_type);
        TextView tv_org_collect_num = ViewHolder.get(convertView, R.id.tv_org_collect_num);
        TextView tv_org_praise_num = ViewHolder.get(convertView, R.id.tv_org_praise_num);
        // Transforms run in the given order, so GlideRoundImage rounds the already-cropped bitmap.
        // default_img covers both loading and failed loads.
        Glide.with(mContext)
                .load(data.get(position).getLogo())
                .dontAnimate()
                .transform(new CenterCrop(mContext), new
                        GlideRoundImage(mContext))
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .into(iv_org_header);
        tv_org_name.setText(data.get(position).getName());
        // Only the exact string "0" gives the yellow badge. Any other level, including null, falls
        // through to the blue badge: for example, a level of "1" shows the blue badge.
        if ("0".equals(data.get(position).getLevel())) {
            tv_org_level.setText("校级");
            // Text and background are set in both branches so a recycled row never keeps the other
            // level's badge.
            tv_org_level.setBackgroundResource(R.drawable.yellow_radius_solid_shape);
        } else {
            tv_org_level.setText("院级");
            tv_org_level.setBackgroundResource(R.drawable.blue_radius_solid_shape);
        }

        tv_org_type.setText(data.get(position).getTypeName());
        // The counts are passed to setText exactly as the bean returns them, with no formatting.
        tv_org_collect_num.setText(data.get(position).getFavoriteNum());
        tv_org_praise_num.setText(data.get(position).getThumbNum());
        return convertView;
    }
}
