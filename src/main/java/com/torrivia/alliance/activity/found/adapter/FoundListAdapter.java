/*
 * Binds each FoundBean in the adapter's list to a list row showing the author's avatar, sex,
 * identity badge, post text, image grid and praise and comment counts. getView fills the row from
 * the bean at that position, then attaches click listeners to the praise, info, more, comment and
 * attention controls. Each of those listeners runs the same login and user-type check against
 * SharePreferenceUtils. Only a user who passes it produces a Message for the Handler supplied at
 * construction, which leaves the real action to the Handler's owner. The same Activity is used for
 * inflation, image loading, starting screens and the nested image grid adapter.
 */
package com.torrivia.alliance.activity.found.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.comment.adapter.CommentPictureGridViewAdapter;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.activity.login.identity.IdentityAuthenticationActivity;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.FoundBean;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.CircleImageView;

import java.util.List;

/**
 * Adapter over the FoundBean list held by IBaseAdapter; every visual state of a row is re-read
 * from its bean each time the row is bound.
 */
public class FoundListAdapter extends IBaseAdapter<FoundBean> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Receives every row click that passes the user check, and must be non-null by then, since
     * sendMessage is called on it directly.
     */
    Handler handler;
    Activity activity;

    /**
     * The activity is stored twice, as mContext for inflation and starting screens and as activity
     * for CommentPictureGridViewAdapter, while the list goes to the base class, which exposes it
     * as data.
     */
    public FoundListAdapter(Activity activity, List<FoundBean> data,Handler handler) {
        super(activity, data);
        mContext = activity;
        mInflater = LayoutInflater.from(mContext);
        this.handler = handler;
        this.activity = activity;
    }


    /**
     * Binds the row for data.get(position); position is final because each anonymous listener
     * below captures it and writes it into msg.arg1.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the ListView has none to recycle; a recycled row still
        // carries the previous item's icons, visibilities and listeners, which is why every branch
        // below sets both outcomes.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lv_item_found_list, parent, false);
        }

        CircleImageView iv_found_head = (CircleImageView) ViewHolder.get(convertView, R.id.iv_found_head);
        TextView tv_found_nickname = (TextView)  ViewHolder.get(convertView, R.id.tv_found_nickname);
        TextView tv_found_date = (TextView) ViewHolder.get(convertView, R.id.tv_found_date);
        ImageView iv_found_identity = (ImageView) ViewHolder.get(convertView, R.id.iv_found_identity);
        ImageView iv_found_sex = (ImageView)  ViewHolder.get(convertView, R.id.iv_found_sex);
        final TextView tv_found_attention = (TextView) ViewHolder.get(convertView, R.id.tv_found_attention);
        ImageView iv_found_more = (ImageView) ViewHolder.get(convertView, R.id.iv_found_more);
        TextView tv_found_desc = (TextView)  ViewHolder.get(convertView, R.id.tv_found_desc);
        final ImageView iv_found_praise = (ImageView) ViewHolder.get(convertView, R.id.iv_found_praise);
        TextView tv_found_from = (TextView)  ViewHolder.get(convertView, R.id.tv_found_from);
        GridView mGr_found = (GridView) ViewHolder.get(convertView, R.id.gr_found);
        LinearLayout ll_found_info = (LinearLayout)  ViewHolder.get(convertView, R.id.ll_found_info);
        LinearLayout ll_found_comment = (LinearLayout)  ViewHolder.get(convertView, R.id.ll_found_comment);
        final TextView tv_found_comment = (TextView)  ViewHolder.get(convertView, R.id.tv_found_comment);
        final LinearLayout ll_found_praise = (LinearLayout)  ViewHolder.get(convertView, R.id.ll_found_praise);
        TextView tv_found_praise = (TextView)  ViewHolder.get(convertView, R.id.tv_found_praise);

        LinearLayout ll_found_user = (LinearLayout)  ViewHolder.get(convertView, R.id.ll_found_user);

        // 用Glide加载头像
        Glide.with(mContext)
                .load(data.get(position).getHeadPortrait())
                .dontAnimate()
                .placeholder(R.drawable.user_head)
                .error(R.drawable.user_head)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_found_head);

            // The literal is compared first, so a null sex falls to the else branch instead of
            // throwing: sex "0" gives ic_sex_male, while "1" or null gives ic_sex_female.
            if ("0".equals(data.get(position).getSex())){
                iv_found_sex.setImageResource(R.mipmap.ic_sex_male);
            } else {
                iv_found_sex.setImageResource(R.mipmap.ic_sex_female);
            }

            // A yesOrNO of "0" shows the attention button; any other value makes it INVISIBLE,
            // which keeps its space so neighbouring views do not shift and also stops it from
            // receiving clicks.
            if ("0".equals(data.get(position).getYesOrNO())){
                tv_found_attention.setVisibility(View.VISIBLE);
            } else {
                tv_found_attention.setVisibility(View.INVISIBLE);
            }

            // yesOrNO2 chooses the praise icon: "0" gives ic_tutor_praise, and anything else, null
            // included, gives ic_tutor_praised.
            if ("0".equals(data.get(position).getYesOrNO2())){
                iv_found_praise.setImageResource(R.mipmap.ic_tutor_praise);
            } else {
                iv_found_praise.setImageResource(R.mipmap.ic_tutor_praised);
            }

            // Only a type of exactly "1" shows the identity badge; GONE, unlike INVISIBLE above,
            // removes its space from the row.
            if ("1".equals(data.get(position).getType())){
                iv_found_identity.setVisibility(View.VISIBLE);
            } else {
                iv_found_identity.setVisibility(View.GONE);
            }

            // These texts are copied from the bean on every bind, replacing whatever a recycled
            // row showed before.
            tv_found_from.setText(data.get(position).getUnivName());
            tv_found_desc.setText(data.get(position).getSendContent());
            tv_found_nickname.setText(data.get(position).getNickName());
            tv_found_praise.setText(data.get(position).getThumbNum());
            tv_found_comment.setText(data.get(position).getCommentNum());
            tv_found_date.setText(data.get(position).getSendTime());

            // An empty image list hides the grid entirely; getImgList must not return null here,
            // since size() is called on it directly.
            if (data.get(position).getImgList().size()==0){
                mGr_found.setVisibility(View.GONE);
            } else {
                mGr_found.setVisibility(View.VISIBLE);
            }
            // A new grid adapter is built on every bind, even when the grid is hidden, so a
            // recycled row never keeps the images of the item it showed before.
            CommentPictureGridViewAdapter adapter = new CommentPictureGridViewAdapter(activity,data.get(position).getImgList(),"","");
            mGr_found.setAdapter(adapter);


        // Each click below is passed to the handler as msg.what (0 praise, 1 info, 2 more, 4 comment, 5 attention)
        // with the item position in arg1; users without a valid identity are sent to authenticate or log in.
        ll_found_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no stored user, LoginActivity starts. A user whose type Tools.isNull flags
                // or equals "2" is sent to IdentityAuthenticationActivity. Any other type sends
                // the message; for example, a user of type "1" tapping praise on row 3 sends what
                // 0 with arg1 3.
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                        if (Tools.isNull(SharePreferenceUtils.getInstance().getUser().getUserType()) ||
                                "2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                            Intent intent = new Intent(mContext, IdentityAuthenticationActivity.class);
                            mContext.startActivity(intent);
                        } else {

                            // Message.obtain takes a message from the platform pool; the bean is
                            // not attached, so the handler's owner must look the item up by arg1
                            // when its Looper delivers the message.
                            Message msg = Message.obtain();
                            msg.what = 0;
                            msg.arg1 = position;
                            handler.sendMessage(msg);
                        }
                } else {
                    // mContext is an Activity, so startActivity needs no new-task flag here.
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }


            }
        });

        // Every listener is replaced on each bind so that a recycled row reports its current
        // position, not the one it was first bound with; this one sends what 1.
        ll_found_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                        if (Tools.isNull(SharePreferenceUtils.getInstance().getUser().getUserType()) ||
                                "2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                            Intent intent = new Intent(mContext, IdentityAuthenticationActivity.class);
                            mContext.startActivity(intent);
                        } else {

                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.arg1 = position;
                            handler.sendMessage(msg);
                        }
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }


            }
        });

        // Same user check as the praise listener, sending what 2 for the more icon.
        iv_found_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                        if (Tools.isNull(SharePreferenceUtils.getInstance().getUser().getUserType()) ||
                                "2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                            Intent intent = new Intent(mContext, IdentityAuthenticationActivity.class);
                            mContext.startActivity(intent);
                        } else {

                            Message msg = Message.obtain();
                            msg.what = 2;
                            msg.arg1 = position;
                            handler.sendMessage(msg);
                        }
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }


            }
        });


        // Same user check, sending what 4 for the comment area.
        ll_found_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                        if (Tools.isNull(SharePreferenceUtils.getInstance().getUser().getUserType()) ||
                                "2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                            Intent intent = new Intent(mContext, IdentityAuthenticationActivity.class);
                            mContext.startActivity(intent);
                        } else {

                            Message msg = Message.obtain();
                            msg.what = 4;
                            msg.arg1 = position;
                            handler.sendMessage(msg);
                        }
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }


            }
        });

        // Same user check, sending what 5; it can only fire while the button is visible, that is
        // while yesOrNO is "0".
        tv_found_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                        if (Tools.isNull(SharePreferenceUtils.getInstance().getUser().getUserType()) ||
                                "2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                            Intent intent = new Intent(mContext, IdentityAuthenticationActivity.class);
                            mContext.startActivity(intent);
                        } else {

                            Message msg = Message.obtain();
                            msg.what = 5;
                            msg.arg1 = position;
                            handler.sendMessage(msg);
                        }
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }


            }
        });

        // Hide the user row on the current user's own posts
        if (SharePreferenceUtils.getInstance().getUser() != null
                && data.get(position).getSysFrontUserId().equals(SharePreferenceUtils.getInstance().getUser().getUserId())) {
            // equals is called on the bean's sysFrontUserId, so that id must be non-null whenever
            // a user is stored; with no stored user the check short-circuits and the row stays
            // visible.
            ll_found_user.setVisibility(View.GONE);
        } else {
            ll_found_user.setVisibility(View.VISIBLE);
        }
        // Returns the newly inflated or recycled row, now fully rebound to this position.
        return convertView;
    }
}
