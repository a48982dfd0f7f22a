/*
 * Shows the user's followed tutors in a paged pull-to-refresh list and lets the user cancel a
 * follow. Requests go out through FastHttpHander with this fragment as target; config key 0 is a
 * page load and key 1 a cancel. Replies whose transport succeeded arrive in httpResultOk, failures
 * arrive in httpResultError, and a page reply is parsed with Gson into AttentionTutorBean. The
 * pull callback moves curPage before each load. curPage is stepped back whenever a page load fails
 * or is refused, so the next pull asks for the same page.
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
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description 我关注的导师界面
 */

public class MyAttentionTutorFregment extends Fragment {

    /**
     * Page to request next. call raises or resets it, and it drops back by one after a failed or
     * refused page load, never below 1.
     */
    int curPage = 1;
    /**
     * The down and pull flags turn on both pull gestures, whose events reach call.
     */
    @InjectView(down = true, pull = true)
    ListView listView;
    @InjectView
    TextView tv_empty;
    MyAttentionTutorAdapter adapter;
    private final int pageSize = 10;// 每页请求的条目数

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_attention, null);
        // Assigns the annotated views, so it must come before listView is used.
        Handler_Inject.injectFragment(this, v);

        adapter = new MyAttentionTutorAdapter(getActivity(),this);
        listView.setAdapter(adapter);
        loadAttention();
        return v;
    }

    private void loadAttention() {
        // Shows the progress dialog that both result handlers dismiss; key 0 marks this as a page
        // load.
        DialogUtils.getInstance().show(getActivity());
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("userId", App.app.getUser_2().getUserId());
        params.put("curPage", String.valueOf(curPage));
        params.put("pageSize", String.valueOf(pageSize));

        InternetConfig config = new InternetConfig();
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/tutor/my", params, config, this);
    }

    /**
     * Item index saved by cancelAttention and used by the key 1 branch to remove the item once the
     * reply arrives.
     */
    private int position;//删除的条目的索引

    /**
     * 取消关注
     *
     * @param position
     */
    public void cancelAttention(int position) {
        DialogUtils.getInstance().show(getActivity());
        this.position = position;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Sends the tutor id of the item at this index; key 1 routes the reply to the removal
        // branch.
        params.put("id", adapter.getItem(position).getTutorId());
        params.put("userId", App.app.getUser_2().getUserId());

        InternetConfig config = new InternetConfig();
        config.setKey(1);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/tutor/follow", params, config, this);
    }

    @InjectHttpOk
    private void httpResultOk(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        if (entry != null) {
            String jsonString = entry.getContentAsString();
            LogUtil.d(jsonString);
            Gson gson = new Gson();
            // The refresh indicators are ended only for page replies; a cancel reply leaves them
            // alone.
            switch (entry.getKey()) {
                case 0:
                    PullToRefreshManager.getInstance().onHeaderRefreshComplete();
                    PullToRefreshManager.getInstance().onFooterRefreshComplete();
                    // Gson maps the whole body, including code, message and the data list, onto
                    // AttentionTutorBean. A null result skips every list update.
                    AttentionTutorBean detailBean = gson.fromJson(jsonString, AttentionTutorBean.class);
                    if (detailBean != null) {
                        // A refused page load rolls curPage back so that the next footer pull
                        // retries it. For example, a refused page 2 sets curPage back to 1.
                        if (!"0000".equals(detailBean.getCode())) {
                            ToastUtil.showToast(detailBean.getMessage());
                            if (curPage > 1) {
                                curPage--;
                            }
                            return;
                        }

                        // Page 1 replaces the list, while later pages append to it. A null later
                        // page changes nothing.
                        if (curPage == 1) {
                            adapter.setData(detailBean.getData());
                        } else if (detailBean.getData() != null) {
                            if (adapter.getData() != null) {
                                // The append changes the adapter's own list, so the redraw has to
                                // be requested by hand.
                                adapter.getData().addAll(detailBean.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.setData(detailBean.getData());
                            }
                        }

                        // The empty-state text shows when the list is null or empty.
                        if (adapter.getData() != null && adapter.getData().size() > 0) {
                            tv_empty.setVisibility(View.GONE);
                        } else {
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 1:
                    try {
                        // The cancel reply is read with a plain JSONObject, since only code and
                        // message are needed.
                        JSONObject jsonObj = new JSONObject(jsonString);
                        String status = jsonObj.optString("code");
                        String msg = jsonObj.optString("message");
                        if ("0000".equals(status)) {
                            // Removes the item at the saved index and redraws. For example, 4
                            // items in 2 rows become 3 items, still in 2 rows.
                            adapter.getData().remove(position);
                            adapter.notifyDataSetChanged();
                            ToastUtil.showToast("取消关注成功");

                            if(adapter.getData().size()>0){
                                tv_empty.setVisibility(View.GONE);
                            }else{
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                        }else{
                            ToastUtil.showToast(msg);
                        }
                    } catch (JSONException e) {
                        // A malformed cancel reply is only logged, and the item stays in the list.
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

        // Only page loads roll back curPage and end the refresh indicators.
        if(entry.getKey()==0){
            if (curPage > 1) {
                curPage--;
            }
            PullToRefreshManager.getInstance().onHeaderRefreshComplete();
            PullToRefreshManager.getInstance().onFooterRefreshComplete();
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
