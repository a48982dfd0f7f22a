/*
 * Lists the applicants for one workshop, whose id arrives as the dream_id extra, page by page with
 * pull-to-refresh. The adapter receives the handler, whose messages carry a row index in arg1:
 * what 0 starts a RongIM private chat with that applicant, what 1 stores the index in pos and, for
 * status "0", sends an approval request. Replies come back through dealWithData(JSONObject, int),
 * where tag 0 fills or extends applyOrgBeans and tag 1 marks the row at pos as status "1". Tapping
 * a row opens DetailsOfDreamApplyActivity for a result, and a RESULT_OK return reloads page 1.
 */
package com.torrivia.alliance.activity.dream;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.dream.adapter.DreamApplyListAdapter;
import com.torrivia.alliance.bean.DreamMember;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.ToastUtil;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：  申请列表
 */

public class DreamApplyListActivity extends BaseActivity{
    @BindView(R.id.apply_lv)
    ListView apply_lv;
    @BindView(R.id.apply_sv)
    SpringView apply_sv;
    DreamApplyListAdapter adapter;
    List<DreamMember> applyOrgBeans;
    private int page=1;
    String dreamId="";
    /**
     * Row index from the last handler message; getApplyPass reads it when building the request and
     * case 1 of dealWithData reads it again when the reply arrives, so both act on whichever row
     * pos holds at that moment.
     */
    int pos = 0;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    pos = msg.arg1;
                    // The applicant's sysFrontUserId is the chat target; arg1 must be a valid
                    // index into applyOrgBeans.
                    RongIM.getInstance().startPrivateChat(getActivity(),applyOrgBeans.get(pos).getSysFrontUserId(),applyOrgBeans.get(pos).getHeadPortrait());
                    break;
                case 1:
                    pos = msg.arg1;
                    // Only rows with status "0" are sent for approval; messages for any other
                    // status are ignored.
                    if ("0".equals(applyOrgBeans.get(pos).getStatus())){
                        getApplyPass();
                    }
                    break;
            }
        }
    };

    @Override
    public void initView() {
        super.initView();
        showTitleText("申请列表");
        // getStringExtra returns null when dream_id is absent; the value is sent as workshopId and
        // workshopMainId.
        dreamId = getIntent().getStringExtra("dream_id");
        applyOrgBeans = new ArrayList<>();
        // The handler is passed in so row controls can report their index back through
        // handleMessage.
        adapter = new DreamApplyListAdapter(this,applyOrgBeans,handler);
        apply_lv.setAdapter(adapter);
        apply_sv.setHeader(new DefaultHeader(this));
        apply_sv.setFooter(new DefaultFooter(this));
        apply_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This list has no header view, so position indexes applyOrgBeans directly.
                Intent intent = new Intent(DreamApplyListActivity.this,DetailsOfDreamApplyActivity.class);
                // Passing the DreamMember object as an extra needs it to be Serializable or
                // Parcelable.
                intent.putExtra("memberInfo", applyOrgBeans.get(position));
                intent.putExtra("memberId", applyOrgBeans.get(position).getPlayerId());
                intent.putExtra("userId",applyOrgBeans.get(position).getSysFrontUserId());
                intent.putExtra("dream_id",dreamId);
                // Request code 16; onActivityResult does not check it and reloads on any
                // RESULT_OK.
                startActivityForResult(intent,16);
            }
        });
        getApplyList();
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_dream_apply_list;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Requests ten applicants of the current page for dreamId under tag 0.
     */
    private void getApplyList(){
        try {
            StringRequest req = (StringRequest) NoHttp.createStringRequest("https://api.app-server.example/v1/workshop/Workshop/player/list",RequestMethod.POST);
            JSONObject jsonObject = getReqParms();
            jsonObject.put("workshopId",dreamId);
            jsonObject.put("pageSize","10");
            jsonObject.put("currentPage",page+"");
            dealWithData(0,req,jsonObject);
        }catch (JSONException e){

        }
    }

    /**
     * 审核应答此申请
     */
    private void getApplyPass(){
        try {
            // Sends the applicant at pos with status "1" and show "0" under tag 1; the local row
            // changes only when case 1 of dealWithData runs.
            StringRequest req = (StringRequest) NoHttp.createStringRequest("https://api.app-server.example/v1/workshop/Workshop/doPlayer/save",RequestMethod.POST);
            JSONObject jsonObject = getReqParms();
            jsonObject.put("workshopMainId",dreamId);
            jsonObject.put("id",applyOrgBeans.get(pos).getPlayerId());
            jsonObject.put("sysFrontUserId",applyOrgBeans.get(pos).getSysFrontUserId());
            jsonObject.put("show","0");
            jsonObject.put("status","1");
            dealWithData(1,req,jsonObject);
        }catch (JSONException e){

        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what){
            case 0:
                if (page==1){
                    applyOrgBeans.clear();
                }
                // A missing playerList becomes "[]", so page 1 then ends as an empty list instead
                // of keeping stale rows.
                List<DreamMember> beans = (List) JsonTraslation.JsonToBean(DreamMember.class,jsonObject.optJSONArray("playerList") == null ? "[]" : jsonObject.optJSONArray("playerList").toString());
                applyOrgBeans.addAll(beans);
                adapter.notifyDataSetChanged();
                break;
            case 1:
                // The status is updated locally so the row redraws without refetching the page.
                applyOrgBeans.get(pos).setStatus("1");
                ToastUtil.showToast("已通过该申请");
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK, from request 16 or otherwise, resets page to 1 so the reload replaces the
        // list.
        if (resultCode==RESULT_OK){
            page = 1;
            getApplyList();
        }
    }
}
