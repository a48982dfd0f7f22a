/*
 * Fills each row of a list of registered members. A recycled row view is reused and a new one is
 * inflated only when none is passed in. Child views are looked up on that row through
 * ViewHolder.get, then bound to the member at the same position: the avatar through Glide, the
 * nickname, university, department and a sex icon.
 */
package com.torrivia.alliance.activity.activities.adapter;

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
import com.torrivia.alliance.bean.MemberBean;

import java.util.List;

public class MemberAdapter extends IBaseAdapter<MemberBean> {
    private LayoutInflater mInflater;
    public MemberAdapter(Context context, List<MemberBean> list) {
        super(context, list);
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.lv_item_registration_member, null);
        }
        // These lookups run on every call, recycled or not, because the same row view can belong
        // to a different member from one call to the next.
        ImageView iv_regist_member_img = ViewHolder.get(convertView, R.id.iv_regist_member_img);
        TextView tv_regist_member_name = ViewHolder.get(convertView, R.id.tv_regist_member_name);
        ImageView iv_regist_member_sex = ViewHolder.get(convertView, R.id.iv_regist_member_sex);
        TextView tv_regist_member_univ = ViewHolder.get(convertView, R.id.tv_regist_member_univ);
        TextView tv_regist_member_univ_dep = ViewHolder.get(convertView, R.id.tv_regist_member_univ_dep);
        // The same user_head drawable is used while loading and when the load fails, so a recycled
        // row never shows the previous member's picture in the meantime.
        Glide.with(mContext).load(data.get(position).getHeadPortrait()).dontAnimate().placeholder(
                R.drawable.user_head).error(R.drawable.user_head).into(iv_regist_member_img);
        tv_regist_member_name.setText(data.get(position).getNickName());
        tv_regist_member_univ.setText(data.get(position).getUnivName());
        tv_regist_member_univ_dep.setText(data.get(position).getDepartmentName());

        // A sex of "0" selects the male icon and any other value, empty or missing too, the female one.
        // Both branches set the icon, so a recycled row never keeps the previous one.
        if ("0".equals(data.get(position).getSex())) {
            iv_regist_member_sex.setImageDrawable(
                    mContext.getResources().getDrawable(R.mipmap.ic_sex_male));
        } else {
            iv_regist_member_sex.setImageDrawable(
                    mContext.getResources().getDrawable(R.mipmap.ic_sex_female));
        }
        return convertView;
    }
}
