/*
 * Butter Knife binding that assigns the member scoring list from the given view to
 * MemberScoringActivity and clears it on unbind.
 */
package com.torrivia.alliance.activity.energy.vote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class MemberScoringActivity_ViewBinding implements Unbinder {
  private MemberScoringActivity target;

  @UiThread
  public MemberScoringActivity_ViewBinding(MemberScoringActivity target) {
    // Without an explicit view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberScoringActivity_ViewBinding(MemberScoringActivity target, View source) {
    this.target = target;

    // Throws if the view is absent or is not an ExpandableListView.
    target.member_score_ev = Utils.findRequiredViewAsType(source, R.id.member_score_ev, "field 'member_score_ev'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberScoringActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.member_score_ev = null;
  }
}
