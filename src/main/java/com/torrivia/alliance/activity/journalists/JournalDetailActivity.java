/*
 * Shows one applicant's journal entry and lets a signed-in user vote for it. The applicant id from
 * the userId extra drives the fetch in getJournalData and the owner check that offers an edit
 * button leading to EditJournalActivity. The dealWithData override handles flag 0 as the loaded
 * entry and flag 1 as a recorded vote. Returning from login or from editing with RESULT_OK reloads
 * the entry.
 */
package com.torrivia.alliance.activity.journalists;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.CircleImageView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class JournalDetailActivity extends BaseActivity {

    @BindView(R.id.iv_journal_detail_img)
    ImageView iv_journal_detail_img;
    @BindView(R.id.iv_journal_detail_header)
    CircleImageView iv_journal_detail_header;
    @BindView(R.id.tv_journal_tutor_name)
    TextView tv_journal_tutor_name;
    @BindView(R.id.tv_journal_detail_name)
    TextView tv_journal_detail_name;
    @BindView(R.id.tv_journal_detail_from)
    TextView tv_journal_detail_from;
    @BindView(R.id.tv_journal_detail_product_desc)
    TextView tv_journal_detail_product_desc;
    @BindView(R.id.tv_journal_detail_self_introduce)
    TextView tv_journal_detail_self_introduce;
    @BindView(R.id.tv_journal_detail_vote_num)
    TextView tv_journal_detail_vote_num;
    @BindView(R.id.tv_journal_detail_vote_state)
    TextView tv_journal_detail_vote_state;
    @BindView(R.id.ll_journal_detail_vote)
    LinearLayout ll_journal_detail_vote;

    /**
     * Id of the user whose entry is shown, taken from the userId extra. It is sent as
     * sysFrontUserId when loading and as byVotersId when voting.
     */
    String byVotersId = "";
    /**
     * Filled from the loaded entry and passed to the editor as mian_id. It stays empty until a
     * load succeeds.
     */
    String artcleApplyId = "";

    @Override
    public int getActivityId() {
        return R.layout.activity_journal_detail;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the editor in edit mode with type "1". Request code 216 makes a successful
            // return reload this screen.
            case R.id.title_right:
                Intent intent = new Intent(this, EditJournalActivity.class);
                intent.putExtra("journal_id", getIntent().getStringExtra("journal_id"));
                intent.putExtra("type", "1");
                intent.putExtra("mian_id", artcleApplyId);
                startActivityForResult(intent, 216);
                break;
            case R.id.tv_journal_detail_vote_state:
                // The button text doubles as state. Only the not-yet-voted label starts a vote, so
                // after a vote, or a load that reports one, taps do nothing.
                if ("投TA一票".equals(tv_journal_detail_vote_state.getText().toString())) {
                    if (SharePreferenceUtils.getInstance().getUser() != null) {
                        // A user of type "2" is refused the vote; any other type may vote.
                        if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                            toVote();
                        } else {
                            ToastUtil.showToast("只有身份认证通过的用户才能投票呦！");
                        }
                    } else {
                        // Without a stored user, the login screen opens with code 205. A
                        // successful login then reloads the entry.
                        Intent intent1 = new Intent(this, LoginActivity.class);
                        startActivityForResult(intent1, 205);
                    }
                }
                break;
        }
    }


    @Override
    public void initView() {
        super.initView();
        showTitleText("青年记者");
        tv_journal_detail_vote_state.setOnClickListener(this);
        // The userId extra must be present, because equals is called on this value below.
        byVotersId = getIntent().getStringExtra("userId");

        if (SharePreferenceUtils.getInstance().getUser() != null) {
            if (byVotersId.equals(SharePreferenceUtils.getInstance().getUser().getUserId())) {
                setRightText("编辑");
            }
        }

        // The vote bar is made visible only when journal_state is "1". Otherwise it keeps the
        // visibility set by the layout.
        if ("1".equals(getIntent().getStringExtra("journal_state"))) {
            ll_journal_detail_vote.setVisibility(View.VISIBLE);
        }
        getJournalData();
    }

    public void getJournalData() {
        DialogUtils.newShow(this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest(
                "https://api.journal.example/v1/artcle/artcle/artcle/applyOne", RequestMethod.POST);
        JSONObject reqParms = getReqParms();
        try {
            reqParms.put("artcleId", getIntent().getStringExtra("journal_id"));
            reqParms.put("sysFrontUserId", "" + byVotersId);
        } catch (JSONException e) {
        }
        dealWithData(0, request, reqParms);
    }

    /**
     * Sends the current user as votersId and the shown applicant as byVotersId, tagged with flag
     * 1. onClick checks that a stored user exists before calling this.
     */
    public void toVote() {
        DialogUtils.newShow(this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest(
                "https://api.journal.example/v1/artcle/artcle/artcle/voteSave", RequestMethod.POST);
        JSONObject reqParms = getReqParms();
        try {
            reqParms.put("artcleId", getIntent().getStringExtra("journal_id"));
            reqParms.put("source", "0");
            reqParms.put("votersId", SharePreferenceUtils.getInstance().getUser().getUserId());
            reqParms.put("byVotersId", byVotersId);
        } catch (JSONException e) {
        }
        dealWithData(1, request, reqParms);
    }

    /**
     * Flag 0 fills the screen from artcleApplyOne. Flag 1 switches the button to the voted state
     * and sets RESULT_OK for the calling screen without closing this one.
     */
    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int flag) {
        switch (flag) {
            case 0:
                try {
                    JSONObject object = jsonObject.getJSONObject("artcleApplyOne");
                    showHeaderImg(object.optString("headPortrait"), iv_journal_detail_header);
                    artcleApplyId = object.optString("artcleApplyId");
                    showImg(object.optString("picturePath"), iv_journal_detail_img);
                    tv_journal_detail_self_introduce.setText(object.optString("introduction"));
                    tv_journal_detail_product_desc.setText(object.optString("productionInt"));
                    String adviser = object.optString("adviser");
                    if (!Tools.isNull(adviser)) {
                        tv_journal_tutor_name.setText("指导老师 : " + object.optString("adviser"));
                    } else {
                        // An empty adviser hides the tutor line instead of showing a bare label.
                        tv_journal_tutor_name.setVisibility(View.GONE);
                    }

                    tv_journal_detail_vote_num.setText(object.optString("votNum") + " 票");
                    tv_journal_detail_name.setText(object.optString("userName"));
                    tv_journal_detail_from.setText(object.optString("univName"));
                    // Any voteYN other than "0" shows the voted state. A missing value also
                    // counts, since optString then returns an empty string.
                    if (!"0".equals(object.optString("voteYN"))) {
                        tv_journal_detail_vote_state.setText("已投票");
                        tv_journal_detail_vote_state.setBackgroundResource(R.drawable.tgg_radius_solid_shape);
                    } else {
                        tv_journal_detail_vote_state.setText("投TA一票");
                        tv_journal_detail_vote_state.setBackgroundResource(R.drawable.yellow_radius_solid_shape);
                    }
                } catch (JSONException e) {
                }
                break;
            case 1:
                tv_journal_detail_vote_state.setText("已投票");
                tv_journal_detail_vote_state.setBackgroundResource(R.drawable.tgg_radius_solid_shape);
                ToastUtil.showToast("已投票");
                setResult(RESULT_OK);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful returns reload. A cancelled login or edit leaves the screen as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 205:
                    // The owner check is repeated because initView may have run with no stored
                    // user, and the edit button would otherwise never appear.
                    if (SharePreferenceUtils.getInstance().getUser() != null) {
                        if (byVotersId.equals(SharePreferenceUtils.getInstance().getUser().getUserId())) {
                            setRightText("编辑");
                        }
                    }
                    getJournalData();
                    break;
                case 216:
                    getJournalData();
                    break;
            }
        }
    }
}
