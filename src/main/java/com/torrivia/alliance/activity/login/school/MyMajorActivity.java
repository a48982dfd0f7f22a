/*
 * Lets the user pick a major within the department whose id arrives as the "DepartmentId" extra,
 * and returns the chosen CollegeBean to the caller as the "majorInfo" extra with RESULT_OK.
 * initView sends the major-list request with what code 0. Its response in dealWithData fills data,
 * and only then does initData create the adapter, the search header and the row listener, so
 * adapter stays null until that first response. Tapping a row, or a result from
 * SearchCollegeActivity under request code 142, updates majorInfo and the adapter's highlighted
 * id. The title-bar save action hands majorInfo back as it stands.
 */
package com.torrivia.alliance.activity.login.school;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.login.school.adapter.MyCollegeAdapter;
import com.torrivia.alliance.bean.CollegeBean;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.Tools;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMajorActivity extends BaseActivity {
    @BindView(R.id.lv_college)
    ListView lv_college;

    /**
     * Created in initData only after the major list has loaded; it is null before that.
     */
    MyCollegeAdapter adapter;
    String departmentId;
    String majorId;
    /**
     * Stays null until a row is tapped or a search result comes back, so saving before any choice
     * returns a null "majorInfo" extra.
     */
    CollegeBean majorInfo;//选择的专业信息

    /**
     * Filled once, from the what-0 response, and never cleared; row positions index into this list
     * after subtracting the header count.
     */
    List<CollegeBean> data = new ArrayList<>();//专业
    @Override
    public void initView() {
        super.initView();
        showTitleText("我的专业");
        // The user's current major id, handed to the adapter in initData as the id it highlights
        // at first.
        majorId = getIntent().getStringExtra("majorId");
        departmentId = getIntent().getStringExtra("DepartmentId");
        getMajorByDepartment(departmentId);
        DialogUtils.newShow(this);
    }

    @Override
    public int getActivityId() {
        return R.layout.act_choose_college;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The right title text is set to the save label only when the loaded major list is
            // non-empty.
            case R.id.title_right://保存
                setResultData();
                break;

        }
    }

    private void setResultData(){
        Intent intent =new Intent();
        intent.putExtra("majorInfo",majorInfo);
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                // Matches the request code used in search(). The key is "collegeInfo" because
                // SearchCollegeActivity uses that key for every search type. adapter cannot be
                // null here, because the header that opens the search is added only in initData.
                case 142://专业搜索
                    majorInfo =
                            (CollegeBean) data.getSerializableExtra("collegeInfo");
                    adapter.setCollegeId(majorInfo.getId());
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    private void initData(){
        initHeadView();
        adapter = new MyCollegeAdapter(this, data, Tools.checkNull(majorId));
        lv_college.setAdapter(adapter);
        lv_college.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the search header, so with one header position 0 is the header
                // and position 1 maps to data index 0. A negative index means the header itself
                // was tapped, and it is skipped.
                if (position - lv_college.getHeaderViewsCount() >= 0){
                    majorInfo = data.get(position - lv_college.getHeaderViewsCount());
                    adapter.setCollegeId(majorInfo.getId());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * 设置header
     */
    private void initHeadView(){
        View headView = getLayoutInflater().inflate(R.layout.v_search, null);
        LinearLayout ll_search = (LinearLayout)headView.findViewById(R.id.ll_search);
        TextView tv_search = (TextView)headView.findViewById(R.id.tv_search);
        tv_search.setText("请输入您的专业全称或拼音");
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        // initHeadView runs before setAdapter in initData, an order that older Android versions
        // require for header views.
        lv_college.addHeaderView(headView);
    }

    /**
     * 搜索
     */
    public void search(){
        Intent intent = new Intent(this, SearchCollegeActivity.class);
        // Type 2 makes SearchCollegeActivity call searchMajor, which sends departmentId as
        // univDepartmentId.
        intent.putExtra("searchCollegeType", 2);
        intent.putExtra("searchCollegeId", departmentId);//id
        startActivityForResult(intent, 142);
    }
    /**
     * 获取专业列表
     */
    private void getMajorByDepartment(String departmentId) {
        // The same major-list endpoint that SearchCollegeActivity.searchMajor calls. That call
        // adds a searchName, while this one asks for every major in the department.
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/user/major/list", RequestMethod.POST);
        JSONObject jsonObject = getReqParms();
        try {
            jsonObject.put("univDepartmentId", departmentId);
        } catch (JSONException e) {}
        dealWithData(0,request,jsonObject);
    }


    /**
     * 保存用户信息
     */
    private void saveUserInfo(){
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/user/updateUserInfo", RequestMethod.POST);
            JSONObject jsonObject = getReqParms();
            // Requires majorInfo to be set; if it is null, getId() throws before any request is
            // sent.
            jsonObject.put("majorId", majorInfo.getId());
            jsonObject.put("userId", SharePreferenceUtils.getInstance().getUser().getUserId());
            dealWithData(1,request,jsonObject);
        } catch (JSONException e) {}


    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject,int what) {
        switch (what){
            case 0://获取专业
                // optJSONArray yields null when "majorList" is missing or is not an array; in that
                // case the save label is left unset.
                JSONArray nearArr = jsonObject.optJSONArray("majorList");
                if (nearArr != null && nearArr.length() > 0){
                    setRightText("保存");
                }
                data.addAll(CollegeBean.getMajor(nearArr));
                // The list view is built only after data is filled, so the adapter starts with the
                // loaded majors.
                initData();
                break;
            case 1://保存成功
                // Handles the response to saveUserInfo (what 1) and returns majorInfo exactly as
                // setResultData does.
                Intent intent =new Intent();
                intent.putExtra("majorInfo",majorInfo);
                this.setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }
}
