/*
 * Lets the user pick an activity from a list fetched from the server and returns that activity's
 * id and name to the caller. init reads a mode from the intent, connects the adapter to the shared
 * data list, sends the request and shows a progress dialog. The IoC framework then calls
 * httpResult with the response, which parses EventBean items into the list. Tapping a row returns
 * RESULT_OK with the extras eventId and eventValue and closes the screen.
 */
package com.torrivia.alliance.activity.practice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.PullToRefreshManager;
import com.android.pc.util.Handler_Json;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.main.EventBean;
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

@InjectLayer(parent = R.id.fl_contain,value = R.layout.act_recruit_my)
public class ChooseEventActivity extends BaseActivity {
    @InjectView
    ListView lv_recruit;

    ChooseEventAdapter adapter;
    /**
     * Shared with the adapter, which reads it directly. Each response is added to the list; the
     * list is never cleared.
     */
    List<EventBean> data = new ArrayList<EventBean>();
    private int chooseType;
    @InjectInit
    private void init() {

        showTopTitle("选择项目");
        // Defaults to 0 when the caller gives no extra, which selects the general endpoint with no
        // state filter.
        chooseType = getIntent().getIntExtra("practiceChooseType",0);
        adapter = new ChooseEventAdapter(this,data);
        lv_recruit.setAdapter(adapter);
        lv_recruit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("eventId",data.get(position).getActivityId());
                intent.putExtra("eventValue",data.get(position).getActivityName());
                // The caller gets the row's activity id and name under the keys eventId and
                // eventValue.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        getPracticeRecordData();
        // The dialog stays up until httpResult dismisses it, which happens first on both success
        // and failure.
        DialogUtils.getInstance().show(this);
    }
    //获取可选择的活动列表
    private void getPracticeRecordData(){
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // Needs a logged-in user: a null from getUser_2 would throw here.
        params.put("userId",App.app.getUser_2().getUserId());
        // Mode decides the request. Mode 1 sends userId plus state "5" to the getInsActivities
        // endpoint. Mode 2 sends only userId to getStuInsActivities. Mode 0 or any other value
        // sends only userId to getInsActivities.
        if (chooseType == 1){
            params.put("state","5");
        }
        InternetConfig config = new InternetConfig();
        // The key is handed back as entry.getKey(), and that is how httpResult routes this
        // response to case 0.
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");

        String recruitUrl = "";
        if (chooseType == 2){
            recruitUrl = "http://203.0.113.10:8090/superURest/insRecord/getStuInsActivities";
        }else {
            recruitUrl = "http://203.0.113.10:8090/superURest/insRecord/getInsActivities";
        }
        FastHttpHander.ajax(recruitUrl, params, config, this);
    }
    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        PullToRefreshManager.getInstance().onHeaderRefreshComplete();
        PullToRefreshManager.getInstance().onFooterRefreshComplete();
        // Status 0 means the transport succeeded. The server's own outcome is checked next through
        // the "0000" code in the JSON body.
        if (entry.getStatus() == 0) {
            String jsonString = entry.getContentAsString();
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String status = jsonObj.optString("code");
                String msg = jsonObj.optString("message");
                if ("0000".equals(status)) {
                    switch (entry.getKey()) {
                        case 0: {
                            JSONArray array = jsonObj.optJSONArray("data");
                            List<EventBean> mList = (List<EventBean>) Handler_Json.JsonToBean(EventBean.class, array
                                    .toString());
                            // When parsing yields null, the list and the display are left
                            // unchanged.
                            if (mList != null){
                                data.addAll(mList);
                                adapter.notifyDataSetChanged();
                            }

                            break;

                        }
                        default:
                            break;
                    }
                } else {
                    // Any code other than "0000" shows the server's message text as a toast.
                    ToastUtil.showToast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A body that is not valid JSON shows the generic request-error toast.
                ToastUtil.showToast(R.string.request_err);
            }

        } else {
            ToastUtil.showToast(R.string.request_err);
        }
    }

}
