/*
 * Shows a paged list of the current user's practice records, requesting ten per call. init
 * attaches the adapter to the shared beans list and requests page 1. Pull gestures and returning
 * from a child screen adjust page and call getRecord, and every response lands in httpResult.
 * httpResult replaces the list when page is 1 and appends otherwise, then toggles the empty-state
 * text. On any failure it steps page back so that the same page is requested again.
 */
package com.torrivia.alliance.activity.practice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectListener;
import com.android.pc.ioc.inject.InjectMethod;
import com.android.pc.ioc.inject.InjectPullRefresh;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.PullToRefreshManager;
import com.android.pc.ioc.view.listener.OnClick;
import com.android.pc.util.Handler_Json;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实习记录
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_record)
public class RecordActivity extends BaseActivity {
    @InjectView(down = true, pull = true)
    ListView record_listview;
    @InjectView
    TextView tv_empty;

    RecordAdapter adapter;
    /**
     * Shared with the adapter, which renders this same list object, so it must be changed in place
     * and followed by notifyDataSetChanged.
     */
    List<RecordBean> beans = new ArrayList<>();
    /**
     * A 1-based page number sent as curPage; call moves it before each request and httpResult
     * rolls it back when that request fails.
     */
    private int page = 1;

    @InjectInit
    private void init() {
        showTopTitle("实习记录");
        showRightImg(R.drawable.white_insert_icon);
        adapter = new RecordAdapter(RecordActivity.this, beans);
        record_listview.setAdapter(adapter);
        record_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RecordActivity.this, RecordDetailsActivity.class);
                // The record's arId travels under the extra key eventId, which
                // RecordDetailsActivity reads and sends back to the server as arId.
                intent.putExtra("eventId", beans.get(position).getArId());
                intent.putExtra("activityName", beans.get(position).getActivityName());
                // Request code 0 is also used for the insert screen, so onActivityResult reloads
                // from page 1 whenever either screen returns RESULT_OK.
                startActivityForResult(intent, 0);
            }
        });
        getRecord();
        DialogUtils.getInstance().show(this);
    }

    @InjectMethod({@InjectListener(listeners = OnClick.class, ids = R.id.iv_right)})
    private void rightClick(View v) {
        startActivityForResult(new Intent(this, RecordInsertActivity.class), 0);
    }

    @InjectPullRefresh
    private void call(int what) {
        // 1: load next page, 2: reload from the first page
        switch (what) {
            case 1:
                // The increment happens before the request; if it fails, httpResult decrements
                // again. For example, a failed page 3 leaves page at 2, so the next pull asks for
                // 3 again.
                page++;
                getRecord();
                break;
            case 2:
                page = 1;
                getRecord();
                break;
        }
    }

    private void getRecord() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("userId", App.app.getUser_2().getUserId());
        params.put("pageSize", "10");
        params.put("curPage", page + "");
        InternetConfig config = new InternetConfig();
        // Key 0 routes this response into case 0 of httpResult.
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/insRecord/getStuRecords", params, config, this);
    }

    /**
     * 回调刷新
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            page = 1;
            getRecord();
            DialogUtils.getInstance().show(this);
        }

    }

    @InjectHttp
    private void httpResult(ResponseEntity r) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(r.toString());
        // Both refresh indicators are closed on every response, success or not, since this one
        // callback serves both pull directions and the initial load.
        PullToRefreshManager.getInstance().onHeaderRefreshComplete();
        PullToRefreshManager.getInstance().onFooterRefreshComplete();
        if (r.getStatus() == 0) {
            String json = r.getContentAsString();
            try {
                JSONObject jb = new JSONObject(json);
                String code = jb.optString("code");
                String msg = jb.optString("message");
                if ("0000".equals(code)) {
                    switch (r.getKey()) {
                        case 0:
                            Class clazz = RecordBean.class;
                            JSONArray array = jb.optJSONArray("data");
                            List<RecordBean> mList = (List<RecordBean>) Handler_Json.JsonToBean(clazz, array.toString());
                            // Page 1 replaces the list and later pages append; because the list is
                            // cleared only here, the old rows stay visible if a reload fails.
                            if (page == 1) {
                                beans.clear();
                            }
                            if (mList != null) {
                                beans.addAll(mList);
                            }
                            adapter.notifyDataSetChanged();
                            if (beans.size() > 0) {
                                tv_empty.setVisibility(View.GONE);
                            } else {
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                            break;

                    }
                } else {
                    ToastUtil.showToast(msg);
                    // Undo the page increment from call so the failed page is retried; page 1 is
                    // never lowered.
                    if (page > 1) {
                        page--;
                    }
                }
            } catch (JSONException e) {
                // A body that is not valid JSON is only logged; the list and page stay as they
                // were.
                e.printStackTrace();
            }

        } else {
            ToastUtil.showToast(R.string.request_err);
            if (page > 1) {
                page--;
            }
        }
    }
}
