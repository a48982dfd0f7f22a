/*
 * Shows the signed-in user's organizations (type 3) or clubs (type 4) as one list: a "joined"
 * section, then a "pending review" section. The type comes from the launching intent and decides
 * the title, which endpoint loadData calls, and the section wording. Each request finishes in
 * httpResult, which hands the response's "data" object to initView. initView rebuilds the row
 * list, puts a new MyLeague2Adapter on the list and lets rows with an id open
 * LeagueDetailActivity. A pull-to-refresh, or a return from ChooseLeague2Activity, runs the same
 * load again.
 */
package com.torrivia.alliance.activity.auth;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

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
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.square.LeagueBean;
import com.torrivia.alliance.activity.square.LeagueDetailActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的组织或者社团
 */
@InjectLayer(value = R.layout.act_my_league2, parent = R.id.fl_contain)
public class MyLeague2Activity extends BaseActivity {
    /**
     * Replaced by a new adapter on every successful response, not updated in place.
     */
    BaseAdapter adapter;

    @InjectView(down = true)
    ListView lv_league;


    /**
     * Only 3 (organizations) and 4 (clubs) are handled. Any other value leaves the title unset and
     * loadData sends no request.
     */
    private int type;

    /**
     * data is what the list shows: section headers and items in display order. dataWait is a
     * buffer for the pending section that initView appends to data.
     */
    ArrayList<LeagueBean> data = new ArrayList<>();
    ArrayList<LeagueBean> dataWait = new ArrayList<>();

    @InjectInit
    private void init() {
        // Defaults to 0 when the extra is missing, which matches neither handled case.
        type = getIntent().getIntExtra("searchCollegeType", 0);
        switch (type) {
            case 3:
                showTopTitle("我的组织");
                break;
            case 4:
                showTopTitle("我的社团");
                break;
        }
        loadData();
        // The dialog is shown here and dismissed in httpResult once the response arrives.
        DialogUtils.getInstance().show(this);
    }


    @InjectMethod({@InjectListener(ids = R.id.left, listeners = OnClick.class)})
    public void rightClick(View v) {
        // Always reports RESULT_OK, so the caller can reload whether or not anything changed.
        setResult(RESULT_OK);
        finish();
    }

    public void onClick(View v) {
        Intent intent = new Intent(this, ChooseLeague2Activity.class);
        intent.putExtra("searchCollegeType", type);
        // Request code 145 is the value onActivityResult checks for to trigger a reload.
        startActivityForResult(intent, 145);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reloads for any result code, including a cancelled choice.
        if (145 == requestCode) {
            loadData();
            DialogUtils.getInstance().show(this);
        }
    }


    @InjectPullRefresh
    private void call(int key) {
        // The refresh key is ignored. Header and footer refresh states are cleared later in
        // httpResult.
        loadData();
    }

    private void loadData() {
        switch (type) {
            case 3:
                //组织
                getMyOrg();
                break;
            case 4:
                //社团
                getMyLeague();
                break;
        }
    }


    private void initView(JSONObject obj) {
        // Both lists are cleared first, so a refresh rebuilds the rows instead of adding
        // duplicates.
        data.clear();
        dataWait.clear();
        JSONArray passArr = obj.optJSONArray("myOrganizationsPass");
        JSONArray waitArr = obj.optJSONArray("myOrganizationsNoPass");
        //已通过
        LeagueBean bean1 = new LeagueBean();
        bean1.setSectionType(LeagueBean.SECTION);
        bean1.setValue(4 == type ? "我加入的社团" : "我加入的组织");
        data.add(bean1);
        // A missing or empty array still yields one id-less placeholder row. Every section
        // therefore has at least one row under its header.
        if (passArr == null || passArr.length() == 0) {
            LeagueBean beanEmpty = new LeagueBean();
            beanEmpty.setSectionType(LeagueBean.ITEM);
            beanEmpty.setValue(4 == type ? "您还没有已通过审核的社团" : "您还没有已通过审核的组织");
            data.add(beanEmpty);
        } else {
            for (int i = 0; i < passArr.length(); i++) {
                JSONObject passObj = passArr.optJSONObject(i);
                LeagueBean bean = new LeagueBean();
                bean.setId(passObj.optString("id"));
                bean.setValue(passObj.optString("value"));
                bean.setLogo(passObj.optString("image"));
                bean.setSectionType(LeagueBean.ITEM);
                data.add(bean);
            }
        }

        //待审核
        LeagueBean bean2 = new LeagueBean();
        bean2.setSectionType(LeagueBean.SECTION);
        bean2.setValue(4 == type ? "待审核的社团" : "待审核的组织");
        data.add(bean2);
        if (waitArr == null || waitArr.length() == 0) {
            LeagueBean beanEmpty = new LeagueBean();
            beanEmpty.setSectionType(LeagueBean.ITEM);
            beanEmpty.setValue(4 == type ? "您还没有待审核的社团" : "您还没有待审核的组织");
            // The pending placeholder goes into dataWait, so it lands after the second header once
            // appended.
            dataWait.add(beanEmpty);
        } else {
            for (int i = 0; i < waitArr.length(); i++) {
                JSONObject waitObj = waitArr.optJSONObject(i);
                LeagueBean bean = new LeagueBean();
                bean.setId(waitObj.optString("id"));
                bean.setValue(waitObj.optString("value"));
                bean.setLogo(waitObj.optString("image"));
                bean.setSectionType(LeagueBean.ITEM);
                dataWait.add(bean);
            }
        }
        // Example: 2 joined and 0 pending entries give 5 rows: header, A, B, header, placeholder.
        data.addAll(dataWait);


        adapter = new MyLeague2Adapter(this, data);
        lv_league.setAdapter(adapter);

        lv_league.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header views, so position indexes data directly.
                String leagueId = data.get(position).getId();
                // Section headers and placeholders are built without an id. Rows whose id
                // Tools.isNull flags do not navigate.
                if (!Tools.isNull(leagueId)) {
                    Intent intent = new Intent(MyLeague2Activity.this, LeagueDetailActivity.class);
                    intent.putExtra("searchCollegeId", leagueId);
                    intent.putExtra("searchCollegeType", type);
                    startActivity(intent);
                }
            }
        });
    }

    //社团
    private void getMyLeague() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("collegeId", App.app.getUser_2().getCollegeId());
        params.put("userId", App.app.getUser_2().getUserId());

        InternetConfig config = new InternetConfig();
        // Key 0 marks the club response and key 1 (in getMyOrg) the organization response.
        // httpResult reads the key back.
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/organization/getMyMass", params, config, this);
    }

    //组织
    private void getMyOrg() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("collegeId", App.app.getUser_2().getCollegeId());
        params.put("userId", App.app.getUser_2().getUserId());

        InternetConfig config = new InternetConfig();
        config.setKey(1);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/organization/getMyOrg", params, config, this);
    }

    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        // The dialog and both refresh indicators are cleared before any checks, so every outcome
        // stops the spinners.
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        PullToRefreshManager.getInstance().onHeaderRefreshComplete();
        PullToRefreshManager.getInstance().onFooterRefreshComplete();
        // A status of 0 means the transport succeeded. "0000" in the body's code field then means
        // the server accepted the request, otherwise its message is toasted.
        if (entry.getStatus() == 0) {
            String jsonString = entry.getContentAsString();
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String status = jsonObj.optString("code");
                String msg = jsonObj.optString("message");

                if ("0000".equals(status)) {
                    // Case 0 falls through into case 1 because both responses share the same
                    // "data" shape.
                    switch (entry.getKey()) {
                        case 0:
                            //社团
                        case 1:
                            //组织
                        {
                            JSONObject obj = jsonObj.optJSONObject("data");
                            initView(obj);
                        }
                        break;

                    }
                } else {
                    ToastUtil.showToast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showToast(R.string.request_err);
            }
        } else {
            ToastUtil.showToast(R.string.request_err);
        }
    }


}
