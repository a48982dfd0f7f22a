/*
 * Shows the act_report_apply_insert layout inside the base activity's container and sets the
 * screen title; there is no other behavior.
 */
package com.torrivia.alliance.activity.notice;

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;

@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_report_apply_insert)
public class ReportApplyInsertActivity extends BaseActivity {
    @InjectInit
    private void init() {
        showTopTitle("申请创业报告");
    }
}
