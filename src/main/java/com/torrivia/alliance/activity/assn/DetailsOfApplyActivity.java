/*
 * Shows one member's application to join an association and lets the viewer approve or reject it.
 * initView wires the back, reject and allow buttons to onClick and posts the association and
 * member ids from the launching intent to the details endpoint; approve and reject post the same
 * two ids to their own endpoints. Each request goes to the inherited dealWithData helper with tag
 * 0, 1 or 2, and the dealWithData override switches on that same value to fill the profile or show
 * the decision. The ll_status controls and the tv_apply_org_type label are the state both paths
 * toggle.
 */
package com.torrivia.alliance.activity.assn;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.view.CircleImageView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailsOfApplyActivity extends BaseActivity {
    @BindView(R.id.title_left)
    LinearLayout title_left;
    @BindView(R.id.title_txt)
    TextView title_txt;

    /**
     * Made visible only when the details status is "0"; hidden again once a pass or reject reply
     * arrives.
     */
    @BindView(R.id.ll_status)
    LinearLayout ll_status;
    @BindView(R.id.ll_reject)
    LinearLayout ll_reject;
    @BindView(R.id.ll_allow)
    LinearLayout ll_allow;
    /**
     * Decision label, styled the same way from the details status and from the pass or reject
     * replies.
     */
    @BindView(R.id.tv_apply_org_type)
    TextView tv_apply_org_type;

    @BindView(R.id.iv_apply_user_header)
    CircleImageView iv_apply_user_header;
    @BindView(R.id.tv_apply_user_nick_name)
    TextView tv_apply_user_nick_name;
    @BindView(R.id.iv_apply_user_sex)
    ImageView iv_apply_user_sex;
    @BindView(R.id.tv_apply_user_level)
    TextView tv_apply_user_level;
    @BindView(R.id.tv_apply_user_type)
    TextView tv_apply_user_type;
    @BindView(R.id.tv_apply_user_name)
    TextView tv_apply_user_name;
    @BindView(R.id.tv_apply_user_dep_name)
    TextView tv_apply_user_dep_name;
    @BindView(R.id.tv_apply_reason)
    TextView tv_apply_reason;
    @BindView(R.id.tv_apply_user_speciality)
    TextView tv_apply_user_speciality;



    @Override
    public int getActivityId() {
        return R.layout.activity_detils_of_apply;
    }

    @Override
    public void initView() {
        title_txt.setText("申请详情");
        // The activity is the click listener for all three views; onClick tells them apart by view
        // id.
        title_left.setOnClickListener(this);

        ll_reject.setOnClickListener(this);
        ll_allow.setOnClickListener(this);

        // The details request is sent each time initView runs.
        getApplyDetail();


    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left:
                finish();
                break;
            case R.id.ll_reject:
                getApplyReject();
                break;
            case R.id.ll_allow:
                getApplyPass();
                break;
        }
    }

    private void getApplyDetail() {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.campus-union.example/v1/assn/member/apply/details", RequestMethod.POST);
            JSONObject jsonObject = new JSONObject();
            // A missing extra yields null, and org.json's put with a null value leaves that key
            // out of the body.
            jsonObject.put("assnId",getIntent().getStringExtra("assn_id"));
            jsonObject.put("memberId",getIntent().getStringExtra("memberId"));

            // Tag 0 selects the details branch of the override below; if put throws, the catch
            // ends the method and nothing is sent.
            dealWithData(0, request, jsonObject);
        } catch (JSONException e) {
        }

    }

    private void getApplyPass() {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.campus-union.example/v1/assn/member/through", RequestMethod.POST);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("assnId",getIntent().getStringExtra("assn_id"));
            jsonObject.put("memberId",getIntent().getStringExtra("memberId"));

            // Tag 1 selects the approved branch of the override.
            dealWithData(1, request,jsonObject);
        } catch (JSONException e) {
        }

    }

    private void getApplyReject() {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.campus-union.example/v1/assn/member/rejected", RequestMethod.POST);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("assnId",getIntent().getStringExtra("assn_id"));
            jsonObject.put("memberId",getIntent().getStringExtra("memberId"));

            // Tag 2 selects the rejected branch of the override.
            dealWithData(2, request, jsonObject);
        } catch (JSONException e) {
        }

    }

    // what: 0 = application details, 1 = approved, 2 = rejected
    @Override
    public void dealWithData(@NotNull JSONObject response, int what) {
        switch (what) {
            case 0:
                // optString returns an empty string for absent keys, so each view below shows
                // blank text rather than failing.
                String head = response.optString("headPortrait");
                showHeaderImg(head, iv_apply_user_header);

                // Only the exact string "0" picks the male icon; "1", any other value or an absent
                // key ("") picks the female icon.
                if ("0".equals(response.optString("sex"))){
                    iv_apply_user_sex.setImageDrawable(getResources().getDrawable(R.mipmap.ic_sex_male));
                }else {
                    iv_apply_user_sex.setImageDrawable(getResources().getDrawable(R.mipmap.ic_sex_female));
                }

                tv_apply_user_nick_name.setText(response.optString("nickName"));
                tv_apply_user_type.setText(response.optString("majorName"));
                // An absent schoolYear still produces the text " 级".
                tv_apply_user_level.setText(response.optString("schoolYear") + " 级");
                tv_apply_user_name.setText(response.optString("memberName"));
                tv_apply_user_dep_name.setText(response.optString("departmentName"));
                tv_apply_reason.setText(response.optString("reason"));
                tv_apply_user_speciality.setText(response.optString("specialty"));


                // Three-way choice: "0" shows the pending controls, "1" shows the passed label,
                // and any other value, including an absent status, falls to the rejected label.
                if ("0".equals(response.optString("status"))){
                    ll_status.setVisibility(View.VISIBLE);
                }else if ("1".equals(response.optString("status"))){
                    tv_apply_org_type.setVisibility(View.VISIBLE);
                    tv_apply_org_type.setText("已通过");
                    tv_apply_org_type.setBackgroundResource(R.drawable.agree_radius_solid_shape);
                }else {
                    tv_apply_org_type.setVisibility(View.VISIBLE);
                    tv_apply_org_type.setText("已驳回");
                    tv_apply_org_type.setBackgroundResource(R.drawable.tgg_radius_solid_shape);
                }
                break;
            case 1:
                ToastUtil.showToast("已通过");
                // Marks the result as OK so a caller that started this screen for a result can
                // refresh; the screen itself stays open.
                setResult(RESULT_OK);
                // Hides the pending controls before the label is shown, matching what a reloaded
                // details response with status "1" would display.
                ll_status.setVisibility(View.GONE);
                tv_apply_org_type.setVisibility(View.VISIBLE);
                tv_apply_org_type.setText("已通过");
                tv_apply_org_type.setBackgroundResource(R.drawable.agree_radius_solid_shape);
                break;
            case 2:
                ToastUtil.showToast("已驳回");
                // Same result handling as approval; only the label text and background differ.
                setResult(RESULT_OK);
                ll_status.setVisibility(View.GONE);
                tv_apply_org_type.setVisibility(View.VISIBLE);
                tv_apply_org_type.setText("已驳回");
                tv_apply_org_type.setBackgroundResource(R.drawable.tgg_radius_solid_shape);
                break;
            // Any other tag is ignored.
            default:
                break;
        }

    }
}
