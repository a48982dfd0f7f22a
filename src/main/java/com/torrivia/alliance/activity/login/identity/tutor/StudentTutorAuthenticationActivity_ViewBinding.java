/*
 * Binds StudentTutorAuthenticationActivity's seven annotated views. The constructor looks up each
 * view by id under the given root and assigns it to the activity's field, using Butterknife's
 * findRequiredViewAsType, which throws if a view is missing or has the wrong type. unbind sets the
 * same fields back to null.
 */
package com.torrivia.alliance.activity.login.identity.tutor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.torrivia.alliance.view.MyGridView;

/**
 * Describle:学生导师
 */
public class StudentTutorAuthenticationActivity_ViewBinding implements Unbinder {
    private StudentTutorAuthenticationActivity target;

    @UiThread
    public StudentTutorAuthenticationActivity_ViewBinding(StudentTutorAuthenticationActivity target) {
        // The single-argument form searches the activity window's decor view, which contains the
        // whole inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudentTutorAuthenticationActivity_ViewBinding(StudentTutorAuthenticationActivity target, View source) {
        this.target = target;

        target.tv_college = Utils.findRequiredViewAsType(source, R.id.tv_college, "field 'tv_college'", TextView.class);
        target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
        target.tv_major = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tv_major'", TextView.class);
        target.tv_education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tv_education'", TextView.class);
        target.tv_to_school = Utils.findRequiredViewAsType(source, R.id.tv_to_school, "field 'tv_to_school'", TextView.class);
        target.tv_apply_reason = Utils.findRequiredViewAsType(source, R.id.tv_apply_reason, "field 'tv_apply_reason'", TextView.class);
        target.gr_student_p = Utils.findRequiredViewAsType(source, R.id.gr_student_p, "field 'gr_student_p'", MyGridView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        StudentTutorAuthenticationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a second unbind call reaches the null check
        // above and throws instead of running again.
        this.target = null;

        target.tv_college = null;
        target.tv_department = null;
        target.tv_major = null;
        target.tv_education = null;
        target.tv_to_school = null;
        target.tv_apply_reason = null;
        target.gr_student_p = null;
    }
}
