/*
 * Looks up each of the form's views by id in the source view and stores it in the activity's
 * field. Butter Knife's findRequiredViewAsType fails when an id is missing or has another view
 * type. unbind clears the saved target and nulls the same six fields.
 */
package com.torrivia.alliance.activity.login.identity.tutor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

/**
 * Binds the school and business tutor forms. The student form's binding is not run (its other rows
 * are not on this layout), so the one of its fields these forms use, tv_college, is bound here.
 */
public class SchoolTutorAuthenticationActivity_ViewBinding implements Unbinder {
    private SchoolTutorAuthenticationActivity target;

    @UiThread
    public SchoolTutorAuthenticationActivity_ViewBinding(SchoolTutorAuthenticationActivity target) {
        // Without a source, the window's decor view is searched, so the content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SchoolTutorAuthenticationActivity_ViewBinding(SchoolTutorAuthenticationActivity target, View source) {
        this.target = target;

        target.tv_college = Utils.findRequiredViewAsType(source, R.id.tv_college, "field 'tv_college'", TextView.class);
        target.tv_unit_label = Utils.findRequiredViewAsType(source, R.id.tv_unit_label, "field 'tv_unit_label'", TextView.class);
        target.tv_dept_label = Utils.findRequiredViewAsType(source, R.id.tv_dept_label, "field 'tv_dept_label'", TextView.class);
        target.et_dept = Utils.findRequiredViewAsType(source, R.id.et_dept, "field 'et_dept'", EditText.class);
        target.et_jobs = Utils.findRequiredViewAsType(source, R.id.et_jobs, "field 'et_jobs'", EditText.class);
        target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SchoolTutorAuthenticationActivity target = this.target;
        // A second unbind finds target null and throws, so each binding can be unbound only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_college = null;
        target.tv_unit_label = null;
        target.tv_dept_label = null;
        target.et_dept = null;
        target.et_jobs = null;
        target.tv_area = null;
    }
}
