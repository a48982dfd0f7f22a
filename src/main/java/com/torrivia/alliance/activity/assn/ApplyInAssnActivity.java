/*
 * A form for applying to join the group whose id comes in the "assn_id" extra. The user gives a
 * reason and a self-introduction. Each field has a live "n / 100" counter, and the title bar's
 * right button checks both fields and then posts the application. When the response handler gets
 * code 0, it shows a toast, returns RESULT_OK and closes the screen.
 */
package com.torrivia.alliance.activity.assn;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyInAssnActivity extends BaseActivity {

    /**
     * Read once in initView and sent unchanged as "assnId"; if the extra is missing, it is null.
     */
    String assnId;
    @BindView(R.id.et_apply_reason)
    EditText et_apply_reason;
    @BindView(R.id.tv_apply_in1)
    TextView tv_apply_in1;
    @BindView(R.id.et_apply_introduce)
    EditText et_apply_introduce;
    @BindView(R.id.tv_apply_in2)
    TextView tv_apply_in2;

    @Override
    public void initView() {
        showTitleText("申请加入");
        setRightText("确认");
        assnId = getIntent().getStringExtra("assn_id");
        // The counter starts at zero because afterTextChanged only fires on later edits.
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
                // The count comes from the field's current length; for example, 37 characters show
                // "37 / 100". Input is not capped here; the limit is only checked on submit.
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
        return R.layout.activity_apply_in_assn;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in a fixed order (empty reason, empty introduction, reason too long,
            // introduction too long), and the first failure shows its message and stops, so at
            // most one toast appears per tap.
            case R.id.title_right:
                if (Tools.isNull(et_apply_reason.getText().toString())) {
                    ToastUtil.showToast("申请理由不能为空");
                    break;
                }
                if (Tools.isNull(et_apply_introduce.getText().toString())) {
                    ToastUtil.showToast("个人介绍不能为空");
                    break;
                }
                // Exactly 100 characters passes; 101 is rejected.
                if (et_apply_reason.getText().toString().length() > 100) {
                    ToastUtil.showToast("申请理由字数不能大于100字");
                    break;
                }
                if (et_apply_introduce.getText().toString().length() > 100) {
                    ToastUtil.showToast("个人介绍字数不能大于100字");
                    break;
                }
                appInAssn();
                break;
            default:
                break;
        }
    }

    public void appInAssn() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.shop.example/v1/assn/member/apply", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            object.put("assnId", assnId);
            object.put("reason", et_apply_reason.getText().toString());
            object.put("specialty", et_apply_introduce.getText().toString());
            // The send sits inside the try, so a failing put means no request goes out.
            dealWithData(0, request, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        // Only code 0 is handled, and super.dealWithData is not called here.
        switch (what) {
            case 0:
                ToastUtil.showToast("申请成功,请耐心等侯");
                // RESULT_OK lets the calling screen react to a submitted application.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }
}
