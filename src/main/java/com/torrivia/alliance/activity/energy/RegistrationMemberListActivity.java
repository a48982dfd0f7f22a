/*
 * Lists the members of a camp and opens a profile for the one tapped. initView attaches the
 * adapter and calls getMemBerList, whose tag-0 reply appends the memberList entries. A tap stores
 * that member's id in userId and calls getUserTpye, whose tag-5 reply picks the next screen from
 * userType. userId is shared between tap and reply, so the profile opened uses the id from the
 * most recent tap.
 */
package com.torrivia.alliance.activity.energy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.adapter.RegistrationMemberAdapter;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.activity.tutor.TutorDetailActivity;
import com.torrivia.alliance.activity.user.NewUserInfoActivity;
import com.torrivia.alliance.bean.RegistrationMemberBean;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationMemberListActivity extends BaseActivity{

    @BindView(R.id.regist_member_lv)
    ListView regist_member_lv;

    RegistrationMemberAdapter adapter;

    /**
     * Shared by reference with the adapter and filled only by tag-0 replies.
     */
    List<RegistrationMemberBean> registrationMemberBeans = new ArrayList<>();

    /**
     * Empty until the first tap; sent as selectUserId and then passed on as an intent extra.
     */
    String userId = "";

    @Override
    public int getActivityId() {
        return R.layout.activity_registration_member_list;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void initView() {
        showTitleText(getResources().getString(R.string.registration));
        adapter = new RegistrationMemberAdapter(this, registrationMemberBeans);
        regist_member_lv.setAdapter(adapter);
        getMemBerList();
        regist_member_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the same list the adapter draws, so it maps straight to the
                // tapped row's bean.
                userId = registrationMemberBeans.get(position).getMemberId();
                getUserTpye();
            }
        });
    }

    /**
     * Nothing registers this activity as a click listener, so the body stays empty.
     */
    @Override
    public void onClick(View v) {

    }

    public void getMemBerList(){
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.camp-service.example/v1/camp/sale/member/list", RequestMethod.POST);
        try{
            JSONObject object = getReqParms();
            object.put("campListId",getIntent().getStringExtra("campListId"));
            dealWithData(0,request,object);
        }catch (JSONException e){}
    }

    public void getUserTpye(){
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.camp-service.example/v1/user/type/get", RequestMethod.POST);
            JSONObject object = getReqParms();
            // Appending "" turns a null member id into the text "null" instead of leaving the key
            // out.
            object.put("selectUserId", userId + "");
            dealWithData(5, request, object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject response, int what) {
        switch (what){
            case 0:
                try{
                    LogUtil.e(response.toString() + "");
                    List<RegistrationMemberBean> registrationMemberBean = (List<RegistrationMemberBean>) JsonTraslation.JsonToBean(RegistrationMemberBean.class,response.getJSONArray("memberList").toString());
                    registrationMemberBeans.addAll(registrationMemberBean);
                    adapter.notifyDataSetChanged();
                }catch (JSONException e){}
                break;
                case 5:// 判断是否是导师
                    // The login check runs only when the reply arrives, after the type request has
                    // already been sent.
                    if (SharePreferenceUtils.getInstance().getUser() != null) {
                        // Only userType "0" opens the plain user page; any other value, including
                        // an empty one from a missing key, opens the tutor page, and the two
                        // screens take the id under different extra keys.
                        if ("0".equals(response.optString("userType"))) {
                            Intent intent = new Intent(this, NewUserInfoActivity.class);
                            intent.putExtra("userId", userId);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this, TutorDetailActivity.class);
                            intent.putExtra("tutor_id", userId);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(this, LoginActivity.class);
                        // 205 is the request code the login result carries back to this activity.
                        startActivityForResult(intent, 205);
                    }
                    break;

        }
    }
}
