/*
 * Binds the vote screen's seven views into YourSelfVoteActivity's fields and clears them again.
 * The constructor looks up each view by ID in the given root, and unbind nulls the same fields. A
 * binding is used once, since a second unbind throws.
 */
package com.torrivia.alliance.activity.energy.vote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.torrivia.alliance.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class YourSelfVoteActivity_ViewBinding implements Unbinder {
  private YourSelfVoteActivity target;

  @UiThread
  public YourSelfVoteActivity_ViewBinding(YourSelfVoteActivity target) {
    // With no root given, the activity window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YourSelfVoteActivity_ViewBinding(YourSelfVoteActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the ID is missing or the view has
    // another type, so the layout must hold all seven.
    target.ll_edit_vote = Utils.findRequiredViewAsType(source, R.id.ll_edit_vote, "field 'll_edit_vote'", LinearLayout.class);
    target.ll_share_vote = Utils.findRequiredViewAsType(source, R.id.ll_share_vote, "field 'll_share_vote'", LinearLayout.class);
    target.iv_your_vote_img = Utils.findRequiredViewAsType(source, R.id.iv_your_vote_img, "field 'iv_your_vote_img'", ImageView.class);
    target.tv_your_vote_team_name = Utils.findRequiredViewAsType(source, R.id.tv_your_vote_team_name, "field 'tv_your_vote_team_name'", TextView.class);
    target.tv_your_vote_team_slogan = Utils.findRequiredViewAsType(source, R.id.tv_your_vote_team_slogan, "field 'tv_your_vote_team_slogan'", TextView.class);
    target.tv_your_vote_introduce = Utils.findRequiredViewAsType(source, R.id.tv_your_vote_introduce, "field 'tv_your_vote_introduce'", TextView.class);
    target.tv_your_vote_declaration = Utils.findRequiredViewAsType(source, R.id.tv_your_vote_declaration, "field 'tv_your_vote_declaration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YourSelfVoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.ll_edit_vote = null;
    target.ll_share_vote = null;
    target.iv_your_vote_img = null;
    target.tv_your_vote_team_name = null;
    target.tv_your_vote_team_slogan = null;
    target.tv_your_vote_introduce = null;
    target.tv_your_vote_declaration = null;
  }
}
