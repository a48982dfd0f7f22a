/*
 * Shows the contest participants for one article in a two-column pull-to-refresh grid and lets the
 * user vote for one of them. initView reads the article id and the voteTimeYN flag from the
 * intent, wires up the adapter, spring view and item clicks, and then loads page 1. getJournalData
 * posts the article id and the current pager value, and the list response is handled in
 * dealWithData under tag 0, where page 1 replaces the list and later pages are appended. A vote
 * starts in the adapter, which sends the tapped bean through handler to toVote. A vote response
 * (tag 1) or a RESULT_OK return from a started activity reloads the list from page 1.
 */
package com.torrivia.alliance.activity.journalists;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.journalists.adapter.JournalAdapter;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.base.recycle.BaseRecycleAdapter;
import com.torrivia.alliance.base.recycle.GridSpacingItemDecoration;
import com.torrivia.alliance.bean.JournalBean;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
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

public class JournalistsActivity extends BaseActivity {

    @BindView(R.id.sv_journal)
    SpringView sv_journal;
    @BindView(R.id.rv_journal)
    RecyclerView rv_journal;

    /**
     * initView passes this same list object to the adapter, and the code only clears it or appends
     * to it, never replaces it.
     */
    List<JournalBean> journalBeans;
    JournalAdapter journalAdapter;
    JournalBean journalBean;
    /**
     * One-based page number sent as currentPage; refresh resets it to 1, and load-more increments
     * it before fetching.
     */
    int pager = 1;

    /**
     * Raw value of the "journal_state" extra, passed unchanged to the adapter and to the detail
     * screen.
     */
    String voteTimeYN = "";
    String journalId = "";

    @Override
    public int getActivityId() {
        return R.layout.activity_journalists;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void initView() {
        showTitleText("参赛人员");
        voteTimeYN = getIntent().getStringExtra("journal_state");
        journalId = getIntent().getStringExtra("journal_id");
        journalBeans = new ArrayList<>();
        // The adapter receives handler so that vote taps reach this activity's toVote.
        journalAdapter = new JournalAdapter(this, R.layout.gr_item_view_journal, journalBeans, voteTimeYN, handler);
        // The span count of 2 matches the two columns of the GridLayoutManager set on the next
        // line.
        rv_journal.addItemDecoration(new GridSpacingItemDecoration(2, 24, false));
        rv_journal.setLayoutManager(new GridLayoutManager(this, 2));
        sv_journal.setHeader(new DefaultHeader(this));
        sv_journal.setFooter(new DefaultFooter(this));
        sv_journal.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                pager = 1;
                getJournalData();
                sv_journal.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // The page number is incremented before the request, so the first load-more asks
                // for page 2, which with a pageSize of 10 is items 11 to 20.
                pager++;
                getJournalData();
                sv_journal.onFinishFreshAndLoad();
            }
        });
        rv_journal.setAdapter(journalAdapter);
        journalAdapter.setOnItemClickListner(new BaseRecycleAdapter.OnItemClickListner() {
            @Override
            public void onItemClickListner(View v, int position) {
                Intent intent = new Intent(JournalistsActivity.this, JournalDetailActivity.class);
                intent.putExtra("journal_id", journalId);
                intent.putExtra("userId", journalBeans.get(position).getSysFrontUserId());
                intent.putExtra("journal_state", voteTimeYN);
                // onActivityResult does not check request code 0x10; any RESULT_OK return reloads
                // page 1.
                startActivityForResult(intent, 0x10);
            }
        });
        getJournalData();
    }

    public void getJournalData() {
        DialogUtils.newShow(this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/artcle/artcle/player/list", RequestMethod.POST);
        JSONObject reqJson = getReqParms();
        try {
            reqJson.put("artcleId", journalId);
            // Both values are sent as strings; for example, pager 3 sends "3" with a pageSize of
            // "10".
            reqJson.put("currentPage", pager + "");
            reqJson.put("pageSize", "10");
        } catch (JSONException e) {
        }
        // Tag 0 routes the response to case 0 of the dealWithData override below.
        dealWithData(0, request, reqJson);
    }

    public void toVote(String id) {
        // With no stored user, the login screen opens instead, and its RESULT_OK return triggers a
        // reload.
        if (SharePreferenceUtils.getInstance().getUser() != null) {
            // Users whose type is "2" see a toast and no vote request is sent.
            if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                DialogUtils.newShow(this);
                StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/artcle/artcle/artcle/voteSave", RequestMethod.POST);
                JSONObject reqJson = getReqParms();
                try {
                    reqJson.put("artcleId", journalId);
                    reqJson.put("source", "0");
                    reqJson.put("votersId", SharePreferenceUtils.getInstance().getUser().getUserId());
                    // votersId is the logged-in user, and byVotersId is the participant id passed
                    // in from the handler.
                    reqJson.put("byVotersId", id);
                } catch (JSONException e) {
                }
                dealWithData(1, request, reqJson);
            } else {
                ToastUtil.showToast("只有身份认证通过的用户才能投票呢！");
            }
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 205);
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {
            case 0:
                // Only page 1 clears the list, so a refresh replaces the items while load-more
                // appends to them.
                if (pager == 1) {
                    journalBeans.clear();
                }
                // optJSONArray returns null when "playerList" is missing or is not an array.
                List<JournalBean> beanlist = (List) JsonTraslation.JsonToBean(JournalBean.class, jsonObject.optJSONArray("playerList").toString());
                journalBeans.addAll(beanlist);
                journalAdapter.notifyDataSetChanged();
                break;
            case 1:
                // After a vote, the list reloads from page 1 so that vote states and counts come
                // from the server; any pages loaded beyond the first are dropped.
                pager = 1;
                getJournalData();
                break;
        }
    }

    @Override
    public void onClick(View view) {
    }


    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the JournalBean the adapter sent, and its sysFrontUserId becomes the vote
            // target id.
            journalBean = (JournalBean) msg.obj;
            toVote(journalBean.getSysFrontUserId() + "");
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either the detail screen or the login screen returning RESULT_OK reloads the list from
        // the first page.
        if (resultCode == RESULT_OK) {
            pager = 1;
            getJournalData();
        }
    }

}
