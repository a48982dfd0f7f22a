/*
 * Wires MyAttentionActivity's four tab TextViews and its ViewPager to the views with the matching
 * ids, and clears them again in unbind. The constructors must run before the activity reads those
 * fields, and unbind may run only once.
 */
package com.torrivia.alliance.activity.myapply.attention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class MyAttentionActivity_ViewBinding implements Unbinder {
  private MyAttentionActivity target;

  @UiThread
  public MyAttentionActivity_ViewBinding(MyAttentionActivity target) {
    // Looks up the views under the activity window's decor view, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAttentionActivity_ViewBinding(MyAttentionActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not a TextView, so a layout
    // change fails here instead of later.
    target.tv_attention_sponsor = Utils.findRequiredViewAsType(source, R.id.tv_attention_sponsor, "field 'tv_attention_sponsor'", TextView.class);
    target.tv_attention_tutor = Utils.findRequiredViewAsType(source, R.id.tv_attention_tutor, "field 'tv_attention_tutor'", TextView.class);
    target.tv_attention_org = Utils.findRequiredViewAsType(source, R.id.tv_attention_org, "field 'tv_attention_org'", TextView.class);
    target.tv_attention_league = Utils.findRequiredViewAsType(source, R.id.tv_attention_league, "field 'tv_attention_league'", TextView.class);
    target.vp_attention = Utils.findRequiredViewAsType(source, R.id.vp_attention, "field 'vp_attention'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAttentionActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_attention_sponsor = null;
    target.tv_attention_tutor = null;
    target.tv_attention_org = null;
    target.tv_attention_league = null;
    target.vp_attention = null;
  }
}
