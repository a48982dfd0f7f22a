/*
 * Binds message rows for MyMessageActivity through the swipe library's BaseSwipeAdapter.
 * generateView inflates a row, and fillValues fills it, labels it by message type and wires its
 * swipe menu to delete. The list is the activity's own data list, so removals there show after
 * notifyDataSetChanged. Swiping on every row follows one swipeEnabled flag, toggled from the title
 * bar.
 */
package com.torrivia.alliance.activity.myapply;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.ViewHolder;

import java.util.ArrayList;

public class MyMessageAdapter extends BaseSwipeAdapter {
    private MyMessageActivity mContext;
    private ArrayList<Message> message;

    public MyMessageAdapter(MyMessageActivity context, ArrayList<Message> message) {
        this.mContext = context;
        this.message = message;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_my_message, parent, false);

        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);
        TextView tv_desc = ViewHolder.get(convertView, R.id.tv_desc);
        TextView tv_time = ViewHolder.get(convertView, R.id.tv_time);
        TextView tv_type = ViewHolder.get(convertView, R.id.tv_type);
        TextView tv_detail = ViewHolder.get(convertView, R.id.tv_detail);
        SwipeLayout swipeLayout = ViewHolder.get(convertView, R.id.swipe);
        View v = ViewHolder.get(convertView, R.id.ll_menu);
        Message msg = getItem(position);
        // Type "1" rows show their title, plus the detail hint unless the title contains 驳回. Type
        // "0" rows show no title. Every other type shows the title with no hint.
        if ("1".equals(msg.getType())) {
            tv_type.setText("能量营");
            tv_title.setText(msg.getTitle());
            tv_detail.setVisibility(msg.getTitle().contains("驳回") ? View.GONE : View.VISIBLE);
        } else if ("0".equals(msg.getType())) {
            tv_type.setText("系统管理员");
            tv_title.setText("");
            tv_detail.setVisibility(View.GONE);
        } else {
            tv_type.setText("面试通知");
            tv_title.setText(msg.getTitle());
            tv_detail.setVisibility(View.GONE);
        }

        tv_time.setText(msg.getCreateDate());
        tv_desc.setText(msg.getDetail());
        // Each bound row is closed and given the current swipe flag, so a reused view that was
        // left open does not stay open.
        swipeLayout.close();
        swipeLayout.setSwipeEnabled(isSwipeEnabled());
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound position goes back to the activity, which looks up the message id and
                // remembers the row to remove on success.
                mContext.delMessage(position);
            }
        });

    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return message == null ? 0 : message.size();
    }

    @Override
    public Message getItem(int position) {
        return message.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Off by default, so rows cannot be swiped until the title-bar button turns swiping on.
     */
    private boolean swipeEnabled = false;

    public boolean isSwipeEnabled() {
        return this.swipeEnabled;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
        // Notifying rebinds the visible rows, so fillValues applies the new flag at once.
        notifyDataSetChanged();
    }
}
