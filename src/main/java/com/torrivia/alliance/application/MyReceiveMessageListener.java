/*
 * Listens for incoming Rong IM messages and, for private and group conversations, asks the app's
 * server for a profile so the IM cache can show a name and avatar. onReceived checks the
 * conversation type, builds a POST request whose JSON body carries either the sender's user id or
 * the group's target id, and passes it to the shared NoHttp queue through request. When the reply
 * arrives, an anonymous listener parses the JSON and, if its code field is "1", refreshes the
 * RongIM user or group cache from the data object. Other conversation types start no request.
 */
package com.torrivia.alliance.application;

import android.net.Uri;

import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.MySimpleResponseListener;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

    /**
     * One queue per listener instance; every lookup started here goes through it, so onReceived
     * returns before any reply arrives.
     */
    RequestQueue queue = NoHttp.newRequestQueue();

    /**
     * Called for each received message; the int argument is not read. The cache refresh happens
     * later in the response callback, not before this method returns.
     */
    @Override
    public boolean onReceived(Message message, int i) {
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
            //single聊天
            StringRequest mySimpleRequest = null;
            try {
                mySimpleRequest = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/plugin/rong/user", RequestMethod.POST);
                JSONObject jsonObject = new JSONObject();
                // A private conversation is looked up by its sender, so the body is {"sysUserId":
                // <sender id>}; appending "" turns the id into a String.
                jsonObject.put("sysUserId", message.getSenderUserId() + "");
                mySimpleRequest.setDefineRequestBodyForJson(jsonObject);

                // The what value 0 is passed through to the callbacks, none of which read it.
                request(0, mySimpleRequest, new MySimpleResponseListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        Headers header = response.getHeaders();
                        // Only an HTTP 200 reply is parsed; any other status leaves the cache as
                        // it was.
                        if (header.getResponseCode() == 200) {
                            try {
                                LogUtil.e(response.get());
                                JSONObject result = new JSONObject(response.get());
                                String code = result.optString("code");

                                // Success is signalled by code "1" as a string, so a reply with no
                                // code field, or any other code, refreshes nothing.
                                if ("1".equals(code)) {
                                    // The data object's id, nickname and portraitUrl become the
                                    // UserInfo that RongIM caches for this sender.
                                    JSONObject object = result.optJSONObject("data");
                                    //给当前用户赋值
                                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(object.optString("id"), object.optString("nickname"), Uri.parse(object.optString("portraitUrl"))));
                                }

                            } catch (JSONException e) {
                                LogUtil.e("user info parse failed: " + e.toString());
                            }
                        }
                    }

                    @Override
                    public void onFinish(int what) {
                    }

                    // A failed request changes nothing, and the cache keeps what it held before.
                    @Override
                    public void onFailed(int what, @Nullable Response<String> response) {
                    }
                });
            } catch (JSONException e) {
            }
        } else if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            //group    聊天
            StringRequest mySimpleRequest = null;

            try {
                mySimpleRequest = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/plugin/rong/group", RequestMethod.POST);
                JSONObject jsonObject = new JSONObject();
                // A group is looked up by the conversation's target id rather than by the sender,
                // so every message in the same group asks for the same group profile.
                jsonObject.put("groupId", message.getTargetId() + "");
                mySimpleRequest.setDefineRequestBodyForJson(jsonObject);

                request(0, mySimpleRequest, new MySimpleResponseListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        Headers header = response.getHeaders();
                        if (header.getResponseCode() == 200) {
                            try {
                                LogUtil.e(response.get());
                                JSONObject result = new JSONObject(response.get());
                                String code = result.optString("code");
                                JSONObject object = result.optJSONObject("data");

                                // With code "1", the id, name and portraitUrl from data become the
                                // Group that RongIM caches.
                                if ("1".equals(code)) {
                                    String groupId = object.optString("id");
                                    RongIM.getInstance().refreshGroupInfoCache(new Group(groupId, object.optString("name"), Uri.parse(object.optString("portraitUrl"))));
                                }

                            } catch (JSONException e) {
                                LogUtil.e("group info parse failed: " + e.toString());
                            }
                        }
                    }

                    @Override
                    public void onFinish(int what) {
                    }

                    @Override
                    public void onFailed(int what, @Nullable Response<String> response) {
                    }
                });
            } catch (JSONException e) {
            }
        }
        // false is returned for every message, whatever its type or the outcome of the request.
        return false;
    }

    /**
     * Queues the request under its what tag; the listener's callbacks run once the queue has
     * finished it.
     */
    private void request(int what, Request<String> request, MySimpleResponseListener<String> listener) {
        queue.add(what, request, listener);
    }
}
