/*
 * Shows one or more image URLs full-screen in a swipeable pager, with a "current/total" counter
 * above it. initView reads the launching intent: an imgId of 1 to 4 picks a starting page in the
 * bigBitmapUrl list, and any other value, including the default 5 when the extra is absent, treats
 * bigBitmapUrl as a single string. The chosen list feeds BannerImagePagerAdapter, and a page
 * listener rewrites the counter as the user swipes.
 */
package com.torrivia.alliance.activity.general;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.general.adapter.BannerImagePagerAdapter;

import java.util.ArrayList;

public class BigBitmapModeActivity extends BaseActivity{
	@BindView(R.id.vp_bigbitemap_banner)
	ViewPager vp_bigbitemap_banner;
	@BindView(R.id.tv_bigimg_sort)
	TextView tv_bigimg_sort;
	// 图片
	ArrayList<String> data_banner =new ArrayList<>();
	BannerImagePagerAdapter adapter_banner;
	/**
	 * 1-based starting page; turned into the pager's 0-based index only at setCurrentItem.
	 */
	int item=0;
	@Override
	public int getActivityId() {
		return R.layout.act_big_bitmap_mode;
	}

	@Override
	public boolean initTitleBar() {
		return false;
	}

	@Override
	public void initView() {
		super.initView();
		// With the default of 5, a missing imgId falls into the single-image branch. For example,
		// imgId 3 with four URLs gives the counter "3/4" and opens at pager index 2.
		switch (getIntent().getIntExtra("imgId",5)){
			case 1:
			case 2:
			case 3:
			case 4:
				item=getIntent().getIntExtra("imgId",5);
				data_banner=getIntent().getStringArrayListExtra("bigBitmapUrl");
				tv_bigimg_sort.setText(getIntent().getIntExtra("imgId",5)+"/"+data_banner.size());
				break;
			default:
				// In this branch the same key is read as a plain String rather than a list, so the
				// extra's type depends on which branch the caller meant.
				String imgurl=getIntent().getStringExtra("bigBitmapUrl");
				item=1;
				data_banner=new ArrayList();
				data_banner.add(imgurl);
				tv_bigimg_sort.setText("1/1");
				break;
		}
		BannerImagePagerAdapter adapter_banner=new BannerImagePagerAdapter(this,data_banner,true);

		vp_bigbitemap_banner.setAdapter(adapter_banner);
		vp_bigbitemap_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}
			@Override
			public void onPageSelected(int position) {
				// position is 0-based, so the first of three pages shows "1/3".
				tv_bigimg_sort.setText((position+1)+"/"+data_banner.size());
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		vp_bigbitemap_banner.setCurrentItem(item-1);
	}

	@Override
	public void onClick(View v) {

	}
}
