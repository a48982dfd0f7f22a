/*
 * Lets the user pick a department of one college, from the full list or through search, then saves
 * it to the profile or returns it to the caller. init reads the college id and the current
 * department id from the intent and requests that college's departments. The key-0 response fills
 * data and builds the list with a search header. A pick from the list, or a search result under
 * request code 141, sets departmentInfo and moves the adapter's tick. Saving needs a pick: with
 * "userinfoEditAuth" it sends an update under key 1 and returns after the server confirms,
 * otherwise it returns at once.
 */
package com.torrivia.alliance.activity.auth;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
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
import com.android.pc.util.Handler_Json;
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
 * 实现功能：我的院系
 */
@InjectLayer(value = R.layout.act_choose_college, parent = R.id.fl_contain)
public class MyDepartmentActivity extends BaseActivity {
    /**
     * Reuses the college adapter, whose collegeId here holds the selected department id.
     */
    MyCollegeAdapter adapter;
    @InjectView
    ListView lv_college;

    List<CollegeBean> data = new ArrayList<>();
    /**
     * Current pick; stays null until a row or search result is chosen, so saving without a new
     * pick does nothing, even when departmentId was passed in.
     */
    CollegeBean departmentInfo;
    /**
     * Existing department id, used only for the first tick.
     */
    String departmentId;
    String collegeId;

    @InjectInit
    private void init() {
        showTopTitle("我的院系");
        showRightText("保存");

        // Read under "DepartmentId", while the pick is returned under "DepartmentInfo".
        departmentId = getIntent().getStringExtra("DepartmentId");
        collegeId = getIntent().getStringExtra("collegeId");

        getDepartmentByCollege(collegeId);
        DialogUtils.getInstance().show(this);
    }

    @InjectMethod(value = @InjectListener(ids = R.id.tv_right, listeners = OnClick.class))
    public void rightClick(View v) {
        boolean isAuth = getIntent().getBooleanExtra("userinfoEditAuth", false);
        if (departmentInfo != null) {
            if (isAuth) {
                saveUserInfo();
                DialogUtils.getInstance().show(this);
            } else {
                setResultData();
            }
        }
    }

    /**
     * Called directly for a plain pick, or from httpResult once the update succeeds.
     */
    private void setResultData() {
        Intent intent = new Intent();
        intent.putExtra("DepartmentInfo", departmentInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 141:
                    // The search screen returns its pick under "collegeInfo", even for a
                    // department search.
                    departmentInfo = (CollegeBean) intent.getSerializableExtra("collegeInfo");
                    // The header holds only the search bar, so no header rows need updating here.
                    adapter.setCollegeId(departmentInfo.getId());
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    public void initView() {
        initHeadView();
        adapter = new MyCollegeAdapter(this, data, Tools.checkNull(departmentId));
        lv_college.setAdapter(adapter);
        lv_college.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The search header is position 0; the first department arrives as 1 and maps to
                // index 0, while the header gives -1 and is skipped.
                position = position - lv_college.getHeaderViewsCount();
                if (position >= 0) {
                    departmentInfo = data.get(position);
                    adapter.setCollegeId(departmentInfo.getId());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initHeadView() {
        // initView calls this before setAdapter, as older ListView versions reject later headers.
        View headView = getLayoutInflater().inflate(R.layout.v_search, null);
        LinearLayout ll_search = (LinearLayout) headView.findViewById(R.id.ll_search);
        TextView tv_search = (TextView) headView.findViewById(R.id.tv_search);
        tv_search.setText("请输入您的院系全称或拼音");
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        lv_college.addHeaderView(headView);
    }

    public void search() {
        Intent intent = new Intent(this, SearchCollegeActivity.class);
        intent.putExtra("searchCollegeType", 1);
        // Type 1 is scoped to this college's id.
        intent.putExtra("searchCollegeId", collegeId);
        startActivityForResult(intent, 141);
    }

    /**
     * 函数功能描述：根据学校获取学院
     */
    private void getDepartmentByCollege(String collegeId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("collegeId", collegeId);
        InternetConfig config = new InternetConfig();
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/rest/organization/getDepartment", params, config, this);
    }

    private void saveUserInfo() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // Sent under "department", the same name used by the major request.
        params.put("department", departmentInfo.getId());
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
                    switch (entry.getKey()) {
                        case 0:
                            JSONArray departmentArray = jsonObj.optJSONArray("data");
                            // A response without a data array gives a null list, so nothing is
                            // added instead of the parse failing.
                            List<CollegeBean> mList = departmentArray == null ? null : (List) Handler_Json.JsonToBean(CollegeBean.class, departmentArray.toString());
                            if (mList != null) {
                                data.addAll(mList);
                            }
                            // Built even when no departments came back, so search stays reachable.
                            initView();
                            break;
                        case 1:
                            // The pick goes back only after the server accepts the update.
                            setResultData();
                            break;
                    }
                } else {
                    ToastUtil.showToast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showToast(R.string.request_err);
                // A malformed department list still builds an empty screen with search; a
                // malformed save reply only shows the error.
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
