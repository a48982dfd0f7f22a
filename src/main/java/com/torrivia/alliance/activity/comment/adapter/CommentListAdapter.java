/*
 * Binds each top-level comment row: sender avatar, name, time, text, reply count and a grid of
 * attached images served by a fresh CommentPictureGridViewAdapter. Tapping the text or the row
 * container opens CommentBackActivity with request code 207. That Intent carries the whole comment
 * serialised as "toUserInfo", plus the source id and comment type. Tapping the avatar posts the
 * sender's id to the host Handler with what = 2, the same message shape CommentBackAdapter sends.
 * With no stored user, it starts LoginActivity with request code 205 instead.
 */
package com.torrivia.alliance.activity.comment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.comment.CommentBackActivity;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.CommentAuth;
import com.torrivia.alliance.bean.CommentBean;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.view.CircleImageView;

import java.io.Serializable;
import java.util.List;

public class CommentListAdapter extends IBaseAdapter<CommentBean> {

    private LayoutInflater mInflater;
    private Activity activity;
    RequestQueue mRequestQueue;
    String activityId;
    String commentType;
    CommentAuth mAuth = null;
    private List<CommentBean> data;
    Handler handler;

    /**
     * activityId and commentType are copied into every Intent, tying all rows to one source.
     */
    public CommentListAdapter(Activity context, List<CommentBean> data, String activityId, String commentType, Handler handler) {
        super(context, data);
        this.activity = context;
        this.data = data;
        this.activityId = activityId;
        this.commentType = commentType;
        mInflater = LayoutInflater.from(context);
        this.handler = handler;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.lv_comment_item, parent, false);
        }
        CircleImageView mIv_comment_user_head = ViewHolder.get(view, R.id.iv_comment_user_head);//头像
        TextView mTv_comment_user_nickname = ViewHolder.get(view, R.id.tv_comment_user_nickname);//昵称
        TextView mTv_comment_user_date = ViewHolder.get(view, R.id.tv_comment_user_date);//日期
        TextView tv_comment_user_talk_num = ViewHolder.get(view, R.id.tv_comment_user_talk_num);//评论数量
        ImageView iv_comment_user_talk = ViewHolder.get(view, R.id.iv_comment_user_talk);//评论图片
        TextView mTv_comment_desc = ViewHolder.get(view, R.id.tv_comment_desc);//描述
        GridView mGr_comment = ViewHolder.get(view, R.id.gr_comment);
        RelativeLayout re_img_layout = ViewHolder.get(view, R.id.re_img_layout);//图片父局
        LinearLayout ll_user_info = ViewHolder.get(view, R.id.ll_user_info);
        LinearLayout lin_comment_user_this = ViewHolder.get(view, R.id.lin_comment_user_this);//父局
        LinearLayout ll_comment_user = ViewHolder.get(view, R.id.ll_comment_user);
        // Each text field is rebound per call so a recycled row shows only this position's
        // comment.
        mTv_comment_desc.setText(data.get(position).getCommentContent());
        tv_comment_user_talk_num.setText(data.get(position).getCommentCount());
        mTv_comment_user_date.setText(data.get(position).getCommentTime());
        mTv_comment_user_nickname.setText(data.get(position).getFromUserName());
        Glide.with(mContext).load(data.get(position).getHeadPortrait()).
                dontAnimate().
                placeholder(R.drawable.user_head).
                error(R.drawable.user_head).
                into(mIv_comment_user_head);
        // Opening the reply thread checks no login, unlike the avatar tap below.
        mTv_comment_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CommentBackActivity.class);
                intent.putExtra("commentType",commentType);
                intent.putExtra("sourcesId", activityId);
                // The cast requires CommentBean to be Serializable, since the whole bean travels
                // in the Intent.
                intent.putExtra("toUserInfo", (Serializable) data.get(position));
                activity.startActivityForResult(intent,207);
            }
        });
        lin_comment_user_this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CommentBackActivity.class);
                intent.putExtra("commentType",commentType);
                intent.putExtra("sourcesId", activityId);
                // This path also sends an empty "parentId", which the text tap above leaves out.
                // The receiving activity therefore reads null for that extra from one path and ""
                // from the other.
                intent.putExtra("parentId", "");
                intent.putExtra("toUserInfo", (Serializable) data.get(position));
                activity.startActivityForResult(intent,207);
            }
        });
        mIv_comment_user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the presence of a stored user is checked; the user type that gates replies
                // in CommentBackAdapter plays no part here.
                if(SharePreferenceUtils.getInstance().getUser()!=null){
                    Message message = Message.obtain();
                    message.obj = data.get(position).getFromUserId();
                    message.what = 2;
                    handler.sendMessage(message);
                }else{
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivityForResult(intent,205);
                }
            }
        });
        // getImgList must not be null, as its size is read; an empty list hides the grid.
        if (data.get(position).getImgList().size() == 0) {
            mGr_comment.setVisibility(View.GONE);
        } else {
            mGr_comment.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every bind, so recycled rows never show images from a previous
        // comment. Its empty commentId and activityId are not read by that adapter's getView.
        CommentPictureGridViewAdapter commentPictureGridViewAdapter = new CommentPictureGridViewAdapter(activity, data.get(position).getImgList(), "", "");
        mGr_comment.setAdapter(commentPictureGridViewAdapter);
        return view;
    }


}
