/*
 * Binds eleven views of NewUserInfoActivity's layout to its fields by id, from either the window's
 * decor view or a given source view, and clears them again in unbind. Each lookup checks the
 * view's type. A second unbind throws IllegalStateException because target is cleared on the
 * first.
 */
package com.torrivia.alliance.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class NewUserInfoActivity_ViewBinding implements Unbinder {
    private NewUserInfoActivity target;

    @UiThread
    public NewUserInfoActivity_ViewBinding(NewUserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewUserInfoActivity_ViewBinding(NewUserInfoActivity target, View source) {
        this.target = target;

        // user_info_sv is a SpringView from the springview library and is looked up like the
        // platform views. A missing or differently typed view throws with this field's name.
        target.user_info_sv = Utils.findRequiredViewAsType(source, R.id.user_info_sv, "field 'user_info_sv'", SpringView.class);
        target.title_left = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'title_left'", LinearLayout.class);
        target.title_right = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'title_right'", LinearLayout.class);
        target.lv_user_info = Utils.findRequiredViewAsType(source, R.id.lv_user_info, "field 'lv_user_info'", ListView.class);
        target.rl_status = Utils.findRequiredViewAsType(source, R.id.rl_status, "field 'rl_status'", RelativeLayout.class);
        target.ll_return_tutor_or_student = Utils.findRequiredViewAsType(source, R.id.ll_return_tutor_or_student, "field 'll_return_tutor_or_student'", LinearLayout.class);
        target.tv_turn_identity = Utils.findRequiredViewAsType(source, R.id.tv_turn_identity, "field 'tv_turn_identity'", TextView.class);
        target.ll_user_info_identity = Utils.findRequiredViewAsType(source, R.id.ll_user_info_identity, "field 'll_user_info_identity'", LinearLayout.class);
        target.ll_add_attention = Utils.findRequiredViewAsType(source, R.id.ll_add_attention, "field 'll_add_attention'", LinearLayout.class);
        target.tv_add_attention = Utils.findRequiredViewAsType(source, R.id.tv_add_attention, "field 'tv_add_attention'", TextView.class);
        target.ll_send_message = Utils.findRequiredViewAsType(source, R.id.ll_send_message, "field 'll_send_message'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewUserInfoActivity target = this.target;
        // The null check stops a second unbind; target is set to null right after, before the
        // fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same 11 views set in the constructor, so the activity holds no views after
        // unbinding.
        target.user_info_sv = null;
        target.title_left = null;
        target.title_right = null;
        target.lv_user_info = null;
        target.rl_status = null;
        target.ll_return_tutor_or_student = null;
        target.tv_turn_identity = null;
        target.ll_user_info_identity = null;
        target.ll_add_attention = null;
        target.tv_add_attention = null;
        target.ll_send_message = null;
    }
}
