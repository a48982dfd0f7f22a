/*
 * Collects the second step of a tutor's authentication: the unit picked in the first row,
 * department, job title and a province, city and county location, then posts them with the
 * step-one bean's fields. The unit reaches collegeId through onActivityResult, and the location
 * reaches pId, cId and xId through the picker callback. btn_auth checks these values before
 * saveStudentTutor runs. Province data is read once from the province_data.json asset by a
 * background task and kept in provinces, so later taps open the picker at once. unitKey and
 * unitIdName let a subclass read and send a different unit without changing these methods.
 */
package com.torrivia.alliance.activity.login.identity.tutor;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.login.identity.TutorAuthenticationActivity;
import com.torrivia.alliance.application.AppManager;
import com.torrivia.alliance.bean.CollegeBean;
import com.torrivia.alliance.bean.TutorAuthenticationBean;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.picker.CityPickerDialog;
import com.torrivia.alliance.view.picker.Util;
import com.torrivia.alliance.view.picker.address.City;
import com.torrivia.alliance.view.picker.address.County;
import com.torrivia.alliance.view.picker.address.Province;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tutor authentication, step two, for a school tutor: the school (the school picker), department,
 * title and location, sent with step one's name, ID number and kind on the student tutor's request,
 * under the names TutorIdentityActivity reads back. The student tutor's screen gives the bean, the
 * school picker and the success handling; its other rows are not on this layout.
 */
public class SchoolTutorAuthenticationActivity extends StudentTutorAuthenticationActivity {
    @BindView(R.id.tv_unit_label)
    TextView tv_unit_label;
    @BindView(R.id.tv_dept_label)
    TextView tv_dept_label;
    @BindView(R.id.et_dept)
    EditText et_dept;
    @BindView(R.id.et_jobs)
    EditText et_jobs;
    @BindView(R.id.tv_area)
    TextView tv_area;

    /**
     * The picker's result key for the first row and the name its id is sent under; the business
     * tutor's form picks a company instead.
     */
    String unitKey = "collegeInfo";
    String unitIdName = "univId";
    private ArrayList<Province> provinces = new ArrayList<>();
    /**
     * Ids of the picked province, city and county. All three are empty until the picker returns,
     * and only pId is required to submit.
     */
    String pId = "", cId = "", xId = "";

    @Override
    public void initView() {
        // Not the student form's initView: its photo grid is not on this layout.
        showTitleText("学校导师认证");
        // The caller gets RESULT_CANCELED unless a later step sets another result, for example
        // when the user leaves before submitting.
        setResult(RESULT_CANCELED);
        AppManager.getAppManager().finishActivity(TutorAuthenticationActivity.class);
        // The caller must put this extra, because saveStudentTutor reads name, tutor type, kind
        // and ID number from it.
        bean = (TutorAuthenticationBean) getIntent().getSerializableExtra("tutor_type_detail");
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_school_tutor_authentication;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //学校: the student form's picker, request code 140
            case R.id.ll_college:
                super.onClick(v);
                break;
            //所在地
            case R.id.ll_area:
                // An empty list means no load has yet finished with data, so each tap retries the
                // asset load. After a load with data, taps reuse the list.
                if (provinces.size() > 0) {
                    showAddressDialog();
                } else {
                    new InitAreaTask().execute(0);
                }
                break;
            //提交认证
            case R.id.btn_auth:
                // City and county are not checked, so a location with only a province passes. The
                // toast leaves every field as typed.
                if (Tools.isNull(collegeId) || Tools.isNull(et_dept.getText().toString()) ||
                        Tools.isNull(et_jobs.getText().toString()) || Tools.isNull(pId)) {
                    ToastUtil.showToast("请完善个人信息");
                    break;
                }
                saveStudentTutor();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The school or the company picked for the first row (request code 140).
        if (resultCode == RESULT_OK && requestCode == 140) {
            // unitKey picks the extra: collegeInfo for the school form and companyInfo for the
            // business form. Either one holds a CollegeBean whose id becomes collegeId.
            CollegeBean unit = (CollegeBean) data.getSerializableExtra(unitKey);
            tv_college.setText(unit.getValue());
            collegeId = unit.getId();
        }
    }

    /**
     * 选择省市区
     */
    private void showAddressDialog() {
        new CityPickerDialog(this, provinces, null, null, null, new CityPickerDialog.onCityPickedListener() {
            @Override
            public void onPicked(Province selectProvince, City selectCity, County selectCounty) {
                // Names are joined without a separator, and a missing level adds nothing. For
                // example, province P and city C with no county show PC.
                tv_area.setText((selectProvince != null ? selectProvince.getName() : "")
                        + (selectCity != null ? selectCity.getName() : "")
                        + (selectCounty != null ? selectCounty.getName() : ""));
                // Each pick resets all three ids, so a level missing this time is cleared to empty
                // rather than keeping an earlier pick.
                pId = selectProvince == null ? "" : selectProvince.getCityId();
                cId = selectCity == null ? "" : selectCity.getCityId();
                xId = selectCounty == null ? "" : selectCounty.getCityId();
            }
        }).show();
    }

    @Override
    public void saveStudentTutor() {
        DialogUtils.newShow(this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/user/tutor/student/authentication", RequestMethod.POST);
        // The fields added below join whatever getUploadReqParms already holds, and JSONObject.put
        // replaces any value under the same key.
        JSONObject object = getUploadReqParms();
        try {
            // Prefixing "" turns each value into text, so a null value is sent as the text null.
            object.put("name", "" + bean.getName());
            object.put("emTutorTypeId", "" + bean.getTutorType());
            object.put("type", "" + bean.getTutorRes());
            object.put("idCardno", "" + bean.getIdcard());
            // The key is univId for the school form and companyId for the business form, and the
            // value is collegeId in both cases.
            object.put(unitIdName, "" + collegeId);
            object.put("deptName", et_dept.getText().toString());
            object.put("jobsName", et_jobs.getText().toString());
            object.put("provinceId", "" + pId);
            object.put("cityId", "" + cId);
            object.put("townId", "" + xId);
            // Answered by the student form's dealWithData: a toast, then the screen closes.
            dealWithData(0, request, object);
        } catch (JSONException e) {
        }
    }

    /**
     * 初始化地址资源的异步任务
     */
    private class InitAreaTask extends AsyncTask<Integer, Integer, Boolean> {
        /**
         * Created along with the task, which onClick does on the UI thread, so the dialog exists
         * before onPreExecute shows it.
         */
        Dialog progressDialog = Util.createLoadingDialog(SchoolTutorAuthenticationActivity.this, "数据加载,请稍候...", true, 0);

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.dismiss();
            // The loaded list, not result, decides the outcome: an empty list after a failed read
            // shows the error toast.
            if (provinces.size() > 0) {
                showAddressDialog();
            } else {
                ToastUtil.showToast("数据初始化失败");
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            // Reads the whole asset into a buffer sized by available(), then maps each entry of
            // its province array to a Province with Gson.
            try (InputStream in = getAssets().open("province_data.json")) {
                byte[] bytes = new byte[in.available()];
                in.read(bytes);
                JSONArray provinceArray = new JSONObject(new String(bytes, "UTF-8")).getJSONArray("province");
                for (int i = 0; i < provinceArray.length(); i++) {
                    provinces.add(new Gson().fromJson(provinceArray.getString(i), Province.class));
                }
                return true;
            } catch (Exception e) {
                // Any read or parse error ends the load, and onPostExecute then decides by what
                // reached provinces.
                return false;
            }
        }
    }
}
