/*
 * Plain stand-in for RongCloud's IMKit (io.rong.imkit), a messaging service that can't be had
 * here: only the members the app calls, written from those calls. It keeps the connected user,
 * the conversations and the names and portraits the app hands it in memory (ConversationStore),
 * and reports on the main thread. Messages arrive only through ConversationStore.receive, the
 * stand-in's side of the service.
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.util.Locale;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final String TAG = "RongIM";
    /** Scheme of the addresses that open the conversation screens (rong://<package>/...). */
    private static final String SCHEME = "rong";

    private static final RongIM instance = new RongIM();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static String currentToken;
    private static ConversationBehaviorListener conversationBehaviorListener;
    private static RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private static RongIMClient.ConnectionStatusListener connectionStatusListener;

    /**
     * May take over taps in a conversation screen; each method returns true when it handled the
     * tap.
     */
    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType,
                UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType,
                UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    /**
     * May take over taps on the conversation list; returns true when it handled the tap.
     */
    public interface ConversationListBehaviorListener {
        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    public static RongIM getInstance() {
        return instance;
    }

    /**
     * An empty token is refused; any other connects, and the token stands for the user.
     */
    public static RongIM connect(final String token, final RongIMClient.ConnectCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.isEmpty()) {
                    callback.onTokenIncorrect();
                } else {
                    currentToken = token;
                    callback.onSuccess(token);
                }
            }
        });
        return instance;
    }

    public static String getCurrentToken() {
        return currentToken;
    }

    /**
     * Keeps the listener for conversation screens.
     */
    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    static ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    /**
     * Keeps the listener for arriving messages (see ConversationStore.receive).
     */
    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    static RongIMClient.OnReceiveMessageListener getReceiveMessageListener() {
        return receiveMessageListener;
    }

    /**
     * Keeps the listener for changes of the connection (see ConversationStore.signedInElsewhere).
     */
    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    static RongIMClient.ConnectionStatusListener getConnectionStatusListener() {
        return connectionStatusListener;
    }

    /**
     * Ends the connection without a logout (the conversations stay).
     */
    static void dropConnection() {
        currentToken = null;
    }

    /**
     * Disconnects and forgets the user's conversations.
     */
    public void logout() {
        currentToken = null;
        ConversationStore.get().signOut();
    }

    /**
     * Name and portrait to show for a user (or a system sender) from now on.
     */
    public void refreshUserInfoCache(UserInfo userInfo) {
        ConversationStore.get().putUser(userInfo);
    }

    public void refreshGroupInfoCache(Group group) {
        ConversationStore.get().putGroup(group);
    }

    /**
     * Name and portrait of the signed-in user.
     */
    public void setCurrentUserInfo(UserInfo userInfo) {
        ConversationStore.get().putUser(userInfo);
    }

    /**
     * Pins a conversation to the top of the list or unpins it; a conversation not there yet is
     * made.
     */
    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean top,
            RongIMClient.ResultCallback<Boolean> callback) {
        ConversationStore.get().setTop(type, targetId, top);
        succeed(callback);
    }

    /**
     * Marks every message of the conversation read.
     */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
            RongIMClient.ResultCallback<Boolean> callback) {
        ConversationStore.get().clearUnread(type, targetId);
        succeed(callback);
    }

    private static void succeed(final RongIMClient.ResultCallback<Boolean> callback) {
        if (callback == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(Boolean.TRUE);
            }
        });
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startGroupChat(Context context, String groupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, groupId, title);
    }

    /**
     * Opens the conversation screen with rong://<package>/conversation/<kind>?targetId=..&title=..
     * (an ACTION_VIEW the app's manifest routes to its conversation activity), and marks the
     * conversation read.
     */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId,
            String title) {
        ConversationStore.get().clearUnread(type, targetId);
        Uri address = new Uri.Builder().scheme(SCHEME).authority(context.getPackageName())
                .appendPath("conversation").appendPath(kind(type))
                .appendQueryParameter("targetId", targetId == null ? "" : targetId)
                .appendQueryParameter("title", title == null ? "" : title)
                .build();
        open(context, address);
    }

    /**
     * Opens the list of all conversations of one kind, with rong://<package>/subconversationlist
     * ?type=<kind>.
     */
    public void startSubConversationList(Context context, Conversation.ConversationType type) {
        Uri address = new Uri.Builder().scheme(SCHEME).authority(context.getPackageName())
                .appendPath("subconversationlist")
                .appendQueryParameter("type", kind(type))
                .build();
        open(context, address);
    }

    private static String kind(Conversation.ConversationType type) {
        return type.name().toLowerCase(Locale.US);
    }

    private static void open(Context context, Uri address) {
        Intent intent = new Intent(Intent.ACTION_VIEW, address);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Log.w(TAG, "no activity of the app opens " + address);
            return;
        }
        context.startActivity(intent);
    }
}
