/*
 * Stand-in for the kotlinx.android.synthetic view properties of layout act_channel (the
 * kotlin-android-extensions compiler plugin, which current Kotlin no longer has): each property
 * finds the view with the same id.
 */
package kotlinx.android.synthetic.main.act_channel

import android.app.Activity
import android.support.v4.view.ViewPager
import android.widget.LinearLayout
import com.torrivia.alliance.R

val Activity.ll_group_point: LinearLayout
    get() = findViewById<LinearLayout>(R.id.ll_group_point)

val Activity.vp_pager: ViewPager
    get() = findViewById<ViewPager>(R.id.vp_pager)
