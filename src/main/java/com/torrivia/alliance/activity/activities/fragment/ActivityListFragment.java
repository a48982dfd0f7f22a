/*
 * Shows a paged list of activities for one activity type and opens an activity's details when its
 * row is tapped. initView reads the TitleBean from the arguments, sets up pull-to-refresh and
 * load-more on the SpringView, and asks for the first page. getActivityList builds a POST body
 * from the shared request parameters plus page, size, list type, type id and a university id, and
 * passes it to dealWithData(0, ...). The overriding dealWithData(JSONObject, int) handles the
 * reply tagged 0: it clears the list when page is 1 and otherwise appends.
 */
package com.torrivia.alliance.activity.activities.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.activities.DetailsActivitiesActivity;
import com.torrivia.alliance.activity.main.adapter.EnergyCampItemAdapter;
import com.torrivia.alliance.base.BaseFragment;
import com.torrivia.alliance.bean.EnergyCampBean;
import com.torrivia.alliance.bean.TitleBean;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityListFragment extends BaseFragment {
    /**
     * Read from the "activity_type_info" argument, which must be present before initView runs,
     * because its type id is dereferenced at once.
     */
    TitleBean bean;
    String typeId;
    public int getLayoutResID() {
        return R.layout.fragment_activity_list;
    }

    @BindView(R.id.fragment_activity_lv)
    ListView fragment_activity_lv;
    @BindView(R.id.fragment_activity_sv)
    SpringView fragment_activity_sv;

    /**
     * A 1-based page counter shared by refresh, load-more and the reply handler. The handler
     * decides between clearing and appending by its value, so it has to match the page that was
     * last requested.
     */
    int page = 1;
    EnergyCampItemAdapter adapter;
    /**
     * This is the same list instance handed to the adapter, so it is changed in place and followed
     * by notifyDataSetChanged rather than being replaced.
     */
    List<EnergyCampBean> data;

    @Override
    public void initView() {
        bean= (TitleBean) getArguments().getSerializable("activity_type_info");
        typeId=bean.getActivityTypeId();
        fragment_activity_sv.setHeader(new DefaultHeader(getContext()));
        fragment_activity_sv.setFooter(new DefaultFooter(getContext()));
        fragment_activity_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 is what makes the reply handler clear the old rows before adding
                // the fresh first page.
                page=1;
                getActivityList();
                fragment_activity_sv.onFinishFreshAndLoad();
            }


            @Override
            public void onLoadmore() {
                // Incremented before the request is sent. After the first load page is 1, so one
                // load-more requests page 2 and its rows are appended.
                page++;
                getActivityList();
                fragment_activity_sv.onFinishFreshAndLoad();
            }
        });
        data = new ArrayList<>();
        adapter =new EnergyCampItemAdapter(getActivity(),data);
        fragment_activity_lv.setAdapter(adapter);
        fragment_activity_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(),DetailsActivitiesActivity.class);
                // Row index i maps straight into data, because no header views are added to this
                // ListView.
                intent.putExtra("activity_id",data.get(i).getActivityId());
                startActivity(intent);
            }
        });
        getActivityList();
    }
    public void getActivityList(){
        StringRequest request = (StringRequest) NoHttp.createStringRequest(
                "https://api.service.example/v1/activity/activity/activity/list", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            object.put("currentPage",""+page);
            // Ten items per page. Together with currentPage this gives the window: page 3 covers
            // items 21 to 30.
            object.put("pageSize", "" + 10);
            object.put("listType", "1");
            object.put("activityTypeId", ""+typeId);
            // A university id is sent only for a logged-in user whose type is "0". Other user
            // types and logged-out visitors send an empty univId.
            if (SharePreferenceUtils.getInstance().getUser() != null){
                if ("0".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                    object.put("univId", ""+SharePreferenceUtils.getInstance().getUser().getUnivOrCompanyId());
                } else {
                    object.put("univId", "");
                }
            }else {
                object.put("univId", "");
            }
            dealWithData(0, request, object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {
            case 0:
                // The list is cleared when the reply arrives, not when the refresh starts, so the
                // old rows stay on screen until the new page is ready.
                if(page==1){
                    data.clear();
                }
                try {
                    Class c = EnergyCampBean.class;
                    JSONArray array = jsonObject.optJSONArray("activityList");
                    // The whole array is converted at once. The loop then sets the camp times
                    // again from the raw JSON, using null when a key is absent, and relies on
                    // beans having the same order and count as array.
                    List<EnergyCampBean> beans = (List) JsonTraslation.JsonToBean(c, array.toString());
                    for (int i=0;i<array.length();i++){
                        JSONObject obj = array.getJSONObject(i);
                        beans.get(i).setCampEndTime(obj.optString("campEndTime", null));
                        beans.get(i).setCampBeginTime(obj.optString("campBeginTime", null));
                    }
                    data.addAll(beans);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                }
                break;
            default:
                break;
        }
    }
}
