/*
 * Lists registered members, each row with a portrait, a name, a university, a department and a sex
 * icon. Each call rebinds all five widgets, so recycled rows show only the current member. The
 * icon is picked by comparing the member's sex value with a fixed string, which means any
 * unexpected value still yields one of the two icons.
 */
package com.torrivia.alliance.activity.energy.adapter;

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
import com.torrivia.alliance.bean.RegistrationMemberBean;

import java.util.List;

public class RegistrationMemberAdapter extends IBaseAdapter<RegistrationMemberBean> {
    private LayoutInflater mInflater;

    public RegistrationMemberAdapter(Context mContext, List<RegistrationMemberBean> data) {
        super(mContext, data);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is offered for reuse.
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.lv_item_registration_member, null);

        ImageView iv_regist_member_img = ViewHolder.get(convertView, R.id.iv_regist_member_img);
        TextView tv_regist_member_name = ViewHolder.get(convertView, R.id.tv_regist_member_name);
        ImageView iv_regist_member_sex = ViewHolder.get(convertView, R.id.iv_regist_member_sex);
        TextView tv_regist_member_univ = ViewHolder.get(convertView, R.id.tv_regist_member_univ);
        TextView tv_regist_member_univ_dep = ViewHolder.get(convertView, R.id.tv_regist_member_univ_dep);

        // The default head shows while the portrait loads and replaces it if the load fails.
        Glide.with(mContext).load(data.get(position).getHeadPortrait()).dontAnimate().placeholder(R.drawable.user_head).
                error(R.drawable.user_head).into(iv_regist_member_img);
        tv_regist_member_name.setText(data.get(position).getName());
        tv_regist_member_univ.setText(data.get(position).getUnivName());
        tv_regist_member_univ_dep.setText(data.get(position).getDeptName());
        //0 男
        if ("0".equals(data.get(position).getSex())) {
            iv_regist_member_sex.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_sex_male));
        } else {
            // Any value other than the exact string "0", null included, lands here and shows the
            // female icon, because "0".equals(null) returns false.
            iv_regist_member_sex.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_sex_female));
        }

        return convertView;
    }
}
