package com.torrivia.alliance.activity.news.adpter;

import android.content.Context;

import io.rong.imkit.widget.adapter.ConversationListAdapter;

/**
 * The conversation list's adapter for the messages tab (NewsFragment.onResolveAdapter): rows
 * are the IM library's conversations, drawn as the library draws them.
 */
public class MyConversationListAdapter extends ConversationListAdapter {

    public MyConversationListAdapter(Context context) {
        super(context);
    }
}
