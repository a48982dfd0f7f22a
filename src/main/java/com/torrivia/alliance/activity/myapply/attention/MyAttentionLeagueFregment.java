/*
 * Shows the current user's followed leagues in a pull-to-refresh list and lets the user unfollow
 * one, with a single handler for every reply. Requests carry key 0 for a page load and key 1 for
 * an unfollow. httpResult checks the transport status first, then the body's code, and switches on
 * the key only when that code is 0000. The framework's JSON helper turns the data array into
 * LeagueBean objects, which a MyAttentionLeaueAdapter holds. curPage and the remembered position
 * link each request to its reply.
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
 * 我的关注   关注联盟
 */
public class MyAttentionLeagueFregment extends Fragment{

    @InjectView(down = true, pull = true)
    ListView listView;
    MyAttentionLeaueAdapter adapter;

    /**
     * One-based. It is bumped before a load-more request and stepped back when a page load fails.
     */
    int curPage = 1;// 当前页

    private final int pageSize = 10;// 每页显示的数量

    @InjectView
    TextView tv_empty;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_attention,null);
        // Must run before listView is used, because injection is what assigns it.
        Handler_Inject.injectFragment(this, v);
        adapter = new MyAttentionLeaueAdapter(getActivity(),this);
        listView.setAdapter(adapter);

        loadAttention();
        return v;
    }

    private void loadAttention(){
        DialogUtils.getInstance().show(getActivity());
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("userId",App.app.getUser_2().getUserId());
        params.put("curPage", String.valueOf(curPage));
        params.put("pageSize", String.valueOf(pageSize));
        InternetConfig config = new InternetConfig();
        // Key 0 tells httpResult that this reply belongs to a page load.
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.1:8090/superURest/assn/myAttentionMass", params, config, this);
    }

    /*
     *取消关注
     */
    private int position;
    /**
     * Sends the unfollow request for the league at a flat adapter index, and keeps that index in
     * position for the key 1 reply.
     */
    public void cancelAttention(int position){
        DialogUtils.getInstance().show(getActivity());
        this.position = position;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The league's id is sent as the id parameter.
        params.put("id",adapter.getItem(position).getId());
        params.put("userId", App.app.getUser_2().getUserId());
        InternetConfig config = new InternetConfig();
        // Key 1 sends the reply to the removal branch.
        config.setKey(1);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.1:8090/superURest/assn/attention", params, config, this);
    }

    @InjectHttp
    private void httpResult(ResponseEntity entry){
        // One handler covers both success and failure. The progress dialog and both pull
        // indicators are therefore reset for every reply, including unfollow replies.
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        PullToRefreshManager.getInstance().onHeaderRefreshComplete();
        PullToRefreshManager.getInstance().onFooterRefreshComplete();
        // Status 0 counts as a received reply, and any other status takes the network-failure
        // branch below.
        if (entry.getStatus() == 0) {
            String jsonString = entry.getContentAsString();
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String status = jsonObj.optString("code");
                String msg = jsonObj.optString("message");
                // The key is checked only after the body's code equals 0000, so a rejected reply
                // of either kind falls through to the toast branch.
                if ("0000".equals(status)) {
                    switch (entry.getKey()) {
                        case 0:
                        	Class<LeagueBean> c = LeagueBean.class;
	            			JSONArray leagueArray = jsonObj.optJSONArray("data");
	            			// A missing data array becomes null rather than an empty list, and on
	            			// page 1 that clears the adapter.
	            			ArrayList<LeagueBean> data = leagueArray == null ? null : (ArrayList<LeagueBean>) Handler_Json.JsonToBean(c,leagueArray.toString());
                                // Page 1 replaces the list. Later pages append, or start the list
                                // if it was null.
                                if(curPage==1){
                                    adapter.setData(data);
                                }else{
                                    if(data!=null){
                                        if(adapter.getData()!=null){
                                            adapter.getData().addAll(data);
                                            adapter.notifyDataSetChanged();
                                        }else{
                                            adapter.setData(data);
                                        }
                                    }
                                }
                                // The empty hint is shown when no leagues remain.
                                if(adapter.getData()==null||adapter.getData().size()<=0){
                                    tv_empty.setVisibility(View.VISIBLE);
                                }else{
                                    tv_empty.setVisibility(View.GONE);
                                }
                            break;
                        case 1:
                                // Removes the flat index that cancelAttention saved.
                                adapter.getData().remove(position);
                                adapter.notifyDataSetChanged();
                                ToastUtil.showToast("取消关注成功");
                                if(adapter.getData().size()>0){
                                    tv_empty.setVisibility(View.GONE);
                                }else{
                                    tv_empty.setVisibility(View.VISIBLE);
                                }
                            break;
						default:
							break;
                    }
                } else {
                    ToastUtil.showToast(msg);
                    // Only a rejected page load rolls back curPage, so the next pull-up asks for
                    // the same page again.
                    if (entry.getKey() == 0 && curPage > 1) {
                        curPage--;
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON only prints the stack trace, and curPage is not rolled back on
                // this path.
                e.printStackTrace();
            }
        }else {
            ToastUtil.showToast(R.string.request_err);
            // A transport failure of a page load rolls back curPage in the same way.
            if (entry.getKey() == 0 && curPage > 1) {
                curPage--;
            }
        }
    }

    //上拉加载、下拉刷新
    @InjectPullRefresh
    private void call(int key) {
        // Key 1 loads the next page and key 2 reloads from page 1; other keys are ignored.
        switch (key) {
            case 1:
                // 上拉
                curPage++;
                loadAttention();
                break;

            case 2:
                // 下拉
                curPage = 1;
                loadAttention();
                break;
        }
    }
}
