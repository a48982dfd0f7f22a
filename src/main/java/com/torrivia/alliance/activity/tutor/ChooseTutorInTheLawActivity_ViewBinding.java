/*
 * Binds the grid and the SpringView of ChooseTutorInTheLawActivity by id, and clears both fields
 * again on unbind.
 */
package com.torrivia.alliance.activity.tutor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class ChooseTutorInTheLawActivity_ViewBinding implements Unbinder {
  private ChooseTutorInTheLawActivity target;

  @UiThread
  public ChooseTutorInTheLawActivity_ViewBinding(ChooseTutorInTheLawActivity target) {
    // When no source view is given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseTutorInTheLawActivity_ViewBinding(ChooseTutorInTheLawActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The fragment_tutor_sv
    // id fills the field named fragment_activity_sv.
    target.fragment_tutor_gv = Utils.findRequiredViewAsType(source, R.id.fragment_tutor_gv, "field 'fragment_tutor_gv'", GridView.class);
    target.fragment_activity_sv = Utils.findRequiredViewAsType(source, R.id.fragment_tutor_sv, "field 'fragment_activity_sv'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseTutorInTheLawActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_tutor_gv = null;
    target.fragment_activity_sv = null;
  }
}
