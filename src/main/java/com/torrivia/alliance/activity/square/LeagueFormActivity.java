/*
 * Collects a department, a reason and a speciality for an application to join a group, then
 * submits them to the server. The group's id and kind arrive in the launching Intent. init reads
 * the kind (3 or 4) and sets the title to match. onClick checks the three fields and, for kind 3,
 * calls joinOrg; for kind 4 it calls joinLeague. Each request carries a config key that httpResult
 * reads back, and a success code there returns RESULT_OK to the caller and closes the screen.
 */
package com.torrivia.alliance.activity.square;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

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

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inflates act_league_form into the view with id fl_contain rather than as the whole content view.
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_league_form)
public class LeagueFormActivity extends BaseActivity {

    @InjectView
    EditText et_dep;
    @InjectView
    EditText et_reason;
    @InjectView
    EditText et_speciality;

    /**
     * 3 selects the organization title and request, 4 the club one; any other value gets the
     * generic title, and onClick then sends nothing.
     */
    private int type;
    /**
     * Sent unchanged as the "id" parameter of either request.
     */
    private String id;

    @InjectInit
    private void init() {
        // A missing extra yields 0, which falls to the default branch below.
        type = getIntent().getIntExtra("searchCollegeType", 0);
        id = getIntent().getStringExtra("searchCollegeId");
        switch (type) {
            case 3:
                showTopTitle("组织");
                break;

            case 4:
                showTopTitle("社团");
                break;

            default:
                showTopTitle("详情");
                break;
        }
    }

    /**
     * The fields are checked in order and stop at the first empty one, so only one toast appears;
     * with both department and reason empty, only the department prompt shows.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_join:
                String dep = et_dep.getText().toString();
                String reason = et_reason.getText().toString();
                String spe = et_speciality.getText().toString();
                if (Tools.isNull(dep)) {
                    ToastUtil.showToast("请填写" + getResources().getString(R.string.league_dep));
                    return;
                } else if (Tools.isNull(reason)) {
                    ToastUtil.showToast("请填写" + getResources().getString(R.string.league_reason));
                    return;
                } else if (Tools.isNull(spe)) {
                    ToastUtil.showToast("请填写" + getResources().getString(R.string.league_spe));
                    return;
                }
                // The progress dialog shown here is dismissed at the top of httpResult, whatever
                // the outcome.
                if (3 == type) {
                    DialogUtils.getInstance().show(LeagueFormActivity.this);
                    joinOrg(dep, reason, spe);
                } else if (4 == type) {
                    DialogUtils.getInstance().show(LeagueFormActivity.this);
                    joinLeague(dep, reason, spe);
                }
                break;
        }
    }

    private void joinLeague(String dep, String reason, String spe) {
        // LinkedHashMap keeps the parameters in insertion order when they are sent.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id", id);
        // Requires a logged-in user, because getUser_2() is dereferenced without a check.
        params.put("userId", App.app.getUser_2().getUserId());
        params.put("department", dep);
        params.put("reason", reason);
        params.put("speciality", spe);

        InternetConfig config = new InternetConfig();
        // Key 3 comes back through entry.getKey() in httpResult to identify this response.
        config.setKey(3);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/user/applyMass", params, config, LeagueFormActivity.this);
    }

    private void joinOrg(String dep, String reason, String spe) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("userId", App.app.getUser_2().getUserId());
        params.put("department", dep);
        params.put("reason", reason);
        params.put("speciality", spe);

        InternetConfig config = new InternetConfig();
        config.setKey(4);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/user/applyOrg", params, config, LeagueFormActivity.this);
    }

    /**
     * Status 0 means the request itself completed; the body's "code" then decides success, with
     * "0000" as the only success value.
     */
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
                String status = jsonObj.optString("code");
                String msg = jsonObj.optString("message");
                if ("0000".equals(status)) {
                    switch (entry.getKey()) {
                        case 3:
                        case 4:
                            ToastUtil.showToast("提交申请成功");
                            setResult(Activity.RESULT_OK);
                            finish();
                            break;
                    }
                } else {
                    // Any other server code shows the server's own message, and the form stays
                    // open for another try.
                    ToastUtil.showToast(msg);
                }
            } catch (JSONException e) {
                // A body that is not valid JSON is only logged; the dialog is already gone and
                // nothing is shown to the user.
                e.printStackTrace();
            }
        } else {
            // A failed request shows the generic request-error string.
            ToastUtil.showToast(R.string.request_err);
        }

    }
}
