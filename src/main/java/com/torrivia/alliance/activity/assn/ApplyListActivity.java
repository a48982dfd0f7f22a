/*
 * Shows the pending membership applications of one association, named by the "assn_id" extra, in a
 * pull-to-refresh list that loads ten rows per page, and lets each row be approved or rejected.
 * Pull-to-refresh, load-more and a successful detail-screen result all call getApplyList, and case
 * 0 of dealWithData handles the reply. The row adapter posts approve or reject messages to the
 * handler. The handler stores the row in pos before sending getApplyPass or getApplyReject, and
 * the reply then sets that same row's status to "1" or "2". Tapping a row opens its detail screen
 * for a result.
 */
package com.torrivia.alliance.activity.assn;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.assn.adapter.ApplyAssnAdapter;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.bean.ApplyOrgBean;
import com.torrivia.alliance.utils.JsonTraslation;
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

public class ApplyListActivity extends BaseActivity {

    @BindView(R.id.apply_lv)
    ListView apply_lv;

    @BindView(R.id.apply_sv)
    SpringView apply_sv;

    /**
     * 1-based page sent as currentPage. Refresh resets it to 1 and load-more adds one, so the
     * second load-more after a refresh asks for page 3.
     */
    private int page = 1;

    ApplyAssnAdapter adapter;
    List<ApplyOrgBean> applyOrgBeans;
    String assnId = "";
    @Override
    public void initView() {
        showTitleText("申请列表");
        assnId=getIntent().getStringExtra("assn_id");
        applyOrgBeans=new ArrayList<>();
        // The adapter gets the handler so that its row buttons can post the approve and reject
        // messages handled below. It is also given the same list object that dealWithData later
        // fills in place, so notifyDataSetChanged is enough to redraw the rows.
        adapter=new ApplyAssnAdapter(this,applyOrgBeans,handler);
        apply_lv.setAdapter(adapter);
        apply_sv.setHeader(new DefaultHeader(this));
        apply_sv.setFooter(new DefaultFooter(this));
        apply_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Only the page is reset here. The old rows are cleared in dealWithData when the
                // page-1 reply arrives.
                page = 1;
                getApplyList();
                apply_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                page++;
                getApplyList();
                apply_sv.onFinishFreshAndLoad();
            }
        });
        apply_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(ApplyListActivity.this,DetailsOfApplyActivity.class);
                intent.putExtra("assn_id",assnId);
                intent.putExtra("memberId",applyOrgBeans.get(i).getMemberId());
                // Request code 16 is the one onActivityResult checks before reloading the list.
                startActivityForResult(intent,16);
            }
        });
        getApplyList();
    }
    /**
     * Builds the page query from the association id, a fixed page size of "10" and the current
     * page as a string. It hands the query to the base class tagged 0, so the reply reaches case 0
     * of dealWithData.
     */
    private void getApplyList() {
        try {
            StringRequest req=(StringRequest) NoHttp.createStringRequest("https://api.portal.example/v1/assn/member/apply/list", RequestMethod.POST);
            JSONObject jsonObject=getReqParms();
            jsonObject.put("assnId",assnId);
            jsonObject.put("pageSize","10");
            jsonObject.put("currentPage",page+"");
            dealWithData(0,req,jsonObject);
        } catch (JSONException e) {
        }
    }
    /**
     * Reads pos, so the handler must set pos before calling this. The reply reads pos again to
     * choose the row it marks.
     */
    private void getApplyPass() {
        try {
            StringRequest req=(StringRequest) NoHttp.createStringRequest("https://api.portal.example/v1/assn/member/through", RequestMethod.POST);
            JSONObject jsonObject=getReqParms();
            jsonObject.put("assnId",assnId);
            jsonObject.put("memberId",applyOrgBeans.get(pos).getMemberId());
            dealWithData(1,req,jsonObject);
        } catch (JSONException e) {
        }
    }
    /**
     * Same request shape as getApplyPass, but tagged 2 so that the reply marks the row as
     * rejected.
     */
    private void getApplyReject() {
        try {
            StringRequest req=(StringRequest) NoHttp.createStringRequest("https://api.portal.example/v1/assn/member/rejected", RequestMethod.POST);
            JSONObject jsonObject=getReqParms();
            jsonObject.put("assnId",assnId);
            jsonObject.put("memberId",applyOrgBeans.get(pos).getMemberId());
            dealWithData(2,req,jsonObject);
        } catch (JSONException e) {
        }
    }
    @Override
    public int getActivityId() {
        return R.layout.activity_apply_list;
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
        switch (what){
            case 0:
                // Page 1 replaces the list and any later page is appended. For example, a refresh
                // followed by one load-more leaves the rows of pages 1 and 2.
                if(page==1){
                    applyOrgBeans.clear();
                }
                List<ApplyOrgBean> beans= (List<ApplyOrgBean>) JsonTraslation.JsonToBean(ApplyOrgBean.class,jsonObject.optJSONArray("assnMemberApplyList").toString());
                applyOrgBeans.addAll(beans);
                adapter.notifyDataSetChanged();
                break;
            case 1:
                // Status "1" marks the row at pos as passed once the tag-1 request returns. Case 2
                // below sets "2" for a rejection.
                applyOrgBeans.get(pos).setStatus("1");
                adapter.notifyDataSetChanged();
                break;
            case 2:
                applyOrgBeans.get(pos).setStatus("2");
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Makes the same status changes as the JSONObject overload for tags 1 and 2 when the reply
     * arrives as a plain string. Tag 0 is not handled here.
     */
    @Override
    public void dealWithData(@NotNull String data, int what) {
        switch (what){
            case 1:
                applyOrgBeans.get(pos).setStatus("1");
                adapter.notifyDataSetChanged();
                break;
            case 2:
                applyOrgBeans.get(pos).setStatus("2");
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Row index of the application being approved or rejected. The handler writes it; it is read
     * when the request is built and again when the reply arrives.
     */
    int pos=0;
    // what 0 approves, what 1 rejects the application at position arg1
    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    pos=msg.arg1;
                    getApplyPass();

                    break;
                case 1:
                    pos=msg.arg1;
                    getApplyReject();
                    break;
            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the detail screen with code 16 reloads from page 1.
        // setResult passes that change on to the screen that opened this one.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 16:
                    page=1;
                    setResult(RESULT_OK);
                    getApplyList();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
