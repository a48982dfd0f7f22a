/*
 * Screen where a user picks a tutor type, writes an application reason and submits both as an
 * upgrade request. The type is picked through TutorTypeActivity under request code 203. The title
 * bar's right button checks the type and the reason before UserLevelUp sends them. The reply for
 * request 0 finishes TutorIdentityActivity and this screen, returning RESULT_OK.
 */
package com.torrivia.alliance.activity.user.identity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.login.identity.tutor.TutorTypeActivity;
import com.torrivia.alliance.application.AppManager;
import com.torrivia.alliance.bean.TutorTypeBean;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ResubmittingAuthenticationActivity extends BaseActivity {
    @BindView(R.id.ll_choose_type)
    LinearLayout ll_choose_type;
    @BindView(R.id.tv_tutor_type_name)
    TextView tv_tutor_type_name;
    @BindView(R.id.et_tutor_app_reason)
    EditText et_tutor_app_reason;
    @BindView(R.id.tv_apply_length)
    TextView tv_apply_length;

    /**
     * Id of the chosen tutor type. It stays empty until a type comes back from TutorTypeActivity,
     * and while it is empty the submit button only shows a toast.
     */
    String typeId = "";

    @Override
    public void initView() {
        super.initView();
        showTitleText("申请理由");
        setRightText("完成");
        ll_choose_type.setOnClickListener(this);
        et_tutor_app_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is recomputed after every edit from the whole field text. For
                // example, 201 characters shows "201 / 200" in text_yellow, and deleting one shows
                // "200 / 200" in gray_gray, since only lengths above 200 switch the colour.
                if (et_tutor_app_reason.getText().toString().length() > 200) {
                    tv_apply_length.setTextColor(getResources().getColor(R.color.text_yellow));
                } else {
                    tv_apply_length.setTextColor(getResources().getColor(R.color.gray_gray));
                }
                tv_apply_length.setText(et_tutor_app_reason.getText().toString().length() + " / 200");
            }
        });
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_resubmitting_authentication;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The checks run in order, so a missing type is reported before a missing reason and
            // at most one toast appears per tap.
            case R.id.title_right:
                if (Tools.isNull(typeId)) {
                    ToastUtil.showToast("请选择导师类型");
                    return;
                }
                if (Tools.isNull(et_tutor_app_reason.getText().toString())) {
                    ToastUtil.showToast("请填写申请理由");
                    return;
                }
                UserLevelUp();
                break;
            case R.id.ll_choose_type:
                // The current typeId goes out under the key "tutor_type_name". onActivityResult
                // reads a TutorTypeBean back under that same key.
                Intent intent = new Intent(this, TutorTypeActivity.class);
                intent.putExtra("tutor_type_name", typeId);
                startActivityForResult(intent, 203);
                break;
        }
    }

    public void UserLevelUp() {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.sample-host.example/v1/user/student/upgrade", RequestMethod.POST);
            // Starts from the common parameters of getReqParms and adds the stored user's id, the
            // chosen type id and the reason, each turned into a string by the "" prefix. The 0
            // passed on is the what value that dealWithData below switches on.
            JSONObject params = getReqParms();
            params.put("sysFrontStudentUserId", "" + SharePreferenceUtils.getInstance().getUser().getUserId());
            params.put("emTutorTypeId", "" + typeId);
            params.put("applyReason", "" + et_tutor_app_reason.getText().toString());
            dealWithData(0, request, params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        // Base handling runs first. Then, for request 0, AppManager is asked to finish
        // TutorIdentityActivity before this screen sets RESULT_OK and finishes.
        super.dealWithData(jsonObject, what);
        switch (what) {
            case 0:
                AppManager.getAppManager().finishActivity(TutorIdentityActivity.class);
                ToastUtil.showToast("申请完成");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 203 is read. A cancelled picker leaves typeId and the shown
        // type name unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 203:
                    TutorTypeBean bean = (TutorTypeBean) data.getSerializableExtra("tutor_type_name");
                    typeId = bean.getTutorTypeId();
                    tv_tutor_type_name.setText(bean.getTutorTypeName());
                    break;
            }
        }
    }
}
