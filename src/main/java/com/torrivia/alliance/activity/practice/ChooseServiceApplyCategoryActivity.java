/*
 * Fetches the list of demand categories and returns the chosen category's key id and value. Like
 * the project picker, a row tap only records and highlights a position, and the top-right confirm
 * button returns the result. init connects ObjectiveAdapter to the shared data list, sends the
 * request and shows a progress dialog. httpResult adds the parsed ChooseObjective items and
 * switches the empty-state text. The result uses the extra names eventId and eventValue.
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

@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_choose_service_apply_projet)
public class ChooseServiceApplyCategoryActivity extends BaseActivity {
    @InjectView
    ListView demand_listview;
    @InjectView
    TextView tv_empty;
    ObjectiveAdapter adapter;
    /**
     * Shared with the adapter. Responses are added to this list and it is never cleared.
     */
    List<ChooseObjective> data = new ArrayList<ChooseObjective>();
    private int chooseType;
    /**
     * -1 means no category is chosen yet, and the confirm button then does nothing.
     */
    private int selectPosition = -1;

    @InjectInit
    private void init() {
        showTopTitle("需求类别");
        showRightText("确定");
        chooseType = getIntent().getIntExtra("OBJECTIVE_type", 2);
        adapter = new ObjectiveAdapter(this, data);
        demand_listview.setAdapter(adapter);
        getChooseApply();
        // The dialog stays up until httpResult dismisses it.
        DialogUtils.getInstance().show(this);
        demand_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                selectPosition = position;
                // Only remembers and highlights the row; the result is sent when the confirm
                // button is pressed.
                adapter.setSelectPosition(selectPosition);
            }
        });
    }

    @InjectMethod(@InjectListener(listeners = OnClick.class, ids = {R.id.top_title_right}))
    public void rightClick(View v) {
        // Covers both a missing choice and an index past the end of the current list.
        if (selectPosition < 0 || selectPosition >= data.size()) {
            return;
        }
        Intent intent = new Intent();
        // Here eventId carries the category's key id and eventValue carries its key value, under
        // the same names the event picker uses.
        intent.putExtra("eventId",data.get(selectPosition).getKeyId());
        intent.putExtra("eventValue",data.get(selectPosition).getKeyValue());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void getChooseApply(){
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // Needs a logged-in user: a null from getUser_2 would throw here.
        params.put("userId",App.app.getUser_2().getUserId());
        InternetConfig config = new InternetConfig();
        // Key 0 routes the response to case 0 in httpResult.
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");

        String mUrl = "";
        mUrl = "http://203.0.113.10:8090/superURest/EpsApply/getApplyType";
        FastHttpHander.ajax(mUrl, params, config, this);
    }
    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        PullToRefreshManager.getInstance().onHeaderRefreshComplete();
        PullToRefreshManager.getInstance().onFooterRefreshComplete();
        // Status 0 means the transport succeeded; the body's "0000" code decides whether the data
        // is used.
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
                            List<ChooseObjective> mList = (List<ChooseObjective>) Handler_Json.JsonToBean(ChooseObjective.class, array
                                    .toString());
                            data.addAll(mList);
                            adapter.notifyDataSetChanged();
                            // Based on the whole list, so the empty text stays hidden once any
                            // response has added rows.
                            if (data.size() > 0) {
                                tv_empty.setVisibility(View.GONE);
                            } else {

                                tv_empty.setVisibility(View.VISIBLE);
                            }

                            break;

                        }
                        default:
                            break;
                    }
                } else {
                    // Any code other than "0000" shows the server's message as a toast.
                    ToastUtil.showToast(msg);
                }
            } catch (JSONException e) {
                // Parse failures are only printed; no toast appears, and the dialog has already
                // been dismissed.
                e.printStackTrace();
            }

        } else {
            ToastUtil.showToast(R.string.request_err);
        }
    }
}
