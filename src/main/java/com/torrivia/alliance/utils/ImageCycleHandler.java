/*
 * Runs an auto-advancing ViewPager carousel. Each update message moves to the next page and queues
 * the next update three seconds later. A break-silent message restarts that timer. Any pending
 * update is removed before a message is handled, so at most one update stays queued.
 */
package com.torrivia.alliance.utils;

import android.os.Handler;
import android.support.v4.view.ViewPager;

public class ImageCycleHandler extends Handler
{
	/** 切换时间 */
	protected static final long MSG_DELAY = 3000;

	/** 更新图片 */
	protected static final int MSG_UPDATE_IMAGE = 1;

	/** 保持 */
	protected static final int MSG_KEEP_SILENT = 2;

	/** 恢复轮播 */
	protected static final int MSG_BREAK_SILENT = 3;

	/** 广告轮播 */
	ViewPager viewPager;

	public ImageCycleHandler(ViewPager viewPager, int pagerSize)
	{
		this.viewPager = viewPager;
	}

	@Override
	public void handleMessage(android.os.Message msg)
	{
		super.handleMessage(msg);
		if (viewPager != null)
		{
			// Clearing pending updates here is what pauses the cycle for a keep-silent message,
			// since no case reschedules it.
			if (hasMessages(MSG_UPDATE_IMAGE))
			{
				removeMessages(MSG_UPDATE_IMAGE);
			}
			switch (msg.what)
			{
				case MSG_UPDATE_IMAGE:
					int pos = viewPager.getCurrentItem();
					// With 4 pages, position 3 wraps to page 0. A missing adapter also resets to
					// page 0.
					if (viewPager.getAdapter() == null || pos >= (viewPager.getAdapter().getCount() - 1))
					{
						viewPager.setCurrentItem(0);
					}
					else
					{
						viewPager.setCurrentItem(pos + 1);
					}
					sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
					break;
				case MSG_BREAK_SILENT:
					sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
					break;
			}
		}
	}
}
