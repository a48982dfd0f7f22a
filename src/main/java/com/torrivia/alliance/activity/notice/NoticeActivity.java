/*
 * Shows the signed-in user's notice categories as a list under a fixed header, and reloads them
 * every time the screen resumes. A single request keyed 0 returns a NoticeBean. On code "0000" it
 * fills the adapter, sums every item's cnt and hands the total back to the caller as the
 * "noticeNum" result extra. Request failures dismiss the progress dialog and show a generic error
 * toast.
 */
package com.torrivia.alliance.activity.notice;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.android.pc.ioc.inject.InjectHttpErr;
import com.android.pc.ioc.inject.InjectHttpOk;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.google.gson.Gson;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.LinkedHashMap;

/**
 * 功能描述：  通知列表
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_notice)
public class NoticeActivity extends BaseActivity {
    @InjectView
    ListView listView;
    NoticeAdapter adapter;

    /**
     * Only sets the title and builds the list once; loading is left to onResume, so the first load
     * and every later refresh take the same path.
     */
    @InjectInit
    private void init() {
        showTopTitle(R.string.notice);
        setListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the counts after the user returns from a category
        // opened from this list.
        loadNotice();
    }


    /**
     * The header is added before setAdapter, because older Android versions reject addHeaderView
     * once an adapter is set.
     */
    private void setListView() {
        View v = LayoutInflater.from(this).inflate(R.layout.item_notice_header, null);
        listView.addHeaderView(v);
        adapter = new NoticeAdapter(this);
        listView.setAdapter(adapter);
    }

    private void loadNotice() {
        // Without a signed-in user no request is made, the list stays as it is and no result is
        // set.
        if (App.app.getUser_2() == null) {
            return;
        }
        DialogUtils.getInstance().show(this);
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("userId", App.app.getUser_2().getUserId());
        InternetConfig config = new InternetConfig();
        // Key 0 is the value httpResultOk switches on to choose the NoticeBean parse branch.
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/anno/home", params, config, this);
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
                    NoticeBean detailBean = gson.fromJson(jsonString, NoticeBean.class);
                    // Any other code leaves the previous list and result untouched.
                    if (detailBean != null && "0000".equals(detailBean.getCode())) {
                        adapter.setData(detailBean.getData());
                        // Sums the per-category counts, e.g. cnt values "2", "0" and "5" give 7;
                        // each cnt must be a plain decimal string for parseInt.
                        int count = 0;
                        for (int i = 0; i < detailBean.getData().size(); i++) {
                            count += Integer.parseInt(detailBean.getData().get(i).getCnt());
                        }
                        // Set on every successful load, so the caller receives the count from the
                        // latest load when this screen finishes.
                        setResult(RESULT_OK, new Intent().putExtra("noticeNum", count));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @InjectHttpErr
    private void httpResultError(ResponseEntity entry) {
        // Only dismisses, logs and toasts; the list keeps whatever it last showed.
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        ToastUtil.showToast(R.string.request_err);
    }
}
