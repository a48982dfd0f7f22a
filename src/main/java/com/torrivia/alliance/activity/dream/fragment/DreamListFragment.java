/*
 * Shows a paged list of workshops of one kind, taken from the "type" fragment argument, and opens
 * a details screen for a tapped row. Pull-down and pull-up on the SpringView set page and call
 * getDreamData, which posts the page number, page size and type. The response lands in the
 * dealWithData override under code 0, which clears the shared list on page 1 and appends to it
 * otherwise. The adapter was given the same list object that dealWithData edits, so
 * notifyDataSetChanged is enough to redraw.
 */
package com.torrivia.alliance.activity.dream.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.dream.DreamDetailsActivity;
import com.torrivia.alliance.activity.dream.adapter.DreamListAdapter;
import com.torrivia.alliance.base.BaseFragment;
import com.torrivia.alliance.bean.DreamListBean;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.LogUtil;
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
import org.json.JSONException;
import org.json.JSONObject;

public class DreamListFragment extends BaseFragment {

    String type;
    @BindView(R.id.sv_dream_list)
    SpringView sv_dream_list;
    @BindView(R.id.lv_dream_list)
    ListView lv_dream_list;
    /**
     * One-based page index, sent as currentPage. Refresh sets it back to 1 and each load-more adds
     * one, so after two load-mores the request asks for page 3 with 10 rows per page.
     */
    int page = 1;
    DreamListAdapter adapter;
    List<DreamListBean> dreamListBeans;

    @Override
    public void initView() {
        // The arguments must carry a "type" string, which is sent unchanged as workshopType.
        type = getArguments().getString("type");
        sv_dream_list.setHeader(new DefaultHeader(getContext()));
        sv_dream_list.setFooter(new DefaultFooter(getContext()));
        sv_dream_list.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initUserData();
                sv_dream_list.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                page++;
                initUserData();
                sv_dream_list.onFinishFreshAndLoad();

            }
        });
        dreamListBeans = new ArrayList<>();
        adapter = new DreamListAdapter(getActivity(),dreamListBeans);
        lv_dream_list.setAdapter(adapter);
        lv_dream_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes dreamListBeans directly, which matches the adapter's rows
                // because both use the same list.
                Intent intent = new Intent(getActivity(),DreamDetailsActivity.class);
                intent.putExtra("dream_kind",dreamListBeans.get(i).getKind());
                intent.putExtra("dream_id",dreamListBeans.get(i).getId());
                startActivity(intent);

            }
        });
        initUserData();
    }

    @Override
    public void initUserData() {
        getDreamData();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_dream_list;
    }

    public void getDreamData() {
        String url = "https://api.app.example/v1/workshop/Workshop/workshop/list";
        try {
            StringRequest req = (StringRequest) NoHttp.createStringRequest(url, RequestMethod.POST);
            JSONObject jsonObject=getReqParms();
            jsonObject.put("currentPage",page+"");
            jsonObject.put("pageSize","10");
            jsonObject.put("workshopType",type);
            // sysUnivId is added only when a user is stored and its userType is non-empty and
            // equals "0"; in every other case the key is left out.
            if(SharePreferenceUtils.getInstance().getUser()!=null
                    &&!Tools.isNull(SharePreferenceUtils.getInstance().getUser().getUserType())){
                if("0".equals(SharePreferenceUtils.getInstance().getUser().getUserType())){
                    jsonObject.put("sysUnivId",SharePreferenceUtils.getInstance().getUser().getUnivOrCompanyId());
                }
            }

            // Code 0 ties this request to case 0 of the dealWithData override below.
            dealWithData(0, req, jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {
            case 0:
                try {
                    // page is read when the response arrives, so a page-1 answer replaces the rows
                    // while a later page's answer is appended after them.
                    if(page==1) {
                        dreamListBeans.clear();
                    }
                    LogUtil.e(jsonObject.toString());
                    List<DreamListBean> beans= (List) JsonTraslation.JsonToBean(DreamListBean.class,jsonObject.getJSONArray("workshopList").toString());
                    dreamListBeans.addAll(beans);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // If workshopList is missing, the adapter is still notified, so a page-1
                    // response that cannot be parsed leaves the list that was just cleared empty
                    // on screen.
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
