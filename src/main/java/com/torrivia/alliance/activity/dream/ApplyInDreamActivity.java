/*
 * Collects a join application for the item whose id arrives in the "dream_id" intent extra: a
 * reason and a personal introduction, each with a live character counter. Tapping the title bar's
 * right text runs the checks in onClick, and applyInDream posts the form with the stored user's
 * ids only if every check passes. The reply is handled under code 0 in the dealWithData override,
 * which shows a success toast, returns RESULT_OK to the caller and closes the screen.
 */
package com.torrivia.alliance.activity.dream;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyInDreamActivity extends BaseActivity {
    @BindView(R.id.et_apply_introduce)
    EditText et_apply_introduce;
    @BindView(R.id.et_apply_reason)
    EditText et_apply_reason;
    @BindView(R.id.tv_apply_in1)
    TextView tv_apply_in1;
    @BindView(R.id.tv_apply_in2)
    TextView tv_apply_in2;
    /**
     * Id of the item being applied to, read once in initView; if the extra is absent it stays
     * null, and org.json's put then leaves workshopMainId out of the request.
     */
    String dreamId;

    @Override
    public void initView() {
        super.initView();
        showTitleText("申请加入");
        setRightText("确认");
        dreamId = getIntent().getStringExtra("dream_id");
        // The counter is seeded here because afterTextChanged runs only after an edit, not for the
        // empty starting text.
        tv_apply_in1.setText("0 / 100");
        et_apply_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the whole field after each edit, so typing 37 characters shows "37 /
                // 100"; the counter only displays the count, and the 100 limit is enforced in
                // onClick.
                tv_apply_in1.setText(et_apply_reason.getText().length() + " / 100");
            }
        });
        tv_apply_in2.setText("0 / 100");
        et_apply_introduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_apply_in2.setText(et_apply_introduce.getText().length() + " / 100");
            }
        });
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_apply_in_dream;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:

                // Checks run in this order and stop at the first failure, so only one toast
                // appears: empty reason, then empty introduction, then reason over 100, then
                // introduction over 100.
                if (Tools.isNull(et_apply_reason.getText().toString())) {
                    ToastUtil.showToast("申请理由不能为空");
                } else if (Tools.isNull(et_apply_introduce.getText().toString())) {
                    ToastUtil.showToast("个人介绍不能为空");
                } else if (et_apply_reason.getText().toString().length() > 100) {
                    ToastUtil.showToast("申请理由字数不能大于100字");
                } else if (et_apply_introduce.getText().toString().length() > 100) {
                    ToastUtil.showToast("个人介绍字数不能大于100字");
                } else {
                    applyInDream();
                }

                break;
        }
    }

    public void applyInDream() {
        StringRequest req = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/workshop/Workshop/doPlayer/save", RequestMethod.POST);
        JSONObject jsonObject = getReqParms();
        try {
            // The applicant's ids come from the user held by SharePreferenceUtils, not from the
            // intent, so a user must be stored before this screen submits.
            jsonObject.put("sysFrontUserId", SharePreferenceUtils.getInstance().getUser().getUserId());
            jsonObject.put("sysUnivId", SharePreferenceUtils.getInstance().getUser().getUnivOrCompanyId());
            jsonObject.put("workshopMainId", dreamId);
            jsonObject.put("show", "0");
            // Status "0" is the value DetailsOfDreamApplyActivity treats as awaiting approval.
            jsonObject.put("status", "0");
            // The reason field is sent under "result" and the introduction under "specialty"; the
            // details screen reads these same keys back.
            jsonObject.put("result", et_apply_reason.getText().toString());
            jsonObject.put("specialty", et_apply_introduce.getText().toString());
            // Code 0 tags this request, and case 0 of the dealWithData override below handles its
            // reply.
            dealWithData(0, req, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject object, int what) {
        switch (what) {
            case 0:
                ToastUtil.showToast("申请成功,请耐心等侯");
                // RESULT_OK tells the launching screen that a submission went through before this
                // one finishes.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
