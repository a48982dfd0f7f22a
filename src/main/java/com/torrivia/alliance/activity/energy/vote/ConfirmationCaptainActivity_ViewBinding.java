/*
 * Butter Knife binding for ConfirmationCaptainActivity. It looks up the expandable list and the
 * confirm button in the given view and assigns them to the activity's fields; unbind clears them
 * again.
 */
package com.torrivia.alliance.activity.energy.vote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class ConfirmationCaptainActivity_ViewBinding implements Unbinder {
  private ConfirmationCaptainActivity target;

  @UiThread
  public ConfirmationCaptainActivity_ViewBinding(ConfirmationCaptainActivity target) {
    // Without an explicit view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmationCaptainActivity_ViewBinding(ConfirmationCaptainActivity target, View source) {
    this.target = target;

    // A missing or mismatched view makes the required lookup throw, with the field named in the
    // message.
    target.captain_confirm_ev = Utils.findRequiredViewAsType(source, R.id.captain_confirm_ev, "field 'captain_confirm_ev'", ExpandableListView.class);
    target.btn_confirm_captain = Utils.findRequiredViewAsType(source, R.id.btn_confirm_captain, "field 'btn_confirm_captain'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmationCaptainActivity target = this.target;
    // A second unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.captain_confirm_ev = null;
    target.btn_confirm_captain = null;
  }
}
