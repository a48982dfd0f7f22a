/*
 * Binds the post editor's text field, length counter and photo grid into EditFoundActivity and
 * releases them on unbind. Without a root view, the activity's decor view is searched.
 */
package com.torrivia.alliance.activity.found;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class EditFoundActivity_ViewBinding implements Unbinder {
  private EditFoundActivity target;

  @UiThread
  public EditFoundActivity_ViewBinding(EditFoundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditFoundActivity_ViewBinding(EditFoundActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the ID is absent or the view is of another type.
    target.et_found_content = Utils.findRequiredViewAsType(source, R.id.et_found_content, "field 'et_found_content'", EditText.class);
    target.tv_found_text_remain = Utils.findRequiredViewAsType(source, R.id.tv_found_text_remain, "field 'tv_found_text_remain'", TextView.class);
    target.gv_found_img = Utils.findRequiredViewAsType(source, R.id.gv_found_img, "field 'gv_found_img'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditFoundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so unbinding twice throws instead of running again.
    this.target = null;

    target.et_found_content = null;
    target.tv_found_text_remain = null;
    target.gv_found_img = null;
  }
}
