/*
 * Shows props in a list, each row with a picture, a name, a credit price and an applied quantity.
 * Each getView call starts a fresh Glide load into the row's ImageView and overwrites all three
 * texts, so reused rows never show stale values.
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
import com.torrivia.alliance.bean.PropsListBean;
import com.torrivia.alliance.view.GlideRoundImage;

import java.util.List;

public class PropsListAdapter extends IBaseAdapter<PropsListBean> {
    private LayoutInflater mInflater;

    Context context;

    public PropsListAdapter(Context mContext, List<PropsListBean> data) {
        super(mContext, data);
        mInflater = LayoutInflater.from(mContext);
        this.context = mContext;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the list passes no view to reuse.
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.lv_item_props_list, null);

        ImageView iv_props_img = ViewHolder.get(convertView, R.id.iv_props_img);
        TextView tv_props_list_name = ViewHolder.get(convertView, R.id.tv_props_list_name);
        TextView tv_props_list_prize = ViewHolder.get(convertView, R.id.tv_props_list_prize);
        TextView tv_props_list_num = ViewHolder.get(convertView, R.id.tv_props_list_num);

        // The image is centre-cropped and then run through GlideRoundImage. default_img stands in
        // while loading and after a failure, and dontAnimate stops rows that scroll back into view
        // from fading in again.
        Glide.with(context).load(data.get(position).getPicturePath()).dontAnimate().transform(new CenterCrop(context),
                new GlideRoundImage(context)).placeholder(R.drawable.default_img).error(R.drawable.default_img).into(iv_props_img);
        tv_props_list_name.setText(data.get(position).getName());
        // A credit of 8 and a quantity of 3 show as "信用币 : 8" and "数量 : 3", unformatted.
        tv_props_list_prize.setText("信用币 : " + data.get(position).getCredit());
        tv_props_list_num.setText("数量 : " + data.get(position).getApplyNum());

        return convertView;
    }
}
