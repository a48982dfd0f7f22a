/*
 * Binds the fragment's spring view and list view from the given root view and fails if either is
 * missing or of another type. unbind clears both fields again.
 */
package com.torrivia.alliance.activity.score.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class ScoreFragment_ViewBinding implements Unbinder {
  private ScoreFragment target;

  @UiThread
  public ScoreFragment_ViewBinding(ScoreFragment target, View source) {
    this.target = target;

    target.score_sv = Utils.findRequiredViewAsType(source, R.id.score_sv, "field 'score_sv'", SpringView.class);
    target.score_lv = Utils.findRequiredViewAsType(source, R.id.score_lv, "field 'score_lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreFragment target = this.target;
    // A second unbind throws, because the first one sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.score_sv = null;
    target.score_lv = null;
  }
}
