/*
 * Lets the user edit one text field of their profile or resume. The field is chosen by an integer
 * type code passed in the launching Intent, together with the current text, an optional record id
 * and an auth flag. init sets the title and keyboard for that code. rightClick checks the trimmed
 * input by the same code and either hands it straight back to the caller (auth mode) or sends it
 * through one of three request helpers, each tagging its request with key 0, 1 or 2. httpResult
 * reads that key to build the result Intent and finishes with RESULT_OK when the server answers
 * "0000".
 */
package com.torrivia.alliance.activity.user;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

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
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName UserInfoEditActivity
 * @Description 修改用户信息
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_user_info_edit)
public class UserInfoEditActivity extends BaseActivity {
    @InjectView
    EditText et_input;
    /**
     * Type code read from the Intent, defaulting to 101 (nickname). Both init and rightClick
     * switch on it, so a code added to one switch also needs a case in the other; unlisted codes
     * keep the generic title.
     */
    private int type;
    /**
     * When true, rightClick returns the checked text to the caller instead of contacting the
     * server. Only codes 101, 103, 104, 105, 108 and 149 test this flag.
     */
    boolean isAuth;

    @SuppressWarnings("ResourceType")
    @InjectInit
    private void init() {
        // Generic title, replaced by the switch below for every listed code.
        showTopTitle("编辑");
        // Labels the top bar's right text view, whose click is wired to rightClick.
        showRightText("保存");
        isAuth = getIntent().getBooleanExtra("userinfoEditAuth", false);
        type = getIntent().getIntExtra("userinfoEditType", 101);
        // Record id of an education or work entry; used only by codes 132 to 136.
        editId = getIntent().getStringExtra("userinfoEditId");
        String text = getIntent().getStringExtra("userinfoEditText");
        et_input.setText(text);
        // Places the cursor after the prefilled text. The caller must supply userinfoEditText,
        // since length() is called on it.
        et_input.setSelection(text.length());
        switch (type) {
            case 101:
                showTopTitle("昵称");
                break;
            case 103:
                showTopTitle("简介");
                break;
            case 104:
                showTopTitle("姓名");
                break;
            case 105:
                showTopTitle("电话");
                // Phone codes 105 and 128 get a numeric keyboard; their value is still checked on
                // save.
                et_input.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 108:
                showTopTitle("班级");
                break;
            case 127:
                showTopTitle("姓名");
                break;
            case 128:
                showTopTitle("电话");
                et_input.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 129:
                showTopTitle("邮箱");
                break;
            case 132:
                showTopTitle("学校名称");
                break;
            case 133:
                showTopTitle("专业");
                break;
            case 134:
                showTopTitle("学历");
                break;
            case 135:
                showTopTitle("公司名称");
                break;
            case 136:
                showTopTitle("职位");
                break;
            case 149:
                showTopTitle("职务");
                break;
            case 150:
                showTopTitle("期望薪资");
                break;
        }
    }

    /**
     * Save handler. It trims the input, checks it per type code, and fills params for the matching
     * request helper; every failed check returns early with a toast.
     */
    @InjectMethod(@InjectListener(ids = R.id.tv_right_text, listeners = OnClick.class))
    public void rightClick(View v) {
        String text = et_input.getText().toString().trim();
        // Whitespace-only input trims to "" and is rejected here without any request.
        if (text.length() == 0) {
            ToastUtil.showToast("请输入文字");
        } else {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            // Codes 101 to 108 go to the user-info endpoint (key 0). Codes 127, 128, 129 and 150
            // go to the resume endpoint as flat fields (key 1). Codes 132 to 136 send nested JSON
            // (key 2).
            switch (type) {
                case 101:
                    // Length is counted in UTF-16 units, so each Chinese character counts as one:
                    // an 11-character nickname is rejected.
                    if (text.length() > 10) {
                        ToastUtil.showToast("请输入10个字以内的昵称");
                        return;
                    }
                    // Auth mode returns the text as the "userinfoEdit" extra and finishes at once.
                    // The return also skips the progress dialog below.
                    if (isAuth) {
                        Intent intent = new Intent();
                        intent.putExtra("userinfoEdit", text);
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    }
                    params.put("nickname", text);
                    editUserInfo(params);
                    break;
                case 103:
                    if (text.length() > 30) {
                        ToastUtil.showToast("请输入30个字以内的简介");
                        return;
                    }
                    if (isAuth) {
                        Intent intent = new Intent();
                        intent.putExtra("userinfoEdit", text);
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    }
                    params.put("introduce", text);
                    editUserInfo(params);
                    break;
                case 104:
                    if (isAuth) {
                        Intent intent = new Intent();
                        intent.putExtra("userinfoEdit", text);
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    }
                    params.put("name", text);
                    editUserInfo(params);
                    break;
                case 105:
                    // Tools.validatePhone decides validity; on failure nothing is sent and the
                    // dialog is not shown.
                    if (!Tools.validatePhone(text)) {
                        ToastUtil.showToast("请输入正确手机号");
                        return;
                    }
                    if (isAuth) {
                        Intent intent = new Intent();
                        intent.putExtra("userinfoEdit", text);
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    }
                    params.put("phone", text);
                    editUserInfo(params);
                    break;
                case 108:
                    if (text.length() > 10) {
                        ToastUtil.showToast("请输入10个字以内的班级");
                        return;
                    }
                    if (isAuth) {
                        Intent intent = new Intent();
                        intent.putExtra("userinfoEdit", text);
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    }
                    params.put("userClass", text);
                    editUserInfo(params);
                    break;
                // Name in the resume has no length limit or auth branch and is always sent.
                case 127:
                    params.put("name", text);
                    editResumeInfo(params);
                    break;
                case 128:
                    if (!Tools.validatePhone(text)) {
                        ToastUtil.showToast("请输入正确手机号");
                        return;
                    }
                    params.put("phone", text);
                    editResumeInfo(params);
                    break;
                case 129:
                    if (!Tools.validateEmail(text)) {
                        ToastUtil.showToast("请输入正确邮箱");
                        return;
                    }
                    params.put("mail", text);
                    editResumeInfo(params);
                    break;
                case 132:
                    if (text.length() > 20) {
                        ToastUtil.showToast("请输入20个字以内的学校名称");
                        return;
                    }
                    // Education fields are sent as one JSON object holding the record id and the
                    // single changed field, serialised into the resumeEduDto string. For example,
                    // editId "7" and text "A" give {"id":"7","college":"A"}. With a null editId,
                    // org.json's put removes the key, so no id is sent.
                    JSONObject jsObject = new JSONObject();
                    try {
                        jsObject.put("id", editId);
                        jsObject.put("college", text);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    params.put("resumeEduDto", jsObject.toString());
                    editResumeWorrkInfo(params);
                    break;
                case 133:
                    if (text.length() > 20) {
                        ToastUtil.showToast("请输入20个字以内的专业");
                        return;
                    }
                    JSONObject jsObject1 = new JSONObject();
                    try {
                        jsObject1.put("id", editId);
                        jsObject1.put("major", text);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    params.put("resumeEduDto", jsObject1.toString());
                    editResumeWorrkInfo(params);
                    break;
                case 134:
                    if (text.length() > 20) {
                        ToastUtil.showToast("请输入20个字以内的学历");
                        return;
                    }
                    JSONObject jsObject2 = new JSONObject();
                    try {
                        jsObject2.put("id", editId);
                        jsObject2.put("degree", text);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    params.put("resumeEduDto", jsObject2.toString());
                    editResumeWorrkInfo(params);
                    break;
                case 135:
                    if (text.length() > 20) {
                        ToastUtil.showToast("请输入20个字以内的公司名称");
                        return;
                    }
                    // Work fields go as a one-element JSON array under resumeWorkDtoList. The id
                    // is added only when Tools.isNull says editId is set. The server's workId
                    // reply is then handed back to the caller by httpResult.
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("company", text);
                        if(!Tools.isNull(editId)){
                            jsonObject.put("id",editId);
                        }
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    params.put("resumeWorkDtoList", jsonArray.toString());
                    editResumeWorrkInfo(params);
                    break;
                case 136:
                    if (text.length() > 20) {
                        ToastUtil.showToast("请输入20个字以内的职位");
                        return;
                    }
                    JSONArray jsonArray2 = new JSONArray();
                    JSONObject jsonObject2 = new JSONObject();
                    try {
                        jsonObject2.put("position", text);
                        if(!Tools.isNull(editId)){
                            jsonObject2.put("id",editId);
                        }
                        jsonArray2.put(jsonObject2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    params.put("resumeWorkDtoList", jsonArray2.toString());
                    editResumeWorrkInfo(params);
                    break;
                case 149:
                    if (text.length() > 20) {
                        ToastUtil.showToast("请输入20个字以内的职务");
                        return;
                    }
                    if (isAuth) {
                        Intent intent = new Intent();
                        intent.putExtra("userinfoEdit", text);
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    }
                    // Outside auth mode this code returns without sending anything.
                    return;
                case 150:
                    params.put("expectedRemuneration", text);
                    editResumeInfo(params);
                    break;
            }
            // Reached only after a helper has sent a request; every early return skips it.
            // httpResult dismisses the dialog.
            DialogUtils.getInstance().show(this);
        }
    }

    private String editId;
    /**
     * Adds the current user's id from App and tags the request with key 0. Passing this activity
     * as the target routes the response to httpResult.
     */
    private void editUserInfo(LinkedHashMap<String, String> params) {
        params.put("userId", App.app.getUser_2().getUserId());
        InternetConfig config = new InternetConfig();
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/user/updateUserInfo", params, config, this);
    }

    /**
     * Flat resume fields are attached to the user's resumeId and tagged with key 1.
     */
    private void editResumeInfo(LinkedHashMap<String, String> params) {
        params.put("resumeId", App.app.getUser_2().getResumeId());
        InternetConfig config = new InternetConfig();
        config.setKey(1);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/resume/createResume", params, config, this);
    }

    /**
     * Uses the same endpoint as editResumeInfo; only key 2 differs, which lets httpResult know to
     * read workId from the reply.
     */
    private void editResumeWorrkInfo(LinkedHashMap<String, String> params) {
        params.put("resumeId", App.app.getUser_2().getResumeId());
        InternetConfig config = new InternetConfig();
        config.setKey(2);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/resume/createResume", params, config, this);
    }

    /**
     * Transport status 0 is required before the body is parsed. The server's "code" must then be
     * "0000", otherwise its "message" is toasted. A malformed body is only printed, and the screen
     * stays open.
     */
    @SuppressWarnings("ResourceType")
    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        if (entry.getStatus() == 0) {
            String jsonString = entry.getContentAsString();
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String status = jsonObj.optString("code");
                String msg = jsonObj.optString("message");
                if ("0000".equals(status)) {
                    switch (entry.getKey()) {
                        case 0:
                        case 1:
                            // The result carries the field's current untrimmed text, not the
                            // trimmed value that was sent.
                            String text = et_input.getText().toString();
                            Intent intent = new Intent();
                            intent.putExtra("userinfoEdit", text);
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        case 2:
                            // workId is passed back as "userinfoEditId" only when non-empty, so
                            // the caller can tell whether an id came back.
                            String workId = jsonObj.optJSONObject("data").optString("workId");
                            String text2 = et_input.getText().toString();
                            Intent intent2 = new Intent();
                            intent2.putExtra("userinfoEdit", text2);
                            if(!Tools.isNull(workId)){
                                intent2.putExtra("userinfoEditId", workId);
                            }
                            setResult(RESULT_OK, intent2);
                            finish();
                            break;
                    }
                } else {
                    ToastUtil.showToast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showToast(R.string.request_err);
        }
    }
}
