package com.torrivia.alliance.activity.main;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;

/**
 * A web page with a title: reads extras "webTitle" (shown in the title bar) and "webUrl" (loaded
 * in the page, e.g. file:///android_asset/web/user_agrenment.html). Links open in the same page,
 * and back steps through the page history before closing the screen.
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.wv_web)
    WebView wv_web;

    @Override
    public int getActivityId() {
        return R.layout.act_web;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        super.initView();
        String title = getIntent().getStringExtra("webTitle");
        showTitleText(title == null ? "" : title);
        wv_web.getSettings().setJavaScriptEnabled(true);
        wv_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        String url = getIntent().getStringExtra("webUrl");
        if (url != null) {
            wv_web.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (wv_web != null && wv_web.canGoBack()) {
            wv_web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void deStorySomeThing() {
        wv_web.destroy();
    }

    @Override
    public void onClick(View v) {
    }
}
