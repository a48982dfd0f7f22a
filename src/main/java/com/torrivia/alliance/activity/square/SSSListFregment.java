/*
 * Lists the SSS halls of the logged-in user's college in a paged ListView and opens
 * SSSDetailActivity for a tapped hall. Handler_Inject binds the annotated views to the inflated
 * layout. The @InjectInit method then wires the adapter and click handler and requests page 1.
 * Pull-refresh callbacks change the shared page counter and request again, and httpResult merges
 * each JSON page into the data list that the adapter reads.
 */
package com.torrivia.alliance.activity.square;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectPullRefresh;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.PullToRefreshManager;
import com.android.pc.util.Handler_Inject;
import com.android.pc.util.Handler_Json;
import com.torrivia.alliance.R;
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

public class SSSListFregment extends Fragment {

    @InjectView(pull = true, down = true)
    ListView lv_square;
    /**
     * Set in onAttach by casting the host, so attaching to any other activity throws
     * ClassCastException. It serves as the Context for the adapter, intents and dialog.
     */
    SquareActivity activity;
    SSSAdapter adapter;

    List<SSSBean> data = new ArrayList<>();
    /**
     * Page number starting at 1 and sent as curPage. It is shared by call, getAllSSS and
     * httpResult.
     */
    private int page = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (SquareActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_square, null);
        // Injection needs the inflated view, so it runs here before the view is returned.
        Handler_Inject.injectFragment(this, v);
        return v;
    }

    @InjectInit
    private void init() {
        adapter = new SSSAdapter(activity, data);
        lv_square.setAdapter(adapter);
        lv_square.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, SSSDetailActivity.class);
                // This list has no header view, so the click position indexes data directly.
                intent.putExtra("sssId",data.get(position).getSssId());
                startActivity(intent);
            }
        });

        getAllSSS();
        DialogUtils.getInstance().show(activity);
    }


    @InjectPullRefresh
    private void call(int key) {
        switch (key) {
            case 1:
                page++;
                getAllSSS();
                break;
            case 2:
                page = 1;
                getAllSSS();
                break;
            default:
                break;
        }
    }

    private void getAllSSS() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The college id comes from the logged-in user held by App, so the list is limited to that
        // college.
        params.put("collegeId", App.app.getUser_2().getCollegeId());
        params.put("pageSize", "10");
        params.put("curPage", page + "");

        InternetConfig config = new InternetConfig();
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/schoolSquare/getSssList", params, config, this);
    }

    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        // Every response, successful or failed, closes the progress dialog and both pull-refresh
        // indicators.
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        PullToRefreshManager.getInstance().onHeaderRefreshComplete();
        PullToRefreshManager.getInstance().onFooterRefreshComplete();
        if (entry.getStatus() == 0) {
            String jsonString = entry.getContentAsString();
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(jsonString);
                String status = jsonObj.optString("code");
                String msg = jsonObj.optString("message");
                if ("0000".equals(status)) {
                    switch (entry.getKey()) {
                        case 0:
                            JSONArray jArray = jsonObj.optJSONArray("data");
                            // A page-1 result replaces the list and later pages append to it, so
                            // with ten per page, page 2 adds rows 11 to 20.
                            if (page == 1) {
                                data.clear();
                            }
                            for (int i = 0; jArray != null && i < jArray.length(); i++) {
                                JSONObject obj = jArray.optJSONObject(i);
                                // Each array element is turned back into JSON text and mapped to
                                // an SSSBean through Handler_Json.
                                SSSBean bean = (SSSBean) Handler_Json.JsonToBean(SSSBean.class, obj.toString());
                                data.add(bean);
                            }
                            adapter.notifyDataSetChanged();
                            break;
                    }
                } else {
                    // A failed load-more rolls the page back, for example from 3 to 2, so the next
                    // pull requests page 3 again. The counter is never lowered below 1, and the
                    // same rollback runs on parse errors and failed requests.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtil.showToast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (page > 1) {
                    page--;
                }
                ToastUtil.showToast(R.string.request_err);
            }

        } else {
            if (page > 1) {
                page--;
            }
            ToastUtil.showToast(R.string.request_err);
        }
    }

}
