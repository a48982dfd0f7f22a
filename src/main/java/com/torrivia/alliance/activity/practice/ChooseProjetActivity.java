/*
 * Lists the user's projects that can be applied for and returns the chosen one's details in two
 * steps. A row tap only records and highlights the selection; the top-right confirm button sends
 * it back. init sets the title and button, connects the adapter to the shared data list, sends the
 * request and shows a progress dialog. httpResult adds the parsed ChooseObjective items and shows
 * or hides the empty-state text. rightClick does nothing until a valid row is chosen, then packs
 * twelve extras and finishes with RESULT_OK.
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

@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_user_sex_edit)
public class ChooseProjetActivity extends BaseActivity {
    @InjectView
    ListView lv_university;
    @InjectView
    TextView tv_empty;
    ServiceChooseProjetAdapter adapter;
    /**
     * Shared with the adapter. Responses are added to this list and it is never cleared.
     */
    List<ChooseObjective> data = new ArrayList<ChooseObjective>();
    private int chooseType;
    /**
     * -1 means nothing is chosen yet; rightClick returns early in that case.
     */
    private int selectPosition = -1;



    @InjectInit
    private void init() {
        showTopTitle("选择创业项目");
        showRightText("确定");
        chooseType = getIntent().getIntExtra("OBJECTIVE_type", 0);
        adapter = new ServiceChooseProjetAdapter(this, data);
        lv_university.setAdapter(adapter);
        getChooseApply();
        // Shown after the request is sent; httpResult dismisses it whatever the outcome.
        DialogUtils.getInstance().show(this);
        lv_university.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                selectPosition = position;
                // The adapter uses this position to mark the chosen row; nothing is returned until
                // the confirm button is pressed.
                adapter.setSelectPosition(selectPosition);
            }
        });
    }

    @InjectMethod(@InjectListener(listeners = OnClick.class, ids = {R.id.top_title_right}))
    public void rightClick(View v) {
        // Returns early both when nothing is chosen and when the stored index is past the end of
        // the current list.
        if (selectPosition < 0 || selectPosition >= data.size()) {
            return;
        }
        Intent intent = new Intent();
        // The extra names are fixed strings, including the spellings "collegname" and "asid", and
        // the receiving screen must read them under exactly these keys.
        intent.putExtra("eventId",data.get(selectPosition).getActivityId());
        intent.putExtra("eventValue",data.get(selectPosition).getActivityName());
        intent.putExtra("proName",data.get(selectPosition).getProName());
        intent.putExtra("name",data.get(selectPosition).getName());
        intent.putExtra("collegname",data.get(selectPosition).getCollegeName());
        intent.putExtra("userclass",data.get(selectPosition).getUserClass());
        intent.putExtra("department",data.get(selectPosition).getDepartment());
        intent.putExtra("major",data.get(selectPosition).getMajor());
        intent.putExtra("protype",data.get(selectPosition).getProType());
        intent.putExtra("proarea",data.get(selectPosition).getProArea());
        intent.putExtra("type",data.get(selectPosition).getType());
        intent.putExtra("asid",data.get(selectPosition).getAsId());

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void getChooseApply(){
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // Needs a logged-in user: a null from getUser_2 would throw here.
        params.put("userId",App.app.getUser_2().getUserId());
        InternetConfig config = new InternetConfig();
        // Key 0 comes back through entry.getKey() and sends the response to case 0.
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");

        String mUrl = "";
        mUrl = "http://203.0.113.10:8090/superURest/epsActivity/getEpsActivityForApply";
        FastHttpHander.ajax(mUrl, params, config, this);
    }
    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        PullToRefreshManager.getInstance().onHeaderRefreshComplete();
        PullToRefreshManager.getInstance().onFooterRefreshComplete();
        // Status 0 means the transport succeeded; the server's "0000" code is checked separately
        // inside the body.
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
                            if (mList != null) {
                                data.addAll(mList);
                            }
                            // The list is refreshed even when parsing yields null, so the
                            // empty-state check below always runs against the current contents.
                            adapter.notifyDataSetChanged();
                            // Visibility depends on the total list size and not on this response
                            // alone: rows from an earlier response keep the empty text hidden.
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
                    // Any code other than "0000" shows the server's message text.
                    ToastUtil.showToast(msg);
                }
            } catch (JSONException e) {
                // A body that cannot be parsed is only printed; no toast appears, and the dialog
                // is already gone.
                e.printStackTrace();
            }

        } else {
            ToastUtil.showToast(R.string.request_err);
        }
    }
}
