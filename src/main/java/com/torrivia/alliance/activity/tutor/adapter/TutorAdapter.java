/*
 * Binds each TutorBean to a grid cell. Glide loads the photo, center-cropped and rounded, with
 * default_img as the placeholder and the error image. The cell also shows the name, a
 * two-character type label, the enterprise, and the follow and thumb counts. When the adapter is
 * built with type "0" or "3", each cell also shows a choice marker, ticked only for the position
 * held in selectIndex. setSelectPosition moves that index and redraws the grid. getSelectPosition
 * and getSelect both return the same index.
 */
package com.torrivia.alliance.activity.tutor.adapter;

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
import com.torrivia.alliance.bean.TutorBean;
import com.torrivia.alliance.view.GlideRoundImage;

import java.util.List;

/**
 * name：导师适配器
 */

public class TutorAdapter extends IBaseAdapter<TutorBean> {

    private LayoutInflater mInflater;
    /**
     * Starts at 999, so in a list of fewer than 1000 tutors no cell is ticked until
     * setSelectPosition is called.
     */
    int selectIndex = 999;
    private String type;

    public TutorAdapter(Activity context, List<TutorBean> data, String type) {
        super(context, data);
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is, so every field below must be set on each call or it
        // keeps the previous tutor's value.
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.gv_item_tutor, parent, false);

        ImageView iv_tutor_img = ViewHolder.get(convertView, R.id.iv_tutor_img);
        ImageView iv_tutor_is_choose_one = ViewHolder.get(convertView, R.id.iv_tutor_is_choose_one);
        TextView tv_tutor_name = ViewHolder.get(convertView, R.id.tv_tutor_name);
        TextView tv_tutor_type = ViewHolder.get(convertView, R.id.tv_tutor_type);
        TextView tv_tutor_from = ViewHolder.get(convertView, R.id.tv_tutor_from);
        TextView tv_tutor_attention_num = ViewHolder.get(convertView, R.id.tv_tutor_attention_num);
        TextView tv_tutor_prarise_num = ViewHolder.get(convertView, R.id.tv_tutor_prarise_num);

        Glide.with(mContext).load(data.get(position).getSelfphotoPath()).dontAnimate()
                .transform(new CenterCrop(mContext),new GlideRoundImage(mContext))
                .placeholder(R.drawable.default_img).error(R.drawable.default_img).into(iv_tutor_img);
        tv_tutor_name.setText(data.get(position).getSysFrontUserName());
        // Keeps only the first two characters of the type name; a name shorter than two characters
        // makes substring throw StringIndexOutOfBoundsException.
        String typeName=data.get(position).getEmTutorTypeName().substring(0,2);
        tv_tutor_type.setText(typeName);
        tv_tutor_from.setText(data.get(position).getEnterprise());
        tv_tutor_attention_num.setText(data.get(position).getFollowNum());
        tv_tutor_prarise_num.setText(data.get(position).getThumbNum());

        // type is fixed for the adapter's lifetime, so for other types the marker keeps the
        // visibility it has in the inflated layout.
        if ("0".equals(type)||"3".equals(type)){
            iv_tutor_is_choose_one.setVisibility(View.VISIBLE);
            if (selectIndex == position) {
                iv_tutor_is_choose_one.setImageResource(R.mipmap.ic_application_choose);
            }else {
                iv_tutor_is_choose_one.setImageResource(R.mipmap.ic_application_unchoose);
            }
        }

        return convertView;
    }

    public int getSelectPosition(){
        return selectIndex;
    }

    /**
     * notifyDataSetChanged rebinds every visible cell, so the old choice is unticked and the new
     * one ticked in one pass.
     */
    public void setSelectPosition(int selectPosition){
        selectIndex = selectPosition;
        notifyDataSetChanged();
    }

    public int getSelect(){
        return selectIndex;
    }
}
