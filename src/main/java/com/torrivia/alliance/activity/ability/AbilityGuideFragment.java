/*
 * Shows the latest questionnaire as a page: it fetches the questionnaire's name, guide text and
 * id. The start button then opens AbilityGuideDetailActivity with that id under request code 156.
 * When that activity returns RESULT_OK, the host activity is asked to change page through setPage.
 * The host must be a QualityAbilityActivity, because onAttach casts to it and later calls rely on
 * it for the loading dialog, page switching and transitions. If the server reports no
 * questionnaire, an empty state replaces the content and the button is disabled.
 */
package com.torrivia.alliance.activity.ability;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.util.Handler_Inject;
import com.torrivia.alliance.R;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提问导航
 */
public class AbilityGuideFragment extends Fragment {

    @InjectView
    TextView tv_title;
    @InjectView
    TextView tv_empty;
    @InjectView
    TextView tv_content;
    @InjectView
    LinearLayout lint;
    @InjectView
    Button btn_identify;

    /**
     * Set in onAttach and null before attach.
     */
    QualityAbilityActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the fragment is attached to any other activity.
        this.activity = (QualityAbilityActivity) activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ability_guide, null);
        // Passes the fragment and its view to the injection helper that serves the @InjectView
        // fields and the @InjectInit method.
        Handler_Inject.injectFragment(this, v);
        return v;
    }

    @InjectInit
    private void init() {
        getData();

        // The dialog is closed by httpResult whichever way the request ends.
        DialogUtils.getInstance().show(activity);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 156 matches the request code used by the start button. Other results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 156) {
            activity.setPage(2, true);
        }
    }


    /**
     * 获取最新问卷
     */
    private void getData() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

        String url = "http://203.0.113.10:8090/superURest/rest/capability/getQuestionnaire";
        InternetConfig config = new InternetConfig();
        // No parameters are sent, and key 0 selects the questionnaire branch in httpResult.
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax(url, params, config, this);
    }


    /**
     * Status 0 means the transport succeeded, and the body's code must then be "0000". A different
     * code or a parse error shows the empty state and disables the button. A transport failure
     * only shows a toast and leaves the views unchanged.
     */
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
                        case 0://问卷
                            JSONObject obj = jsonObj.optJSONObject("data");
                            // Final so the click listener can capture it. The listener is attached
                            // only after the data arrives.
                            final String id = obj.optString("id");
                            tv_title.setText(Tools.checkNull(obj.optString("name")));
                            tv_content.setText(Tools.checkNull(obj.optString("guideWords")));
                            btn_identify.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(activity, AbilityGuideDetailActivity.class);
                                    intent.putExtra("abilityGuideId", id);
                                    startActivityForResult(intent, 156);
                                }
                            });
                            break;
                    }
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    lint.setVisibility(View.GONE);
                    btn_identify.setText("暂无问卷");
                    ToastUtil.showToast(msg);
                    btn_identify.setEnabled(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                tv_empty.setVisibility(View.VISIBLE);
                lint.setVisibility(View.GONE);
                btn_identify.setEnabled(false);
                ToastUtil.showToast(R.string.request_err);
            }
        } else {//回调失败
            ToastUtil.showToast(R.string.request_err);
        }
    }

    /**
     * Reports page start and end to Umeng analytics as the fragment's user-visible hint turns on
     * and off.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            MobclickAgent.onPageStart("AbilityGuideFragment");
        } else {
            MobclickAgent.onPageEnd("AbilityGuideFragment");
        }
    }

    /**
     * Applies the slide-in transition to the host activity right after launching.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_alpha_out);
    }

    /**
     * Mirrors startActivity, so screens opened for a result get the same transition.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_alpha_out);
    }
}
