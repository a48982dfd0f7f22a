/*
 * Shows a user profile page, either the signed-in user's own or another user's, inside a list
 * whose inflated header holds the profile, the impressions, the camps and the activities. initView
 * binds the views, decides isSelf and sends a user-type request. Its reply (code 5) sends the
 * detail request (code 0) and, when needed, the camp (code 1) and activity (code 2) requests, each
 * handled by the matching case of dealWithData. The detail reply fills the header and then calls
 * initData, which adjusts labels and visibility for the user type and the self view. Follow,
 * unfollow and identity switching start in onClick and are answered in cases 3, 4 and 6, with
 * userType, isSelf and the cached profile strings shared across all these steps.
 */
package com.torrivia.alliance.activity.user;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.activities.DetailsActivitiesActivity;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.EnergyCampActivity;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.activity.main.adapter.EnergyCampItemAdapter;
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
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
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

public class NewUserInfoActivity extends BaseActivity {
    /**
     * Backing lists for the adapters built in initView; replies clear and refill these same
     * instances, so the adapters never need to be rebuilt.
     */
    List<UserImpressionBean> userImpressionBeans;
    List<BoutiqueEnergyBean> boutiqueEnergyBeans;
    List<EnergyCampBean> energyCampBeans;

    @BindView(R.id.ll_user_info_identity)
    LinearLayout ll_user_info_identity;
    @BindView(R.id.tv_turn_identity)
    TextView tv_turn_identity;
    @BindView(R.id.ll_return_tutor_or_student)
    LinearLayout ll_return_tutor_or_student;
    @BindView(R.id.tv_add_attention)
    TextView tv_add_attention;
    @BindView(R.id.ll_add_attention)
    LinearLayout ll_add_attention;
    @BindView(R.id.ll_send_message)
    LinearLayout ll_send_message;
    @BindView(R.id.lv_user_info)
    ListView lv_user_info;
    @BindView(R.id.title_left)
    LinearLayout title_left;
    @BindView(R.id.title_right)
    LinearLayout title_right;
    @BindView(R.id.user_info_sv)
    SpringView user_info_sv;

    CircleImageView iv_user_info_header_img;
    TextView iv_user_info_header_name;
    ImageView iv_user_info_header_sex;
    TextView tv_user_college_or_dep;
    TextView tv_self_desc;
    TextView tv_user_name;
    TextView tv_user_phone;
    TextView tv_user_birth;
    TextView tv_user_department;
    TextView tv_user_major_or_department;
    TextView tv_user_address;
    TextView tv_user_year_or_type;
    TextView tv_user_tutor_type;
    TextView tv_attr_1;
    TextView tv_attr_2;
    TextView tv_attr_3;
    TextView tv_attr_4;
    TextView tv_attr_5;
    LinearLayout ll_user_impression;
    LinearLayout ll_user_impression_more;
    MyGridView gr_user_impression;
    MyListView lv_user_energy;
    MyListView lv_user_activity;
    LinearLayout ll_user_info_self;
    LinearLayout ll_user_info_other;
    LinearLayout ll_useless_layout;
    @BindView(R.id.rl_status)
    RelativeLayout rl_status;
    ImageView iv_user_type;

    /**
     * Starts at 2, which no case in initData handles, until stored data or the type reply (case 5)
     * sets it to 0 or 1.
     */
    int userType = 2; //0-学生；1-导师
    String userId = "";
    boolean isSelf = false;
    /**
     * Filled from the detail reply and passed to EditUserInfoActivity on the title_right click;
     * jobs is only set when tutorType is "2", and tutorType is also tested in initData.
     */
    String selfphoto = "";
    String birth = "";
    String remark = "";
    String tutorType = "";
    String jobs = "";

    ImpressionAdapter adapter;
    UserEnergyAdapter energyAdapter;
    EnergyCampItemAdapter assnAdapter; //用于占位
    UserEnergyCampAdapter energyCampItemAdapter;

    @Override
    public boolean initTitleBar() {
        return false;
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_new_user_info;
    }

    @Override
    public void initView() {
        super.initView();
        // Must run first, because the list and grid views given adapters below exist only inside
        // the header it inflates.
        initHeaderView();
        // ListView shows header views only once it has an adapter, so one is set here even though
        // it is given null data.
        assnAdapter = new EnergyCampItemAdapter(this, null);
        lv_user_info.setAdapter(assnAdapter);
        userImpressionBeans = new ArrayList<>();
        boutiqueEnergyBeans = new ArrayList<>();
        energyCampBeans = new ArrayList<>();
        adapter = new ImpressionAdapter(this, userImpressionBeans);
        energyAdapter = new UserEnergyAdapter(this, boutiqueEnergyBeans);
        energyCampItemAdapter = new UserEnergyCampAdapter(this, energyCampBeans);
        lv_user_energy.setAdapter(energyAdapter);
        lv_user_activity.setAdapter(energyCampItemAdapter);
        gr_user_impression.setAdapter(adapter);
        // With no userId extra, or with one equal to the stored user's id, the page shows the
        // signed-in user's own profile and takes its type from stored data. Integer.valueOf throws
        // if that stored type is not a number. With no userId extra this block needs a stored user,
        // since getUser() is then dereferenced without a check.
        if (Tools.isNull(getIntent().getStringExtra("userId"))) {
            isSelf = true;
            userId = SharePreferenceUtils.getInstance().getUser().getUserId();
            userType = Integer.valueOf(SharePreferenceUtils.getInstance().getUser().getUserType());
        } else {
            userId = getIntent().getStringExtra("userId");
            if (SharePreferenceUtils.getInstance().getUser() != null && SharePreferenceUtils.getInstance().getUser().getUserId().equals(userId)) {
                isSelf = true;
                userType = Integer.valueOf(SharePreferenceUtils.getInstance().getUser().getUserType());
            } else {
                isSelf = false;
            }
        }
        // Own profile: the edit button shows and the add-impression entry is made INVISIBLE, so it
        // keeps its space. Other users get the identity block and status bar, and only for them
        // does the add-impression entry get a click listener.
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

        // Positions index straight into the backing lists, since these inner list views have no
        // header of their own.
        lv_user_energy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NewUserInfoActivity.this, EnergyCampActivity.class);
                intent.putExtra("campListId", boutiqueEnergyBeans.get(position).getCampListId());
                startActivity(intent);
            }
        });
        lv_user_activity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NewUserInfoActivity.this, DetailsActivitiesActivity.class);
                intent.putExtra("activity_id", energyCampBeans.get(position).getActivityId());
                startActivity(intent);
            }
        });

        user_info_sv.setHeader(new DefaultHeader(this));
        user_info_sv.setFooter(new DefaultFooter(this));
        // Pull and load-more only re-fetch for students, and only camps and activities, never the
        // profile. The lists are actually refilled when cases 1 and 2 handle the replies. The
        // spring view is closed in the same call for every user type.
        user_info_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                if (userType == 0) {
                    getUserEnergyCamps();
                    getUserActivities();
                    energyAdapter.notifyDataSetChanged();
                    energyCampItemAdapter.notifyDataSetChanged();
                }
                user_info_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                if (userType == 0) {
                    getUserEnergyCamps();
                    getUserActivities();
                    energyAdapter.notifyDataSetChanged();
                    energyCampItemAdapter.notifyDataSetChanged();
                }
                user_info_sv.onFinishFreshAndLoad();
            }
        });
        // Starts the request chain; case 5 of dealWithData sends the remaining requests once the
        // type is known.
        getUserTpye();
    }

    /**
     * Runs at the end of each detail reply (case 0) and after an identity switch (case 6), so its
     * labels override the ones case 0 has just set. For a self student, case 0 writes 院系 into
     * tv_attr_1 and initData then rewrites it to 院校.
     */
    public void initData() {
        switch (userType) {
            case 0:
                if (isSelf) {
                    // The switch-identity button appears only when the stored user's isShowButton
                    // is "1"; otherwise the whole status bar is hidden.
                    if ("1".equals(SharePreferenceUtils.getInstance().getUser().getIsShowButton())) {
                        rl_status.setVisibility(View.VISIBLE);
                        ll_return_tutor_or_student.setVisibility(View.VISIBLE);
                        ll_useless_layout.setVisibility(View.GONE);
                        tv_turn_identity.setText("切换为导师");
                        ll_user_info_other.setVisibility(View.VISIBLE);
                    } else {
                        rl_status.setVisibility(View.GONE);
                    }
                    tv_attr_1.setText("院校");
                    tv_attr_2.setText("专业");
                    tv_attr_3.setText("学历");
                    tv_attr_4.setText("入学年份");
                } else {
                    ll_user_info_self.setVisibility(View.GONE);
                    ll_user_impression.setVisibility(View.VISIBLE);
                    ll_user_info_other.setVisibility(View.VISIBLE);
                }
                iv_user_type.setVisibility(View.GONE);
                break;
            case 1:
                // Tutors viewed by anyone else, or without isShowButton "1", keep their status bar
                // and layout as they were and only gain the type badge below.
                if (isSelf && "1".equals(SharePreferenceUtils.getInstance().getUser().getIsShowButton())) {
                    rl_status.setVisibility(View.VISIBLE);
                    ll_return_tutor_or_student.setVisibility(View.VISIBLE);
                    tv_turn_identity.setText("切换为学生");
                    ll_useless_layout.setVisibility(View.VISIBLE);
                    ll_user_info_other.setVisibility(View.GONE);
                    // tutorType is "" when the detail reply had no tutorType (optString returns ""
                    // for a missing key), or when case 6 calls initData before any detail reply
                    // has arrived.
                    if ("".equals(tutorType)) {
                        tv_attr_1.setText("院校");
                        tv_attr_2.setText("专业");
                        tv_attr_3.setText("所在地");
                        tv_attr_4.setText("导师类型");
                    }
                }
                iv_user_type.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Inflates the header with a null parent, finds each header view by id, then adds the header
     * to lv_user_info so it scrolls with the list.
     */
    private void initHeaderView() {
        View v = LayoutInflater.from(this).inflate(R.layout.v_user_info_header, null);
        ll_user_impression = (LinearLayout) v.findViewById(R.id.ll_user_impression);
        ll_user_info_other = (LinearLayout) v.findViewById(R.id.ll_user_info_other);
        iv_user_info_header_sex = (ImageView) v.findViewById(R.id.iv_user_info_header_sex);
        iv_user_info_header_name = (TextView) v.findViewById(R.id.iv_user_info_header_name);
        ll_useless_layout = (LinearLayout) v.findViewById(R.id.ll_useless_layout);
        ll_user_info_self = (LinearLayout) v.findViewById(R.id.ll_user_info_self);
        iv_user_info_header_img = (CircleImageView) v.findViewById(R.id.iv_user_info_header_img);
        tv_user_college_or_dep = (TextView) v.findViewById(R.id.tv_user_college_or_dep);
        tv_self_desc = (TextView) v.findViewById(R.id.tv_self_desc);
        tv_user_name = (TextView) v.findViewById(R.id.tv_user_name);
        tv_user_phone = (TextView) v.findViewById(R.id.tv_user_phone);
        tv_user_birth = (TextView) v.findViewById(R.id.tv_user_birth);
        tv_user_department = (TextView) v.findViewById(R.id.tv_user_department);
        tv_user_major_or_department = (TextView) v.findViewById(R.id.tv_user_major_or_department);
        tv_user_address = (TextView) v.findViewById(R.id.tv_user_address);
        tv_user_year_or_type = (TextView) v.findViewById(R.id.tv_user_year_or_type);
        tv_user_tutor_type = (TextView) v.findViewById(R.id.tv_user_tutor_type);
        tv_attr_1 = (TextView) v.findViewById(R.id.tv_attr_1);
        tv_attr_2 = (TextView) v.findViewById(R.id.tv_attr_2);
        tv_attr_3 = (TextView) v.findViewById(R.id.tv_attr_3);
        tv_attr_4 = (TextView) v.findViewById(R.id.tv_attr_4);
        tv_attr_5 = (TextView) v.findViewById(R.id.tv_attr_5);
        ll_user_impression_more = (LinearLayout) v.findViewById(R.id.ll_user_impression_more);
        gr_user_impression = (MyGridView) v.findViewById(R.id.gr_user_impression);
        lv_user_energy = (MyListView) v.findViewById(R.id.lv_user_energy);
        lv_user_activity = (MyListView) v.findViewById(R.id.lv_user_activity);
        iv_user_type = (ImageView) v.findViewById(R.id.iv_user_type);
        lv_user_info.addHeaderView(v);
    }

    /**
     * 获取用户类型 0 学生 1 导师
     */
    public void getUserTpye() {
        try {
            // Sent as code 5, so the reply lands in case 5. A JSONException from put leaves the
            // request unsent, and the rest of the chain never starts.
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/user/type/get", RequestMethod.POST);
            JSONObject data = getReqParms();
            data.put("selectUserId", userId + "");
            dealWithData(5, request, data);
        } catch (JSONException e) {

        }
    }

    /**
     * 获取用户详情
     */
    public void getUserDetail() {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/user/details/info", RequestMethod.POST);
            JSONObject data = getReqParms();
            data.put("selectUserId", userId + "");
            // selectUserType comes from the current userType, so this must run only after stored
            // data or case 5 has set it; the reply is handled in case 0.
            data.put("selectUserType", userType + "");
            data.put("type", "attention_type");
            dealWithData(0, request, data);
        } catch (JSONException e) {

        }
    }

    /**
     * 获取用户所加孵化营
     */
    public void getUserEnergyCamps() {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/user/join/camp", RequestMethod.POST);
            JSONObject data = getReqParms();
            data.put("selectUserId", userId + "");
            // Code 1; case 1 replaces the camp list and shows or hides ll_user_info_other.
            dealWithData(1, request, data);
        } catch (JSONException e) {

        }
    }

    /**
     * 获取用户所加活动
     */
    public void getUserActivities() {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/activity/activity/activity/list", RequestMethod.POST);
            JSONObject data = getReqParms();
            // This endpoint takes the user id as sysFrontUserId rather than selectUserId; the
            // reply is handled in case 2.
            data.put("sysFrontUserId", userId + "");
            data.put("listType", "5");
            dealWithData(2, request, data);
        } catch (JSONException e) {

        }
    }

    /**
     * 关注
     */
    public void praiseOrAttention() {
        // Shows a progress dialog, then follows the shown user (sourcesId is userId); case 3
        // switches the button to the followed style without re-fetching the profile.
        DialogUtils.newShow(this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/ds/inav/attention/save", RequestMethod.POST);
        JSONObject data = getReqParms();
        try {
            data.put("sourcesId", userId);
            data.put("operateType", "1");  //关注
            data.put("beOperateType", "0");  //用户
            dealWithData(3, request, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parameters as praiseOrAttention, sent to the delete endpoint; case 4 puts the button
     * back to 加关注.
     */
    public void cancelPraiseOrAttention() {
        DialogUtils.newShow(this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/ds/inav/attention/delete", RequestMethod.POST);
        JSONObject data = getReqParms();
        try {
            data.put("sourcesId", userId);
            data.put("operateType", "1");  //关注
            data.put("beOperateType", "0");  //用户
            dealWithData(4, request, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换用户身份
     */
    public void changeUserType() {
        // Sends only the base parameters from getReqParms; case 6 flips the stored user type once
        // the reply arrives.
        DialogUtils.newShow(this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/student/tutor/change", RequestMethod.POST);
        JSONObject data = getReqParms();
        dealWithData(6, request, data);
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        // The what codes match the requests: 0 detail, 1 camps, 2 activities, 3 follow, 4
        // unfollow, 5 user type, 6 identity switch.
        switch (what) {
            case 0:
                LogUtil.e( jsonObject.toString() + "");
                // Besides filling the header, this overwrites the cached birth, selfphoto and
                // remark that title_right passes on to the editor.
                showHeaderImg(jsonObject.optString("headPortrait"), iv_user_info_header_img);
                iv_user_info_header_name.setText(jsonObject.optString("nickName"));
                tv_user_name.setText(jsonObject.optString("name"));
                tv_user_college_or_dep.setText(jsonObject.optString("univOrCompanyName"));
                tv_self_desc.setText(jsonObject.optString("introduction"));
                tv_user_phone.setText(jsonObject.optString("phone"));
                tv_user_birth.setText(jsonObject.optString("birthday"));
                birth = jsonObject.optString("birthday");
                selfphoto = jsonObject.optString("selfphotoPath");
                remark = jsonObject.optString("introduction");
                // For the own profile, sets the new head portrait on the user object returned by
                // getUser.
                if (isSelf)
                    SharePreferenceUtils.getInstance().getUser().setHeadPortrait(jsonObject.optString("headPortrait"));
                // Only "0" shows the male icon; any other value, including a missing sex, shows
                // the female icon.
                if ("0".equals(jsonObject.optString("sex"))) {
                    iv_user_info_header_sex.setImageDrawable(getResources().getDrawable(R.mipmap.ic_sex_male));
                } else {
                    iv_user_info_header_sex.setImageDrawable(getResources().getDrawable(R.mipmap.ic_sex_female));
                }
                if (userType == 0) {
                    //学生
                    tv_attr_1.setText("院系");
                    tv_attr_2.setText("专业");
                    tv_attr_3.setText("学历");
                    tv_attr_4.setText("入学年份");
                    ll_useless_layout.setVisibility(View.GONE);
                    tv_user_department.setText(jsonObject.optString("deptName"));
                    tv_user_major_or_department.setText(jsonObject.optString("majorName"));
                    tv_user_address.setText(jsonObject.optString("educationName"));
                    tv_user_year_or_type.setText(jsonObject.optString("schoolYear"));
                    // Students get 已关注 when followed and tutors get 取消关注; onClick unfollows for
                    // any text other than 加关注, so both labels lead to cancelPraiseOrAttention.
                    if ("1".equals(jsonObject.optString("isAttention"))) {
                        tv_add_attention.setText("已关注");
                        tv_add_attention.setTextColor(getResources().getColor(R.color.text_gray));
                        ll_add_attention.setBackgroundResource(R.drawable.width_stroke_shape);
                    } else {
                        tv_add_attention.setText("加关注");
                        tv_add_attention.setTextColor(getResources().getColor(R.color.white));
                        ll_add_attention.setBackgroundResource(R.drawable.yellow_width_stroke_shape);
                    }
                    if (userImpressionBeans.size() > 0)
                        userImpressionBeans.clear();
                    if (isSelf) {
                        ll_user_impression_more.setVisibility(View.GONE);
                    } else {
                        // For another user, isImpression "1" hides the add-impression entry; any
                        // other value shows it.
                        if ("1".equals(jsonObject.optString("isImpression"))) {
                            ll_user_impression_more.setVisibility(View.GONE);
                        } else {
                            ll_user_impression_more.setVisibility(View.VISIBLE);
                        }
                    }
                    // The reply must contain dsInavImpressList, because optJSONArray returns null
                    // for a missing key and toString is called on the result.
                    List<UserImpressionBean> beans = (List<UserImpressionBean>) JsonTraslation.JsonToBean(UserImpressionBean.class, jsonObject.optJSONArray("dsInavImpressList").toString());
                    userImpressionBeans.addAll(beans);
                    adapter.notifyDataSetChanged();
                } else if (userType == 1) {
                    // Stored for initData and the editor intent; a value outside "0" to "3" leaves
                    // labels and field texts as they were.
                    tutorType = jsonObject.optString("tutorType");
                    // Labels and fields depend on tutorType "0" to "3". The follow button is
                    // updated below for every tutorType.
                    if ("0".equals(tutorType)) {
                        ll_useless_layout.setVisibility(View.VISIBLE);
                        tv_attr_1.setText("院系");
                        tv_attr_2.setText("专业");
                        tv_attr_3.setText("学历");
                        tv_attr_4.setText("入学年份");
                        tv_attr_5.setText("导师类型");
                        tv_user_department.setText(jsonObject.optString("deptName"));
                        tv_user_major_or_department.setText(jsonObject.optString("majorName"));
                        tv_user_address.setText(jsonObject.optString("educationName"));
                        tv_user_year_or_type.setText(jsonObject.optString("schoolYear"));
                        tv_user_tutor_type.setText(jsonObject.optString("tutorTypeName"));
                    } else if ("1".equals(tutorType)) {
                        tv_attr_1.setText("部门");
                        tv_attr_2.setText("职位");
                        tv_attr_3.setText("所在地");
                        tv_attr_4.setText("导师类型");
                        tv_user_department.setText(jsonObject.optString("deptName"));
                        tv_user_major_or_department.setText(jsonObject.optString("jobs"));
                        tv_user_address.setText(jsonObject.optString("area"));
                        tv_user_year_or_type.setText(jsonObject.optString("tutorTypeName"));
                    } else if ("2".equals(tutorType)) {
                        tv_attr_1.setText("部门/院系");
                        tv_attr_2.setText("职位");
                        tv_attr_3.setText("所在地");
                        tv_attr_4.setText("导师类型");
                        jobs = jsonObject.optString("jobs");
                        tv_user_department.setText(jsonObject.optString("deptName"));
                        tv_user_major_or_department.setText(jobs);
                        tv_user_address.setText(jsonObject.optString("area"));
                        tv_user_year_or_type.setText(jsonObject.optString("tutorTypeName"));
                    } else if ("3".equals(tutorType)) {
                        tv_attr_1.setText("院系");
                        tv_attr_2.setText("专业");
                        tv_attr_3.setText("学历");
                        tv_attr_4.setText("入学年份");
                        ll_useless_layout.setVisibility(View.GONE);
                        tv_user_department.setText(jsonObject.optString("deptName"));
                        tv_user_major_or_department.setText(jsonObject.optString("majorName"));
                        tv_user_address.setText(jsonObject.optString("educationName"));
                        tv_user_year_or_type.setText(jsonObject.optString("schoolYear"));
                        // Unlike the student branch, a tutor of type "3" with isImpression "1"
                        // gets INVISIBLE, so the entry keeps its space.
                        if (isSelf) {
                            ll_user_impression_more.setVisibility(View.GONE);
                        } else {
                            if ("1".equals(jsonObject.optString("isImpression"))) {
                                ll_user_impression_more.setVisibility(View.INVISIBLE);
                            } else {
                                ll_user_impression_more.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    if ("1".equals(jsonObject.optString("isAttention"))) {
                        tv_add_attention.setText("取消关注");
                        tv_add_attention.setTextColor(getResources().getColor(R.color.white));
                        ll_add_attention.setBackgroundResource(R.drawable.width_stroke_shape);
                    } else {
                        tv_add_attention.setText("加关注");
                        tv_add_attention.setTextColor(getResources().getColor(R.color.text_yellow));
                        ll_add_attention.setBackgroundResource(R.drawable.yellow_width_stroke_shape);
                    }
                }
                // Called last so its label and visibility overrides win over the ones set above.
                initData();
                break;
            case 1:
                LogUtil.e( jsonObject.toString() + "");
                // energyAdapter is always set in initView, so the list is cleared on every reply
                // before refilling.
                if (energyAdapter != null)
                    boutiqueEnergyBeans.clear();
                List<BoutiqueEnergyBean> bs = (List<BoutiqueEnergyBean>) JsonTraslation.JsonToBean(BoutiqueEnergyBean.class, jsonObject.optJSONArray("campSalesList").toString());
                // An empty campSalesList hides ll_user_info_other and one or more entries show it.
                // initData also sets this view, so whichever of case 0 and case 1 runs last
                // decides.
                if (bs.size() > 0)
                    ll_user_info_other.setVisibility(View.VISIBLE);
                else
                    ll_user_info_other.setVisibility(View.GONE);
                boutiqueEnergyBeans.addAll(bs);
                energyAdapter.notifyDataSetChanged();
                break;
            case 2:
                // The activity list is replaced as a whole on each reply; campSalesList and
                // activityList must be present for the same reason as the impressions.
                if (energyCampBeans.size() > 0)
                    energyCampBeans.clear();
                List<EnergyCampBean> beans = (List<EnergyCampBean>) JsonTraslation.JsonToBean(EnergyCampBean.class, jsonObject.optJSONArray("activityList").toString());
                energyCampBeans.addAll(beans);
                energyCampItemAdapter.notifyDataSetChanged();
                break;
            case 3:
                // Only the button changes here; isAttention is not re-read until the next detail
                // reply.
                ToastUtil.showToast("关注成功");
                tv_add_attention.setText("已关注");
                tv_add_attention.setTextColor(getResources().getColor(R.color.text_gray));
                ll_add_attention.setBackgroundResource(R.drawable.width_stroke_shape);
                break;
            case 4:
                ToastUtil.showToast("取消关注成功");
                tv_add_attention.setText("加关注");
                tv_add_attention.setTextColor(getResources().getColor(R.color.white));
                ll_add_attention.setBackgroundResource(R.drawable.yellow_width_stroke_shape);
                break;
            case 5:
                // For the own profile the stored type is kept and camps and activities are fetched
                // only for students. For another user the type comes from the reply, where optInt
                // gives 0 (student) if userType is missing, and all three requests are sent
                // whatever the type.
                if (isSelf) {
                    getUserDetail();
                    if (userType == 0) {
                        getUserEnergyCamps();
                        getUserActivities();
                    }
                } else {
                    userType = jsonObject.optInt("userType");
                    getUserDetail();
                    getUserEnergyCamps();
                    getUserActivities();
                }
                break;
            case 6:
                //切换用户身份成功后重新获取用户信息
                DialogUtils.newShow(this);
                // Stored type "0" becomes "1"; any other value, including "1" or "2", becomes "0"
                // and starts the camp and activity requests. This needs a stored user, since
                // infoBean is used without a check.
                UserInfoBean infoBean = SharePreferenceUtils.getInstance().getUser();
                if ("0".equals(infoBean.getUserType())) {
                    infoBean.setUserType("1");
                    userType = 1;
                } else {
                    infoBean.setUserType("0");
                    userType = 0;
                    getUserEnergyCamps();
                    getUserActivities();
                }
                SharePreferenceUtils.getInstance().setUser(infoBean);
                // initData runs at once with the old tutorType, then again when the detail reply
                // sent by getUserDetail reaches case 0.
                initData();
                getUserDetail();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                // Hands RESULT_OK to the caller on every back press.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.title_right:
                // Passes the values cached from the last detail reply; any RESULT_OK from this
                // editor (request 16) re-fetches the profile in onActivityResult.
                Intent intent0 = new Intent(this, EditUserInfoActivity.class);
                intent0.putExtra("tutor_detail_photo", selfphoto);
                intent0.putExtra("birth_day", birth);
                intent0.putExtra("remarks", remark);
                intent0.putExtra("user_tutor_type", tutorType);
                intent0.putExtra("user_tutor_job", jobs);
                startActivityForResult(intent0, 16);
                break;
            case R.id.ll_return_tutor_or_student:
                DialogUtils.newShow(this);
                changeUserType();
                break;
            case R.id.ll_add_attention:
                // The action is chosen from the button's current text, set by cases 0, 3 and 4,
                // not from a stored follow flag.
                if ("加关注".equals(tv_add_attention.getText())) {
                    praiseOrAttention();
                } else {
                    cancelPraiseOrAttention();
                }
                break;
            case R.id.ll_send_message:
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    // A stored user type of "2" cannot start a chat; the toast says only users who
                    // have passed identity verification can message others.
                    if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        RongIM.getInstance().startPrivateChat(this, userId, "");
                    } else {
                        ToastUtil.showToast("只有身份验证通过的用户才能与他人互发消息");
                    }
                } else {
                    // Without a stored user, the login screen opens instead of a chat.
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_user_impression_more:
                // Reachable only for other users, since initView sets this listener only when
                // isSelf is false; result code 208 is not checked later.
                Intent intent1 = new Intent(this, EditUserImpressionActivity.class);
                intent1.putExtra("userId", userId);
                startActivityForResult(intent1, 208);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes are not checked, so a RESULT_OK from either the profile editor or the
        // impression editor re-fetches the details and passes RESULT_OK on to this activity's
        // caller.
        if (RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            getUserDetail();
        }
    }
}
