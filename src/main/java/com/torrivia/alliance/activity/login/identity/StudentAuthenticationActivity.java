/*
 * Collects a student's identity form: name, ID number, college, department, major, education
 * level, enrollment year and up to two photos. College, department, major and education are picked
 * in other activities and arrive in onActivityResult. The chosen ids are kept both in local fields
 * and in the shared bean. Save checks the inputs, posts them, and on success fetches the user
 * profile, stores it and finishes with RESULT_CANCELED. When designReturnMethod runs, it copies
 * the typed text and photo paths into the bean and sets RESULT_OK with it, which is how the
 * chooser screen gets the form back to fill it in next time.
 */
package com.torrivia.alliance.activity.login.identity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.general.GeneralSeletorActivity;
import com.torrivia.alliance.activity.login.identity.adapter.InsertPhotoAdapter;
import com.torrivia.alliance.activity.login.school.MyCollegeActivity;
import com.torrivia.alliance.activity.login.school.MyDepartmentActivity;
import com.torrivia.alliance.activity.login.school.MyMajorActivity;
import com.torrivia.alliance.application.AppManager;
import com.torrivia.alliance.bean.CollegeBean;
import com.torrivia.alliance.bean.GeneralBean;
import com.torrivia.alliance.bean.StudentAuthenticationBean;
import com.torrivia.alliance.bean.UserInfoBean;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.GetImg;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.MyGridView;
import com.torrivia.alliance.view.picker.OnePickerDialog;
import com.torrivia.alliance.view.picker.wheel.adapter.AbstractWheelTextAdapter;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentAuthenticationActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_idcard_num)
    EditText et_idcard_num;
    @BindView(R.id.tv_college)
    TextView tv_college;
    @BindView(R.id.tv_department)
    TextView tv_department;
    @BindView(R.id.tv_major)
    TextView tv_major;
    @BindView(R.id.tv_education)
    TextView tv_education;
    @BindView(R.id.tv_to_school)
    TextView tv_to_school;
    @BindView(R.id.btn_save)
    Button btn_save;
    /**
     * Holds the bare year digits; only the label shows the year with a suffix.
     */
    String yearStr = "";

    @BindView(R.id.gr_student_p)
    MyGridView gr_student_p;
    GetImg getImg;
    /**
     * Photo paths shown in the grid; the adapter draws one extra "add" cell after them at index
     * urls.size().
     */
    List<String> urls = new ArrayList<>();
    InsertPhotoAdapter adapter;
    Calendar cal;
    Dialog dialog;
    /**
     * This id and the three below mirror the bean's values for the dialogs they reopen; the empty
     * string means "not chosen".
     */
    String collegeId = "";
    String departmentId = "";
    String majorId = "";
    String educationId = "";

    StudentAuthenticationBean bean;

    @Override
    public void initView() {
        super.initView();
        showTitleText("学生认证");
        // Defaults to cancelled, so leaving without designReturnMethod gives the caller nothing to
        // store.
        setResult(RESULT_CANCELED);
        // Closes the chooser through AppManager.
        AppManager.getAppManager().finishActivity(IdentityAuthenticationActivity.class);
        btn_save.setOnClickListener(this);
        // Must run before the prefill below, which calls notifyDataSetChanged on the adapter
        // created here.
        initPhotoView();
        // A non-empty "type" means the caller sent an earlier bean in "data"; each field is copied
        // only when set, so unset fields keep their empty defaults.
        if (!"".equals(getIntent().getStringExtra("type"))) {
            bean = (StudentAuthenticationBean) getIntent().getSerializableExtra("data");
            if (!Tools.isNull(bean.getName())) {
                et_name.setText(bean.getName());
            }
            if (!Tools.isNull(bean.getIdCardno())) {
                et_idcard_num.setText(bean.getIdCardno());
            }
            if (!Tools.isNull(bean.getUnivId())) {
                collegeId = bean.getUnivId();
                tv_college.setText(bean.getUnivName());
            }
            if (!Tools.isNull(bean.getUnivDepartmentId())) {
                departmentId = bean.getUnivDepartmentId();
                tv_department.setText(bean.getUnivDepartmentName());
            }
            if (!Tools.isNull(bean.getUnivMajorId())) {
                majorId = bean.getUnivMajorId();
                tv_major.setText(bean.getUnivMajorName());
            }
            if (!Tools.isNull(bean.getUnivEducationId())) {
                educationId = bean.getUnivEducationId();
                tv_education.setText(bean.getUnivEducationName());
            }
            if (!Tools.isNull(bean.getSchoolYear())) {
                yearStr = bean.getSchoolYear();
                tv_to_school.setText(bean.getSchoolYear());
            }
            // The second photo is read only when the first exists, so the list never starts with
            // photo 2.
            if (!Tools.isNull(bean.getStuPicPath1())) {
                urls.add(bean.getStuPicPath1());
                if (!Tools.isNull(bean.getStuPicPath2())) {
                    urls.add(bean.getStuPicPath2());
                }
            }
            // The grid was built with the same list object, so refreshing it shows the added
            // paths.
            adapter.notifyDataSetChanged();
        } else {
            bean = new StudentAuthenticationBean();
        }
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_student_authentication;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_college:
                intent = new Intent(this, MyCollegeActivity.class);
                intent.putExtra("collegeId", collegeId);
                // Request codes 140, 141, 142 and 111 are each matched in onActivityResult to read
                // that screen's extra.
                startActivityForResult(intent, 140);
                break;
            case R.id.ll_department:
                // Department lists depend on the college, so they are blocked until a college is
                // chosen; major has no such check here.
                if (Tools.isNull(collegeId)) {
                    ToastUtil.showToast("请完善学校信息");
                    return;
                }
                intent = new Intent(this, MyDepartmentActivity.class);
                intent.putExtra("collegeId", collegeId);
                intent.putExtra("DepartmentId", departmentId);
                startActivityForResult(intent, 141);
                break;
            case R.id.ll_major:
                intent = new Intent(this, MyMajorActivity.class);
                intent.putExtra("userinfoEditType", 119);
                intent.putExtra("majorId", majorId);
                intent.putExtra("DepartmentId", departmentId);
                startActivityForResult(intent, 142);
                break;
            case R.id.ll_education:
                intent = new Intent(this, GeneralSeletorActivity.class);
                intent.putExtra("userinfoEditType", 139);
                intent.putExtra("userinfoEditId", educationId);
                startActivityForResult(intent, 111);
                break;
            case R.id.ll_to_school:
                showDateDialog();
                break;
            case R.id.btn_save:
                // Checks run in order and only the first failure is shown: name, ID number by
                // Tools.validateIdCard, then college, department, education and year. Major and
                // photos are not required.
                if (Tools.isNull(et_name.getText().toString())) {
                    ToastUtil.showToast("请输入用户姓名");
                } else if (!Tools.validateIdCard(et_idcard_num.getText().toString())) {
                    ToastUtil.showToast("请输入正确的身份证号码");
                } else if (Tools.isNull(bean.getUnivId()) || Tools.isNull(bean.getUnivDepartmentId())
                        || Tools.isNull(bean.getUnivEducationId()) || Tools.isNull(yearStr)) {
                    ToastUtil.showToast("请完善校园信息");
                } else {
                    saveUserInfo();
                }
                break;
        }
    }

    private void showDateDialog() {
        cal = Calendar.getInstance();
        // The current year is read in GMT+8, so the newest entry follows that zone, not the
        // device's zone.
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        final ArrayList<String> years = new ArrayList<>();
        int year = cal.get(Calendar.YEAR);
        // Lists years from newest down to 1901, so index 0 is the current year Y and pick 2 gives
        // Y-2.
        for (int i = year; i > 1900; i--) {
            years.add(i + "");
        }
        AbstractWheelTextAdapter a = new AbstractWheelTextAdapter(this, R.layout.wheel_text) {
            @Override
            public int getItemsCount() {
                return years.size();
            }

            @Override
            protected CharSequence getItemText(int index) {
                return years.get(index);
            }
        };
        OnePickerDialog picker = new OnePickerDialog(this, a, new OnePickerDialog.onSelectListener() {

            @Override
            public void onSelect(AbstractWheelTextAdapter adapter, int pick) {
                // The wheel index maps straight into the years list built above, which the adapter
                // also reads.
                yearStr = years.get(pick);
                tv_to_school.setText(years.get(pick) + "年");
            }
        });
        picker.show();
    }

    private void initPhotoView() {
        getImg = new GetImg(this);
        adapter = new InsertPhotoAdapter(this, urls);
        gr_student_p.setAdapter(adapter);
        gr_student_p.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the trailing "add" cell opens the source chooser; taps on existing photos
                // do nothing.
                if (position == urls.size()) {
                    showChoosePhotoView();
                }
            }
        });
        gr_student_p.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // the item at urls.size() is the "add photo" cell, not a photo
                if (position < urls.size()) {
                    // Copied into a final local so the dialog's button listener can use it.
                    final int selectPosition = position;
                    AlertDialog.Builder builder = new AlertDialog.Builder(StudentAuthenticationActivity.this);
                    builder.setTitle("删除确认")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The positions of later photos shift down by one, which
                                    // decides which paths become photo 1 and 2 when saving.
                                    urls.remove(selectPosition);
                                    adapter.notifyDataSetChanged();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create().show();
                }
                // Returning true consumes the long press on every cell, so it never also fires the
                // item click.
                return true;
            }
        });
    }

    private void showChoosePhotoView() {
        // Kept in a field because the button listeners below have to dismiss this same dialog.
        dialog = new Dialog(this, R.style.DialogFullscreen);
        View view = LayoutInflater.from(this).inflate(R.layout.v_choose_photo, null);
        Button btn_albums = (Button) view.findViewById(R.id.btn_albums);
        Button btn_camera = (Button) view.findViewById(R.id.btn_camera);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_albums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getImg.goToGallery();
            }
        });
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getImg.goToCamera();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // With the padding removed and gravity set to bottom, the chooser sits flush along the
        // screen's lower edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation); // 添加动画
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other results leave the form unchanged.
        if (resultCode == RESULT_OK) {
            String path;
            switch (requestCode) {
                // A camera capture's file is getImg.file_save.
                case GetImg.GALLERY:
                    // A gallery pick's path is read from the returned intent.
                    path = getImg.getGalleryPath(data);
                    urls.add(path);
                    adapter.notifyDataSetChanged();
                    break;
                case GetImg.CAMERA:
                    // A camera result is not read from the intent; GetImg wrote the picture to the
                    // file named in file_save.
                    path = getImg.file_save.getAbsolutePath();
                    urls.add(path);
                    adapter.notifyDataSetChanged();
                    break;
                case 140:
                    CollegeBean college = (CollegeBean) data.getSerializableExtra("collegeInfo");
                    // Choosing a different college clears department and major in the labels,
                    // fields and bean, because they belong to the old college; choosing the same
                    // id keeps them.
                    if (!collegeId.equals(college.getId())) {
                        tv_department.setText("");
                        tv_major.setText("");
                        departmentId = "";
                        majorId = "";
                        bean.setUnivDepartmentId("");
                        bean.setUnivDepartmentName("");
                        bean.setUnivMajorId("");
                        bean.setUnivMajorName("");
                    }
                    bean.setUnivId(college.getId());
                    bean.setUnivName(college.getValue());
                    tv_college.setText(college.getValue());
                    collegeId = college.getId();
                    break;
                case 141:
                    CollegeBean department = (CollegeBean) data.getSerializableExtra("DepartmentInfo");
                    // Same rule one level down: a new department clears only the major.
                    if (!departmentId.equals(department.getId())) {
                        tv_major.setText("");
                        majorId = "";
                        bean.setUnivMajorId("");
                        bean.setUnivMajorName("");
                    }
                    bean.setUnivDepartmentId(department.getId());
                    bean.setUnivDepartmentName(department.getValue());
                    tv_department.setText(department.getValue());
                    departmentId = department.getId();
                    break;
                case 142:
                    CollegeBean major = (CollegeBean) data.getSerializableExtra("majorInfo");
                    bean.setUnivMajorId(major.getId());
                    bean.setUnivMajorName(major.getValue());
                    tv_major.setText(major.getValue());
                    majorId = major.getId();
                    break;
                case 111:
                    GeneralBean education = (GeneralBean) data.getSerializableExtra("userinfoEdit");
                    // The education choice comes back in the GeneralBean's college id and name
                    // fields.
                    bean.setUnivEducationId(education.getCollegeId());
                    bean.setUnivEducationName(education.getCollegeName());
                    tv_education.setText(education.getCollegeName());
                    educationId = education.getCollegeId();
                    break;
            }
        }
        // The base class handling runs after this form's handling for every result, OK or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String getImageByte() {
        JSONObject obj;
        JSONArray arr = new JSONArray();
        for (int i = 0; i < urls.size(); i++) {
            obj = new JSONObject();
            try {
                obj.put("image", GetImg.getByteByPath(urls.get(i)));
                obj.put("seq", "" + i);
                arr.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arr.toString();
    }


    /**
     * 保存学生认证
     */
    public void saveUserInfo() {
        // Shows a progress dialog before the request is built and sent.
        DialogUtils.newShow(this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest(
                "https://api.app.example/v1/user/student/authentication", RequestMethod.POST);
        // Starts from the base class's upload parameters and adds this form's fields on top.
        JSONObject object = getUploadReqParms();
        try {
            object.put("name", et_name.getText().toString());
            object.put("idCardno", et_idcard_num.getText().toString());
            object.put("univId", bean.getUnivId() + "");
            object.put("univDepartmentId", bean.getUnivDepartmentId() + "");
            object.put("univMajorId", bean.getUnivMajorId() + "");
            object.put("univEducationId", bean.getUnivEducationId());
            object.put("schoolYear", yearStr + "");
            // Case 2 falls through to case 1, so two photos send both and one photo sends only
            // stuPicPath1. Any other count, including zero, sends no photo field.
            switch (urls.size()) {
                case 2:
                    object.put("stuPicPath2", GetImg.getByteByPath(urls.get(1)));
                case 1:
                    object.put("stuPicPath1", GetImg.getByteByPath(urls.get(0)));
                    break;
            }
            // The what value 0 routes the response to the first case of dealWithData below.
            dealWithData(0, request, object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {
            case 0:
                ToastUtil.showToast("认证成功");
                // A successful save is followed by a profile fetch, whose response returns here
                // with what = 1.
                getUserData();
                break;
            case 1:
                // Stores the raw profile JSON and then a bean built from it; optString gives ""
                // and optInt gives 0 for any missing key.
                SharePreferenceUtils.getInstance().putUserString(jsonObject.toString());
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.setDeptName(jsonObject.optString("deptName"));
                userInfoBean.setSex(jsonObject.optString("sex"));
                userInfoBean.setPhone(jsonObject.optString("phone"));
                userInfoBean.setIsShowButton(jsonObject.optString("isShowButton"));
                userInfoBean.setAccessToken(jsonObject.optString("accessToken"));
                userInfoBean.setCheckCode(jsonObject.optString("checkCode"));
                userInfoBean.setStatus(jsonObject.optInt("status"));
                userInfoBean.setUnivOrCompanyName(jsonObject.optString("univOrCompanyName"));
                userInfoBean.setGrowthOrTrend(jsonObject.optString("growthOrTrend"));
                userInfoBean.setRemarks(jsonObject.optString("remarks"));
                userInfoBean.setUserType(jsonObject.optString("userType"));
                userInfoBean.setEnergyOrFans(jsonObject.optString("energyOrFans"));
                userInfoBean.setNickName(jsonObject.optString("nickName"));
                userInfoBean.setUserId(jsonObject.optString("userId"));
                userInfoBean.setName(jsonObject.optString("name"));
                userInfoBean.setCreditOrFocus(jsonObject.optString("creditOrFocus"));
                userInfoBean.setHeadPortrait(jsonObject.optString("headPortrait"));
                userInfoBean.setUnivOrCompanyId(jsonObject.optString("univOrCompanyId"));
                SharePreferenceUtils.getInstance().setUser(userInfoBean);
                // Ends as cancelled even after success, so the chooser, which acts only on
                // RESULT_OK, does not keep a form that was already sent.
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    public void designReturnMethod() {
        bean.setName(et_name.getText().toString());
        bean.setIdCardno(et_idcard_num.getText().toString());
        // The same fall-through as in saveUserInfo: paths fill slot 2 and then slot 1, and other
        // counts leave the bean's photo paths as they were.
        switch (urls.size()) {
            case 2:
                bean.setStuPicPath2(urls.get(1));
            case 1:
                bean.setStuPicPath1(urls.get(0));
                break;
        }
        Intent data = new Intent();
        data.putExtra("data", bean);
        // The bean carries every choice made so far, so the chooser can send it back with type "1"
        // and reopen the form filled in.
        setResult(RESULT_OK, data);
    }

    /**
     * 获取用户信息
     */
    public void getUserData() {
        DialogUtils.newShow(this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest(
                "https://api.app.example/v1/user/personal/center/info", RequestMethod.POST);
        // Sends only the base request parameters; what = 1 sends the reply to the profile-storing
        // case above.
        JSONObject object = getReqParms();
        dealWithData(1, request, object);
    }
}
