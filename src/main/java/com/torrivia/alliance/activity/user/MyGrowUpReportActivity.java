/*
 * Shows a user's growth report. initView creates five empty bean lists and wraps each in its
 * adapter. It attaches the adapters to one grid and four lists, then calls getReportDetail, which
 * builds a POST request and passes it to dealWithData with key 0. The override
 * dealWithData(JSONObject, int) handles key 0: it fills the profile text, sex icon and header
 * image, parses five JSON arrays into beans, appends each to its field list and notifies its
 * adapter. A section with no items shows its empty-state label instead.
 */
package com.torrivia.alliance.activity.user;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.user.adapter.EnergyGrowUpAdapter;
import com.torrivia.alliance.activity.user.adapter.GrowUpCreateAdapter;
import com.torrivia.alliance.activity.user.adapter.GrowUpOrgAdapter;
import com.torrivia.alliance.activity.user.adapter.GrowUpWorkExpAdapter;
import com.torrivia.alliance.activity.user.adapter.UserImpressionAdapter;
import com.torrivia.alliance.bean.CreateBean;
import com.torrivia.alliance.bean.EnergyGrowUpBean;
import com.torrivia.alliance.bean.OrgBean;
import com.torrivia.alliance.bean.ReportWorkExpBean;
import com.torrivia.alliance.bean.UserImpressionBean;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.LogUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyGrowUpReportActivity extends BaseActivity {

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_college_name)
    TextView tv_user_college_name;
    @BindView(R.id.tv_user_dep_name)
    TextView tv_user_dep_name;
    @BindView(R.id.tv_user_major_name)
    TextView tv_user_major_name;
    @BindView(R.id.tv_user_edu_name)
    TextView tv_user_edu_name;
    @BindView(R.id.tv_user_group_score)
    TextView tv_user_group_score;
    @BindView(R.id.iv_user_sex)
    ImageView iv_user_sex;
    @BindView(R.id.iv_user_header)
    ImageView iv_user_header;
    @BindView(R.id.gv_user_impress)
    GridView gv_user_impress;
    @BindView(R.id.lv_user_energy)
    ListView lv_user_energy;
    @BindView(R.id.lv_user_work_exp)
    ListView lv_user_work_exp;
    @BindView(R.id.lv_user_org)
    ListView lv_user_org;
    @BindView(R.id.lv_user_create_exp)
    ListView lv_user_create_exp;
    @BindView(R.id.tv_report_impression)
    TextView tv_report_impression;
    @BindView(R.id.tv_report_energy)
    TextView tv_report_energy;
    @BindView(R.id.tv_report_org)
    TextView tv_report_org;
    @BindView(R.id.tv_report_exp)
    TextView tv_report_exp;
    @BindView(R.id.cv_work_exp)
    CardView cv_work_exp;
    @BindView(R.id.tv_report_create)
    TextView tv_report_create;

    /**
     * Backing lists for the five report sections. They are created once in initView and only
     * appended to by dealWithData, so a second key-0 response would add its items after those of
     * the first.
     */
    List<UserImpressionBean> impressionBeans;
    List<EnergyGrowUpBean> energyGrowUpBeans;
    List<ReportWorkExpBean> reportWorkExpBeans;
    List<OrgBean> orgBeans;
    List<CreateBean> createBeans;
    /**
     * One adapter per list above. dealWithData notifies each one after appending, so the grid and
     * lists redraw.
     */
    UserImpressionAdapter impressGrAdapter;
    EnergyGrowUpAdapter growUpAdapter;
    GrowUpWorkExpAdapter expAdapter;
    GrowUpOrgAdapter orgAdapter;
    GrowUpCreateAdapter createAdapter;

    @Override
    public int getActivityId() {
        return R.layout.activity_my_group_report;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    /**
     * Order matters here: the lists and adapters are created and attached before getReportDetail
     * runs. dealWithData appends to these lists and notifies these adapters, and they would still
     * be null if the request came first.
     */
    @Override
    public void initView() {
        super.initView();
        showTitleText("我的成长报告");
        impressionBeans = new ArrayList<>();
        energyGrowUpBeans = new ArrayList<>();
        reportWorkExpBeans = new ArrayList<>();
        orgBeans = new ArrayList<>();
        createBeans = new ArrayList<>();
        impressGrAdapter = new UserImpressionAdapter(this,impressionBeans);
        growUpAdapter = new EnergyGrowUpAdapter(this,energyGrowUpBeans);
        expAdapter = new GrowUpWorkExpAdapter(this,reportWorkExpBeans);
        orgAdapter = new GrowUpOrgAdapter(this,orgBeans);
        createAdapter = new GrowUpCreateAdapter(this,createBeans);
        gv_user_impress.setAdapter(impressGrAdapter);
        lv_user_energy.setAdapter(growUpAdapter);
        lv_user_work_exp.setAdapter(expAdapter);
        lv_user_org.setAdapter(orgAdapter);
        lv_user_create_exp.setAdapter(createAdapter);
        getReportDetail();
    }

    /**
     * The body is empty, so clicks routed to this activity do nothing.
     */
    @Override
    public void onClick(View view) {

    }

    public void getReportDetail(){
        // Key 0 below matches the only case in the switch of dealWithData(JSONObject, int); the
        // parameters come from getReqParms.
        StringRequest stringRequest = (StringRequest) NoHttp.createStringRequest("https://api.campus-app.example/v1/user/growth/report", RequestMethod.POST);
        JSONObject parms = getReqParms();
        dealWithData(0, stringRequest, parms);
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObj, int key) {
        // Only key 0 is handled; any other key skips the switch and changes nothing.
        switch (key) {
            case 0:
                try {
                    // Logs the full response before anything is read from it.
                    LogUtil.e(jsonObj.toString());
                    // optString returns an empty string for a missing key, so an absent field
                    // leaves its TextView blank rather than failing.
                    tv_user_name.setText(jsonObj.optString("name"));
                    tv_user_college_name.setText(jsonObj.optString("univName"));
                    tv_user_dep_name.setText(jsonObj.optString("departmentName"));
                    tv_user_major_name.setText(jsonObj.optString("majorName"));
                    tv_user_edu_name.setText(jsonObj.optString("educationName"));
                    tv_user_group_score.setText(jsonObj.optString("growthScore"));
                    // Any sex value other than "0" shows the female icon, including a missing one
                    // that optString turns into "". For example, "1" and "" both take the else
                    // branch.
                    if ("0".equals(jsonObj.optString("sex"))){
                        iv_user_sex.setImageDrawable(getResources().getDrawable(R.mipmap.ic_sex_male));
                    }else{
                        iv_user_sex.setImageDrawable(getResources().getDrawable(R.mipmap.ic_sex_female));
                    }
                    // The profile fields are set before any array is parsed. A JSONException in
                    // the arrays below therefore still leaves this header section filled, while
                    // all five lists stay unchanged.
                    showHeaderImg(jsonObj.optString("headPortrait"),iv_user_header);
                    // An absent list key counts as an empty list, so its empty-state label shows.
                    // A value that is not an array throws JSONException and is logged below.
                    JSONArray dsInavImpressList = new JSONArray(jsonObj.optString("dsInavImpressList", "[]"));
                    JSONArray campListList = new JSONArray(jsonObj.optString("campListList", "[]"));
                    JSONArray activityList = new JSONArray(jsonObj.optString("activityList", "[]"));
                    JSONArray assnList = new JSONArray(jsonObj.optString("assnList", "[]"));
                    JSONArray workshopListList = new JSONArray(jsonObj.optString("workshopListList", "[]"));
                    // JsonTraslation turns each array's text into a list of the given bean type.
                    // The unchecked cast relies on it returning that element type.
                    List<UserImpressionBean> impressionBeenList = (List<UserImpressionBean>) JsonTraslation.JsonToBean(UserImpressionBean.class, dsInavImpressList.toString());
                    List<EnergyGrowUpBean> energyGrowUpBeanList = (List<EnergyGrowUpBean>) JsonTraslation.JsonToBean(EnergyGrowUpBean.class, campListList.toString());
                    List<ReportWorkExpBean> reportWorkExpBeanList = (List<ReportWorkExpBean>) JsonTraslation.JsonToBean(ReportWorkExpBean.class, activityList.toString());
                    List<OrgBean> orgBeanList = (List<OrgBean>) JsonTraslation.JsonToBean(OrgBean.class, assnList.toString());
                    List<CreateBean> createBeanList = (List<CreateBean>) JsonTraslation.JsonToBean(CreateBean.class, workshopListList.toString());
                    // Empty-state labels are only ever made visible here and never hidden, so
                    // their starting visibility comes from the layout.
                    if (impressionBeenList.size() == 0){
                        tv_report_impression.setVisibility(View.VISIBLE);
                    }
                    if (energyGrowUpBeanList.size() == 0){
                        tv_report_energy.setVisibility(View.VISIBLE);
                    }
                    // Work experience is the only section that also hides its card when empty. For
                    // example, an activityList of [] shows tv_report_exp and removes cv_work_exp
                    // from the layout with GONE.
                    if (reportWorkExpBeanList.size() == 0){
                        tv_report_exp.setVisibility(View.VISIBLE);
                        cv_work_exp.setVisibility(View.GONE);
                    }
                    if (orgBeanList.size() == 0){
                        tv_report_org.setVisibility(View.VISIBLE);
                    }
                    if (createBeanList.size() == 0){
                        tv_report_create.setVisibility(View.VISIBLE);
                    }
                    // Appending happens only after every array has parsed, so the five sections
                    // update together or, on a parse failure, not at all.
                    impressionBeans.addAll(impressionBeenList);
                    energyGrowUpBeans.addAll(energyGrowUpBeanList);
                    reportWorkExpBeans.addAll(reportWorkExpBeanList);
                    orgBeans.addAll(orgBeanList);
                    createBeans.addAll(createBeanList);
                    impressGrAdapter.notifyDataSetChanged();
                    growUpAdapter.notifyDataSetChanged();
                    expAdapter.notifyDataSetChanged();
                    orgAdapter.notifyDataSetChanged();
                    createAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // Parse failures are only logged; the user sees no message and the report
                    // lists stay as they were.
                    LogUtil.e("growth report parse failed: " + e.toString());
                }
                break;
        }
    }
}
