/*
 * Connects a UserFragment's view fields to the views inside a given root. The constructor looks up
 * each layout id under the source view and stores the typed view in the matching field of the
 * target. unbind later sets every one of those fields back to null. Between the two calls the
 * binding holds the fragment, and that reference is also the guard that lets unbind run only once.
 * The constructor and unbind cover the same fields, so a field added to one needs a matching line
 * in the other.
 */
package com.torrivia.alliance.activity.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.torrivia.alliance.view.CircleImageView;
import com.liaoinstan.springview.widget.SpringView;

/**
 * Implements the ButterKnife Unbinder contract, so the fragment can hold this object and call
 * unbind when its view goes away.
 */
public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. It is non-null from construction until the first unbind
   * and null afterwards, which is how a repeated unbind is detected.
   */
  private UserFragment target;

  /**
   * Runs on the UI thread because it touches views. Each lookup is required: if an id is absent
   * under source, or the view is not of the requested class, ButterKnife throws an exception whose
   * message uses the quoted field description. The layout inflated for the fragment must therefore
   * contain every one of these ids.
   */
  @UiThread
  public UserFragment_ViewBinding(UserFragment target, View source) {
    this.target = target;

    // Typed as the SpringView widget class, so the layout element with this id must be that widget
    // or a subclass of it.
    target.fragment_user_sv = Utils.findRequiredViewAsType(source, R.id.fragment_user_sv, "field 'fragment_user_sv'", SpringView.class);
    target.ll_user_student = Utils.findRequiredViewAsType(source, R.id.ll_user_student, "field 'll_user_student'", LinearLayout.class);
    target.ll_user_tutor = Utils.findRequiredViewAsType(source, R.id.ll_user_tutor, "field 'll_user_tutor'", LinearLayout.class);
    target.ll_user_no_login = Utils.findRequiredViewAsType(source, R.id.ll_user_no_login, "field 'll_user_no_login'", LinearLayout.class);
    target.ll_user_login = Utils.findRequiredViewAsType(source, R.id.ll_user_login, "field 'll_user_login'", LinearLayout.class);
    target.tv_user_college = Utils.findRequiredViewAsType(source, R.id.tv_user_college, "field 'tv_user_college'", TextView.class);
    target.tv_user_dep = Utils.findRequiredViewAsType(source, R.id.tv_user_dep, "field 'tv_user_dep'", TextView.class);
    target.ll_business_info = Utils.findRequiredViewAsType(source, R.id.ll_business_info, "field 'll_business_info'", LinearLayout.class);
    target.ll_user_info = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'll_user_info'", LinearLayout.class);
    // Typed as the project's CircleImageView rather than a plain ImageView, so the layout must use
    // that class for this id.
    target.iv_user_header = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'iv_user_header'", CircleImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.os_user_desc = Utils.findRequiredViewAsType(source, R.id.os_user_desc, "field 'os_user_desc'", ScrollView.class);
    target.ll_user_header = Utils.findRequiredViewAsType(source, R.id.ll_user_header, "field 'll_user_header'", LinearLayout.class);
    target.iv_identity_authentication = Utils.findRequiredViewAsType(source, R.id.iv_identity_authentication, "field 'iv_identity_authentication'", ImageView.class);
    target.iv_user_setting = Utils.findRequiredViewAsType(source, R.id.iv_user_setting, "field 'iv_user_setting'", ImageView.class);
    target.tv_user_credit_or_attention = Utils.findRequiredViewAsType(source, R.id.tv_user_credit_or_attention, "field 'tv_user_credit_or_attention'", TextView.class);
    target.tv_user_credit_or_attention_num = Utils.findRequiredViewAsType(source, R.id.tv_user_credit_or_attention_num, "field 'tv_user_credit_or_attention_num'", TextView.class);
    target.tv_user_energy_or_fans = Utils.findRequiredViewAsType(source, R.id.tv_user_energy_or_fans, "field 'tv_user_energy_or_fans'", TextView.class);
    target.tv_user_energy_or_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_user_energy_or_fans_num, "field 'tv_user_energy_or_fans_num'", TextView.class);
    target.tv_user_grow_or_found = Utils.findRequiredViewAsType(source, R.id.tv_user_grow_or_found, "field 'tv_user_grow_or_found'", TextView.class);
    target.tv_user_grow_or_found_num = Utils.findRequiredViewAsType(source, R.id.tv_user_grow_or_found_num, "field 'tv_user_grow_or_found_num'", TextView.class);
    // The remaining fields are LinearLayout rows. Several come in pairs such as ll_collect and
    // ll_collect_1, and each id in a pair is a separate required view.
    target.ll_coin = Utils.findRequiredViewAsType(source, R.id.ll_coin, "field 'll_coin'", LinearLayout.class);
    target.ll_partake = Utils.findRequiredViewAsType(source, R.id.ll_partake, "field 'll_partake'", LinearLayout.class);
    target.ll_collect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
    target.ll_collect_1 = Utils.findRequiredViewAsType(source, R.id.ll_collect_1, "field 'll_collect_1'", LinearLayout.class);
    target.ll_found = Utils.findRequiredViewAsType(source, R.id.ll_found, "field 'll_found'", LinearLayout.class);
    target.ll_found_1 = Utils.findRequiredViewAsType(source, R.id.ll_found_1, "field 'll_found_1'", LinearLayout.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    target.ll_share_1 = Utils.findRequiredViewAsType(source, R.id.ll_share_1, "field 'll_share_1'", LinearLayout.class);
    target.ll_law_help = Utils.findRequiredViewAsType(source, R.id.ll_law_help, "field 'll_law_help'", LinearLayout.class);
    target.ll_law_help1 = Utils.findRequiredViewAsType(source, R.id.ll_law_help1, "field 'll_law_help1'", LinearLayout.class);
    target.ll_wish = Utils.findRequiredViewAsType(source, R.id.ll_wish, "field 'll_wish'", LinearLayout.class);
    target.ll_wish_1 = Utils.findRequiredViewAsType(source, R.id.ll_wish_1, "field 'll_wish_1'", LinearLayout.class);
    target.ll_report = Utils.findRequiredViewAsType(source, R.id.ll_report, "field 'll_report'", LinearLayout.class);
    target.ll_group_report = Utils.findRequiredViewAsType(source, R.id.ll_group_report, "field 'll_group_report'", LinearLayout.class);
    target.ll_coin_1 = Utils.findRequiredViewAsType(source, R.id.ll_coin_1, "field 'll_coin_1'", LinearLayout.class);
    target.ll_coin_2 = Utils.findRequiredViewAsType(source, R.id.ll_coin_2, "field 'll_coin_2'", LinearLayout.class);
    target.ll_coin_3 = Utils.findRequiredViewAsType(source, R.id.ll_coin_3, "field 'll_coin_3'", LinearLayout.class);
  }

  /**
   * Marked CallSuper, so a subclass binding that overrides unbind must call this version, which
   * clears these fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local first, so the fields can still be cleared through it after the
    // member reference is dropped.
    UserFragment target = this.target;
    // A second call finds the reference already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference means this binding no longer keeps the fragment reachable, and it
    // marks the binding as used.
    this.target = null;

    // Nulls every view field set in the constructor, so the fragment holds no references to the
    // destroyed view tree. Fragment code that reads these fields after unbind will see null.
    target.fragment_user_sv = null;
    target.ll_user_student = null;
    target.ll_user_tutor = null;
    target.ll_user_no_login = null;
    target.ll_user_login = null;
    target.tv_user_college = null;
    target.tv_user_dep = null;
    target.ll_business_info = null;
    target.ll_user_info = null;
    target.iv_user_header = null;
    target.tv_user_name = null;
    target.os_user_desc = null;
    target.ll_user_header = null;
    target.iv_identity_authentication = null;
    target.iv_user_setting = null;
    target.tv_user_credit_or_attention = null;
    target.tv_user_credit_or_attention_num = null;
    target.tv_user_energy_or_fans = null;
    target.tv_user_energy_or_fans_num = null;
    target.tv_user_grow_or_found = null;
    target.tv_user_grow_or_found_num = null;
    target.ll_coin = null;
    target.ll_partake = null;
    target.ll_collect = null;
    target.ll_collect_1 = null;
    target.ll_found = null;
    target.ll_found_1 = null;
    target.ll_share = null;
    target.ll_share_1 = null;
    target.ll_law_help = null;
    target.ll_law_help1 = null;
    target.ll_wish = null;
    target.ll_wish_1 = null;
    target.ll_report = null;
    target.ll_group_report = null;
    target.ll_coin_1 = null;
    target.ll_coin_2 = null;
    target.ll_coin_3 = null;
  }
}
