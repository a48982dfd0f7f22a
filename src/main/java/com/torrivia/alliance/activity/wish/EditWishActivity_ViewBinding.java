/*
 * Binds EditWishActivity's five annotated view fields to views found under a root and nulls them
 * again in unbind(). unbind() may run only once per binding.
 */
package com.torrivia.alliance.activity.wish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class EditWishActivity_ViewBinding implements Unbinder {
  private EditWishActivity target;

  @UiThread
  public EditWishActivity_ViewBinding(EditWishActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditWishActivity_ViewBinding(EditWishActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class.
    target.ll_wish_type = Utils.findRequiredViewAsType(source, R.id.ll_wish_type, "field 'll_wish_type'", LinearLayout.class);
    target.tv_wish_name = Utils.findRequiredViewAsType(source, R.id.tv_wish_name, "field 'tv_wish_name'", TextView.class);
    target.et_wish_name = Utils.findRequiredViewAsType(source, R.id.et_wish_name, "field 'et_wish_name'", EditText.class);
    target.et_wish_introduce = Utils.findRequiredViewAsType(source, R.id.et_wish_introduce, "field 'et_wish_introduce'", EditText.class);
    target.tv_wish_word_num = Utils.findRequiredViewAsType(source, R.id.tv_wish_word_num, "field 'tv_wish_word_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditWishActivity target = this.target;
    // A repeated unbind() throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_wish_type = null;
    target.tv_wish_name = null;
    target.et_wish_name = null;
    target.et_wish_introduce = null;
    target.tv_wish_word_num = null;
  }
}
