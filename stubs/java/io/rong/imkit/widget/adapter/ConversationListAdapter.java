/*
 * Plain stand-in for RongCloud's IMKit (io.rong.imkit), a messaging service that can't be had
 * here: only the members the app calls, written from those calls.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.UIConversation;

/**
 * Rows of the conversation list, one UIConversation each. The default row shows the title and,
 * below it, the unread count when there is one; subclasses may draw rows their own way.
 */
public class ConversationListAdapter extends BaseAdapter {
    protected final Context mContext;
    private final List<UIConversation> conversations = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the rows; the conversation list calls it whenever its conversations change.
     */
    public void setConversations(List<UIConversation> rows) {
        conversations.clear();
        if (rows != null) {
            conversations.addAll(rows);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        UIConversation conversation = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(conversation.getUIConversationTitle());
        int unread = conversation.getUnReadMessageCount();
        ((TextView) row.findViewById(android.R.id.text2)).setText(unread > 0 ? String.valueOf(unread) : "");
        return row;
    }
}
