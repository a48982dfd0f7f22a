/*
 * Turns the list of Knowledge items into swipeable rows. The list is shared with
 * KnowledgeActivity, which either replaces it through setData or appends to what getData returns
 * and then notifies. BaseSwipeAdapter inflates each row with generateView and fills it with
 * fillValues. fillValues closes the row's swipe layout, applies swipeEnabled and sets a tap that
 * opens KnowledgeDetailActivity with the item's id.
 */
package com.torrivia.alliance.activity.knowledge;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.ViewHolder;
import com.torrivia.alliance.app.App;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class KnowledgeAdapter extends BaseSwipeAdapter {
    private Context mContext;

    /**
     * Null until setData is first called. Until then getCount reports 0, so no row is filled and
     * getItem is not reached.
     */
    private ArrayList<Knowledge> data;
    /**
     * Stays off unless setSwipeEnabled(true) is called, so by default rows cannot be swiped open.
     */
    private boolean swipeEnabled = false;

    public KnowledgeAdapter(Context context) {
        mContext = context;
    }

    public ArrayList<Knowledge> getData() {
        return data;
    }

    public void setData(ArrayList<Knowledge> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        //这里返回左右拉动时的那一部分布局
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        //选用哪一个listitem_layout作为adapter的Item项布局
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_knowledge, parent, false);
        return v;
    }

    @Override
    public void fillValues(int position, View convertView) {
        //获取这些View对象的方法是用ViewHolder来解决
        TextView title = ViewHolder.get(convertView, R.id.title);
        ImageView image = ViewHolder.get(convertView, R.id.image);
        final SwipeLayout swipeLayout = ViewHolder.get(convertView, R.id.swipe);
        View v = ViewHolder.get(convertView, R.id.ll_menu);
        final Knowledge k = getItem(position);
        //设置Item项中每一个控件应该显示的正确属性

        title.setText(k.getName());
        ImageLoader.getInstance().displayImage(k.getImageUrl(), image, App.app.getOptions());
        //一进来时候是关闭状态
        swipeLayout.close();
        // Rows are recycled, so closing the layout and reapplying the flag on each fill stops a
        // reused row from showing an earlier item's open state.
        swipeLayout.setSwipeEnabled(isSwipeEnabled());

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                swipeLayout.close();
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen reads the id from the "eventId" extra.
                Intent in = new Intent(mContext, KnowledgeDetailActivity.class);
                in.putExtra("eventId", k.getKnowledgeId());
                mContext.startActivity(in);
            }
        });
    }

    @Override
    public int getCount() {
        return data == null? 0 : data.size();
    }

    @Override
    public Knowledge getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    /**
     * Notifies so that every visible row is refilled and picks up the new flag.
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
        notifyDataSetChanged();
    }
}
