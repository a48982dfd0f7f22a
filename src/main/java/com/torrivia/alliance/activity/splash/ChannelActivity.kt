/*
 * Shows a guide pager of four full-screen images with a row of indicator dots, and leaves for
 * MainActivity (finishing itself) when the start area on the last page is tapped, when the user
 * drags left on the last page, or from onClick. initView must add the dots before the adapter and
 * page listener are set, because the first dot is marked selected straight away and
 * ChannelPageChangeListener indexes the dots by page number. The page listener records
 * currentIndex, and the touch listener reads it to tell whether the drag started on the last page.
 */
package com.torrivia.alliance.activity.splash

import android.content.Intent
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.torrivia.alliance.R
import com.torrivia.alliance.activity.base.BaseActivity
import com.torrivia.alliance.activity.main.MainActivity

import kotlinx.android.synthetic.main.act_channel.*

/**
 * 启动页
 */

class ChannelActivity : BaseActivity() {
    // One pager page and one indicator dot per entry, so its size sets both the page count and the
    // dot count.
    private val resId = intArrayOf(R.mipmap.gudie1, R.mipmap.gudie2, R.mipmap.gudie3, R.mipmap.gudie4)
    // X position in pixels of the last ACTION_DOWN, measured against each later ACTION_MOVE.
    internal var lastX: Int = 0
    // Selected page index, written by ChannelPageChangeListener and read by the touch listener to
    // detect the last page.
    internal var currentIndex: Int = 0
    lateinit var inflater: LayoutInflater

    override fun getActivityId(): Int {
        return R.layout.act_channel
    }

    override fun initTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        inflater = layoutInflater
        // Adds one 18x18 pixel dot per image with a 10 pixel right margin; its isSelected flag is
        // later toggled to mark the current page.
        for (i in resId.indices) {
            val view = View(this)
            view.setBackgroundResource(R.drawable.channel_select_point)
            val params = LinearLayout.LayoutParams(18, 18)
            params.rightMargin = 10
            view.layoutParams = params
            ll_group_point.addView(view)

        }
        vp_pager.adapter = ImagePagerAdapter()
        // Marks the first page's dot, which exists only because the loop above has already run.
        ll_group_point.getChildAt(0).isSelected=true
        vp_pager.setOnPageChangeListener(ChannelPageChangeListener())
        // A leftward drag of more than 100 px on the last page opens MainActivity: down at x=500,
        // move at x=380 gives 120 > 100. Returning false lets the ViewPager still page normally.
        // Move events keep arriving after finish(), so the isFinishing check stops a second start.
        vp_pager.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> lastX = event.x.toInt()
                    MotionEvent.ACTION_MOVE -> if ((lastX - event.x) > 100) {
                        if (currentIndex == resId.size - 1 && !isFinishing) {
                            startActivity(Intent(this@ChannelActivity, MainActivity::class.java))
                            finish()
                        }
                    }
                }
                return false
            }

        })
    }

    inner class ImagePagerAdapter : PagerAdapter() {
        /**
         * Holds one view per page, built on first use and added back after destroyItem has removed
         * it from the pager.
         */
        private val mViews = arrayOfNulls<View>(resId.size)
        lateinit var viewHolder: ViewHolder

        override fun getCount(): Int {
            return resId.size
        }

        /**
         * Pages are keyed by the view itself, since instantiateItem returns the view it adds.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val viewPager = container as ViewPager
            val view = obj as View
            viewPager.removeView(view)
        }

        override fun instantiateItem(view: ViewGroup, position: Int): Any {
            // A cached view already carries its ViewHolder in its tag, so the layout is inflated
            // only once per position.
            var convertView: View? = mViews[position]

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.v_channel_item, null)
                viewHolder = ViewHolder()
                viewHolder.rl_start = convertView!!.findViewById(R.id.rl_start)
                mViews[position] = convertView
                convertView.tag = viewHolder
            } else {
                viewHolder = convertView.tag as ViewHolder
            }

            convertView!!.setBackgroundResource(resId[position])
            // The start area shows only on the last page; with four images that is position 3.
            if (position == count - 1) {
                viewHolder.rl_start!!.visibility = View.VISIBLE
            } else {
                viewHolder.rl_start!!.visibility = View.GONE
            }

            // Tapping the start area opens MainActivity and closes the guide; the listener is set
            // again each time the page is instantiated.
            viewHolder.rl_start!!.setOnClickListener {
                startActivity(Intent(this@ChannelActivity, MainActivity::class.java))
                finish()
            }

            val viewPager = view  as ViewPager
            viewPager.addView(convertView)
            return convertView
        }

    }

    inner class ChannelPageChangeListener : ViewPager.OnPageChangeListener{
        override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

        }

        /**
         * Selects only the dot whose index matches the page; this needs dot count and adapter
         * count to match, and both come from resId.size.
         */
        override fun onPageSelected(index: Int) {
            currentIndex = index
            val count = vp_pager.adapter!!.count
            for (i in 0..count - 1) {
                ll_group_point.getChildAt(i).isSelected=(i == index)
            }
        }

        override fun onPageScrollStateChanged(arg0: Int) {

        }

    }

    inner class ViewHolder {
        var rl_start: RelativeLayout? = null
    }

    // Both branches do the same thing, so any clicked view opens MainActivity and finishes this
    // screen.
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_jump -> {
                val intent = Intent(this@ChannelActivity, MainActivity::class.java)
                startActivity(intent)
                finish()
            }
            else -> {
                val intent = Intent(this@ChannelActivity, MainActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
    }
}
