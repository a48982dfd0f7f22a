/*
 * Plain stand-in for RongCloud's IMKit (io.rong.imkit), a messaging service that can't be had
 * here: the conversation view the app's conversation layout names, written from what the app's
 * conversation screen expects of it.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.ConversationStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * The messages of the conversation its host was opened for (rong://<package>/conversation/<kind>
 * ?targetId=..), oldest first: each row the sender's portrait and name. A tap on a portrait goes
 * to the app's conversation listener (RongIM.setConversationBehaviorListener).
 */
public class ConversationFragment extends Fragment {
    /**
     * Lists the messages of the conversation named in the host activity's address and reloads from
     * ConversationStore whenever the store signals a change. Unlike RongCloud's IMKit conversation
     * view, each row shows only the sender's portrait and name, with no message text and no input
     * bar for writing.
     */
    private final List<Message> messages = new ArrayList<>();
    private Conversation.ConversationType type;
    private String targetId;
    private Rows rows;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            reload();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        rows = new Rows();
        list.setAdapter(rows);
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        Intent intent = activity == null ? null : activity.getIntent();
        Uri address = intent == null ? null : intent.getData();
        if (address != null && address.isHierarchical() && address.getLastPathSegment() != null) {
            try {
                type = Conversation.ConversationType.valueOf(address.getLastPathSegment().toUpperCase(Locale.US));
                targetId = address.getQueryParameter("targetId");
            } catch (IllegalArgumentException e) {
                type = null;
            }
        }
        ConversationStore.get().addObserver(refresh);
        reload();
    }

    @Override
    public void onDestroyView() {
        ConversationStore.get().removeObserver(refresh);
        super.onDestroyView();
    }

    private void reload() {
        messages.clear();
        if (type != null) {
            messages.addAll(ConversationStore.get().messages(type, targetId));
        }
        if (rows != null) {
            rows.notifyDataSetChanged();
        }
    }

    /**
     * One row a message: the sender's portrait (tappable) and name.
     */
    private final class Rows extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Context context = parent.getContext();
            final Message message = getItem(position);
            UserInfo sender = ConversationStore.get().user(message.getSenderUserId());
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // The portrait is given no image here; only its content description carries the
            // sender's name.
            ImageView portrait = new ImageView(context);
            portrait.setContentDescription(sender.getName());
            portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConversationStore.get().portraitTapped(context, type, message.getSenderUserId());
                }
            });
            row.addView(portrait, new LinearLayout.LayoutParams(96, 96));
            TextView name = new TextView(context);
            name.setText(sender.getName());
            row.addView(name);
            return row;
        }
    }
}
