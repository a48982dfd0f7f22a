/*
 * Connects MyGrowUpReportActivity to its layout. The constructor looks up each view id under a
 * source view, checks its type and stores it in the matching activity field; unbind sets those
 * fields back to null. The fields are null until this constructor runs, and the activity's
 * initView uses them, so binding has to come first. unbind may run only once per binding.
 */
package com.torrivia.alliance.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class MyGrowUpReportActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind knows which activity to clear; it is null once unbound.
     */
    private MyGrowUpReportActivity target;

    @UiThread
    public MyGrowUpReportActivity_ViewBinding(MyGrowUpReportActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyGrowUpReportActivity_ViewBinding(MyGrowUpReportActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is of another type, naming
        // the field from the description string. Each of the 19 lookups here fails the same way.
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_user_college_name = Utils.findRequiredViewAsType(source, R.id.tv_user_college_name, "field 'tv_user_college_name'", TextView.class);
        target.tv_user_dep_name = Utils.findRequiredViewAsType(source, R.id.tv_user_dep_name, "field 'tv_user_dep_name'", TextView.class);
        target.tv_user_major_name = Utils.findRequiredViewAsType(source, R.id.tv_user_major_name, "field 'tv_user_major_name'", TextView.class);
        target.tv_user_edu_name = Utils.findRequiredViewAsType(source, R.id.tv_user_edu_name, "field 'tv_user_edu_name'", TextView.class);
        target.tv_user_group_score = Utils.findRequiredViewAsType(source, R.id.tv_user_group_score, "field 'tv_user_group_score'", TextView.class);
        target.iv_user_sex = Utils.findRequiredViewAsType(source, R.id.iv_user_sex, "field 'iv_user_sex'", ImageView.class);
        target.iv_user_header = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'iv_user_header'", ImageView.class);
        target.gv_user_impress = Utils.findRequiredViewAsType(source, R.id.gv_user_impress, "field 'gv_user_impress'", GridView.class);
        target.lv_user_energy = Utils.findRequiredViewAsType(source, R.id.lv_user_energy, "field 'lv_user_energy'", ListView.class);
        target.lv_user_work_exp = Utils.findRequiredViewAsType(source, R.id.lv_user_work_exp, "field 'lv_user_work_exp'", ListView.class);
        target.lv_user_org = Utils.findRequiredViewAsType(source, R.id.lv_user_org, "field 'lv_user_org'", ListView.class);
        target.lv_user_create_exp = Utils.findRequiredViewAsType(source, R.id.lv_user_create_exp, "field 'lv_user_create_exp'", ListView.class);
        target.tv_report_impression = Utils.findRequiredViewAsType(source, R.id.tv_report_impression, "field 'tv_report_impression'", TextView.class);
        target.tv_report_energy = Utils.findRequiredViewAsType(source, R.id.tv_report_energy, "field 'tv_report_energy'", TextView.class);
        target.tv_report_org = Utils.findRequiredViewAsType(source, R.id.tv_report_org, "field 'tv_report_org'", TextView.class);
        target.tv_report_exp = Utils.findRequiredViewAsType(source, R.id.tv_report_exp, "field 'tv_report_exp'", TextView.class);
        // cv_work_exp is the only CardView bound; dealWithData hides it when there is no work
        // experience.
        target.cv_work_exp = Utils.findRequiredViewAsType(source, R.id.cv_work_exp, "field 'cv_work_exp'", CardView.class);
        target.tv_report_create = Utils.findRequiredViewAsType(source, R.id.tv_report_create, "field 'tv_report_create'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and clearing this.target first makes a second unbind call throw,
        // rather than clearing the fields twice.
        MyGrowUpReportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields are cleared; the activity's bean lists and adapters keep their
        // references.
        target.tv_user_name = null;
        target.tv_user_college_name = null;
        target.tv_user_dep_name = null;
        target.tv_user_major_name = null;
        target.tv_user_edu_name = null;
        target.tv_user_group_score = null;
        target.iv_user_sex = null;
        target.iv_user_header = null;
        target.gv_user_impress = null;
        target.lv_user_energy = null;
        target.lv_user_work_exp = null;
        target.lv_user_org = null;
        target.lv_user_create_exp = null;
        target.tv_report_impression = null;
        target.tv_report_energy = null;
        target.tv_report_org = null;
        target.tv_report_exp = null;
        target.cv_work_exp = null;
        target.tv_report_create = null;
    }
}
