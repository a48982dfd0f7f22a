/*
 * Binds the five ButterKnife-annotated views of TutorDetailActivity from a root view and clears
 * them again in unbind.
 */
package com.torrivia.alliance.activity.tutor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class TutorDetailActivity_ViewBinding implements Unbinder {
  private TutorDetailActivity target;

  @UiThread
  public TutorDetailActivity_ViewBinding(TutorDetailActivity target) {
    // The decor view is used as the root, so each lookup searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorDetailActivity_ViewBinding(TutorDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another view type, so a layout that
    // drops one of these ids fails at bind time.
    target.tutor_detail_sv = Utils.findRequiredViewAsType(source, R.id.tutor_detail_sv, "field 'tutor_detail_sv'", SpringView.class);
    target.tutor_detail_lv = Utils.findRequiredViewAsType(source, R.id.tutor_detail_lv, "field 'tutor_detail_lv'", ListView.class);
    target.lin_enroll = Utils.findRequiredViewAsType(source, R.id.lin_enroll, "field 'lin_enroll'", LinearLayout.class);
    target.tv_praise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tv_praise'", TextView.class);
    target.image_praise = Utils.findRequiredViewAsType(source, R.id.image_praise, "field 'image_praise'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorDetailActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are set to null so the activity holds no views after unbinding.
    target.tutor_detail_sv = null;
    target.tutor_detail_lv = null;
    target.lin_enroll = null;
    target.tv_praise = null;
    target.image_praise = null;
  }
}
