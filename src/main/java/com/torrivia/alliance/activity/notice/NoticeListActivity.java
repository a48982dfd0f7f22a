/*
 * Lists the notices of one category, identified by the "eventId" extra and sent as organizerId,
 * and lets the user open or delete each notice. mHandler, passed to the adapter, acts on messages
 * whose what picks delete (0) or open (1) and whose arg1 is the row index saved in selectPosition.
 * Opening marks the row read locally and starts NoticeDetailActivity; deleting sends a request
 * whose success removes the saved row. All replies arrive in one @InjectHttp callback, keyed 0 for
 * a page load and 1 for a delete. The empty-state text is shown whenever the list ends up with no
 * rows.
 */
package com.torrivia.alliance.activity.notice;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectPullRefresh;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.PullToRefreshManager;
import com.android.pc.util.Handler_Json;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import me.maxwin.view.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：  通知列表
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_notice_list)
public class NoticeListActivity extends BaseActivity {

    @InjectView(down = true, pull = true)
    XListView lv_notice;
    @InjectView
    TextView tv_empty;

    /**
     * Passed to the adapter; every change made here is followed by notifyDataSetChanged.
     */
    ArrayList<NoticeDetail> data = new ArrayList<>();
    /**
     * -1 until the first handler message arrives.
     */
    private int selectPosition = -1;
    /**
     * Advanced before a next-page request and rolled back on any failure, e.g. a failed page 2
     * load returns it to 1, so the next attempt asks for page 2 again.
     */
    private int curPage = 1;
    String organizerId;

    /**
     * Created without a Looper argument while the activity is constructed, so messages are handled
     * on the main thread, where touching views is allowed.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // A delete reply removes whatever row selectPosition holds when it arrives, so a later
            // message received before that reply changes which row is removed.
            selectPosition = msg.arg1;
            switch (msg.what) {
                case 0:
                    removeNotice(data.get(selectPosition).getId());
                    DialogUtils.getInstance().show(NoticeListActivity.this);
                    break;
                case 1:
                    Intent intent = new Intent(NoticeListActivity.this, NoticeDetailActivity.class);
                    intent.putExtra("noticeId", data.get(selectPosition).getId());
                    startActivity(intent);
                    // The read mark "1" is set locally at once, without a server call, so the row
                    // redraws as read when the user returns.
                    data.get(selectPosition).setIsread("1");
                    adapter.notifyDataSetChanged();
                    break;

            }
        }
    };
    NoticeListAdapter adapter;

    @InjectInit
    private void init() {
        String title = getIntent().getStringExtra("title");
        showTopTitle(title);
        organizerId = getIntent().getStringExtra("eventId");
        adapter = new NoticeListAdapter(this, data, mHandler);
        // Both pull gestures are turned off on this list, so the first page from init is what is
        // shown unless call is triggered another way.
        lv_notice.setPullLoadEnable(false);
        lv_notice.setPullRefreshEnable(false);
        lv_notice.setAdapter(adapter);
        // The request is started before the dialog is shown; the callback dismisses it in every
        // outcome.
        loadNoticeList();
        DialogUtils.getInstance().show(this);
    }

    @InjectPullRefresh
    private void call(int key) {
        // Key 1 moves to the next page before loading; key 2 restarts from page 1, and the reply
        // then clears the list.
        switch (key) {
            case 1:
                curPage++;
                loadNoticeList();
                break;
            case 2:
                curPage = 1;
                loadNoticeList();
                break;
            default:
                break;
        }
    }

    private void loadNoticeList() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("userId", App.app.getUser_2().getUserId());
        params.put("curPage", String.valueOf(curPage));
        // Fixed page size of 10.
        params.put("pageSize", String.valueOf(10));
        params.put("organizerId", organizerId);
        InternetConfig config = new InternetConfig();
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/anno/page", params, config, this);
    }

    private void removeNotice(String id) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("id", id);
        InternetConfig config = new InternetConfig();
        config.setKey(1);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/anno/delete", params, config, this);
    }

    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        PullToRefreshManager.getInstance().onHeaderRefreshComplete();
        PullToRefreshManager.getInstance().onFooterRefreshComplete();
        LogUtil.e(entry.toString());
        if (entry.getStatus() == 0) {
            String jsonString = entry.getContentAsString();
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String status = jsonObj.optString("code");
                String msg = jsonObj.optString("message");
                if ("0000".equals(status)) {
                    switch (entry.getKey()) {
                        case 0:
                            Class c = NoticeDetail.class;
                            JSONArray jsonArray = jsonObj.optJSONArray("data");
                            // A missing "data" array becomes an empty list, so the page still
                            // updates the empty-state text.
                            ArrayList<NoticeDetail> mList = jsonArray == null ? new ArrayList<NoticeDetail>() : (ArrayList<NoticeDetail>) Handler_Json.JsonToBean(c, jsonArray.toString());
                            // Page 1 replaces the rows and later pages append.
                            if (curPage == 1) {
                                data.clear();
                            }
                            data.addAll(mList);
                            adapter.notifyDataSetChanged();
                            if (data.size() > 0) {
                                tv_empty.setVisibility(View.GONE);
                            } else {
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 1:
                            ToastUtil.showToast("删除成功");
                            // Removes the row saved from the last handler message.
                            data.remove(selectPosition);
                            adapter.notifyDataSetChanged();
                            if (data.size() > 0) {
                                tv_empty.setVisibility(View.GONE);
                            } else {
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // Only page loads roll curPage back, and never below 1; a failed delete only
                    // toasts.
                    if (entry.getKey() == 0 && curPage > 1) curPage--;
                    ToastUtil.showToast(msg);
                }
            } catch (JSONException e) {
                // A parse failure rolls back the page but shows no toast.
                if (entry.getKey() == 0 && curPage > 1) curPage--;
                e.printStackTrace();
            }

        } else {
            // A non-zero status rolls back a page load the same way, then shows the generic error
            // toast.
            if (entry.getKey() == 0 && curPage > 1) curPage--;
            ToastUtil.showToast(R.string.request_err);
        }
    }
}
