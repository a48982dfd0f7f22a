/*
 * Shows one member's application to an item and lets the viewer approve it or open a private chat
 * with the applicant. initView loads the record through getApplyDetail using the "dream_id" and
 * "memberId" extras; the reply fills the views and sets status and nickName, which the click
 * handlers read later. Approval is sent by getApplyPass, and when its reply arrives the pass
 * button switches to its approved look locally without reloading.
 */
package com.torrivia.alliance.activity.dream;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.view.CircleImageView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import io.rong.imkit.RongIM;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请详情
 */
public class DetailsOfDreamApplyActivity extends BaseActivity {
    @BindView(R.id.tv_dream_pass)
    TextView tv_dream_pass;
    @BindView(R.id.title_left)
    LinearLayout title_left;
    @BindView(R.id.title_txt)
    TextView title_txt;
    @BindView(R.id.ll_reject)
    LinearLayout ll_reject;
    @BindView(R.id.ll_allow)
    LinearLayout ll_allow;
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
    /**
     * Applicant's nickname, used as the chat title; it stays empty until the detail reply arrives.
     */
    String nickName = "";
    /**
     * "0" while the application awaits approval and "1" once approved; it is empty before the
     * detail reply, so approval is possible only after a load that shows it pending.
     */
    String status = "";

    @Override
    public void initView() {
        super.initView();
        showTitleText("申请详情");
        title_left.setOnClickListener(this);
        ll_reject.setOnClickListener(this);
        ll_allow.setOnClickListener(this);
        getApplyDetail();
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_details_of_dream_apply;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.ll_reject:
                // The chat partner is the "userId" extra rather than anything from the loaded
                // record; if this is tapped before the reply, the title is an empty nickname.
                RongIM.getInstance().startPrivateChat(DetailsOfDreamApplyActivity.this, getIntent().getStringExtra("userId"), nickName);
                break;
            case R.id.ll_allow:
                // Only a pending application can be approved; because case 1 sets status to "1",
                // repeat taps do not resend the approval.
                if ("0".equals(status))
                    getApplyPass();
                break;
        }
    }

    /**
     * 获取圆梦申请详情页面
     */
    private void getApplyDetail() {
        try {
            StringRequest req = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/workshop/Workshop/player/one", RequestMethod.POST);
            // Starts from an empty object rather than getReqParms, unlike the approval request
            // below.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("workshopId", getIntent().getStringExtra("dream_id"));
            jsonObject.put("playerId", getIntent().getStringExtra("memberId"));
            dealWithData(0, req, jsonObject);
        } catch (JSONException e) {

        }
    }


    /**
     * 审核通过申请
     */
    private void getApplyPass() {
        try {
            // Uses the same save request as the application form, but with the record's id and
            // status "1" to mark it approved.
            StringRequest req = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/workshop/Workshop/doPlayer/save", RequestMethod.POST);
            JSONObject jsonObject = getReqParms();
            jsonObject.put("workshopMainId", getIntent().getStringExtra("dream_id"));
            jsonObject.put("id", getIntent().getStringExtra("memberId"));
            // sysFrontUserId carries the applicant's id from the intent, not the viewer's.
            jsonObject.put("sysFrontUserId", getIntent().getStringExtra("userId"));
            jsonObject.put("show", "0");
            jsonObject.put("status", "1");
            dealWithData(1, req, jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject object, int what) {
        switch (what) {
            case 0:
                LogUtil.e(object.toString());
                showHeaderImg(object.optString("headPortrait"), iv_apply_user_header);
                // optString returns "" for a missing key, so only "0" shows the male icon; any
                // other value, or none, shows the female one.
                if ("0".equals(object.optString("sex")))
                    iv_apply_user_sex.setImageDrawable(getResources().getDrawable(R.mipmap.ic_sex_male));
                else
                    iv_apply_user_sex.setImageDrawable(getResources().getDrawable(R.mipmap.ic_sex_female));
                nickName = object.optString("nickName");
                tv_apply_user_nick_name.setText(object.optString("nickName"));
                tv_apply_user_type.setText(object.optString("majorName"));
                // The year gets a " 级" suffix, so a missing year leaves just " 级".
                tv_apply_user_level.setText(object.optString("schoolYear") + " 级");
                tv_apply_user_name.setText(object.optString("memberName"));
                tv_apply_user_dep_name.setText(object.optString("departmentName"));
                tv_apply_reason.setText(object.optString("result"));
                tv_apply_user_speciality.setText(object.optString("specialty"));
                // Any status other than "0", including a missing one, is shown as approved, and
                // the field is normalised to "1".
                if ("0".equals(object.optString("status"))) {
                    tv_dream_pass.setText("通过");
                    tv_dream_pass.setBackgroundResource(R.drawable.yellow_radius_solid_shape);
                    status = "0";
                } else {
                    tv_dream_pass.setText("已通过");
                    tv_dream_pass.setBackgroundResource(R.drawable.agree_radius_solid_shape);
                    status = "1";
                }
                break;
            case 1:
                // The views are updated because the reply arrived; nothing in the reply object is
                // read.
                ToastUtil.showToast("已通过该申请");
                tv_dream_pass.setText("已通过");
                tv_dream_pass.setBackgroundResource(R.drawable.agree_radius_solid_shape);
                status = "1";
                break;
        }
    }
}
