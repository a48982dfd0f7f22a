/*
 * Loads one record by the id passed in the starting Intent and fills a detail screen with its
 * text, up to three images and an optional reply. init sets the title bar, reads the "eventId"
 * extra, sends the request and shows the progress dialog. The reply comes back to httpResult,
 * which closes the dialog, checks the transport status and then the "0000" code before it fills
 * the views. imageAdd gathers the image addresses, and its size picks which of the three
 * ImageViews are shown.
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

@InjectLayer(value = R.layout.act_record_details, parent = R.id.fl_contain)
public class TucaoDetailsActivity extends BaseActivity {
    @InjectView
    ImageView              image_one;
    @InjectView
    ImageView              image_two;
    @InjectView
    ImageView              image_three;
    @InjectView
    TextView               text_title;
    @InjectView
    TextView               text_content;
    @InjectView
    TextView               text_activityName;
    @InjectView
    TextView               text_description;
    @InjectView
    TextView               text_reply;
    @InjectView
    LinearLayout           ll_reply;
    /**
     * Image addresses in the order of the response's "images" array; its size, not the raw array
     * length, selects the visibility case in httpResult.
     */
    List<String>           imageAdd = new ArrayList<>();
    ImageLoader            imageLoader;
    private String         eventId;

    public TucaoDetailsActivity() {
        // Taken once in the constructor so the loader is ready before any response arrives.
        imageLoader = ImageLoader.getInstance();
    }

    @InjectInit
    private void init() {
        showTopTitle("实习吐槽详情");
        showLeftImg();
        // getStringExtra returns null when the extra is absent, and that value is then sent as
        // "arId".
        eventId = getIntent().getStringExtra("eventId");
        // The request goes out first and the progress dialog is shown after it; httpResult
        // dismisses the dialog on every reply.
        getpracticedetails();
        DialogUtils.getInstance().show(this);
    }

    /**
     * Sends the record id under "arId"; key 0 set here is the value httpResult's switch matches to
     * handle this reply.
     */
    private void getpracticedetails() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("arId", eventId);
        InternetConfig config = new InternetConfig();
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/insRecord/getRecordDetail", params, config, this);

    }

    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        // Both refresh indicators are closed on every reply, whether it succeeded or not.
        PullToRefreshManager.getInstance().onHeaderRefreshComplete();
        PullToRefreshManager.getInstance().onFooterRefreshComplete();
        // A non-zero transport status skips parsing and shows the generic request error toast.
        if (entry.getStatus() == 0) {
            String jsonString = entry.getContentAsString();
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String status = jsonObj.optString("code");
                String msg = jsonObj.optString("message");
                // Only the code "0000" counts as success; any other code shows the server's
                // "message" text instead.
                if ("0000".equals(status)) {
                    switch (entry.getKey()) {
                        case 0:

                            JSONObject ob = jsonObj.optJSONObject("data");
                            String text_content1 = ob.optString("content");
                            String text_activityName1 = ob.optString("activityName");
                            String title = ob.optString("title");
                            String description = ob.optString("description");
                            String reply = ob.optString("reply");
                            JSONArray arr = ob.optJSONArray("images");
                            // The null check lets a record without an "images" array pass with no
                            // images added.
                            for (int i = 0; arr != null && i < arr.length(); i++) {
                                JSONObject imgObj = arr.optJSONObject(i);
                                // optString returns "" when "image" is missing, so such an entry
                                // is still added and still counts toward the size.
                                String img = imgObj.optString("image");
                                imageAdd.add(img);

                            }
                            // Example: two collected addresses give case 2, so image_one and
                            // image_two are shown and loaded while image_three is INVISIBLE and
                            // still keeps its space; a size of 0 or above 3 hits default and
                            // leaves the views as the layout set them.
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
                                default:
                                    break;
                            }
                            // The text fields are set whatever the image count was.
                            text_title.setText(title);
                            text_content.setText(text_content1);
                            text_activityName.setText(text_activityName1);
                            text_description.setText(description);

                            // optString turns a missing "reply" into "", and ll_reply is made
                            // visible only when Tools.isNull rejects the value; otherwise it keeps
                            // its layout visibility.
                            if(!Tools.isNull(reply)){
                                ll_reply.setVisibility(View.VISIBLE);
                                text_reply.setText(reply);
                            }

                            break;

                    }
                } else {
                    ToastUtil.showToast(msg);
                }

            } catch (JSONException e) {
                // A malformed body is only printed, with no toast; the dialog was already
                // dismissed above.
                e.printStackTrace();
            }
        } else {
            ToastUtil.showToast(R.string.request_err);
        }
    }

}
