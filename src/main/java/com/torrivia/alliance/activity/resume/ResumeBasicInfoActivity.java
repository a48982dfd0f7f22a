/*
 * Shows and edits the basic part of a resume passed in as a serializable extra. Name, phone and
 * email are edited in UserInfoEditActivity, sex in UserSexEditActivity and city in
 * SwitchCityActivity, each under its own request code. onActivityResult writes each returned value
 * into both the view and the bean. Birthday is picked in a date dialog and sent to the server
 * directly with the resume id, and httpResult applies it only once the reply's code is "0000".
 * After each accepted change, the updated bean is put back into this activity's result so the
 * caller can refresh.
 */
package com.torrivia.alliance.activity.resume;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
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
import com.torrivia.alliance.activity.city.SwitchCityActivity;
import com.torrivia.alliance.activity.user.UniversityBean;
import com.torrivia.alliance.activity.user.UserInfoEditActivity;
import com.torrivia.alliance.activity.user.UserSexEditActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**简历基本信息界面
 */
@InjectLayer(value = R.layout.act_resume_basic_info, parent = R.id.fl_contain)
public class ResumeBasicInfoActivity extends BaseActivity {

    @InjectView
    TextView tv_username, tv_sex, tv_phone, tv_birth, tv_city, tv_email;

    /**
     * The resume section being edited; accepted changes are written here and returned to the
     * caller as resumeBasicInfo.
     */
    ResumeBasicInfoBean bean;
    @InjectInit
    private void init() {
        showTopTitle("基本信息");
        // Read from the launching intent; the text fields below are filled from it once, here.
        bean = (ResumeBasicInfoBean) getIntent().getSerializableExtra("resumeBasicInfo");
        tv_username.setText(Tools.checkNull(bean.getName()));
        // Maps "0" and "1" to their labels; any other value, null included, leaves the field
        // blank.
        tv_sex.setText("0".equals(bean.getSex()) ? "女" : "1".equals(bean.getSex()) ? "男" : "");
        // Shows only the first ten characters, the year-month-day part, and nothing when the
        // checked value is empty.
        tv_birth.setText(Tools.checkNull(bean.getBirthday()).length() > 0 ? Tools.checkNull(bean.getBirthday()).substring(0, 10) : "");
        tv_city.setText(Tools.checkNull(bean.getCityName()));
        tv_phone.setText(Tools.checkNull(bean.getPhone()));
        tv_email.setText(Tools.checkNull(bean.getMail()));
    }

    /**
     * Sex passes the current sex code as userinfoEditId, and city passes cityChooseType 1;
     * birthday is edited here with no second screen.
     */
    public void onChooseClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sex:
                Intent intent = new Intent(this, UserSexEditActivity.class);
                intent.putExtra("userinfoEditType", 130);
                intent.putExtra("userinfoEditId", bean.getSex());
                startActivityForResult(intent, 130);
                break;
            case R.id.ll_birth:
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's monthOfYear starts at 0, hence the +1; month and day are
                        // padded to two digits, so month index 2 and day 5 give "-03-05" after the
                        // year.
                        String date = year + "-" + ((monthOfYear + 1 < 10) ? ("0" + (monthOfYear + 1)) : (monthOfYear + 1)) + "-" + ((dayOfMonth < 10) ? ("0" + (dayOfMonth)) : (dayOfMonth));
                        // Sends the new date to the server; the view changes only when httpResult
                        // sees success.
                        editResumeInfo(date);
                        DialogUtils.getInstance().show(ResumeBasicInfoActivity.this);
                    }
                }, 2016, 0, 1).show();
                break;
            case R.id.ll_city:
                Intent intent1 = new Intent(this, SwitchCityActivity.class);
                intent1.putExtra("cityChooseType", 1);
                startActivityForResult(intent1, 131);
                break;
        }
    }

    /**
     * The text rows share one intent; the type extra matches the request code (127 name, 128
     * phone, 129 email), and the current text is passed in for editing.
     */
    public void onTextClick(View v) {
        Intent intent = new Intent(this, UserInfoEditActivity.class);
        switch (v.getId()) {
            case R.id.ll_username:
                intent.putExtra("userinfoEditType", 127);
                intent.putExtra("userinfoEditText", tv_username.getText().toString());
                startActivityForResult(intent, 127);
                break;
            case R.id.ll_phone:
                intent.putExtra("userinfoEditType", 128);
                intent.putExtra("userinfoEditText", tv_phone.getText().toString());
                startActivityForResult(intent, 128);
                break;
            case R.id.ll_email:
                intent.putExtra("userinfoEditType", 129);
                intent.putExtra("userinfoEditText", tv_email.getText().toString());
                startActivityForResult(intent, 129);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any non-OK return, such as backing out, leaves the bean and the views unchanged.
        if (resultCode == RESULT_OK) {
            Intent data = new Intent();
            switch (requestCode) {
                case 127:
                    String username = intent.getStringExtra("userinfoEdit");
                    tv_username.setText(username);
                    bean.setName(username);
                    break;
                case 128:
                    String phone = intent.getStringExtra("userinfoEdit");
                    tv_phone.setText(phone);
                    bean.setPhone(phone);
                    break;
                case 129:
                    String email = intent.getStringExtra("userinfoEdit");
                    tv_email.setText(email);
                    bean.setMail(email);
                    break;
                case 130:
                    // The sex picker returns a UniversityBean: its name field holds the label, and
                    // its id field holds the code stored in the bean.
                    UniversityBean sex = (UniversityBean) intent.getSerializableExtra("userinfoEdit");
                    tv_sex.setText(sex.getCollegeName());
                    bean.setSex(sex.getCollegeId());
                    break;
                case 131:
                    String cityId = intent.getStringExtra("cityId");
                    String cityName = intent.getStringExtra("cityName");
                    tv_city.setText(cityName);
                    // Both the id and the display name are kept, so the bean carries what the view
                    // shows.
                    bean.setCity(cityId);
                    bean.setCityName(cityName);
                    break;
            }
            // Runs for every handled code, so the caller's result carries the whole latest bean
            // rather than just the last field.
            data.putExtra("resumeBasicInfo", bean);
            setResult(RESULT_OK, data);
        }
    }

    /**
     * 编辑简历信息 基本信息
     */
    private void editResumeInfo(String birth) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("birthday", birth);
        params.put("resumeId", App.app.getUser_2().getResumeId());
        InternetConfig config = new InternetConfig();
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/resume/createResume", params, config, this);

    }
    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        // Ends any pull-to-refresh state, whichever request replied.
        PullToRefreshManager.getInstance().onHeaderRefreshComplete();
        PullToRefreshManager.getInstance().onFooterRefreshComplete();

        // Status 0 means the transport succeeded; the body's code "0000" then decides whether the
        // server accepted the change, and otherwise its message is shown.
        if (entry.getStatus() == 0) {
            String jsonString = entry.getContentAsString();
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String status = jsonObj.optString("code");
                String msg = jsonObj.optString("message");
                if ("0000".equals(status)) {
                    switch (entry.getKey()) {
                        case 0:
                            // The birthday is read back from the parameters that were sent, not
                            // from the reply body.
                            String birth = (String) entry.getParams().get("birthday");
                            tv_birth.setText(birth.substring(0, 10));
                            bean.setBirthday(birth);
                            Intent data = new Intent();
                            data.putExtra("resumeBasicInfo", bean);
                            // Sets the result again so the caller receives the bean with the new
                            // birthday.
                            setResult(RESULT_OK, data);
                            break;
                    }
                } else {
                    ToastUtil.showToast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // Any non-zero transport status gives a generic error toast.
            ToastUtil.showToast(R.string.request_err);
        }
    }
}
