/*
 * Collects a student-tutor authentication application (school, department, major, education level,
 * enrollment year, apply reason and photos) and posts it together with the identity fields of the
 * TutorAuthenticationBean received in the intent. onClick starts a picker screen for each field
 * with its own request code, and onActivityResult matches that code to store the chosen id and
 * label. Picking a different school clears department and major, and picking a different
 * department clears major. The photo grid and InsertPhotoAdapter share the urls list. Submitting
 * checks the required fields, saveStudentTutor builds and sends the request, and the dealWithData
 * override reports success and closes the screen.
 */
package com.torrivia.alliance.activity.login.identity.tutor;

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
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.general.EditDialogActivity;
import com.torrivia.alliance.activity.general.GeneralSeletorActivity;
import com.torrivia.alliance.activity.login.identity.TutorAuthenticationActivity;
import com.torrivia.alliance.activity.login.identity.adapter.InsertPhotoAdapter;
import com.torrivia.alliance.activity.login.school.MyCollegeActivity;
import com.torrivia.alliance.activity.login.school.MyDepartmentActivity;
import com.torrivia.alliance.activity.login.school.MyMajorActivity;
import com.torrivia.alliance.application.AppManager;
import com.torrivia.alliance.bean.CollegeBean;
import com.torrivia.alliance.bean.GeneralBean;
import com.torrivia.alliance.bean.TutorAuthenticationBean;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.GetImg;
import com.torrivia.alliance.utils.LogUtil;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describle:学生导师
 */
public class StudentTutorAuthenticationActivity extends BaseActivity {
    /**
     * These fields are assigned by StudentTutorAuthenticationActivity_ViewBinding, which looks up
     * each id in the layout.
     */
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
    @BindView(R.id.tv_apply_reason)
    TextView tv_apply_reason;
    @BindView(R.id.gr_student_p)
    MyGridView gr_student_p;

    /**
     * Kept as a field so the chooser buttons' listeners can dismiss the sheet they belong to.
     */
    Dialog dialog;
    /**
     * Photo paths shared with InsertPhotoAdapter; grid positions below its size are photos, and
     * the position equal to its size is the cell that opens the chooser.
     */
    List<String> urls = new ArrayList<>();
    InsertPhotoAdapter adapter;
    GetImg getImg;

    /**
     * Ids start as empty strings rather than null so the equals comparisons in onActivityResult
     * can run before anything is chosen.
     */
    String collegeId = "";
    String departmentId = "";
    String majorId = "";
    String educationId = "";
    String yearStr = "";
    TutorAuthenticationBean bean;
    Calendar cal;

    @Override
    public void initView() {
        super.initView();
        showTitleText("学生导师认证");
        // Sets a canceled result up front; no other setResult call appears in this class.
        setResult(RESULT_CANCELED);
        // Asks AppManager to finish the TutorAuthenticationActivity screen.
        AppManager.getAppManager().finishActivity(TutorAuthenticationActivity.class);
        initPhotoView();
        // The identity data read here is dereferenced field by field in saveStudentTutor.
        bean = (TutorAuthenticationBean) getIntent().getSerializableExtra("tutor_type_detail");
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_student_tutor_authentication;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Every request code used below (140, 141, 142, 111, 17) has a matching case in
        // onActivityResult.
        switch (v.getId()) {
            //学校
            case R.id.ll_college:
                intent = new Intent(this, MyCollegeActivity.class);
                intent.putExtra("collegeId", collegeId);
                startActivityForResult(intent, 140);
                break;
            //院系
            case R.id.ll_department:
                // The department picker is given collegeId, so it is blocked until a school is
                // chosen.
                if (Tools.isNull(collegeId)) {
                    ToastUtil.showToast("请完善学校信息");
                    break;
                }
                intent = new Intent(this, MyDepartmentActivity.class);
                intent.putExtra("collegeId", collegeId);
                intent.putExtra("DepartmentId", departmentId);
                startActivityForResult(intent, 141);
                break;
            //专业
            case R.id.ll_major:
                // The major picker gets the current departmentId, which may still be empty because
                // this branch does not check it.
                intent = new Intent(this, MyMajorActivity.class);
                intent.putExtra("userinfoEditType", 119);
                intent.putExtra("majorId", majorId);
                intent.putExtra("DepartmentId", departmentId);
                startActivityForResult(intent, 142);
                break;
            //学历
            case R.id.ll_education:
                // The same generic selector is told which list to show through userinfoEditType
                // 139, and its result comes back under request code 111.
                intent = new Intent(this, GeneralSeletorActivity.class);
                intent.putExtra("userinfoEditType", 139);
                intent.putExtra("userinfoEditId", educationId);
                startActivityForResult(intent, 111);
                break;
            //入学时间
            case R.id.ll_to_school:
                showDateDialog();
                break;
            //申请理由
            case R.id.ll_apply_reason:
                // The current reason text is passed in so the editor opens prefilled; reason_type
                // and the request code are both 17.
                intent = new Intent(this, EditDialogActivity.class);
                intent.putExtra("reason", tv_apply_reason.getText().toString());
                intent.putExtra("reason_type", 17);
                startActivityForResult(intent, 17);
                break;
            //提交认证
            case R.id.btn_auth:
                LogUtil.e("111");
                // College, department, reason, year and education are required; major and photos
                // are not checked before sending.
                if (Tools.isNull(collegeId) || Tools.isNull(departmentId) || Tools.isNull(tv_apply_reason.getText().toString()) ||
                        Tools.isNull(yearStr) || Tools.isNull(educationId)) {
                    ToastUtil.showToast("请完善个人信息");
                    break;
                }
                saveStudentTutor();
                break;

        }
    }

    /**
     * 选择入学时间
     */
    private void showDateDialog() {
        // A fresh Calendar in the fixed GMT+8 zone decides the current year each time the dialog
        // opens.
        cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        final ArrayList<String> years = new ArrayList<>();
        int year = cal.get(Calendar.YEAR);
        // Lists years newest first, from the current year Y down to 1901, so there are Y − 1900
        // entries and index 0 is Y.
        for (int i = year; i > 1900; i--) {
            years.add("" + i);
        }
        // The wheel adapter reads straight from the final years list, so its count and texts line
        // up with the positions passed to onSelect.
        AbstractWheelTextAdapter typeAdapter = new
                AbstractWheelTextAdapter(this, R.layout.wheel_text) {
                    @Override
                    public int getItemsCount() {
                        return years.size();
                    }

                    @Override
                    protected CharSequence getItemText(int index) {
                        return years.get(index);
                    }
                };
        OnePickerDialog typeDialog = new OnePickerDialog(this, typeAdapter, new
                OnePickerDialog.onSelectListener() {
                    @Override
                    public void onSelect(AbstractWheelTextAdapter adapter, int
                            position) {
                        // yearStr keeps the bare year for the request, while the label shows it
                        // with the 年 suffix.
                        yearStr = years.get(position);
                        tv_to_school.setText(years.get(position) + "年");
                    }
                });
        typeDialog.show();
    }

    /**
     * 初始化图片选择器
     */
    private void initPhotoView() {
        getImg = new GetImg(this);
        adapter = new InsertPhotoAdapter(this, urls);
        gr_student_p.setAdapter(adapter);
        gr_student_p.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the trailing add cell reacts to a tap; tapping an existing photo does
                // nothing.
                if (position == urls.size()) {
                    showChoosePhotoView();
                }

            }
        });

        gr_student_p.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press on a photo asks for confirmation before removing its path. A long
                // press on the add cell shows nothing, but the handler still returns true, which
                // consumes the event.
                if (position < urls.size())
                {
                    // The position is copied to a final local so the dialog's button listener can
                    // use it.
                    final int selectPosition=position;
                    AlertDialog.Builder builder=new AlertDialog.Builder(StudentTutorAuthenticationActivity.this);
                    builder.setTitle("删除确认")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    urls.remove(selectPosition);
                                    adapter.notifyDataSetChanged();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
                return true;
            }
        });


    }

    /**
     * 弹出选择相机或者相册dialog
     */
    private void showChoosePhotoView() {
        // A new Dialog is built for every call and stored in the field that the three button
        // listeners dismiss.
        dialog = new Dialog(this, R.style.DialogFullscreen);
        View view = LayoutInflater.from(this).inflate(R.layout.v_choose_photo, null);
        Button btn_albums = (Button) view.findViewById(R.id.btn_albums);
        Button btn_camera = (Button) view.findViewById(R.id.btn_camera);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_albums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // GetImg starts the gallery or camera, and its result comes back to
                // onActivityResult under GetImg.GALLERY or GetImg.CAMERA.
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
        // Clearing the decor padding and using bottom gravity makes the sheet sit against the
        // bottom edge of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so backing out of a picker leaves the
        // current values unchanged.
        if (resultCode == RESULT_OK) {
            String path;
            switch (requestCode) {
                // Each appends one path and refreshes the grid.
                case GetImg.GALLERY:
                    path = getImg.getGalleryPath(data);
                    urls.add(path);
                    adapter.notifyDataSetChanged();
                    break;
                case GetImg.CAMERA:
                    // The camera path comes from GetImg's file_save rather than from the result
                    // intent.
                    path = getImg.file_save.getAbsolutePath();
                    urls.add(path);
                    adapter.notifyDataSetChanged();
                    break;
                case 140:
                    CollegeBean collegeBean = (CollegeBean) data.getSerializableExtra("collegeInfo");
                    // For example, if the school is A with department D already chosen and the
                    // user then picks school B, both the department and major labels and ids are
                    // blanked, and submitting is blocked until a department is picked again.
                    if (!collegeId.equals(collegeBean.getId())) {
                        tv_department.setText("");
                        tv_major.setText("");
                        departmentId = "";
                        majorId = "";
                    }
                    tv_college.setText(collegeBean.getValue());
                    collegeId = collegeBean.getId();
                    break;
                case 141:
                    CollegeBean departmentBean = (CollegeBean) data.getSerializableExtra("DepartmentInfo");
                    // Choosing a different department clears only the major; choosing the same one
                    // again keeps it.
                    if (!departmentId.equals(departmentBean.getId())) {
                        tv_major.setText("");
                        majorId = "";
                    }
                    tv_department.setText(departmentBean.getValue());
                    departmentId = departmentBean.getId();
                    break;
                case 142:
                    CollegeBean majorBean = (CollegeBean) data.getSerializableExtra("majorInfo");
                    tv_major.setText(majorBean.getValue());
                    majorId = majorBean.getId();
                    break;
                case 17:
                    tv_apply_reason.setText(data.getStringExtra("reason"));
                    break;
                case 111:
                    GeneralBean generalBean = (GeneralBean) data.getSerializableExtra("userinfoEdit");
                    tv_education.setText(generalBean.getCollegeName());
                    educationId = generalBean.getCollegeId();
                    break;

            }
        }
    }


    /**
     * Shows the loading dialog and builds the request body from getUploadReqParms plus the bean,
     * picker and reason values. Each value is concatenated onto "" so it is sent as a string, and
     * a null value becomes the text "null".
     */
    public void saveStudentTutor() {

        DialogUtils.newShow(this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/user/tutor/student/authentication", RequestMethod.POST);
        JSONObject object = getUploadReqParms();
        try {
            object.put("name", "" + bean.getName());
            object.put("emTutorTypeId", "" + bean.getTutorType());
            object.put("type", "" + bean.getTutorRes());
            object.put("idCardno", "" + bean.getIdcard());
            object.put("sysUnivId", "" + collegeId);
            object.put("univDepartmentId", "" + departmentId);
            object.put("univMajorId", "" + majorId);
            object.put("univEducationId", "" + educationId);
            object.put("schoolYear", "" + yearStr);
            object.put("applyReason", "" + tv_apply_reason.getText().toString());
            LogUtil.e("1");
            // The switch intentionally falls through: with two paths it puts stuPicPath2 from
            // urls[1] and then stuPicPath1 from urls[0]; with one path it puts only stuPicPath1;
            // any other count sends no photo fields.
            switch (urls.size()) {
                case 2:
                    object.put("stuPicPath2", GetImg.getByteByPath(urls.get(1)));
                case 1:
                    object.put("stuPicPath1", GetImg.getByteByPath(urls.get(0)));
                    break;
            }
            LogUtil.e("2");
            // The tag 0 passed here is the value matched by case 0 in the dealWithData override
            // below.
            dealWithData(0, request, object);
        } catch (JSONException e) {
        }

    }

    /**
     * Handles only tag 0: it shows the pending-review toast and closes the screen; other tags are
     * ignored.
     */
    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {
            case 0:
                ToastUtil.showToast("认证成功,请等候管理员审核");
                finish();
                break;
        }
    }
}
