/*
 * Binds thirteen views from the activity's window into DetailsOfAssnActivity's fields and later
 * releases them. The one-argument constructor passes the window's decor view to the two-argument
 * one, which looks up each view by id and casts it to the type of the field it fills. unbind
 * reverses this by nulling the same thirteen fields, and it may run only once per binding: a
 * second call throws.
 */
package com.torrivia.alliance.activity.assn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class DetailsOfAssnActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here means the bindings have
   * already been released.
   */
  private DetailsOfAssnActivity target;

  @UiThread
  public DetailsOfAssnActivity_ViewBinding(DetailsOfAssnActivity target) {
    // The decor view is the root of the whole window, so every view the activity's content
    // contains can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsOfAssnActivity_ViewBinding(DetailsOfAssnActivity target, View source) {
    this.target = target;

    // Each lookup is a required one, so a layout that lacks one of these ids, or holds a view of
    // another type under it, fails here while binding.
    target.detail_assn_sv = Utils.findRequiredViewAsType(source, R.id.detail_assn_sv, "field 'detail_assn_sv'", SpringView.class);
    target.detail_assn_lv = Utils.findRequiredViewAsType(source, R.id.detail_assn_lv, "field 'detail_assn_lv'", ListView.class);
    target.ll_control = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'll_control'", LinearLayout.class);
    target.ll_enroll = Utils.findRequiredViewAsType(source, R.id.ll_enroll, "field 'll_enroll'", LinearLayout.class);
    target.ll_edit_assn = Utils.findRequiredViewAsType(source, R.id.ll_edit_assn, "field 'll_edit_assn'", LinearLayout.class);
    target.ll_assn_apply = Utils.findRequiredViewAsType(source, R.id.ll_assn_apply, "field 'll_assn_apply'", LinearLayout.class);
    target.lin_collect = Utils.findRequiredViewAsType(source, R.id.lin_collect, "field 'lin_collect'", RelativeLayout.class);
    target.image_collect = Utils.findRequiredViewAsType(source, R.id.image_collect, "field 'image_collect'", ImageView.class);
    target.collect_num = Utils.findRequiredViewAsType(source, R.id.collect_num, "field 'collect_num'", TextView.class);
    target.lin_praise = Utils.findRequiredViewAsType(source, R.id.lin_praise, "field 'lin_praise'", RelativeLayout.class);
    target.image_talk = Utils.findRequiredViewAsType(source, R.id.image_talk, "field 'image_talk'", ImageView.class);
    target.praise_num = Utils.findRequiredViewAsType(source, R.id.praise_num, "field 'praise_num'", TextView.class);
    target.btn_enroll = Utils.findRequiredViewAsType(source, R.id.btn_enroll, "field 'btn_enroll'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsOfAssnActivity target = this.target;
    // Guards against a second unbind, which would otherwise silently null fields that some later
    // binding had already filled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity once unbind returns.
    this.target = null;

    // Nulling each bound field lets the views be collected with the window instead of being kept
    // alive by the activity.
    target.detail_assn_sv = null;
    target.detail_assn_lv = null;
    target.ll_control = null;
    target.ll_enroll = null;
    target.ll_edit_assn = null;
    target.ll_assn_apply = null;
    target.lin_collect = null;
    target.image_collect = null;
    target.collect_num = null;
    target.lin_praise = null;
    target.image_talk = null;
    target.praise_num = null;
    target.btn_enroll = null;
  }
}
