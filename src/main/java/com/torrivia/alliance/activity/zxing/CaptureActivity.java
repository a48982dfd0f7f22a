package com.torrivia.alliance.activity.zxing;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.utils.ToastUtil;

/**
 * 扫一扫: plain stand-in for the QR-code scanner, since a camera can't be had. The user types or
 * pastes the code's text and confirms; like a scan, the text goes back to the caller as RESULT_OK
 * with extra "qrResult" (the callers start this with request code 118 and read the text as a URL).
 * Back returns RESULT_CANCELED with no data.
 */
public class CaptureActivity extends BaseActivity {

    @BindView(R.id.et_qr_code)
    EditText et_qr_code;
    @BindView(R.id.btn_qr_confirm)
    Button btn_qr_confirm;

    @Override
    public int getActivityId() {
        return R.layout.act_capture;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        showTitleText("扫一扫");
        btn_qr_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_qr_confirm:
                String code = et_qr_code.getText().toString().trim();
                if (code.length() == 0) {
                    ToastUtil.showToast("请输入二维码内容");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("qrResult", code);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
