/*
 * Builds one list row per student, showing an avatar, name, university, department and sex icon.
 * Recycled row views are reused when the list supplies them. Rows are read by position from the
 * list handed to the superclass, so changes to that list appear after notifyDataSetChanged.
 */
package com.torrivia.alliance.activity.leader.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.YoungLeaderBean;

import java.util.List;

public class YoungLeaderAdapter extends IBaseAdapter<YoungLeaderBean> {
    private LayoutInflater mInflater;


    public YoungLeaderAdapter(Activity context, List<YoungLeaderBean> data) {
        super(context, data);
        // mInflater is built from mContext on the next line, so mContext has to be assigned first.
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A row is inflated only when there is no recycled view. Passing the parent with
        // attachToRoot set to false gives the row the parent's layout params without adding it to
        // the parent.
        if (view == null) {
            view = mInflater.inflate(R.layout.lv_item_young_leader, viewGroup,
                    false);
        }
        ImageView iv_constant_header = ViewHolder.get(view, R.id.iv_constant_header);
        TextView tv_constant_name = ViewHolder.get(view,R.id.tv_constant_name);
        ImageView iv_constant_sex = ViewHolder.get(view,R.id.iv_constant_sex);
        TextView tv_constant_univName = ViewHolder.get(view,R.id.tv_constant_univName);
        TextView tv_constant_depName = ViewHolder.get(view,R.id.tv_constant_depName);
        tv_constant_name.setText(data.get(i).getUserName());
        tv_constant_univName.setText(data.get(i).getUnivName());
        tv_constant_depName.setText(data.get(i).getDepartmentName());
        // The default head image serves as both the placeholder and the error image. On a recycled
        // row, the previous avatar is therefore replaced while the new one loads or if it fails.
        Glide.with(mContext).load(data.get(i).getHeadPortrait()).dontAnimate()
                .placeholder(R.drawable.user_head).error(R.drawable.user_head).into(iv_constant_header);
        // Only "0" selects the male icon. Any other value, including null, shows the female icon,
        // because equals is called on the literal.
        if ("0".equals(data.get(i).getSex())){
            iv_constant_sex.setImageResource(R.mipmap.ic_sex_male);
        } else {
            iv_constant_sex.setImageResource(R.mipmap.ic_sex_female);
        }

        return view;
    }
}
