/*
 * Lists associations ten per page in a pull-to-refresh list and opens an association's detail
 * screen when a row is tapped. Refresh and load-more change the page and call getAssnList, whose
 * tag-0 reply dealWithData handles: page 1 replaces the list and later pages are appended. For a
 * logged-in user of type "0", the query is narrowed to that user's university or company id. The
 * tap handler compares the current user with the association's SysFontUserId to tell the detail
 * screen whether the viewer leads it.
 */
package com.torrivia.alliance.activity.assn;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.partake.adapter.OrgAdapter;
import com.torrivia.alliance.bean.AssnBean;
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

public class AssnListActivity extends BaseActivity {

    @BindView(R.id.assn_lv)
    ListView assn_lv;

    @BindView(R.id.assn_sv)
    SpringView assn_sv;

    /**
     * 1-based page number. A load-more from page 2 sends currentPage "3".
     */
    private int page = 1;

    OrgAdapter adapter;
    List<AssnBean> assnBeans;

    @Override
    public void initView() {
        super.initView();
        showTitleText("社团列表");
        assn_sv.setHeader(new DefaultHeader(this));
        assn_sv.setFooter(new DefaultFooter(this));
        assn_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getAssnList();
                assn_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                page++;
                getAssnList();
                assn_sv.onFinishFreshAndLoad();
            }
        });
        // The list and adapter are created before the first fetch, because the reply fills this
        // same list.
        assnBeans = new ArrayList<>();
        adapter = new OrgAdapter(this, assnBeans);
        assn_lv.setAdapter(adapter);
        getAssnList();
        assn_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(AssnListActivity.this, DetailsOfAssnActivity.class);
                // The leader flag is "1" only when a user is logged in and their id equals the
                // association's SysFontUserId. Logged-out users and everyone else get "0".
                if(SharePreferenceUtils.getInstance().getUser()!=null){
                    if(SharePreferenceUtils.getInstance().getUser().getUserId().equals(assnBeans.get(i).getSysFontUserId())){
                        intent.putExtra("leader","1");
                    }else{
                        intent.putExtra("leader","0");
                    }
                }else{
                    intent.putExtra("leader","0");
                }
                intent.putExtra("assn_id", assnBeans.get(i).getAssnId());
                startActivity(intent);
            }
        });
    }

    private void getAssnList() {
        try {
            StringRequest req = (StringRequest) NoHttp.createStringRequest("https://api.portal.example/v1/assn/list", RequestMethod.POST);
            JSONObject jsonObject = getReqParms();
            jsonObject.put("pageSize", "10");
            jsonObject.put("currentPage", page + "");
            // univId is added only for a logged-in user whose userType is "0". Other users and
            // logged-out visitors get the unfiltered list.
            if(SharePreferenceUtils.getInstance().getUser()!=null){
                if("0".equals(SharePreferenceUtils.getInstance().getUser().getUserType())){
                    jsonObject.put("univId",SharePreferenceUtils.getInstance().getUser().getUnivOrCompanyId()+"");
                }
            }
            dealWithData(0, req, jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_assn_list;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {
            case 0:
                // The list is cleared when the reply arrives, not when the refresh starts, so the
                // old rows stay visible until page 1 comes back.
                if (page == 1) {
                    assnBeans.clear();
                }
                // A reply with no assnList array still refreshes the adapter. On page 1 this
                // leaves an empty list on screen, and on a later page it adds nothing.
                if (jsonObject.optJSONArray("assnList") == null) {
                    adapter.notifyDataSetChanged();
                    break;
                }
                List<AssnBean> beans = (List<AssnBean>) JsonTraslation.JsonToBean(AssnBean.class, jsonObject.optJSONArray("assnList").toString());
                assnBeans.addAll(beans);
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
