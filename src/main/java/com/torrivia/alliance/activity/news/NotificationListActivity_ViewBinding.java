/*
 * Wires NotificationListActivity's ListView and its SpringView to the views with the matching ids,
 * and nulls both in unbind. The activity's fields are usable only between construction and unbind.
 */
package com.torrivia.alliance.activity.news;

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

public class NotificationListActivity_ViewBinding implements Unbinder {
  private NotificationListActivity target;

  @UiThread
  public NotificationListActivity_ViewBinding(NotificationListActivity target) {
    // Uses the window's decor view as the root to search, so the layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationListActivity_ViewBinding(NotificationListActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws at bind time.
    target.notification_news_lv = Utils.findRequiredViewAsType(source, R.id.notification_news_lv, "field 'notification_news_lv'", ListView.class);
    target.notification_news_sv = Utils.findRequiredViewAsType(source, R.id.notification_news_sv, "field 'notification_news_sv'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationListActivity target = this.target;
    // The target is cleared first, so any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notification_news_lv = null;
    target.notification_news_sv = null;
  }
}
