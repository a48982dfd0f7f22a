/*
 * Connects the six view fields of ScoringActivity to the layout, including the star-row container
 * and the circular header image, and clears them on unbind. Binding looks the views up under the
 * window's decor view, so the content view must already be set. unbind may be called only once.
 */
package com.torrivia.alliance.activity.energy.vote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.torrivia.alliance.view.CircleImageView;

public class ScoringActivity_ViewBinding implements Unbinder {
  private ScoringActivity target;

  @UiThread
  public ScoringActivity_ViewBinding(ScoringActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoringActivity_ViewBinding(ScoringActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view is not of the
    // given class, so a missing view fails at bind time instead of later.
    target.iv_scoring_head_img = Utils.findRequiredViewAsType(source, R.id.iv_scoring_head_img, "field 'iv_scoring_head_img'", CircleImageView.class);
    target.iv_scoring_user_sex = Utils.findRequiredViewAsType(source, R.id.iv_scoring_user_sex, "field 'iv_scoring_user_sex'", ImageView.class);
    target.tv_scoring_user_name = Utils.findRequiredViewAsType(source, R.id.tv_scoring_user_name, "field 'tv_scoring_user_name'", TextView.class);
    target.tv_scoring_user_from = Utils.findRequiredViewAsType(source, R.id.tv_scoring_user_from, "field 'tv_scoring_user_from'", TextView.class);
    target.btn_to_scoring = Utils.findRequiredViewAsType(source, R.id.btn_to_scoring, "field 'btn_to_scoring'", Button.class);
    target.ll_star_view = Utils.findRequiredViewAsType(source, R.id.ll_star_view, "field 'll_star_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoringActivity target = this.target;
    // Because target is cleared right after this check, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released; any later use of them through the activity
    // throws a NullPointerException.
    target.iv_scoring_head_img = null;
    target.iv_scoring_user_sex = null;
    target.tv_scoring_user_name = null;
    target.tv_scoring_user_from = null;
    target.btn_to_scoring = null;
    target.ll_star_view = null;
  }
}
