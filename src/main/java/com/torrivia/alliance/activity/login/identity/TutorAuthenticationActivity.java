/*
 * Collects a tutor's name, ID card number, tutor category and tutor type, packs them into a
 * TutorAuthenticationBean, and opens one of three follow-up authentication screens chosen by the
 * category. initView asks AppManager to finish the earlier registration and identity screens,
 * creates the bean, and registers a radio-group listener. That listener keeps the int tutorRES and
 * the bean's tutorRes string in step and swaps the button images. Tapping ll_tutor_type opens
 * TutorTypeActivity with request code 203, and onActivityResult stores the chosen type's name and
 * id. Next proceeds only once name, ID number and that id are present and the ID number validates.
 */
package com.torrivia.alliance.activity.login.identity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.login.RegisterActivity;
import com.torrivia.alliance.activity.login.RegisterFinishActivity;
import com.torrivia.alliance.activity.login.identity.tutor.BusinessTutorAuthenticationActivity;
import com.torrivia.alliance.activity.login.identity.tutor.SchoolTutorAuthenticationActivity;
import com.torrivia.alliance.activity.login.identity.tutor.StudentTutorAuthenticationActivity;
import com.torrivia.alliance.activity.login.identity.tutor.TutorTypeActivity;
import com.torrivia.alliance.application.AppManager;
import com.torrivia.alliance.bean.TutorAuthenticationBean;
import com.torrivia.alliance.bean.TutorTypeBean;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;

public class TutorAuthenticationActivity extends BaseActivity {

    @BindView(R.id.btn_tutor_next)
    Button btn_tutor_next;

    @BindView(R.id.rb_tutor_type)
    RadioGroup rb_tutor_type;

    @BindView(R.id.rb_tutor_business)
    RadioButton rb_tutor_business;

    @BindView(R.id.rb_tutor_school)
    RadioButton rb_tutor_school;

    @BindView(R.id.rb_tutor_student)
    RadioButton rb_tutor_student;

    @BindView(R.id.tv_tutor_type_name)
    TextView tv_tutor_type_name;

    @BindView(R.id.et_idcard_num)
    EditText et_idcard_num;

    @BindView(R.id.et_name)
    EditText et_name;
    /**
     * Created in initView and sent whole to the next screen, so it must exist before onClick runs.
     */
    TutorAuthenticationBean tutorAuthenticationBean;
    /**
     * Category index written by the radio listener (0 student, 1 school, 2 business) and read by
     * the switch in onClick; 0 makes the student path the default when no radio change happens.
     */
    int tutorRES=0;
    /**
     * Tutor type id returned by TutorTypeActivity; it stays empty until a RESULT_OK result
     * arrives, and while empty the Next check fails.
     */
    String typeId="";

    @Override
    public int getActivityId() {
        return R.layout.activity_tutor_authentication;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        showTitleText("导师认证");
        AppManager.getAppManager().finishActivity(RegisterActivity.class);
        AppManager.getAppManager().finishActivity(RegisterFinishActivity.class);
        // It is set before the identity screen is finished.
        setResult(Activity.RESULT_CANCELED);
        AppManager.getAppManager().finishActivity(IdentityAuthenticationActivity.class);
        tutorAuthenticationBean=new TutorAuthenticationBean();
        btn_tutor_next.setOnClickListener(this);
        // Matches the default tutorRES of 0 so the bean and the int agree even if the user never
        // touches the radio group.
        tutorAuthenticationBean.setTutorRes("0");
        rb_tutor_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each case sets the int and the string to the same value and gives only the
                // checked button its "choose" image; an id matching no case, such as when the
                // group is cleared, changes nothing.
                switch (radioGroup.getCheckedRadioButtonId()){
                    case R.id.rb_tutor_student:
                        tutorRES=0;
                        tutorAuthenticationBean.setTutorRes("0");
                        rb_tutor_business.setBackgroundResource(R.mipmap.ic_business_unchoose);
                        rb_tutor_school.setBackgroundResource(R.mipmap.ic_school_unchoose);
                        rb_tutor_student.setBackgroundResource(R.mipmap.ic_student_choose);
                        break;
                    case R.id.rb_tutor_school:
                        tutorRES=1;
                        tutorAuthenticationBean.setTutorRes("1");
                        rb_tutor_business.setBackgroundResource(R.mipmap.ic_business_unchoose);
                        rb_tutor_school.setBackgroundResource(R.mipmap.ic_school_choose);
                        rb_tutor_student.setBackgroundResource(R.mipmap.ic_student_unchoose);
                        break;
                    case R.id.rb_tutor_business:
                        tutorRES=2;
                        tutorAuthenticationBean.setTutorRes("2");
                        rb_tutor_business.setBackgroundResource(R.mipmap.ic_business_choose);
                        rb_tutor_school.setBackgroundResource(R.mipmap.ic_school_unchoose);
                        rb_tutor_student.setBackgroundResource(R.mipmap.ic_student_unchoose);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tutor_type:
                Intent intent = new Intent(TutorAuthenticationActivity.this, TutorTypeActivity.class);
                intent.putExtra("tutor_type_name", typeId);
                // Sends the current typeId (empty on the first visit) under "tutor_type_name"; 203
                // must match the case in onActivityResult for the answer to be read.
                startActivityForResult(intent, 203);
                break;
            case R.id.btn_tutor_next:
                // All three values must pass Tools.isNull as non-empty; for example, with name and
                // ID filled but no type picked, typeId is "" and the else branch shows the
                // "complete your identity info" toast.
                if(!Tools.isNull(et_name.getText().toString()) && !Tools.isNull(et_idcard_num.getText().toString())&& !Tools.isNull(typeId)) {
                    // Validation runs only after the presence check, and a failure returns before
                    // the bean is changed.
                    if(!Tools.validateIdCard(et_idcard_num.getText().toString())){
                        ToastUtil.showToast("请输入正确的身份号码");
                        return;
                    }
                    // The bean is filled only after every check passes, so it never holds partial
                    // input from a rejected tap.
                    tutorAuthenticationBean.setName(et_name.getText().toString());
                    tutorAuthenticationBean.setIdcard(et_idcard_num.getText().toString());
                    tutorAuthenticationBean.setTutorType(typeId);
                    AppManager.getAppManager().finishActivity(IdentityAuthenticationActivity.class);
                    Intent intent2;
                    // tutorRES only ever holds 0, 1 or 2, so exactly one screen starts, each
                    // getting the same bean under "tutor_type_detail"; this activity itself stays
                    // open.
                    switch (tutorRES){
                        case 0:
                            intent2= new Intent(TutorAuthenticationActivity.this, StudentTutorAuthenticationActivity.class);
                            intent2.putExtra("tutor_type_detail",tutorAuthenticationBean);
                            startActivity(intent2);
                            break;
                        case 1:
                            intent2= new Intent(TutorAuthenticationActivity.this, SchoolTutorAuthenticationActivity.class);
                            intent2.putExtra("tutor_type_detail",tutorAuthenticationBean);
                            startActivity(intent2);
                            break;
                        case 2:
                            intent2= new Intent(TutorAuthenticationActivity.this, BusinessTutorAuthenticationActivity.class);
                            intent2.putExtra("tutor_type_detail",tutorAuthenticationBean);
                            startActivity(intent2);
                            break;
                    }
                } else{
                    ToastUtil.showToast("请完善身份信息");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is read, so a cancelled picker leaves the previous typeId and label
        // untouched.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 203:
                    // Assumes data is non-null and holds a TutorTypeBean under the same key that
                    // carried the outgoing id string.
                    TutorTypeBean tutorTypeBean = (TutorTypeBean) data.getSerializableExtra("tutor_type_name");
                    tv_tutor_type_name.setText(tutorTypeBean.getTutorTypeName());
                    // Setting typeId here is what lets the Next check pass.
                    typeId=tutorTypeBean.getTutorTypeId();
                    break;
            }
        }
    }
}
