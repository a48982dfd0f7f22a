/*
 * Binds eight views of EditJournalActivity to its fields in the ButterKnife style and clears them
 * again on unbind. The one-argument constructor looks the views up under the activity window's
 * decor view. The two-argument one accepts any root view.
 */
package com.torrivia.alliance.activity.journalists;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class EditJournalActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind. Setting it to null there marks the binding as cleared.
     */
    private EditJournalActivity target;

    @UiThread
    public EditJournalActivity_ViewBinding(EditJournalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditJournalActivity_ViewBinding(EditJournalActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type. The layout and the fields must therefore stay in step.
        target.iv_initiate = Utils.findRequiredViewAsType(source, R.id.iv_initiate, "field 'iv_initiate'", ImageView.class);
        target.iv_initiate_state = Utils.findRequiredViewAsType(source, R.id.iv_initiate_state, "field 'iv_initiate_state'", ImageView.class);
        target.et_user_email = Utils.findRequiredViewAsType(source, R.id.et_user_email, "field 'et_user_email'", EditText.class);
        target.et_choose_tutor = Utils.findRequiredViewAsType(source, R.id.et_choose_tutor, "field 'et_choose_tutor'", EditText.class);
        target.et_self_introduce = Utils.findRequiredViewAsType(source, R.id.et_self_introduce, "field 'et_self_introduce'", EditText.class);
        target.et_product_desc = Utils.findRequiredViewAsType(source, R.id.et_product_desc, "field 'et_product_desc'", EditText.class);
        target.tv_introduce_length = Utils.findRequiredViewAsType(source, R.id.tv_introduce_length, "field 'tv_introduce_length'", TextView.class);
        target.tv_product_length = Utils.findRequiredViewAsType(source, R.id.tv_product_length, "field 'tv_product_length'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditJournalActivity target = this.target;
        // A second unbind throws instead of clearing fields of an activity this binding no longer
        // holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_initiate = null;
        target.iv_initiate_state = null;
        target.et_user_email = null;
        target.et_choose_tutor = null;
        target.et_self_introduce = null;
        target.et_product_desc = null;
        target.tv_introduce_length = null;
        target.tv_product_length = null;
    }
}
