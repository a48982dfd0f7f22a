/*
 * Binds captain candidates to list rows that show a portrait, a name, a vote count and a vote
 * button, and passes vote taps to a Handler supplied by the caller. getView rebinds every widget
 * on each call, so a reused row never keeps another candidate's text or listener. The Handler's
 * owner turns the posted row index back into a candidate from the same data list.
 */
package com.torrivia.alliance.activity.energy.adapter;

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
import com.torrivia.alliance.bean.CaptainVoteBean;

import java.util.List;

public class CaptainVoteAdapter extends IBaseAdapter<CaptainVoteBean> {
    private LayoutInflater mInflater;
    /**
     * Receives one Message per vote tap, so it must be non-null whenever a row that has not been
     * voted on can be clicked.
     */
    Handler handler;

    public CaptainVoteAdapter(Context mContext, List<CaptainVoteBean> data, Handler handler) {
        super(mContext, data);
        mInflater = LayoutInflater.from(mContext);
        this.handler = handler;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.lv_item_captain_vote, null);

        ImageView iv_captain_vote_img = ViewHolder.get(convertView, R.id.iv_captain_vote_img);
        TextView tv_captain_vote_name = ViewHolder.get(convertView, R.id.tv_captain_vote_name);
        TextView tv_captain_vote_num = ViewHolder.get(convertView, R.id.tv_captain_vote_num);
        TextView tv_captain_to_vote = ViewHolder.get(convertView, R.id.tv_captain_to_vote);

        // The default head shows while the portrait loads and again if the load fails; dontAnimate
        // skips the fade so reused rows swap images at once.
        Glide.with(mContext).load(data.get(position).getHeadPortrait()).dontAnimate().placeholder(R.drawable.user_head).
                error(R.drawable.user_head).into(iv_captain_vote_img);
        tv_captain_vote_name.setText(data.get(position).getName());
        // A vote count of 12 renders as "12 票".
        tv_captain_vote_num.setText(data.get(position).getVoteNum() + " 票");

        if (data.get(position).isVoted()) {
            tv_captain_to_vote.setText("已投票");
            // recycled views may still carry a vote listener
            tv_captain_to_vote.setOnClickListener(null);
        } else {
            tv_captain_to_vote.setText("投票");
            tv_captain_to_vote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the row index travels, in arg1, with what left at 0. A tap on position
                    // 3 sends arg1 = 3, and the receiver must read data.get(3) itself.
                    Message message = Message.obtain();
                    message.arg1 = position;
                    handler.sendMessage(message);
                }
            });
        }

        return convertView;
    }
}
