/*
 * Binds a list of NoticeDetail items to swipeable rows and leaves every action to the owning
 * screen, which it reaches through a Handler. Each row shows the title, creation time and detail
 * text. Unread rows (isread equal to "0") show a dot and are locked shut. Read rows follow the
 * adapter-wide swipe switch. A tap on the revealed menu posts what=0 with the row position in
 * arg1; a tap on the row posts what=1, unless the row is open, in which case the tap only closes
 * it.
 */
package com.torrivia.alliance.activity.notice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.ViewHolder;

import java.util.List;

public class NoticeListAdapter extends BaseSwipeAdapter {
    private Context mContext;
    /**
     * Held by reference, so the adapter reads whatever the caller later puts in this list.
     * getCount treats null as empty.
     */
    private List<NoticeDetail> data;
    /**
     * Receives both click messages; the receiver tells them apart by what and finds the row by
     * indexing its own list with arg1.
     */
    Handler mHandler;
    /**
     * Adapter-wide switch that reaches read rows only; unread rows stay locked whatever its value.
     */
    private boolean swipeEnabled = true;

    public NoticeListAdapter(Context mContext, List<NoticeDetail> data, Handler mHandler) {
        this.mContext = mContext;
        this.data = data;
        this.mHandler = mHandler;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Must match the SwipeLayout id inside item_notice_list so the base swipe adapter can find
        // and track the layout in each row.
        return R.id.swipe;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        // Only inflates the row. All binding is done in fillValues, which runs for fresh and
        // recycled rows alike.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_notice_list, parent, false);
        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {

        final SwipeLayout swipeLayout = (SwipeLayout) ViewHolder.get(convertView, R.id.swipe);
        View ll_menu = ViewHolder.get(convertView, R.id.ll_menu);

        View v_point = ViewHolder.get(convertView, R.id.v_point);
        TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);
        TextView tv_date = ViewHolder.get(convertView, R.id.tv_date);
        TextView tv_desc = ViewHolder.get(convertView, R.id.tv_desc);

        NoticeDetail bean = getItem(position);
        tv_title.setText(bean.getTitle());
        tv_date.setText(bean.getCreateTime());
        tv_desc.setText(bean.getDetail());

        // A recycled row may still be open from the position it showed before, so it is reset to
        // closed before the new state is applied.
        swipeLayout.close();
        // Only the exact string "0" counts as unread; null or any other value goes to the read
        // branch. For example, isread "1" hides the dot and lets the row swipe only while
        // swipeEnabled is true.
        if ("0".equals(bean.getIsread())){
            v_point.setVisibility(View.VISIBLE);
            swipeLayout.setSwipeEnabled(false);
        }else {
            v_point.setVisibility(View.INVISIBLE);
            swipeLayout.setSwipeEnabled(isSwipeEnabled());
        }

        // The listeners are replaced on every bind, so each one captures the position the row
        // shows now.
        final int p = position;
        ll_menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Closed first so that the row is not left open when the handler reacts.
                swipeLayout.close();

                // what=0 marks a menu tap; arg1 carries the row position.
                Message msg = new Message();
                msg.arg1 = p;
                msg.what = 0;
                mHandler.sendMessage(msg);

            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the row is open, a tap only closes it and no message is sent; otherwise
                // what=1 reports a row tap for this position.
                if (swipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
                    swipeLayout.close();
                } else {
                    Message msg = new Message();
                    msg.arg1 = p;
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }
            }
        });

    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public NoticeDetail getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
        // Redraws the list so that fillValues applies the new flag to rows already on screen.
        notifyDataSetChanged();
    }
}
