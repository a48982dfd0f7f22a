/*
 * Fills ScoreActivity's grid and pager fields from its layout and nulls them on unbind; a second
 * unbind throws.
 */
package com.torrivia.alliance.activity.score;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.torrivia.alliance.R;
import com.torrivia.alliance.view.MyGridView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ScoreActivity_ViewBinding implements Unbinder {
  private ScoreActivity target;

  @UiThread
  public ScoreActivity_ViewBinding(ScoreActivity target) {
    // Looks the views up under the window's decor view, so the layout must be in place before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreActivity_ViewBinding(ScoreActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException when score_hlv is missing or is not a MyGridView.
    target.score_hlv = Utils.findRequiredViewAsType(source, R.id.score_hlv, "field 'score_hlv'", MyGridView.class);
    target.score_vp = Utils.findRequiredViewAsType(source, R.id.score_vp, "field 'score_vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind stop at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.score_hlv = null;
    target.score_vp = null;
  }
}
