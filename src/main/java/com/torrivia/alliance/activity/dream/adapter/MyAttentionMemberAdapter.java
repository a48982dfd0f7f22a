/*
 * Fills each list row with a followed member's name, university, department, avatar and sex icon,
 * all read from the DreamMember at that row's position in the data list IBaseAdapter holds. Rows
 * are recycled, so each call rewrites every view it uses, not only the views of new rows.
 */
package com.torrivia.alliance.activity.dream.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.DreamMember;

import java.util.List;

public class MyAttentionMemberAdapter extends IBaseAdapter<DreamMember> {

    private LayoutInflater mInflater;

    public MyAttentionMemberAdapter(Context mContext, List<DreamMember> data) {
        super(mContext, data);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the ListView has no recycled one to hand back. Passing
        // parent with false takes its layout params without attaching the row, which the ListView
        // does itself.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lv_item_my_attention, parent,false);
        }
        ImageView iv_constant_header = (ImageView) ViewHolder.get(convertView, R.id.iv_constant_header);
        TextView tv_constant_name = (TextView) ViewHolder.get(convertView, R.id.tv_constant_name);
        ImageView iv_constant_sex = (ImageView) ViewHolder.get(convertView, R.id.iv_constant_sex);
        TextView tv_constant_univName = (TextView) ViewHolder.get(convertView, R.id.tv_constant_univName);
        TextView tv_constant_depName = (TextView) ViewHolder.get(convertView, R.id.tv_constant_depName);
        tv_constant_name.setText(data.get(position).getUserName());
        tv_constant_univName.setText(data.get(position).getUnivName());
        tv_constant_depName.setText(data.get(position).getDepartmentName());
        // The same default head image covers both a load in progress and a failed or missing URL.
        Glide.with(mContext).load(data.get(position).getHeadPortrait()).dontAnimate()
                .placeholder(R.drawable.user_head).error(R.drawable.user_head).into(iv_constant_header);
        // Only the exact string "0" picks the male icon; any other value, null included, gets the
        // female icon. Both branches set an image, so a recycled row never keeps the previous
        // member's icon.
        if("0".equals(data.get(position).getSex())){
            iv_constant_sex.setImageResource(R.mipmap.ic_sex_male);
        }else {
            iv_constant_sex.setImageResource(R.mipmap.ic_sex_female);
        }
        return convertView;
    }
}
