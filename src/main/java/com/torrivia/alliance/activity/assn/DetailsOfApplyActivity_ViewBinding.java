/*
 * Fills every @BindView field of DetailsOfApplyActivity by looking up its id under a root view,
 * and clears those fields again on unbind. Utils.findRequiredViewAsType throws with the quoted
 * field description when an id is absent or its view is of another type, so all fifteen views must
 * exist in the layout. The target reference doubles as the bound flag that unbind checks.
 */
package com.torrivia.alliance.activity.assn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.torrivia.alliance.view.CircleImageView;

public class DetailsOfApplyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private DetailsOfApplyActivity target;

  @UiThread
  public DetailsOfApplyActivity_ViewBinding(DetailsOfApplyActivity target) {
    // Searches the whole window from its decor view, so the layout must already be set on the
    // activity or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsOfApplyActivity_ViewBinding(DetailsOfApplyActivity target, View source) {
    this.target = target;
   // The quoted description is used only in the exception message when the view is missing or has
   // the wrong type.
   target.title_left = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'title_left'",LinearLayout.class);
   target.title_txt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'title_txt'",TextView.class);
   target.ll_status =Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'll_status'", LinearLayout.class);
   target.ll_reject = Utils.findRequiredViewAsType(source, R.id.ll_reject, "field 'll_reject'",LinearLayout.class);
   target.ll_allow = Utils.findRequiredViewAsType(source, R.id.ll_allow, "field 'll_allow'", LinearLayout.class);
   target.tv_apply_org_type = Utils.findRequiredViewAsType(source, R.id.tv_apply_org_type, "field 'tv_apply_org_type'",TextView.class);
   // Requested as CircleImageView, so the view at this id in the layout must be of that class.
   target.iv_apply_user_header = Utils.findRequiredViewAsType(source, R.id.iv_apply_user_header, "field 'iv_apply_user_header'",CircleImageView.class);
   target.tv_apply_user_nick_name =Utils.findRequiredViewAsType(source, R.id.tv_apply_user_nick_name, "field 'tv_apply_user_nick_name'",TextView.class);
   target.iv_apply_user_sex = Utils.findRequiredViewAsType(source, R.id.iv_apply_user_sex, "field 'iv_apply_user_sex'", ImageView.class);
   target.tv_apply_user_level =Utils.findRequiredViewAsType(source, R.id.tv_apply_user_level, "field 'tv_apply_user_level'",TextView.class);
   target.tv_apply_user_type = Utils.findRequiredViewAsType(source, R.id.tv_apply_user_type, "field 'tv_apply_user_type'",TextView.class);
   target.tv_apply_user_name = Utils.findRequiredViewAsType(source, R.id.tv_apply_user_name, "field 'tv_apply_user_name'",TextView.class);
   target.tv_apply_user_dep_name = Utils.findRequiredViewAsType(source, R.id.tv_apply_user_dep_name, "field 'tv_apply_user_dep_name'",TextView.class);
   target.tv_apply_reason = Utils.findRequiredViewAsType(source, R.id.tv_apply_reason, "field 'tv_apply_reason'",TextView.class);
   target.tv_apply_user_speciality =  Utils.findRequiredViewAsType(source, R.id.tv_apply_user_speciality, "field 'tv_apply_user_speciality'",TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsOfApplyActivity target = this.target;
    // Unbinding twice throws rather than silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The flag is cleared first so the binder keeps no reference to the activity after unbinding.
    this.target = null;

    // Each field is set to null, so any use of these views after unbind meets null.
    target.title_left = null;
    target.title_txt = null;

    target.ll_status = null;

    target.ll_reject = null;
    target.ll_allow = null;
    target.tv_apply_org_type = null;

    target.iv_apply_user_header = null;
    target.tv_apply_user_nick_name = null;
    target.iv_apply_user_sex = null;
    target.tv_apply_user_level = null;
    target.tv_apply_user_type = null;
    target.tv_apply_user_name = null;
    target.tv_apply_user_dep_name = null;
    target.tv_apply_reason = null;
    target.tv_apply_user_speciality = null;

  }
}
