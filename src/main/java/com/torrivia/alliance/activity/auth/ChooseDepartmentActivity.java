/*
 * Second step of the selection flow: it lists the departments of the college passed in the
 * "collegeInfo" extra. `init` requests the departments for that college's id. `httpResult`
 * converts the "data" array into `CollegeBean` objects and then calls `initView`, which adds a
 * search header and binds the list. A tap on a department, or a department returned from
 * `SearchCollegeActivity`, starts `ChooseMajorActivity` carrying both the college and the
 * department.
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

@InjectLayer(value = R.layout.act_choose_college, parent = R.id.fl_contain)
public class ChooseDepartmentActivity extends BaseActivity {
    @InjectView
    ListView lv_college;
    ChooseCollegeAdapter adapter;
    /**
     * Filled once from the response and used as the adapter's backing list.
     */
    List<CollegeBean> data = new ArrayList<>();

    /**
     * Read from the starting intent. Its id drives the request and the search scope, and the whole
     * bean is forwarded to `ChooseMajorActivity`.
     */
    CollegeBean collegeInfo;

    @InjectInit
    private void init() {
        showTopTitle("选择院系");
        collegeInfo = (CollegeBean) getIntent().getSerializableExtra("collegeInfo");
        getDepartmentByCollege(collegeInfo.getId());
        DialogUtils.getInstance().show(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Matches the request code in `search()`. The search screen returns its bean under
                // "collegeInfo", but here it is a department, so it is forwarded as
                // "DepartmentInfo".
                case 0x8d:
                    CollegeBean departmentInfo = (CollegeBean) data.getSerializableExtra("collegeInfo");
                    Intent intent = new Intent(this, ChooseMajorActivity.class);
                    intent.putExtra("collegeInfo", collegeInfo);
                    intent.putExtra("DepartmentInfo", departmentInfo);
                    startActivity(intent);
                    break;

            }
        }

    }


    public void initView() {
        initHeadView();
        // Departments are also `CollegeBean` objects, so the college row adapter is reused.
        adapter = new ChooseCollegeAdapter(this, data);
        lv_college.setAdapter(adapter);
        lv_college.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows are subtracted so that position 1 (just below the single search
                // header) maps to department index 0.
                if (position - lv_college.getHeaderViewsCount() >= 0) {
                    Intent intent = new Intent(ChooseDepartmentActivity.this, ChooseMajorActivity.class);
                    intent.putExtra("collegeInfo", collegeInfo);
                    intent.putExtra("DepartmentInfo", data.get(position - lv_college.getHeaderViewsCount()));
                    startActivity(intent);
                }


            }
        });
    }

    private void initHeadView() {
        // Unlike the college screen, the header holds only the search bar.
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
        // Type 1 together with the college id limits the search to departments of this college.
        intent.putExtra("searchCollegeType", 1);
        intent.putExtra("searchCollegeId", collegeInfo.getId());
        startActivityForResult(intent, 0x8d);
    }

    /**
     * 根据学校id获取院系
     *
     * @param collegeId
     */
    private void getDepartmentByCollege(String collegeId) {
        // 1.请求参数封装
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("collegeId", collegeId);

        // 2.设置请求参数的Configuration
        InternetConfig config = new InternetConfig();
        // Key 0 routes the response to the department branch in `httpResult`.
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8"); // 设置请求类型为json
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/organization/getDepartment", params, config, this);
    }

    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        if (entry.getStatus() == 0) {// 请求成功
            String jsonString = entry.getContentAsString();
            // 2.解析返回的数据
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String status = jsonObj.optString("code"); // 獲取結果狀態
                String msg = jsonObj.optString("message"); // 獲取結果信息
                if ("0000".equals(status)) {// 获取数据成功
                    switch (entry.getKey()) {
                        case 0:// 获取院系
                            // Here "data" is an array of departments itself, not an object that
                            // wraps arrays.
                            JSONArray departmentArray = jsonObj.optJSONArray("data");
                            //从字符串中获取实体类的集合
                            List<CollegeBean> mList = departmentArray == null ? null : (List<CollegeBean>) Handler_Json.JsonToBean(CollegeBean.class, departmentArray.toString());
                            if (mList != null) {
                                data.addAll(mList);
                            }
                            // Called even when no departments arrived, so the search header still
                            // appears.
                            initView();
                            break;
                    }
                } else {//请求失败 数据加载失敗
                    ToastUtil.showToast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // After a parse failure the screen is still built, so the user can fall back to
                // searching.
                ToastUtil.showToast(R.string.request_err);
                initView();
            }
        } else {// 请求失败 网络加载失败
            // A transport failure builds no view; the list stays blank apart from the toast.
            ToastUtil.showToast(R.string.request_err);
        }
    }


}
