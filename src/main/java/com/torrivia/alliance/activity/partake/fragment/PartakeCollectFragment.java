/*
 * Shows one of four kinds of records the user has joined or collected, as a paged list with
 * pull-to-refresh. initView reads two arguments. pos picks which bean list and adapter are built,
 * and it also drives the request's collectType, the reply key that is parsed and the detail screen
 * opened on tap. type picks the participate or the collect endpoint. getDataList posts the current
 * page through the base class, and the dealWithData override turns the reply's array into beans,
 * replacing the list on page 1 and appending otherwise. The SpringView listener sets page before
 * each request, so page is the state shared by refresh, load-more and parsing.
 */
package com.torrivia.alliance.activity.partake.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.activities.DetailsActivitiesActivity;
import com.torrivia.alliance.activity.assn.DetailsOfAssnActivity;
import com.torrivia.alliance.activity.dream.DreamDetailsActivity;
import com.torrivia.alliance.activity.dream.adapter.DreamListAdapter;
import com.torrivia.alliance.activity.energy.EnergyCampActivity;
import com.torrivia.alliance.activity.main.adapter.BoutiqueEnergyAdapter;
import com.torrivia.alliance.activity.main.adapter.EnergyCampItemAdapter;
import com.torrivia.alliance.activity.partake.adapter.OrgAdapter;
import com.torrivia.alliance.base.BaseFragment;
import com.torrivia.alliance.bean.AssnBean;
import com.torrivia.alliance.bean.BoutiqueEnergyBean;
import com.torrivia.alliance.bean.DreamListBean;
import com.torrivia.alliance.bean.EnergyCampBean;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.LogUtil;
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

/**
 * 参与或收藏的列表
 */

public class PartakeCollectFragment extends BaseFragment {

    @BindView(R.id.partake_lv)
    ListView partake_lv;
    @BindView(R.id.partake_sv)
    SpringView partake_sv;
    /**
     * One-based page number sent as currentPage. It is reset to 1 on refresh, raised on load-more
     * and lowered again when a reply cannot be parsed.
     */
    int page = 1;

    BoutiqueEnergyAdapter boutiqueEnergyAdapter;
    EnergyCampItemAdapter energyCampItemAdapter;
    OrgAdapter orgAdapter;
    DreamListAdapter dreamAdapter;

    List<BoutiqueEnergyBean> boutiqueEnergyBeans;
    List<EnergyCampBean> energyCampBeans;
    List<DreamListBean> dreamListBeans;
    List<AssnBean> orgBeans;

    String type = ""; // 0:参与  其他:收藏
    /**
     * Index 0 to 3 of the list kind. Only the list and adapter for this index are created and the
     * other three stay null, so every switch on pos must agree with this setup.
     */
    int pos = 0;


    @Override
    public void initView() {

        Bundle bundle = getArguments();
        pos = bundle.getInt("activity_type_info");
        type = bundle.getString("partake_collect");

        // With pos outside 0 to 3 no adapter is set, no reply array is parsed and taps do nothing.
        if (pos == 0) {
            boutiqueEnergyBeans = new ArrayList<>();
            boutiqueEnergyAdapter = new BoutiqueEnergyAdapter(getActivity(), boutiqueEnergyBeans);
            partake_lv.setAdapter(boutiqueEnergyAdapter);
        } else if (pos == 1) {
            energyCampBeans = new ArrayList<>();
            energyCampItemAdapter = new EnergyCampItemAdapter(getActivity(), energyCampBeans);
            partake_lv.setAdapter(energyCampItemAdapter);
        } else if (pos == 2) {
            orgBeans = new ArrayList<>();
            orgAdapter = new OrgAdapter(getActivity(), orgBeans);
            partake_lv.setAdapter(orgAdapter);
        } else if (pos == 3) {
            dreamListBeans = new ArrayList<>();
            dreamAdapter = new DreamListAdapter(getActivity(), dreamListBeans);
            partake_lv.setAdapter(dreamAdapter);
        }

        partake_sv.setFooter(new DefaultFooter(getContext()));
        partake_sv.setHeader(new DefaultHeader(getContext()));

        partake_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, so dealWithData clears the list before adding the
                // reply.
                page = 1;
                getDataList();
                partake_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // Load-more asks for the next page and the reply is appended. A failed parse steps
                // page back so the same page is asked for again.
                page++;
                getDataList();
                partake_sv.onFinishFreshAndLoad();
            }
        });


        partake_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent;

                // position indexes the bean list for the current pos directly, since this list has
                // no header views. The "" + prefix sends the ids as strings.
                switch (pos) {
                    case 0: //活力站
                        intent = new Intent(getActivity(), EnergyCampActivity.class);
                        intent.putExtra("campListId", "" + boutiqueEnergyBeans.get(position).getCampListId());
                        startActivity(intent);
                        break;
                    case 1: //活动
                        intent = new Intent(getActivity(), DetailsActivitiesActivity.class);
                        intent.putExtra("activity_id", "" + energyCampBeans.get(position).getActivityId());
                        startActivity(intent);
                        break;
                    case 2: // 组织
                        intent = new Intent(getActivity(), DetailsOfAssnActivity.class);
                        // leader is "1" only when a user is stored and its id equals the
                        // organisation's getSysFontUserId. No stored user, or a different id,
                        // gives "0".
                        if (SharePreferenceUtils.getInstance().getUser() != null) {
                            if (SharePreferenceUtils.getInstance().getUser().getUserId().equals(orgBeans.get(position).getSysFontUserId())) {
                                intent.putExtra("leader", "1");
                            } else {
                                intent.putExtra("leader", "0");
                            }
                        } else {
                            intent.putExtra("leader", "0");
                        }
                        intent.putExtra("assn_id", orgBeans.get(position).getAssnId());
                        startActivity(intent);
                        break;
                    case 3: // 筑梦
                        intent = new Intent(getActivity(), DreamDetailsActivity.class);
                        intent.putExtra("dream_kind", dreamListBeans.get(position).getKind());
                        intent.putExtra("dream_id", dreamListBeans.get(position).getId());
                        startActivity(intent);
                        break;
                }
            }
        });
        // Loads page 1 once the views and listeners are set up.
        getDataList();
    }
    @Override
    public int getLayoutResID() {
        return R.layout.fragment_partake_collect;
    }

    /***
     * 获取数据列表
     */
    public void getDataList() {
        try {
            StringRequest stringRequest;
            // A type of "0" requests the participate list; any other value requests the collect
            // list.
            if (type.equals("0")) {
                stringRequest = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/user/participate/list", RequestMethod.POST);
            } else {
                stringRequest = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/user/collect/list", RequestMethod.POST);
            }
            JSONObject jsonObject = getReqParms();
            // collectType reuses pos, so the list kind sent matches the adapter built in initView.
            // For example, the second load-more sends currentPage "3" with pageSize "10".
            jsonObject.put("collectType", pos + "");
            jsonObject.put("currentPage", page + "");
            jsonObject.put("pageSize", "10");
            // Reached only if every put succeeded; a JSONException leaves the method without
            // sending a request.
            dealWithData(0, stringRequest, jsonObject);
        } catch (JSONException e) {
        }
    }

    /**
     * Ignores what and switches on pos, reading the array named for that kind: campListList,
     * activityCPList, assnList or workshopList. Page 1 clears the list first so a refresh replaces
     * it, later pages append, and then the adapter is told to redraw.
     */
    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        try {
            LogUtil.e(jsonObject.toString());
            switch (pos) {
                case 0: //活力站

                    List<BoutiqueEnergyBean> energyList = (List) JsonTraslation.JsonToBean(BoutiqueEnergyBean.class, jsonObject.getJSONArray("campListList").toString());
                    if (page == 1) {
                        boutiqueEnergyBeans.clear();
                    }
                    boutiqueEnergyBeans.addAll(energyList);
                    boutiqueEnergyAdapter.notifyDataSetChanged();

                    break;
                case 1: //活动

                    List<EnergyCampBean> activityList = (List) JsonTraslation.JsonToBean(EnergyCampBean.class, jsonObject.getJSONArray("activityCPList").toString());
                    if (page == 1) {
                        energyCampBeans.clear();
                    }
                    energyCampBeans.addAll(activityList);
                    energyCampItemAdapter.notifyDataSetChanged();

                    break;
                case 2: // 组织


                    List<AssnBean> assnList = (List) JsonTraslation.JsonToBean(AssnBean.class, jsonObject.getJSONArray("assnList").toString());
                    if (page == 1) {
                        orgBeans.clear();
                    }
                    orgBeans.addAll(assnList);
                    orgAdapter.notifyDataSetChanged();

                    break;
                case 3: // 筑梦

                    List<DreamListBean> beans = (List) JsonTraslation.JsonToBean(DreamListBean.class, jsonObject.getJSONArray("workshopList").toString());
                    if (page == 1) {
                        dreamListBeans.clear();
                    }

                    dreamListBeans.addAll(beans);
                    dreamAdapter.notifyDataSetChanged();

                    break;
            }
        } catch (JSONException e) {
            LogUtil.e(e.toString());
            // A reply without the expected array throws here. Stepping page back, say from 3 to 2,
            // means the next load-more requests page 3 again, while page 1 is left as is.
            if (page > 1) {
                page--;
            }
        }
    }
}
