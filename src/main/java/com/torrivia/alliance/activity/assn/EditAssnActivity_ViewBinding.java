/*
 * Binds EditAssnActivity's six form views from its window and clears them on unbind. The
 * one-argument constructor searches from the window's decor view, and the two-argument constructor
 * fills each field by id. unbind nulls the same fields and throws if it is called a second time.
 */
package com.torrivia.alliance.activity.assn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class EditAssnActivity_ViewBinding implements Unbinder {
  private EditAssnActivity target;

  @UiThread
  public EditAssnActivity_ViewBinding(EditAssnActivity target) {
    // Searching from the decor view covers every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAssnActivity_ViewBinding(EditAssnActivity target, View source) {
    this.target = target;

    // A required lookup fails if the id is missing or the view there has another type.
    target.et_assn_name = Utils.findRequiredViewAsType(source, R.id.et_assn_name, "field 'et_assn_name'", EditText.class);
    target.iv_initiate = Utils.findRequiredViewAsType(source, R.id.iv_initiate, "field 'iv_initiate'", ImageView.class);
    target.iv_initiate_state = Utils.findRequiredViewAsType(source, R.id.iv_initiate_state, "field 'iv_initiate_state'", ImageView.class);
    target.et_assn_desc = Utils.findRequiredViewAsType(source, R.id.et_assn_desc, "field 'et_assn_desc'", EditText.class);
    target.tv_choose_assn_type = Utils.findRequiredViewAsType(source, R.id.tv_choose_assn_type, "field 'tv_choose_assn_type'", TextView.class);
    target.et_assn_address = Utils.findRequiredViewAsType(source, R.id.et_assn_address, "field 'et_assn_address'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAssnActivity target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_assn_name = null;
    target.iv_initiate = null;
    target.iv_initiate_state = null;
    target.et_assn_desc = null;
    target.tv_choose_assn_type = null;
    target.et_assn_address = null;
  }
}
