/*
 * Renders one child item of a MarketDataCheckAdapter row: a rounded, center-cropped picture, the
 * name, the quantity sold and the unit price with its unit. It holds no state beyond the list and
 * inflater from its constructor, and nothing it shows can be edited.
 */
package com.torrivia.alliance.activity.energy.statistics.adapter;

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
import com.torrivia.alliance.bean.MarkUploadFinishChildBean;
import com.torrivia.alliance.view.GlideRoundImage;

import java.util.List;

public class MarketDataCheckChildAdapter extends IBaseAdapter<MarkUploadFinishChildBean> {


    private LayoutInflater mInflater;

    public MarketDataCheckChildAdapter(Context mContext, List<MarkUploadFinishChildBean> data) {
        super(mContext, data);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when none is recycled. All four child views are refilled
        // afterwards, so reuse leaves no stale data.
        if (convertView==null) {
            convertView = mInflater.inflate(R.layout.lv_item_child_market_data_check, null);
        }
        ImageView item_child_data_check_img = ViewHolder.get(convertView,R.id.item_child_data_check_img);
        TextView tv_child_data_check_name = ViewHolder.get(convertView,R.id.tv_child_data_check_name);
        TextView tv_child_data_check_sale_num = ViewHolder.get(convertView,R.id.tv_child_data_check_sale_num);
        TextView tv_child_data_check_credit = ViewHolder.get(convertView,R.id.tv_child_data_check_credit);
        // The image is center-cropped and then rounded by GlideRoundImage, with the default_img
        // drawable shown while loading and after a failed load.
        Glide.with(mContext)
                .load(data.get(position).getPicturePath())
                .dontAnimate()
                .transform(new CenterCrop(mContext),new GlideRoundImage(mContext))
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .into(item_child_data_check_img);
        tv_child_data_check_name.setText(data.get(position).getName());
        tv_child_data_check_sale_num.setText("售出数量 : "+ data.get(position).getSalesNum());
        // Price and unit are joined with " / ", so a price of 5 with unit box reads "单价 : 5 /
        // box".
        tv_child_data_check_credit.setText("单价 : "+ data.get(position).getPrice()+" / "+ data.get(position).getUnits());

        return convertView;
    }
}
