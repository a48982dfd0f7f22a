package com.torrivia.alliance.activity.login.identity.tutor;

import android.content.Intent;
import android.view.View;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.login.school.MyCompanyActivity;

/**
 * Tutor authentication, step two, for a business tutor: the school tutor's form with the company
 * (the company picker) in place of the school, sent as companyId.
 */
public class BusinessTutorAuthenticationActivity extends SchoolTutorAuthenticationActivity {

    @Override
    public void initView() {
        super.initView();
        showTitleText("企业导师认证");
        tv_unit_label.setText("公司");
        tv_dept_label.setText("部门");
        unitKey = "companyInfo";
        unitIdName = "companyId";
    }

    @Override
    public void onClick(View v) {
        //公司
        if (v.getId() == R.id.ll_college) {
            startActivityForResult(new Intent(this, MyCompanyActivity.class), 140);
        } else {
            super.onClick(v);
        }
    }
}
