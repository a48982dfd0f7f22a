/*
 * Confirms captains for one camp list whose id comes from the starting intent. It fetches the
 * campaign list and the member list and shows enrolment counts and the deadline in a list header.
 * The two lists become groups 0 and 1 of an expandable list. ConfirmCaptainAdapter is handed the
 * Handler below, which stores arg1 of each message as the selection count. The confirm button
 * needs that count above zero; it then gathers the chosen campaign ids and member ids and posts
 * them. A successful confirm returns RESULT_OK and closes the screen.
 */
package com.torrivia.alliance.activity.energy.vote;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.adapter.ConfirmCaptainAdapter;
import com.torrivia.alliance.bean.ConfirmCaptainBean;
import com.torrivia.alliance.bean.ConfirmCaptainChildBean;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认队长
 *
 */

public class ConfirmationCaptainActivity extends BaseActivity{
    @BindView(R.id.captain_confirm_ev)
    ExpandableListView captain_confirm_ev;
    @BindView(R.id.btn_confirm_captain)
    Button btn_confirm_captain;
    ArrayList<ConfirmCaptainBean> confirmCaptainBeans;
    ConfirmCaptainAdapter adapter;
    TextView tv_camp_sign_num_now,tv_camp_election_num_now,tv_camp_election_cut_down_time;
    String campListId;
    // 选中的数量
    int seletorNum = 0;
    /**
     * The anonymous Handler holds a reference to this activity, hence the lint suppression. It is
     * the only place seletorNum changes, so the count stays 0 until a message arrives.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            seletorNum = msg.arg1;
        }
    };
    @Override
    public int getActivityId() {
        return R.layout.activity_confirmation_captain;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        showTitleText("确认队长");
        // Kept for the confirm request; getConfirmDetail reads the same extra again on its own.
        campListId = getIntent().getStringExtra("campListId");
        // The header is added before any adapter is set, which ListView on older Android releases
        // requires.
        initHeaderView();
        // Removes the default expand arrow.
        captain_confirm_ev.setGroupIndicator(null);
        btn_confirm_captain.setOnClickListener(this);
        getConfirmDetail();
        captain_confirm_ev.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning false lets the list expand or collapse the tapped group as usual.
                return false;
            }
        });
    }
    private void initHeaderView(){
        View v = getLayoutInflater().inflate(R.layout.v_captain_vote_header,null);
        tv_camp_sign_num_now = (TextView) v.findViewById(R.id.tv_camp_sign_num_now);
        tv_camp_election_num_now = (TextView) v.findViewById(R.id.tv_camp_election_num_now);
        tv_camp_election_cut_down_time = (TextView) v.findViewById(R.id.tv_camp_election_cut_down_time);
        captain_confirm_ev.addHeaderView(v);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_confirm_captain:
                // With no selection, the button only shows a prompt and sends nothing.
                if (seletorNum>0) {
                    try {
                        JSONObject object = getReqParms();
                        // Group 0 supplies campaign ids and group 1 supplies member ids; only
                        // children whose choose flag is set are sent.
                        for (int i = 0; i < confirmCaptainBeans.size(); i++) {
                            switch (i) {
                                case 0:
                                    JSONArray campaignIds = new JSONArray();
                                    for (int j = 0; j < confirmCaptainBeans.get(0).confirmCaptainChildBeans.size(); j++) {
                                        if (confirmCaptainBeans.get(0).confirmCaptainChildBeans.get(j).isIschoose()) {
                                            campaignIds.put(confirmCaptainBeans.get(0).confirmCaptainChildBeans.get(j).getCampaignId());
                                        }
                                    }
                                    object.put("campaignList", campaignIds);
                                    break;
                                case 1:
                                    JSONArray memberIds = new JSONArray();
                                    for (int k = 0; k < confirmCaptainBeans.get(1).confirmCaptainChildBeans.size(); k++) {
                                        if (confirmCaptainBeans.get(1).confirmCaptainChildBeans.get(k).isIschoose()) {
                                            memberIds.put(confirmCaptainBeans.get(1).confirmCaptainChildBeans.get(k).getMemberId());
                                        }
                                        object.put("memeberList", memberIds);
                                    }
                                    break;
                            }
                        }
                        // The request body is the base parameters plus campaignList, memeberList
                        // and campListId.
                        object.put("campListId", campListId);
                        confirmCaptain(object);
                    } catch (JSONException e) {
                    }
                }else {
                    ToastUtil.showToast("请选择");
                }
                break;
        }

    }

    /**
     * 得到确认名单
     */
    public void getConfirmDetail(){
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/camp/sales/campaign/list",RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            object.put("campListId",""+getIntent().getStringExtra("campListId"));
            // Tag 0 sends the reply to the list branch of the response handler.
            dealWithData(0,request,object);
        } catch (JSONException e) {
        }
    }

    /**
     * 确认队长
     */
    public void confirmCaptain(JSONObject object){
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/camp/sales/campaign/confirm",RequestMethod.POST);
        // Tag 1 sends the reply to the success branch, which closes the screen.
        dealWithData(1,request,object);
    }



    @Override
    public void dealWithData(@NotNull JSONObject obj, int tag) {
        // The tag is the one passed in with the request: 0 for the list, 1 for the confirm.
        switch (tag){
            case 0:
                try {
                        LogUtil.e(""+obj.toString());
                        // optString gives an empty string for missing fields, so an absent figure
                        // shows only its label.
                        tv_camp_sign_num_now.setText("当前报名人数 :"+obj.optString("enrolNum"));
                        tv_camp_election_num_now.setText("当前竞选人数 :"+obj.optString("campaignNum"));
                        tv_camp_election_cut_down_time.setText("竞选截止时间 :"+obj.optString("electionEndTime"));
                        confirmCaptainBeans = new ArrayList<>();
                        ConfirmCaptainBean bean = new ConfirmCaptainBean();
                        bean.name = "竞选名单";
                        // getJSONArray throws when campaignList or memeberList is missing, and the
                        // catch then leaves the list without an adapter.
                        ArrayList<ConfirmCaptainChildBean> childBeans = (ArrayList<ConfirmCaptainChildBean>) JsonTraslation.
                                JsonToBean(ConfirmCaptainChildBean.class,obj.getJSONArray("campaignList").toString());
                        ConfirmCaptainBean bean1 = new ConfirmCaptainBean();
                        bean1.name = "成员名单";
                        ArrayList<ConfirmCaptainChildBean> childBeans1 = (ArrayList<ConfirmCaptainChildBean>) JsonTraslation.
                                JsonToBean(ConfirmCaptainChildBean.class,obj.getJSONArray("memeberList").toString());
                        bean.setConfirmCaptainChildBeans(childBeans);
                        bean1.setConfirmCaptainChildBeans(childBeans1);
                        confirmCaptainBeans.add(bean);
                        confirmCaptainBeans.add(bean1);
                        // The adapter is rebuilt from the fresh groups and given the handler that
                        // sets seletorNum.
                        adapter = new ConfirmCaptainAdapter(ConfirmationCaptainActivity.this,confirmCaptainBeans,handler);
                        captain_confirm_ev.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // Only the campaign group opens at first; the member group starts
                        // collapsed.
                        captain_confirm_ev.expandGroup(0);
                } catch (JSONException e) {
                }
                break;
            case 1:
                ToastUtil.showToast("确认完成");
                // RESULT_OK tells the caller that the captains were confirmed.
                setResult(RESULT_OK);
                finish();
                break;

        }
    }

}
