/*
 * Shows the full text of one notice. init reads the "noticeId" extra, requests that notice's
 * detail and shows a progress dialog. One @InjectHttp callback handles success and failure alike.
 * The reply must be JSON with "code", "message" and a "data" object whose name, title, detail and
 * createTime fill the source, title, content and date views. Only code "0000" fills the views; any
 * other code toasts the server message, and malformed JSON or a non-zero status toasts a generic
 * request error.
 */
package com.torrivia.alliance.activity.notice;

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
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：  通知详情
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_notice_detail)
public class NoticeDetailActivity extends BaseActivity {

    @InjectView
    TextView tv_title, tv_date, tv_content, tv_source;

    @InjectInit
    private void init() {
        showTopTitle("通知详情");
        String noticeId = getIntent().getStringExtra("noticeId");
        loadNoticeDetail(noticeId);
        DialogUtils.getInstance().show(this);
    }

    /**
     * Key 0 is the only case httpResult acts on after a successful code.
     */
    private void loadNoticeDetail(String id) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("id", id);
        InternetConfig config = new InternetConfig();
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/anno/detail", params, config, this);
    }

    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        // The dialog is dismissed before any branch, so it closes on success, server error and
        // parse failure alike.
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        // Status 0 is treated as a completed transfer; any other status skips parsing and shows
        // only the generic error toast.
        if (entry.getStatus() == 0) {
            String jsonString = entry.getContentAsString();
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                // optString yields an empty string when "code" is missing, so a reply without it
                // takes the else branch and toasts its message, which may also be empty.
                String status = jsonObj.optString("code");
                String msg = jsonObj.optString("message");
                if ("0000".equals(status)) {
                    switch (entry.getKey()) {
                        case 0:
                            // "data" is expected to be an object, not an array as in the paged
                            // list replies.
                            JSONObject obj = jsonObj.optJSONObject("data");
                            String name = obj.optString("name");
                            String title = obj.optString("title");
                            String detail = obj.optString("detail");
                            String createTime = obj.optString("createTime");
                            tv_source.setText(name);
                            tv_title.setText(title);
                            tv_date.setText(createTime);
                            tv_content.setText(detail);
                            break;
                        default:
                            break;
                    }
                } else {
                    ToastUtil.showToast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showToast(R.string.request_err);
            }

        } else {
            ToastUtil.showToast(R.string.request_err);
        }
    }
}
