/*
 * Shows people in an expandable list and lets the user tick them. Groups come straight from the
 * caller's list of ConfirmCaptainBean, and children come from each group's child list. The adapter
 * holds both lists by reference, so a tick changes the caller's beans, and changes the caller
 * makes appear after notifyDataSetChanged. Group headers show each group's name together with its
 * child count.
 */
package com.torrivia.alliance.activity.energy.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torrivia.alliance.R;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.ConfirmCaptainBean;
import com.torrivia.alliance.bean.ConfirmCaptainChildBean;

import java.util.List;

/**
 * Captain confirmation lists: each group a list (candidates, members), each child a person the
 * leader can tick. A tap on a person toggles its ischoose flag and sends the handler a message
 * whose arg1 is how many people are ticked over all groups.
 */
public class ConfirmCaptainAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * The caller's list, held by reference and never copied; a null list shows no groups.
     */
    private List<ConfirmCaptainBean> data;
    /**
     * Every tap sends to this handler without a null check, so a non-null handler must be passed
     * in.
     */
    private Handler handler;
    private LayoutInflater mInflater;

    public ConfirmCaptainAdapter(Context context, List<ConfirmCaptainBean> data, Handler handler) {
        this.mContext = context;
        this.data = data;
        this.handler = handler;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // A null list counts as no groups, so the list view never asks for children or rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only called for positions below getGroupCount; a null child list counts as zero people.
        List<ConfirmCaptainChildBean> children = data.get(groupPosition).getConfirmCaptainChildBeans();
        return children == null ? 0 : children.size();
    }

    @Override
    public ConfirmCaptainBean getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public ConfirmCaptainChildBean getChild(int groupPosition, int childPosition) {
        // No null check is needed here, because the list view only asks for indexes below
        // getChildrenCount, which is 0 for a null child list.
        return data.get(groupPosition).getConfirmCaptainChildBeans().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids. hasStableIds returns false, so the list view does not expect the
        // ids to survive data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no recycled row; with a null parent, the item root's
            // layout params are not applied.
            convertView = mInflater.inflate(R.layout.item_confirm_captain_group, null);
        }
        TextView tv_group_name = ViewHolder.get(convertView, R.id.tv_group_name);
        // Name plus child count: a group named "Members" with 3 children reads "Members (3)".
        tv_group_name.setText(getGroup(groupPosition).name + " (" + getChildrenCount(groupPosition) + ")");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_confirm_captain_child, null);
        }
        ImageView iv_captain_head = ViewHolder.get(convertView, R.id.iv_captain_head);
        TextView tv_captain_name = ViewHolder.get(convertView, R.id.tv_captain_name);
        ImageView iv_captain_choose = ViewHolder.get(convertView, R.id.iv_captain_choose);

        // final so that the click listener below captures this row's bean.
        final ConfirmCaptainChildBean bean = getChild(groupPosition, childPosition);
        Glide.with(mContext).load(bean.getHeadPortrait()).dontAnimate().placeholder(R.drawable.user_head)
                .error(R.drawable.user_head).into(iv_captain_head);
        tv_captain_name.setText(bean.getName());
        // INVISIBLE rather than GONE keeps the tick's space, so the row does not shift when
        // toggled.
        iv_captain_choose.setVisibility(bean.isIschoose() ? View.VISIBLE : View.INVISIBLE);
        // A new listener on every bind, so a recycled row toggles the person it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setIschoose(!bean.isIschoose());
                // Redraws the rows so the tick and the group counts refresh before the owner is
                // told.
                notifyDataSetChanged();
                // Message.obtain takes a message from the pool. Only arg1 is set, so what stays 0
                // and the handler should read just arg1.
                Message message = Message.obtain();
                // Counts afresh over every group: two groups with 1 and 2 ticked people give arg1
                // = 3.
                message.arg1 = countChosen();
                handler.sendMessage(message);
            }
        });
        return convertView;
    }

    /**
     * How many people are ticked over all groups.
     */
    private int countChosen() {
        int sum = 0;
        // Walks every child of every group, so each tap costs time in proportion to the total
        // number of people.
        for (int g = 0; g < getGroupCount(); g++) {
            for (int c = 0; c < getChildrenCount(g); c++) {
                if (getChild(g, c).isIschoose()) {
                    sum++;
                }
            }
        }
        return sum;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
