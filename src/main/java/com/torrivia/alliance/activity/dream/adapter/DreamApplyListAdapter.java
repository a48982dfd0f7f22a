/*
 * Binds each applicant DreamMember to a row showing avatar, sex icon, name, application time,
 * school and department, and a pass label that depends on status. The adapter takes no action on a
 * reject or allow tap. It sends a Message with the row position to the Handler passed in by its
 * owner, which decides what follows.
 */
package com.torrivia.alliance.activity.dream.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.DreamMember;
import com.torrivia.alliance.utils.Tools;

import java.util.List;

public class DreamApplyListAdapter extends IBaseAdapter<DreamMember>{

    private LayoutInflater mInflater = LayoutInflater.from(mContext);
    /**
     * Receives the button taps: what 0 means reject, what 1 means allow, and arg1 holds the row
     * position.
     */
    Handler handler;

    public DreamApplyListAdapter(Context mContext, List<DreamMember> data, Handler handler) {
        super(mContext, data);
        this.handler = handler;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // 引用Item布局
        if (convertView == null) {
            // A row is inflated only when no recycled view is given. Child views are looked up
            // through ViewHolder.get on every bind.
            convertView = mInflater.inflate(R.layout.lv_item_apply_dream, null);
        }

        ImageView iv_apply_header = ViewHolder.get(convertView, R.id.iv_apply_header);
        ImageView iv_apply_sex = ViewHolder.get(convertView, R.id.iv_apply_sex);
        TextView tv_apply_name = ViewHolder.get(convertView, R.id.tv_apply_name);
        TextView tv_apply_time = ViewHolder.get(convertView, R.id.tv_apply_time);
        TextView tv_apply_org_college = ViewHolder.get(convertView, R.id.tv_apply_org_college);
        TextView tv_dream_pass = ViewHolder.get(convertView, R.id.tv_dream_pass);

        Glide.with(mContext).load(data.get(position).getHeadPortrait()).dontAnimate()
                .placeholder(R.drawable.user_head).error(R.drawable.user_head).into(iv_apply_header);

        // A sex value of "0" shows the male icon. Any other value, null included, shows the female
        // icon.
        if("0".equals(data.get(position).getSex())){
            iv_apply_sex.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_sex_male));
        }
        else
            iv_apply_sex.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_sex_female));

        tv_apply_name.setText(data.get(position).getUserName());
        // The raw creation date is reformatted by Tools.stringToYMD into the year.month.day
        // hour:minute pattern.
        tv_apply_time.setText(Tools.stringToYMD(data.get(position).getCreationDate(), "yyyy.MM.dd HH:mm"));
        tv_apply_org_college.setText(data.get(position).getUnivName() + " - " + data.get(position).getDepartmentName());

        // Status "0" means the applicant is still waiting, so the label reads "同意" on a yellow
        // background. Any other status shows "已同意" with the agreed background.
        if("0".equals(data.get(position).getStatus())) {
            tv_dream_pass.setText("同意");
            tv_dream_pass.setBackgroundResource(R.drawable.yellow_radius_solid_shape);
        }
        else {
            tv_dream_pass.setText("已同意");
            tv_dream_pass.setBackgroundResource(R.drawable.agree_radius_solid_shape);
        }


        LinearLayout ll_reject = ViewHolder.get(convertView, R.id.ll_reject);
        LinearLayout ll_allow = ViewHolder.get(convertView, R.id.ll_allow);

        // The listeners are set again on every bind, so a recycled row reports its current
        // position, not the one it was first built for.
        ll_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拒绝
                Message msg = Message.obtain();
                msg.arg1 = position;
                msg.what = 0;
                handler.sendMessage(msg);
            }
        });

        ll_allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //通过
                Message msg = Message.obtain();
                msg.arg1 = position;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });

        return convertView;

    }



}
