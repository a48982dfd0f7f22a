/*
 * Lists the people enrolled in one activity, in pages, and sends a tapped member to a profile
 * screen chosen by that user's type. initView binds the adapter to memberBeans, wires refresh and
 * load-more to getGroupList, and loads page 1. A tap stores the member's ID in userId and calls
 * getUserTpye. Its result comes back under request code 5 and opens LoginActivity,
 * NewUserInfoActivity or TutorDetailActivity. Codes 0 and 5 keep the list response and the type
 * response apart in dealWithData(JSONObject, int).
 */
package com.torrivia.alliance.activity.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.activities.adapter.MemberAdapter;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.activity.tutor.TutorDetailActivity;
import com.torrivia.alliance.activity.user.NewUserInfoActivity;
import com.torrivia.alliance.bean.MemberBean;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMemberActivity extends BaseActivity {

    @BindView(R.id.regist_member_lv)
    ListView regist_member_lv;

    @BindView(R.id.sv_group)
    SpringView sv_group;

    /**
     * Created at declaration so the adapter built in initView shares it; dealWithData changes it
     * in place.
     */
    List<MemberBean> memberBeans = new ArrayList<>();
    MemberAdapter adapter;

    int page = 1;
    /**
     * Set only on a tap and read again when the user-type response arrives, so it holds the most
     * recently tapped member.
     */
    String userId = "";

    @Override
    public void initView() {
        super.initView();
        showTitleText("成员列表");

        adapter = new MemberAdapter(this ,memberBeans);
        regist_member_lv.setAdapter(adapter);

        sv_group.setHeader(new DefaultHeader(this));
        sv_group.setFooter(new DefaultFooter(this));

        regist_member_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                userId = memberBeans.get(position).getSysFrontUserId();
                getUserTpye();
            }
        });

        sv_group.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, which makes dealWithData clear the list before
                // adding; load-more raises page, for example from 2 to 3, and appends.
                page = 1;
                getGroupList();
                sv_group.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                page++;
                getGroupList();
                sv_group.onFinishFreshAndLoad();
            }
        });
        getGroupList();
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_member;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    public void getGroupList() {
        DialogUtils.newShow(ActivityMemberActivity.this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/activity/activity/activityEnro/list", RequestMethod.POST);
        JSONObject parms = getReqParms();
        try {
            // Selects the activity whose enrollees are listed; if the extra is missing, put
            // removes the key.
            parms.put("activityId",getIntent().getStringExtra("activity_id"));
            parms.put("currentPage",""+page);
            parms.put("pageSize","10");
            dealWithData(0, request, parms);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getUserTpye() {
        try {
            StringRequest r = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/user/type/get", RequestMethod.POST);
            JSONObject parms = getReqParms();
            // Concatenating with an empty string means a null userId would be sent as the text
            // "null".
            parms.put("selectUserId", "" + userId);
            dealWithData(5, r, parms);
        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject result, int requestCode) {
        switch (requestCode){
            case 0:
                try {
                    if (page == 1)
                        memberBeans.clear();

                    // getJSONArray throws when activitEnroList is missing or not an array; the
                    // empty catch then leaves memberBeans as it stood after the optional page-1
                    // clear.
                    List<MemberBean> list = (List) JsonTraslation.JsonToBean(MemberBean.class, result.getJSONArray("activitEnroList").toString());
                    memberBeans.addAll(list);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {

                }
                break;
            case 5:
                // Login is checked when the type response arrives, not at tap time; a logged-out
                // user goes to LoginActivity with request code 205 instead of a profile.
                if(SharePreferenceUtils.getInstance().getUser()==null){
                    Intent intent=new Intent(this, LoginActivity.class);
                    startActivityForResult(intent,205);
                }else{
                    // userType "0" opens the user profile keyed by userId; any other value,
                    // including the empty string optString returns for a missing key, opens the
                    // tutor detail keyed by tutor_id.
                    if("0".equals(result.optString("userType"))){
                        Intent intent=new Intent(this, NewUserInfoActivity.class);
                        intent.putExtra("userId",userId);
                        startActivity(intent);
                    }else{
                        Intent intent=new Intent(this, TutorDetailActivity.class);
                        intent.putExtra("tutor_id", userId);
                        startActivity(intent);
                    }

                }
                break;
        }
    }
}
