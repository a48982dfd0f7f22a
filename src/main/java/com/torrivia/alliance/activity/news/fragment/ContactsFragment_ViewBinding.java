/*
 * Wires ContactsFragment's ListView and SpringView to the views with the matching ids, and nulls
 * them in unbind.
 */
package com.torrivia.alliance.activity.news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.liaoinstan.springview.widget.SpringView;
import com.torrivia.alliance.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  /**
   * Only this constructor exists, so the caller must pass the fragment's inflated view as the root
   * to search.
   */
  @UiThread
  public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks the id or the view is not a ListView.
    target.contacts_lv = Utils.findRequiredViewAsType(source, R.id.contacts_lv, "field 'contacts_lv'", ListView.class);
    target.contacts_sv = Utils.findRequiredViewAsType(source, R.id.contacts_sv, "field 'contacts_sv'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsFragment target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contacts_lv = null;
    target.contacts_sv = null;
  }
}
