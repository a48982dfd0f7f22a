/*
 * Renders one ranking row per RankBean for a ListView, reusing the recycled row view when one is
 * passed in. getView reads the bean at the row position from the inherited data list. It chooses
 * between a medal image and a plain number from the rank string, loads the avatar with Glide, and
 * fills the name and sales-amount text.
 */
package com.torrivia.alliance.activity.rank.adapter;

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
import com.torrivia.alliance.bean.RankBean;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.CircleImageView;

import java.util.List;

/**
 * To：排行榜listview Adapter
 */
public class RankingListAdapter extends IBaseAdapter<RankBean> {

    private List<RankBean> rankBeanList;//接口封装的List
    private Context mContext;
    private LayoutInflater mInflater;
    private boolean isUser;

    /**
     * The list passed in is the one the base adapter draws from, so changes to it show after
     * notifyDataSetChanged. isUser is stored but is not read in the shown code.
     */
    public RankingListAdapter(Context context, List<RankBean> data,boolean isUser) {
        super(context, data);
        mContext = context;
        this.rankBeanList = data;
        mInflater = LayoutInflater.from(context);
        this.isUser = isUser;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.lv_ranking_list_item, null);
        }

        // The views are looked up on every call, whether the row view was just inflated or reused.
        TextView mTv_rank_num = ViewHolder.get(view, R.id.tv_rank_num);//排名
        ImageView mIv_rank_first_three = ViewHolder.get(view, R.id.iv_rank_first_three);
        CircleImageView mIv_rank_img = ViewHolder.get(view, R.id.iv_rank_img);//等级/头像
        TextView mTv_rank_name = ViewHolder.get(view, R.id.tv_rank_name);//姓名
        TextView mTv_rank_integer = ViewHolder.get(view, R.id.tv_rank_integer);//积分

        // Ranks "1" to "3" hide the number text and show a medal image instead. INVISIBLE keeps
        // the number's space so the columns stay aligned.
        if ("1".equals(data.get(i).getSeq())) {
            mTv_rank_num.setVisibility(View.INVISIBLE);
            mIv_rank_first_three.setVisibility(View.VISIBLE);
            mIv_rank_first_three.setImageResource(R.mipmap.iconfont_ranking_list_num1);
        } else if ("2".equals(data.get(i).getSeq())) {
            mTv_rank_num.setVisibility(View.INVISIBLE);
            mIv_rank_first_three.setVisibility(View.VISIBLE);
            mIv_rank_first_three.setImageResource(R.mipmap.iconfont_ranking_list_num2);
        } else if ("3".equals(data.get(i).getSeq())) {
            mTv_rank_num.setVisibility(View.INVISIBLE);
            mIv_rank_first_three.setVisibility(View.VISIBLE);
            mIv_rank_first_three.setImageResource(R.mipmap.iconfont_ranking_list_num3);
        } else {
            mTv_rank_num.setVisibility(View.VISIBLE);
            mIv_rank_first_three.setVisibility(View.VISIBLE);
            mTv_rank_num.setText(Tools.isNull(data.get(i).getSeq()) ? "" : data.get(i).getSeq());
            mIv_rank_first_three.setVisibility(View.INVISIBLE);
        }

        // The default head image shows while loading and again if loading fails. dontAnimate turns
        // off Glide's fade-in on the circular image.
        Glide.with(mContext)
                .load(data.get(i).getHeadPortrait())
                .dontAnimate()
                .placeholder(R.drawable.user_head)
                .error(R.drawable.user_head)
                .into(mIv_rank_img);

        // The amount is printed as a double, so 1500 shows as "1500.0".
        mTv_rank_integer.setText("" + Double.valueOf(data.get(i).getSalesAmount()));
        mTv_rank_name.setText(Tools.isNull(data.get(i).getName()) ? "" : data.get(i).getName());

        return view;
    }
}
