/*
 * Lets the user pick a college from nearby and popular lists or through search, then either
 * returns it to the caller or first saves it to the user's profile. init requests colleges for the
 * app's current city; the key-0 response fills dataNearby and dataHot and builds the screen.
 * Nearby colleges become hand-inflated rows inside the list header, while popular ones are adapter
 * rows. Each way of picking (nearby row, popular row, or a search result under request code 140)
 * sets collegeInfo and then updates both the header rows and the adapter, so a single tick follows
 * the current choice.
 */
package com.torrivia.alliance.activity.auth;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.android.pc.ioc.view.listener.OnClick;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现功能：我的学校
 */
@InjectLayer(value = R.layout.act_choose_college, parent = R.id.fl_contain)
public class MyCollegeActivity extends BaseActivity {
    /**
     * Built in initView, so it stays null until the college list response arrives.
     */
    MyCollegeAdapter adapter;
    @InjectView
    ListView lv_college;

    /**
     * Kept in step with the child views of ll_nearby: refreshHeadView reads entry i for child i,
     * so both must keep the same order and size.
     */
    List<CollegeBean> dataNearby = new ArrayList<>();
    List<CollegeBean> dataHot = new ArrayList<>();
    /**
     * Current pick; while null, the save button does nothing.
     */
    CollegeBean collegeInfo;
    /**
     * Holds one row per nearby college, added in initHeadView.
     */
    LinearLayout ll_nearby;
    LinearLayout ll_search;
    /**
     * Id passed in by the caller, used only to draw the first tick; later picks live in
     * collegeInfo and in the adapter.
     */
    String collegeId;

    @InjectInit
    private void init() {
        showTopTitle("我的学校");
        showRightText("保存");

        // May be absent; a null id simply matches no nearby row, and the adapter gets it through
        // Tools.checkNull.
        collegeId = getIntent().getStringExtra("collegeId");
        getCollegeByCity();
        DialogUtils.getInstance().show(this);
    }

    @InjectMethod(value = @InjectListener(ids = R.id.tv_right, listeners = OnClick.class))
    public void rightClick(View v) {
        // Decides whether saving goes through the server (key 1) or straight back to the caller.
        boolean isAuth = getIntent().getBooleanExtra("userinfoEditAuth", false);
        if (collegeInfo != null) {
            if (isAuth) {
                saveUserInfo();
                // Shown after the request is sent; httpResult dismisses it.
                DialogUtils.getInstance().show(this);
            } else {
                setResultData();
            }
        }
    }

    /**
     * Returns the pick under "collegeInfo" and closes; called directly for a plain pick, or from
     * httpResult once a profile update succeeds.
     */
    private void setResultData() {
        Intent intent = new Intent();
        intent.putExtra("collegeInfo", collegeInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 140:
                    collegeInfo = (CollegeBean) intent.getSerializableExtra("collegeInfo");
                    // The searched college may not be listed; the tick then moves to a row with
                    // the same id, or disappears if none matches.
                    refreshHeadView(collegeInfo.getId());
                    adapter.setCollegeId(collegeInfo.getId());
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    public void initView() {
        initHeadView();
        // The adapter keeps the selected id apart from collegeInfo, so every pick must update both
        // and then call notifyDataSetChanged.
        adapter = new MyCollegeAdapter(this, dataHot, Tools.checkNull(collegeId));
        lv_college.setAdapter(adapter);
        lv_college.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header with the nearby rows and search bar is position 0; the first popular
                // college arrives as 1 and maps to dataHot index 0, while the header gives -1 and
                // is skipped.
                position = position - lv_college.getHeaderViewsCount();
                if (position >= 0) {
                    collegeInfo = dataHot.get(position);
                    refreshHeadView(collegeInfo.getId());
                    adapter.setCollegeId(collegeInfo.getId());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initHeadView() {
        View headView = getLayoutInflater().inflate(R.layout.v_choose_college_headview, null);
        TextView tv_nearby_empty = (TextView) headView.findViewById(R.id.tv_nearby_empty);
        ll_nearby = (LinearLayout) headView.findViewById(R.id.ll_nearby);
        ll_search = (LinearLayout) headView.findViewById(R.id.ll_search);
        TextView tv_search = (TextView) headView.findViewById(R.id.tv_search);
        tv_search.setText("请输入您的学校全称或拼音");

        // With no nearby colleges, only the placeholder text shows in the header.
        if (dataNearby.size() > 0) {
            tv_nearby_empty.setVisibility(View.GONE);
            for (int i = 0; i < dataNearby.size(); i++) {
                View v = getLayoutInflater().inflate(R.layout.item_choose_college, null);
                View v_line = v.findViewById(R.id.v_line);
                TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
                ImageView iv_select = (ImageView) v.findViewById(R.id.iv_select);
                // The first row has no divider, so lines appear only between rows.
                v_line.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
                iv_select.setImageResource(R.drawable.red_select_icon);
                iv_select.setVisibility(dataNearby.get(i).getId().equals(collegeId) ? View.VISIBLE : View.INVISIBLE);
                tv_name.setText(dataNearby.get(i).getValue());
                // Copied into a final local so each click listener keeps its own index.
                final int position = i;
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        collegeInfo = dataNearby.get(position);
                        refreshHeadView(collegeInfo.getId());
                        adapter.setCollegeId(collegeInfo.getId());
                        adapter.notifyDataSetChanged();
                    }
                });
                // Rows are added in dataNearby order, which refreshHeadView relies on.
                ll_nearby.addView(v);
            }
        } else {
            tv_nearby_empty.setVisibility(View.VISIBLE);
        }
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        // Added before setAdapter in initView, as older ListView versions reject headers added
        // after an adapter.
        lv_college.addHeaderView(headView);
    }

    public void search() {
        Intent intent = new Intent(this, SearchCollegeActivity.class);
        // Type 0 carries no scope id, unlike the department and major searches.
        intent.putExtra("searchCollegeType", 0);
        startActivityForResult(intent, 140);
    }

    private void refreshHeadView(String collegeId) {
        // Shows the tick only on the row whose id matches; after picking the second nearby
        // college, child 1 is visible and all others are invisible.
        int count = ll_nearby.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView iv_select = (ImageView) ll_nearby.getChildAt(i).findViewById(R.id.iv_select);
            iv_select.setVisibility(dataNearby.get(i).getId().equals(collegeId) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 函数功能描述：根据城市获取学校
     */
    private void getCollegeByCity() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // If App has no city, an empty cityId is sent.
        params.put("cityId", App.app.getCityInfo() == null ? "" : App.app.getCityInfo().getId());
        InternetConfig config = new InternetConfig();
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/rest/user/getCollege", params, config, this);
    }

    private void saveUserInfo() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("collegeId", collegeInfo.getId());
        // Needs a logged-in user in App; the update carries the picked college id and that user's
        // id.
        params.put("userId", App.app.getUser_2().getUserId());
        InternetConfig config = new InternetConfig();
        // Key 1 routes the reply to the case that returns the result.
        config.setKey(1);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/rest/user/updateUserInfo", params, config, this);
    }

    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        if (entry.getStatus() == 0) {
            String jsonString = entry.getContentAsString();
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String status = jsonObj.optString("code");
                String msg = jsonObj.optString("message");
                // Any code other than "0000" toasts the server's message and changes nothing.
                if ("0000".equals(status)) {
                    JSONObject obj;
                    switch (entry.getKey()) {
                        case 0:
                            obj = jsonObj.optJSONObject("data");
                            JSONArray nearArr = obj.optJSONArray("collegeNearbyDto");
                            JSONArray hotArr = obj.optJSONArray("collegeHotDto");
                            // CollegeBean.getCollege turns each JSON array into beans, which are
                            // appended to the lists read by the header and the adapter.
                            dataNearby.addAll(CollegeBean.getCollege(nearArr));
                            dataHot.addAll(CollegeBean.getCollege(hotArr));

                            // Both lists must be filled before this call, since the header rows
                            // are inflated from dataNearby only here.
                            initView();
                            break;
                        case 1:
                            // The pick goes back only after the server accepts the update.
                            setResultData();
                            Log.e("0.0", "" + jsonString);
                            break;
                    }
                } else {
                    ToastUtil.showToast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showToast(R.string.request_err);
                // A malformed college list still builds an empty screen, so the search bar stays
                // usable; a malformed save reply only shows the error.
                if (entry.getKey() == 0) {
                    initView();
                }
            }
        } else {
            // A failed request only toasts; for key 0, the screen is then never built.
            ToastUtil.showToast(R.string.request_err);
        }
    }
}
