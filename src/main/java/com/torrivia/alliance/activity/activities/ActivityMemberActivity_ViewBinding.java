/*
 * ButterKnife binding for ActivityMemberActivity: the constructor looks up regist_member_lv and
 * sv_group by ID and stores them in the activity's fields, and unbind nulls them so the activity
 * no longer holds those views.
 */
package com.torrivia.alliance.activity.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class ActivityMemberActivity_ViewBinding implements Unbinder {
    private ActivityMemberActivity target;

    @UiThread
    public ActivityMemberActivity_ViewBinding(ActivityMemberActivity target) {
        // The single-argument form searches from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityMemberActivity_ViewBinding(ActivityMemberActivity target, View source) {
        this.target = target;

        // A missing or wrongly typed view fails here, with the quoted field name in the message.
        target.regist_member_lv = Utils.findRequiredViewAsType(source,R.id.regist_member_lv, "field 'regist_member_lv'", ListView.class);
        target.sv_group = Utils.findRequiredViewAsType(source, R.id.sv_group, "field 'sv_group'", SpringView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityMemberActivity target = this.target;
        // target is cleared before the fields, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.regist_member_lv = null;
        target.sv_group = null;

    }
}
