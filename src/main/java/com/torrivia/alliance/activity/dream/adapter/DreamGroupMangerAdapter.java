/*
 * Binds each DreamMember to a management row showing avatar, name, job, school, department and a
 * chosen/unchosen mark taken from its show flag. The row has three actions, set main, edit and
 * delete. Each one sends a Message with a fixed what code and the row position to the Handler
 * passed in by the owner. All real work happens in the owner's handler, and the adapter only
 * reports which action was tapped on which row.
 */
package com.torrivia.alliance.activity.dream.adapter;

import android.app.Activity;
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

import java.util.List;

public class DreamGroupMangerAdapter extends IBaseAdapter<DreamMember>{

    private LayoutInflater mInflater = LayoutInflater.from(mContext);
    /**
     * Message codes sent here: what 0 for set main, 1 for edit, 2 for delete. arg1 always holds
     * the row position.
     */
    Handler handler;

    public DreamGroupMangerAdapter(Activity mContext, List<DreamMember> data, Handler handler) {
        super(mContext, data);
        this.handler = handler;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // 引用Item布局
        if (convertView == null) {
            // A row is inflated only when no recycled view is given. The nine child views are
            // found through ViewHolder.get on each bind.
            convertView = mInflater.inflate(R.layout.lv_item_group_manger, null);
        }

        ImageView iv_dream_member = ViewHolder.get(convertView, R.id.iv_dream_member);
        ImageView iv_set_main = ViewHolder.get(convertView, R.id.iv_set_main);
        TextView tv_dream_member_name = ViewHolder.get(convertView, R.id.tv_dream_member_name);
        TextView tv_dream_member_title = ViewHolder.get(convertView, R.id.tv_dream_member_title);
        TextView tv_dream_member_univ = ViewHolder.get(convertView, R.id.tv_dream_member_univ);
        TextView tv_dream_member_dep = ViewHolder.get(convertView, R.id.tv_dream_member_dep);
        LinearLayout ll_set_main = ViewHolder.get(convertView, R.id.ll_set_main);
        LinearLayout ll_member_edit = ViewHolder.get(convertView, R.id.ll_member_edit);
        LinearLayout ll_member_delete = ViewHolder.get(convertView, R.id.ll_member_delete);

        // The avatar is center-cropped, and user_head is shown both while it loads and if it
        // fails.
        Glide.with(mContext).load(data.get(position).getHeadPortrait()).dontAnimate()
                .placeholder(R.drawable.user_head).error(R.drawable.user_head)
                .centerCrop().into(iv_dream_member);

        tv_dream_member_name.setText(data.get(position).getUserName());
        tv_dream_member_title.setText(data.get(position).getJobs());
        tv_dream_member_univ.setText(data.get(position).getUnivName());
        tv_dream_member_dep.setText(data.get(position).getDepartmentName());

        // A show value equal to "1" gets the chosen icon, and every other value gets the unchosen
        // one.
        if(data.get(position).getShow().equals("1"))//展示
            iv_set_main.setImageResource(R.mipmap.ic_address_choose);
        else
            iv_set_main.setImageResource(R.mipmap.ic_address_unchoose);

        // The listeners are set again on each bind, so a recycled row sends its current position,
        // not an old one.
        ll_set_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Message message = Message.obtain();
                message.what = 0;
                message.arg1 = position;
                handler.sendMessage(message);
            }
        });

        ll_member_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Message message = Message.obtain();
                message.what = 1;
                message.arg1 = position;
                handler.sendMessage(message);
            }
        });


        ll_member_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Message message = Message.obtain();
                message.what = 2;
                message.arg1 = position;
                handler.sendMessage(message);
            }
        });

        return convertView;

    }



}
