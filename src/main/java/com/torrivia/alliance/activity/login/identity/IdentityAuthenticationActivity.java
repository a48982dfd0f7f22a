/*
 * Lets the user choose an identity (student, tutor or none) from three image buttons and routes
 * each choice to a different screen. The student choice opens StudentAuthenticationActivity for a
 * result and passes the form state kept from an earlier return. When that screen returns RESULT_OK
 * for request 202, the returned bean is kept and isUpload becomes "1", so the next student tap
 * reopens the form filled in. The tutor choice opens the tutor screen and closes this one. The "no
 * identity" choice closes this screen only when a user is already stored.
 */
package com.torrivia.alliance.activity.login.identity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.activity.login.RegisterActivity;
import com.torrivia.alliance.application.AppManager;
import com.torrivia.alliance.bean.StudentAuthenticationBean;
import com.torrivia.alliance.utils.SharePreferenceUtils;

public class IdentityAuthenticationActivity extends BaseActivity {


    @BindView(R.id.iv_student_identity)
    ImageView iv_student_identity;
    @BindView(R.id.iv_tutor_identity)
    ImageView iv_tutor_identity;
    @BindView(R.id.iv_no_identity)
    ImageView iv_no_identity;

    /**
     * Form data last returned by the student screen; stays null until a RESULT_OK arrives for
     * request 202.
     */
    StudentAuthenticationBean bean;
    /**
     * Sent as the "type" extra: the empty string makes the student screen start a new bean, while
     * any other value makes it read the "data" extra instead.
     */
    String isUpload = "";

    @Override
    public void initView() {
        super.initView();
        // Each of the three images reports to onClick below, which switches on the view id.
        iv_student_identity.setOnClickListener(this);
        iv_tutor_identity.setOnClickListener(this);
        iv_no_identity.setOnClickListener(this);
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_identity_authentication;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_student_identity:
                intent = new Intent(this, StudentAuthenticationActivity.class);
                intent.putExtra("type", isUpload);
                intent.putExtra("data", bean);
                // The request code 202 is matched in onActivityResult to pick up the returned
                // form.
                startActivityForResult(intent, 202);
                break;
            case R.id.iv_tutor_identity:
                intent = new Intent(this, TutorAuthenticationActivity.class);
                // Unlike the student path, this path does not wait for a result and closes the
                // chooser at once.
                startActivity(intent);
                finish();
                break;
            case R.id.iv_no_identity:
                // With no stored user, the tap does nothing and the chooser stays open.
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    finish();
                }
                break;
        }
    }

    private void finishOtherActivity() {
        AppManager.getAppManager().finishActivity(LoginActivity.class);
        AppManager.getAppManager().finishActivity(RegisterActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 202:
                    // A later OK result replaces the earlier bean entirely, and isUpload stays "1"
                    // from then on.
                    bean = (StudentAuthenticationBean) data.getSerializableExtra("data");
                    isUpload = "1";
                    break;
                default:
                    break;
            }
        }
    }
}
