/*
 * Lists notification messages in a pull-to-refresh list, ten per page. getNotificationNews posts
 * the current user's id with the page number. Its response, handled under request code 0, replaces
 * the list on page 1 and appends on later pages, then tells the shared adapter to redraw. Pulling
 * down resets page to 1, and pulling up advances it before asking again. Opening the screen also
 * clears unread status for the fixed system conversation.
 */
package com.torrivia.alliance.activity.news;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.news.adpter.NotificationNewsAdapter;
import com.torrivia.alliance.bean.NotificationNewsBean;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationListActivity extends BaseActivity {
    @BindView(R.id.notification_news_lv)
    ListView notification_news_lv;
    @BindView(R.id.notification_news_sv)
    SpringView notification_news_sv;
    /**
     * Backing list shared with the adapter, so it is changed in place rather than replaced.
     */
    List<NotificationNewsBean> newsBeans;
    NotificationNewsAdapter adapter;

    @Override
    public void initView() {
        super.initView();
        showTitleText("通知消息");
        newsBeans = new ArrayList<>();
        notification_news_sv.setFooter(new DefaultFooter(this));
        notification_news_sv.setHeader(new DefaultHeader(this));
        notification_news_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over from the first page, which the response handler takes as the
                // signal to clear old items.
                page = 1;
                getNotificationNews();
                notification_news_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // Load more asks for the next page, for example page 2 after the first load, and
                // the response appends to what is shown.
                page++;
                getNotificationNews();
                notification_news_sv.onFinishFreshAndLoad();
            }
        });
        adapter = new NotificationNewsAdapter(this, newsBeans);
        notification_news_lv.setAdapter(adapter);
        getNotificationNews();
        // Marks the system conversation with this id as read. Both callbacks are empty, so success
        // or failure has no visible effect.
        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, "000001", new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Page counter read by getNotificationNews. It starts at 1 and is changed only by the refresh
     * and load-more callbacks.
     */
    int page = 1;

    @Override
    public int getActivityId() {
        return R.layout.activity_notification_list;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    public void getNotificationNews() {
        StringRequest stringRequest = (StringRequest) NoHttp.createStringRequest("https://api.alliance.example/v1/plugin/rong/findMessage", RequestMethod.POST);
        JSONObject reqParms = getReqParms();
        try {
            reqParms.put("userId", "" + SharePreferenceUtils.getInstance().getUser().getUserId());
            reqParms.put("currentPage", "" + page);
            // Page size is fixed at 10; for example, page 3 is sent as currentPage 3 with pageSize
            // 10.
            reqParms.put("pageSize", "" + 10);
            dealWithData(0, stringRequest, reqParms);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void dealWithData(@NotNull JSONArray rspJSONArray, int requesetCode) {
        switch (requesetCode) {
            case 0:
                // Page 1 means a fresh load, so earlier items are dropped before the new ones are
                // added.
                if (page == 1){
                    newsBeans.clear();
                }
                List<NotificationNewsBean> newsBeanList = JsonTraslation.JsonToBean(NotificationNewsBean.class, rspJSONArray.toString());
                newsBeans.addAll(newsBeanList);
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
