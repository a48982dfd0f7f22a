/*
 * Connects the tab layout and view pager that TutorListActivity marks with @BindView to their
 * layout ids, and clears them again when unbound.
 */
package com.torrivia.alliance.activity.tutor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

import me.weyye.library.colortrackview.ColorTrackTabLayout;

public class TutorListActivity_ViewBinding implements Unbinder {

    private TutorListActivity target;

    @UiThread
    public TutorListActivity_ViewBinding(TutorListActivity target) {
        // Looks up both ids under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TutorListActivity_ViewBinding(TutorListActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the id is missing or is of another view type, naming
        // the field in its message.
        target.tutor_tab = Utils.findRequiredViewAsType(source, R.id.tutor_tab, "field 'tutor_tab'", ColorTrackTabLayout.class);
        target.vp_fragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vp_fragment'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TutorListActivity target = this.target;
        // A second unbind throws, because the first one clears target before nulling the view
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tutor_tab = null;
        target.vp_fragment = null;
    }
}
