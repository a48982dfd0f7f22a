/*
 * Wires ContactsActivity's grid (p_c_hlv) and its ViewPager to the views with the matching ids,
 * and clears both in unbind. The binding holds the activity until unbind runs.
 */
package com.torrivia.alliance.activity.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.torrivia.alliance.R;
import com.torrivia.alliance.view.MyGridView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ContactsActivity_ViewBinding implements Unbinder {
  private ContactsActivity target;

  @UiThread
  public ContactsActivity_ViewBinding(ContactsActivity target) {
    // Looks up the views under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsActivity_ViewBinding(ContactsActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a MyGridView.
    target.p_c_hlv = Utils.findRequiredViewAsType(source, R.id.p_c_hlv, "field 'p_c_hlv'", MyGridView.class);
    target.vp_contacts = Utils.findRequiredViewAsType(source, R.id.vp_contacts, "field 'vp_contacts'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.p_c_hlv = null;
    target.vp_contacts = null;
  }
}
