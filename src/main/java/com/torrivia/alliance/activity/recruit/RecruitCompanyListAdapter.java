/*
 * Adapter for the meeting's expandable list: groups are the categories in the activity's shared
 * list and children are each category's companies. A group whose child list is null reports zero
 * children, so it opens empty until its fetch returns. Expanding a group posts message 151 with
 * the group position to the activity's handler, which loads the children and notifies the adapter.
 * Rows reuse convertView and look up their widgets through ViewHolder.get.
 */
package com.torrivia.alliance.activity.recruit;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.ViewHolder;
import com.torrivia.alliance.app.App;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecruitCompanyListAdapter extends BaseExpandableListAdapter {
    Context mContext;
    /**
     * Same list the activity fills; the adapter never copies or changes it.
     */
    List<RecruitSortBean> data;
    Handler mHandler;

    public RecruitCompanyListAdapter(Context mContext, List<RecruitSortBean> data, Handler mHandler) {
        this.mContext = mContext;
        this.data = data;
        this.mHandler = mHandler;
    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Null data gives zero; a null child list also gives zero, which is the "not loaded yet"
        // state the activity's handler checks.
        return data == null ? 0 : data.get(groupPosition).getChild() == null ? 0 : data.get(groupPosition).getChild().size();
    }

    @Override
    public RecruitSortBean getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public RecruitBean getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, and hasStableIds reports true.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique only within its group; getCombinedChildId merges it with the group id into one
        // list-wide id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recruit_company_title, null);
        }
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        RecruitSortBean bean = getGroup(groupPosition);
        tv_name.setText(bean.getKeyValue());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recruit_company, null);
        }
        ImageView iv_icon = ViewHolder.get(convertView, R.id.iv_icon);
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        TextView tv_post = ViewHolder.get(convertView, R.id.tv_post);
        TextView tv_address = ViewHolder.get(convertView, R.id.tv_address);
        ImageView lv_company_code = ViewHolder.get(convertView, R.id.lv_company_code);
        RecruitBean bean = getChild(groupPosition, childPosition);
        ImageLoader.getInstance().displayImage(bean.getSponsorLogo(), iv_icon, App.app.getOptions());
        tv_name.setText(bean.getSponsorName());
        tv_post.setText("岗位数：" + bean.getPostNum());
        tv_address.setText("公司地址：" + bean.getSponsorAddress());
        // A null, empty or literal "null" authType, or any value outside the three known ones,
        // shows the wei icon; the icon is set on every call because reused rows would otherwise
        // keep the previous company's icon.
        if (bean.getAuthType() != null && !bean.getAuthType().equals("null") && !bean.getAuthType().equals("")) {
            if (bean.getAuthType().equals("学校认证")) {
                lv_company_code.setImageDrawable(mContext.getResources().getDrawable(R.drawable.xiao));
            } else if (bean.getAuthType().equals("政府认证")) {
                lv_company_code.setImageDrawable(mContext.getResources().getDrawable(R.drawable.zheng));
            } else if (bean.getAuthType().equals("平台认证")) {
                lv_company_code.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ping));
            } else if (bean.getAuthType().equals("未认证")) {
                lv_company_code.setImageDrawable(mContext.getResources().getDrawable(R.drawable.wei));
            } else {
                lv_company_code.setImageDrawable(mContext.getResources().getDrawable(R.drawable.wei));
            }
        } else {
            lv_company_code.setImageDrawable(mContext.getResources().getDrawable(R.drawable.wei));
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Reports that not every item is enabled, so the list asks isChildSelectable per child.
        return false;
    }

    @Override
    public boolean isEmpty() {
        // The list is never reported empty, even with zero groups.
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // Sent through the handler, so the fetch runs later on the handler's thread rather than
        // inside the expand callback; 151 must match the case in the activity's handleMessage.
        Message msg = new Message();
        msg.what = 151;
        msg.arg1 = groupPosition;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return super.getCombinedChildId(groupId, childId);
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return super.getCombinedGroupId(groupId);
    }
}
