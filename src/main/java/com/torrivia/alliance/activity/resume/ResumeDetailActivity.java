/*
 * Shows the current user's resume fetched from the server, lets the user edit its sections in
 * other activities, and replaces the portrait by picking or shooting a photo, cropping it and
 * uploading it. init starts the detail request and shows a progress dialog. httpResult parses
 * every server reply and, by the request key, either fills resumeBean and redraws all views or
 * stores the new photo address. onClick starts editor screens with request codes that
 * onActivityResult matches to merge the returned values into resumeBean and the views. checkResume
 * decides the result this activity hands back to its caller.
 */
package com.torrivia.alliance.activity.resume;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.torrivia.alliance.activity.city.SwitchCityActivity;
import com.torrivia.alliance.activity.user.UserBean;
import com.torrivia.alliance.activity.user.UserInfoActivity;
import com.torrivia.alliance.activity.user.UserInfoEditActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.GetImg;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout is injected into the base activity's container, and the views below are bound by
 * field name, so each field name must match a view id in the layout.
 */
@InjectLayer(value = R.layout.act_resume_detail, parent = R.id.fl_contain)
public class ResumeDetailActivity extends BaseActivity {

    @InjectView
    ImageView iv_portrait;
    @InjectView
    TextView  tv_username, tv_sex, tv_birth, tv_phone, tv_introduction, tv_university, tv_major, tv_degree, tv_english,
            tv_league, tv_yuanxi, tv_zuzhi, tv_salary, tv_city;
    @InjectView
    LinearLayout ll_work, ll_post;
    @InjectView
    Button       btn_join;

    /**
     * A new dialog is built on every portrait click and stored here so that the button listeners
     * can dismiss the one currently shown.
     */
    Dialog dialog;
    GetImg getImg;
    /**
     * Source image URI, set from the camera file (code 1) or the gallery path (code 3) and read
     * again when the crop result (code 2) arrives.
     */
    Bitmap mBitmap;
    Uri    mUri;

    /**
     * Stays null until the first successful detail reply (key 0), which is why onClick checks it
     * before any action.
     */
    ResumeBean resumeBean;

    @InjectInit
    private void init() {
        showTopTitle("在线简历");
        getImg = new GetImg(this);

        // Callers can pass isHide to remove the join button entirely; otherwise its state is set
        // later by checkResume.
        if (getIntent().getBooleanExtra("isHide", false)) {
            btn_join.setVisibility(View.GONE);
        }

        getResumeDetail();

        // The progress dialog is shown after the request is queued and is closed at the top of
        // httpResult, whatever the reply.
        DialogUtils.getInstance().show(this);
    }

    public void onClick(View v) {
        // A click that comes before the detail has loaded, or after loading failed, closes the
        // screen instead of acting on a null bean.
        if (resumeBean == null) {
            ToastUtil.showToast("简历详情获取失败，请重试");
            finish();
            return;
        }
        switch (v.getId()) {
            case R.id.btn_join:
                Intent intent = new Intent();
                // Joining returns only the resume id to the caller and closes this screen.
                intent.putExtra("resumeId", resumeBean.getResumeId());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.ll_portrait:
                showChoosePhotoView();
                break;
            // Basic and education edits open the same profile screen, and its result (123)
            // overwrites all personal fields at once.
            case R.id.tv_edit_basic:
            case R.id.tv_edit_edu:
                Intent intent2 = new Intent(this, UserInfoActivity.class);
                intent2.putExtra("code", "1");
                startActivityForResult(intent2, 123);
                break;
            case R.id.tv_edit_post:
                Intent intent3 = new Intent(this, ResumePostActivity.class);
                // The current post and its date are wrapped in one bean so the editor can prefill
                // them; the edited bean comes back under the same extra name.
                intent3.putExtra("resumePostInfo", new ResumePostBean(resumeBean.getClassPosition(),
                        resumeBean.getClassPositionDate()));
                startActivityForResult(intent3, 149);
                break;
            case R.id.tv_edit_salary:
                Intent intent4 = new Intent(this, UserInfoEditActivity.class);
                // The edit type matches the request code 150, and the editor is prefilled with the
                // salary text currently shown.
                intent4.putExtra("userinfoEditType", 150);
                intent4.putExtra("userinfoEditText", tv_salary.getText().toString());
                startActivityForResult(intent4, 150);
                break;
            case R.id.tv_edit_city:
                Intent intent5 = new Intent(this, SwitchCityActivity.class);
                intent5.putExtra("cityChooseType", 3);
                startActivityForResult(intent5, 155);
                break;
            case R.id.tv_edit_work:
                Intent intent6 = new Intent(this, ResumeWorkListActivity.class);
                intent6.putExtra("resumeWorkListInfo", resumeBean.getResumeWorkDtoList());
                startActivityForResult(intent6, 125);
                break;
        }
    }

    private void showChoosePhotoView() {
        // Full-screen style plus zero decor padding and bottom gravity make the chooser span the
        // width and sit at the bottom of the screen.
        dialog = new Dialog(this, R.style.DialogFullscreen);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.v_choose_photo, null);
        Button btn_albums = (Button) view.findViewById(R.id.btn_albums);
        Button btn_camera = (Button) view.findViewById(R.id.btn_camera);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

        // 相册选择图片
        btn_albums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice dismisses the chooser first; the image then returns through
                // onActivityResult as code 3 (gallery) or 1 (camera).
                dialog.dismiss();
                getImg.goToGallery();
            }
        });

        // 拍照
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getImg.goToCamera();
            }
        });

        // 取消
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled result, including a cancelled crop, is ignored and leaves resumeBean and
        // the views unchanged.
        if (resultCode == RESULT_OK) {
            String path;
            switch (requestCode) {
                case 123:
                    UserBean userInfo = data == null ? null : (UserBean) data.getSerializableExtra("resumeBasicInfo");
                    if (userInfo != null) {
                        // The profile portrait is copied only when the resume has no photo, so a
                        // photo already uploaded for the resume is kept.
                        if (Tools.isNull(resumeBean.getPhoto())) {
                            resumeBean.setPhoto(userInfo.getHeadPortrait());
                        }
                        resumeBean.setName(userInfo.getName());
                        resumeBean.setSex(userInfo.getSex());
                        resumeBean.setBirthday(userInfo.getBirthday());
                        resumeBean.setPhone(userInfo.getPhone());
                        resumeBean.setIntroduce(userInfo.getIntroduce());
                        resumeBean.setCollege(userInfo.getCollegeName());
                        resumeBean.setDepartment(userInfo.getDepartment());
                        resumeBean.setDegree(userInfo.getEducation());
                        resumeBean.setMajor(userInfo.getMajorName());
                        resumeBean.setOrganization(userInfo.getOrganizationName());
                        resumeBean.setMassOrganization(userInfo.getMassOrganization());
                        resumeBean.setEnglishLevel(userInfo.getEnglishLevel());

                        // A full redraw also reruns checkResume, so filling in the basic fields
                        // can enable the join button and change the returned result.
                        setDetailData(resumeBean);
                    }
                    break;
                case 155:
                    String cityName = data.getStringExtra("cityName");
                    // Only the city field and its label change here; the rest of the screen is not
                    // redrawn.
                    resumeBean.setJobCityName(cityName);
                    tv_city.setText(cityName);
                    break;
                case 150:
                    String salary = data.getStringExtra("userinfoEdit");
                    resumeBean.setExpectedRemuneration(salary);
                    tv_salary.setText(salary);
                    break;
                case 149:
                    ResumePostBean postBean = (ResumePostBean) data.getSerializableExtra("resumePostInfo");
                    // The bean fields are updated so a later post edit starts from these values,
                    // and setPostData rebuilds the single post row.
                    resumeBean.setClassPosition(postBean.getPost());
                    resumeBean.setClassPositionDate(postBean.getDate());
                    setPostData(postBean);
                    break;
                case 125:
                    ArrayList<ResumeWorkBean> workData = (ArrayList<ResumeWorkBean>) data
                            .getSerializableExtra("resumeWorkListInfo");
                    resumeBean.setResumeWorkDtoList(workData);
                    // Views are cleared here because setWorkData returns without clearing when the
                    // list is empty, so an emptied list still clears the section.
                    ll_work.removeAllViews();
                    setWorkData(workData);
                    break;
                case 1:
                    // 拍照
                    path = getImg.file_save.getAbsolutePath();
                    LogUtil.e("拍照数据:" + path);
                    mUri = Uri.fromFile(new File(path));
                    // The image is handed to GetImg's crop step, whose result arrives back here as
                    // request code 2.
                    getImg.gotoCutImage(mUri, 1, 1, 200, 200);
                    break;
                case 3:
                    // 相册选择
                    path = getImg.getGalleryPath(data);
                    LogUtil.e("相册路径:" + path);
                    // A gallery item that yields no file path stops the flow with a toast and
                    // starts no crop.
                    if (Tools.isNull(path)) {
                        ToastUtil.showToast("照片获取失败");
                        return;
                    }
                    mUri = Uri.fromFile(new File(path));
                    getImg.gotoCutImage(mUri, 1, 1, 200, 200);
                    break;
                case 2:
                    // 剪切图片
                    if (mUri == null) {
                        return;
                    }
                    /** 获取裁剪后的图像 */
                    mBitmap = getImg.getBitmapFromUri(mUri);
                    if (mBitmap != null) {
                        // The progress dialog is shown only when there is a bitmap to upload;
                        // httpResult or editResumePhoto closes it.
                        DialogUtils.getInstance().show(this);
                        editResumePhoto();
                    }
                    break;
            }
        }
    }

    private void setDetailData(ResumeBean resumeBean) {
        // The resume id is stored on the app's user so that editResumePhoto can read it when
        // uploading a photo.
        UserInfoBean user = App.app.getUser_2();
        user.setResumeId(resumeBean.getResumeId());
        App.app.setUser(user);
        ImageLoader.getInstance().displayImage(resumeBean.getPhoto(), iv_portrait, App.app.getPortraitOptions());
        tv_username.setText(Tools.checkNull(resumeBean.getName()));
        // "0" shows as female, "1" as male, and any other value, including null, shows as empty.
        tv_sex.setText("0".equals(resumeBean.getSex()) ? "女" : "1".equals(resumeBean.getSex()) ? "男" : "");
        // A non-empty birthday keeps its first 10 characters, so a 19-character value carrying a
        // time part shows only the date part.
        tv_birth.setText(Tools.checkNull(resumeBean.getBirthday()).length() > 0 ? Tools.checkNull(
                resumeBean.getBirthday()).substring(0, 10) : "");
        tv_phone.setText(Tools.checkNull(resumeBean.getPhone()));
        tv_introduction.setText(Tools.checkNull(resumeBean.getIntroduce()));
        tv_university.setText(Tools.checkNull(resumeBean.getCollege()));
        tv_major.setText(Tools.checkNull(resumeBean.getMajor()));
        tv_degree.setText(Tools.checkNull(resumeBean.getDegree()));
        tv_english.setText(Tools.checkNull(resumeBean.getEnglishLevel()));
        tv_yuanxi.setText(Tools.checkNull(resumeBean.getDepartment()));
        tv_zuzhi.setText(resumeBean.getOrganization());
        tv_league.setText(Tools.checkNull(resumeBean.getMassOrganization()));
        tv_salary.setText(Tools.checkNull(resumeBean.getExpectedRemuneration()));
        tv_city.setText(Tools.checkNull(resumeBean.getJobCityName()));
        // The post row is drawn from the two bean fields, the same way the post editor result is
        // drawn.
        setPostData(new ResumePostBean(resumeBean.getClassPosition(), resumeBean.getClassPositionDate()));
        setWorkData(resumeBean.getResumeWorkDtoList());

        checkResume(resumeBean);
    }

    // 展示求职意向
    private void setPostData(ResumePostBean bean) {
        ll_post.removeAllViews();
        View postView = getLayoutInflater().inflate(R.layout.v_resume_post_show, null);
        TextView tv_post = (TextView) postView.findViewById(R.id.tv_post);
        TextView tv_date = (TextView) postView.findViewById(R.id.tv_date);
        tv_post.setText(bean.getPost());
        String date = bean.getDate();
        // Dates longer than 10 characters are cut to their first 10; shorter or null values are
        // shown as they are.
        if (date != null && date.length() > 10) {
            date = date.substring(0, 10);
        }
        tv_date.setText(date);
        ll_post.addView(postView);
    }

    // 展示工作经历
    private void setWorkData(List<ResumeWorkBean> mList) {
        // A null or empty list leaves any rows already shown in place.
        if (mList == null || mList.size() <= 0) {
            return;
        }
        ll_work.removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            View workView = getLayoutInflater().inflate(R.layout.v_resume_work_show, null);
            TextView tv_post = (TextView) workView.findViewById(R.id.tv_post);
            TextView tv_company = (TextView) workView.findViewById(R.id.tv_company);
            TextView tv_date = (TextView) workView.findViewById(R.id.tv_date);
            tv_post.setText(Tools.checkNull(mList.get(i).getPosition()));
            tv_company.setText(Tools.checkNull(mList.get(i).getCompany()));
            // Each row shows start and end joined by "--", with a missing end shown through
            // Tools.checkNull.
            tv_date.setText(Tools.checkNull(mList.get(i).getStartTime()) + "--" + Tools.checkNull(mList.get(i).getEndTime()));
            ll_work.addView(workView);
        }
    }

    private void checkResume(ResumeBean resumeBean) {
        // When Tools.checkResumeIsNull returns false the button is enabled in red and the result
        // is set to OK with the resume id, so the caller receives the id even if the user leaves
        // with Back; otherwise the button is disabled in gray and the result is CANCELED.
        if (!Tools.checkResumeIsNull(resumeBean)) {
            btn_join.setEnabled(true);
            btn_join.setBackgroundResource(R.color.red);
            Intent intent = new Intent();
            intent.putExtra("resumeId", resumeBean.getResumeId());
            setResult(Activity.RESULT_OK, intent);
        } else {
            btn_join.setEnabled(false);
            btn_join.setBackgroundResource(R.color.text_gray);
            setResult(Activity.RESULT_CANCELED);
        }
    }

    private void getResumeDetail() {
        // The request body holds only the current user's id, taken from the app's user.
        LinkedHashMap<String, String> father_map = new LinkedHashMap<String, String>();
        father_map.put("userId", App.app.getUser_2().getUserId());
        InternetConfig config = new InternetConfig();
        // Key 0 routes this reply to the detail branch of httpResult.
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax(
                "http://203.0.113.10:8090/superURest/rest/resume/getResumeDetail",
                father_map, config, this);
    }

    private void editResumePhoto() {
        // GetImg turns the cropped bitmap into a string; an empty result means nothing is sent and
        // the progress dialog is closed here.
        String portraitByte = GetImg.getByteByBitmap(mBitmap);
        if (TextUtils.isEmpty(portraitByte)) {
            DialogUtils.getInstance().dismiss();
        } else {
            LinkedHashMap<String, String> father_map = new LinkedHashMap<String, String>();
            // The resume id comes from the app's user, which setDetailData filled in when the
            // detail loaded.
            father_map.put("resumeId", App.app.getUser_2().getResumeId());
            father_map.put("photo", portraitByte);
            father_map.put("fileType", "jpg");
            InternetConfig config = new InternetConfig();
            // Key 1 routes this reply to the photo branch of httpResult.
            config.setKey(1);
            config.setContent_type_web("application/json;charset=utf-8");
            FastHttpHander.ajax(
                    "http://203.0.113.10:8090/superURest/rest/resume/createResume",
                    father_map, config, this);
        }
    }

    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        // Dismissing first means the progress dialog closes on success, on a server error and on
        // unparsable JSON alike.
        DialogUtils.getInstance().dismiss();

        LogUtil.e(entry.toString());
        // Status 0 means the transport succeeded; the body's code "0000" then marks success, and
        // any other code shows the server's message.
        if (entry.getStatus() == 0) {
            String jsonString = entry.getContentAsString();
            try {

                JSONObject jsonObj = new JSONObject(jsonString);
                String status = jsonObj.optString("code");
                String msg = jsonObj.optString("message");
                if("0000".equals(status)){
                    switch (entry.getKey()){
                        case 0:
                            // The data object is mapped onto a new ResumeBean, which replaces any
                            // earlier one and triggers a full redraw.
                            resumeBean = (ResumeBean) Handler_Json.JsonToBean(
                                    ResumeBean.class, jsonObj.optJSONObject("data").toString());
                            setDetailData(resumeBean);
                            break;
                        case 1:
                            String photo = jsonObj.optJSONObject("data").optString("photo");
                            // Storing the returned address on the bean stops a later basic-info
                            // merge (code 123) from replacing it with the profile portrait.
                            resumeBean.setPhoto(photo);
                            ImageLoader.getInstance().displayImage(
                                    photo, iv_portrait, App.app.getPortraitOptions());
                            break;
                    }
                }else{
                    ToastUtil.showToast(msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showToast(R.string.request_err);
            }
        } else {
            ToastUtil.showToast(R.string.request_err);
        }
    }

}
