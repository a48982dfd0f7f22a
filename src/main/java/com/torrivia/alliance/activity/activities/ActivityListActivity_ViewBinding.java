/*
 * ButterKnife binding that assigns ActivityListActivity's select_sv and select_lv views by ID and
 * clears them again on unbind.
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

public class ActivityListActivity_ViewBinding implements Unbinder {
    private ActivityListActivity target;

    @UiThread
    public ActivityListActivity_ViewBinding(ActivityListActivity target) {
        // With no root view given, lookups search the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityListActivity_ViewBinding(ActivityListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is absent or the view has another type; the
        // quoted field name goes into that error message.
        target.select_sv = Utils.findRequiredViewAsType(source, R.id.select_sv, "field 'select_sv'", SpringView.class);
        target.select_lv = Utils.findRequiredViewAsType(source, R.id.select_lv, "field 'select_lv'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityListActivity target = this.target;
        // A second unbind fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.select_sv = null;
        target.select_lv = null;
    }
}
