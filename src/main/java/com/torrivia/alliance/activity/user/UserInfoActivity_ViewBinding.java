/*
 * Looks up every view the user-info screen uses from a root view, stores each one into a field of
 * the activity, and clears those fields again on unbind. The one-argument constructor takes the
 * activity window's decor view as the root and passes it to the two-argument constructor. That
 * constructor keeps the activity in target and fills every field with Butter Knife's
 * Utils.findRequiredViewAsType. unbind reads target and nulls it first, so a second call throws,
 * and then nulls each field the constructor assigned.
 */
package com.torrivia.alliance.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.torrivia.alliance.view.CircleImageView;
import com.torrivia.alliance.view.MyGridView;
import com.torrivia.alliance.view.MyListView;
import com.liaoinstan.springview.widget.SpringView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is null once unbind has run, and unbind uses that to
   * detect a repeated call.
   */
  private UserInfoActivity target;

  /**
   * The decor view holds the whole window, including the content view, so every id below is
   * searched across the full screen. This only finds the views if the activity's layout is already
   * in place when the constructor runs.
   */
  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. Each lookup throws if its id is missing or its view
   * is not of the requested class, so removing or retyping one of these views in the layout makes
   * construction fail.
   */
  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message of a failed lookup, so a failure
    // points at the field that could not be bound.
    target.user_info_sv = Utils.findRequiredViewAsType(source, R.id.user_info_sv, "field 'user_info_sv'", SpringView.class);
    target.title_left = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'title_left'", LinearLayout.class);
    target.title_right = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'title_right'", LinearLayout.class);
    target.rl_status = Utils.findRequiredViewAsType(source, R.id.rl_status, "field 'rl_status'", RelativeLayout.class);
    target.ll_user_impression = Utils.findRequiredViewAsType(source, R.id.ll_user_impression, "field 'll_user_impression'", LinearLayout.class);
    target.ll_user_info_other = Utils.findRequiredViewAsType(source, R.id.ll_user_info_other, "field 'll_user_info_other'", LinearLayout.class);
    target.iv_user_info_header_sex = Utils.findRequiredViewAsType(source, R.id.iv_user_info_header_sex, "field 'iv_user_info_header_sex'", ImageView.class);
    target.iv_user_info_header_name = Utils.findRequiredViewAsType(source, R.id.iv_user_info_header_name, "field 'iv_user_info_header_name'", TextView.class);
    target.ll_return_tutor_or_student = Utils.findRequiredViewAsType(source, R.id.ll_return_tutor_or_student, "field 'll_return_tutor_or_student'", LinearLayout.class);
    target.tv_turn_identity = Utils.findRequiredViewAsType(source, R.id.tv_turn_identity, "field 'tv_turn_identity'", TextView.class);
    target.ll_user_info_identity = Utils.findRequiredViewAsType(source, R.id.ll_user_info_identity, "field 'll_user_info_identity'", LinearLayout.class);
    target.ll_add_attention = Utils.findRequiredViewAsType(source, R.id.ll_add_attention, "field 'll_add_attention'", LinearLayout.class);
    target.tv_add_attention = Utils.findRequiredViewAsType(source, R.id.tv_add_attention, "field 'tv_add_attention'", TextView.class);
    target.ll_send_message = Utils.findRequiredViewAsType(source, R.id.ll_send_message, "field 'll_send_message'", LinearLayout.class);
    target.ll_useless_layout = Utils.findRequiredViewAsType(source, R.id.ll_useless_layout, "field 'll_useless_layout'", LinearLayout.class);
    target.ll_user_info_self = Utils.findRequiredViewAsType(source, R.id.ll_user_info_self, "field 'll_user_info_self'", LinearLayout.class);
    // The header image must be declared in the layout as CircleImageView, not a plain ImageView,
    // or this typed lookup throws.
    target.iv_user_info_header_img = Utils.findRequiredViewAsType(source, R.id.iv_user_info_header_img, "field 'iv_user_info_header_img'", CircleImageView.class);
    target.tv_user_college_or_dep = Utils.findRequiredViewAsType(source, R.id.tv_user_college_or_dep, "field 'tv_user_college_or_dep'", TextView.class);
    target.tv_self_desc = Utils.findRequiredViewAsType(source, R.id.tv_self_desc, "field 'tv_self_desc'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.tv_user_birth = Utils.findRequiredViewAsType(source, R.id.tv_user_birth, "field 'tv_user_birth'", TextView.class);
    target.tv_user_department = Utils.findRequiredViewAsType(source, R.id.tv_user_department, "field 'tv_user_department'", TextView.class);
    target.tv_user_major_or_department = Utils.findRequiredViewAsType(source, R.id.tv_user_major_or_department, "field 'tv_user_major_or_department'", TextView.class);
    target.tv_user_address = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tv_user_address'", TextView.class);
    target.tv_user_year_or_type = Utils.findRequiredViewAsType(source, R.id.tv_user_year_or_type, "field 'tv_user_year_or_type'", TextView.class);
    target.tv_user_tutor_type = Utils.findRequiredViewAsType(source, R.id.tv_user_tutor_type, "field 'tv_user_tutor_type'", TextView.class);
    target.tv_attr_1 = Utils.findRequiredViewAsType(source, R.id.tv_attr_1, "field 'tv_attr_1'", TextView.class);
    target.tv_attr_2 = Utils.findRequiredViewAsType(source, R.id.tv_attr_2, "field 'tv_attr_2'", TextView.class);
    target.tv_attr_3 = Utils.findRequiredViewAsType(source, R.id.tv_attr_3, "field 'tv_attr_3'", TextView.class);
    target.tv_attr_4 = Utils.findRequiredViewAsType(source, R.id.tv_attr_4, "field 'tv_attr_4'", TextView.class);
    target.tv_attr_5 = Utils.findRequiredViewAsType(source, R.id.tv_attr_5, "field 'tv_attr_5'", TextView.class);
    target.ll_user_impression_more = Utils.findRequiredViewAsType(source, R.id.ll_user_impression_more, "field 'll_user_impression_more'", LinearLayout.class);
    // The grid and the two lists are requested as the app's MyGridView and MyListView classes, so
    // the layout must use those exact classes for these ids.
    target.gr_user_impression = Utils.findRequiredViewAsType(source, R.id.gr_user_impression, "field 'gr_user_impression'", MyGridView.class);
    target.lv_user_energy = Utils.findRequiredViewAsType(source, R.id.lv_user_energy, "field 'lv_user_energy'", MyListView.class);
    target.lv_user_activity = Utils.findRequiredViewAsType(source, R.id.lv_user_activity, "field 'lv_user_activity'", MyListView.class);
    target.iv_user_type = Utils.findRequiredViewAsType(source, R.id.iv_user_type, "field 'iv_user_type'", ImageView.class);
  }

  /**
   * The CallSuper annotation means a subclass that overrides unbind must still call this method,
   * or the fields below stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind, or an unbind after target was cleared, ends here with an exception instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later call trips the guard above, even though
    // the field clearing follows.
    this.target = null;

    // Every field assigned in the constructor is set back to null here. A view added to the
    // constructor needs a matching line in this list, or the activity keeps referencing it after
    // unbind.
    target.user_info_sv = null;
    target.title_left = null;
    target.title_right = null;
    target.rl_status = null;
    target.ll_user_impression = null;
    target.ll_user_info_other = null;
    target.iv_user_info_header_sex = null;
    target.iv_user_info_header_name = null;
    target.ll_return_tutor_or_student = null;
    target.tv_turn_identity = null;
    target.ll_user_info_identity = null;
    target.ll_add_attention = null;
    target.tv_add_attention = null;
    target.ll_send_message = null;
    target.ll_useless_layout = null;
    target.ll_user_info_self = null;
    target.iv_user_info_header_img = null;
    target.tv_user_college_or_dep = null;
    target.tv_self_desc = null;
    target.tv_user_name = null;
    target.tv_user_phone = null;
    target.tv_user_birth = null;
    target.tv_user_department = null;
    target.tv_user_major_or_department = null;
    target.tv_user_address = null;
    target.tv_user_year_or_type = null;
    target.tv_user_tutor_type = null;
    target.tv_attr_1 = null;
    target.tv_attr_2 = null;
    target.tv_attr_3 = null;
    target.tv_attr_4 = null;
    target.tv_attr_5 = null;
    target.ll_user_impression_more = null;
    target.gr_user_impression = null;
    target.lv_user_energy = null;
    target.lv_user_activity = null;
    target.iv_user_type = null;
  }
}
