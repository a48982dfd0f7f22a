/*
 * Connects a settle-in form screen to its layout by looking up eleven views in a root view by
 * resource id, checking each against the expected widget class and storing it in the matching
 * activity field. One constructor uses the activity's window as the root. The other takes any root
 * view. unbind() sets every one of those fields back to null and marks this binding as used, so it
 * can run only once.
 */
package com.torrivia.alliance.activity.dream.settled;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class SettledStudioOrCompanyActivity_ViewBinding implements Unbinder {
  private SettledStudioOrCompanyActivity target;

  @UiThread
  public SettledStudioOrCompanyActivity_ViewBinding(SettledStudioOrCompanyActivity target) {
    // Uses the window decor view as the root, so the activity's content view has to be set before
    // this runs; otherwise the required lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettledStudioOrCompanyActivity_ViewBinding(SettledStudioOrCompanyActivity target,
      View source) {
    // The target is kept so unbind() can clear the same fields later.
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view is not of the given
    // class; the quoted field name appears in that error message.
    target.et_studio_name = Utils.findRequiredViewAsType(source, R.id.et_studio_name, "field 'et_studio_name'", EditText.class);
    target.iv_initiate = Utils.findRequiredViewAsType(source, R.id.iv_initiate, "field 'iv_initiate'", ImageView.class);
    target.iv_initiate_state = Utils.findRequiredViewAsType(source, R.id.iv_initiate_state, "field 'iv_initiate_state'", ImageView.class);
    target.tv_choose_studio_type = Utils.findRequiredViewAsType(source, R.id.tv_choose_studio_type, "field 'tv_choose_studio_type'", TextView.class);
    target.et_choose_studio_phone = Utils.findRequiredViewAsType(source, R.id.et_choose_studio_phone, "field 'et_choose_studio_phone'", EditText.class);
    target.tv_choose_studio_address = Utils.findRequiredViewAsType(source, R.id.tv_choose_studio_address, "field 'tv_choose_studio_address'", TextView.class);
    target.et_studio_introduce = Utils.findRequiredViewAsType(source, R.id.et_studio_introduce, "field 'et_studio_introduce'", EditText.class);
    target.et_studio_desc = Utils.findRequiredViewAsType(source, R.id.et_studio_desc, "field 'et_studio_desc'", EditText.class);
    target.et_choose_studio_address_info = Utils.findRequiredViewAsType(source, R.id.et_choose_studio_address_info, "field 'et_choose_studio_address_info'", EditText.class);
    target.ll_studio_company = Utils.findRequiredViewAsType(source, R.id.ll_studio_company, "field 'll_studio_company'", LinearLayout.class);
    target.iv_add_picture = Utils.findRequiredViewAsType(source, R.id.iv_add_picture, "field 'iv_add_picture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettledStudioOrCompanyActivity target = this.target;
    // A second unbind() call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared. The fields are still reached through
    // the local copy, and the binding no longer holds the activity.
    this.target = null;

    target.et_studio_name = null;
    target.iv_initiate = null;
    target.iv_initiate_state = null;
    target.tv_choose_studio_type = null;
    target.et_choose_studio_phone = null;
    target.tv_choose_studio_address = null;
    target.et_studio_introduce = null;
    target.et_studio_desc = null;
    target.et_choose_studio_address_info = null;
    target.ll_studio_company = null;
    target.iv_add_picture = null;
  }
}
