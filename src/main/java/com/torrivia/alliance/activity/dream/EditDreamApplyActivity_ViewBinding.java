/*
 * Binds the five views that EditDreamApplyActivity declares with @BindView by looking each one up
 * by id in a root view and casting it to the field's type, and sets them back to null on unbind.
 * The one-argument constructor uses the activity's window decor view as that root, so it needs the
 * layout to be set already.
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

public class EditDreamApplyActivity_ViewBinding implements Unbinder {
  private EditDreamApplyActivity target;

  @UiThread
  public EditDreamApplyActivity_ViewBinding(EditDreamApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditDreamApplyActivity_ViewBinding(EditDreamApplyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is missing from the
    // layout or the view has another type.
    target.tv_service_type_choose = Utils.findRequiredViewAsType(source, R.id.tv_service_type_choose, "field 'tv_service_type_choose'", TextView.class);
    target.tv_address_choose = Utils.findRequiredViewAsType(source, R.id.tv_address_choose, "field 'tv_address_choose'", TextView.class);
    target.tv_service_introduce_num = Utils.findRequiredViewAsType(source, R.id.tv_service_introduce_num, "field 'tv_service_introduce_num'", TextView.class);
    target.et_address_desc = Utils.findRequiredViewAsType(source, R.id.et_address_desc, "field 'et_address_desc'", EditText.class);
    target.et_service_introduce = Utils.findRequiredViewAsType(source, R.id.et_service_introduce, "field 'et_service_introduce'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDreamApplyActivity target = this.target;
    // unbind may run only once: the target reference is cleared first, so a second call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_service_type_choose = null;
    target.tv_address_choose = null;
    target.tv_service_introduce_num = null;
    target.et_address_desc = null;
    target.et_service_introduce = null;
  }
}
