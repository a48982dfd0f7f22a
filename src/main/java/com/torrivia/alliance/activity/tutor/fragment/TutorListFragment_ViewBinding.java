/*
 * Butter Knife binding for TutorListFragment. The constructor finds the grid and the SpringView in
 * the given root view and assigns them to the fragment's fields, failing if either id is missing
 * or has the wrong type. unbind nulls both fields and may run only once.
 */
package com.torrivia.alliance.activity.tutor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class TutorListFragment_ViewBinding implements Unbinder {
    private TutorListFragment target;

    @UiThread
    public TutorListFragment_ViewBinding(TutorListFragment target, View source) {
        this.target = target;

        target.fragment_tutor_gv = Utils.findRequiredViewAsType(source, R.id.fragment_tutor_gv, "field 'fragment_tutor_gv'", GridView.class);
        // The view with id fragment_tutor_sv goes into the field fragment_activity_sv; the field
        // name and the id differ.
        target.fragment_activity_sv = Utils.findRequiredViewAsType(source, R.id.fragment_tutor_sv, "field 'fragment_activity_sv'", SpringView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TutorListFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragment_tutor_gv = null;
        target.fragment_activity_sv = null;
    }
}
