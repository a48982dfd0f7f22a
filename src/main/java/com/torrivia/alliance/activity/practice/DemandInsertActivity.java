/*
 * Collects a new demand's name, post and description and submits it for the city passed in by the
 * launching screen. init reads the required cityInfo extra, keeps its id and renders the city name
 * into a highlighted prompt. The publish button in the title bar checks the three fields in order,
 * shows a progress dialog and calls insertDemand. httpResult dismisses the dialog and, on success,
 * finishes with RESULT_OK so the caller can react.
 */
package com.torrivia.alliance.activity.practice;

import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectListener;
import com.android.pc.ioc.inject.InjectMethod;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.listener.OnClick;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.city.CityBean;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建我的需求
 */
@InjectLayer(
        parent = R.id.fl_contain,
        value = R.layout.act_demand_insert
)
public class DemandInsertActivity extends BaseActivity {

    @InjectView
    EditText et_demand_name;//需求名称
    @InjectView
    EditText et_demand_post;//需求岗位
    @InjectView
    EditText et_demand_desc;//需求描述
    @InjectView
    TextView tv_demand_city;//city
    /**
     * Taken from cityInfo in init and sent as cityId with every submit.
     */
    private String cityId;

    @InjectInit
    private void init() {
        showTopTitle("新建我的需求");
        showRightText("发布");

        // The launcher must supply a CityBean under cityInfo; getId is called on it straight away.
        CityBean cityInfo = (CityBean) getIntent().getSerializableExtra("cityInfo");
        cityId = cityInfo.getId();
        // The city name is wrapped in red quote marks between grey text, built as HTML so that one
        // TextView shows both colours.
        tv_demand_city.setText(Html.fromHtml("<font color=\"#464552\">选择</font>" +
                "<font color=\"#FF2641\">“"+cityInfo.getName()+"”</font>" +
                "<font color=\"#464552\">为当前需求城市</font>"));

    }

    @InjectMethod(@InjectListener(ids = R.id.base_right_text, listeners = OnClick.class))
    public void rightClick(View v) {
        String title = et_demand_name.getText().toString();
        String post = et_demand_post.getText().toString();
        String content = et_demand_desc.getText().toString();
        // Checks stop at the first empty field, so only one toast appears and no request is sent
        // until all three pass.
        if (Tools.isNull(title)) {
            ToastUtil.showToast("请输入需求名称");
        } else if (Tools.isNull(post)) {
            ToastUtil.showToast("请输入需求岗位");
        } else if (Tools.isNull(content)) {
            ToastUtil.showToast("请输入需求描述");
        } else {
            DialogUtils.getInstance().show(DemandInsertActivity.this);
            insertDemand(title, post, content);
        }
    }

    /**
     * 新建需求
     * @Title: insertDemand
     */
    private void insertDemand(String title, String post, String collect) {
        LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
        param.put("userId", App.app.getUser_2().getUserId());
        param.put("cityId", cityId);
        param.put("title", title);
        param.put("post", post);
        // The description goes out under the key collect rather than content.
        param.put("collect", collect);
        InternetConfig ic = new InternetConfig();
        // Key 0 lets the switch in httpResult match this response.
        ic.setKey(0);
        ic.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/demand/setDemand", param, ic, this);
    }

    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        if (entry.getStatus() == 0) {
            String jsonString = entry.getContentAsString();
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String code = jsonObj.optString("code");
                String message = jsonObj.optString("message");
                // Only a body code of "0000" counts as saved; any other code shows the server's
                // message and the screen stays open for another try.
                if ("0000".equals(code)) {
                    switch (entry.getKey()) {
                        case 0:
                            ToastUtil.showToast("发布成功");
                            setResult(RESULT_OK);
                            finish();
                            break;
                        default:
                            break;
                    }
                } else {
                    ToastUtil.showToast(message);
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
