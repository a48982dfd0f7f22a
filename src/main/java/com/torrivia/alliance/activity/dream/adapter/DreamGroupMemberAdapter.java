/*
 * Binds each DreamMember to a member row with avatar, name, job and introduction. Tapping the
 * avatar sends the member's user id to the owner's Handler.
 */
package com.torrivia.alliance.activity.dream.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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

public class DreamGroupMemberAdapter extends IBaseAdapter<DreamMember> {

    private LayoutInflater mInflater = LayoutInflater.from(mContext);
    /**
     * Gets a Message with what 2 and the member's user id in obj when an avatar is tapped.
     */
    private Handler handler;

    public DreamGroupMemberAdapter(Context mContext, List<DreamMember> data, Handler mhandler) {
        super(mContext, data);
        handler = mhandler;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // 引用Item布局
        if (convertView == null) {
            // A row is inflated only when no recycled view is given.
            convertView = mInflater.inflate(R.layout.lv_item_dream_member, null);
        }

        ImageView iv_dream_member = ViewHolder.get(convertView, R.id.iv_dream_member);
        TextView tv_dream_member_name = ViewHolder.get(convertView, R.id.tv_dream_member_name);
        TextView tv_dream_member_title = ViewHolder.get(convertView, R.id.tv_dream_member_title);
        TextView tv_dream_member_introduce = ViewHolder.get(convertView, R.id.tv_dream_member_introduce);

        Glide.with(mContext).load(data.get(position).getHeadPortrait()).dontAnimate()
                .placeholder(R.drawable.user_head).error(R.drawable.user_head)
                .centerCrop().into(iv_dream_member);
        tv_dream_member_name.setText(data.get(position).getUserName());
        tv_dream_member_title.setText(data.get(position).getJobs());
        tv_dream_member_introduce.setText(data.get(position).getIntroduce());

        iv_dream_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = Message.obtain();
                // This message carries the user id in obj, not the row position in arg1 as the
                // other adapters do, so the handler can act without looking into the list.
                message.obj = data.get(position).getSysFrontUserId();
                message.what = 2;
                handler.sendMessage(message);
            }
        });
        return convertView;

    }


}
