/*
 * Binds iv_message, the SpringView main_dream_sv with its list main_dream_lv, rl_top, ll_search
 * and iv_home_search by id into HomeFragment's fields. unbind nulls all six fields.
 */
package com.torrivia.alliance.activity.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.liaoinstan.springview.widget.SpringView;
import com.torrivia.alliance.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The only constructor takes the fragment's inflated view as the source, since there is no
   * window default here. That view must hold all six ids.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.iv_message = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'iv_message'", ImageView.class);
    target.main_dream_sv = Utils.findRequiredViewAsType(source, R.id.main_dream_sv, "field 'main_dream_sv'", SpringView.class);
    target.main_dream_lv = Utils.findRequiredViewAsType(source, R.id.main_dream_lv, "field 'main_dream_lv'", ListView.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.iv_home_search = Utils.findRequiredViewAsType(source, R.id.iv_home_search, "field 'iv_home_search'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target first makes a second unbind throw, and after unbind the fields stay null
    // until bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_message = null;
    target.main_dream_sv = null;
    target.main_dream_lv = null;
    target.rl_top = null;
    target.ll_search = null;
    target.iv_home_search = null;
  }
}
