/*
 * Looks up each required view of JournalDetailActivity in a root view and writes it into the
 * activity's matching field, then sets those fields back to null on unbind. The one-argument
 * constructor uses the activity's window decor view as that root. Every lookup goes through
 * Utils.findRequiredViewAsType, which receives the field name as a description and the expected
 * view class. A binding can be unbound only once, because the first unbind sets target to null.
 */
package com.torrivia.alliance.activity.journalists;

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

public class JournalDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private JournalDetailActivity target;

  @UiThread
  public JournalDetailActivity_ViewBinding(JournalDetailActivity target) {
    // Passes the decor view so that lookups search the whole window content, which means the
    // activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JournalDetailActivity_ViewBinding(JournalDetailActivity target, View source) {
    this.target = target;

    target.iv_journal_detail_header = Utils.findRequiredViewAsType(source, R.id.iv_journal_detail_header, "field 'iv_journal_detail_header'", CircleImageView.class);
    target.tv_journal_detail_name = Utils.findRequiredViewAsType(source, R.id.tv_journal_detail_name, "field 'tv_journal_detail_name'", TextView.class);
    target.tv_journal_detail_vote_num = Utils.findRequiredViewAsType(source, R.id.tv_journal_detail_vote_num, "field 'tv_journal_detail_vote_num'", TextView.class);
    target.tv_journal_detail_from = Utils.findRequiredViewAsType(source, R.id.tv_journal_detail_from, "field 'tv_journal_detail_from'", TextView.class);
    target.tv_journal_detail_self_introduce = Utils.findRequiredViewAsType(source, R.id.tv_journal_detail_self_introduce, "field 'tv_journal_detail_self_introduce'", TextView.class);
    target.iv_journal_detail_img = Utils.findRequiredViewAsType(source, R.id.iv_journal_detail_img, "field 'iv_journal_detail_img'", ImageView.class);
    target.tv_journal_detail_product_desc = Utils.findRequiredViewAsType(source, R.id.tv_journal_detail_product_desc, "field 'tv_journal_detail_product_desc'", TextView.class);
    target.ll_journal_detail_vote = Utils.findRequiredViewAsType(source, R.id.ll_journal_detail_vote, "field 'll_journal_detail_vote'", LinearLayout.class);
    target.tv_journal_detail_vote_state = Utils.findRequiredViewAsType(source, R.id.tv_journal_detail_vote_state, "field 'tv_journal_detail_vote_state'", TextView.class);
    target.tv_journal_tutor_name = Utils.findRequiredViewAsType(source, R.id.tv_journal_tutor_name, "field 'tv_journal_tutor_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JournalDetailActivity target = this.target;
    // Guards against a second unbind: the first call sets target to null, so any later call
    // reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to these views while the activity
    // object itself stays alive.
    target.iv_journal_detail_header = null;
    target.tv_journal_detail_name = null;
    target.tv_journal_detail_vote_num = null;
    target.tv_journal_detail_from = null;
    target.tv_journal_detail_self_introduce = null;
    target.iv_journal_detail_img = null;
    target.tv_journal_detail_product_desc = null;
    target.ll_journal_detail_vote = null;
    target.tv_journal_detail_vote_state = null;
    target.tv_journal_tutor_name = null;
  }
}
