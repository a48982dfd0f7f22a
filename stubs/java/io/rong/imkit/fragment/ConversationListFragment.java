/*
 * Plain stand-in for RongCloud's IMKit (io.rong.imkit), a messaging service that can't be had
 * here: only the members the app calls, written from those calls.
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
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.Locale;

import io.rong.imkit.ConversationStore;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

/**
 * The list of the signed-in user's conversations, kept up to date from RongIM's state.
 * <p>
 * Its view is the app's layout named {@code rc_fr_conversationlist}, whose ListView has the id
 * {@code rc_list}; without that layout it is a bare ListView. A tap opens the conversation, or the
 * list of all conversations of its kind when that kind is gathered. Gathering and filtering come
 * from the address given by setUri, else from the one the hosting activity was opened with, as
 * RongIM.startSubConversationList makes it: {@code type=<kind>} shows only that kind, and
 * {@code <kind>=true} (e.g. {@code system=true}) gathers that kind into one entry point. Kinds are
 * written in lower case.
 */
public class ConversationListFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final String LAYOUT = "rc_fr_conversationlist";
    private static final String LIST_ID = "rc_list";

    private ConversationListAdapter adapter;
    private Uri uri;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            reload();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        int layout = context.getResources().getIdentifier(LAYOUT, "layout", context.getPackageName());
        if (layout != 0) {
            return inflater.inflate(layout, container, false);
        }
        ListView list = new ListView(context);
        int id = listId(context);
        if (id != 0) {
            list.setId(id);
        }
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = onResolveAdapter(view.getContext());
        int id = listId(view.getContext());
        View found = id == 0 ? null : findViewById(view, id);
        ListView list = found instanceof ListView ? (ListView) found
                : view instanceof ListView ? (ListView) view : null;
        if (list != null) {
            list.setAdapter(adapter);
            list.setOnItemClickListener(this);
        }
        ConversationStore.get().addObserver(refresh);
        reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    @Override
    public void onDestroyView() {
        ConversationStore.get().removeObserver(refresh);
        super.onDestroyView();
    }

    private static int listId(Context context) {
        return context.getResources().getIdentifier(LIST_ID, "id", context.getPackageName());
    }

    private void reload() {
        if (adapter != null) {
            adapter.setConversations(ConversationStore.get().conversations(shownKind()));
        }
    }

    /**
     * The adapter that draws the rows; subclasses may return their own.
     */
    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    protected View findViewById(View view, int id) {
        return view.findViewById(id);
    }

    /**
     * True when conversations of this kind are gathered into one entry point.
     */
    public boolean getGatherState(Conversation.ConversationType type) {
        Uri address = hostAddress();
        return address != null
                && "true".equalsIgnoreCase(address.getQueryParameter(type.name().toLowerCase(Locale.US)));
    }

    private Conversation.ConversationType shownKind() {
        Uri address = hostAddress();
        String kind = address == null ? null : address.getQueryParameter("type");
        if (kind == null) {
            return null;
        }
        try {
            return Conversation.ConversationType.valueOf(kind.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The address whose query says which kinds this list shows and gathers (see the class).
     */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    private Uri hostAddress() {
        if (uri != null) {
            return uri;
        }
        FragmentActivity activity = getActivity();
        Intent intent = activity == null ? null : activity.getIntent();
        Uri data = intent == null ? null : intent.getData();
        return data != null && data.isHierarchical() ? data : null;
    }

    /**
     * A tap on a row: a gathered kind opens the list of that kind; otherwise, unless a
     * conversation-list listener takes the tap, the conversation opens.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UIConversation conversation = (UIConversation) parent.getAdapter().getItem(position);
        Conversation.ConversationType type = conversation.getConversationType();
        if (getGatherState(type)) {
            RongIM.getInstance().startSubConversationList(getActivity(), type);
            return;
        }
        RongIM.ConversationListBehaviorListener listener =
                RongContext.getInstance().getConversationListBehaviorListener();
        if (listener == null || !listener.onConversationClick(getActivity(), view, conversation)) {
            conversation.setUnReadMessageCount(0);
            RongIM.getInstance().startConversation(getActivity(), type,
                    conversation.getConversationTargetId(), conversation.getUIConversationTitle());
        }
    }
}
