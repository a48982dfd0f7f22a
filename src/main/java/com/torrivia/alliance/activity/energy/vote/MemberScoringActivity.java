/*
 * Lets a member score others in a camp list whose id comes from the intent. It fetches team data
 * and shows team name, slogan and captain in a list header. The data fills an expandable list:
 * group 0 is built from teamList, and each later group comes from one entry of otherTeamList.
 * Tapping a member who is not yet evaluated opens ScoringActivity with request code 12 and
 * remembers that group and child. A RESULT_OK reply marks that member as evaluated and refreshes
 * the list.
 */
package com.torrivia.alliance.activity.energy.vote;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.adapter.MemberScoringAdapter;
import com.torrivia.alliance.bean.MemberScoreBean;
import com.torrivia.alliance.bean.MemberScoreChildBean;
import com.torrivia.alliance.utils.JsonTraslation;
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
 * 成员打分
 *
 */

public class MemberScoringActivity extends BaseActivity {
    @BindView(R.id.member_score_ev)
    ExpandableListView member_score_ev;
    /**
     * initView replaces this list before creating the adapter; after that the same instance is
     * only filled in place and followed by notifyDataSetChanged.
     */
    ArrayList<MemberScoreBean> memberScoreBeans = new ArrayList<>();
    MemberScoringAdapter adapter;
    TextView tv_camp_name,tv_camp_slogan,tv_camptain_name;
    /**
     * Position of the last tapped member, read back in onActivityResult; a new tap overwrites it.
     */
    int group = 0,child = 0;
    @Override
    public int getActivityId() {
        return R.layout.activity_member_scoring;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        showTitleText("成员打分");
        memberScoreBeans = new ArrayList<>();
        initHeaderView();
        // Removes the default expand arrow.
        member_score_ev.setGroupIndicator(null);
        adapter = new MemberScoringAdapter(this,memberScoreBeans);
        member_score_ev.setAdapter(adapter);
        getScroingList();
        member_score_ev.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // i is the group position and i1 the child position. Returning true consumes the
                // tap; an evaluated member returns false and gets the list's default handling.
                if (!memberScoreBeans.get(i).getOtherTeamList().get(i1).isEvaluationed()) {
                    group = i;
                    child = i1;
                    String camplistId = getIntent().getStringExtra("campListId");
                    Intent intent = new Intent(MemberScoringActivity.this, ScoringActivity.class);
                    intent.putExtra("campListId", camplistId);
                    // The whole child bean goes to ScoringActivity under the key score.
                    intent.putExtra("score",memberScoreBeans.get(i).getOtherTeamList().get(i1));
                    // 12 is the request code matched in onActivityResult.
                    startActivityForResult(intent, 12);
                    return true;
                }else {
                    return false;
                }
            }
        });
    }
    private void initHeaderView(){
        View v = getLayoutInflater().inflate(R.layout.v_member_score_header,null);
        tv_camp_name = (TextView) v.findViewById(R.id.tv_camp_name);
        tv_camp_slogan = (TextView) v.findViewById(R.id.tv_camp_slogan);
        tv_camptain_name = (TextView) v.findViewById(R.id.tv_camptain_name);
        member_score_ev.addHeaderView(v);
    }
    @Override
    public void onClick(View v) {

    }
    /**
     * 查询要打分的人的列表
     */
    public void getScroingList(){
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/camp/sales/member/list",RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            object.put("campListId",getIntent().getStringExtra("campListId"));
            // Tag 0 sends the reply to the list branch below.
            dealWithData(0,request,object);
        } catch (JSONException e) {
        }
    }


    @Override
    public void dealWithData(@NotNull JSONObject obj, int tag) {
        switch (tag){
            case 0:
                try {
                    tv_camp_name.setText(obj.optString("teamName"));
                    tv_camp_slogan.setText(obj.optString("slogan"));
                    tv_camptain_name.setText("队长 :"+obj.optString("captainName"));
                    ArrayList<MemberScoreChildBean> memberScoreBeans1 = (ArrayList<MemberScoreChildBean>) JsonTraslation.
                            JsonToBean(MemberScoreChildBean.class,obj.optString("teamList","[]"));
                    MemberScoreBean bean = new MemberScoreBean();
                    bean.setTeamName("队员信息");
                    bean.setOtherTeamList(memberScoreBeans1);

                    ArrayList<MemberScoreBean> memberScoreBeans2 = (ArrayList<MemberScoreBean>) JsonTraslation.
                            JsonToBean(MemberScoreBean.class,obj.getJSONArray("otherTeamList").toString());
                    // Each other team's members are parsed from the raw array at the same index,
                    // so bean i must match JSON object i.
                    JSONArray jsonArray = obj.getJSONArray("otherTeamList");
                    for (int i = 0; i < memberScoreBeans2.size(); i++) {
                        ArrayList<MemberScoreChildBean> memberScoreBeans3 = (ArrayList<MemberScoreChildBean>) JsonTraslation.
                                JsonToBean(MemberScoreChildBean.class,jsonArray.getJSONObject(i).optString("teamList","[]"));
                        memberScoreBeans2.get(i).setOtherTeamList(memberScoreBeans3);
                    }
                    // The own-team group is added first, so it is group 0 and is the one expanded
                    // below.
                    memberScoreBeans.add(bean);
                    memberScoreBeans.addAll(memberScoreBeans2);
                    adapter.notifyDataSetChanged();
                    member_score_ev.expandGroup(0);

                } catch (JSONException e) {
                }
                break;
            case 1:
                ToastUtil.showToast("投票成功");
                setResult(RESULT_OK);
                break;

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply marks the stored group and child as evaluated; cancelling leaves
        // the member tappable.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case  12:
                    memberScoreBeans.get(group).getOtherTeamList().get(child).setEvaluationed(true);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
