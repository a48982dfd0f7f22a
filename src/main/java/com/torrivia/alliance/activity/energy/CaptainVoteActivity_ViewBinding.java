/*
 * Fills CaptainVoteActivity's candidate ListView field from the layout, through Butter Knife's
 * required-view lookup. The one-argument constructor searches the window's decor view. unbind
 * clears the field and allows only one call.
 */
package com.torrivia.alliance.activity.energy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

/**
 * @describe 队长投票详情页面
 */

public class CaptainVoteActivity_ViewBinding implements Unbinder {
    private CaptainVoteActivity target;

    @UiThread
    public CaptainVoteActivity_ViewBinding(CaptainVoteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CaptainVoteActivity_ViewBinding(CaptainVoteActivity target, View source) {
        this.target = target;

        target.captain_vote_lv = Utils.findRequiredViewAsType(source, R.id.captain_vote_lv, "field 'captain_vote_lv'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CaptainVoteActivity target = this.target;
        // A second unbind call fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.captain_vote_lv = null;
    }
}
