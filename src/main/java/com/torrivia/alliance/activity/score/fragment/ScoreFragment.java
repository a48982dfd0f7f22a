/*
 * Shows a paged statement list for one of three types chosen by the "type" argument (0, 1 or 2),
 * with a header holding the balance. initView builds the list, the header and the pull listeners,
 * then getData posts the current page. The reply arrives in dealWithData with the requested page
 * as what. A page 1 reply rewrites the header and replaces the rows, while later pages append. The
 * shared page counter ties refresh, load-more and the dropping of stale replies together.
 */
package com.torrivia.alliance.activity.score.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.score.adapter.ScoreAdapter;
import com.torrivia.alliance.base.BaseFragment;
import com.torrivia.alliance.bean.ScoreBean;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.LogUtil;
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

public class ScoreFragment extends BaseFragment {
    ScoreAdapter adapter;

    @BindView(R.id.score_lv)
    ListView score_lv;
    @BindView(R.id.score_sv)
    SpringView score_sv;
    List<ScoreBean> scoreBeans;

    /**
     * Header views are looked up in the separately inflated header layout, because they are not
     * part of the fragment layout that the annotations bind.
     */
    TextView tv_balance_unit;
    TextView tv_balance_num;
    TextView tv_already_used;
    TextView tv_can_used;
    LinearLayout ll_score_need_hide;
    TextView tv_money_introduce;

    /**
     * Statement type from the "type" argument; 1 is the only type that shows the used/available
     * block.
     */
    int pageIndex = 0;
    /**
     * Next page to request, counting from 1; refresh resets it to 1 and load-more raises it by
     * one.
     */
    int page = 1;

    @Override
    public void initView() {
        pageIndex = getArguments().getInt("type", 0);
        scoreBeans = new ArrayList<>();
        adapter = new ScoreAdapter(getContext(), scoreBeans);

        score_sv.setHeader(new DefaultHeader(getContext()));
        score_sv.setFooter(new DefaultFooter(getContext()));

        score_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the reply clear the old rows before adding new ones. It
                // also lets replies for higher pages that are still in flight be dropped.
                page = 1;
                getData();
                // The spring view is closed right after the request is sent, not when the reply
                // arrives.
                score_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                page++;
                getData();
                score_sv.onFinishFreshAndLoad();
            }
        });
        // The header is added before the adapter is set, because older ListView versions reject
        // addHeaderView once an adapter is set.
        initHeadView();
        score_lv.setAdapter(adapter);
        getData();
    }

    private void initHeadView() {
        View v = getLayoutInflater().inflate(R.layout.v_header_fragment_score, null);

        tv_balance_num = (TextView) v.findViewById(R.id.tv_balance_num);
        tv_balance_unit = (TextView) v.findViewById(R.id.tv_balance_unit);
        tv_already_used = (TextView) v.findViewById(R.id.tv_already_used);
        tv_can_used = (TextView) v.findViewById(R.id.tv_can_used);
        ll_score_need_hide = (LinearLayout) v.findViewById(R.id.ll_score_need_hide);
        tv_money_introduce = (TextView) v.findViewById(R.id.tv_money_introduce);

        // Only type 1 keeps the used/available block visible; the reply for page 1 sets it again.
        if(pageIndex != 1){
            ll_score_need_hide.setVisibility(View.INVISIBLE);
        }
        if(pageIndex == 0){
            tv_balance_unit.setText("分");
        }else{
            tv_balance_unit.setText("币");
        }
        score_lv.addHeaderView(v);
        score_lv.setAdapter(adapter);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_score;
    }

    /**
     * Posts the current page with a page size of 10 to the endpoint for pageIndex. Every type is
     * answered under what = the requested page. A JSONException while building the parameters
     * sends nothing.
     */
    public void getData() {
        try {

            JSONObject jsonObject = getReqParms();
            jsonObject.put("currentPage", page);
            // The page size goes out as the string "10", while currentPage goes out as a number.
            jsonObject.put("pageSize", "10");

            // A pageIndex other than 0, 1 or 2 matches no case and sends no request.
            switch (pageIndex) {
                case 0:
                    StringRequest req = (StringRequest) NoHttp.createStringRequest("https://api.alliance.example/v1/user/scoreStatement/list", RequestMethod.POST);
                    dealWithData(page, req, jsonObject);
                    break;
                case 1:
                    req = (StringRequest) NoHttp.createStringRequest("https://api.alliance.example/v1/user/creditStatement/list", RequestMethod.POST);
                    dealWithData(page, req, jsonObject);
                    break;
                case 2:
                    req = (StringRequest) NoHttp.createStringRequest("https://api.alliance.example/v1/user/energyStatement/list", RequestMethod.POST);
                    dealWithData(page, req, jsonObject);
                    break;
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        // what is the page that was requested; pages beyond the current one predate a refresh.
        if (what > page) {
            return;
        }
        switch (what) {
            default:
                try {
                    // Only page 1 rewrites the header and clears the rows, so a refresh replaces
                    // the list while later pages append to it. For example, after load-more
                    // requests page 2, the rows of page 2 are added after those of page 1.
                    if(what == 1){
                        if(pageIndex != 1){
                            tv_already_used.setVisibility(View.INVISIBLE);
                            tv_can_used.setVisibility(View.INVISIBLE);
                            ll_score_need_hide.setVisibility(View.INVISIBLE);
                            if(pageIndex == 0){
                                tv_balance_unit.setText("分");
                            }else{
                                tv_balance_unit.setText("币");
                            }
                            tv_balance_num.setText(jsonObject.optString("balance") + "");
                        }else{
                            ll_score_need_hide.setVisibility(View.VISIBLE);
                            tv_already_used.setText(jsonObject.optString("useLines") + "");
                            tv_can_used.setText(jsonObject.optString("balance") + "");
                            tv_balance_unit.setText("币");
                            tv_balance_num.setText(jsonObject.optString("combination") + "");
                        }
                        tv_money_introduce .setText(jsonObject.optString("statement"));
                        scoreBeans.clear();
                    }

                    LogUtil.e(jsonObject.toString());
                    // Every type reads its rows from "energyStatementList". If that key is
                    // missing, the exception is logged and no rows are added.
                    List<ScoreBean> beans = (List) JsonTraslation.JsonToBean(ScoreBean.class, jsonObject.getJSONArray("energyStatementList").toString());
                    scoreBeans.addAll(beans);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    LogUtil.e(e.toString());
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
