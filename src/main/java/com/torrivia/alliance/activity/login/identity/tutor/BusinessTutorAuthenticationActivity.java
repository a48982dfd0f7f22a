package com.torrivia.alliance.activity.login.identity.tutor;

/**
 * Tutor authentication, step two, for a business tutor: the same form and request as the student
 * tutor's, whose "type" field carries the kind chosen in step one.
 */
public class BusinessTutorAuthenticationActivity extends StudentTutorAuthenticationActivity {

    @Override
    public void initView() {
        super.initView();
        showTitleText("企业导师认证");
    }
}
