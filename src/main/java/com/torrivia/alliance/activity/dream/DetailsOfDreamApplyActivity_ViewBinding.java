/*
 * Binds fifteen views of DetailsOfDreamApplyActivity to its fields by id and clears them again on
 * unbind. Each lookup goes through findRequiredViewAsType, which throws if the id is absent from
 * the layout or the view is not of the requested class, so the layout and these field types must
 * change together. The one-argument constructor searches from the window's decor view, which holds
 * the layout only after the content view is set.
 */
package com.torrivia.alliance.activity.dream;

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

public class DetailsOfDreamApplyActivity_ViewBinding implements Unbinder {
  private DetailsOfDreamApplyActivity target;

  @UiThread
  public DetailsOfDreamApplyActivity_ViewBinding(DetailsOfDreamApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsOfDreamApplyActivity_ViewBinding(DetailsOfDreamApplyActivity target, View source) {
    // Storing target first lets unbind reach the activity later, and a null target marks the
    // bindings as cleared.
    this.target = target;

    target.tv_dream_pass = Utils.findRequiredViewAsType(source, R.id.tv_dream_pass, "field 'tv_dream_pass'", TextView.class);
    target.title_left = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'title_left'", LinearLayout.class);
    target.title_txt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'title_txt'", TextView.class);
    target.ll_reject = Utils.findRequiredViewAsType(source, R.id.ll_reject, "field 'll_reject'", LinearLayout.class);
    target.ll_allow = Utils.findRequiredViewAsType(source, R.id.ll_allow, "field 'll_allow'", LinearLayout.class);
    target.tv_apply_org_type = Utils.findRequiredViewAsType(source, R.id.tv_apply_org_type, "field 'tv_apply_org_type'", TextView.class);
    // The header is requested as CircleImageView, so the layout must declare that class under this
    // id; a plain ImageView would fail the lookup.
    target.iv_apply_user_header = Utils.findRequiredViewAsType(source, R.id.iv_apply_user_header, "field 'iv_apply_user_header'", CircleImageView.class);
    target.tv_apply_user_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_apply_user_nick_name, "field 'tv_apply_user_nick_name'", TextView.class);
    target.iv_apply_user_sex = Utils.findRequiredViewAsType(source, R.id.iv_apply_user_sex, "field 'iv_apply_user_sex'", ImageView.class);
    target.tv_apply_user_level = Utils.findRequiredViewAsType(source, R.id.tv_apply_user_level, "field 'tv_apply_user_level'", TextView.class);
    target.tv_apply_user_type = Utils.findRequiredViewAsType(source, R.id.tv_apply_user_type, "field 'tv_apply_user_type'", TextView.class);
    target.tv_apply_user_name = Utils.findRequiredViewAsType(source, R.id.tv_apply_user_name, "field 'tv_apply_user_name'", TextView.class);
    target.tv_apply_user_dep_name = Utils.findRequiredViewAsType(source, R.id.tv_apply_user_dep_name, "field 'tv_apply_user_dep_name'", TextView.class);
    target.tv_apply_reason = Utils.findRequiredViewAsType(source, R.id.tv_apply_reason, "field 'tv_apply_reason'", TextView.class);
    target.tv_apply_user_speciality = Utils.findRequiredViewAsType(source, R.id.tv_apply_user_speciality, "field 'tv_apply_user_speciality'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsOfDreamApplyActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled so the activity no longer holds the view tree; any use of these fields
    // after unbind throws a NullPointerException.
    target.tv_dream_pass = null;
    target.title_left = null;
    target.title_txt = null;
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
