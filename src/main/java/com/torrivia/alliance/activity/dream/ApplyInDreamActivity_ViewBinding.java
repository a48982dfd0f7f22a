/*
 * Looks up the four views of ApplyInDreamActivity by id, assigns them to its fields and clears
 * them again on unbind. The one-argument constructor searches from the window's decor view, so it
 * must run after the layout is set; findRequiredViewAsType throws if an id is missing or the view
 * has the wrong class.
 */
package com.torrivia.alliance.activity.dream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class ApplyInDreamActivity_ViewBinding implements Unbinder {
  private ApplyInDreamActivity target;

  @UiThread
  public ApplyInDreamActivity_ViewBinding(ApplyInDreamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyInDreamActivity_ViewBinding(ApplyInDreamActivity target, View source) {
    this.target = target;

    target.et_apply_reason = Utils.findRequiredViewAsType(source, R.id.et_apply_reason, "field 'et_apply_reason'", EditText.class);
    target.tv_apply_in1 = Utils.findRequiredViewAsType(source, R.id.tv_apply_in1, "field 'tv_apply_in1'", TextView.class);
    target.et_apply_introduce = Utils.findRequiredViewAsType(source, R.id.et_apply_introduce, "field 'et_apply_introduce'", EditText.class);
    target.tv_apply_in2 = Utils.findRequiredViewAsType(source, R.id.tv_apply_in2, "field 'tv_apply_in2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyInDreamActivity target = this.target;
    // Unbinding works once; a second call throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_apply_reason = null;
    target.tv_apply_in1 = null;
    target.et_apply_introduce = null;
    target.tv_apply_in2 = null;
  }
}
