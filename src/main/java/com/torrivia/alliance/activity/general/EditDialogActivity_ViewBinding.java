/*
 * Binds EditDialogActivity's five annotated view fields to views looked up by id, and nulls them
 * on unbind. The one-argument constructor searches the whole window through its decor view. The
 * two-argument form lets the caller choose the root view. unbind clears its target reference
 * first, so the bindings can be released only once.
 */
package com.torrivia.alliance.activity.general;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class EditDialogActivity_ViewBinding implements Unbinder {
  private EditDialogActivity target;

  @UiThread
  public EditDialogActivity_ViewBinding(EditDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDialogActivity_ViewBinding(EditDialogActivity target, View source) {
    // The target is stored before the lookups so that unbind can clear exactly the same instance
    // later.
    this.target = target;

    // Each lookup throws if its id is missing from the layout or has an unexpected class. The
    // string names the field for that error message.
    target.tv_edit_desc_length = Utils.findRequiredViewAsType(source, R.id.tv_edit_desc_length, "field 'tv_edit_desc_length'", TextView.class);
    target.tv_edit_cancel = Utils.findRequiredViewAsType(source, R.id.tv_edit_cancel, "field 'tv_edit_cancel'", TextView.class);
    target.tv_edit_confirm = Utils.findRequiredViewAsType(source, R.id.tv_edit_confirm, "field 'tv_edit_confirm'", TextView.class);
    target.et_edit_desc = Utils.findRequiredViewAsType(source, R.id.et_edit_desc, "field 'et_edit_desc'", EditText.class);
    target.tv_edit_dialog_title = Utils.findRequiredViewAsType(source, R.id.tv_edit_dialog_title, "field 'tv_edit_dialog_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDialogActivity target = this.target;
    // Guards against a second unbind, which would otherwise find nothing left to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_edit_desc_length = null;
    target.tv_edit_cancel = null;
    target.tv_edit_confirm = null;
    target.et_edit_desc = null;
    target.tv_edit_dialog_title = null;
  }
}
