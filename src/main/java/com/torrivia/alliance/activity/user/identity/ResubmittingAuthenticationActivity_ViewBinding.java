/*
 * Binds the four views of ResubmittingAuthenticationActivity by id, ButterKnife style, and clears
 * them again in unbind.
 */
package com.torrivia.alliance.activity.user.identity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class ResubmittingAuthenticationActivity_ViewBinding implements Unbinder {
    private ResubmittingAuthenticationActivity target;

    /**
     * Uses the activity window's decor view as the root to search, so the content view must
     * already be set when this runs.
     */
    @UiThread
    public ResubmittingAuthenticationActivity_ViewBinding(ResubmittingAuthenticationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResubmittingAuthenticationActivity_ViewBinding(ResubmittingAuthenticationActivity target, View source) {
        this.target = target;
        // Each lookup fails with an error naming the field if the id is missing or the view has a
        // different type. A layout change therefore surfaces here at bind time.
        target.ll_choose_type = Utils.findRequiredViewAsType(source, R.id.ll_choose_type, "field 'll_choose_type'", LinearLayout.class);
        target.tv_tutor_type_name = Utils.findRequiredViewAsType(source, R.id.tv_tutor_type_name, "field 'tv_tutor_type_name'", TextView.class);
        target.et_tutor_app_reason = Utils.findRequiredViewAsType(source, R.id.et_tutor_app_reason, "field 'et_tutor_app_reason'", EditText.class);
        target.tv_apply_length = Utils.findRequiredViewAsType(source, R.id.tv_apply_length, "field 'tv_apply_length'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResubmittingAuthenticationActivity target = this.target;
        // A second unbind throws. The target reference is dropped before the fields are nulled, so
        // the binding holds no activity afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_choose_type = null;
        target.tv_tutor_type_name = null;
        target.et_tutor_app_reason = null;
        target.tv_apply_length = null;
    }
}
