/*
 * Collects a written reason for upgrading a dream's kind and posts it with the current and
 * requested kinds. initView reads the phone, dream id and current kind from the intent and derives
 * the requested kind. The title-bar right button validates the text and calls saveData, which
 * shows a progress dialog that the tag-0 handler dismisses.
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
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class LevelUpReasonActivity extends BaseActivity {
    @BindView(R.id.et_level_up_reason)
    EditText et_level_up_reason;
    @BindView(R.id.tv_level_up_reason_num)
    TextView tv_level_up_reason_num;
    String phone = "";
    String dreamId = "";
    /**
     * Current kind as passed in and the kind requested after the upgrade; both are sent as
     * strings.
     */
    String kindFront = "";
    String kindAfter = "";

    @Override
    public void initView() {
        super.initView();
        showTitleText("申请理由");
        setRightText("确认");
        phone = getIntent().getStringExtra("user_phone");
        dreamId = getIntent().getStringExtra("dream_id");
        // The dream_kind extra must be present, since equals is called on it directly below.
        kindFront = getIntent().getStringExtra("dream_kind");
        // kind requested after the upgrade
        if (kindFront.equals("0")) {
            // Only kinds "0" and "2" map to a next kind, "1" and "3"; any other value leaves
            // kindAfter empty.
            kindAfter = "1";
        } else if (kindFront.equals("2")) {
            kindAfter = "3";
        }
        et_level_up_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length, e.g. "42 / 100 ", and the limit itself is checked at
                // save time.
                tv_level_up_reason_num.setText(s.length() + " / 100 ");
            }
        });

    }

    @Override
    public int getActivityId() {
        return R.layout.activity_level_up_reason;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                if (Tools.isNull(et_level_up_reason)) {
                    ToastUtil.showToast("请填写申请理由");
                    break;
                }
                // Rejects more than 100 characters, so exactly 100 passes.
                if (et_level_up_reason.length() > 100){
                    ToastUtil.showToast("申请理由不能大于100字");
                    break;
                }
                saveData();
                break;

        }
    }


    public void saveData() {
        try {
            // The progress dialog is shown before the request is built and is dismissed in
            // dealWithData's tag-0 case.
            DialogUtils.newShow(this);
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.sample-service.example/v1/workshop/Workshop/doWorkshopEvents/save", RequestMethod.POST);
            JSONObject parm = getUploadReqParms();
            parm.put("workshopMainId", dreamId);
            parm.put("kindFront", kindFront);
            parm.put("kindEnd", kindAfter);
            parm.put("phone", phone);
            parm.put("requestResult", et_level_up_reason.getText().toString() + "");
            dealWithData(0, request, parm);
        } catch (JSONException e) {
        }


    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {
            case 0:
                DialogUtils.newDismiss();
                ToastUtil.showToast("提交请求成功,请等待审核");
                setResult(RESULT_OK);
                finish();
                break;

        }
    }

}
