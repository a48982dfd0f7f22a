/*
 * Binds each JournalBean to a grid cell showing the name, the university, a rounded and
 * centre-cropped picture, a vote button and an optional ticket count. voteTimeYN, fixed at
 * construction, decides whether the vote area and the count are shown. Each bean's voteYN decides
 * the button's text and background. Tapping the button for a bean whose voteYN is "0" sends that
 * bean in a Message to the handler supplied by the activity, which performs the vote.
 */
package com.torrivia.alliance.activity.journalists.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torrivia.alliance.R;
import com.torrivia.alliance.base.recycle.BaseBean;
import com.torrivia.alliance.base.recycle.BaseRecycleAdapter;
import com.torrivia.alliance.base.recycle.BaseViewHolder;
import com.torrivia.alliance.bean.JournalBean;
import com.torrivia.alliance.view.GlideRoundImage;

import java.util.List;

public class JournalAdapter extends BaseRecycleAdapter{

    Context context;
    /**
     * Holds the same flag as the activity; it is compared only with "1" and "2".
     */
    String voteTimeYN;

    Handler handler;

    public JournalAdapter(Context context, int layoutId, List<JournalBean> data, String voteTimeYN, Handler handler) {
        super(context, layoutId, data);
        this.context = context;
        this.voteTimeYN = voteTimeYN;
        this.handler=handler;
    }

    @Override
    protected <T extends BaseBean> void convert(BaseViewHolder holder, T bean) {
        JournalBean journalBean = (JournalBean) bean;
        holder.setText(R.id.tv_journal_name, journalBean.getUserName());
        holder.setText(R.id.tv_journal_from, journalBean.getUnivName());
        ImageView iv_journal_img = (ImageView) holder.getView(R.id.iv_journal_img);
        TextView tv_journal_vote = (TextView) holder.getView(R.id.tv_journal_vote);
        // default_img is shown both while the picture loads and if loading fails.
        Glide.with(context).load(journalBean.getPicturePath()).dontAnimate().transform(new BitmapTransformation[]{new GlideRoundImage(context), new CenterCrop(context)}).placeholder(R.drawable.default_img).error(R.drawable.default_img).into(iv_journal_img);
        // The vote area is visible only when voteTimeYN is "1"; a value of "2" shows the count but
        // hides the vote area.
        if ("1".equals(voteTimeYN)) {
            holder.getView(R.id.ll_vote_state).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.ll_vote_state).setVisibility(View.GONE);
        }
        if ("0".equals(journalBean.getVoteYN())) {
            holder.setText(R.id.tv_journal_vote, "投TA一票");
            holder.getView(R.id.tv_journal_vote).setBackgroundResource(R.drawable.yellow_radius_solid_shape);
        } else {
            holder.setText(R.id.tv_journal_vote, "已投票");
            holder.getView(R.id.tv_journal_vote).setBackgroundResource(R.drawable.tgg_radius_solid_shape);
        }

        // For example, a bean with a votNum of 12 shows "12  票" when voteTimeYN is "1" or "2".
        if ("1".equals(voteTimeYN) || "2".equals(voteTimeYN)) {
            holder.getView(R.id.tv_journal_tickets_num).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_journal_tickets_num,  journalBean.getVotNum() + "  票");
        } else {
            holder.getView(R.id.tv_journal_tickets_num).setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so a reused holder sends the bean it currently
        // shows.
        holder.getView(R.id.tv_journal_vote).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // Beans that are already voted for, meaning voteYN is anything other than "0",
                 // ignore taps and send no message.
                 if ("0".equals(journalBean.getVoteYN())){
                     Message message=Message.obtain();
                     message.obj=journalBean;
                     // what is set to 0, but the activity's handleMessage does not read it.
                     message.what=0;
                     handler.sendMessage(message);
                 }
             }
         });
    }
}
