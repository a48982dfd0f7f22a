/*
 * Shows the user's followed organizations in a pull-to-refresh list, loaded page by page, and lets
 * the user cancel a follow. Both requests go through FastHttpHander with the fragment as callback
 * target and are told apart by config key: key 0 fetches a page and key 1 cancels a follow. Both
 * replies land in httpResult, which switches on that key. The pull callback call advances or
 * resets curPage before loading, and revertPage steps it back when a page load fails, so the next
 * pull asks for the same page again. The index of the item being removed is held in a field
 * between cancelAttention and its reply.
 */
package com.torrivia.alliance.activity.myapply.attention;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectPullRefresh;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.PullToRefreshManager;
import com.android.pc.util.Handler_Inject;
import com.android.pc.util.Handler_Json;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.square.LeagueBean;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description 我关注的机构界面
 */

public class MyAttentionOrgFregment extends Fragment {

    /**
     * Page to request next. It starts at 1, is raised or reset in call, and is lowered by
     * revertPage after a failed page load.
     */
    int curPage = 1;
    /**
     * The down and pull flags turn on both pull gestures; their events reach call.
     */
    @InjectView(down = true, pull = true)
    ListView listView;
    @InjectView
    TextView tv_empty;
    MyAttentionOrgAdapter adapter;
    private final int pageSize = 10;// 每页请求的条目数

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_attention, null);
        // Must run before listView is used below, since injection is what assigns listView and
        // tv_empty.
        Handler_Inject.injectFragment(this, v);

        adapter = new MyAttentionOrgAdapter(getActivity(),this);
        listView.setAdapter(adapter);
        // The first load asks for page 1.
        loadAttention();
        return v;
    }

    private void loadAttention() {
        // Shows a progress dialog that httpResult dismisses; key 0 sends the reply to the page
        // branch.
        DialogUtils.getInstance().show(getActivity());
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("userId", App.app.getUser_2().getUserId());
        params.put("curPage", String.valueOf(curPage));
        params.put("pageSize", String.valueOf(pageSize));

        InternetConfig config = new InternetConfig();
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/assn/myAttentionOrg", params, config, this);
    }

    /**
     * Item index saved by cancelAttention and read back in httpResult's key 1 branch when the
     * reply arrives.
     */
    private int position;//删除的条目的索引

    /**
     * 取消关注
     *
     * @param position
     */
    public void cancelAttention(int position) {
        // Sends the id of the organization at this item index in the adapter's list; key 1 sends
        // the reply to the removal branch.
        DialogUtils.getInstance().show(getActivity());
        this.position = position;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id", adapter.getItem(position).getId());
        params.put("userId", App.app.getUser_2().getUserId());

        InternetConfig config = new InternetConfig();
        config.setKey(1);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/assn/attention", params, config, this);
    }

    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        // Every reply, whichever request it answers, closes the progress dialog and ends both
        // refresh indicators.
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        PullToRefreshManager.getInstance().onHeaderRefreshComplete();
        PullToRefreshManager.getInstance().onFooterRefreshComplete();

        // Status 0 means the transport succeeded. The body's code field must then equal 0000 for
        // the request to count as done.
        if (entry.getStatus() == 0) {
            String jsonString = entry.getContentAsString();
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String status = jsonObj.optString("code");
                String msg = jsonObj.optString("message");
                if ("0000".equals(status)) {
                    switch (entry.getKey()) {
                        case 0:
                            Class c = LeagueBean.class;
                            JSONArray leagueArray = jsonObj.optJSONArray("data");
                            // A missing data array becomes null, which on page 1 clears the list
                            // so the adapter reports 0 rows.
                            ArrayList<LeagueBean> data = leagueArray == null ? null : (ArrayList<LeagueBean>) Handler_Json.JsonToBean(c, leagueArray.toString());

                            // Page 1 replaces the list. Later pages append to it so earlier rows
                            // stay, and a null later page leaves the list as it is.
                            if (curPage == 1) {
                                adapter.setData(data);
                            } else if (data != null) {
                                if (adapter.getData() != null) {
                                    // Appending changes the list the adapter already holds, so a
                                    // redraw must be requested by hand.
                                    adapter.getData().addAll(data);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.setData(data);
                                }
                            }

                            // The empty-state text shows when nothing is loaded, whether the data
                            // is null or empty.
                            if (adapter.getData() != null && adapter.getData().size() > 0) {
                                tv_empty.setVisibility(View.GONE);
                            } else {
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 1:
                            // Removes the item at the index saved by cancelAttention and redraws.
                            // The row count shrinks with it: 5 items in 3 rows become 4 items in 2
                            // rows.
                            adapter.getData().remove(position);
                            adapter.notifyDataSetChanged();
                            ToastUtil.showToast("取消关注成功");

                            if(adapter.getData().size()>0){
                                tv_empty.setVisibility(View.GONE);
                            }else{
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                } else {
                    // A refusal from the server is treated like a transport failure for paging:
                    // the page is rolled back and the server's message is shown.
                    revertPage(entry);
                    ToastUtil.showToast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                revertPage(entry);
                ToastUtil.showToast(R.string.request_err);
            }
        } else {
            revertPage(entry);
            ToastUtil.showToast(R.string.request_err);
        }
    }

    /**
     * Only page loads change curPage, and page 1 is never lowered. After a failed load of page 3,
     * curPage goes back to 2, so the next footer pull requests 3 again.
     */
    private void revertPage(ResponseEntity entry) {
        if (entry.getKey() == 0 && curPage > 1) {
            curPage--;
        }
    }

    @InjectPullRefresh
    private void call(int key) {
        switch (key) {
            case 1:// 加载下一页
                curPage++;
                loadAttention();
                break;
            case 2:// 刷新第一页
                curPage = 1;
                loadAttention();
                break;
        }
    }
}
