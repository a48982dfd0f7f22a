/*
 * Connects each view field of OtherOneVoteActivity to its view in the layout, and releases them
 * again. The one-argument constructor searches the activity's decor view, so it must run after the
 * content view is set. The second constructor assigns all ten fields, and unbind nulls the same
 * ten and drops the target.
 */
package com.torrivia.alliance.activity.energy.vote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class OtherOneVoteActivity_ViewBinding implements Unbinder {
  private OtherOneVoteActivity target;

  @UiThread
  public OtherOneVoteActivity_ViewBinding(OtherOneVoteActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherOneVoteActivity_ViewBinding(OtherOneVoteActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is absent or the view has another type. A layout missing any of these views therefore fails
    // at bind time rather than at first use.
    target.tv_other_one_name = Utils.findRequiredViewAsType(source, R.id.tv_other_one_name, "field 'tv_other_one_name'", TextView.class);
    target.iv_other_one_sex = Utils.findRequiredViewAsType(source, R.id.iv_other_one_sex, "field 'iv_other_one_sex'", ImageView.class);
    target.iv_other_one_img = Utils.findRequiredViewAsType(source, R.id.iv_other_one_img, "field 'iv_other_one_img'", ImageView.class);
    target.tv_other_one_team_name = Utils.findRequiredViewAsType(source, R.id.tv_other_one_team_name, "field 'tv_other_one_team_name'", TextView.class);
    target.tv_other_one_slogan = Utils.findRequiredViewAsType(source, R.id.tv_other_one_slogan, "field 'tv_other_one_slogan'", TextView.class);
    target.tv_other_one_selfIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_other_one_selfIntroduce, "field 'tv_other_one_selfIntroduce'", TextView.class);
    target.tv_other_one_declaration = Utils.findRequiredViewAsType(source, R.id.tv_other_one_declaration, "field 'tv_other_one_declaration'", TextView.class);
    target.tv_other_one_nickname = Utils.findRequiredViewAsType(source, R.id.tv_other_one_nickname, "field 'tv_other_one_nickname'", TextView.class);
    target.tv_other_one_univName = Utils.findRequiredViewAsType(source, R.id.tv_other_one_univName, "field 'tv_other_one_univName'", TextView.class);
    target.btn_captain_vote = Utils.findRequiredViewAsType(source, R.id.btn_captain_vote, "field 'btn_captain_vote'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherOneVoteActivity target = this.target;
    // Clearing target before the fields makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_other_one_name = null;
    target.iv_other_one_sex = null;
    target.iv_other_one_img = null;
    target.tv_other_one_team_name = null;
    target.tv_other_one_slogan = null;
    target.tv_other_one_selfIntroduce = null;
    target.tv_other_one_declaration = null;
    target.tv_other_one_nickname = null;
    target.tv_other_one_univName = null;
    target.btn_captain_vote = null;
  }
}
