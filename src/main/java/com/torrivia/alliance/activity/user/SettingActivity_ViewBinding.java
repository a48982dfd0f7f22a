/*
 * Binds SettingActivity's five view fields to views in its layout and clears them again. A
 * constructor looks up each id with Utils.findRequiredViewAsType and stores the cast view in the
 * activity's field. unbind() sets those fields back to null and drops the binding's hold on the
 * activity, so each binding can be unbound once.
 */
package com.torrivia.alliance.activity.user;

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
import java.lang.IllegalStateException;
import java.lang.Override;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be set
    // when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.tv_authentication_txt = Utils.findRequiredViewAsType(source, R.id.tv_authentication_txt, "field 'tv_authentication_txt'", TextView.class);
    target.ll_authentication = Utils.findRequiredViewAsType(source, R.id.ll_authentication, "field 'll_authentication'", LinearLayout.class);
    target.iv_auth = Utils.findRequiredViewAsType(source, R.id.iv_auth, "field 'iv_auth'", ImageView.class);
    target.btn_logout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btn_logout'", Button.class);
    target.lin_address = Utils.findRequiredViewAsType(source, R.id.lin_address, "field 'lin_address'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind() throws here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_authentication_txt = null;
    target.ll_authentication = null;
    target.iv_auth = null;
    target.btn_logout = null;
    target.lin_address = null;
  }
}
