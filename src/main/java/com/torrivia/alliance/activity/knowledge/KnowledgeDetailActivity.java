/*
 * Shows one knowledge entry and lets the user toggle praise and favorite on it. init takes the
 * entry id from the launching intent, prepares the WebView and requests the detail. Each request
 * shows the loading dialog and tags its config with a key: 0 for detail, 1 for praise and 2 for
 * favorite. That key lets the single httpResultOk callback route the reply. The detail reply fills
 * the title, time, image, HTML body, icons and counters. Praise and favorite replies then step
 * praiseCnt and favoriteCnt by one from those loaded values.
 */
package com.torrivia.alliance.activity.knowledge;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttpErr;
import com.android.pc.ioc.inject.InjectHttpOk;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectListener;
import com.android.pc.ioc.inject.InjectMethod;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.listener.OnClick;
import com.google.gson.Gson;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.bean.StandardBean;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedHashMap;

@InjectLayer(value = R.layout.act_knowledge_detail, parent = R.id.fl_contain)
public class KnowledgeDetailActivity extends BaseActivity {

    /**
     * Comes from the "eventId" extra set by KnowledgeAdapter and is sent as "id" in all three
     * requests.
     */
    private String knowledgeId;
    /**
     * Seeded from the detail reply in setKnowledge, then moved by one on each praise or favorite
     * reply, so the shown counts change without reloading the detail.
     */
    private int praiseCnt = 0;
    private int favoriteCnt = 0;

    @InjectView
    WebView webView;

    @InjectView
    TextView title;
    @InjectView
    TextView time;
    @InjectView
    ImageView image;
    @InjectView
    TextView praiseText;
    @InjectView
    TextView favoriteText;
    @InjectView
    View praise;
    @InjectView
    View favorite;
    @InjectView
    View layout;

    /**
     * knowledgeId is read before loadKnowledge needs it. initWeb runs before the request so the
     * WebView is set up when the HTML arrives.
     */
    @InjectInit
    private void init() {
        showTopTitle(R.string.knowledge);
        knowledgeId = getIntent().getStringExtra("eventId");
        initWeb();
        loadKnowledge();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        // 设置WebView属性，能够执行Javascript脚本
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true; // 在webView里面显示了url，而不是调用系统的浏览器，加载出来。
            }

            // Page load errors are not handled here: no message is shown and nothing is logged.
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
            }
        });
    }

    /**
     * Appends a script after the detail HTML. Because the script sits after the content, the img
     * elements already exist when it runs. Each image gets width 100% with its height cleared, so
     * it scales to the view's width and keeps its proportions.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setDetailToWebView(String detail) {
        String h = "<script type=\"text/javascript\">var img = document.getElementsByTagName('img');"
                + "for(i=0;i<img.length;i++){" + "img[i].style.width = \"100%\";"
                + "img[i].style.height = \"\";}</script>";
        WebSettings set = webView.getSettings();
        set.setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL(null, detail + h, "text/html", "utf-8", null);
    }

    private void loadKnowledge() {
        DialogUtils.getInstance().show(this);
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("userId", App.app.getUser_2().getUserId());
        params.put("id", knowledgeId);
        InternetConfig config = new InternetConfig();
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/knowledge/detail", params, config, this);
    }

    /**
     * The request carries no wanted state. Whether praise was added or removed is read from the
     * reply under key 1.
     */
    private void praise() {
        DialogUtils.getInstance().show(this);
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("userId", App.app.getUser_2().getUserId());
        params.put("id", knowledgeId);
        InternetConfig config = new InternetConfig();
        config.setKey(1);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/knowledge/praise", params, config, this);
    }

    /**
     * Same toggle pattern as praise, routed as key 2 to the favorite branch.
     */
    private void favorite() {
        DialogUtils.getInstance().show(this);
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("userId", App.app.getUser_2().getUserId());
        params.put("id", knowledgeId);
        InternetConfig config = new InternetConfig();
        config.setKey(2);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/knowledge/collect", params, config, this);
    }

    @InjectHttpOk
    private void httpResultOk(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        if (entry != null) {
            String jsonString = entry.getContentAsString();
            LogUtil.d(jsonString);
            Gson gson = new Gson();
            switch (entry.getKey()) {
                case 0:
                    KnowledgeDetailBean detailBean = gson.fromJson(jsonString, KnowledgeDetailBean.class);
                    // Only code "0000" updates the screen. Other replies are dropped without a
                    // message.
                    if (detailBean != null && "0000".equals(detailBean.getCode())) {
                        setKnowledge(detailBean.getData());
                    }
                    break;
                case 1:
                    StandardBean praiseBean = gson.fromJson(jsonString,
                            StandardBean.class);
                    if (praiseBean != null
                            && "0000".equals(praiseBean.getCode())) {
                        // Data "1" means the entry is now praised, and any other value, null
                        // included, is treated as removed. The pre-increment changes the field
                        // before it is shown: with praiseCnt 5, a reply of "1" shows 6 and a
                        // following "0" shows 5 again.
                        boolean isPraise = "1".equals(praiseBean.getData());
                        if (isPraise) {
                            ToastUtil.showToast("点赞成功");
                        } else {
                            ToastUtil.showToast("取消点赞成功");
                        }
                        praiseText.setCompoundDrawablesWithIntrinsicBounds(isPraise ? R.drawable.iconfont_dianzan_filled2x : R.drawable.iconfont_dianzan2x, 0, 0, 0);
                        praiseText.setText(String.valueOf(isPraise ? ++praiseCnt : --praiseCnt));
                    }
                    break;
                case 2:
                    StandardBean favoriteBean = gson.fromJson(jsonString,
                            StandardBean.class);
                    if (favoriteBean != null
                            && "0000".equals(favoriteBean.getCode())) {
                        // Mirrors the praise branch for favorites, using favoriteCnt and the
                        // collect icons.
                        boolean isFavorite = "1".equals(favoriteBean.getData());
                        if (isFavorite) {
                            ToastUtil.showToast("收藏成功");
                        } else {
                            ToastUtil.showToast("取消收藏成功");
                        }
                        favoriteText.setCompoundDrawablesWithIntrinsicBounds(isFavorite ? R.drawable.iconfont_shoucang_fille2x : R.drawable.iconfont_shoucang2x, 0, 0, 0);
                        favoriteText.setText(String.valueOf(isFavorite ? ++favoriteCnt : --favoriteCnt));
                    }
                    break;
            }
        }
    }

    /**
     * A null detail leaves the screen as it was. The image block is hidden when the URL is null or
     * empty.
     */
    private void setKnowledge(KnowledgeDetail detail) {
        if (detail != null) {
            title.setText(detail.getName());
            time.setText(detail.getCreateTime());
            setDetailToWebView(detail.getDetail());
            if(!TextUtils.isEmpty(detail.getImageUrl())) {
                layout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(detail.getImageUrl(), image, App.app.getOptions());
            } else {
                layout.setVisibility(View.GONE);
            }

            // Only "1" counts as already praised or collected, which selects the filled icon.
            boolean isPraise = "1".equals(detail.getIsPraise());
            boolean isFavorite = "1".equals(detail.getIsCollect());
            praiseText.setCompoundDrawablesWithIntrinsicBounds(isPraise ? R.drawable.iconfont_dianzan_filled2x : R.drawable.iconfont_dianzan2x, 0, 0, 0);
            favoriteText.setCompoundDrawablesWithIntrinsicBounds(isFavorite ? R.drawable.iconfont_shoucang_fille2x : R.drawable.iconfont_shoucang2x, 0, 0, 0);
            // The counts must be plain integer strings, since Integer.parseInt throws on null or
            // other text. The parsed values are the base for later toggles, while the raw strings
            // are what is displayed.
            praiseCnt = Integer.parseInt(detail.getPraiseCnt());
            favoriteCnt = Integer.parseInt(detail.getCollectCnt());
            praiseText.setText(detail.getPraiseCnt());
            favoriteText.setText(detail.getCollectCnt());
        }
    }

    /**
     * Errors are not routed by key, so a failed praise or favorite leaves the icons and counts
     * unchanged.
     */
    @InjectHttpErr
    private void httpResultError(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        ToastUtil.showToast(R.string.request_err);
    }

    /**
     * Each tap on praise or favorite sends its own toggle request. Repeated taps send repeated
     * requests, and each shows in the counts when its reply arrives.
     */
    @InjectMethod(@InjectListener(ids = {R.id.tv_right, R.id.praise, R.id.favorite}, listeners = OnClick.class))
    private void rightClick(View v) {
        switch (v.getId()) {
            case R.id.praise:
                praise();
                break;
            case R.id.favorite:
                favorite();
                break;
        }
    }


}
