/*
 * Shows the signed-in user's messages in a paged list, lets the user delete one, and opens the
 * related camp screen when a type "1" message is tapped. init sets up the title bar, attaches a
 * MyMessageAdapter over the shared data list and starts the first page load. Each request carries
 * a key (0 for a page load, 1 for a delete), and httpResultOk switches on that key to update data
 * and the empty-state view. The right title-bar button turns swipe-to-delete on or off in the
 * adapter, whose delete menu calls back into delMessage.
 */
package com.torrivia.alliance.activity.myapply;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttpErr;
import com.android.pc.ioc.inject.InjectHttpOk;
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
import com.google.gson.Gson;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.EnergyCampActivity;
import com.torrivia.alliance.activity.practice.PracticeCampActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import me.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_my_message)
public class MyMessageActivity extends BaseActivity {

    @InjectView(down = true, pull = true)
    XListView xListView;
    @InjectView
    TextView tv_empty;

    /**
     * Backing list, passed by reference to the adapter; each change here is followed by
     * notifyDataSetChanged on the adapter.
     */
    private ArrayList<Message> data = new ArrayList<>();
    MyMessageAdapter adapter;

    /**
     * Next page to request, starting at 1. It advances only after a successful page response, so a
     * failed load leaves the same page to retry.
     */
    int curPage = 1;
    private final int pageSize = 10;
    /**
     * Row index of the delete in flight. delMessage stores it and the key 1 response reads it; a
     * second delete sent before the first answers overwrites it.
     */
    private int position;

    @InjectInit
    private void init() {
        showTopTitle(R.string.my_message);
        showRightImg(R.drawable.iconfont_shanchu_topocon);
        setListView();
        loadMessage();
    }

    private void setListView() {
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        adapter = new MyMessageAdapter(this, data);
        xListView.setAdapter(adapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header views take the first list positions, so they are subtracted to get an
                // index into data. A tap on a header gives a negative index and is ignored.
                position = position - xListView.getHeaderViewsCount();
                if (position >= 0 && "1".equals(data.get(position).getType())) {
                    // Titles containing 驳回 open nothing. This matches the adapter, which hides the
                    // detail hint for those rows.
                    if (!data.get(position).getTitle().contains("驳回")) {
                        Intent intent = new Intent();
                        // Sort "4" or "5" opens PracticeCampActivity and any other sort opens
                        // EnergyCampActivity. The same activity id is sent as both eventId and
                        // campListId, so either target can find it.
                        if ("4".equals(data.get(position).getSort()) || "5".equals(data.get(position).getSort())) {
                            intent.setClass(MyMessageActivity.this, PracticeCampActivity.class);
                        } else {
                            intent.setClass(MyMessageActivity.this, EnergyCampActivity.class);
                        }
                        intent.putExtra("eventId", data.get(position).getActivityId());
                        intent.putExtra("campListId", data.get(position).getActivityId());
                        intent.putExtra("eventType", data.get(position).getSort());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 加载我的消息
     */
    private void loadMessage() {
        DialogUtils.getInstance().show(MyMessageActivity.this);
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // Key 0 sends the response to the page branch of httpResultOk and to the refresh reset in
        // httpResultError.
        params.put("userId", App.app.getUser_2().getUserId());
        params.put("curPage", String.valueOf(curPage));
        params.put("pageSize", String.valueOf(pageSize));
        InternetConfig config = new InternetConfig();
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/message/page", params, config, this);
    }

    public void delMessage(int position) {
        DialogUtils.getInstance().show(this);
        this.position = position;
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // The message id is read through the adapter at that position. The adapter holds this same
        // ArrayList, so it is the row that data.remove(position) later drops.
        params.put("id", adapter.getItem(position).getMessageId());
        params.put("userId", App.app.getUser_2().getUserId());
        InternetConfig config = new InternetConfig();
        config.setKey(1);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/message/del", params, config, this);
    }


    @InjectHttpOk
    private void httpResultOk(ResponseEntity entry) {
        // Dismissed first, so the progress dialog closes whatever the response holds.
        DialogUtils.getInstance().dismiss();
        if (entry != null) {
            String jsonString = entry.getContentAsString();
            LogUtil.d(jsonString);
            Gson gson = new Gson();
            switch (entry.getKey()) {
                case 0:
                    MessageBean detailBean = gson.fromJson(jsonString, MessageBean.class);
                    // Both refresh indicators are stopped, whichever gesture started the load.
                    PullToRefreshManager.getInstance().onHeaderRefreshComplete();
                    PullToRefreshManager.getInstance().onFooterRefreshComplete();
                    if (detailBean != null && "0000".equals(detailBean.getCode())) {
                        // Page 1 replaces the list and later pages append. Example: after the
                        // first success curPage is 2, a key 1 refresh appends page 2, while a key
                        // 2 refresh resets curPage to 1 and this branch clears the old rows.
                        if (curPage == 1) {
                            data.clear();
                        }
                        data.addAll(detailBean.getData());
                        adapter.notifyDataSetChanged();
                        curPage++;

                        if (data.size() > 0) {
                            tv_empty.setVisibility(View.GONE);
                        } else {
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 1:
                    try {
                        JSONObject jsonObj = new JSONObject(jsonString);
                        String status = jsonObj.optString("code");
                        String msg = jsonObj.optString("message");
                        if ("0000".equals(status)) {
                            // The row recorded by delMessage is removed only when the server
                            // answers code "0000". Any other code leaves the list unchanged and
                            // shows the server message.
                            data.remove(position);
                            adapter.notifyDataSetChanged();
                            ToastUtil.showToast(msg);
                            if (data.size() > 0) {
                                tv_empty.setVisibility(View.GONE);
                            } else {
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtil.showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

            }
        }
    }

    @InjectHttpErr
    private void httpResultError(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        ToastUtil.showToast(R.string.request_err);
        // Only a failed page load has refresh indicators to stop; a failed delete just shows the
        // toast.
        if (entry.getKey() == 0) {
            PullToRefreshManager.getInstance().onHeaderRefreshComplete();
            PullToRefreshManager.getInstance().onFooterRefreshComplete();
        }
    }

    @InjectPullRefresh
    private void call(int key) {
        switch (key) {
            case 1:
                loadMessage();
                break;
            case 2:
                curPage = 1;
                loadMessage();
                break;
            default:
                break;
        }
    }

    @InjectMethod(@InjectListener(ids = {R.id.iv_right_btn}, listeners = {OnClick.class}))
    private void rightClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right_btn:
                // Flips swipe mode. The adapter then rebinds every row, closing any open row and
                // enabling or disabling swiping.
                adapter.setSwipeEnabled(!adapter.isSwipeEnabled());
                break;

        }
    }

}
