/*
 * Shows the signed-in user's identity details and tutor application status, and routes the user
 * into applying or reapplying. getUserData posts a request from initView and again in every
 * onResume. Each JSON reply reaches dealWithData, which fills the identity fields through initData
 * and then sets the tutor card from the reply's status. onClick later compares against the card
 * label written there, so that label acts as the screen's state.
 */
package com.torrivia.alliance.activity.user.identity;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.login.identity.TutorAuthenticationActivity;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.Tools;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class TutorIdentityActivity extends BaseActivity {
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    @BindView(R.id.tv_user_id_card)
    TextView tv_user_id_card;

    @BindView(R.id.tv_tutor_attr_1)
    TextView tv_tutor_attr_1;
    @BindView(R.id.tv_tutor_attr_2)
    TextView tv_tutor_attr_2;
    @BindView(R.id.tv_tutor_attr_3)
    TextView tv_tutor_attr_3;
    @BindView(R.id.tv_tutor_attr_4)
    TextView tv_tutor_attr_4;

    @BindView(R.id.tv_user_college_or_company)
    TextView tv_user_college_or_company;
    @BindView(R.id.tv_user_dep)
    TextView tv_user_dep;
    @BindView(R.id.tv_user_major_or_job)
    TextView tv_user_major_or_job;
    @BindView(R.id.tv_user_level_or_address)
    TextView tv_user_level_or_address;
    @BindView(R.id.tv_user_refuse_reason)
    TextView tv_user_refuse_reason;

    @BindView(R.id.tv_user_tutor_type)
    TextView tv_user_tutor_type;
    @BindView(R.id.tv_user_app_tutor_type)
    TextView tv_user_app_tutor_type;
    @BindView(R.id.tv_user_tutor_type_desc)
    TextView tv_user_tutor_type_desc;
    @BindView(R.id.iv_user_app_tutor_type)
    ImageView iv_user_app_tutor_type;

    @BindView(R.id.ll_reason)
    CardView ll_reason;

    @BindView(R.id.rl_about_tutor)
    RelativeLayout rl_about_tutor;

    /**
     * Stored user type as a number. It falls back to 2 when Tools.isNull rejects the stored value,
     * and 0 forces the school field layout in initData whatever the reply says.
     */
    int userType = 0;

    @Override
    public void initView() {
        getUserData();
        String type = SharePreferenceUtils.getInstance().getUser().getUserType();
        if (Tools.isNull(type))
            type = "2";
        // Integer.valueOf throws for a non-numeric stored type. Type 2 gets the "认证" title, and
        // every other value gets the tutor-application title.
        userType = Integer.valueOf(type);

        if (2 == userType) {
            showTitleText("认证");
        } else {
            showTitleText("导师申请");
        }
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_tutor_identity;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The card only navigates when its label reads "立即申请" or "重新申请"; "申请中" and any other
            // text do nothing. In both cases a stored user type of "0" opens
            // ResubmittingAuthenticationActivity for a result with request code 16. Any other type
            // opens TutorAuthenticationActivity without expecting a result.
            case R.id.rl_about_tutor:
                if (!"申请中".equals(tv_user_app_tutor_type.getText())) {
                    if ("立即申请".equals(tv_user_app_tutor_type.getText())) {
                        if ("0".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                            intent = new Intent(this, ResubmittingAuthenticationActivity.class);
                            startActivityForResult(intent, 16);
                        } else {
                            intent = new Intent(this, TutorAuthenticationActivity.class);
                            startActivity(intent);
                        }
                    } else if ("重新申请".equals(tv_user_app_tutor_type.getText())) {
                        if ("0".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                            intent = new Intent(this, ResubmittingAuthenticationActivity.class);
                            startActivityForResult(intent, 16);
                        } else {
                            intent = new Intent(this, TutorAuthenticationActivity.class);
                            startActivity(intent);
                        }
                    }
                }
                break;
        }
    }


    public void getUserData() {
        // Sends only the common parameters of getReqParms, with no fields of its own. The 0 is the
        // what value that dealWithData switches on.
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.sample-host.example/v1/user/validation/feedback", RequestMethod.POST);
        JSONObject params = getReqParms();
        dealWithData(0, request, params);
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        // initData runs for every reply before the switch. A missing "type" reads as 0 through
        // optInt, which selects the school layout.
        int typeTutor = jsonObject.optInt("type");
        initData(userType, typeTutor, jsonObject);
        switch (what) {
            case 0:
                LogUtil.e("" + jsonObject);
                // The status decides the tutor card. Empty means no application yet, shown as
                // "立即申请" in text_gray. "0" means pending. "1" means refused: the label becomes
                // "重新申请", the applyResult text is shown and the reason card is made visible. "2"
                // hides the label and shows the icon instead. Any other status leaves the card
                // exactly as it was.
                if (Tools.isNull(jsonObject.optString("status"))) {
                    tv_user_tutor_type.setText("申请成为导师");
                    tv_user_tutor_type_desc.setText("成为导师，您可以给分享自己的经验");
                    tv_user_app_tutor_type.setText("立即申请");
                    tv_user_app_tutor_type.setTextColor(getResources().getColor(R.color.text_gray));
                } else if ("0".equals(jsonObject.optString("status"))) {
                    tv_user_app_tutor_type.setText("申请中");
                    tv_user_tutor_type.setText(jsonObject.optString("tutorTypeName"));
                    tv_user_tutor_type_desc.setText("成为导师，您可以给分享自己的经验");
                } else if ("1".equals(jsonObject.optString("status"))) {
                    tv_user_app_tutor_type.setText("重新申请");
                    tv_user_app_tutor_type.setTextColor(getResources().getColor(R.color.text_yellow));
                    tv_user_refuse_reason.setText(jsonObject.optString("applyResult"));
                    tv_user_tutor_type.setText(jsonObject.optString("tutorTypeName"));
                    tv_user_tutor_type_desc.setText("成为导师，您可以给分享自己的经验");
                    ll_reason.setVisibility(View.VISIBLE);
                } else if ("2".equals(jsonObject.optString("status"))) {
                    tv_user_app_tutor_type.setVisibility(View.GONE);
                    iv_user_app_tutor_type.setVisibility(View.VISIBLE);
                    tv_user_tutor_type.setText(jsonObject.optString("tutorTypeName"));
                    tv_user_tutor_type_desc.setText("成为导师，您可以给分享自己的经验");
                }
                break;
        }
    }

    private void initData(int type, int tutorType, JSONObject jsonObject) {
        tv_user_name.setText(jsonObject.optString("name"));

        // The ID number is masked only when it has more than 11 characters. The first 4 stay, 8
        // asterisks replace positions 4 to 11, and everything from position 12 on stays. For
        // example, an 18-character number shows 4 characters, 8 asterisks and its last 6. With 11
        // or fewer characters, the field keeps whatever text it already had.
        int card_length = 0;
        if (!Tools.isNull(jsonObject.optString("idCardno"))) {
            card_length = jsonObject.optString("idCardno").length();
        }

        if (card_length > 11) {
            String idcard = jsonObject.optString("idCardno").substring(0, 4) + "********"
                    + jsonObject.optString("idCardno").substring(12);
            tv_user_id_card.setText(idcard);
        }

        // A user type of 0 always gets the school labels and university fields. For other types,
        // the reply's type chooses the layout: 0 gives the school layout, 1 gives school plus
        // department, title and location, and anything else gives company, department, title and
        // location.
        if (type == 0) {
            tv_tutor_attr_1.setText("学校");
            tv_tutor_attr_2.setText("院系");
            tv_tutor_attr_3.setText("专业");
            tv_tutor_attr_4.setText("学历");
            tv_user_college_or_company.setText(jsonObject.optString("univName"));
            tv_user_dep.setText(jsonObject.optString("univDepartmentName"));
            tv_user_major_or_job.setText(jsonObject.optString("univMajorName"));
            tv_user_level_or_address.setText(jsonObject.optString("univEducationName"));
        } else {
            if (tutorType == 0) {
                tv_tutor_attr_1.setText("学校");
                tv_tutor_attr_2.setText("院系");
                tv_tutor_attr_3.setText("专业");
                tv_tutor_attr_4.setText("学历");
                tv_user_college_or_company.setText(jsonObject.optString("univName"));
                tv_user_dep.setText(jsonObject.optString("univDepartmentName"));
                tv_user_major_or_job.setText(jsonObject.optString("univMajorName"));
                tv_user_level_or_address.setText(jsonObject.optString("univEducationName"));
            } else if (tutorType == 1) {
                tv_tutor_attr_1.setText("学校");
                tv_tutor_attr_2.setText("部门/院系");
                tv_tutor_attr_3.setText("头衔");
                tv_tutor_attr_4.setText("所在地");
                tv_user_college_or_company.setText(jsonObject.optString("univName"));
                tv_user_dep.setText(jsonObject.optString("deptName"));
                tv_user_major_or_job.setText(jsonObject.optString("jobsName"));
                // The location is province, city and town concatenated with no separator.
                // optString yields "" for a missing key, so an absent part simply drops out.
                tv_user_level_or_address.setText(
                        jsonObject.optString("provinceName") +
                        jsonObject.optString("cityName") +
                        jsonObject.optString("townName"));
            } else {
                tv_tutor_attr_1.setText("公司");
                tv_tutor_attr_2.setText("部门");
                tv_tutor_attr_3.setText("头衔");
                tv_tutor_attr_4.setText("所在地");
                tv_user_college_or_company.setText(jsonObject.optString("companyName"));
                tv_user_dep.setText(jsonObject.optString("deptName"));
                tv_user_major_or_job.setText(jsonObject.optString("jobsName"));
                tv_user_level_or_address.setText(
                        jsonObject.optString("provinceName") +
                        jsonObject.optString("cityName") +
                        jsonObject.optString("townName"));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // The status is requested again each time the screen returns to the foreground, so coming
        // back from an application screen reloads the card.
        super.onResume();
        getUserData();
    }
}
