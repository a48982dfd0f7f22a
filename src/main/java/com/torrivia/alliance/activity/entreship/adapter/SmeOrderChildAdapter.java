/*
 * Renders one read-only row per prop inside an order's nested list: the name, the applied quantity
 * after an X, the credit, and a rounded, centre-cropped picture loaded by Glide with a default
 * image as placeholder and on error. SmeOrderAdapter builds one of these for each order row and
 * also calls getView directly to measure each row's height.
 */
package com.torrivia.alliance.activity.entreship.adapter;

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
import com.torrivia.alliance.bean.SmeApplicationPropsBean;
import com.torrivia.alliance.view.GlideRoundImage;

import java.math.BigDecimal;
import java.util.List;

public class SmeOrderChildAdapter extends IBaseAdapter<SmeApplicationPropsBean> {

    private LayoutInflater mInflater;
    public SmeOrderChildAdapter(Context mContext, List<SmeApplicationPropsBean> data) {
        super(mContext, data);

        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lv_item_child_sme_order, null);
        }

        ImageView item_child_sme_img = ViewHolder.get(convertView, R.id.item_child_sme_img);
        TextView tv_child_sme_name = ViewHolder.get(convertView, R.id.tv_child_sme_name);
        TextView tv_child_sme_sale_num = ViewHolder.get(convertView, R.id.tv_child_sme_sale_num);
        TextView tv_child_sme_credit = ViewHolder.get(convertView, R.id.tv_child_sme_credit);


        tv_child_sme_name.setText(data.get(position).getName());
        // The quantity is shown as "X " followed by applyNum, so an item applied for 3 times reads
        // X 3.
        tv_child_sme_sale_num.setText("X " + data.get(position).getApplyNum());
        // Appending an empty string gives the credit's string form for BigDecimal, and doubleValue
        // prints it with a decimal point, so a credit of 12 shows as 12.0.
        BigDecimal credit = new BigDecimal(data.get(position).getCredit() + "");
        tv_child_sme_credit.setText("信用币 : " + credit.doubleValue());

        Glide.with(mContext).load(data.get(position).getPicturePath()).dontAnimate().centerCrop()
                .transform(new CenterCrop(mContext), new GlideRoundImage(mContext))
                .placeholder(R.drawable.default_img).error(R.drawable.default_img)
                .into(item_child_sme_img);

        tv_child_sme_name.setText(data.get(position).getName());

        return convertView;
    }
}
