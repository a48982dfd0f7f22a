/*
 * Shows one capability label. The labelId extra from the intent is sent to the label-detail
 * endpoint, and the reply's name, explanation and meaning fill the three text views. Up to four
 * images follow; each image view is made visible and loaded only when Tools.isNull returns false
 * for its URL. The loading dialog shown at start is dismissed when the reply arrives, and a server
 * or parse error ends in a toast.
 */
package com.torrivia.alliance.activity.ability;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 素能标签详情
 **/
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_ability_label_detail)
public class AbilityLabelDetailActivity extends BaseActivity {

    @InjectView
    TextView tv_name;
    @InjectView
    TextView tv_desc;
    @InjectView
    TextView tv_meaning;

    @InjectView
    ImageView iv_1;
    @InjectView
    ImageView iv_2;
    @InjectView
    ImageView iv_3;
    @InjectView
    ImageView iv_4;

    @InjectInit
    private void init()
    {
        showTopTitle("素能标签详情");

        // Set by AbilityLabelAdapter when a label is tapped.
        String id=getIntent().getStringExtra("labelId");
        getData(id);

        DialogUtils.getInstance().show(this);
    }

    /**
     * 获取指定标签详情
     */
    private void getData(String id)
    {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("id",id);

        String url = "http://203.0.113.10:8090/superURest/rest/capability/getLabelDetail";
        InternetConfig config = new InternetConfig();
        // Key 0 is the only key this screen uses, matching the single case in httpResult.
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax(url, params, config, this);
    }

    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        if (entry.getStatus() == 0) {//回调成功
            String jsonString = entry.getContentAsString();
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String status = jsonObj.optString("code");
                String msg = jsonObj.optString("message");
                if ("0000".equals(status)) {// 成功
                    switch (entry.getKey()) {
                        case 0:
                            JSONObject obj=jsonObj.optJSONObject("data");
                            // optString returns an empty string for a missing key, so absent text
                            // fields clear their views instead of throwing.
                            String keyValue=obj.optString("keyValue");
                            String explain=obj.optString("explain");
                            String meaningValue=obj.optString("meaningValue");

                            String image1=obj.optString("image1");
                            String image2=obj.optString("image2");
                            String image3=obj.optString("image3");
                            String image4=obj.optString("image4");

                            tv_name.setText(keyValue);
                            tv_desc.setText(explain);
                            tv_meaning.setText(meaningValue);
                            // Each image is handled on its own. With only image1 and image3
                            // present, iv_1 and iv_3 appear, and iv_2 and iv_4 keep the visibility
                            // the layout gave them.
                            if(!Tools.isNull(image1)){iv_1.setVisibility(View.VISIBLE);  ImageLoader.getInstance().displayImage(image1,iv_1,App.app.getOptions());}
                            if(!Tools.isNull(image2)){iv_2.setVisibility(View.VISIBLE); ImageLoader.getInstance().displayImage(image2,iv_2,App.app.getOptions());}
                            if(!Tools.isNull(image3)){iv_3.setVisibility(View.VISIBLE); ImageLoader.getInstance().displayImage(image3,iv_3,App.app.getOptions());}
                            if(!Tools.isNull(image4)){iv_4.setVisibility(View.VISIBLE); ImageLoader.getInstance().displayImage(image4,iv_4,App.app.getOptions());}

                            break;
                    }
                }else {
                    ToastUtil.showToast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showToast(R.string.request_err);
            }
        }else {//回调失败
            ToastUtil.showToast(R.string.request_err);
        }
    }
}
