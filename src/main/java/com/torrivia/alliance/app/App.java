package com.torrivia.alliance.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.torrivia.alliance.R;

/**
 * The application object as the older screens name it; application.App is the one the manifest
 * starts, so both names reach the same object.
 */
public class App extends Application {
    public static App app;
    private DisplayImageOptions options;
    private DisplayImageOptions portraitOptions;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * Image options with the default picture while loading, for no address and on failure.
     */
    public DisplayImageOptions getOptions() {
        if (options == null) {
            options = build(R.drawable.default_img);
        }
        return options;
    }

    public DisplayImageOptions getPortraitOptions() {
        if (portraitOptions == null) {
            portraitOptions = build(R.drawable.user_head);
        }
        return portraitOptions;
    }

    private static DisplayImageOptions build(int image) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(image)
                .showImageForEmptyUri(image)
                .showImageOnFail(image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }
}
