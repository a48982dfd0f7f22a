/*
 * Looks up the activity's views by resource id, stores them into its fields, and clears those
 * fields again on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any root the caller gives. The activity keeps its view references from
 * construction until unbind() runs. unbind() works once per binding, because target is nulled
 * first and a second call throws.
 */
package com.torrivia.alliance.activity.user.identity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class TutorIdentityActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled; null after unbind(), which marks the binding as
   * cleared.
   */
  private TutorIdentityActivity target;

  @UiThread
  public TutorIdentityActivity_ViewBinding(TutorIdentityActivity target) {
    // The decor view is the window's root, so every view in the activity's content layout can be
    // found under it; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorIdentityActivity_ViewBinding(TutorIdentityActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the given
    // class; the quoted text names the field in that error, so layout ids and field types must
    // stay in step.
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_id_card = Utils.findRequiredViewAsType(source, R.id.tv_user_id_card, "field 'tv_user_id_card'", TextView.class);
    target.tv_tutor_attr_1 = Utils.findRequiredViewAsType(source, R.id.tv_tutor_attr_1, "field 'tv_tutor_attr_1'", TextView.class);
    target.tv_tutor_attr_2 = Utils.findRequiredViewAsType(source, R.id.tv_tutor_attr_2, "field 'tv_tutor_attr_2'", TextView.class);
    target.tv_tutor_attr_3 = Utils.findRequiredViewAsType(source, R.id.tv_tutor_attr_3, "field 'tv_tutor_attr_3'", TextView.class);
    target.tv_tutor_attr_4 = Utils.findRequiredViewAsType(source, R.id.tv_tutor_attr_4, "field 'tv_tutor_attr_4'", TextView.class);
    target.tv_user_college_or_company = Utils.findRequiredViewAsType(source, R.id.tv_user_college_or_company, "field 'tv_user_college_or_company'", TextView.class);
    target.tv_user_dep = Utils.findRequiredViewAsType(source, R.id.tv_user_dep, "field 'tv_user_dep'", TextView.class);
    target.tv_user_major_or_job = Utils.findRequiredViewAsType(source, R.id.tv_user_major_or_job, "field 'tv_user_major_or_job'", TextView.class);
    target.tv_user_level_or_address = Utils.findRequiredViewAsType(source, R.id.tv_user_level_or_address, "field 'tv_user_level_or_address'", TextView.class);
    // Although its prefix suggests a linear layout, ll_reason is bound as a CardView, so the
    // layout's view with that id must be a CardView.
    target.ll_reason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'll_reason'", CardView.class);
    target.tv_user_refuse_reason = Utils.findRequiredViewAsType(source, R.id.tv_user_refuse_reason, "field 'tv_user_refuse_reason'", TextView.class);
    target.tv_user_tutor_type = Utils.findRequiredViewAsType(source, R.id.tv_user_tutor_type, "field 'tv_user_tutor_type'", TextView.class);
    target.tv_user_tutor_type_desc = Utils.findRequiredViewAsType(source, R.id.tv_user_tutor_type_desc, "field 'tv_user_tutor_type_desc'", TextView.class);
    target.rl_about_tutor = Utils.findRequiredViewAsType(source, R.id.rl_about_tutor, "field 'rl_about_tutor'", RelativeLayout.class);
    target.tv_user_app_tutor_type = Utils.findRequiredViewAsType(source, R.id.tv_user_app_tutor_type, "field 'tv_user_app_tutor_type'", TextView.class);
    target.iv_user_app_tutor_type = Utils.findRequiredViewAsType(source, R.id.iv_user_app_tutor_type, "field 'iv_user_app_tutor_type'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorIdentityActivity target = this.target;
    // A second unbind() fails here instead of silently nulling fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so even if a later line failed, this binding would
    // still count as unbound.
    this.target = null;

    // Nulling every field drops the activity's references to its views; code that touches them
    // after unbind() sees null.
    target.tv_user_name = null;
    target.tv_user_id_card = null;
    target.tv_tutor_attr_1 = null;
    target.tv_tutor_attr_2 = null;
    target.tv_tutor_attr_3 = null;
    target.tv_tutor_attr_4 = null;
    target.tv_user_college_or_company = null;
    target.tv_user_dep = null;
    target.tv_user_major_or_job = null;
    target.tv_user_level_or_address = null;
    target.ll_reason = null;
    target.tv_user_refuse_reason = null;
    target.tv_user_tutor_type = null;
    target.tv_user_tutor_type_desc = null;
    target.rl_about_tutor = null;
    target.tv_user_app_tutor_type = null;
    target.iv_user_app_tutor_type = null;
  }
}
