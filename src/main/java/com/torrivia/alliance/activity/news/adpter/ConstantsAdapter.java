/*
 * Binds each ContactsBean to a contact row in one of two layouts, fixed by the type given at
 * construction. Type 2 draws a group row with its name, portrait and a role badge. Any other type
 * draws a person row with nickname, sex icon, school, department, tutor badge and a follow button.
 * The rows do not act on clicks themselves: the follow button, and the portrait outside group
 * mode, open login or identity authentication, or post a Message to the owner's Handler. That
 * Message carries the row position in arg1, which is an index into data, so the owner must read it
 * against the list it passed in.
 */
package com.torrivia.alliance.activity.news.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.activity.login.identity.IdentityAuthenticationActivity;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.ContactsBean;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.Tools;

import java.util.List;

public class ConstantsAdapter extends IBaseAdapter<ContactsBean> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Receives the click Messages: what 0 comes from the follow button and what 1 from the
     * portrait.
     */
    Handler handler;
    /**
     * List mode: only the value 2 changes rendering to group rows; every other value draws person
     * rows.
     */
    int type;
    Activity activity;

    public ConstantsAdapter(Activity activity, List<ContactsBean> data, Handler handler, int type) {
        super(activity, data);
        this.mContext = activity;
        mInflater = LayoutInflater.from(mContext);
        this.handler = handler;
        this.type = type;
    }

    /**
     * Rows are recycled, so each branch sets the visibility of every view it toggles instead of
     * relying on the state left by a previous row.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered; attachToRoot false keeps the
        // XML layout params without adding the row to the list.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lv_item_constans, parent, false);
        }
        ImageView iv_constant_header = ViewHolder.get(convertView, R.id.iv_constant_header);
        TextView tv_constant_name = ViewHolder.get(convertView, R.id.tv_constant_name);
        ImageView iv_constant_sex = ViewHolder.get(convertView, R.id.iv_constant_sex);
        TextView tv_constant_type = ViewHolder.get(convertView, R.id.tv_constant_type);
        TextView tv_constant_univName = ViewHolder.get(convertView, R.id.tv_constant_univName);
        TextView tv_constant_depName = ViewHolder.get(convertView, R.id.tv_constant_depName);
        TextView tv_constants_attention = ViewHolder.get(convertView, R.id.tv_constants_attention);
        LinearLayout ll_normal_contacts = ViewHolder.get(convertView, R.id.ll_normal_contacts);
        TextView tv_group_name = ViewHolder.get(convertView, R.id.tv_group_name);

        // Group mode hides the person block and shows the group name and portrait, using
        // default_img rather than user_head as the placeholder.
        if (2 == type) {
            ll_normal_contacts.setVisibility(View.GONE);
            tv_group_name.setVisibility(View.VISIBLE);
            tv_group_name.setText(data.get(position).getName());
            Glide.with(mContext).load(data.get(position).getPortraitUrl()).dontAnimate()
                    .placeholder(R.drawable.default_img).error(R.drawable.default_img).into(iv_constant_header);
        } else {
            ll_normal_contacts.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(data.get(position).getPortraitUrl()).dontAnimate()
                    .placeholder(R.drawable.user_head).error(R.drawable.user_head).into(iv_constant_header);
            tv_constant_name.setText(data.get(position).getNickname());
            // Sex "0" gets the male icon; any other value, including null, gets the female icon.
            if ("0".equals(data.get(position).getSex())) {
                iv_constant_sex.setImageResource(R.mipmap.ic_sex_male);
            } else {
                iv_constant_sex.setImageResource(R.mipmap.ic_sex_female);
            }
            tv_constant_univName.setText(data.get(position).getUnivName());
            tv_constant_depName.setText(data.get(position).getDeptName());

            tv_group_name.setVisibility(View.GONE);
            // isAtt "1" means already followed, so the button reads "取消关注" (unfollow) in yellow on
            // an outline; otherwise it reads "关注" (follow) in white on the yellow shape.
            if ("1".equals(data.get(position).getIsAtt())) {
                tv_constants_attention.setText("取消关注");
                tv_constants_attention.setTextColor(mContext.getResources().getColor(R.color.text_yellow));
                tv_constants_attention.setBackgroundResource(R.drawable.width_stroke_shape);
            } else {
                tv_constants_attention.setText("关注");
                tv_constants_attention.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_constants_attention.setBackgroundResource(R.drawable.yellow_width_stroke_shape);
            }

            // Any position other than "0", including null, shows the "导师" (tutor) badge.
            if (!"0".equals(data.get(position).getPosition())) {
                tv_constant_type.setVisibility(View.VISIBLE);
                tv_constant_type.setText("导师");
            } else {
                tv_constant_type.setVisibility(View.GONE);
            }
        }

        // Runs after the group branch above and reuses tv_constant_type as a role badge. A role
        // that Tools.isNull reports as null hides it, "0" reads "成员" (member) and "1" reads "群主"
        // (owner). Any other role shows the badge without setting its text.
        if (2 == type) {
            if (Tools.isNull(data.get(position).getRole())) {
                tv_constant_type.setVisibility(View.GONE);
            } else {
                tv_constant_type.setVisibility(View.VISIBLE);
                if ("0".equals(data.get(position).getRole())) {
                    tv_constant_type.setText("成员");
                } else if ("1".equals(data.get(position).getRole())) {
                    tv_constant_type.setText("群主");
                }
            }
            ll_normal_contacts.setVisibility(View.GONE);
            tv_group_name.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on every bind and replaces the one from the row's previous
        // position, so arg1 matches the row shown now.
        tv_constants_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored user, LoginActivity opens. A stored user whose type Tools.isNull
                // reports as not null, or whose type equals "2", gets the Message sent; otherwise
                // IdentityAuthenticationActivity opens.
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (!Tools.isNull(SharePreferenceUtils.getInstance().getUser().getUserType()) ||
                            "2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.arg1 = position;
                        handler.sendMessage(msg);
                    } else {
                        Intent intent = new Intent(mContext, IdentityAuthenticationActivity.class);
                        mContext.startActivity(intent);

                    }
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        // Portrait clicks are wired only for person rows; because type is fixed per adapter, group
        // rows never carry this listener.
        if (2 != type) {
            iv_constant_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SharePreferenceUtils.getInstance().getUser() != null) {
                        if (!Tools.isNull(SharePreferenceUtils.getInstance().getUser().getUserType()) ||
                                "2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                            Message msg = Message.obtain();
                            // what 1 marks a portrait click, behind the same login and identity
                            // gates as the follow button.
                            msg.what = 1;
                            msg.arg1 = position;
                            handler.sendMessage(msg);
                        } else {
                            Intent intent = new Intent(mContext, IdentityAuthenticationActivity.class);
                            mContext.startActivity(intent);

                        }
                    } else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }

                }
            });
        }
        return convertView;
    }
}
