/*
 * Shows a user's profile page, either the viewer's own or another user's, and lets the viewer edit
 * it, follow or unfollow, chat, add impressions or switch between student and tutor. Loading is a
 * chain: initView decides isSelf and userId, then asks for the user type, and that response starts
 * the detail, camp and activity requests. Every response comes back through dealWithData under the
 * integer code its request passed, and that code picks the branch. The fields userType, isSelf and
 * tutorType are shared by initData, the request builders and the response branches. The three bean
 * lists are the same instances the adapters hold.
 */
package com.torrivia.alliance.activity.user;

import android.content.Intent;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.activities.DetailsActivitiesActivity;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.EnergyCampActivity;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.activity.user.adapter.ImpressionAdapter;
import com.torrivia.alliance.activity.user.adapter.UserEnergyAdapter;
import com.torrivia.alliance.activity.user.adapter.UserEnergyCampAdapter;
import com.torrivia.alliance.bean.BoutiqueEnergyBean;
import com.torrivia.alliance.bean.EnergyCampBean;
import com.torrivia.alliance.bean.UserImpressionBean;
import com.torrivia.alliance.bean.UserInfoBean;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.CircleImageView;
import com.torrivia.alliance.view.MyGridView;
import com.torrivia.alliance.view.MyListView;
import com.liaoinstan.springview.widget.SpringView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.user_info_sv)
    SpringView user_info_sv;

    @BindView(R.id.title_left)
    LinearLayout title_left;

    @BindView(R.id.title_right)
    LinearLayout title_right;

    @BindView(R.id.ll_return_tutor_or_student)
    LinearLayout ll_return_tutor_or_student;

    @BindView(R.id.iv_user_info_header_img)
    CircleImageView iv_user_info_header_img;

    @BindView(R.id.iv_user_info_header_sex)
    ImageView iv_user_info_header_sex;

    @BindView(R.id.tv_turn_identity)
    TextView tv_turn_identity;

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;

    @BindView(R.id.tv_user_college_or_dep)
    TextView tv_user_college_or_dep;

    @BindView(R.id.tv_user_major_or_department)
    TextView tv_user_major_or_department;

    @BindView(R.id.tv_user_department)
    TextView tv_user_department;

    @BindView(R.id.tv_user_tutor_type)
    TextView tv_user_tutor_type;

    @BindView(R.id.tv_user_address)
    TextView tv_user_address;

    @BindView(R.id.tv_user_year_or_type)
    TextView tv_user_year_or_type;

    @BindView(R.id.tv_user_birth)
    TextView tv_user_birth;

    @BindView(R.id.tv_self_desc)
    TextView tv_self_desc;

    @BindView(R.id.iv_user_info_header_name)
    TextView iv_user_info_header_name;

    @BindView(R.id.tv_add_attention)
    TextView tv_add_attention;

    @BindView(R.id.iv_user_type)
    ImageView iv_user_type;

    @BindView(R.id.lv_user_energy)
    MyListView lv_user_energy;

    @BindView(R.id.lv_user_activity)
    MyListView lv_user_activity;

    @BindView(R.id.gr_user_impression)
    MyGridView gr_user_impression;

    @BindView(R.id.ll_add_attention)
    LinearLayout ll_add_attention;

    @BindView(R.id.ll_send_message)
    LinearLayout ll_send_message;

    @BindView(R.id.ll_user_impression_more)
    LinearLayout ll_user_impression_more;

    @BindView(R.id.ll_user_info_other)
    LinearLayout ll_user_info_other;

    @BindView(R.id.rl_status)
    RelativeLayout rl_status;

    @BindView(R.id.ll_user_info_self)
    LinearLayout ll_user_info_self;

    @BindView(R.id.ll_user_info_identity)
    LinearLayout ll_user_info_identity;

    @BindView(R.id.ll_user_impression)
    LinearLayout ll_user_impression;

    @BindView(R.id.ll_useless_layout)
    LinearLayout ll_useless_layout;

    @BindView(R.id.tv_attr_1)
    TextView tv_attr_1;

    @BindView(R.id.tv_attr_2)
    TextView tv_attr_2;

    @BindView(R.id.tv_attr_3)
    TextView tv_attr_3;

    @BindView(R.id.tv_attr_4)
    TextView tv_attr_4;

    @BindView(R.id.tv_attr_5)
    TextView tv_attr_5;

    /**
     * Role code. The layout logic handles 0 (student) and 1 (tutor). The starting value 2 matches
     * neither switch case, so nothing role-specific appears until the stored user or the type
     * response sets it.
     */
    int userType = 2;

    /**
     * The three lists are created once in initView and handed to the adapters. Responses refill
     * them with clear and addAll, so the adapters keep drawing from the same instance. Assigning a
     * new list here would leave an adapter on stale data.
     */
    List<UserImpressionBean> userImpressionBeans;
    List<BoutiqueEnergyBean>boutiqueEnergyBeans;
    List<EnergyCampBean>energyCampBeans;

    ImpressionAdapter adapter;
    UserEnergyAdapter energyAdapter;
    UserEnergyCampAdapter energyCampItemAdapter;
    /**
     * Id of the profile being shown. initView fills it before any request, and every request uses
     * it as the selected user.
     */
    String userId = "";
    boolean isSelf = false;

    /**
     * Values from the last detail response, kept so onClick can pass them to the edit screen.
     */
    String selfphoto = "";
    String birth = "";
    String remark = "";
    /**
     * Holds the tutor subtype from the detail response and stays empty for students. initData
     * checks whether it is still empty.
     */
    String tutorType = "";
    @Override
    public void initView() {
        super.initView();
        userImpressionBeans = new ArrayList<>();
        boutiqueEnergyBeans = new ArrayList<>();
        energyCampBeans = new ArrayList<>();
        adapter = new ImpressionAdapter(this,userImpressionBeans);
        energyAdapter = new UserEnergyAdapter(this,boutiqueEnergyBeans);
        energyCampItemAdapter = new UserEnergyCampAdapter(this,energyCampBeans);
        lv_user_energy.setAdapter(energyAdapter);
        lv_user_activity.setAdapter(energyCampItemAdapter);
        gr_user_impression.setAdapter(adapter);

        // With no userId extra the page shows the logged-in user. This branch reads the stored
        // user and parses its type with Integer.valueOf, so a non-numeric type would throw
        // NumberFormatException here.
        if (Tools.isNull(getIntent().getStringExtra("userId"))) {
            isSelf = true;
            userId = SharePreferenceUtils.getInstance().getUser().getUserId();
            userType = Integer.valueOf(SharePreferenceUtils.getInstance().getUser().getUserType());
        } else {
            userId = getIntent().getStringExtra("userId");
            // A requested id equal to the stored user's id is also treated as the own page. When
            // no user is stored, the null check sends the viewer to the other-user branch.
            if (SharePreferenceUtils.getInstance().getUser() != null
                    && SharePreferenceUtils.getInstance().getUser().getUserId().equals(userId)) {
                isSelf = true;
                userType = Integer.valueOf(SharePreferenceUtils.getInstance().getUser().getUserType());
            } else {
                isSelf = false;
            }
        }

        // Own page: show the self panel and the edit button, and keep the impression link hidden
        // but still taking space. Another user's page: show the status and identity panels and
        // make the impression link clickable.
        if (isSelf) {
            ll_user_info_self.setVisibility(View.VISIBLE);
            ll_user_info_identity.setVisibility(View.GONE);
            title_right.setVisibility(View.VISIBLE);
            ll_user_impression_more.setVisibility(View.INVISIBLE);

        } else {
            ll_user_info_self.setVisibility(View.GONE);
            rl_status.setVisibility(View.VISIBLE);
            ll_user_info_identity.setVisibility(View.VISIBLE);
            ll_user_impression_more.setOnClickListener(this);
        }

        // The clicked position indexes straight into boutiqueEnergyBeans. This works because the
        // adapter draws its rows from that same list, in the same order.
        lv_user_energy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(UserInfoActivity.this,EnergyCampActivity.class);
                intent.putExtra("campListId",boutiqueEnergyBeans.get(position).getCampListId());
                startActivity(intent);
            }
        });

        // Same position-to-list mapping, using energyCampBeans, to open the activity details
        // screen.
        lv_user_activity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(UserInfoActivity.this, DetailsActivitiesActivity.class);
                intent.putExtra("activity_id", energyCampBeans.get(position).getActivityId());
                startActivity(intent);
            }
        });

        // Pull-down and pull-up do the same thing. For a student they re-request camps and
        // activities; for anyone else they do nothing. Either way the spring view is closed right
        // after the requests are issued, without waiting for them. The lists are redrawn again
        // when cases 1 and 2 handle the responses.
        user_info_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                if(userType == 0) {
                    getUserEnergyCamps();
                    getUserActivities();
                    energyAdapter.notifyDataSetChanged();
                    energyCampItemAdapter.notifyDataSetChanged();
                }
                user_info_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                if(userType == 0) {
                    getUserEnergyCamps();
                    getUserActivities();
                    energyAdapter.notifyDataSetChanged();
                    energyCampItemAdapter.notifyDataSetChanged();
                }
                user_info_sv.onFinishFreshAndLoad();
            }
        });


        // Starts the load chain; the response is handled in case 5 of dealWithData.
        getUserTpye();

    }

    /**
     * Sets labels and panel visibility from userType and isSelf. It runs after the detail response
     * and after an identity switch, so whatever it sets wins over the labels just written by
     * dealWithData. Any userType other than 0 or 1 leaves the layout as it is.
     */
    public void initData() {
        switch (userType) {
            case 0://学生
                if(isSelf){
                    // The stored flag must be exactly "1" to show the switch-to-tutor control on
                    // the own student page. Any other value hides the status row.
                    if("1".equals(SharePreferenceUtils.getInstance().getUser().getIsShowButton())){
                        rl_status.setVisibility(View.VISIBLE);
                        ll_return_tutor_or_student.setVisibility(View.VISIBLE);
                        ll_useless_layout.setVisibility(View.GONE);
                        tv_turn_identity.setText("切换为导师");
                        ll_user_info_other.setVisibility(View.VISIBLE);
                    }else {
                        rl_status.setVisibility(View.GONE);
                    }

                    tv_attr_1.setText("院校");
                    tv_attr_2.setText("专业");
                    tv_attr_3.setText("学历");
                    tv_attr_4.setText("入学年份");
                }else {
                    // For someone else's student profile, the self panel is hidden and the
                    // impression and other-info sections are shown.
                    ll_user_info_self.setVisibility(View.GONE);
                    ll_user_impression.setVisibility(View.VISIBLE);
                    ll_user_info_other.setVisibility(View.VISIBLE);
                }
                iv_user_type.setVisibility(View.GONE);

                break;
            case 1://导师
                if(isSelf){
                    // On the own tutor page, the same flag shows the switch-to-student control and
                    // hides the other-info section. Without the flag this branch leaves visibility
                    // alone.
                    if("1".equals(SharePreferenceUtils.getInstance().getUser().getIsShowButton())) {
                        rl_status.setVisibility(View.VISIBLE);
                        ll_return_tutor_or_student.setVisibility(View.VISIBLE);
                        tv_turn_identity.setText("切换为学生");
                        ll_useless_layout.setVisibility(View.VISIBLE);
                        ll_user_info_other.setVisibility(View.GONE);
                    }

                    // tutorType is only set by the tutor branch of the detail response. Empty here
                    // means no tutor subtype has been received yet.
                    if ("".equals(tutorType)) {
                        tv_attr_1.setText("院校");
                        tv_attr_2.setText("专业");
                        tv_attr_3.setText("学历");
                        tv_attr_4.setText("入学年份");

                        tv_attr_4.setText("导师类型");
                    }
                }


                // The role badge is shown only for tutors; the student case hides it.
                iv_user_type.setVisibility(View.VISIBLE);

                break;
        }
    }

    @Override
    public int getActivityId() {
        // Layout resource this screen inflates.
        return R.layout.activity_user_info;
    }

    @Override
    public boolean initTitleBar() {
        return false;
    }


    /**
     * 获取用户类型
     */
    public void getUserTpye(){
        try {
            // Code 5. Only the selected id is added to the base parameters. If the put throws
            // JSONException, the catch is empty and no request is dispatched, so the page stays
            // unloaded.
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.appservice.example/v1/user/type/get", RequestMethod.POST);
            JSONObject jsonObject = getReqParms();
            jsonObject.put("selectUserId", userId+"");
            dealWithData(5, request, jsonObject);
        } catch (JSONException e) {
        }
    }

    /**
     * 获取用户详情
     */
    public void getUserDetail(){
//        selectUserId 选中的用户ID
//        selectUserType 选中的用户类型（1.导师，0.学生）
        try {
            // Code 0. Sends userType as a string, so it must run after userType is settled. Case 5
            // and the identity switch both call it only after that point.
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.appservice.example/v1/user/details/info", RequestMethod.POST);
            JSONObject jsonObject = getReqParms();
            jsonObject.put("selectUserId", userId+"");
            jsonObject.put("selectUserType", userType+"");
            jsonObject.put("type", "attention_type");
            dealWithData(0, request, jsonObject);
        } catch (JSONException e) {
        }
    }

    /**
     * 获取蕙资营列表详情接口
     */
    public void getUserEnergyCamps(){
        try {
            // Code 1. Requests the camp list of the selected user, which case 1 reads from
            // campSalesList.
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.appservice.example/v1/user/join/camp", RequestMethod.POST);
            JSONObject jsonObject = getReqParms();
            jsonObject.put("selectUserId", userId+"");
            dealWithData(1, request, jsonObject);
        } catch (JSONException e) {
        }

    }

    /**
     * 获取活动列表详情接口
     */
    public void getUserActivities(){
        try {
            // Code 2. This endpoint takes the user id under sysFrontUserId with listType "5"; case
            // 2 reads the result from activityList.
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.appservice.example/v1/activity/activity/activity/list", RequestMethod.POST);
            JSONObject jsonObject = getReqParms();
            jsonObject.put("sysFrontUserId", userId+"");
            jsonObject.put("listType", "5");
            dealWithData(2, request, jsonObject);
        } catch (JSONException e) {
        }

    }

    /**
     * 关注
     */
    public void praiseOrAttention() {
        // The progress dialog opens before the request. Follow and unfollow send identical
        // parameters and differ only in endpoint and response code (3 here).
        DialogUtils.newShow(this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.appservice.example/v1/ds/inav/attention/save", RequestMethod.POST);
        JSONObject jsonObject = getReqParms();
        try {
            jsonObject.put("sourcesId", userId);
            jsonObject.put("operateType", "1");
            jsonObject.put("beOperateType", "0");
            dealWithData(3, request, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 取消关注
     */
    public void cancelPraiseOrAttention() {
        // Unfollow; response code 4.
        DialogUtils.newShow(this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.appservice.example/v1/ds/inav/attention/delete", RequestMethod.POST);
        JSONObject jsonObject = getReqParms();
        try {
            jsonObject.put("sourcesId", userId);
            jsonObject.put("operateType", "1");
            jsonObject.put("beOperateType", "0");
            dealWithData(4, request, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void changeUserType() {
        // Code 6. Only the base parameters are sent, so the server works out the switch for the
        // logged-in user, not for userId.
        DialogUtils.newShow(this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.appservice.example/v1/student/tutor/change", RequestMethod.POST);
        JSONObject jsonObject = getReqParms();
        dealWithData(6, request, jsonObject);
    }

    /**
     * 返回处理的数据内容
     *
     * @param object 接口返回JSONObject
     * @param what   接口类型
     */
    @Override
    @RequiresApi(api = 16)
    public void dealWithData(@NotNull JSONObject object, int what) {
        // The what codes match the requests: 0 detail, 1 camps, 2 activities, 3 follow, 4
        // unfollow, 5 type, 6 identity switch. The API 16 requirement comes from
        // View.setBackground used in the follow-button styling.
        switch (what) {
            case 0://获取个人信息
                // optString returns an empty string for a missing key, so absent fields simply
                // show blank text.
                showHeaderImg(object.optString("headPortrait"), iv_user_info_header_img);
                iv_user_info_header_name.setText(object.optString("nickName"));
                tv_user_name.setText(object.optString("name"));
                tv_user_college_or_dep.setText(object.optString("univOrCompanyName"));
                tv_self_desc.setText(object.optString("introduction"));
                tv_user_phone.setText(object.optString("phone"));
                tv_user_birth.setText(object.optString("birthday"));
                birth = object.optString("birthday");
                selfphoto = object.optString("selfphotoPath");
                remark = object.optString("introduction");
                // Only "0" gives the male icon. Any other value, including a missing sex field
                // that optString turns into "", shows the female icon.
                if ("0".equals(object.optString("sex"))) {
                    iv_user_info_header_sex.setImageDrawable(getResources().getDrawable(R.mipmap.ic_sex_male));
                } else {
                    iv_user_info_header_sex.setImageDrawable(getResources().getDrawable(R.mipmap.ic_sex_female));
                }

                // Student branch: the four rows show department, major, education and school year,
                // and the impression grid is filled.
                if(userType == 0){//学生
                    tv_attr_1.setText("院系");
                    tv_attr_2.setText("专业");
                    tv_attr_3.setText("学历");
                    tv_attr_4.setText("入学年份");

                    ll_useless_layout.setVisibility(View.GONE);

                    tv_user_department.setText(object.optString("deptName"));
                    tv_user_major_or_department.setText(object.optString("majorName"));
                    tv_user_address.setText(object.optString("educationName"));
                    tv_user_year_or_type.setText(object.optString("schoolYear"));

                    // The button text doubles as the follow state. onClick compares it with "加关注"
                    // to choose between follow and unfollow. For example, isAttention "1" gives
                    // "已关注", so the next tap sends an unfollow.
                    if ("1".equals(object.optString("isAttention"))) {
                        tv_add_attention.setText("已关注");
                        tv_add_attention.setTextColor(getResources().getColor(R.color.text_gray));
                        ll_add_attention.setBackground(getResources().getDrawable(R.drawable.width_stroke_shape));
                    } else {
                        tv_add_attention.setText("加关注");
                        tv_add_attention.setTextColor(getResources().getColor(R.color.white));
                        ll_add_attention.setBackground(getResources().getDrawable(R.drawable.yellow_width_stroke_shape));
                    }

                    // Emptying the list before refilling keeps a repeat detail fetch, such as
                    // after onActivityResult, from showing each impression twice.
                    if(userImpressionBeans.size()>0){
                        userImpressionBeans.clear();
                    }
                    // The more-impressions link shows only on another user's page, and only when
                    // isImpression is "1".
                    if(isSelf){
                        ll_user_impression_more.setVisibility(View.GONE);
                    }else {
                        if("1".equals(object.optString("isImpression"))){
                            ll_user_impression_more.setVisibility(View.VISIBLE);
                        }else {
                            ll_user_impression_more.setVisibility(View.GONE);
                        }
                    }


                    ll_user_impression.setVisibility(View.VISIBLE);

                    // The response must carry dsInavImpressList as an array for this conversion.
                    List<UserImpressionBean> beans = (List<UserImpressionBean>) JsonTraslation.JsonToBean(UserImpressionBean.class, object.optJSONArray("dsInavImpressList").toString());
                    userImpressionBeans.addAll(beans);
                    adapter.notifyDataSetChanged();


                }else if(userType == 1){//导师
                    // Saved for initData. Values 0 to 3 each choose a label set; any other value
                    // leaves the rows as they were.
                    tutorType = object.optString("tutorType");
                    if("0".equals(tutorType)){
                        ll_useless_layout.setVisibility(View.VISIBLE);
                        tv_attr_1.setText("院系");
                        tv_attr_2.setText("专业");
                        tv_attr_3.setText("学历");
                        tv_attr_4.setText("入学年份");
                        tv_attr_5.setText("导师类型");
                        tv_user_department.setText(object.optString("deptName"));
                        tv_user_major_or_department.setText(object.optString("majorName"));
                        tv_user_address.setText(object.optString("educationName"));
                        tv_user_year_or_type.setText(object.optString("schoolYear"));
                        tv_user_tutor_type.setText("学生导师");
                    }else if("1".equals(tutorType)){
                        tv_attr_1.setText("部门");
                        tv_attr_2.setText("职位");
                        tv_attr_3.setText("所在地");
                        tv_attr_4.setText("导师类型");
                        tv_user_department.setText(object.optString("deptName"));
                        tv_user_major_or_department.setText(object.optString("jobs"));
                        tv_user_address.setText(object.optString("area"));
                        tv_user_year_or_type.setText("学校导师");
                    }else if("2".equals(tutorType)){
                        tv_attr_1.setText("部门/院系");
                        tv_attr_2.setText("职位");
                        tv_attr_3.setText("所在地");
                        tv_attr_4.setText("导师类型");
                        tv_user_department.setText(object.optString("deptName"));
                        tv_user_major_or_department.setText(object.optString("jobs"));
                        tv_user_address.setText(object.optString("area"));
                        tv_user_year_or_type.setText("企业导师");
                    }else if("3".equals(tutorType)){//学生导师
                        tv_attr_1.setText("院系");
                        tv_attr_2.setText("专业");
                        tv_attr_3.setText("学历");
                        tv_attr_4.setText("入学年份");

                        ll_useless_layout.setVisibility(View.GONE);

                        tv_user_department.setText(object.optString("deptName"));
                        tv_user_major_or_department.setText(object.optString("majorName"));
                        tv_user_address.setText(object.optString("educationName"));
                        tv_user_year_or_type.setText(object.optString("schoolYear"));

                        // In this branch the link is kept in layout but invisible when
                        // isImpression is "1", and visible otherwise.
                        if(isSelf){
                            ll_user_impression_more.setVisibility(View.GONE);
                        }else {
                            if("1".equals(object.optString("isImpression"))){
                                ll_user_impression_more.setVisibility(View.INVISIBLE);
                            }else {
                                ll_user_impression_more.setVisibility(View.VISIBLE);
                            }
                        }

                        // Here the followed label is "取消关注" rather than "已关注". It still differs
                        // from "加关注", so onClick still routes the next tap to unfollow.
                        if ("1".equals(object.optString("isAttention"))) {
                            tv_add_attention.setText("取消关注");
                            tv_add_attention.setTextColor(getResources().getColor(R.color.white));
                            ll_add_attention.setBackground(getResources().getDrawable(R.drawable.width_stroke_shape));
                        } else {
                            tv_add_attention.setText("加关注");
                            tv_add_attention.setTextColor(getResources().getColor(R.color.text_yellow));
                            ll_add_attention.setBackground(getResources().getDrawable(R.drawable.yellow_width_stroke_shape));
                        }
                    }
                }
                // initData runs after the fields above are filled. On the viewer's own student page
                // its labels win, so tv_attr_1 ends as 院校 rather than 院系.
                initData();
                break;

            case 1://蕙资营列表数据
                LogUtil.e("" + object.toString());
                // energyAdapter is created in initView, so once that has run the list is always
                // cleared before the refill.
                if(energyAdapter != null){
                    boutiqueEnergyBeans.clear();
                }
                // The section is shown only when the new list is non-empty. For example, a
                // response with 0 camps hides it, so an empty list never shows a bare header.
                List<BoutiqueEnergyBean> beans = (List<BoutiqueEnergyBean>) JsonTraslation.JsonToBean(BoutiqueEnergyBean.class, object.optJSONArray("campSalesList").toString());
                if(beans.size()>0){
                    ll_user_info_other.setVisibility(View.VISIBLE);
                }else {
                    ll_user_info_other.setVisibility(View.GONE);
                }
                boutiqueEnergyBeans.addAll(beans);
                energyAdapter.notifyDataSetChanged();
                break;
            case 2://活动列表数据
                // Clearing first makes each refresh or load-more replace the activity list instead
                // of appending to it.
                if(energyCampBeans.size()>0){
                    energyCampBeans.clear();
                }
                List<EnergyCampBean> energyCampBeans1 = (List<EnergyCampBean>) JsonTraslation.JsonToBean(EnergyCampBean.class, object.optJSONArray("activityList").toString());
                energyCampBeans.addAll(energyCampBeans1);
                energyCampItemAdapter.notifyDataSetChanged();
                break;

            case 3://关注
                // The follow and unfollow branches change the button locally without re-fetching
                // details. The new label sets what the next tap does.
                ToastUtil.showToast("关注成功");
                tv_add_attention.setText("已关注");
                tv_add_attention.setTextColor(getResources().getColor(R.color.text_gray));
                ll_add_attention.setBackground(getResources().getDrawable(R.drawable.width_stroke_shape));
                break;

            case 4://取消关注
                ToastUtil.showToast("取消关注成功");
                tv_add_attention.setText("加关注");
                tv_add_attention.setTextColor(getResources().getColor(R.color.white));
                ll_add_attention.setBackground(getResources().getDrawable(R.drawable.yellow_width_stroke_shape));
                break;

            case 5://获取用户类型

                // For the own page, userType was already taken from storage in initView, so any
                // userType in this response is ignored. Camps and activities are fetched only for
                // a student.
                if(isSelf){
                    getUserDetail();
                    if(userType == 0){
                        getUserEnergyCamps();
                        getUserActivities();
                    }
                }else {
                    // For another user the type comes from the response. optInt returns 0 when the
                    // key is missing, so such a profile is treated as a student.
                    userType = object.optInt("userType");
                    getUserDetail();
                    getUserEnergyCamps();
                    getUserActivities();
                }
                break;
            case 6://身份互转接口
                DialogUtils.newShow(this);

                // Flips the stored type: "0" becomes "1", and any other value becomes "0". Only
                // the switch to student re-fetches camps and activities.
                UserInfoBean infoBean = SharePreferenceUtils.getInstance().getUser();
                if("0".equals(infoBean.getUserType())){
                    infoBean.setUserType("1");
                    userType = 1;
                }else {
                    infoBean.setUserType("0");
                    userType = 0;
                    getUserEnergyCamps();
                    getUserActivities();
                }

                // The flipped user is saved before initData runs, because initData reads the
                // show-button flag through the stored user. getUserDetail comes after, so its
                // fields match the new role.
                SharePreferenceUtils.getInstance().setUser(infoBean);

                initData();
                getUserDetail();

                break;

        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.title_left:
                // Back passes RESULT_OK up to the caller.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.title_right:
                // Passes the photo, birthday and introduction cached from the last detail
                // response. Before that response arrives, these are empty strings.
                Intent intent = new Intent(this, EditUserInfoActivity.class);
                intent.putExtra("tutor_detail_photo",selfphoto);
                intent.putExtra("birth_day",birth);
                intent.putExtra("remarks",remark);
                startActivityForResult(intent, 16);
                break;
            case R.id.ll_return_tutor_or_student:
                DialogUtils.newShow(this);
                changeUserType();
                break;

            case R.id.ll_add_attention:
                // Anything other than the exact "加关注" label, such as "已关注" or "取消关注", leads to
                // unfollow.
                if ("加关注".equals(tv_add_attention.getText())) {
                    praiseOrAttention();
                } else {
                    cancelPraiseOrAttention();
                }
                break;

            case R.id.ll_send_message:

                // With no stored user the viewer is sent to login. A stored type of "2" is refused
                // with a toast, and any other type opens a private chat with userId.
                if(SharePreferenceUtils.getInstance().getUser() != null){
                    if(!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())){
                        //与对方聊天
                        RongIM.getInstance().startPrivateChat(this,userId,"");
                    }else {
                        ToastUtil.showToast("只有身份验证通过的用户才能与他人互发消息");
                    }
                }else {
                    Intent intent1 = new Intent(this, LoginActivity.class);
                    startActivity(intent1);
                }


                break;

            case R.id.ll_user_impression_more://更多印象
                // Opens the impression editor for this profile; its result comes back through
                // onActivityResult.
                Intent intent1 = new Intent(this, EditUserImpressionActivity.class);
                intent1.putExtra("userId",userId);
                startActivityForResult(intent1,208);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. Any child screen that returns RESULT_OK, the editor
        // (16) or the impression screen (208), re-fetches the details. It also sets RESULT_OK as
        // this screen's own result.
        if(RESULT_OK == resultCode){
            setResult(RESULT_OK);
            getUserDetail();
        }
    }
}
