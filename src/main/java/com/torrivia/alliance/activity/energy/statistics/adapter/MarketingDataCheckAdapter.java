/*
 * Lists MarketingDataCheckBean items, each with a rounded picture, a name, a unit price with its
 * unit, and two numbers, the applied count and the sales count, taken straight from the bean. It
 * only displays the list it was given and sends no events back.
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
import com.torrivia.alliance.bean.MarketingDataCheckBean;
import com.torrivia.alliance.view.GlideRoundImage;

import java.util.List;

public class MarketingDataCheckAdapter extends IBaseAdapter<MarketingDataCheckBean> {

    private LayoutInflater mInflater;

    public MarketingDataCheckAdapter(Context context, List<MarketingDataCheckBean> data) {
        super(context, data);
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.lv_item_porperties, null);
        }
        TextView tv_data_check_name = ViewHolder.get(convertView, R.id.tv_data_check_name);
        TextView tv_data_check_prize = ViewHolder.get(convertView, R.id.tv_data_check_prize);
        TextView tv_data_check_apply_num = ViewHolder.get(convertView, R.id.tv_data_check_apply_num);
        TextView tv_data_check_sale_num = ViewHolder.get(convertView, R.id.tv_data_check_sale_num);
        ImageView rv_data_check_img = ViewHolder.get(convertView, R.id.rv_data_check_img);

        tv_data_check_name.setText(data.get(position).getName());
        // Price and unit are joined by "/", so a price of 3 with unit piece shows as "单价:
        // 3/piece".
        tv_data_check_prize.setText("单价:  " + data.get(position).getPrice()+"/"+data.get(position).getUnits());
        // These two values go to setText as the getters return them, with no label or formatting
        // added.
        tv_data_check_apply_num.setText(data.get(position).getApplyNum());
        tv_data_check_sale_num.setText(data.get(position).getSalesNum());
        // The picture loads after the texts are set. default_img fills the view while loading and
        // on failure, so the image area is never left empty.
        Glide.with(mContext)
                .load(data.get(position).getPicturePath())
                .dontAnimate()
                .transform(new CenterCrop(mContext), new GlideRoundImage(mContext))
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .into(rv_data_check_img);
        return convertView;
    }
}
