/*
 * Shows the organizations of the user's college in alphabetical order, lets the user toggle
 * membership, and saves the joined set. init sets up an A–Z/# index column and requests both the
 * joined and the full organization lists. The key-0 reply fills dataJoin and dataAll, sorts
 * dataAll, builds the header and adapters in initView, then records where each index value first
 * appears. Selection lives in each bean's select flag: row taps and search results change it in
 * dataAll, and dataJoin is then rebuilt from the flagged beans. Saving posts the ids in dataJoin
 * and, after a 0000 reply, returns dataJoin to the caller.
 */
package com.torrivia.alliance.activity.auth;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectListener;
import com.android.pc.ioc.inject.InjectMethod;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.listener.OnClick;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本校组织列表
 */
@InjectLayer(value = R.layout.act_my_league, parent = R.id.fl_contain)
public class MyOrganizationActivity extends BaseActivity {
    /**
     * Organizations the user belongs to; after each change it is rebuilt from dataAll's select
     * flags, and the header grid adapter shares this list.
     */
    ArrayList<CollegeBean> dataJoin = new ArrayList();
    /**
     * Every organization of the user's college, sorted by CollegeBean.ComparatorValues; after the
     * first toggle or search, dataJoin holds these same bean objects.
     */
    ArrayList<CollegeBean> dataAll = new ArrayList();

    /**
     * These three views live in the list header, so they stay null until initHeadView runs.
     */
    TextView tv_join_empty;
    GridView gv_join;
    JoinLeagueAdapter adapterJoin;

    @InjectView
    ListView lv_college;
    @InjectView
    ListView lv_index;
    MyLeagueAdapter adapterAll;
    /**
     * Entries shown in lv_index; a tap at position i looks up indexs[i] in indexNow.
     */
    String[] indexs = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Maps a pinyin value to the position of its first item in the sorted dataAll. It is filled
     * only after the list loads, so index taps before then find nothing.
     */
    private LinkedHashMap<String, Integer> indexNow = new LinkedHashMap();

    @InjectInit
    private void init() {
        showTopTitle("本校组织列表");
        showRightText("保存");

        lv_index.setAdapter(new ArrayAdapter<String>(this, R.layout.item_city_index, indexs));

        lv_index.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // An entry with no matching organization gives null and the tap is ignored. The +1
                // skips the single header view: if the first matching item is at dataAll index 4,
                // list row 5 is selected.
                Integer index = indexNow.get(indexs[position]);
                if (index != null)
                    lv_college.setSelection(index + 1);
            }
        });


        getOrganizationByCollege();
        DialogUtils.getInstance().show(this);

    }

    @InjectMethod(@InjectListener(ids = {R.id.tv_right}, listeners = {OnClick.class}))
    public void rightClick(View v) {
        // adapterAll exists only after the organization list has loaded, so a save tapped before
        // then is ignored.
        if (adapterAll != null) {
            saveOrganizationInfo();
            DialogUtils.getInstance().show(this);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 144 matches search(); the picked organization comes back under
                // collegeInfo and is added to the selection.
                case 144:
                    CollegeBean organizationInfo = (CollegeBean) intent.getSerializableExtra("collegeInfo");
                    refreshSearchData(organizationInfo.getId());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs once both lists arrive. It marks each bean in dataAll whose id appears in dataJoin as
     * selected, so the full list opens with the user's current memberships checked.
     */
    public void initView() {
        initHeadView();
        for (int i = 0; i < dataJoin.size(); i++) {
            String id = dataJoin.get(i).getId();
            for (int j = 0; j < dataAll.size(); j++) {
                if (id.equals(dataAll.get(j).getId())) {
                    dataAll.get(j).setSelect(true);
                }
            }
        }
        adapterAll = new MyLeagueAdapter(this, dataAll);

        lv_college.setAdapter(adapterAll);
        lv_college.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Header rows give a negative pos and are ignored.
                int pos = position - lv_college.getHeaderViewsCount();
                if (pos >= 0) {
                    boolean isSelect = dataAll.get(pos).isSelect();
                    dataAll.get(pos).setSelect(!isSelect);
                    adapterAll.notifyDataSetChanged();

                    // Rebuilds dataJoin from the flags so the header grid reflects the toggle.
                    refreshJoinLeague();
                }
            }
        });
    }

    /**
     * 刷新加入列表
     */
    private void refreshJoinLeague() {
        // Clearing and refilling keeps dataJoin in dataAll's sorted order rather than the order of
        // the taps.
        dataJoin.clear();
        for (int i = 0; i < dataAll.size(); i++) {
            CollegeBean bean = dataAll.get(i);
            if (bean.isSelect()) {
                dataJoin.add(bean);
            }
        }
        adapterJoin.notifyDataSetChanged();
        if (dataJoin.size() > 0) {
            tv_join_empty.setVisibility(View.GONE);
        } else {
            tv_join_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike a row tap, a search result only sets the flag and never clears it, so picking an
     * organization that is already joined leaves it joined.
     */
    private void refreshSearchData(String organizationId) {
        dataJoin.clear();
        for (int i = 0; i < dataAll.size(); i++) {
            CollegeBean bean = dataAll.get(i);
            if (organizationId.equals(bean.getId())) {
                dataAll.get(i).setSelect(true);
            }
            if (bean.isSelect()) {
                dataJoin.add(bean);
            }
        }

        // Both adapters are refreshed because the flag change shows in the full list and in the
        // membership grid.
        adapterAll.notifyDataSetChanged();
        adapterJoin.notifyDataSetChanged();
        if (dataJoin.size() > 0) {
            tv_join_empty.setVisibility(View.GONE);
        } else {
            tv_join_empty.setVisibility(View.VISIBLE);
        }
    }


    private void initHeadView() {
        View headView = getLayoutInflater().inflate(R.layout.v_my_league_headview, null);
        tv_join_empty = (TextView) headView.findViewById(R.id.tv_join_empty);
        TextView tv_join_title = (TextView) headView.findViewById(R.id.tv_join_title);
        gv_join = (GridView) headView.findViewById(R.id.gv_join);
        LinearLayout ll_search = (LinearLayout) headView.findViewById(R.id.ll_search);
        TextView tv_search = (TextView) headView.findViewById(R.id.tv_search);

        tv_search.setText("搜索组织全称");
        tv_join_empty.setText("您暂未加入任何组织");
        tv_join_title.setText("我加入的组织");

        // The grid adapter shares dataJoin, so later clear and add calls on that list appear after
        // notifyDataSetChanged.
        adapterJoin = new JoinLeagueAdapter(this, dataJoin);
        gv_join.setAdapter(adapterJoin);
        if (dataJoin.size() > 0) {
            tv_join_empty.setVisibility(View.GONE);
        } else {
            tv_join_empty.setVisibility(View.VISIBLE);
        }

        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });

        lv_college.addHeaderView(headView);
    }

    public void search() {
        Intent intent = new Intent(this, SearchCollegeActivity.class);
        // Type 3 asks the search screen for organizations; unlike the major search, no parent id
        // is passed.
        intent.putExtra("searchCollegeType", 3);
        startActivityForResult(intent, 144);
    }

    private void getOrganizationByCollege() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Both ids are sent so that one reply carries the full list and the user's memberships.
        params.put("collegeId", App.app.getUser_2().getCollegeId());
        params.put("userId", App.app.getUser_2().getUserId());

        InternetConfig config = new InternetConfig();
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/api/organization/getOrganization", params, config,  this);
    }

    private void saveOrganizationInfo() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("orgList", getJson());
        params.put("userId", App.app.getUser_2().getUserId());
        InternetConfig config = new InternetConfig();
        config.setKey(1);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/api/user/updateUserInfo", params, config,  this);
    }

    /**
     * Serializes the joined organizations as an array of id objects; two joined beans with ids 7
     * and 9 give [{"id":"7"},{"id":"9"}], and an empty selection gives [].
     */
    private String getJson() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < dataJoin.size(); i++) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("id", dataJoin.get(i).getId());
                jsonArray.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.toString();
    }

    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        if (entry.getStatus() == 0) {

            String jsonString = entry.getContentAsString();
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String status = jsonObj.optString("code");
                String msg = jsonObj.optString("message");
                if ("0000".equals(status)) {
                    switch (entry.getKey()) {
                        case 0:
                            JSONObject obj = jsonObj.optJSONObject("data");
                            JSONArray joinArr = obj.optJSONArray("myOrganizations");
                            JSONArray allArr = obj.optJSONArray("organizations");
                            dataJoin.addAll(CollegeBean.getLeague(joinArr));
                            dataAll.addAll(CollegeBean.getLeague(allArr));

                            // Sorting has to happen before initView and the index scan, because
                            // both depend on dataAll's final positions.
                            Collections.sort(dataAll, new CollegeBean.ComparatorValues());

                            initView();

                            // 记录每个拼音在排序后列表中首次出现的位置
                            for (int i = 0; i < dataAll.size(); i++) {
                                // A position is recorded only when an item's pinyin differs,
                                // ignoring case, from the previous item's. The " " sentinel makes
                                // item 0 count as a change. For pinyin A, A, B this records A→0
                                // and B→2.
                                String currentStr = dataAll.get(i).getPinyin();
                                String previewStr = (i > 0) ? (dataAll.get(i - 1)).getPinyin() : " ";
                                if (!previewStr.equalsIgnoreCase(currentStr)) {
                                    indexNow.put(currentStr, i);
                                }
                            }
                            break;
                        case 1:
                            Intent intent = new Intent();
                            // The caller receives the joined organizations under organizationList.
                            intent.putExtra("organizationList", dataJoin);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                            break;
                    }
                } else {
                    ToastUtil.showToast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A nonzero transport status shows a generic request-error toast instead of any server
            // message.
            ToastUtil.showToast(R.string.request_err);
        }
    }
}
