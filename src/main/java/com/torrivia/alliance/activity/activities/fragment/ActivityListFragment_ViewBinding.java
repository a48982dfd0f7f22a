/*
 * Binds the fragment's ListView and SpringView fields to views found by id under the given root.
 * Butter Knife's findRequiredViewAsType fails if either view is missing or has a different type.
 * unbind nulls both fields and clears target, so any second call throws IllegalStateException.
 */
package com.torrivia.alliance.activity.activities.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class ActivityListFragment_ViewBinding implements Unbinder {
  private ActivityListFragment target;

  @UiThread
  public ActivityListFragment_ViewBinding(ActivityListFragment target, View source) {
    this.target = target;

    target.fragment_activity_lv = Utils.findRequiredViewAsType(source, R.id.fragment_activity_lv, "field 'fragment_activity_lv'", ListView.class);
    target.fragment_activity_sv = Utils.findRequiredViewAsType(source, R.id.fragment_activity_sv, "field 'fragment_activity_sv'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled is what makes the check above catch a repeated
    // unbind.
    this.target = null;

    target.fragment_activity_lv = null;
    target.fragment_activity_sv = null;
  }
}
