/*
 * Shows the registration agreement, read from an asset file and decoded as UTF-8, in a titled
 * screen; the text is loaded once in initView.
 */
package com.torrivia.alliance.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * 注册协议
 */
public class RegistrationAgreementActivity extends BaseActivity {
    @BindView(R.id.tv_registration)
    TextView tv_registration;

    String address = "";

    @Override
    public int getActivityId() {
        return R.layout.activity_registration_agreement;
    }

    @Override
    public void initView() {
        super.initView();
        showTitleText("注册协议");
        String fileName = "registratio_agreement.txt";
        InputStream in = null;
        try {
            in = getResources().getAssets().open(fileName);
            // The buffer is sized from available() and filled by a single read call.
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            String res = EncodingUtils.getString(buffer, "UTF-8");
            tv_registration.setText(res);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the asset stream is released whether or not reading succeeded.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }
}
