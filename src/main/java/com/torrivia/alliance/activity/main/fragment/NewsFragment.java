/*
 * Message list screen built on RongIM's ConversationListFragment, with MyConversationListAdapter
 * supplying the rows. After the superclass sets up its view, onViewCreated registers display info
 * for the system sender and for the logged-in user. It then shows the header with the contacts and
 * search entries, pins the system conversation and routes list taps through onItemClick.
 * Activities started through this fragment's startActivity or startActivityForResult slide in from
 * the right.
 */
package com.torrivia.alliance.activity.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.activity.login.identity.IdentityAuthenticationActivity;
import com.torrivia.alliance.activity.news.ContactsActivity;
import com.torrivia.alliance.activity.news.NotificationListActivity;
import com.torrivia.alliance.activity.news.SearchRecommandActivity;
import com.torrivia.alliance.activity.news.adpter.MyConversationListAdapter;
import com.torrivia.alliance.bean.UserInfoBean;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.Tools;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/*
 * 消息列表
 */
public class NewsFragment extends ConversationListFragment {

    ListView rc_list;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserInfoBean userInfo = SharePreferenceUtils.getInstance().getUser();

        // "000001" is also the SYSTEM conversation id pinned in setSystemNewTop, so that pinned
        // row shows the name 系统消息 with an empty avatar URI.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo("000001", "系统消息", Uri.parse("")));
        if (userInfo != null) {
            // When Tools.isNull rejects the head portrait, an empty string is parsed instead of
            // the stored value.
            RongIM.getInstance().setCurrentUserInfo(new UserInfo(userInfo.getUserId(), userInfo.getNickName(), Uri.parse(Tools.isNull(userInfo.getHeadPortrait()) ? "" : userInfo.getHeadPortrait())));
        }
        initView(view);
        setSystemNewTop();
        setListener();
    }

    public void initView(View view) {
        final LinearLayout ll_constant_list = (LinearLayout) findViewById(view, R.id.ll_constant_list);
        final LinearLayout ll_constant_search = (LinearLayout) findViewById(view, R.id.ll_constant_search);
        final RelativeLayout rl_header = (RelativeLayout) findViewById(view, R.id.rl_header);
        // Kept in a field because setListener, which runs after initView, attaches the item click
        // handler to it.
        rc_list = (ListView) findViewById(view, R.id.rc_list);
        rl_header.setVisibility(View.VISIBLE);
        ll_constant_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both header entries share one rule: no stored user opens LoginActivity, user
                // type "2" opens IdentityAuthenticationActivity, and any other type opens the
                // entry's own screen.
                if (SharePreferenceUtils.getInstance().getUser() != null) {

                    if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {

                        Intent intent = new Intent(getActivity(), ContactsActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                        startActivity(intent);

                    }


                } else {

                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }


            }
        });

        ll_constant_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SharePreferenceUtils.getInstance().getUser() != null) {

                    if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {

                        Intent intent = new Intent(getActivity(), SearchRecommandActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                        startActivity(intent);

                    }

                } else {

                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void setSystemNewTop() {
        // Pins the SYSTEM conversation with id "000001" to the top. Both callbacks are empty, so
        // success and failure are ignored.
        RongIM.getInstance().setConversationToTop(Conversation.ConversationType.SYSTEM, "000001", true, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }


    private void setListener() {
        // Passing this compiles because the superclass is an AdapterView.OnItemClickListener, and
        // the onItemClick override below receives the taps.
        rc_list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> Adapter, View v, int position, long id) {
        Intent intent;
        UIConversation uiConversation = (UIConversation) Adapter.getAdapter().getItem(position);
        Conversation.ConversationType mConversationType = uiConversation.getConversationType();
        // When getGatherState returns true for the type, a SYSTEM row opens
        // NotificationListActivity and any other type opens RongIM's sub-conversation list for
        // that type.
        if (getGatherState(mConversationType)) {


            if (mConversationType == Conversation.ConversationType.SYSTEM) {
                intent = new Intent(getActivity(), NotificationListActivity.class);
                startActivity(intent);
            } else {
                RongIM.getInstance().startSubConversationList(getActivity(), mConversationType);
            }
        } else if (RongContext.getInstance().getConversationListBehaviorListener() == null
                || !RongContext.getInstance().getConversationListBehaviorListener().onConversationClick(getActivity(), v, uiConversation)) {
            // Reached for rows not handled by the gathered branch when no behaviour listener is
            // registered or when it returns false. The row's unread count is zeroed before the
            // conversation opens with its target id and title.
            uiConversation.setUnReadMessageCount(0);
            RongIM.getInstance().startConversation(getActivity(), mConversationType, uiConversation.getConversationTargetId(), uiConversation.getUIConversationTitle());

        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Runs after super.startActivity so the slide transition covers every activity started
        // through this method, including those from the header entries.
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_alpha_out);
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_alpha_out);
    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {

        // The superclass takes its list adapter from this method, so MyConversationListAdapter
        // renders the conversation rows.
        MyConversationListAdapter mAdapter = new MyConversationListAdapter(context);
        return mAdapter;
    }
}
