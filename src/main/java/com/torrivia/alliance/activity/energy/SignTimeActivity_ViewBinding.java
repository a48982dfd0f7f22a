/*
 * Finds the ruler, the finish button and three labels of the time-picker activity in its layout
 * and stores them in the matching fields; the one-argument constructor searches from the window's
 * decor view. A missing id or a wrong view type throws, naming the quoted field. unbind nulls all
 * five fields and the target, so calling it twice throws.
 */
package com.torrivia.alliance.activity.energy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.zkk.view.rulerview.RulerView;

public class SignTimeActivity_ViewBinding implements Unbinder {
  private SignTimeActivity target;

  @UiThread
  public SignTimeActivity_ViewBinding(SignTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignTimeActivity_ViewBinding(SignTimeActivity target, View source) {
    this.target = target;

    target.rv_sign = Utils.findRequiredViewAsType(source, R.id.rv_sign, "field 'rv_sign'", RulerView.class);
    target.btn_sign_edit_finish = Utils.findRequiredViewAsType(source, R.id.btn_sign_edit_finish, "field 'btn_sign_edit_finish'", Button.class);
    target.tv_sign_time = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tv_sign_time'", TextView.class);
    target.tv_time_interval = Utils.findRequiredViewAsType(source, R.id.tv_time_interval, "field 'tv_time_interval'", TextView.class);
    target.tv_sign_txt = Utils.findRequiredViewAsType(source, R.id.tv_sign_txt, "field 'tv_sign_txt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local first lets the fields still be cleared after this.target is set to
    // null.
    SignTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_sign = null;
    target.btn_sign_edit_finish = null;
    target.tv_sign_time = null;
    target.tv_time_interval = null;
    target.tv_sign_txt = null;
  }
}
