/*
 * Shows the current user's followed sponsors in a pull-to-refresh list and lets the user unfollow
 * one. onCreateView injects the views, attaches a MyAttentionAdapter and loads page 1. A pull
 * changes curPage and reloads, and the adapter's confirm dialog calls cancelAttention. Both
 * requests go through the same async HTTP helper with this fragment as the receiver, tagged key 0
 * for a page load and key 1 for an unfollow. The injected success and error handlers switch on
 * that key. curPage and the remembered position carry state from each request to its reply.
 */
package com.torrivia.alliance.activity.myapply.attention;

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
 * 我的关注   关注赞助商
 */
public class MyAttentionFregment extends Fragment{

    @InjectView(down = true, pull = true)
    ListView listView;
    MyAttentionAdapter adapter;

    /**
     * One-based. It is incremented before a load-more request and stepped back when that request
     * fails, so it stays at the last page actually shown.
     */
    int curPage = 1;// 当前页

    private final int pageSize = 10;// 每页显示的数量

    @InjectView
    TextView tv_empty;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_attention,null);
        // Injection must run before the adapter is attached, because it assigns listView and
        // tv_empty from the inflated layout.
        Handler_Inject.injectFragment(this, v);

        adapter = new MyAttentionAdapter(getActivity(),this);
        listView.setAdapter(adapter);

        // The first load runs with curPage at 1, so its reply replaces the adapter's list.
        loadAttention();

        return v;
    }

    private void loadAttention(){
        // The progress dialog shown here is dismissed by whichever result handler runs.
        DialogUtils.getInstance().show(getActivity());
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("userId",App.app.getUser_2().getUserId());
        params.put("curPage", String.valueOf(curPage));
        params.put("pageSize", String.valueOf(pageSize));
        InternetConfig config = new InternetConfig();
        // Key 0 marks this request as a page load for httpResultOk and httpResultError.
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.1:8090/superURest/sponsor/my", params, config, this);

    }

    /*
     *取消关注
     */
    private int position;
    /**
     * Sends the unfollow request for the sponsor at a flat list index. It remembers that index so
     * the key 1 reply removes the same entry. A second call before that reply arrives overwrites
     * the index.
     */
    public void cancelAttention(int position){
        DialogUtils.getInstance().show(getActivity());
        this.position = position;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The index is the flat sponsor index passed from the adapter's dialog, not a row index.
        params.put("id",adapter.getItem(position).getSponsorId());
        params.put("userId", App.app.getUser_2().getUserId());
        InternetConfig config = new InternetConfig();
        config.setKey(1);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.1:8090/superURest/sponsor/follow", params, config, this);
    }

    @InjectHttpOk
    private void httpResultOk(ResponseEntity entry){
        // Dismissed first, so the progress dialog closes even when the reply body cannot be used.
        DialogUtils.getInstance().dismiss();
        if(entry!=null){
            String jsonString=entry.getContentAsString();
            LogUtil.d(jsonString);
            Gson gson = new Gson();
            switch (entry.getKey()) {
                case 0:
                	// The pull indicators are reset only for key 0, and an unfollow reply leaves
                	// them alone.
                	PullToRefreshManager.getInstance().onHeaderRefreshComplete();
                    PullToRefreshManager.getInstance().onFooterRefreshComplete();
                    AttentionSponsorBean detailBean = gson.fromJson(jsonString, AttentionSponsorBean.class);
                    if(detailBean!=null){
                        // Any code other than 0000 is a failure. The message is shown, and a
                        // load-more page number is rolled back so the next pull asks for the same
                        // page again.
                        if(!"0000".equals(detailBean.getCode())){
                            ToastUtil.showToast(detailBean.getMessage());
                            if(curPage>1){
                                curPage--;
                            }
                        }else{
                            // Page 1 replaces the whole list, even with null, which clears it.
                            // Later pages append when data came back, or start the list if none
                            // existed.
                            if(curPage==1){
                                adapter.setData(detailBean.getData());
                            }else{
                                if(detailBean.getData()!=null){
                                    if(adapter.getData()!=null){
                                        adapter.getData().addAll(detailBean.getData());
                                        adapter.notifyDataSetChanged();
                                    }else{
                                        adapter.setData(detailBean.getData());
                                    }
                                }
                            }
                            // The empty hint follows the list: it is visible for a null or
                            // zero-length list and hidden otherwise.
                            if(adapter.getData()==null||adapter.getData().size()<=0){
                                tv_empty.setVisibility(View.VISIBLE);
                            }else{
                                tv_empty.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                case 1:
                    try {
                        // Only code and message are read from the unfollow reply, and optString
                        // means a missing code simply fails the 0000 check.
                        JSONObject jsonObj=new JSONObject(jsonString);
                        String status = jsonObj.optString("code");
                        String msg = jsonObj.optString("message");
                        if ("0000".equals(status)) {
                            // Removes the entry saved by cancelAttention; the list shrinks by one,
                            // which can drop a row from getCount.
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
                        // A body that is not JSON only prints the stack trace, and the list is
                        // left unchanged.
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }

    @InjectHttpErr
    private void httpResultError(ResponseEntity entry){
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        ToastUtil.showToast(R.string.request_err);
        // For a failed page load, the page number is rolled back and the pull indicators are
        // stopped; a failed unfollow only shows the toast.
        if (entry.getKey() == 0) {
            if (curPage > 1) {
                curPage--;
            }
        	 PullToRefreshManager.getInstance().onHeaderRefreshComplete();
             PullToRefreshManager.getInstance().onFooterRefreshComplete();
        }
    }

    //上拉加载、下拉刷新
    @InjectPullRefresh
    private void call(int key) {
        // Key 1 is a pull-up that loads the next page, and key 2 is a pull-down that restarts from
        // page 1; other keys do nothing.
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
