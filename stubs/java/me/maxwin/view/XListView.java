/*
 * Replacement for XListView (me.maxwin.view), which no registry serves: only the members the app
 * calls, written from those calls. A ListView that may have a pull-down header and a pull-up
 * footer of its own. The app switches both off on every screen and leaves pulling to its ioc
 * framework, so this replacement has neither: the switches only record the choice, and the list
 * adds no header view (getHeaderViewsCount counts only the app's own).
 */
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class XListView extends ListView {
    private boolean pullLoadEnabled;
    private boolean pullRefreshEnabled;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
    }
}
