/*
 * Binds the captain-election form to its layout by resource id: two image views, four edit texts
 * and two counter text views, each with its widget class checked. unbind() sets all eight fields
 * back to null and prevents a second unbind.
 */
package com.torrivia.alliance.activity.energy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

public class CaptainElectionActivity_ViewBinding implements Unbinder {
  private CaptainElectionActivity target;

  @UiThread
  public CaptainElectionActivity_ViewBinding(CaptainElectionActivity target) {
    // Uses the window decor view as the root, so the activity's content view must already be set
    // for the required lookups to find their views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptainElectionActivity_ViewBinding(CaptainElectionActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view has the wrong class. The quoted
    // field name identifies which one failed.
    target.iv_captain_election = Utils.findRequiredViewAsType(source, R.id.iv_captain_election, "field 'iv_captain_election'", ImageView.class);
    target.iv_captain_election_state = Utils.findRequiredViewAsType(source, R.id.iv_captain_election_state, "field 'iv_captain_election_state'", ImageView.class);
    target.et_team_name = Utils.findRequiredViewAsType(source, R.id.et_team_name, "field 'et_team_name'", EditText.class);
    target.et_team_slogan = Utils.findRequiredViewAsType(source, R.id.et_team_slogan, "field 'et_team_slogan'", EditText.class);
    target.et_self_introduce = Utils.findRequiredViewAsType(source, R.id.et_self_introduce, "field 'et_self_introduce'", EditText.class);
    target.et_team_declaration = Utils.findRequiredViewAsType(source, R.id.et_team_declaration, "field 'et_team_declaration'", EditText.class);
    target.tv_captain_election_declaration = Utils.findRequiredViewAsType(source, R.id.tv_captain_election_declaration, "field 'tv_captain_election_declaration'", TextView.class);
    target.tv_captain_election_introduce = Utils.findRequiredViewAsType(source, R.id.tv_captain_election_introduce, "field 'tv_captain_election_introduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptainElectionActivity target = this.target;
    // A null target means unbind() has already cleared these fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first marks this binding as used. The local copy is still used to
    // clear the fields.
    this.target = null;

    target.iv_captain_election = null;
    target.iv_captain_election_state = null;
    target.et_team_name = null;
    target.et_team_slogan = null;
    target.et_self_introduce = null;
    target.et_team_declaration = null;
    target.tv_captain_election_declaration = null;
    target.tv_captain_election_introduce = null;
  }
}
