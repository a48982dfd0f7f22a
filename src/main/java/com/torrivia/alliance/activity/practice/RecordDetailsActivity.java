/*
 * Shows one practice record in full: a title with a type icon, the content, activity name and
 * description, up to three images, and the reply when there is one. init reads the record id that
 * RecordActivity passes in the eventId extra and issues a single request. httpResult parses the
 * data object and fills the views. This screen declares no list, so the pull-to-refresh calls in
 * httpResult only close indicators.
 */
package com.torrivia.alliance.activity.practice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.PullToRefreshManager;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实习记录
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_record_details)
public class RecordDetailsActivity extends BaseActivity {
    @InjectView
    TextView text_title;
    @InjectView
    TextView text_content;
    @InjectView
    TextView text_activityName;
    @InjectView
    TextView text_description;
    @InjectView
    TextView text_reply;
    @InjectView
    ImageView image_one;
    @InjectView
    ImageView image_two;
    @InjectView
    ImageView image_three;
    @InjectView
    LinearLayout ll_reply;
    /**
     * Image URLs collected from the response in server order; only lists of one to three entries
     * are displayed.
     */
    List<String> imageAdd = new ArrayList<String>();
    /**
     * The record id from the caller, sent as arId; if the extra is missing, getStringExtra gives
     * null and that null goes into the parameters.
     */
    private String eventId;
    ImageLoader imageLoader;

    @InjectInit
    private void init() {
        showTopTitle("实习记录详情");
        showLeftImg();
        imageLoader = ImageLoader.getInstance();
        eventId = getIntent().getStringExtra("eventId");
        getpracticedetails();
        // The progress dialog is shown after the request is issued and is dismissed at the top of
        // httpResult whatever the outcome.
        DialogUtils.getInstance().show(this);
    }

    private void getpracticedetails() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("arId", eventId);
        InternetConfig config = new InternetConfig();
        // Key 0 selects case 0 in httpResult.
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/insRecord/getStuRecordDetail", params, config, this);
    }

    @InjectHttp
    private void httpResult(ResponseEntity r) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(r.toString());
        PullToRefreshManager.getInstance().onHeaderRefreshComplete();
        PullToRefreshManager.getInstance().onFooterRefreshComplete();
        if (r.getStatus() == 0) {
            String json = r.getContentAsString();
            try {
                JSONObject jb = new JSONObject(json);
                String code = jb.optString("code");
                String msg = jb.optString("message");
                if ("0000".equals(code)) {
                    switch (r.getKey()) {
                        case 0:
                            JSONObject ob = jb.optJSONObject("data");
                            // getString throws JSONException when a field is missing, which jumps
                            // to the catch below. Every view then stays unfilled, because nothing
                            // is set until all six fields have been read.
                            String text_content1 = ob.getString("content");
                            String text_activityName1 = ob.getString("activityName");
                            String title = ob.getString("title");
                            String description = ob.getString("description");
                            String reply = ob.getString("reply");
                            String type = ob.getString("type");
                            // Each element is an object whose image field holds the URL; optString
                            // yields an empty string when that field is absent.
                            JSONArray arr = ob.optJSONArray("images");
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject imgObj = arr.optJSONObject(i);
                                String img = imgObj.optString("image");
                                imageAdd.add(img);
                            }
                            // Sizes 1 to 3 set visibility and load images. Zero or more than three
                            // match no case, so the image views keep their layout state; four
                            // images, for example, show none.
                            switch (imageAdd.size()) {
                                case 1:
                                    image_one.setVisibility(View.VISIBLE);
                                    image_three.setVisibility(View.INVISIBLE);
                                    image_two.setVisibility(View.INVISIBLE);
                                    imageLoader.displayImage(imageAdd.get(0), image_one, App.app.getOptions());
                                    break;
                                case 2:
                                    image_one.setVisibility(View.VISIBLE);
                                    image_three.setVisibility(View.INVISIBLE);
                                    image_two.setVisibility(View.VISIBLE);
                                    imageLoader.displayImage(imageAdd.get(0), image_one, App.app.getOptions());
                                    imageLoader.displayImage(imageAdd.get(1), image_two, App.app.getOptions());
                                    break;
                                case 3:
                                    image_one.setVisibility(View.VISIBLE);
                                    image_three.setVisibility(View.VISIBLE);
                                    image_two.setVisibility(View.VISIBLE);
                                    imageLoader.displayImage(imageAdd.get(0), image_one, App.app.getOptions());
                                    imageLoader.displayImage(imageAdd.get(1), image_two, App.app.getOptions());
                                    imageLoader.displayImage(imageAdd.get(2), image_three, App.app.getOptions());
                                    break;
                            }
                            text_title.setText(title);
                            text_content.setText(text_content1);
                            text_activityName.setText(text_activityName1);
                            text_description.setText(description);
                            // Types 0, 1 and 2 put record_1_icon, record_7_icon or record_30_icon
                            // to the left of the title; other values add no drawable.
                            if ("0".equals(type)) {
                                text_title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.record_1_icon, 0, 0, 0);
                            } else if ("1".equals(type)) {
                                text_title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.record_7_icon, 0, 0, 0);
                            } else if ("2".equals(type)) {
                                text_title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.record_30_icon, 0, 0, 0);
                            }
                            // The reply block is made visible only when Tools.isNull(reply) is
                            // false; otherwise ll_reply keeps its layout visibility.
                            if (!Tools.isNull(reply)) {
                                ll_reply.setVisibility(View.VISIBLE);
                                text_reply.setText(reply);
                            }
                            break;


                    }
                } else {
                    // A non-success code shows the server's message and leaves the screen
                    // unfilled, with no retry.
                    ToastUtil.showToast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A non-zero transport status only shows the generic request error text.
            ToastUtil.showToast(R.string.request_err);
        }

    }
}
