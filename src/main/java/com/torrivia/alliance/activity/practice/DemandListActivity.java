/*
 * Shows the user's demands in a paged pull-to-refresh list, ten items per request. getDemandList
 * sends the current page number, and call changes page before re-requesting: code 1 moves to the
 * next page and code 2 goes back to page 1. httpResult clears the list when page is 1 and appends
 * otherwise, so the shared demandbean list serves both refresh and load-more. A tapped row opens
 * DemandMyActivity with its bean, and the title-bar image opens SwitchCityActivity; a RESULT_OK
 * from that city screen reloads from page 1.
 */
package com.torrivia.alliance.activity.practice;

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
import com.torrivia.alliance.activity.city.SwitchCityActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的需求列表
 */
@InjectLayer(
        parent = R.id.fl_contain,
        value = R.layout.act_demand_list
)
public class DemandListActivity extends BaseActivity {

    @InjectView(
            pull = true,
            down = true
    )
    ListView demand_listview;//我的需求列表
    @InjectView
    TextView tv_empty;//空白

    DemandAdapter adapter;
    List<DemandBean> demandbean = new ArrayList<DemandBean>();
    /**
     * 1-based page number sent as curPage; it is reset to 1 for a fresh load and raised by 1 for
     * each load-more.
     */
    private int page = 1;

    @InjectInit
    private void init() {
        showTopTitle("我的需求列表");
        showRightImg(R.drawable.white_insert_icon);
        adapter = new DemandAdapter(this, demandbean);
        demand_listview.setAdapter(adapter);

        demand_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent = new Intent(DemandListActivity.this, DemandMyActivity.class);
                // The bean itself is passed as the demandInfo extra; DemandMyActivity reads its
                // id, title, post and city from it.
                intent.putExtra("demandInfo", demandbean.get(position));
                startActivityForResult(intent, 0);
            }
        });

        getDemandList();
        DialogUtils.getInstance().show(DemandListActivity.this);
    }

    @InjectMethod(
            @InjectListener(ids = R.id.base_right_image, listeners = OnClick.class)
    )
    private void rightClick(View view){
        Intent intent = new Intent(DemandListActivity.this, SwitchCityActivity.class);
        // The city screen gets cityChooseType 2 and is started under request code 154, which
        // onActivityResult matches.
        intent.putExtra("cityChooseType", 2);
        startActivityForResult(intent, 154);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 154 trigger a reload; page is reset first so httpResult
        // clears the old rows before adding the new ones.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 154:
                    page = 1;
                    getDemandList();
                    DialogUtils.getInstance().show(DemandListActivity.this);
                    break;
            }
        }
    }




    /**
     *  需求列表
     * @Title: getDemandList
     */
    private void getDemandList() {
        LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
        param.put("userId", App.app.getUser_2().getUserId());
        param.put("pageSize", "10");
        // curPage is sent as text, e.g. "3" after two load-mores starting from page 1.
        param.put("curPage", page + "");
        InternetConfig ic = new InternetConfig();
        ic.setKey(0);
        ic.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/demand/demandList", param, ic, this);
    }

    @InjectPullRefresh
    private void call(int pull) {
        switch (pull) {
            case 1:
                // page is raised before the request; if the reply can't be parsed, httpResult
                // steps it back so the next load-more asks for the same page again.
                page++;
                getDemandList();
                break;

            case 2:
                page = 1;
                getDemandList();
                break;

            default:
                break;
        }
    }

    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        // Both refresh indicators are stopped on every response, since either gesture may have
        // started the request.
        PullToRefreshManager.getInstance().onHeaderRefreshComplete();
        PullToRefreshManager.getInstance().onFooterRefreshComplete();
        if (entry.getStatus() == 0) {
            String jsonString = entry.getContentAsString();
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String code = jsonObj.optString("code");
                String message = jsonObj.optString("message");
                if ("0000".equals(code)) {
                    switch (entry.getKey()) {
                        case 0:
                            List<DemandBean> mList = (List<DemandBean>) Handler_Json
                                    .JsonToBean(DemandBean.class, jsonObj.optJSONArray("data").toString());
                            // Page 1 replaces the list and later pages append: after pages 1 and 2
                            // the list holds up to 20 items.
                            if (page == 1)
                                demandbean.clear();
                            // A null parse result leaves the list as it is; the empty view still
                            // follows the resulting size.
                            if (mList != null)
                                demandbean.addAll(mList);
                            adapter.notifyDataSetChanged();
                            if (demandbean.size() > 0) {
                                tv_empty.setVisibility(View.GONE);
                            } else {
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    ToastUtil.showToast(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Rolls back the increment made by call, but never below page 1.
                if (page > 1)
                    page--;
                ToastUtil.showToast(R.string.request_err);
            }

        } else {
            ToastUtil.showToast(R.string.request_err);
        }
    }


}
