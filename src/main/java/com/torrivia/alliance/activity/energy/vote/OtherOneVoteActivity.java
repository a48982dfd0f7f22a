/*
 * Shows another member's campaign for captain and lets the current user vote for it once. initView
 * takes the voted flag from the launching intent, requests the campaign details and wires up the
 * vote button. The detail response fills the text fields, sex icon and photo, and styles the
 * button by that flag. A tap sends a vote only while isVote is false. The vote response sets
 * isVote, restyles the button and reports RESULT_OK to the launching activity while the screen
 * stays open. Both requests send the same campListId and campaignId extras.
 */
package com.torrivia.alliance.activity.energy.vote;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.utils.ToastUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 别人的竞选
 */
public class OtherOneVoteActivity extends BaseActivity {
    @BindView(R.id.tv_other_one_name)
    TextView tv_other_one_name;
    @BindView(R.id.iv_other_one_sex)
    ImageView iv_other_one_sex;
    @BindView(R.id.iv_other_one_img)
    ImageView iv_other_one_img;
    @BindView(R.id.tv_other_one_team_name)
    TextView tv_other_one_team_name;
    @BindView(R.id.tv_other_one_slogan)
    TextView tv_other_one_slogan;
    @BindView(R.id.tv_other_one_selfIntroduce)
    TextView tv_other_one_selfIntroduce;
    @BindView(R.id.tv_other_one_declaration)
    TextView tv_other_one_declaration;
    @BindView(R.id.tv_other_one_nickname)
    TextView tv_other_one_nickname;
    @BindView(R.id.tv_other_one_univName)
    TextView tv_other_one_univName;
    @BindView(R.id.btn_captain_vote)
    Button btn_captain_vote;
    /**
     * Starts false and takes the "campaign_vote" extra in initView, before the detail response
     * arrives, so an early tap respects the voted state.
     */
    boolean isVote = false;

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_other_one_vote;
    }

    @Override
    public void initView() {
        super.initView();
        showTitleText("投票");
        isVote = getIntent().getBooleanExtra("campaign_vote", false);
        getOtherVoteDetail();
        btn_captain_vote.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_captain_vote:
                // After a successful vote, a tap only shows a toast, because the vote response has
                // set isVote to true; no second request is sent.
                if (!isVote) {
                    toOtherVote();
                } else {
                    ToastUtil.showToast("已投票");
                }
                break;
        }
    }

    /**
     * 获取其他队长投票详情
     */
    public void getOtherVoteDetail() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.campapp.example/v1/camp/sales/campaign/campaigner/get", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            // Concatenating with an empty string keeps the key present when the extra is missing,
            // so the text "null" is sent; JSONObject.put with a null value would remove the key
            // instead.
            object.put("campListId", "" + getIntent().getStringExtra("campListId"));
            object.put("campaignId", "" + getIntent().getStringExtra("campaignId"));
            // Code 0 is the one the detail branch of dealWithData below handles.
            dealWithData(0, request, object);
        } catch (JSONException e) {
        }
    }

    /**
     * 其他队长投票
     */
    public void toOtherVote() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.campapp.example/v1/camp/sales/campaign/vote", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            object.put("campListId", "" + getIntent().getStringExtra("campListId"));
            object.put("campaignId", "" + getIntent().getStringExtra("campaignId"));
            // Code 1 sends the server's reply to the vote branch of dealWithData, which marks the
            // vote as done; nothing changes locally before that reply arrives.
            dealWithData(1, request, object);
        } catch (JSONException e) {
        }
    }


    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        try {
            switch (what) {
                case 0:
                    // optString gives an empty text for a missing key, so the later steps,
                    // including the sex icon and the vote button state, still run.
                    tv_other_one_name.setText(jsonObject.optString("name"));
                    tv_other_one_nickname.setText(jsonObject.optString("nickName"));
                    tv_other_one_univName.setText(jsonObject.optString("univName"));
                    tv_other_one_team_name.setText(jsonObject.optString("teamName"));
                    tv_other_one_slogan.setText(jsonObject.optString("slogan"));
                    tv_other_one_selfIntroduce.setText(jsonObject.optString("selfIntroduce"));
                    tv_other_one_declaration.setText(jsonObject.optString("declaration"));
                    // A sex value of "0" selects the male icon; any other value selects the female
                    // icon, including a missing one, which optString reads as empty text.
                    if ("0".equals(jsonObject.optString("sex"))) {
                        iv_other_one_sex.setImageResource(R.mipmap.ic_sex_male);
                    } else {
                        iv_other_one_sex.setImageResource(R.mipmap.ic_sex_female);
                    }
                    // Unlike the optString reads above, getString throws when selfphotoPath is
                    // missing. Control then goes to the catch at the end, which skips the button
                    // text and styling below.
                    showImg(jsonObject.getString("selfphotoPath"), iv_other_one_img);
                    // The flag is read again from the intent, so the button shows the state the
                    // launching screen passed, not anything in the server's detail data.
                    isVote = getIntent().getBooleanExtra("campaign_vote", false);
                    if (isVote) {
                        btn_captain_vote.setText("已投票");
                        btn_captain_vote.setBackgroundResource(R.drawable.gray_width_stroke_shape);
                        btn_captain_vote.setTextColor(getResources().getColor(R.color.text_black));
                    } else {
                        btn_captain_vote.setText("投TA一票");
                    }
                    break;
                case 1:
                    // Setting isVote first makes any later tap show a toast instead of voting
                    // again.
                    isVote = true;
                    ToastUtil.showToast("投票成功");
                    btn_captain_vote.setText("已投票");
                    btn_captain_vote.setTextColor(getResources().getColor(R.color.text_gray));
                    btn_captain_vote.setBackgroundResource(R.drawable.gray_radius_width_stroke_shape);
                    // The result is set without finishing, so the user still sees the voted
                    // button, and the launching activity receives RESULT_OK when this screen
                    // closes.
                    setResult(RESULT_OK);
                    break;
            }
        } catch (JSONException e) {
        }
    }
}
