/*
 * Shows one of the user's demands. Title, post and city come straight from the DemandBean passed
 * in as demandInfo, while the description and reply are fetched from the server by the bean's id.
 * init fills the local fields, sends the detail request and shows a progress dialog. httpResult
 * dismisses that dialog, fills in the description and decides whether the reply area shows.
 */
package com.torrivia.alliance.activity.practice;

import android.view.View;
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
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的需求
 */
@InjectLayer(
        parent = R.id.fl_contain,
        value = R.layout.act_demand_my
)
public class DemandMyActivity extends BaseActivity {

    @InjectView
    TextView text_title;//title
    @InjectView
    TextView text_post;//岗位
    @InjectView
    TextView text_city;//city
    @InjectView
    TextView text_collect;//需求描述
    @InjectView
    TextView text_reply;//回复
    @InjectView
    LinearLayout liner;// 分割线

    DemandBean demandInfo;
    /**
     * Set from the detail response; an empty reply hides the reply block.
     */
    String reply;

    @InjectInit
    private void init() {
        showTopTitle("我的需求");
        showLeftImg();
        // The caller must pass a DemandBean under demandInfo; getDemandDetails reads its id, so
        // this cast has to come first.
        demandInfo = (DemandBean) getIntent().getSerializableExtra("demandInfo");
        getDemandDetails();
        DialogUtils.getInstance().show(DemandMyActivity.this);
        // These fields are filled from the passed bean without waiting for the request, so they
        // show even if the detail call fails.
        text_title.setText(demandInfo.getTitle());
        text_post.setText(demandInfo.getPost());
        text_city.setText(demandInfo.getCity());
    }

    /**
     * 获取需求详情
     * @Title: getDemandDetails
     */
    private void getDemandDetails() {
        LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
        // Only the demand's id is sent; the response carries the description as collect and the
        // answer as reply.
        param.put("id", demandInfo.getId());
        InternetConfig ic = new InternetConfig();
        ic.setKey(0);
        ic.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/demand/demandDetail", param, ic, this);
    }

    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        PullToRefreshManager.getInstance().onHeaderRefreshComplete();
        PullToRefreshManager.getInstance().onFooterRefreshComplete();
        if (entry.getStatus() == 0) {
            String jsonString = entry.getContentAsString();
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String code = jsonObj.optString("code");
                String message = jsonObj.optString("message");
                if ("0000".equals(code)) {
                    switch (entry.getKey()) {
                        case 0:
                            JSONObject jsonObject = jsonObj.optJSONObject("data");
                            // getString throws JSONException when reply or collect is missing,
                            // which lands in the catch below and leaves the description unset.
                            reply = jsonObject.getString("reply");
                            String collect = jsonObject.getString("collect");
                            text_collect.setText(collect);
                            // With no reply, both the divider and the reply text are hidden;
                            // otherwise the reply text is filled in and the divider shown.
                            if (Tools.isNull(reply)) {
                                liner.setVisibility(View.GONE);
                                text_reply.setVisibility(View.GONE);
                            } else {
                                text_reply.setText(reply);
                                liner.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    ToastUtil.showToast(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            ToastUtil.showToast(R.string.request_err);
        }
    }
}
