/*
 * Lets the signed-in user edit nickname, sex, birthday, introduction and, for user type "1", a
 * cover photo and job title, then posts the changes. initView fills the form from the stored user
 * in SharePreferenceUtils and from intent extras. onClick validates the text fields and calls
 * saveUserInfo(0). Images go through GetImg's camera, gallery and crop steps or through
 * GalleryChooseActivity, arrive in onActivityResult, and are uploaded at once with
 * saveUserInfo(1). The fields type, path, mUri and mBitmap carry the chosen image between these
 * steps, so type must be set before a pick is launched.
 */
package com.torrivia.alliance.activity.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.gallery.GalleryChooseActivity;
import com.torrivia.alliance.utils.GetImg;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.CircleImageView;
import com.torrivia.alliance.view.CustomDatePicker;
import com.torrivia.alliance.view.GlideRoundImage;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功    能  编辑用户信息界面
 */

public class EditUserInfoActivity extends BaseActivity {

    @BindView(R.id.ll_user_header)LinearLayout ll_user_header;//头像
    @BindView(R.id.ll_user_first_img)LinearLayout ll_user_first_img;//第一张封面
    @BindView(R.id.iv_user_header)CircleImageView iv_user_header;
    @BindView(R.id.iv_tutor_first_photo)ImageView iv_tutor_first_photo;
    @BindView(R.id.et_user_nickname)EditText et_user_nickname;
    @BindView(R.id.rb_user_sex)LinearLayout rb_user_sex;
    @BindView(R.id.rb_user_male)ImageView rb_user_male;
    @BindView(R.id.rb_user_female)ImageView rb_user_female;
    @BindView(R.id.ll_birthday)LinearLayout ll_birthday;
    @BindView(R.id.tv_user_birthday)TextView tv_user_birthday;
    @BindView(R.id.et_user_introduce)EditText et_user_introduce;
    @BindView(R.id.et_user_post)EditText et_user_post;
    @BindView(R.id.ll_user_post)LinearLayout ll_user_post;
    /**
     * Bottom photo-chooser built by showChoosePhotoView; kept as a field so the anonymous button
     * listeners can dismiss it.
     */
    Dialog dialog;
    GetImg getImg;
    /**
     * Image to be cropped, set by the camera or gallery result and read by the crop result.
     */
    Uri   mUri;
    /**
     * Cover photo passed in through the "tutor_detail_photo" extra and shown in
     * iv_tutor_first_photo.
     */
    String selfPhoto = "";
    private TimePickerView pvTime;
    /**
     * Cropped header image, sent as headPortrait when type is "header".
     */
    Bitmap                 mBitmap = null;
    /**
     * saveUserInfo(1) reads this to choose between sending headPortrait and selfphotoPath.
     */
    String                 type = "";//header为头像  first_img为首张封面
    /**
     * Sent as "sex". It starts from the stored user and changes on male or female taps.
     */
    String                 sexType = "0";//0为男   1为女
    /**
     * Last picked image file. For the cover it is the file that getByteByPath reads.
     */
    String                 path = "";
    @Override
    public void initView() {
        super.initView();
        showTitleText("修改个人信息");
        setRightText("保存");
        // Created before any click can start the camera or gallery, since those handlers call
        // getImg.
        getImg = new GetImg(this);
        showHeaderImg(SharePreferenceUtils.getInstance().getUser().getHeadPortrait(),iv_user_header);
        selfPhoto = getIntent().getStringExtra("tutor_detail_photo");
        showImg(selfPhoto,iv_tutor_first_photo);
        // Only user type "1" sees the cover row. The job row also needs the extra user_tutor_type
        // to be "2", and is prefilled from user_tutor_job.
        if (SharePreferenceUtils.getInstance().getUser().getUserType().equals("1")) {//导师
            ll_user_first_img.setVisibility(View.VISIBLE);
            if ("2".equals(getIntent().getStringExtra("user_tutor_type"))){
                ll_user_post.setVisibility(View.VISIBLE);
                et_user_post.setText(getIntent().getStringExtra("user_tutor_job"));
            }
        }
        // The stored birthday is shown first. A non-empty "birth_day" extra then overwrites it.
        if (!Tools.isNull(SharePreferenceUtils.getInstance().getUser().getBirthday())){
            tv_user_birthday.setText(SharePreferenceUtils.getInstance().getUser().getBirthday());
        }
        if (!Tools.isNull(getIntent().getStringExtra("remarks"))){
            et_user_introduce.setText(getIntent().getStringExtra("remarks"));
        }
        if (!Tools.isNull(getIntent().getStringExtra("birth_day"))){
            tv_user_birthday.setText(getIntent().getStringExtra("birth_day"));
        }
        et_user_nickname.setText(SharePreferenceUtils.getInstance().getUser().getNickName());
        sexType = SharePreferenceUtils.getInstance().getUser().getSex();
        // Any sex value other than "0" shows female as selected.
        if (sexType.equals("0")){
            rb_user_male.setImageResource(R.mipmap.ic_sex_male);
            rb_user_female.setImageResource(R.mipmap.ic_user_info_sex_female_unchoose);
        }else {
            rb_user_female.setImageResource(R.mipmap.ic_sex_female);
            rb_user_male.setImageResource(R.mipmap.ic_user_info_sex_male_unchoose);
        }
        ll_birthday.setOnClickListener(this);
        ll_user_header.setOnClickListener(this);
        ll_user_first_img.setOnClickListener(this);
        rb_user_male.setOnClickListener(this);
        rb_user_female.setOnClickListener(this);
        // Builds customDatePicker1, which the ll_birthday click opens.
        initDatePicker();
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Checks run in order. The first failure shows a toast and breaks without saving, so
            // saveUserInfo(0) runs only when every check passes.
            case R.id.title_right:{
                if (Tools.isNull(et_user_nickname)){
                    ToastUtil.showToast("昵称不能为空");
                    break;
                }
                // Tutor type "2" needs a non-empty job field. The 2–20 character length is checked
                // only for tutor type "2".
                if ("1".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {//导师
                    if ("2".equals(getIntent().getStringExtra("user_tutor_type"))&&Tools.isNull(et_user_post)){
                        ToastUtil.showToast("职位头衔不能为空");
                        break;
                    }
                    if ("2".equals(getIntent().getStringExtra("user_tutor_type"))&&(et_user_post.getText().toString().length()<2||et_user_post.getText().toString().length()>20)){
                        ToastUtil.showToast("职位头衔请输入2-20字");
                        break;
                    }
                }
                // Example: an introduction of 81 characters is rejected, and one of 80 passes.
                if (!Tools.isNull(et_user_introduce)&&et_user_introduce.getText().length()>80){
                    ToastUtil.showToast("个人简介请输入80字以内");
                    break;
                }
                saveUserInfo(0);
            }
            break;
            case R.id.ll_user_header:{
                type = "header";
                // type is set before the dialog, so the later crop result uploads a header.
                showChoosePhotoView();
            }
            break;
            case R.id.ll_user_first_img:{
                type = "first_img";
                Intent intent = new Intent(this, GalleryChooseActivity.class);
                // Request code 13 is matched in onActivityResult, which reads the "imgUrl" extra.
                startActivityForResult(intent, 13);
            }
            break;
            case R.id.rb_user_male:{
                sexType = "0";
                rb_user_male.setImageResource(R.mipmap.ic_sex_male);
                rb_user_female.setImageResource(R.mipmap.ic_user_info_sex_female_unchoose);
            }
            break;
            case R.id.rb_user_female:{
                sexType = "1";
                rb_user_female.setImageResource(R.mipmap.ic_sex_female);
                rb_user_male.setImageResource(R.mipmap.ic_user_info_sex_male_unchoose);
            }
            break;
            case R.id.ll_birthday:{
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                String          now  = sdf.format(new Date());
                // Opens at the current time. That is also the picker's upper bound, so a future
                // birthday cannot be picked.
                customDatePicker1.show(now);
            }
            break;
        }
    }
    /**
     * what 0 sends the text fields and what 1 sends one image chosen by type. Any other value
     * sends only the parameters from getReqParms.
     */
    public void saveUserInfo(int what){
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/user/info/edit", RequestMethod.POST);
        JSONObject    parms   = getReqParms();
        try {
            switch (what){
                case 0:{
                    parms.put("nickName",et_user_nickname.getText().toString());
                    parms.put("sex",sexType+"");
                    parms.put("birthday",tv_user_birthday.getText()+"");
                    // jobs is sent for every user, even when ll_user_post is hidden.
                    parms.put("jobs",et_user_post.getText().toString()+"");
                    parms.put("introduction",et_user_introduce.getText()+"");
                }
                break;
                case 1:{
                    // "header" sends the cropped bitmap's bytes. Any other type, including "",
                    // sends the file at path.
                    if ("header".equals(type)){
                        parms.put("headPortrait", GetImg.getByteByBitmap(mBitmap));
                    }else {
                        parms.put("selfphotoPath", GetImg.getByteByPath(path));
                    }
                }
                break;
            }
            dealWithData(what,request,parms);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what){
            case 0:{
                ToastUtil.showToast("保存成功");
                setResult(RESULT_OK);
                finish();
            }
            break;
        }
    }
    private void showChoosePhotoView() {
        // Each call builds a new Dialog and replaces the field.
        dialog = new Dialog(this, R.style.DialogFullscreen);
        View   view       = LayoutInflater.from(this).inflate(R.layout.v_choose_photo, null);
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
        // Zero padding and bottom gravity make the chooser sit full-width at the bottom of the
        // screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        dialog.show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request codes: GetImg's camera, gallery and crop codes, and 13 for the cover pick.
        // Results other than RESULT_OK are ignored here.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case GetImg.CAMERA://拍照后裁剪
                    // The camera writes to getImg.file_save, and that file becomes the crop
                    // source.
                    path = getImg.file_save.getAbsolutePath();
                    mUri = Uri.fromFile(new File(path));
                    getImg.gotoCutImage(mUri, 1, 1, 200, 200);
                    break;
                case GetImg.GALLERY://从相册里选择图片后，对图片的裁剪
                    path = getImg.getGalleryPath(intent);
                    LogUtil.e("相册路径:" + path);
                    // An empty path returns early, which also skips super.onActivityResult.
                    if (Tools.isNull(path)) {
                        ToastUtil.showToast("照片获取失败");
                        return;
                    }
                    mUri = Uri.fromFile(new File(path));
                    getImg.gotoCutImage(mUri, 1, 1, 200, 200);
                    break;
                case GetImg.CUT://裁剪完后的操作
                    // Relies on mUri having been set by the camera or gallery branch. If it is null,
                    // nothing is shown or uploaded.
                    if (mUri != null) {
                        // path now points at the cropped image rather than the original.
                        path = mUri.getPath();
                        mBitmap = getImg.getBitmapFromUri(mUri);
                        if (mBitmap != null) {
                            iv_user_header.setImageBitmap(mBitmap);
                            // Glide reloads the same file with round and center-crop transforms,
                            // replacing the bitmap set just above.
                            Glide.with(this)
                                    .load("file://" + path)
                                    .dontAnimate()
                                    .transform(new GlideRoundImage(this), new CenterCrop(this))
                                    .placeholder(R.drawable.user_head)
                                    .error(R.drawable.user_head)
                                    .into(iv_user_header);
                            // The upload runs only when the cropped bitmap could be read.
                            saveUserInfo(1);
                        }
                    }
                    break;
                case 13:{
                    // type is "first_img" here, so saveUserInfo(1) sends this file as
                    // selfphotoPath.
                    path = intent.getStringExtra("imgUrl");
                    Glide.with(this)
                            .load("file://" + path)
                            .dontAnimate()
                            .transform(new GlideRoundImage(this), new CenterCrop(this))
                            .placeholder(R.drawable.default_img)
                            .error(R.drawable.default_img)
                            .into(iv_tutor_first_photo);
                    saveUserInfo(1);
                }
                break;
            }
        }
        // Called for every result except the early return on a failed gallery path.
        super.onActivityResult(requestCode, resultCode, intent);
    }
    private CustomDatePicker customDatePicker1, customDatePicker2;
    /**
     * Both pickers allow times from 1900-01-01 00:00 up to the moment this runs.
     */
    private void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA); //设置时间格式
        String          now  = sdf.format(new Date());
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { //回调接口，获得选中的时间
                // Keeps the date part only, e.g. "1990-05-12 00:00" becomes "1990-05-12".
                tv_user_birthday.setText(time.split(" ")[0]);
            }
        }, "1900-01-01 00:00", now);


        customDatePicker1.showSpecificTime(false); // 不显示时和分
        customDatePicker1.setIsLoop(false); // 不允许循环滚动


        // This picker writes the full "yyyy-MM-dd HH:mm" text into the birthday field, with hour
        // and minute wheels that loop.
        customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                tv_user_birthday.setText(time);
            }
        }, "1900-01-01 00:00", now);
        customDatePicker2.showSpecificTime(true); // 显示时和分
        customDatePicker2.setIsLoop(true); // 允许循环滚动
    }
}
