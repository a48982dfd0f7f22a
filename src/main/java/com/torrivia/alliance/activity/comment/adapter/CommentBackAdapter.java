/*
 * Renders each reply under one parent comment as a row with the sender's avatar, name and time,
 * plus a "回复<recipient>:<content>" line, and turns taps into navigation. For a stored user whose
 * type is not "2", tapping the reply text opens DynamicPostActivity to answer that reply's sender
 * under the same parent comment and source. Tapping the user block posts the sender's id to the
 * host's Handler. With no stored user, either tap starts LoginActivity with request code 205.
 */
package com.torrivia.alliance.activity.comment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.comment.DynamicPostActivity;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.CommentChildBean;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.List;

public class CommentBackAdapter extends IBaseAdapter<CommentChildBean> {

    private LayoutInflater mInflater;
    private Activity activity;
    RequestQueue mRequestQueue;
    String commentId;
    String activityId;
    Handler handler;
    String commentType;
    private List<CommentChildBean> dataList;

    /**
     * commentId, activityId and commentType are fixed for the adapter's life and copied into every
     * reply Intent, so all rows answer under the same parent comment and source.
     */
    public CommentBackAdapter(Activity context, List<CommentChildBean> data, String commentId, String activityId, Handler handler,String commentType) {
        super(context, data);
        this.activity = context;
        this.dataList = data;
        mInflater = LayoutInflater.from(context);
        this.commentId = commentId;
        this.activityId = activityId;
        this.handler = handler;
        this.commentType=commentType;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A recycled row is reused as it is; the fields bound below are overwritten for the new
        // position.
        if (view == null) {
            view = mInflater.inflate(R.layout.lv_commentback_item, parent, false);
        }
        ImageView mIv_commentback_head = ViewHolder.get(view, R.id.iv_commentback_head);//头像
        TextView mTv_commentback_nickname = ViewHolder.get(view, R.id.tv_commentback_nickname);//昵称
        TextView mTv_commentback_date = ViewHolder.get(view, R.id.tv_commentback_date);//日期
        TextView mTv_commentback_desc = ViewHolder.get(view, R.id.tv_commentback_desc);//描述
        TextView tv_commentback_time = ViewHolder.get(view, R.id.tv_commentback_time);
        LinearLayout ll_user_info = ViewHolder.get(view, R.id.ll_user_info);
        LinearLayout lin_commentback_praise = ViewHolder.get(view, R.id.lin_commentback_praise);
        // The time field is blanked on every bind, so a recycled row never shows text left from an
        // earlier position.
        tv_commentback_time.setText("");
        Glide.with(mContext).load(dataList.get(position).getHeadPortrait()).
                dontAnimate().
                placeholder(R.drawable.user_head).
                error(R.drawable.user_head).
                into(mIv_commentback_head);
        mTv_commentback_nickname.setText(dataList.get(position).getFromUserName());
        mTv_commentback_date.setText(dataList.get(position).getCommentTime());
        // Example: recipient "Amy" and content "ok" give "回复Amy:ok".
        String str = "回复" + dataList.get(position).getToUserName() + ":" + dataList.get(position).getCommentContent();
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ForegroundColorSpan nameSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.text_black));
        // The span end is the name length plus the two characters of "回复". For "回复Amy:ok" it
        // covers indices 0 to 5, colouring "回复Amy" but not the colon or the content. getToUserName
        // must be non-null here because its length is read.
        builder.setSpan(nameSpan, 0, dataList.get(position).getToUserName().length() + 2
                , Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTv_commentback_desc.setText(builder);
        mTv_commentback_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(SharePreferenceUtils.getInstance().getUser()!=null){
                    if(!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())){
                        Intent intent = new Intent(activity, DynamicPostActivity.class);
                        // The reply is addressed to this row's sender (the from-user), not its
                        // recipient, so answering a reply continues the thread with whoever wrote
                        // it.
                        intent.putExtra("toUserId", data.get(position).getFromUserId());
                        intent.putExtra("toUserName", data.get(position).getFromUserName());
                        intent.putExtra("sourcesId", activityId);
                        intent.putExtra("parentId", commentId);
                        intent.putExtra("commentType",commentType);
                        // Request code 207 lets the host's onActivityResult recognise a return
                        // from the reply screen, while 205 marks a return from login.
                        activity.startActivityForResult(intent,207);
                    }else{
                        ToastUtil.showToast("只有身份验证通过的用户才能继续操作哦！");
                    }
                }else{
                    ToastUtil.showToast("请先登录");
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivityForResult(intent,205);
                }
            }
        });
        ll_user_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the reply text, this tap needs only a stored user, not a particular user
                // type, and shows no toast before opening login.
                if(SharePreferenceUtils.getInstance().getUser()!=null){
                    // what = 2 tags the message for the host Handler, and obj carries the sender's
                    // user id.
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
        return view;
    }


}
