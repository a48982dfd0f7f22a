/*
 * ButterKnife binding for ClassificationActivitiesListActivity that fills its activity_tab and
 * vp_fragment fields from the layout and clears them on unbind.
 */
package com.torrivia.alliance.activity.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

import me.weyye.library.colortrackview.ColorTrackTabLayout;

public class ClassificationActivitiesListActivity_ViewBinding implements Unbinder {
    private ClassificationActivitiesListActivity target;

    @UiThread
    public ClassificationActivitiesListActivity_ViewBinding(ClassificationActivitiesListActivity target) {
        // Uses the window's decor view as the search root when no source view is passed.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassificationActivitiesListActivity_ViewBinding(ClassificationActivitiesListActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the ID is missing or the view is not the
        // expected class, so the layout must provide both views.
        target.activity_tab = Utils.findRequiredViewAsType(source, R.id.activity_tab, "field 'activity_tab'", ColorTrackTabLayout.class);
        target.vp_fragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vp_fragment'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassificationActivitiesListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping target first makes any later unbind call throw the error above.
        this.target = null;

        target.activity_tab = null;
        target.vp_fragment = null;
    }
}
