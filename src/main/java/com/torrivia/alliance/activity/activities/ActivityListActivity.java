/*
 * Shows a pull-to-refresh, paged list of activities and opens a detail screen for the tapped row.
 * initView reads the moduleName, list_type and activity_type extras, wires the SpringView and
 * ListView, and makes the first request. getActivityList builds the POST parameters from the
 * shared page counter, and dealWithData(JSONObject, int) turns the activityList array into
 * EnergyCampBean rows. Refresh sets page to 1 and load-more raises it before each request; a
 * page-1 result replaces the rows and later pages append.
 */
package com.torrivia.alliance.activity.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.main.adapter.EnergyCampItemAdapter;
import com.torrivia.alliance.bean.EnergyCampBean;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.Tools;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityListActivity extends BaseActivity {

    @BindView(R.id.select_sv)
    SpringView select_sv;

    @BindView(R.id.select_lv)
    ListView select_lv;
    /**
     * Same list instance the adapter was given in initView; it is changed in place and then
     * notifyDataSetChanged is called, so replacing it with a new list would leave the adapter
     * showing the old one.
     */
    List<EnergyCampBean> data;
    EnergyCampItemAdapter adapter;
    /**
     * One-based page number sent as currentPage.
     */
    int page = 1;
    String listType = "";
    String activityType = "";
    @Override
    public void initView() {
        super.initView();
        String titleName = getIntent().getStringExtra("moduleName");

        showTitleText(titleName);
        // When Tools.isNull flags the list_type extra, the list falls back to type "1", which is
        // also the only type that sends activityTypeId.
        if (Tools.isNull(getIntent().getStringExtra("list_type"))){
            listType = "1";
        }else {
            listType = getIntent().getStringExtra("list_type");
        }
        // Null when the extra is absent; org.json's put then removes activityTypeId rather than
        // sending a value.
        activityType = getIntent().getStringExtra("activity_type");
        select_sv.setHeader(new DefaultHeader(this));
        select_sv.setFooter(new DefaultFooter(this));
        select_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getActivityList();
                select_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // Example: after two load-mores page is 3, so the request carries currentPage "3"
                // with pageSize "10".
                page++;
                getActivityList();
                select_sv.onFinishFreshAndLoad();
            }
        });
        data = new ArrayList<EnergyCampBean>();
        adapter = new EnergyCampItemAdapter(getActivity(),data);
        select_lv.setAdapter(adapter);
        select_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),DetailsActivitiesActivity.class);
                // position indexes data directly, which matches the row because the adapter
                // renders that same list.
                intent.putExtra("activity_id",data.get(position).getActivityId());
                startActivity(intent);
            }
        });
        getActivityList();
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_selected_list;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    public void getActivityList(){
        try {
            StringRequest r = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/activity/activity/activity/list", RequestMethod.POST);
            JSONObject parms = getReqParms();
            parms.put("currentPage",""+page);
            parms.put("pageSize","10");
            if ("1".equals(listType)){//只有列表类型1按活动类型筛选
                parms.put("activityTypeId",activityType);
            }
            parms.put("listType",""+listType);
            // univId is filled only for a logged-in user whose userType is "0"; no user, or any
            // other type, sends an empty string.
            if(SharePreferenceUtils.getInstance().getUser()==null){
                parms.put("univId","");
            }else{
                if ("0".equals(SharePreferenceUtils.getInstance().getUser().getUserType()))
                    parms.put("univId",""+SharePreferenceUtils.getInstance().getUser().getUnivOrCompanyId());
                else
                    parms.put("univId","");
            }
            // Request code 0 is the case that dealWithData(JSONObject, int) below switches on.
            dealWithData(0,r,parms);
        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject result, int requestCode) {
        switch (requestCode){
            case 0:
                List<EnergyCampBean> activityBeans;
                // Page 1 clears the old rows before adding; any later page is appended to what is
                // already shown.
                if (page == 1)
                    data.clear();
                try {
                    activityBeans = (List) JsonTraslation.JsonToBean(EnergyCampBean.class, result.optJSONArray("activityList").toString());
                    JSONArray array = result.optJSONArray("activityList");
                    // Times are copied from the raw array by index, so this relies on JsonToBean
                    // returning one bean per array element in the same order.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // A row missing either time key keeps that time null.
                        activityBeans.get(i).setCampEndTime(object.optString("campEndTime", null));
                        activityBeans.get(i).setCampBeginTime(object.optString("campBeginTime", null));
                    }
                    data.addAll(activityBeans);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // If getJSONObject fails, none of this page's beans are added, yet the adapter
                    // is still notified, so a page-1 clear becomes visible.
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
