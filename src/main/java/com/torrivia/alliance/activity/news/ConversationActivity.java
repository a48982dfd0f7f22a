/*
 * Opens a chat screen from a conversation URI, then fetches display data to fill the chat SDK's
 * caches. The URI's last path segment picks the conversation type, and its query supplies title
 * and targetId. A group triggers a group lookup (code 0) whose response starts a member lookup
 * (code 1); private, public service and discussion chats trigger one user lookup (code 2). A
 * portrait-click listener, registered while the screen is in front, sends a user-type lookup (code
 * 3) whose response opens one of two profile screens.
 */
package com.torrivia.alliance.activity.news;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.tutor.TutorDetailActivity;
import com.torrivia.alliance.activity.user.NewUserInfoActivity;
import com.torrivia.alliance.utils.LogUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationActivity extends BaseActivity {

    private Conversation.ConversationType mConversationType;
    String targetId = "";
    String title = "";
    String userId = "";
    /**
     * Kept as a field so onResume can register the same listener again after onPause cleared it.
     */
    private RongIM.ConversationBehaviorListener behaviorListener;

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        // Without a data URI nothing below runs, so the screen shows only the base layout and no
        // listener is set.
        if (intent == null || intent.getData() == null) {
            return;
        }
        // Uppercasing with Locale.US keeps the letters matching enum constant names on any device
        // locale; for example, a path ending in group becomes GROUP. A segment that names no
        // constant makes valueOf throw IllegalArgumentException.
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
        // If reading or showing the title throws, the exception is swallowed and title keeps its
        // empty default.
        try {
            showTitleText(intent.getData().getQueryParameter("title"));
            title = intent.getData().getQueryParameter("title");
        } catch (Exception e) {

        }

        targetId = intent.getData().getQueryParameter("targetId");
        if (mConversationType.equals(Conversation.ConversationType.GROUP)) {
            getGroup();
        } else if (mConversationType.equals(Conversation.ConversationType.PRIVATE) | mConversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE) | mConversationType.equals(Conversation.ConversationType.DISCUSSION)) {
            getUser_2();

        }
        behaviorListener = new RongIM.ConversationBehaviorListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                // Stores the clicked user's id so the code 3 response handler knows whom to open.
                userId = userInfo.getUserId();
                getUserTpye(userId);
                // Returning false here and below leaves each event to the SDK's default handling.
                return false;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;

            }
        };
        // The SDK holds one global listener, so registering here points portrait clicks at this
        // activity.
        RongIM.setConversationBehaviorListener(behaviorListener);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (behaviorListener != null) {
            RongIM.setConversationBehaviorListener(behaviorListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing on pause stops portrait clicks from reaching this activity while another screen
        // is in front; onResume restores the listener.
        RongIM.setConversationBehaviorListener(null);
    }

    @Override
    public int getActivityId() {
        return R.layout.conversation;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    private void getGroup() {
        try {
            StringRequest stringRequest = (StringRequest) NoHttp.createStringRequest("https://api.alliance.example/v1/plugin/rong/group", RequestMethod.POST);
            JSONObject reqParms = getReqParms();
            // Request code 0 comes back in dealWithData, where it is handled as group info.
            reqParms.put("groupId", "" + targetId);
            dealWithData(0, stringRequest, reqParms);
        } catch (JSONException e) {
        }
    }

    /**
     * Called only from the code 0 response, so the member list is fetched after the group itself.
     */
    private void getGroupUser() {
        try {
            StringRequest stringRequest = (StringRequest) NoHttp.createStringRequest("https://api.alliance.example/v1/plugin/rong/groupmember", RequestMethod.POST);
            JSONObject reqParms = getReqParms();
            reqParms.put("groupId", "" + targetId);
            dealWithData(1, stringRequest, reqParms);
        } catch (JSONException e) {
        }
    }

    private void getUser_2() {
        try {
            StringRequest stringRequest = (StringRequest) NoHttp.createStringRequest("https://api.alliance.example/v1/plugin/rong/user", RequestMethod.POST);
            JSONObject reqParms = getReqParms();
            reqParms.put("sysUserId", "" + targetId);
            dealWithData(2, stringRequest, reqParms);
        } catch (JSONException e) {
        }
    }

    public void getUserTpye(String userId) {
        try {
            StringRequest stringRequest = (StringRequest) NoHttp.createStringRequest("https://api.alliance.example/v1/user/type/get", RequestMethod.POST);
            JSONObject reqParms = getReqParms();
            reqParms.put("selectUserId", "" + userId);
            dealWithData(3, stringRequest, reqParms);
        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject rspJSON, int requesetCode) {
        try {
            LogUtil.e(rspJSON.toString());
            switch (requesetCode) {
                case 0:
                    // Group response: the server's group name replaces the URI title, and the
                    // group is cached by id so the chat can show its name and avatar.
                    showTitleText(rspJSON.optString("name"));
                    RongIM.getInstance().refreshGroupInfoCache(new Group(rspJSON.optString("id"), rspJSON.optString("name"), Uri.parse(rspJSON.optString("portraitUrl"))));
                    getGroupUser();
                    break;
                case 1:
                    // Member response: each entry under User is cached as a user with id, nickname
                    // and portrait.
                    JSONArray userArray = rspJSON.optJSONArray("User");
                    for (int i = 0; i < userArray.length(); i++) {
                        JSONObject object = userArray.getJSONObject(i);
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(object.optString("id"), object.optString("nickname"), Uri.parse(object.optString("portraitUrl"))));
                    }
                    break;
                case 2:
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(rspJSON.optString("id"), rspJSON.optString("nickname"), Uri.parse(rspJSON.optString("portraitUrl"))));
                    // The nickname replaces the title unless the URI title equals this fixed
                    // label, in which case the URI title is kept.
                    if (!"管理员".equals(title)) {
                        showTitleText(rspJSON.optString("nickname"));
                    }

                    break;
                case 3://0 普通用户 1 志愿辅导员
                    // Only userType 0 opens the plain user profile. Any other value, including a
                    // missing field read as an empty string, opens the tutor screen with the id
                    // under tutor_id.
                    if ("0".equals(rspJSON.optString("userType"))) {
                        Intent intent = new Intent(getActivity(), NewUserInfoActivity.class);
                        intent.putExtra("userId", userId);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), TutorDetailActivity.class);
                        intent.putExtra("tutor_id", userId);
                        startActivity(intent);
                    }
                    break;

            }
        } catch (JSONException e) {
        }
    }

    /**
     * Ignores requesetCode and caches the user object found inside each element. An element
     * lacking it throws, the catch ends the loop, and users cached before that point remain.
     */
    @Override
    public void dealWithData(@NotNull JSONArray rspJSONArray, int requesetCode) {
        try {
            for (int i = 0; i < rspJSONArray.length(); i++) {
                JSONObject object = rspJSONArray.getJSONObject(i);
                JSONObject user = object.getJSONObject("user");
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(user.optString("id"), user.optString("nickname"), Uri.parse(user.optString("portraitUrl"))));
            }
        } catch (JSONException e) {
        }
    }
}
