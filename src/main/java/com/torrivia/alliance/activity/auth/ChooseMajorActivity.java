/*
 * Shows the majors of one department and forwards the chosen major to SaveInfoActivity, together
 * with the college and department it came from. init reads the department from the intent,
 * requests its majors and shows a loading dialog. httpResult closes the dialog, fills data and
 * only then calls initView, so the list, its search header and the click handler exist only after
 * a successful response. A major can also be found through SearchCollegeActivity; that result
 * comes back under request code 142 and is forwarded the same way.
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
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.util.Handler_Json;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现功能：选择专业
 */
@InjectLayer(value = R.layout.act_choose_college, parent = R.id.fl_contain)
public class ChooseMajorActivity extends BaseActivity {
    /**
     * Created in initView after the majors arrive, wrapping data, so data must be filled before
     * construction.
     */
    ChooseCollegeAdapter adapter;
    @InjectView
    ListView lv_college;

    /**
     * Filled once from the response and read by the adapter, so click positions index straight
     * into it.
     */
    List<CollegeBean> data = new ArrayList<>();
    /**
     * Department passed in under "DepartmentInfo"; its id scopes both the major request and the
     * search, and it is forwarded unchanged to SaveInfoActivity.
     */
    CollegeBean departmentInfo;

    @InjectInit
    private void init() {
        showTopTitle("选择专业");
        // The caller must put a CollegeBean under this key, since getId is called on it at once.
        departmentInfo = (CollegeBean) getIntent().getSerializableExtra("DepartmentInfo");
        getMajorByDepartment(departmentInfo.getId());
        // httpResult dismisses this dialog first, whatever the outcome.
        DialogUtils.getInstance().show(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a confirmed pick from the search screen is handled; a cancelled search leaves this
        // screen as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Matches the request code passed in search.
                case 142:
                    CollegeBean majorInfo = (CollegeBean) intent.getSerializableExtra("collegeInfo");
                    Intent intent1 = new Intent(this, SaveInfoActivity.class);
                    // The college is kept in no field; it is re-read from the intent that opened
                    // this screen and passed through untouched.
                    intent1.putExtra("collegeInfo", getIntent().getSerializableExtra("collegeInfo"));
                    intent1.putExtra("DepartmentInfo", departmentInfo);
                    intent1.putExtra("majorInfo", majorInfo);
                    startActivity(intent1);
                    break;
            }
        }
    }

    public void initView() {
        initHeadView();
        adapter = new ChooseCollegeAdapter(this, data);
        lv_college.setAdapter(adapter);
        lv_college.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The search header is row 0, so ListView positions are shifted by the header
                // count; a tap on the first major arrives as 1 and becomes index 0, while a tap on
                // the header becomes -1 and is ignored.
                position = position - lv_college.getHeaderViewsCount();
                if (position >= 0) {
                    Intent intent1 = new Intent(ChooseMajorActivity.this, SaveInfoActivity.class);
                    intent1.putExtra("collegeInfo", getIntent().getSerializableExtra("collegeInfo"));
                    intent1.putExtra("DepartmentInfo", departmentInfo);
                    intent1.putExtra("majorInfo", data.get(position));
                    startActivity(intent1);
                }
            }
        });
    }

    /**
     * initView calls this before setAdapter, since older ListView versions only accept headers
     * added before an adapter is set.
     */
    private void initHeadView() {
        View headView = getLayoutInflater().inflate(R.layout.v_search, null);
        LinearLayout ll_search = (LinearLayout) headView.findViewById(R.id.ll_search);
        TextView tv_search = (TextView) headView.findViewById(R.id.tv_search);
        tv_search.setText("请输入您的专业全称或拼音");
        // Tapping the header opens the search screen instead of filtering in place.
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
        // Type 2 plus the department id scope the search; the college and department screens use
        // types 0 and 1.
        intent.putExtra("searchCollegeType", 2);
        intent.putExtra("searchCollegeId", departmentInfo.getId());
        startActivityForResult(intent, 142);
    }

    /**
     * 函数功能描述：根据院系获取专业
     */
    private void getMajorByDepartment(String departmentId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("department", departmentId);
        InternetConfig config = new InternetConfig();
        // Key 0 comes back as entry.getKey(), which httpResult switches on.
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/rest/organization/getMajor", params, config, this);
    }

    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        // A non-zero status means the request itself failed; only a generic error toast is shown.
        if (entry.getStatus() == 0) {
            String jsonString = entry.getContentAsString();
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String status = jsonObj.optString("code");
                String msg = jsonObj.optString("message");
                // Data is parsed only when the body's code equals "0000"; any other code shows the
                // body's message and no list is built.
                if ("0000".equals(status)) {
                    switch (entry.getKey()) {
                        case 0:
                            JSONArray departmentArray = jsonObj.optJSONArray("data");
                            // Handler_Json maps each array element onto a CollegeBean; a null
                            // result adds nothing, but the view is still built, leaving only the
                            // search header.
                            List<CollegeBean> mList = (List) Handler_Json.JsonToBean(CollegeBean.class, departmentArray.toString());
                            if (mList != null) {
                                data.addAll(mList);
                            }
                            initView();
                            break;
                    }
                } else {
                    ToastUtil.showToast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showToast(R.string.request_err);
        }
    }
}
