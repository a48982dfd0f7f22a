/*
 * Shows a paged list of students that can be pulled to refresh or pulled up to load more, and
 * opens a detail screen when a row is tapped. Each request is handed to dealWithData with a code:
 * 0 for a list page and 1 for the tapped user's type. The reply comes back into
 * dealWithData(JSONObject, int) with the same code. The fields page and resId carry state from the
 * request side to the reply side: page decides whether the list is replaced or appended to, and
 * resId is the id handed to the next screen.
 */
package com.torrivia.alliance.activity.leader;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.leader.adapter.YoungLeaderAdapter;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.activity.tutor.TutorDetailActivity;
import com.torrivia.alliance.activity.user.NewUserInfoActivity;
import com.torrivia.alliance.bean.YoungLeaderBean;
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

public class YoungLeaderActivity extends BaseActivity {

    @BindView(R.id.sv_leader)SpringView sv_leader;
    @BindView(R.id.lv_leader)ListView lv_leader;
    YoungLeaderAdapter memberAdapter;
    List<YoungLeaderBean> leaderBeans;
    /**
     * Starts at 1. Refresh resets it to 1 and load-more raises it before the request, so the reply
     * handler can tell a first page from a later one.
     */
    int page = 1;
    /**
     * Holds the id of the row tapped most recently. The user-type reply reads this field rather
     * than the reply itself, so the screen opened gets whatever id is stored when that reply is
     * handled.
     */
    String resId = "";

    @Override
    public int getActivityId() {
        return R.layout.activity_young_leader;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        showTitleText("超级学生");
        // The adapter is built over this same list instance, and later code only clears it or adds
        // to it, never reassigns it, so the adapter keeps seeing its contents.
        leaderBeans = new ArrayList<>();
        memberAdapter = new YoungLeaderAdapter(this,leaderBeans);
        lv_leader.setAdapter(memberAdapter);
        sv_leader.setHeader(new DefaultHeader(this));
        sv_leader.setFooter(new DefaultFooter(this));
        sv_leader.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getYoungLeader();
                // This closes the header or footer as soon as the request has been issued, before
                // its reply is handled.
                sv_leader.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // For example, after the first load page is 1. A pull-up sets it to 2, and because
                // page is no longer 1, page 2's rows are appended to the ones already shown.
                page ++;
                getYoungLeader();
                sv_leader.onFinishFreshAndLoad();
            }
        });
        lv_leader.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes leaderBeans directly, which works only because the
                // adapter displays that same list in the same order.
                resId = leaderBeans.get(position).getSysFrontUserId();
                getUserTpye(resId);
            }
        });
        getYoungLeader();
    }

    @Override
    public void onClick(View v) {

    }

    public void getYoungLeader() {
        try {
            StringRequest stringRequest = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/home/page/students/list",
                    RequestMethod.POST);
            JSONObject parms = getReqParms();
            // The page number is sent as a string. The page size is fixed at 10, so each load-more
            // asks for at most ten more rows.
            parms.put("currentPage",""+page);
            parms.put("pageSize","10");
            parms.put("listType","2");
            // univId is added only when a stored user exists and its type is "0"; in every other
            // case the field is left out of the request.
            if (SharePreferenceUtils.getInstance().getUser()!=null && "0".equals(SharePreferenceUtils.getInstance().getUser().getUserType())){
                parms.put("univId",SharePreferenceUtils.getInstance().getUser().getUnivOrCompanyId());
            }
            dealWithData(0, stringRequest, parms);
        } catch (JSONException e) {
        }
    }

    public void getUserTpye(String userId) {
        DialogUtils.newShow(this);
        try {
            StringRequest stringRequest = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/user/type/get",
                    RequestMethod.POST);
            JSONObject parms = getReqParms();
            parms.put("selectUserId",""+userId);
            dealWithData(1, stringRequest, parms);
        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {
            case 0:
                // When the page is 1, the old rows are dropped so that a refresh replaces the list
                // instead of duplicating it. Later pages skip this step and are appended.
                if(page==1){
                    leaderBeans.clear();
                }
                // The reply must carry a "studentList" array, because the result of optJSONArray
                // is used without a null check.
                List<YoungLeaderBean> memberList = (List<YoungLeaderBean>) JsonTraslation
                        .JsonToBean(YoungLeaderBean.class,
                                jsonObject.optJSONArray("studentList").toString());
                leaderBeans.addAll(memberList);
                memberAdapter.notifyDataSetChanged();
                break;
            case 1:
                // With no stored user, the login screen opens whatever the type is. With a stored
                // user, "0" opens the user-info screen, "1" opens the tutor-detail screen, and any
                // other value opens nothing.
                if (SharePreferenceUtils.getInstance().getUser()!=null){
                    if ("0".equals(jsonObject.optString("userType"))) {
                        Intent intent = new Intent(getActivity(),NewUserInfoActivity.class);
                        intent.putExtra("userId",resId);
                        startActivity(intent);
                    } else if ("1".equals(jsonObject.optString("userType"))) {
                        Intent intent = new Intent(getActivity(),TutorDetailActivity.class);
                        intent.putExtra("tutor_id",resId);
                        startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent(getActivity(),LoginActivity.class);
                    startActivity(intent);
                }

                break;
        }
    }
}
