/*
 * Pager adapter for a banner: each ImageBean becomes a full-page, centre-cropped image, and
 * tapping a page opens its jump URL through a browsable VIEW intent. ImageViews are created
 * lazily, one per position, and kept in mViews, so paging back to a page reuses its view without
 * loading the picture again.
 */
package com.torrivia.alliance.activity.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torrivia.alliance.R;
import com.torrivia.alliance.bean.ImageBean;
import com.torrivia.alliance.utils.Tools;

import java.util.List;

public class NewImagePagerAdapter extends PagerAdapter {
	private List<ImageBean> urls;
	private ImageView[] mViews;
	private Context context;

	/**
	 * @param images
	 *            连接地址
	 */


	public NewImagePagerAdapter(Context context, List<ImageBean> images) {
		this.context = context;
		urls = images;
		mViews = new ImageView[urls.size()];// 初始化视图数量
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {

		return urls == null ? 0 : urls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, final int position) {
		// destroyItem only detaches the view from the pager, and the view stays in mViews. So here
		// it is reused as is, and Glide is asked for the picture only the first time.
		ImageView imageView = mViews[position];
		if (imageView == null) {
			imageView = new ImageView(context);
			mViews[position] = imageView;
			Glide.with(context).load(urls.get(position).getBannerPictureUrl()).dontAnimate()
					.placeholder(R.drawable.default_img).error(R.drawable.default_img).centerCrop().into(imageView);

			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		}

		// The listener is set again on every instantiation and reads the bean's URL at tap time. A
		// jump URL that Tools.isNull rejects makes the tap do nothing, and any exception from
		// parsing or starting the activity is caught, so the tap then has no effect.
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Tools.isNull(urls.get(position).getBannerJumpUrl())) {
					try {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW);
						Uri uri = Uri.parse(urls.get(position).getBannerJumpUrl());
						browserIntent.setData(uri);
						browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
						context.startActivity(browserIntent);
					} catch (Exception e) {

					}
				}

			}
		});
		((ViewPager) view).addView(imageView, 0);
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// instantiateItem returns the ImageView itself as the page key, so a page matches when its
		// view equals that key.
		return view.equals(object);
	}
}
