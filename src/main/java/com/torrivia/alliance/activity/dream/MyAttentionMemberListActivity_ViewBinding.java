/*
 * Connects the SpringView refresh container and the ListView of MyAttentionMemberListActivity to
 * its fields by resource id, and sets them back to null on unbind. The one-argument constructor
 * searches the window's decor view. Unbind clears the target first, so a second call throws
 * IllegalStateException instead of running twice.
 */
package com.torrivia.alliance.activity.dream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class MyAttentionMemberListActivity_ViewBinding implements Unbinder {
  private MyAttentionMemberListActivity target;

  @UiThread
  public MyAttentionMemberListActivity_ViewBinding(MyAttentionMemberListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAttentionMemberListActivity_ViewBinding(MyAttentionMemberListActivity target,
      View source) {
    this.target = target;

    // Each lookup must find a view of the given type, and the quoted field name appears in the
    // error if it does not.
    target.sv_attention_member = Utils.findRequiredViewAsType(source, R.id.sv_attention_member, "field 'sv_attention_member'", SpringView.class);
    target.lv_attention_member = Utils.findRequiredViewAsType(source, R.id.lv_attention_member, "field 'lv_attention_member'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAttentionMemberListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_attention_member = null;
    target.lv_attention_member = null;
  }
}
