/*
 * Shows the captain vote screen for one camp list: a header with sign-up count, candidate count,
 * deadline and a join-or-view button, above a list of candidates. initView builds the header,
 * binds the adapter to captainVoteBeans and calls getCaptainVoteDetail. That request is sent with
 * request code 0, and the code-0 branch of the dealWithData override fills the header, sets the
 * button and replaces the list rows. A vote tap reaches the handler as a row index and sends a
 * code-1 vote request, whose branch reloads the details. A RESULT_OK return from a child screen
 * also reloads them.
 */
package com.torrivia.alliance.activity.energy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.adapter.CaptainVoteAdapter;
import com.torrivia.alliance.activity.energy.vote.OtherOneVoteActivity;
import com.torrivia.alliance.activity.energy.vote.YourSelfVoteActivity;
import com.torrivia.alliance.activity.wxapi.ShareUtils;
import com.torrivia.alliance.bean.CaptainVoteBean;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.JsonTraslation;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 队长投票-详情列表
 */

public class CaptainVoteActivity extends BaseActivity {

    @BindView(R.id.captain_vote_lv)
    ListView captain_vote_lv;

    CaptainVoteAdapter adapter;

    /**
     * Backing list shared with the adapter. dealWithData clears and refills this same instance
     * rather than replacing it, which is why notifyDataSetChanged shows the new rows.
     */
    ArrayList<CaptainVoteBean> captainVoteBeans;

    /**
     * The user's own campaign id from the last detail reply. "0" means the user has not entered.
     * It is compared with each row's id to choose which screen a tap opens.
     */
    String campaignId;

    TextView tv_camp_sign_num_now,tv_camp_election_num_now,tv_camp_election_cut_down_time,tv_to_join_vote;

    String campaignListId;
    /**
     * The share fields stay empty until the first detail reply sets them, so sharing before that
     * reply passes empty strings.
     */
    String shareTitle = "";
    String shareText = "";
    String shareImg = "";
    @Override
    public void initView() {
        super.initView();
        showTitleText("队长投票");
        showRightImg(R.mipmap.ic_font_share);
        // The header must be added before setAdapter on older Android versions, so initHeadView
        // runs ahead of the adapter setup.
        initHeadView();
        // This must be read before getCaptainVoteDetail at the end of initView, because that
        // request posts it.
        campaignListId = getIntent().getStringExtra("campListId");
        captainVoteBeans = new ArrayList<>();
        // The handler field is initialised at declaration, during construction, so it is already
        // non-null when passed here.
        adapter = new CaptainVoteAdapter(this,captainVoteBeans,handler);
        captain_vote_lv.setAdapter(adapter);
        captain_vote_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count the header view, so they are shifted by the header count (1
                // here). Position 0 is the header and is ignored, and position 3 maps to
                // captainVoteBeans index 2.
                if (position-captain_vote_lv.getHeaderViewsCount()>=0){
                    // Tapping the user's own row opens the self view. Any other row opens the
                    // other-candidate screen for result, with its voted flag, so a RESULT_OK
                    // return reloads the list.
                    if (captainVoteBeans.get(position-captain_vote_lv.getHeaderViewsCount()).getCampaignId().equals(campaignId)){
                        Intent intent = new Intent(CaptainVoteActivity.this, YourSelfVoteActivity.class);
                        intent.putExtra("campaignId",""+captainVoteBeans.get(position-captain_vote_lv.getHeaderViewsCount()).getCampaignId());
                        intent.putExtra("campaignName",getIntent().getStringExtra("campaignName"));
                        intent.putExtra("campListId",getIntent().getStringExtra("campListId"));
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(CaptainVoteActivity.this, OtherOneVoteActivity.class);
                        intent.putExtra("campaignId",""+captainVoteBeans.get(position-captain_vote_lv.getHeaderViewsCount()).getCampaignId());
                        intent.putExtra("campListId",campaignListId);
                        intent.putExtra("campaign_vote",captainVoteBeans.get(position-captain_vote_lv.getHeaderViewsCount()).isVoted());
                        startActivityForResult(intent,5);
                    }
                }
            }
        });
        getCaptainVoteDetail();
    }

    private void initHeadView() {
        // The header is inflated without a parent and is added to the ListView below. It holds the
        // four TextViews that dealWithData fills.
        View v = getLayoutInflater().inflate(R.layout.v_captain_vote_header,null);
        tv_camp_sign_num_now = (TextView) v.findViewById(R.id.tv_camp_sign_num_now);//当前报名人数
        tv_camp_election_num_now = (TextView) v.findViewById(R.id.tv_camp_election_num_now);//当前竞选人数
        tv_camp_election_cut_down_time = (TextView) v.findViewById(R.id.tv_camp_election_cut_down_time);//竞选截止时间
        tv_to_join_vote = (TextView) v.findViewById(R.id.tv_to_join_vote);//参与竞选
        // Clicks on the button are routed to this activity's onClick, which tells it apart from
        // the share icon by view id.
        tv_to_join_vote.setOnClickListener(this);
        captain_vote_lv.addHeaderView(v);
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_captain_vote;
    }

    @Override
    public boolean initTitleBar() {
        return true;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_right://分享
                // The share link is built from the campListId extra and uses the title, text and
                // image set by the last detail reply.
                String shareUrl = "http://share.campapp.example/camp/campsales/campaignlist/"+getIntent().getStringExtra("campListId");
                ShareUtils.getInstance().showShare(this,shareTitle,shareText,shareImg,shareUrl);
                ShareUtils.getInstance().handleWeiboResponse(getIntent());
                break;
            case R.id.tv_to_join_vote://参与条件
                // The branch depends on the text that dealWithData put on the button. "查看竞选" is
                // set only when the user already has a campaign; any other text opens the election
                // entry screen. Both paths use request code 5, so a RESULT_OK return refreshes
                // this screen.
                if ("查看竞选".equals(tv_to_join_vote.getText().toString())){//查看竞选
                    Intent intent = new Intent(CaptainVoteActivity.this, YourSelfVoteActivity.class);
                    intent.putExtra("campaignId",""+campaignId);
                    intent.putExtra("campaignName",getIntent().getStringExtra("campaignName"));
                    intent.putExtra("campListId",getIntent().getStringExtra("campListId"));
                    startActivityForResult(intent,5);
                }else {//参与竞选
                    Intent intent = new Intent(CaptainVoteActivity.this, CaptainElectionActivity.class);
                    getIntent().getBooleanExtra("update",false);
                    intent.putExtra("campaignId",""+campaignId);
                    intent.putExtra("campListId",""+campaignListId);
                    startActivityForResult(intent,5);
                }

                break;
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Share callbacks that come back as a new intent are passed to ShareUtils.
        ShareUtils.getInstance().handleWeiboResponse(intent);
    }

    /**
     * 得到队长投票详情
     */
    public void getCaptainVoteDetail(){
        // A loading dialog is shown before the detail request is posted.
        DialogUtils.newShow(this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.campapp.example/v1/camp/sales/vote/view", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            // The id is sent as a string. Request code 0 routes the reply to the detail branch of
            // dealWithData.
            object.put("campListId",""+campaignListId);
            dealWithData(0,request,object);
        } catch (JSONException e) {
        }
    }

    /**
     * 投票
     * @param campaignId 被投票的竞选ID
     */
    public void toOtherVote(String campaignId){
        // Request code 1 routes the reply to a branch that only reloads the details, which
        // refreshes the counts and the voted flags.
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.campapp.example/v1/camp/sales/campaign/vote", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            object.put("campListId",""+campaignListId);
            object.put("campaignId",campaignId);
            dealWithData(1,request,object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject object, int requestCode) {
        try {
            switch (requestCode){
                case 0:
                    // "0" here means the user has not entered the election, and it picks the
                    // button label below.
                    campaignId = object.optString("campaignId");
                    tv_camp_sign_num_now.setText("当前报名人数 :"+object.optString("enrolNum"));
                    tv_camp_election_num_now.setText("当前竞选人数 :"+object.optString("campaignNum"));
                    tv_camp_election_cut_down_time.setText("竞选截止时间 :"+object.optString("electionEndTime"));
                    shareImg = "";
                    shareTitle = "快来给小伙伴投票";
                    shareText = "您的小伙伴参加了超校联盟能量营队长竞选，快去看看吧！";
                    // getBoolean throws if "leadered" is missing. In that case the catch skips the
                    // rest of this branch, including the list refresh. The button is shown only
                    // when the value is false.
                    if (!object.getBoolean("leadered")){
                        tv_to_join_vote.setVisibility(View.VISIBLE);
                        if ("0".equals(object.optString("campaignId"))){
                            tv_to_join_vote.setText("参加竞选");
                        }else {
                            tv_to_join_vote.setText("查看竞选");
                        }
                    }
                    // Clearing and adding in place keeps the adapter's list reference valid. For
                    // example, 4 old rows plus a reply with 6 leaves exactly 6 rows.
                    if (captainVoteBeans.size()>0){
                        captainVoteBeans.clear();
                    }
                    List<CaptainVoteBean> captains = (List<CaptainVoteBean>) JsonTraslation.JsonToBean(CaptainVoteBean.class, object.getJSONArray("campaignList").toString());
                    captainVoteBeans.addAll(captains);
                    adapter.notifyDataSetChanged();
                    break;
                case 1://投票
                    getCaptainVoteDetail();
                    break;
            }
        } catch (JSONException e) {
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.arg1 is an index into captainVoteBeans with no header offset. Rows already
            // marked voted are ignored, so a repeated tap sends no second vote.
            if (!captainVoteBeans.get(msg.arg1).isVoted()){
                toOtherVote(captainVoteBeans.get(msg.arg1).getCampaignId());
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results are forwarded before the RESULT_OK check, so they are handled whatever the
        // result code.
        ShareUtils.getInstance().onActivityResult(requestCode,resultCode,data);
        // Other result codes leave the list as it is.
        if (resultCode == RESULT_OK){
               getCaptainVoteDetail();
            }
    }
}
