package com.torrivia.alliance.app;

import android.app.Application;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.bean.UserInfoBean;
import com.torrivia.alliance.activity.city.CityBean;
import com.torrivia.alliance.utils.SharePreferenceUtils;

/**
 * The application object as the older screens name it; application.App is the one the manifest
 * starts, so both names reach the same object.
 */
public class App extends Application {
    public static App app;
    private DisplayImageOptions options;
    private DisplayImageOptions portraitOptions;
    private UserInfoBean user;
    private boolean toHome;
    private CityBean city;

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

    /**
     * The signed-in user as the older screens see it: the one the sign-in stored, or the one an
     * older screen set; null when nobody is signed in.
     */
    public UserInfoBean getUser_2() {
        if (user == null) {
            String stored = SharePreferenceUtils.getInstance().getStr(SharePreferenceUtils.userStr);
            if (!"".equals(stored)) {
                user = new Gson().fromJson(stored, UserInfoBean.class);
            }
        }
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }

    /** The chosen city, kept with the app's settings. */
    public CityBean getCityInfo() {
        return city != null ? city : SharePreferenceUtils.getInstance().getCity();
    }

    public void setCityInfo(CityBean city) {
        this.city = city;
        SharePreferenceUtils.getInstance().putCityString(new Gson().toJson(city));
    }

    public boolean isToHome() {
        return toHome;
    }

    public void setToHome(boolean toHome) {
        this.toHome = toHome;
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
