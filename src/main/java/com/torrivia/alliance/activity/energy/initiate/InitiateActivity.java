/*
 * Runs the first step of creating an energy camp, gathering name, description, cover image,
 * sign-up hours, start days, target count, props, tutor and visibility into one InitiateBean. Each
 * picker screen is started for a result with its own request code (1, 2, 3, 13, 213), and
 * onActivityResult writes the returned value both to the screen and into the bean. The title-right
 * button checks the fields, copies the typed text into the bean and hands it to
 * InitiateNextActivity as request 14. When that screen hands back its copy, the copy replaces this
 * bean, so the second step's input is kept for the next pass.
 */
package com.torrivia.alliance.activity.energy.initiate;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.SignTimeActivity;
import com.torrivia.alliance.activity.energy.gallery.GalleryChooseActivity;
import com.torrivia.alliance.activity.energy.statistics.PorpertiesActivity;
import com.torrivia.alliance.activity.tutor.ChooseTutorInTheLawActivity;
import com.torrivia.alliance.bean.InitiateBean;
import com.torrivia.alliance.bean.TutorBean;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;

public class InitiateActivity extends BaseActivity {
    @BindView(R.id.tv_camp_sign_time)
    TextView tv_camp_sign_time;
    @BindView(R.id.tv_choose_particulars)
    TextView tv_choose_particulars;
    @BindView(R.id.tv_choose_tutor)
    TextView tv_choose_tutor;
    @BindView(R.id.iv_initiate)
    ImageView iv_initiate;
    @BindView(R.id.iv_initiate_state)
    ImageView iv_initiate_state;
    @BindView(R.id.tv_camp_began_time)
    TextView tv_camp_began_time;
    @BindView(R.id.et_camp_name)
    EditText et_camp_name;
    @BindView(R.id.et_camp_desc)
    EditText et_camp_desc;
    @BindView(R.id.et_camp_group_num)
    EditText et_camp_group_num;
    @BindView(R.id.rb_choose)
    RadioGroup rb_choose;
    /**
     * Last props string returned by request 3; it is passed back under "data" each time the props
     * screen opens.
     */
    String array = "";
    /**
     * Shared state of the whole flow: picker results go into it at once, while the three text
     * fields are copied only when the next button passes every check.
     */
    InitiateBean bean = new InitiateBean();

    @Override
    public void initView() {
        super.initView();
        showTitleText("发起能量营");
        setRightText("下一步");
        iv_initiate.setOnClickListener(this);
        tv_camp_sign_time.setOnClickListener(this);
        tv_camp_began_time.setOnClickListener(this);
        tv_choose_particulars.setOnClickListener(this);
        tv_choose_tutor.setOnClickListener(this);
        // Set before the listener so an untouched radio group still sends "1", the value rb_all
        // sets; rb_area sets "0", and any other id leaves the value as it is.
        bean.setShowType("1");
        rb_choose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    case R.id.rb_all:
                        bean.setShowType("1");
                        break;
                    case R.id.rb_area:
                        bean.setShowType("0");
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.title_right:
                // The checks run in order and only the first failing one shows a message. The
                // cover image is checked through the bean's path, which only request 13 fills.
                if ("".equals(et_camp_name.getText().toString())) {
                    ToastUtil.showToast("请填写能量营名称");
                } else if (Tools.isNull(bean.getPicturePath())) {
                    ToastUtil.showToast("请选择能量营首图");
                }else if ("".equals(et_camp_desc.getText().toString())) {
                    ToastUtil.showToast("请填写能量营描述");
                }else if ("".equals(tv_camp_sign_time.getText().toString())) {
                    ToastUtil.showToast("请填写报名时长");
                }else if ("".equals(tv_camp_began_time.getText().toString())) {
                    ToastUtil.showToast("请填写开营时间");
                }else if ("".equals(et_camp_group_num.getText().toString())) {
                    ToastUtil.showToast("请填写目标人数");
                } else {
                    // The parse only checks the count. "12" passes, while "12a", or "3000000000",
                    // which is past the int range, throws; the message shows and break leaves the
                    // switch without starting the next step. The text, not the parsed number, is
                    // stored.
                    try {
                        Integer.valueOf(et_camp_group_num.getText().toString()).intValue();
                    }catch (Exception e){
                        ToastUtil.showToast("目标人数请输入数字");
                        break;
                    }
                    bean.setCampName(et_camp_name.getText().toString());
                    bean.setDetails(et_camp_desc.getText().toString());
                    bean.setMaxEnrolNum(et_camp_group_num.getText().toString());
                    intent = new Intent(this, InitiateNextActivity.class);
                    // The bean goes over as a Serializable extra under "init_data", the key the
                    // next screen reads.
                    intent.putExtra("init_data",bean);
                    startActivityForResult(intent, 14);
                }
                break;
            case R.id.iv_initiate:
                intent = new Intent(this, GalleryChooseActivity.class);
                startActivityForResult(intent, 13);
                break;
            case R.id.tv_camp_sign_time:
                intent = new Intent(this, SignTimeActivity.class);
                // Both time fields open the same screen; the timeType extra "1" or "2" and request
                // code 1 or 2 tell sign-up hours apart from start days.
                intent.putExtra("timeType", "1");
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_camp_began_time:
                intent = new Intent(this, SignTimeActivity.class);
                intent.putExtra("timeType", "2");
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_choose_particulars:
                intent = new Intent(this, PorpertiesActivity.class);
                intent.putExtra("data", array + "");
                startActivityForResult(intent, 3);
                break;
            case R.id.tv_choose_tutor:
                intent = new Intent(this, ChooseTutorInTheLawActivity.class);
                intent.putExtra("tutor_type", "3");
                intent.putExtra("moduleUrl","");
                // With no tutor chosen yet, no tutor_id extra is sent; a chosen tutor whose id is
                // empty sends an empty string instead.
                if (bean.getBean()!=null){
                    if (Tools.isNull(bean.getBean().getSysFrontUserId())){
                        intent.putExtra("tutor_id","");
                    }else{
                        intent.putExtra("tutor_id",bean.getBean().getSysFrontUserId());
                    }
                }
                startActivityForResult(intent, 213);
                break;
        }
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_initiate;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:// 报名时长
                    // The sign-up hours of request 1 are enrolSpace and the camp days of request 2
                    // campSpace, as the camp screen reads them. "24" shows as "24小时".
                    tv_camp_sign_time.setText(data.getStringExtra("timeType") + "小时");
                    bean.setEnrolSpace(data.getStringExtra("timeType")+"");
                    break;
                case 2:// 开营时间
                    // A returned "7" shows as "7天" and is stored as campSpace.
                    tv_camp_began_time.setText(data.getStringExtra("timeType") + "天");
                    bean.setCampSpace(data.getStringExtra("timeType") + "");
                    break;
                case 3:// 能量营道具
                    tv_choose_particulars.setText("已选择");
                    // The raw string is kept in array for the next opening of the props screen and
                    // stored unchanged in the bean, where the next step parses it as a JSON array.
                    array = data.getStringExtra("data");
                    LogUtil.e("result  "+ data.getStringExtra("data"));
                    bean.setPropsList(array.toString());
                    break;
                case 13:// 背景图片
                    Glide.with(this).load("file://" + data.getStringExtra("imgUrl")).dontAnimate()
                            .placeholder(R.drawable.default_img)
                            .error(R.drawable.default_img).into(iv_initiate);
                    iv_initiate_state.setVisibility(View.VISIBLE);
                    bean.setPicturePath(data.getStringExtra("imgUrl"));
                    break;
                case 14:
                    // Replaces the whole bean with the copy the next screen returns, which carries
                    // the self photo and introduction entered there; the three text fields are
                    // copied again on the next press anyway.
                    bean = (InitiateBean) data.getSerializableExtra("data");
                    break;
                case 213:
                    // The tutor name goes on screen, and the whole tutor bean goes into
                    // InitiateBean, where its id is later read for tutor_id and tutorId.
                    TutorBean tutorBean = (TutorBean) data.getSerializableExtra("data");
                    tv_choose_tutor.setText(tutorBean.getSysFrontUserName());
                    bean.setBean(tutorBean);
                    break;
            }
        }
    }
}
