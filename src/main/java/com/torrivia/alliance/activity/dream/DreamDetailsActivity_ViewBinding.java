/*
 * Connects eighteen DreamDetailsActivity view fields to views found by id under a source view, and
 * sets the same eighteen back to null on unbind.
 */
package com.torrivia.alliance.activity.dream;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class DreamDetailsActivity_ViewBinding implements Unbinder {
  private DreamDetailsActivity target;

  @UiThread
  public DreamDetailsActivity_ViewBinding(DreamDetailsActivity target) {
    // The one-argument form uses the activity window's decor view as the source, so every id is
    // looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DreamDetailsActivity_ViewBinding(DreamDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the source or bound to another view
    // class, so the layout must provide all eighteen ids with exactly these types.
    target.sv_dream_detail = Utils.findRequiredViewAsType(source, R.id.sv_dream_detail, "field 'sv_dream_detail'", SpringView.class);
    target.lv_dream_detail = Utils.findRequiredViewAsType(source, R.id.lv_dream_detail, "field 'lv_dream_detail'", ListView.class);
    // lin_ask, lin_collect and lin_talk are RelativeLayouts, each bound with an ImageView and a
    // count TextView; collect_num comes before image_collect, which changes nothing because each
    // lookup is independent.
    target.lin_ask = Utils.findRequiredViewAsType(source, R.id.lin_ask, "field 'lin_ask'", RelativeLayout.class);
    target.image_ask = Utils.findRequiredViewAsType(source, R.id.image_ask, "field 'image_ask'", ImageView.class);
    target.ask_num = Utils.findRequiredViewAsType(source, R.id.ask_num, "field 'ask_num'", TextView.class);
    target.lin_collect = Utils.findRequiredViewAsType(source, R.id.lin_collect, "field 'lin_collect'", RelativeLayout.class);
    target.collect_num = Utils.findRequiredViewAsType(source, R.id.collect_num, "field 'collect_num'", TextView.class);
    target.image_collect = Utils.findRequiredViewAsType(source, R.id.image_collect, "field 'image_collect'", ImageView.class);
    target.lin_talk = Utils.findRequiredViewAsType(source, R.id.lin_talk, "field 'lin_talk'", RelativeLayout.class);
    target.image_talk = Utils.findRequiredViewAsType(source, R.id.image_talk, "field 'image_talk'", ImageView.class);
    target.talk_num = Utils.findRequiredViewAsType(source, R.id.talk_num, "field 'talk_num'", TextView.class);
    // The ll_ containers are LinearLayouts; changing one's class in the layout must be matched in
    // the class argument here and in the field's declared type.
    target.btn_enroll = Utils.findRequiredViewAsType(source, R.id.btn_enroll, "field 'btn_enroll'", Button.class);
    target.ll_adm = Utils.findRequiredViewAsType(source, R.id.ll_adm, "field 'll_adm'", LinearLayout.class);
    target.ll_tourist = Utils.findRequiredViewAsType(source, R.id.ll_tourist, "field 'll_tourist'", LinearLayout.class);
    target.ll_apply_manger = Utils.findRequiredViewAsType(source, R.id.ll_apply_manger, "field 'll_apply_manger'", LinearLayout.class);
    target.ll_dream_talk = Utils.findRequiredViewAsType(source, R.id.ll_dream_talk, "field 'll_dream_talk'", LinearLayout.class);
    target.ll_level_up = Utils.findRequiredViewAsType(source, R.id.ll_level_up, "field 'll_level_up'", LinearLayout.class);
    target.ll_service_apply = Utils.findRequiredViewAsType(source, R.id.ll_service_apply, "field 'll_service_apply'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DreamDetailsActivity target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind throw rather
    // than touch the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset here, so the activity keeps no view
    // references after unbind; a new binding needs its own reset line.
    target.sv_dream_detail = null;
    target.lv_dream_detail = null;
    target.lin_ask = null;
    target.image_ask = null;
    target.ask_num = null;
    target.lin_collect = null;
    target.collect_num = null;
    target.image_collect = null;
    target.lin_talk = null;
    target.image_talk = null;
    target.talk_num = null;
    target.btn_enroll = null;
    target.ll_adm = null;
    target.ll_tourist = null;
    target.ll_apply_manger = null;
    target.ll_dream_talk = null;
    target.ll_level_up = null;
    target.ll_service_apply = null;
  }
}
