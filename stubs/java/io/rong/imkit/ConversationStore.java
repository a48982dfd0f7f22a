/*
 * Plain stand-in for RongCloud's IMKit (io.rong.imkit), a messaging service that can't be had
 * here. Not one of the service's types: the in-memory state behind this stand-in's RongIM, shared
 * with its conversation list, and the service's side of it (a message arriving, the user signed in
 * on another device), which a run or a test drives.
 */
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * The conversations of the signed-in user and the names and portraits known for users and
 * groups, kept in memory for as long as the process lives. Observers hear of each change on the
 * main thread.
 */
public final class ConversationStore {
    private static final ConversationStore instance = new ConversationStore();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Map<String, Entry> conversations = new LinkedHashMap<>();
    private final List<Runnable> observers = new CopyOnWriteArrayList<>();
    private long sequence;

    private static final class Entry {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<>();
        boolean top;
        int unread;
        long touched;

        Entry(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    private ConversationStore() {
    }

    public static ConversationStore get() {
        return instance;
    }

    /**
     * Runs observer on the main thread after every change, until it is removed.
     */
    public void addObserver(Runnable observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    /**
     * The conversations, pinned ones first, then the most recently changed first; only those of
     * the given kind, or all when kind is null.
     */
    public synchronized List<UIConversation> conversations(Conversation.ConversationType kind) {
        List<Entry> entries = new ArrayList<>();
        for (Entry entry : conversations.values()) {
            if (kind == null || entry.type == kind) {
                entries.add(entry);
            }
        }
        Collections.sort(entries, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                if (a.top != b.top) {
                    return a.top ? -1 : 1;
                }
                return Long.compare(b.touched, a.touched);
            }
        });
        List<UIConversation> rows = new ArrayList<>();
        for (Entry entry : entries) {
            rows.add(new UIConversation(entry.type, entry.targetId, title(entry), entry.unread));
        }
        return rows;
    }

    /**
     * The messages of one conversation, oldest first.
     */
    public synchronized List<Message> messages(Conversation.ConversationType type, String targetId) {
        Entry entry = conversations.get(key(type, targetId));
        return entry == null ? new ArrayList<Message>() : new ArrayList<>(entry.messages);
    }

    /**
     * How a user is shown: the name and portrait the app gave, or the bare id when none is known.
     */
    public synchronized UserInfo user(String userId) {
        UserInfo user = users.get(userId);
        return user != null ? user : new UserInfo(userId, userId, null);
    }

    /**
     * A tap on a sender's portrait in a conversation screen, handed to the app's conversation
     * listener.
     */
    public void portraitTapped(Context context, Conversation.ConversationType type, String userId) {
        RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
        if (listener != null) {
            listener.onUserPortraitClick(context, type, user(userId));
        }
    }

    private String title(Entry entry) {
        String name = null;
        if (entry.type == Conversation.ConversationType.GROUP) {
            Group group = groups.get(entry.targetId);
            name = group == null ? null : group.getName();
        } else {
            UserInfo user = users.get(entry.targetId);
            name = user == null ? null : user.getName();
        }
        return name == null || name.isEmpty() ? entry.targetId : name;
    }

    synchronized void putUser(UserInfo user) {
        if (user != null && user.getUserId() != null) {
            users.put(user.getUserId(), user);
            changed();
        }
    }

    synchronized void putGroup(Group group) {
        if (group != null && group.getId() != null) {
            groups.put(group.getId(), group);
            changed();
        }
    }

    /**
     * Pins or unpins a conversation, making it when it is not there yet.
     */
    synchronized void setTop(Conversation.ConversationType type, String targetId, boolean top) {
        Entry entry = entry(type, targetId);
        entry.top = top;
        entry.touched = ++sequence;
        changed();
    }

    synchronized void clearUnread(Conversation.ConversationType type, String targetId) {
        Entry entry = conversations.get(key(type, targetId));
        if (entry != null && entry.unread != 0) {
            entry.unread = 0;
            changed();
        }
    }

    /**
     * Forgets the signed-in user's conversations (the names known for others stay).
     */
    synchronized void signOut() {
        conversations.clear();
        changed();
    }

    /**
     * A message arrives from the service: while a user is connected its conversation (made when
     * new) moves to the top with one more unread message, and the app's receive listener hears
     * of it on the main thread. Without a connection nothing arrives.
     *
     * @return whether the message arrived
     */
    public boolean receive(final Message message) {
        if (RongIM.getCurrentToken() == null) {
            return false;
        }
        synchronized (this) {
            Entry entry = entry(message.getConversationType(), message.getTargetId());
            entry.messages.add(message);
            entry.unread++;
            entry.touched = ++sequence;
        }
        changed();
        main.post(new Runnable() {
            @Override
            public void run() {
                RongIMClient.OnReceiveMessageListener listener = RongIM.getReceiveMessageListener();
                if (listener != null) {
                    listener.onReceived(message, 0);
                }
            }
        });
        return true;
    }

    /**
     * The connected user signs in on another device: the service ends this connection and the
     * app's connection listener hears KICKED_OFFLINE_BY_OTHER_CLIENT on the main thread.
     */
    public void signedInElsewhere() {
        if (RongIM.getCurrentToken() == null) {
            return;
        }
        RongIM.dropConnection();
        main.post(new Runnable() {
            @Override
            public void run() {
                RongIMClient.ConnectionStatusListener listener = RongIM.getConnectionStatusListener();
                if (listener != null) {
                    listener.onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
                }
            }
        });
    }

    private Entry entry(Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        Entry entry = conversations.get(key);
        if (entry == null) {
            entry = new Entry(type, targetId);
            conversations.put(key, entry);
        }
        return entry;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    private void changed() {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (Runnable observer : observers) {
                    observer.run();
                }
            }
        });
    }
}
