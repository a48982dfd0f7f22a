/*
 * Lets the user fill in real-name verification details. On start it loads the current profile
 * (request key 1) and fills the labels. Each field is edited in a picker or text-edit screen whose
 * result comes back through onActivityResult. userBean keeps the chosen ids while the labels show
 * names, and school, department and major are chained, so changing a higher level clears what
 * depends on it. Saving checks the required fields and posts the profile (key 0); httpResult
 * routes both replies by key, and a successful save updates the cached user's school, returns
 * RESULT_OK and closes the screen.
 */
package com.torrivia.alliance.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.util.Handler_Json;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.bean.UserInfoBean;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen's layout is injected into the fl_contain container.
 */
@InjectLayer(parent = R.id.fl_contain,value = R.layout.act_user_auth)
public class AuthActivity extends BaseActivity{

    @InjectView
    TextView tv_realname;
    @InjectView
    TextView tv_phone;
    @InjectView
    TextView tv_university;
    @InjectView
    TextView tv_yuanxi;
    @InjectView
    TextView tv_major;
    @InjectView
    TextView tv_banji;
    @InjectView
    TextView tv_degree;
    @InjectView
    TextView tv_zuzhi;
    @InjectView
    TextView tv_league;

    /**
     * Holds the ids and education value behind the labels. It is replaced wholesale when the
     * profile loads, and the click handlers create an empty one if the load has not arrived yet.
     */
    UserBean userBean;// 用户信息
    @InjectInit
    private void init(){
        showTopTitle("实名认证");
        // The loading dialog shown next is dismissed by httpResult when any reply arrives.
        getUserInfo();
        DialogUtils.getInstance().show(this);
    }

    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_save:
                // Created here in case the profile load never completed, so the id checks below
                // read a fresh bean instead of null.
                if(userBean==null) userBean = new UserBean();
                String realName = tv_realname.getText().toString();
                String phone = tv_phone.getText().toString();
                // Checks run in the order name, phone, school, department and stop at the first
                // empty one with a toast. Major, education, class and both organizations are not
                // checked and are sent as they are.
                if(Tools.isNull(realName)){
                    ToastUtil.showToast("请输入真实姓名");
                    return;
                }
                if(Tools.isNull(phone)){
                    ToastUtil.showToast("请输入电话");
                    return;
                }
                if(Tools.isNull(userBean.getCollegeId())){
                    ToastUtil.showToast("请选择学校");
                    return;
                }
                if(Tools.isNull(userBean.getDepartmentId())){
                    ToastUtil.showToast("请选择院系");
                    return;
                }
                // LinkedHashMap keeps the fields in insertion order, and editUserInfo appends
                // userId last.
                LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
                params.put("name",realName);
                params.put("phone",phone);
                params.put("collegeId",userBean.getCollegeId());
                params.put("department",userBean.getDepartmentId());
                params.put("majorId",userBean.getMajorId());
                params.put("education",userBean.getEducation());
                // Class is read from its label rather than from userBean because its edit screen
                // returns plain text.
                params.put("userClass",tv_banji.getText().toString());
                params.put("organization",userBean.getOrganizationId());
                params.put("massOrganization",userBean.getMassOrganizationId());
                editUserInfo(params);
                // The loading dialog is shown after the request is queued; httpResult dismisses
                // it.
                DialogUtils.getInstance().show(this);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the selection screen for list-based fields, and each request code equals the type
     * passed in userinfoEditType so onActivityResult can tell the results apart. Lower levels need
     * the level above: department needs a school, major needs a department, and both organization
     * lists need a school. Each of these is checked before launching.
     */
    public void onChooseClick(View v) {
        Intent intent = new Intent(this,UserSexEditActivity.class);
        intent.putExtra("userinfoEditAuth",true);
        if(userBean==null) userBean = new UserBean();
        switch (v.getId()) {
            case R.id.ll_university:
                intent.putExtra("userinfoEditType", 106);
                intent.putExtra("userinfoEditId",userBean.getCollegeId());
                startActivityForResult(intent, 106);
                break;
            case R.id.ll_yuanxi:
                if(Tools.isNull(userBean.getCollegeId())){
                    ToastUtil.showToast("请先选择学校");
                    return;
                }
                intent.putExtra("userinfoEditType", 107);
                intent.putExtra("userinfoEditId",userBean.getDepartmentId());
                intent.putExtra("userinfoEditCollegeId",userBean.getCollegeId());
                startActivityForResult(intent,107);
                break;
            case R.id.ll_major:
                if(Tools.isNull(userBean.getDepartmentId())){
                    ToastUtil.showToast("请先选择院系");
                    return;
                }
                intent.putExtra("userinfoEditType",119);
                // The major lookup sends the department id and the school id along with the
                // current major id.
                intent.putExtra("userinfoYuanxiId",userBean.getDepartmentId());
                intent.putExtra("userinfoEditId",userBean.getMajorId());
                intent.putExtra("userinfoEditCollegeId",userBean.getCollegeId());
                startActivityForResult(intent,119);
                break;
            case R.id.ll_degree:
                intent.putExtra("userinfoEditType",139);
                // Degree has no id, so the displayed text is sent as the current value; case 139
                // likewise stores the chosen name as education.
                intent.putExtra("userinfoEditId",tv_degree.getText().toString());
                startActivityForResult(intent,139);
                break;
            case R.id.ll_zuzhi:
                if(Tools.isNull(userBean.getCollegeId())){
                    ToastUtil.showToast("请先选择学校");
                    return;
                }
                intent.putExtra("userinfoEditType",109);
                intent.putExtra("userinfoEditId",userBean.getOrganizationId());
                intent.putExtra("userinfoEditCollegeId",userBean.getCollegeId());
                startActivityForResult(intent,109);
                break;
            case R.id.ll_league:
                if(Tools.isNull(userBean.getCollegeId())){
                    ToastUtil.showToast("请先选择学校");
                    return;
                }
                intent.putExtra("userinfoEditType",110);
                intent.putExtra("userinfoEditId",userBean.getMassOrganizationId());
                intent.putExtra("userinfoEditCollegeId",userBean.getCollegeId());
                startActivityForResult(intent,110);
                break;
            default:
                break;
        }

    }

    /**
     * Opens the free-text editor for name, phone and class, seeded with the label's current text.
     * Request codes 104, 105 and 108 match the types sent.
     */
    public void onTextClick(View v) {
        Intent intent = new Intent(this,UserInfoEditActivity.class);
        intent.putExtra("userinfoEditAuth",true);
        switch (v.getId()) {
            case R.id.ll_realname:
                intent.putExtra("userinfoEditType", 104);
                intent.putExtra("userinfoEditText",tv_realname.getText().toString());
                startActivityForResult(intent,104);
                break;
            case R.id.ll_phone:
                intent.putExtra("userinfoEditType", 105);
                intent.putExtra("userinfoEditText",tv_phone.getText().toString());
                startActivityForResult(intent,105);
                break;
            case R.id.ll_banji:
                intent.putExtra("userinfoEditType", 108);
                intent.putExtra("userinfoEditText",tv_banji.getText().toString());
                startActivityForResult(intent,108);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        // Cancelled returns are ignored, leaving labels and ids unchanged; super is still called
        // in every case.
        if(Activity.RESULT_OK == resultCode){
            switch (requestCode){
                case 104:
                    tv_realname.setText(data.getStringExtra("userinfoEdit"));
                    break;
                case 105:
                    tv_phone.setText(data.getStringExtra("userinfoEdit"));
                    break;
                case 106:
                    // Every list picker returns a UniversityBean, whose collegeId and collegeName
                    // carry the chosen item's id and name whatever the level.
                    UniversityBean university = (UniversityBean)data.getSerializableExtra("userinfoEdit");
                    String universityId = university.getCollegeId();
                    // Only a different school resets its dependents. The department, major,
                    // organization and mass-organization ids become empty strings and their labels
                    // are cleared, because those lists were picked under the old school. Choosing
                    // the same school again changes nothing, including the label.
                    if(!userBean.getCollegeId().equals(universityId)){
                        userBean.setCollegeId(universityId);
                        userBean.setDepartmentId("");
                        userBean.setMajorId("");
                        userBean.setOrganizationId("");
                        userBean.setMassOrganizationId("");
                        tv_yuanxi.setText("");
                        tv_major.setText("");
                        tv_zuzhi.setText("");
                        tv_league.setText("");
                        tv_university.setText(university.getCollegeName());
                    }
                    break;
                case 107:
                    UniversityBean yuanxi = (UniversityBean)data.getSerializableExtra("userinfoEdit");
                    String yuanxiId = yuanxi.getCollegeId();
                    // A new department clears only the major; the organizations depend on the
                    // school, so they stay.
                    if(!userBean.getDepartmentId().equals(yuanxiId)){
                        userBean.setMajorId("");
                        tv_major.setText("");
                        userBean.setDepartmentId(yuanxiId);
                        tv_yuanxi.setText(yuanxi.getCollegeName());
                    }
                    break;
                case 119:
                    UniversityBean major = (UniversityBean)data.getSerializableExtra("userinfoEdit");
                    String majorId = major.getCollegeId();
                    // Id and label are updated only when a different major was chosen.
                    if(!userBean.getMajorId().equals(majorId)){
                        userBean.setMajorId(majorId);
                        tv_major.setText(major.getCollegeName());
                    }
                    break;
                case 108:
                    tv_banji.setText(data.getStringExtra("userinfoEdit"));
                    break;
                case 139:
                    UniversityBean degree = (UniversityBean)data.getSerializableExtra("userinfoEdit");
                    tv_degree.setText(degree.getCollegeName());
                    // Education keeps the name rather than an id, and the save request sends it
                    // under that name.
                    userBean.setEducation(degree.getCollegeName());
                    break;
                case 109:
                    UniversityBean zuzhi = (UniversityBean)data.getSerializableExtra("userinfoEdit");
                    // Organization choices overwrite the id and label every time, since nothing
                    // depends on them.
                    userBean.setOrganizationId(zuzhi.getCollegeId());
                    tv_zuzhi.setText(zuzhi.getCollegeName());
                    break;
                case 110:
                    UniversityBean league = (UniversityBean)data.getSerializableExtra("userinfoEdit");
                    userBean.setMassOrganizationId(league.getCollegeId());
                    tv_league.setText(league.getCollegeName());
                    break;
            }
        }
        super.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * 完善资料
     * @param params
     */
    private void editUserInfo(LinkedHashMap<String,String> params){
        // userId comes from the cached logged-in user, not from this form.
        params.put("userId", App.app.getUser_2().getUserId());
        InternetConfig config = new InternetConfig();
        // Key 0 tags the reply so httpResult handles it as the save result.
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/user/updateUserInfo", params, config, this);
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(){
        LinkedHashMap<String,String> params = new LinkedHashMap<String,String>();
        params.put("userId", App.app.getUser_2().getUserId());
        InternetConfig config = new InternetConfig();
        // Key 1 tags the reply so httpResult handles it as the profile load.
        config.setKey(1);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/user/getUserInfo", params, config, this);
    }

    @InjectHttp
    private void httpResult(ResponseEntity entry){
        // The loading dialog is dismissed first, for every reply including failures.
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        // Status 0 means a response body arrived; any other status gets the generic request-error
        // toast.
        switch (entry.getStatus()) {
            case 0:
                String jsonString = entry.getContentAsString();
                try {
                    JSONObject jsonObj = new JSONObject(jsonString);
                    String status = jsonObj.optString("code");
                    String msg = jsonObj.optString("message");
                    // Code "0000" is the server's success value; any other code shows the server's
                    // own message.
                    if ("0000".equals(status)) {
                        switch (entry.getKey()) {
                            case 0:
                                ToastUtil.showToast("完善资料成功");
                                UserInfoBean userInfo = App.app.getUser_2();
                                // Only collegeId is copied into the cached user. It is read from
                                // the params sent with this request, so it matches what was saved.
                                userInfo.setCollegeId((String)entry.getParams().get("collegeId"));
                                App.app.setUser(userInfo);
                                // RESULT_OK tells the calling screen the profile was saved before
                                // this one closes.
                                setResult(Activity.RESULT_OK);
                                finish();
                                break;
                            case 1:
                                JSONObject obj = jsonObj.optJSONObject("data");
                                // The returned data object replaces userBean entirely, so its ids
                                // become the baseline that onActivityResult compares new picks
                                // against.
                                userBean = (UserBean) Handler_Json.JsonToBean(UserBean.class,obj.toString());
                                tv_realname.setText(userBean.getName());
                                tv_phone.setText(userBean.getPhone());
                                tv_university.setText(userBean.getCollegeName());
                                // Labels get the name fields (department, major name, organization
                                // name, mass organization) while the matching ids stay in userBean
                                // for the save request.
                                tv_yuanxi.setText(userBean.getDepartment());
                                tv_major.setText(userBean.getMajorName());
                                tv_banji.setText(userBean.getUserClass());
                                tv_degree.setText(userBean.getEducation());
                                tv_zuzhi.setText(userBean.getOrganizationName());
                                tv_league.setText(userBean.getMassOrganization());
                                break;
                        }
                    } else {
                        ToastUtil.showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(R.string.request_err);
                }
                break;
            default:
                ToastUtil.showToast(R.string.request_err);
                break;
        }
    }

}
