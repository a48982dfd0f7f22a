package com.torrivia.alliance.activity.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.utils.ToastUtil;

import standin.CameraFrames;

/**
 * 扫一扫: decodes a QR code (zxing) from the camera's frame, when the screen shows and on the
 * button; the code's text goes back to the caller as RESULT_OK with extra "qrResult" (the callers
 * start this with request code 118 and read the text as a URL). The camera is a device, so its
 * frames come from the plain stand-in standin.CameraFrames. A code typed into the field is sent
 * as it is. Back returns RESULT_CANCELED with no data.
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
    protected void onResume() {
        super.onResume();
        String code = decode(CameraFrames.grab());
        if (code != null) {
            deliver(code);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_qr_confirm:
                String code = et_qr_code.getText().toString().trim();
                if (code.length() == 0) {
                    code = decode(CameraFrames.grab());
                }
                if (code == null) {
                    ToastUtil.showToast("未识别到二维码");
                    return;
                }
                deliver(code);
                break;
        }
    }

    private void deliver(String code) {
        Intent data = new Intent();
        data.putExtra("qrResult", code);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The text of the QR code in the frame, or null when there is no frame or no readable code.
     */
    static String decode(Bitmap frame) {
        if (frame == null) {
            return null;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new QRCodeReader().decode(image).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
