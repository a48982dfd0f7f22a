/*
 * Reads groups from the caller's list of MemberScoreBean and each group's children from its
 * otherTeamList. Both are held by reference, so the caller refreshes the view by changing them and
 * calling notifyDataSetChanged. Each child row shows the head portrait through Glide, with a
 * default head image, followed by the name, the university name and a state text chosen by
 * isEvaluationed. The adapter keeps no state besides the list and the inflater, and it sets no
 * click listeners itself.
 */
package com.torrivia.alliance.activity.energy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torrivia.alliance.R;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.MemberScoreBean;
import com.torrivia.alliance.bean.MemberScoreChildBean;

import java.util.List;

/**
 * Teams of a camp and their members for scoring: each group a team (its name), each child a
 * member with school and whether they are scored yet. Children are selectable, so the owner's
 * child-click listener opens the scoring screen.
 */
public class MemberScoringAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Held by reference, never copied; a null list shows no teams.
     */
    private List<MemberScoreBean> data;
    private LayoutInflater mInflater;

    public MemberScoringAdapter(Context context, List<MemberScoreBean> data) {
        this.mContext = context;
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // A null list gives no groups, which also stops the list view from asking for any
        // children.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children come from otherTeamList; a null list counts as zero members.
        List<MemberScoreChildBean> children = data.get(groupPosition).getOtherTeamList();
        return children == null ? 0 : children.size();
    }

    @Override
    public MemberScoreBean getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public MemberScoreChildBean getChild(int groupPosition, int childPosition) {
        // Only called for indexes below getChildrenCount, so a null otherTeamList is never read
        // here.
        return data.get(groupPosition).getOtherTeamList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, and hasStableIds is false, so ids are not kept across data
        // changes.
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
            // Inflated only when no recycled row is passed in; otherwise the old row is refilled.
            convertView = mInflater.inflate(R.layout.item_member_scoring_group, null);
        }
        TextView tv_team_name = ViewHolder.get(convertView, R.id.tv_team_name);
        tv_team_name.setText(getGroup(groupPosition).getTeamName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is passed in; a reused row has every field reset
            // below.
            convertView = mInflater.inflate(R.layout.item_member_scoring_child, null);
        }
        ImageView iv_member_head = ViewHolder.get(convertView, R.id.iv_member_head);
        TextView tv_member_name = ViewHolder.get(convertView, R.id.tv_member_name);
        TextView tv_member_univ = ViewHolder.get(convertView, R.id.tv_member_univ);
        TextView tv_member_state = ViewHolder.get(convertView, R.id.tv_member_state);

        MemberScoreChildBean bean = getChild(groupPosition, childPosition);
        // dontAnimate skips the fade on reused rows, and user_head is shown while loading and when
        // the load fails.
        Glide.with(mContext).load(bean.getHeadPortrait()).dontAnimate().placeholder(R.drawable.user_head)
                .error(R.drawable.user_head).into(iv_member_head);
        // The name, the university and the state are all set on each bind, so a reused row never
        // shows the previous member's text.
        tv_member_name.setText(bean.getName());
        tv_member_univ.setText(bean.getUnivName());
        // A scored member reads "已打分" and any other member reads "去打分"; both texts are fixed here
        // rather than taken from resources.
        tv_member_state.setText(bean.isEvaluationed() ? "已打分" : "去打分");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
