/*
 * Connects the two views that TutorFoundListActivity marks with @BindView to their layout ids, and
 * clears them again when unbound.
 */
package com.torrivia.alliance.activity.tutor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class TutorFoundListActivity_ViewBinding implements Unbinder {
    private TutorFoundListActivity target;

    @UiThread
    public TutorFoundListActivity_ViewBinding(TutorFoundListActivity target) {
        // Uses the window's decor view as the root in which both ids are searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TutorFoundListActivity_ViewBinding(TutorFoundListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or has another view type, naming the
        // field in its message.
        target.tutor_found_sv = Utils.findRequiredViewAsType(source, R.id.tutor_found_sv, "field 'tutor_found_sv'", SpringView.class);
        target.lv_tutor_found = Utils.findRequiredViewAsType(source, R.id.lv_tutor_found, "field 'lv_tutor_found'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TutorFoundListActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tutor_found_sv = null;
        target.lv_tutor_found = null;
    }
}
