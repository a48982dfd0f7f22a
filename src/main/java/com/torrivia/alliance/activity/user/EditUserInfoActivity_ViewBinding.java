/*
 * Connects EditUserInfoActivity's annotated view fields to views in its layout, and clears them
 * again on unbind. Each field is found by its ID under a source view and cast to the field's type.
 * A missing or wrongly typed view makes the lookup throw, and the description string names the
 * field in that error. The one-argument constructor uses the window's decor view as the source.
 */
package com.torrivia.alliance.activity.user;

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
import com.torrivia.alliance.view.CircleImageView;

/**
 * 功    能 编辑用户信息布局文件
 */

public class EditUserInfoActivity_ViewBinding implements Unbinder {
  private EditUserInfoActivity target;

  /**
   * The decor view holds the content, so the layout must already be set when this runs.
   */
  @UiThread public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is stored first so unbind can later clear these same fields.
   */
  @UiThread public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target, View source) {
    this.target = target;

    // All thirteen fields are required, including rb_user_sex and ll_user_post, which the activity
    // never reads or hides.
    target.ll_user_header = Utils.findRequiredViewAsType(source, R.id.ll_user_header, "field 'll_user_header'", LinearLayout.class);
    target.ll_user_first_img = Utils.findRequiredViewAsType(source, R.id.ll_user_first_img, "field 'll_user_first_img'", LinearLayout.class);
    target.iv_user_header = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'iv_user_header'", CircleImageView.class);
    target.iv_tutor_first_photo = Utils.findRequiredViewAsType(source, R.id.iv_tutor_first_photo, "field 'iv_tutor_first_photo'", ImageView.class);
    target.et_user_nickname = Utils.findRequiredViewAsType(source, R.id.et_user_nickname, "field 'et_user_nickname'", EditText.class);
    target.rb_user_sex = Utils.findRequiredViewAsType(source, R.id.rb_user_sex, "field 'rb_user_sex'", LinearLayout.class);
    target.rb_user_male = Utils.findRequiredViewAsType(source, R.id.rb_user_male, "field 'rb_user_male'", ImageView.class);
    target.rb_user_female = Utils.findRequiredViewAsType(source, R.id.rb_user_female, "field 'rb_user_female'", ImageView.class);
    target.ll_birthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'll_birthday'", LinearLayout.class);
    target.tv_user_birthday = Utils.findRequiredViewAsType(source, R.id.tv_user_birthday, "field 'tv_user_birthday'", TextView.class);
    target.et_user_introduce = Utils.findRequiredViewAsType(source, R.id.et_user_introduce, "field 'et_user_introduce'", EditText.class);
    target.et_user_post = Utils.findRequiredViewAsType(source, R.id.et_user_post, "field 'et_user_post'", EditText.class);
    target.ll_user_post = Utils.findRequiredViewAsType(source, R.id.ll_user_post, "field 'll_user_post'", LinearLayout.class);
  }

  /**
   * target is nulled before the fields, so a second call finds null and throws "Bindings already
   * cleared."
   */
  @Override @CallSuper public void unbind() {
    EditUserInfoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Dropping each reference stops the activity holding its views after unbind.
    target.ll_user_header = null;
    target.ll_user_first_img = null;
    target.iv_user_header = null;
    target.iv_tutor_first_photo = null;
    target.et_user_nickname = null;
    target.rb_user_sex = null;
    target.rb_user_male = null;
    target.rb_user_female = null;
    target.ll_birthday = null;
    target.tv_user_birthday = null;
    target.et_user_introduce = null;
    target.et_user_post = null;
    target.ll_user_post = null;
  }
}
