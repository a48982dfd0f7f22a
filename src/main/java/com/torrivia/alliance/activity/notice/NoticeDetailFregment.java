/*
 * Pages through notices in a pull-to-refresh list inside a NoticeDetailActivity and can mark a
 * single notice as read. onCreateView injects the views, builds the adapter and requests page
 * curPage with the current type and organizerId. setType and setOrganizerId must therefore be
 * called before the view is created to affect that first load. Replies are dispatched by key. Key
 * 0 is a page load that replaces or appends rows and advances curPage. Key 1 is a read request
 * whose row, saved in position, is removed when the server returns "1". Pull gestures continue or
 * restart paging through call.
 */
package com.torrivia.alliance.activity.notice;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.pc.ioc.inject.InjectHttpErr;
import com.android.pc.ioc.inject.InjectHttpOk;
import com.android.pc.ioc.inject.InjectPullRefresh;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.PullToRefreshManager;
import com.android.pc.util.Handler_Inject;
import com.google.gson.Gson;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.bean.StandardBean;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.LinkedHashMap;

/**
 * 功能描述：  通知详情fragment
 */
public class NoticeDetailFregment extends Fragment {
    /**
     * Sent as the "type" parameter of each page request.
     */
    public static final int TYPE_UNREAD = 0;
    public static final int TYPE_READ = 1;

    NoticeDetailAdapter adapter;
    @InjectView(down = true, pull = true)
    ListView listView;
    NoticeDetailActivity activity;
    /**
     * Next page to request; it advances only after a successful page load, so a failed load asks
     * for the same page again.
     */
    int curPage = 1;
    private final int pageSize = 10;
    private int type = TYPE_UNREAD;
    /**
     * Row index of the pending read request; a second call to readNoticeDetai before the reply
     * overwrites it.
     */
    private int position;
    private String organizerId = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a NoticeDetailActivity, since both this cast and the adapter's
        // constructor depend on it.
        this.activity = (NoticeDetailActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notice_detail, null);
        // Injection must come before setListView, because listView is only assigned by it.
        Handler_Inject.injectFragment(this, v);
        setListView();
        loadNoticeDetai();
        return v;
    }


    private void setListView() {
        adapter = new NoticeDetailAdapter(activity, this);
        adapter.setType(type);
        listView.setAdapter(adapter);
    }

    private void loadNoticeDetai() {
        DialogUtils.getInstance().show(activity);
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("userId", App.app.getUser_2().getUserId());
        params.put("curPage", String.valueOf(curPage));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("type", String.valueOf(type));
        params.put("organizerId", organizerId);
        InternetConfig config = new InternetConfig();
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/anno/page", params, config, this);
    }

    /**
     * position indexes the adapter's current data and is kept so the reply handler can remove that
     * same row.
     */
    public void readNoticeDetai(int position) {
        this.position = position;
        DialogUtils.getInstance().show(activity);
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("id", adapter.getItem(position).getId());
        InternetConfig config = new InternetConfig();
        config.setKey(1);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/anno/read", params, config, this);
    }

    @InjectHttpOk
    private void httpResultOk(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        if (entry != null) {
            String jsonString = entry.getContentAsString();
            LogUtil.d(jsonString);
            Gson gson = new Gson();
            switch (entry.getKey()) {
                case 0:
                    // Both indicators are cleared, since either a pull-down or a pull-up may have
                    // started this load.
                    PullToRefreshManager.getInstance().onHeaderRefreshComplete();
                    PullToRefreshManager.getInstance().onFooterRefreshComplete();
                    NoticeDetailBean detailBean = gson.fromJson(jsonString, NoticeDetailBean.class);
                    if (detailBean != null && "0000".equals(detailBean.getCode())) {
                        // Page 1 replaces the list and later pages append, e.g. after page 1
                        // curPage becomes 2, and the next pull-up appends page 2 and moves it to
                        // 3.
                        if (curPage == 1) {
                            adapter.setData(detailBean.getData());
                        } else if (detailBean.getData() != null) {
                            if (adapter.getData() != null) {
                                adapter.getData().addAll(detailBean.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.setData(detailBean.getData());
                            }
                        }
                        curPage++;
                    }
                    break;
                case 1:
                    StandardBean standardBean = gson.fromJson(jsonString, StandardBean.class);
                    if (standardBean != null) {
                        if ("0000".equals(standardBean.getCode())) {
                            // Data "1" confirms the notice was marked read, so its row leaves this
                            // list; the server message is toasted in every "0000" case.
                            if ("1".equals(standardBean.getData())) {
                                adapter.getData().remove(position);
                                adapter.notifyDataSetChanged();
                            }
                            ToastUtil.showToast(standardBean.getMessage());
                        } else {
                            ToastUtil.showToast(standardBean.getMessage());
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @InjectHttpErr
    private void httpResultError(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        ToastUtil.showToast(R.string.request_err);
        // Only page loads stop the refresh indicators; a failed read request leaves the list and
        // position as they were.
        if (entry.getKey() == 0) {
            PullToRefreshManager.getInstance().onHeaderRefreshComplete();
            PullToRefreshManager.getInstance().onFooterRefreshComplete();
        }

    }

    @InjectPullRefresh
    private void call(int key) {
        switch (key) {
            case 1:
                loadNoticeDetai();
                break;
            case 2:
                curPage = 1;
                loadNoticeDetai();
                break;
            default:
                break;
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrganizerId() {
        return organizerId;
    }

    public void setOrganizerId(String organizerId) {
        this.organizerId = organizerId;
    }

    /**
     * Appends at the end; adapter data must already be non-null, that is, a page must have loaded.
     */
    public void addReadNotice(NoticeDetail noticeDetail) {
        adapter.getData().add(noticeDetail);
        adapter.notifyDataSetChanged();
    }
}
