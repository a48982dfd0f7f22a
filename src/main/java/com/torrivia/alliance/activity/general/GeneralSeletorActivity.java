/*
 * Single-choice picker for one profile field. The integer extra "userinfoEditType" picks which
 * list to show. Some lists come from hard-coded helpers; others come from a POST whose JSON reply
 * is parsed in dealWithData(JSONObject, int). Every list lands in the shared data list shown by
 * the adapter. selectPosition holds the highlighted row: it is preset where an entry matches the
 * "userinfoEditId" extra and replaced by taps. Depending on type, the title-bar right button in
 * onClick closes unchanged, sends the chosen value through editUserInfo (whose reply under tag 5
 * returns the chosen bean), or returns the chosen GeneralBean to the caller directly under
 * "userinfoEdit".
 */
package com.torrivia.alliance.activity.general;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.general.adapter.GeneralAdapter;
import com.torrivia.alliance.bean.GeneralBean;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单个选择
 */

public class GeneralSeletorActivity extends BaseActivity {

    /**
     * List whose rows are the choices, bound by the view id lv_general.
     */
    @BindView(R.id.lv_general)
    ListView lv_general;

    /**
     * Gets the data list at construction, and gets the highlighted row through setSelectPosition
     * after each list is filled or a row is tapped.
     */
    GeneralAdapter adapter;
    /**
     * Field code from the "userinfoEditType" extra, defaulting to 102 (the sex list) when absent.
     * It drives both the list loaded in initView and the request built in onClick.
     */
    private int type;
    /**
     * Current value of the field, compared with each entry's id (for English level, its name) to
     * preselect a row. It may be null when the extra is missing; the comparisons still work
     * because the literal or entry id is the receiver of equals, and onClick checks Tools.isNull
     * before calling infoId.equals.
     */
    private String infoId;
    /**
     * Rows shown by the adapter, filled once per screen either from a helper or from a parsed
     * reply.
     */
    List<GeneralBean> data = new ArrayList<>();
    /**
     * Index into data of the chosen row; -1 means nothing is chosen, which onClick refuses with a
     * prompt.
     */
    private int selectPosition = -1;
    boolean isAuth;

    /**
     * Reads the extras, wires row taps to selectPosition, then loads the list for the type. Static
     * lists are added at once, while remote lists arrive later in dealWithData.
     */
    @Override
    public void initView() {
        super.initView();
        showTitleText("编辑");
        setRightText("保存");
        type = getIntent().getIntExtra("userinfoEditType", 102);
        infoId = getIntent().getStringExtra("userinfoEditId");

        adapter = new GeneralAdapter(this, data);
        lv_general.setAdapter(adapter);
        lv_general.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tap replaces any preselection made from infoId.
                selectPosition = i;
                adapter.setSelectPosition(selectPosition);
            }
        });
        // type codes come from the caller via "userinfoEditType"
        switch (type) {
            // All universities; the highlighted row is set later if a returned collegeId equals
            // infoId.
            case 106: {
                showTitleText("学校");
                getAllUniversity();
                DialogUtils.newShow(this);
            }
            break;
            case 119: {
                showTitleText("专业");
                // The major list is filtered by the department id passed in the "userinfoYuanxiId"
                // extra.
                String yuanxiId = getIntent().getStringExtra("userinfoYuanxiId");
                getAllMajor(yuanxiId);
                DialogUtils.newShow(this);
            }
            break;
            case 107: {
                showTitleText("院系");
                DialogUtils.newShow(this);
            }
            break;
            case 108: {
                showTitleText("班级");
                String majorId = getIntent().getStringExtra("userinfoMajorId");
            }
            break;
            case 102:
            case 130: {
                showTitleText("性别");
                // Types 102 and 130 share the sex list. getSexData sets selectPosition while
                // building the list, so the adapter call has to follow it.
                data.addAll(getSexData());
                adapter.setSelectPosition(selectPosition);
            }
            break;
            case 109: {
                showTitleText("组织");
            }
            break;
            case 201: {
                showTitleText("政治面貌");
                data.addAll(getGovernmentData());
                adapter.setSelectPosition(selectPosition);
            }
            break;
            case 139: {
                showTitleText("学历");
                // The education request is sent with an empty body; a JSONException is ignored and
                // leaves the list empty.
                try {
                    getEducationList(new JSONObject());
                } catch (JSONException e) {
                }
                DialogUtils.newShow(this);
            }
            break;
            case 148: {
                showTitleText("英语");
                data.addAll(getEnglishLevelData());
                adapter.setSelectPosition(selectPosition);
            }
            break;
            case 204: {
                showTitleText("选择单位");
                try {
                    // The company list is requested with the common parameters from getReqParms.
                    getCompanyList(getReqParms());
                } catch (JSONException e) {
                }
            }
            break;
            case 209: {
                showTitleText("举报");
            }
            break;
        }
    }

    /**
     * Builds the two sex entries with ids "1" and "0" in that row order. So infoId "1" selects row
     * 0 and "0" selects row 1; any other value leaves selectPosition as it was.
     */
    public List<GeneralBean> getSexData() {
        List<GeneralBean> data = new ArrayList<>();
        GeneralBean male = new GeneralBean();
        male.setCollegeId("1");
        male.setCollegeName("男");
        GeneralBean female = new GeneralBean();
        female.setCollegeId("0");
        female.setCollegeName("女");
        data.add(male);
        data.add(female);
        if ("1".equals(infoId)) {
            selectPosition = 0;
        } else if ("0".equals(infoId)) {
            selectPosition = 1;
        }
        return data;
    }

    /**
     * Five political-status entries whose ids equal their row index, so infoId "3" selects row 3.
     * onClick sends the entry's name rather than its id.
     */
    public List<GeneralBean> getGovernmentData() {
        List<GeneralBean> data = new ArrayList<>();
        GeneralBean status0 = new GeneralBean();
        status0.setCollegeId("0");
        status0.setCollegeName("中共党员");
        GeneralBean status1 = new GeneralBean();
        status1.setCollegeName("中共预备党员");
        status1.setCollegeId("1");
        GeneralBean status2 = new GeneralBean();
        status2.setCollegeName("共青团员");
        status2.setCollegeId("2");
        GeneralBean status3 = new GeneralBean();
        status3.setCollegeName("民主党派");
        status3.setCollegeId("3");
        GeneralBean status4 = new GeneralBean();
        status4.setCollegeName("群众");
        status4.setCollegeId("4");
        data.add(status0);
        data.add(status1);
        data.add(status2);
        data.add(status3);
        data.add(status4);

        if ("0".equals(infoId)) {
            selectPosition = 0;
        } else if ("1".equals(infoId)) {
            selectPosition = 1;
        } else if ("2".equals(infoId)) {
            selectPosition = 2;
        } else if ("3".equals(infoId)) {
            selectPosition = 3;
        } else if ("4".equals(infoId)) {
            selectPosition = 4;
        }
        return data;

    }

    /**
     * Nine degree entries with names only and no ids. Unlike the other helpers, it sets
     * selectPosition to 1 whatever infoId holds.
     */
    public List<GeneralBean> getDegreeData() {
        List<GeneralBean> data = new ArrayList<>();
        GeneralBean degree1 = new GeneralBean();
        degree1.setCollegeName("专科(三年)");
        GeneralBean degree2 = new GeneralBean();
        degree2.setCollegeName("专科(五年)");
        GeneralBean degree3 = new GeneralBean();
        degree3.setCollegeName("本科(四年)");
        GeneralBean degree4 = new GeneralBean();
        degree4.setCollegeName("本科(五年)");
        GeneralBean degree5 = new GeneralBean();
        degree5.setCollegeName("硕士(六年)");
        GeneralBean degree6 = new GeneralBean();
        degree6.setCollegeName("硕士(七年)");
        GeneralBean degree7 = new GeneralBean();
        degree7.setCollegeName("硕士(两年)");
        GeneralBean degree8 = new GeneralBean();
        degree8.setCollegeName("博士(三年)");
        GeneralBean degree9 = new GeneralBean();
        degree9.setCollegeName("博士(四年)");
        data.add(degree1);
        data.add(degree2);
        data.add(degree3);
        data.add(degree4);
        data.add(degree5);
        data.add(degree6);
        data.add(degree7);
        data.add(degree8);
        data.add(degree9);
        selectPosition = 1;
        return data;
    }

    /**
     * Five English-level entries with names but no ids, so preselection compares infoId with the
     * names. onClick also sends the name.
     */
    public List<GeneralBean> getEnglishLevelData() {
        List<GeneralBean> data = new ArrayList<>();
        GeneralBean level1 = new GeneralBean();
        level1.setCollegeName("英语四级");
        GeneralBean level2 = new GeneralBean();
        level2.setCollegeName("英语六级");
        GeneralBean level3 = new GeneralBean();
        level3.setCollegeName("专业四级");
        GeneralBean level4 = new GeneralBean();
        level4.setCollegeName("专业八级");
        GeneralBean level5 = new GeneralBean();
        level5.setCollegeName("未评级");
        data.add(level1);
        data.add(level2);
        data.add(level3);
        data.add(level4);
        data.add(level5);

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
     * Posts an empty body under tag 0; case 0 of the parser maps each element of the reply's data
     * array straight into a GeneralBean.
     */
    private void getAllUniversity() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.sample-host.example/v1/user/univ/list", RequestMethod.POST);
        JSONObject object = new JSONObject();
        dealWithData(0, request, object);
    }

    /**
     * Departments of one college under tag 1; case 1 reads each element as an id/value pair.
     */
    private void getAllYuanxi(String collegeId) {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.sample-host.example/v1/user/department/list", RequestMethod.POST);
            JSONObject object = new JSONObject();
            object.put("collegeId", collegeId);
            dealWithData(1, request, object);
        } catch (JSONException e) {

        }

    }

    /**
     * Majors of one department under tag 6; case 6 reads id/value pairs like the department list.
     */
    private void getAllMajor(String department) {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.sample-host.example/v1/user/major/list", RequestMethod.POST);
            JSONObject object = new JSONObject();
            object.put("department", department);
            dealWithData(6, request, object);
        } catch (JSONException e) {

        }
    }

    /**
     * Adds the stored user's id to the caller's one-field object and posts it under tag 5. Case 5
     * of the parser then returns the chosen row to the caller with RESULT_OK and finishes.
     */
    private void editUserInfo(JSONObject object) throws JSONException {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("http://api.sample-host.example/user/updateUserInfo", RequestMethod.POST);
        object.put("userId", SharePreferenceUtils.getInstance().getUser().getUserId());

        dealWithData(5, request, object);
    }

    /**
     * Posts object unchanged under tag 8; the only call passes an empty object.
     */
    private void getEducationList(JSONObject object) throws JSONException {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.sample-host.example/v1/user/education/list", RequestMethod.POST);
        dealWithData(8, request, object);
    }

    /**
     * Posts object unchanged under tag 9; case 9 reads companyList.
     */
    private void getCompanyList(JSONObject object) throws JSONException {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.sample-host.example/v1/user/company/list", RequestMethod.POST);
        dealWithData(9, request, object);
    }

    /**
     * Parses replies by tag. List tags append each element to data and remember the index of the
     * last element whose id equals infoId, then push selectPosition to the adapter. For example,
     * ids "a", "b", "a" with infoId "a" leave selectPosition at 2. Tags 5 and 7 hand the selected
     * bean back and finish.
     */
    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {
            case 0:
                // Tag 0 converts the whole element with JsonTraslation, so the bean's fields
                // follow the server's key names, not an id/value pair.
                JSONArray universityArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < universityArray.length(); i++) {
                    GeneralBean bean = (GeneralBean) JsonTraslation.JsonToBean(GeneralBean.class, universityArray.optJSONObject(i).toString());
                    data.add(bean);
                    if (bean.getCollegeId().equals(infoId)) {
                        selectPosition = i;
                    }
                }
                adapter.setSelectPosition(selectPosition);
                break;
            case 1:
                // Elements are read as id/value pairs, and the third constructor argument is left
                // empty.
                JSONArray yuanxiArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < yuanxiArray.length(); i++) {
                    JSONObject obj = yuanxiArray.optJSONObject(i);
                    String id = obj.optString("id");
                    String value = obj.optString("value");
                    GeneralBean bean = new GeneralBean(id, value, "");
                    data.add(bean);
                    if (id.equals(infoId)) {
                        selectPosition = i;
                    }
                }
                adapter.setSelectPosition(selectPosition);
                break;
            case 2:
                JSONArray banjiArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < banjiArray.length(); i++) {
                    JSONObject obj = banjiArray.optJSONObject(i);
                    String id = obj.optString("id");
                    String value = obj.optString("value");
                    GeneralBean bean = new GeneralBean(id, value, "");
                    data.add(bean);
                    if (id.equals(infoId)) {
                        selectPosition = i;
                    }
                }
                adapter.setSelectPosition(selectPosition);
                break;
            case 3:
                JSONArray zuzhiArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < zuzhiArray.length(); i++) {
                    JSONObject obj = zuzhiArray.optJSONObject(i);
                    String id = obj.optString("id");
                    String value = obj.optString("value");
                    GeneralBean bean = new GeneralBean(id, value, "");
                    data.add(bean);
                    if (id.equals(infoId)) {
                        selectPosition = i;
                    }
                }
                adapter.setSelectPosition(selectPosition);
                break;
            case 4:
                JSONArray leagueArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < leagueArray.length(); i++) {
                    JSONObject obj = leagueArray.optJSONObject(i);
                    String id = obj.optString("id");
                    String value = obj.optString("value");
                    GeneralBean bean = new GeneralBean(id, value, "");
                    data.add(bean);
                    if (id.equals(infoId)) {
                        selectPosition = i;
                    }
                }
                adapter.setSelectPosition(selectPosition);
                break;
            case 5:
                Intent intent = new Intent();
                // selectPosition is the row chosen before onClick sent the update, and it is at
                // least 0 because onClick refuses -1 before any request.
                intent.putExtra("userinfoEdit", data.get(selectPosition));
                setResult(RESULT_OK, intent);
                finish();
                break;
            case 6:
                JSONArray majorArray = jsonObject.optJSONArray("data");
                for (int i = 0; i < majorArray.length(); i++) {
                    JSONObject obj = majorArray.optJSONObject(i);
                    String id = obj.optString("id");
                    String value = obj.optString("value");
                    GeneralBean bean = new GeneralBean(id, value, "");
                    data.add(bean);
                    if (id.equals(infoId)) {
                        selectPosition = i;
                    }

                }
                adapter.setSelectPosition(selectPosition);
                break;
            case 7:
                Intent intent2 = new Intent();
                intent2.putExtra("userinfoEdit", data.get(selectPosition));
                setResult(RESULT_OK, intent2);
                finish();
                break;
            case 8:
                // Education replies use educationList with univEducationId and univEducationName;
                // eduLength goes into the bean's third field.
                JSONArray educationArray = jsonObject.optJSONArray("educationList");
                for (int i = 0; i < educationArray.length(); i++) {
                    JSONObject obj = educationArray.optJSONObject(i);
                    String id = obj.optString("univEducationId");
                    String value = obj.optString("univEducationName");
                    String educationLength = obj.optString("eduLength");
                    GeneralBean bean = new GeneralBean(id, value, educationLength);
                    data.add(bean);
                    if (id.equals(infoId)) {
                        selectPosition = i;
                    }

                }
                adapter.setSelectPosition(selectPosition);
                break;
            case 9:
                // Company replies use companyList with companyId and companyName.
                JSONArray companyArray = jsonObject.optJSONArray("companyList");
                for (int i = 0; i < companyArray.length(); i++) {
                    JSONObject obj = companyArray.optJSONObject(i);
                    String id = obj.optString("companyId");
                    String value = obj.optString("companyName");
                    GeneralBean bean = new GeneralBean(id, value, "");
                    data.add(bean);
                    if (id.equals(infoId)) {
                        selectPosition = i;
                    }
                }
                adapter.setSelectPosition(selectPosition);
                break;
        }
    }

    @Override
    public int getActivityId() {
        // Layout resource this screen inflates.
        return R.layout.act_general_choose;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    /**
     * Handles the title-bar right button. It first closes with no request if the chosen row's id
     * already equals infoId. Next it refuses an unset selection with a toast. Only after both
     * checks does it build the type-specific request or result.
     */
    @Override
    public void onClick(View v) {
        try {

            switch (v.getId()) {
                case R.id.title_right: {
                    // The selectPosition >= 0 test comes first so data.get is never reached with
                    // -1.
                    if (selectPosition >= 0 && !Tools.isNull(infoId) && infoId.equals(data.get(selectPosition).getCollegeId())) {
                        finish();
                        return;
                    }
                    if (selectPosition < 0) {
                        ToastUtil.showToast("请选择");
                        return;
                    }
                    JSONObject object = new JSONObject();
                    // Most types send one field through editUserInfo, while 139 and 204 return the
                    // bean to the caller without a request. Types with no case here, such as 108
                    // and 209, do nothing.
                    switch (type) {
                        case 106: {
                            object.put("collegeId", data.get(selectPosition).getCollegeId());
                            editUserInfo(object);
                        }
                        break;
                        case 107: {
                            object.put("department", data.get(selectPosition).getCollegeId());
                            editUserInfo(object);
                        }
                        break;
                        case 119: {
                            object.put("majorId", data.get(selectPosition).getCollegeId());
                            editUserInfo(object);
                        }
                        break;
                        case 102: {
                            object.put("sex", data.get(selectPosition).getCollegeId());
                            editUserInfo(object);
                        }
                        break;
                        case 130: {
                            object.put("sex", data.get(selectPosition).getCollegeId());
                        }
                        break;

                        case 109: {
                            object.put("organization", data.get(selectPosition).getCollegeId());
                            editUserInfo(object);
                        }
                        break;
                        case 110: {
                            object.put("massOrganization", data.get(selectPosition).getCollegeId());
                            editUserInfo(object);
                        }
                        break;
                        case 201: {
                            // Political status and English level send the entry's name, not its
                            // id.
                            object.put("politicsStatus", data.get(selectPosition).getCollegeName());
                            editUserInfo(object);
                        }
                        break;
                        case 139: {
                            // Education returns the whole bean, including its eduLength, to the
                            // caller.
                            Intent intent = new Intent();
                            intent.putExtra("userinfoEdit", data.get(selectPosition));
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        break;
                        case 148: {
                            object.put("englishLevel", data.get(selectPosition).getCollegeName());
                            editUserInfo(object);
                        }
                        break;
                        case 204: {
                            Intent intent = new Intent();
                            intent.putExtra("userinfoEdit", data.get(selectPosition));
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        break;
                    }

                }
                break;
            }
        } catch (JSONException e) {
        }

    }
}
