/*
 * Shows the members of the association named by the "assn_id" extra and, when one is tapped, opens
 * the matching profile for that member. initView fetches the member list once with tag 0. A tap
 * stores the member id in userId and asks the server for that user's type with tag 1. Both replies
 * come back through dealWithData, which either fills the list or chooses the next screen.
 */
package com.torrivia.alliance.activity.assn;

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
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssnMemberListActivity extends BaseActivity {

    RegistrationMemberAdapter adapter;
    @BindView(R.id.regist_member_lv)
    ListView regist_member_lv;

    List<RegistrationMemberBean> registrationMemberBeans = new ArrayList<>();
    /**
     * Id of the last tapped member. The tag-1 reply reads it to fill the next screen's extra.
     */
    String userId = "";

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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                userId = registrationMemberBeans.get(i).getMemberId();
                getUserType(userId);
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * No paging: one request fetches the whole member list. Each reply is appended to
     * registrationMemberBeans without clearing it first.
     */
    public void getMemBerList() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.portal.example/v1/assn/member/list", RequestMethod.POST);
        try {
            JSONObject object = getReqParms();
            object.put("assnId", getIntent().getStringExtra("assn_id"));
            dealWithData(0, request, object);
        } catch (JSONException e) {
        }
    }

    public void getUserType(String userId) {

        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.portal.example/v1/user/type/get", RequestMethod.POST);
            JSONObject object = getReqParms();
            // The id is sent as a string, so a null id is sent as "null".
            object.put("selectUserId", "" + userId);
            dealWithData(1, request, object);
        } catch (JSONException e) {
        }
    }


    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        // If the assnMemberList array is missing or an element is bad, the JSON calls throw. The
        // request_err toast is then shown and the list is left unchanged, because addAll runs only
        // after the loop.
        try
        {
            switch (what) {
                case 0:
                    JSONArray array = jsonObject.getJSONArray("assnMemberList");

                    List<RegistrationMemberBean> beans = (List<RegistrationMemberBean>) JsonTraslation.JsonToBean(RegistrationMemberBean.class, array.toString());

                    // Beans are matched to the JSON array by index. The i-th bean takes nickName
                    // as its name and departmentName as its department from the i-th JSON object,
                    // and optString gives "" when a key is absent.
                    for (int i = 0; i < beans.size(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        beans.get(i).setName(object.optString("nickName"));
                        beans.get(i).setDeptName(object.optString("departmentName"));
                    }

                    registrationMemberBeans.addAll(beans);
                    adapter.notifyDataSetChanged();
                    break;
                case 1:

                    // Logged-out viewers go to the login screen instead of a profile. For
                    // logged-in viewers, userType "0" opens the user info screen with extra
                    // "userId". Any other value, including a missing one read as "", opens the
                    // tutor detail screen with "tutor_id".
                    if (SharePreferenceUtils.getInstance().getUser() != null) {

                        if ("0".equals(jsonObject.optString("userType"))) {

                            Intent intent = new Intent(getActivity(), NewUserInfoActivity.class);
                            intent.putExtra("userId", userId);
                            startActivity(intent);

                        } else {

                            Intent intent = new Intent(getActivity(), TutorDetailActivity.class);
                            intent.putExtra("tutor_id", userId);
                            startActivity(intent);
                        }

                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }

                    break;
            }

        }catch (JSONException e)
        {
            ToastUtil.showToast(R.string.request_err);
        }

    }

    @Override
    public int getActivityId() {
        return R.layout.activity_assn_member_list;
    }
}
