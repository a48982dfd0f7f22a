/*
 * Shows a single-choice list for editing one profile field: sex, degree, English level, school,
 * department, major, class, organization or club. The integer edit type passed in the Intent picks
 * the field. init reads the extras, fills data from a fixed local list or from a server request,
 * and marks the entry that matches the current value. Item taps move selectPosition, and
 * rightClick then closes, asks for a choice, returns the chosen bean directly, or posts it to the
 * server. Every request carries a numeric key that httpResult switches on: keys 0–4 and 6 append
 * server entries to data, while keys 5 and 7 return the selected bean to the caller with
 * RESULT_OK.
 */
package com.torrivia.alliance.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.android.pc.util.Handler_Json;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * InjectLayer sets act_user_sex_edit as the content layout, with fl_contain as its parent
 * container.
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_user_sex_edit)
public class UserSexEditActivity extends BaseActivity {

    @InjectView
    ListView lv_university;

    /**
     * Backs the adapter for every edit type; selectPosition and the indexes built in httpResult
     * all refer to positions in this list.
     */
    List<UniversityBean> data = new ArrayList<UniversityBean>();
    UniversityAdapter adapter;
    /**
     * Defaults to 102 when no type is passed. It picks the list source in init and the request
     * field in rightClick. Codes not handled in the switch leave the list empty.
     */
    private int type; // 编辑类型
    /**
     * Current value of the field being edited, used to preselect a row. For sex and the server
     * lists it is an id; for degree and English level it is a display name.
     */
    private String infoId;
    /**
     * -1 means nothing is selected, and rightClick refuses to save in that state.
     */
    private int selectPosition = -1;
    /**
     * When true, rightClick hands the chosen bean straight back to the caller and sends no
     * request.
     */
    boolean isAuth;

    @InjectInit
    private void init() {
        showTopTitle("编辑");
        showRightText("保存");
        isAuth = getIntent().getBooleanExtra("userinfoEditAuth", false);
        type = getIntent().getIntExtra("userinfoEditType", 102);
        infoId = getIntent().getStringExtra("userinfoEditId");
        // collegeId scopes the department, class, organization and club requests; the local lists
        // do not use it.
        String collegeId = getIntent().getStringExtra("userinfoEditCollegeId");
        // A missing id becomes an empty string, so the later infoId.equals(...) calls in
        // rightClick do not throw.
        if (infoId == null) {
            infoId = "";
        }
        adapter = new UniversityAdapter(this, data);
        lv_university.setAdapter(adapter);
        // A tap only records the position and forwards it to the adapter; nothing is saved until
        // the save button is pressed.
        lv_university
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        selectPosition = position;
                        adapter.setSelectPosition(selectPosition);
                    }
                });
        // Local lists (102, 130, 139, 148) are filled at once. Their preselection is set as a side
        // effect of the get...Data call, which runs before adapter.setSelectPosition reads it.
        // Server lists start a request and show the loading dialog, which httpResult dismisses
        // when the response arrives.
        switch (type) {
            case 102://性别
            case 130://性别-在线简历
                showTopTitle("性别");
                data.addAll(getSexData());
                adapter.setSelectPosition(selectPosition);
                break;
            case 139://学历
                showTopTitle("学历");
                data.addAll(getDegreeData());
                adapter.setSelectPosition(selectPosition);
                break;
            case 106://大学
                showTopTitle("学校");
                getAllUniversity();
                DialogUtils.getInstance().show(this);
                break;
            case 107://院系
                showTopTitle("院系");
                getAllYuanxi(collegeId);
                DialogUtils.getInstance().show(this);
                break;
            case 108://班级
                showTopTitle("班级");
                // The class request needs both the major id from its own extra and the college id.
                String majorId = getIntent().getStringExtra("userinfoMajorId");
                getAllBanji(majorId, collegeId);
                DialogUtils.getInstance().show(this);
                break;
            case 109://组织
                showTopTitle("组织");
                getAllZuzhi(collegeId);
                DialogUtils.getInstance().show(this);
                break;
            case 110://社团
                showTopTitle("社团");
                getAllLeague(collegeId);
                DialogUtils.getInstance().show(this);
                break;
            case 119://专业
                showTopTitle("专业");
                // Majors are fetched by department id from a separate extra, not by collegeId.
                String departmentId = getIntent().getStringExtra("userinfoYuanxiId");
                getAllMajor(departmentId);
                DialogUtils.getInstance().show(this);
                break;
            case 148://英语
                showTopTitle("英语");
                data.addAll(getEnglishLevelData());
                adapter.setSelectPosition(selectPosition);
                break;
        }
    }

    /**
     * Bound to tv_right_bottom through InjectMethod. Branch order matters. With infoId "1" and the
     * first sex row chosen (collegeId "1"), the first test matches and the screen closes without
     * setting a result or sending a request. Otherwise an empty selection shows a prompt, auth
     * mode returns the bean at once, and profile mode maps type to a request field.
     */
    @InjectMethod(@InjectListener(ids = {R.id.tv_right_bottom}, listeners = OnClick.class))
    public void rightClick(View v) {
        if (selectPosition >= 0 && !Tools.isNull(infoId) && infoId.equals(data.get(selectPosition).getCollegeId())) {
            finish();
        } else if (selectPosition < 0) {
            ToastUtil.showToast("请选择");
        } else if (isAuth) {//认证，只返回值
            // Auth mode returns the selected bean itself under the same extra name the save flow
            // uses.
            Intent intent = new Intent();
            intent.putExtra("userinfoEdit", data.get(selectPosition));
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {//个人信息保存
            // Each case sends one field. Sex, school, department, major, organization and club
            // send the bean's id. Degree, class and English level send its name, since the local
            // degree and English beans are given only a name.
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            switch (type) {
                case 102://性别
                    params.put("sex", data.get(selectPosition).getCollegeId());
                    editUserInfo(params);
                    break;
                // Resume sex goes to the resume endpoint with key 7 instead of the profile
                // endpoint with key 5.
                case 130://性别-在线简历
                    params.put("sex", data.get(selectPosition).getCollegeId());
                    editResumeInfo(params);
                    break;
                case 139://学历
                    params.put("education", data.get(selectPosition).getCollegeName());
                    editUserInfo(params);
                    break;
                case 106://大学
                    params.put("collegeId", data.get(selectPosition).getCollegeId());
                    editUserInfo(params);
                    break;
                case 107://院系
                    params.put("department", data.get(selectPosition).getCollegeId());
                    editUserInfo(params);
                    break;
                case 119://专业
                    params.put("majorId", data.get(selectPosition).getCollegeId());
                    editUserInfo(params);
                    break;
                case 108://班级
                    params.put("userClass", data.get(selectPosition).getCollegeName());
                    editUserInfo(params);
                    break;
                case 109://组织
                    params.put("organization", data.get(selectPosition).getCollegeId());
                    editUserInfo(params);
                    break;
                case 110://社团
                    params.put("massOrganization", data.get(selectPosition)
                            .getCollegeId());
                    editUserInfo(params);
                    break;
                case 148://英语
                    params.put("englishLevel", data.get(selectPosition).getCollegeName());
                    editUserInfo(params);
                    break;
            }
            // The dialog is shown after the request call; httpResult dismisses it.
            DialogUtils.getInstance().show(this);

        }
    }

    /**
     * Builds the two fixed sex rows with ids "1" and "0". As a side effect it sets selectPosition
     * from infoId: for example, infoId "0" gives selectPosition 1. Any other infoId leaves
     * selectPosition unchanged.
     */
    public List<UniversityBean> getSexData() {
        List<UniversityBean> data = new ArrayList<UniversityBean>();
        UniversityBean university1 = new UniversityBean();
        university1.setCollegeId("1");
        university1.setCollegeName("男");
        UniversityBean university2 = new UniversityBean();
        university2.setCollegeId("0");
        university2.setCollegeName("女");
        data.add(university1);
        data.add(university2);
        if ("1".equals(infoId)) {
            selectPosition = 0;
        } else if ("0".equals(infoId)) {
            selectPosition = 1;
        }

        return data;
    }

    /**
     * Degree rows carry only a name, so preselection compares infoId with the names. For example,
     * infoId 本科 selects index 2. rightClick sends the name as education.
     */
    public List<UniversityBean> getDegreeData() {
        List<UniversityBean> data = new ArrayList<UniversityBean>();
        UniversityBean university1 = new UniversityBean();
        university1.setCollegeName("博士");
        UniversityBean university2 = new UniversityBean();
        university2.setCollegeName("硕士");
        UniversityBean university3 = new UniversityBean();
        university3.setCollegeName("本科");
        UniversityBean university4 = new UniversityBean();
        university4.setCollegeName("专科");
        data.add(university1);
        data.add(university2);
        data.add(university3);
        data.add(university4);
        if ("博士".equals(infoId)) {
            selectPosition = 0;
        } else if ("硕士".equals(infoId)) {
            selectPosition = 1;
        } else if ("本科".equals(infoId)) {
            selectPosition = 2;
        } else if ("专科".equals(infoId)) {
            selectPosition = 3;
        }

        return data;
    }

    /**
     * Five English-level rows carrying only names. infoId 未评级 selects index 4, and an unknown
     * value leaves selectPosition as it was.
     */
    public List<UniversityBean> getEnglishLevelData() {
        List<UniversityBean> data = new ArrayList<UniversityBean>();
        UniversityBean university1 = new UniversityBean();
        university1.setCollegeName("英语四级");
        UniversityBean university2 = new UniversityBean();
        university2.setCollegeName("英语六级");
        UniversityBean university3 = new UniversityBean();
        university3.setCollegeName("专业四级");
        UniversityBean university4 = new UniversityBean();
        university4.setCollegeName("专业八级");
        UniversityBean university5 = new UniversityBean();
        university5.setCollegeName("未评级");
        data.add(university1);
        data.add(university2);
        data.add(university3);
        data.add(university4);
        data.add(university5);
        if ("英语四级".equals(infoId)) {
            selectPosition = 0;
        } else if ("英语六级".equals(infoId)) {
            selectPosition = 1;
        } else if ("专业四级".equals(infoId)) {
            selectPosition = 2;
        } else if ("专业八级".equals(infoId)) {
            selectPosition = 3;
        } else if ("未评级".equals(infoId)) {
            selectPosition = 4;
        }

        return data;
    }

    /**
     * 获取学校列表
     */
    private void getAllUniversity() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // Each request method builds a fresh InternetConfig whose key is the only link to its
        // branch in httpResult, so a new request needs a key no other call uses. The school
        // request sends no parameters.
        InternetConfig config = new InternetConfig();
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/user/getCollege", params, config,
                this);
    }

    /**
     * 获取院系列表
     */
    private void getAllYuanxi(String collegeId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("collegeId", collegeId);
        InternetConfig config = new InternetConfig();
        // Key 1 routes the reply to the department branch.
        config.setKey(1);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/organization/getDepartment", params, config,
                this);
    }

    /**
     * 获取专业列表
     */
    private void getAllMajor(String department) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("department", department);
        InternetConfig config = new InternetConfig();
        // Key 6 is the major branch; key 2 belongs to the class list.
        config.setKey(6);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/organization/getMajor", params, config,
                this);
    }

    /**
     * 获取班级列表
     */
    private void getAllBanji(String majorId, String collegeId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("collegeId", collegeId);
        params.put("majorId", majorId);
        InternetConfig config = new InternetConfig();
        // Key 2 routes the reply to the class branch, which sends the college and major ids
        // together.
        config.setKey(2);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/organization/getUserClass", params, config,
                this);
    }

    /**
     * 获取组织列表
     */
    private void getAllZuzhi(String collegeId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("collegeId", collegeId);
        InternetConfig config = new InternetConfig();
        config.setKey(3);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/organization/getOrganization", params, config,
                this);
    }

    /**
     * 获取社团列表
     */
    private void getAllLeague(String collegeId) {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("collegeId", collegeId);
        InternetConfig config = new InternetConfig();
        config.setKey(4);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/organization/getMass", params, config,
                this);
    }

    /**
     * 编辑个人信息
     */
    private void editUserInfo(LinkedHashMap<String, String> params) {
        // The user id comes from App.app.getUser_2(). Key 5 makes httpResult return the selected
        // bean and close on success.
        params.put("userId", App.app.getUser_2().getUserId());
        InternetConfig config = new InternetConfig();
        config.setKey(5);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/user/updateUserInfo", params, config,
                this);
    }

    /**
     * 编辑在线简历
     */
    private void editResumeInfo(LinkedHashMap<String, String> params) {
        // Adds the resume id from the same user object; key 7 gets the same success handling as
        // key 5.
        params.put("resumeId", App.app.getUser_2().getResumeId());
        InternetConfig config = new InternetConfig();
        config.setKey(7);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/resume/createResume", params, config,
                this);
    }

    /**
     * Called through InjectHttp for each response to the requests above. Two levels of success are
     * checked: entry status 0 for the transport, then JSON code "0000" for the server. A failed
     * code shows the server's message, a failed status shows request_err, and a JSONException is
     * only printed.
     */
    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        // Dismissed first so the dialog closes whatever the outcome.
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        if (entry.getStatus() == 0) {
            String jsonString = entry.getContentAsString();
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String status = jsonObj.optString("code");
                String msg = jsonObj.optString("message");
                if ("0000".equals(status)) {
                    // getKey gives back the key set on the InternetConfig of the request that
                    // produced this response.
                    switch (entry.getKey()) {
                        case 0://获取大学
                            // School entries are mapped whole into UniversityBean through
                            // Handler_Json, while the other lists read only id and value.
                            JSONArray universityArray = jsonObj.optJSONArray("data");
                            for (int i = 0; i < universityArray.length(); i++) {
                                UniversityBean bean = (UniversityBean) Handler_Json
                                        .JsonToBean(UniversityBean.class,
                                                universityArray.optJSONObject(i)
                                                        .toString());
                                data.add(bean);
                                // Index i equals the bean's position in data only because data is
                                // empty before a server list loads. With several matching ids the
                                // last one wins; with none, selectPosition stays -1.
                                if (bean.getCollegeId().equals(infoId)) {
                                    selectPosition = i;
                                }
                            }
                            // Pushed once after the loop, so the adapter receives the final match.
                            adapter.setSelectPosition(selectPosition);
                            break;
                        case 1://获取院系
                            // Department, major, class, organization and club replies share one
                            // shape: each entry's id becomes the bean id and its value becomes the
                            // name.
                            JSONArray yuanxiArray = jsonObj
                                    .optJSONArray("data");
                            for (int i = 0; i < yuanxiArray.length(); i++) {
                                JSONObject obj = yuanxiArray.optJSONObject(i);
                                String id = obj.optString("id");
                                String value = obj.optString("value");
                                UniversityBean bean = new UniversityBean(id, value);
                                data.add(bean);
                                if (id.equals(infoId)) {
                                    selectPosition = i;
                                }
                            }
                            adapter.setSelectPosition(selectPosition);
                            break;
                        case 6://获取专业
                            JSONArray majorArray = jsonObj
                                    .optJSONArray("data");
                            for (int i = 0; i < majorArray.length(); i++) {
                                JSONObject obj = majorArray.optJSONObject(i);
                                String id = obj.optString("id");
                                String value = obj.optString("value");
                                UniversityBean bean = new UniversityBean(id, value);
                                data.add(bean);
                                if (id.equals(infoId)) {
                                    selectPosition = i;
                                }
                            }
                            adapter.setSelectPosition(selectPosition);
                            break;
                        case 2://获取班级
                            JSONArray banjiArray = jsonObj
                                    .optJSONArray("data");
                            for (int i = 0; i < banjiArray.length(); i++) {
                                JSONObject obj = banjiArray.optJSONObject(i);
                                String id = obj.optString("id");
                                String value = obj.optString("value");
                                UniversityBean bean = new UniversityBean(id, value);
                                data.add(bean);
                                if (id.equals(infoId)) {
                                    selectPosition = i;
                                }
                            }
                            adapter.setSelectPosition(selectPosition);
                            break;
                        case 3://获取组织
                            JSONArray zuzhiArray = jsonObj
                                    .optJSONArray("data");
                            for (int i = 0; i < zuzhiArray.length(); i++) {
                                JSONObject obj = zuzhiArray.optJSONObject(i);
                                String id = obj.optString("id");
                                String value = obj.optString("value");
                                UniversityBean bean = new UniversityBean(id, value);
                                data.add(bean);
                                if (id.equals(infoId)) {
                                    selectPosition = i;
                                }
                            }
                            adapter.setSelectPosition(selectPosition);
                            break;
                        case 4://获取社团
                            JSONArray leagueArray = jsonObj
                                    .optJSONArray("data");
                            for (int i = 0; i < leagueArray.length(); i++) {
                                JSONObject obj = leagueArray.optJSONObject(i);
                                String id = obj.optString("id");
                                String value = obj.optString("value");
                                UniversityBean bean = new UniversityBean(id, value);
                                data.add(bean);
                                if (id.equals(infoId)) {
                                    selectPosition = i;
                                }
                            }
                            adapter.setSelectPosition(selectPosition);
                            break;
                        case 5://编辑个人信息
                            Intent intent = new Intent();
                            // Returns the bean that was just saved; the caller reads it from the
                            // userinfoEdit extra.
                            intent.putExtra("userinfoEdit", data.get(selectPosition));
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                            break;
                        case 7://编辑在线简历
                            Intent intent2 = new Intent();
                            // Same result as key 5, for the resume save.
                            intent2.putExtra("userinfoEdit", data.get(selectPosition));
                            setResult(Activity.RESULT_OK, intent2);
                            finish();
                            break;
                    }
                } else {
                    // The server rejected the request: its message is shown and the screen stays
                    // open.
                    ToastUtil.showToast(msg);
                }

            } catch (JSONException je) {
                je.printStackTrace();
            }
        } else {
            // A non-zero status means the request itself failed, so a generic error string is
            // shown instead of a server message.
            ToastUtil
                    .showToast(R.string.request_err);
        }
    }
}
