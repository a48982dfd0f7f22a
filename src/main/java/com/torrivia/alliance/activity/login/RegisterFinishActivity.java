/*
 * Last step of sign-up: the user picks a nickname, sex and an optional head image. createUser then
 * posts these together with the phone, password and checkCode carried in the RegisterInfoBean from
 * RegisterActivity. The head image comes from the gallery or the camera through GetImg and passes
 * through a crop step; the cropped file's path becomes headerImg. On a reply to request code 0,
 * the user JSON is stored and the screen moves on to identity authentication, first connecting to
 * RongIM when the stored user has a token. Leaving through the back key or the title's left button
 * returns the edited bean to RegisterActivity with RESULT_OK instead.
 */
package com.torrivia.alliance.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.login.identity.IdentityAuthenticationActivity;
import com.torrivia.alliance.application.App;
import com.torrivia.alliance.application.AppManager;
import com.torrivia.alliance.bean.RegisterInfoBean;
import com.torrivia.alliance.bean.UserInfoBean;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.GetImg;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.CircleImageView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册完成页
 */
public class RegisterFinishActivity extends BaseActivity {
    @BindView(R.id.iv_register_user_header)
    CircleImageView iv_register_user_header;
    @BindView(R.id.et_register_user_nickname)
    EditText et_register_user_nickname;
    @BindView(R.id.btn_register_finish)
    Button btn_register_finish;
    @BindView(R.id.rg_sex)
    RadioGroup rg_sex;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.rb_sex_male)
    RadioButton rb_sex_male;
    @BindView(R.id.rb_sex_female)
    RadioButton rb_sex_female;
    /**
     * Arrives from RegisterActivity under "register_info"; the sex listener writes into it, and
     * saveData hands it back.
     */
    RegisterInfoBean bean;

    String sexType = "0";
    /**
     * Path of the cropped head image; while empty, createUser leaves headPortrait out of the
     * request.
     */
    String headerImg = "";
    /**
     * Shared across onActivityResult calls: the camera or gallery case sets it, and the later crop
     * case reads the same Uri.
     */
    Uri mUri;
    Bitmap mBitmap;
    GetImg getImg;
    Dialog dialog;

    @Override
    public void initView() {
        super.initView();
        showTitleText("");
        getImg = new GetImg(this);
        AppManager.getAppManager().finishActivity(LoginActivity.class);
        AppManager.getAppManager().finishActivity(RegisterActivity.class);
        iv_register_user_header.setOnClickListener(this);
        btn_register_finish.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        // Must be read before the sex listener is installed and before setChecked below fires it,
        // because the listener's cases write into bean.
        bean = (RegisterInfoBean) getIntent().getSerializableExtra("register_info");
        rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Reads the group's checked id: male stores "0" and female "1", and each case
                // swaps both buttons between their chosen and unchosen backgrounds.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_sex_male:
                        bean.setSex("0");
                        rb_sex_female.setBackgroundResource(R.mipmap.ic_female_unchoose);
                        rb_sex_male.setBackgroundResource(R.mipmap.ic_male_choose);
                        break;
                    case R.id.rb_sex_female:
                        bean.setSex("1");
                        rb_sex_male.setBackgroundResource(R.mipmap.ic_male_unchoose);
                        rb_sex_female.setBackgroundResource(R.mipmap.ic_female_choose);
                        break;
                    default:
                        break;
                }
            }
        });
        // A non-empty isUpload marks a return visit (RegisterActivity sets it to "1" after this
        // screen came back), so the saved nickname, sex and head image are restored. Any sex other
        // than "0" checks female.
        if (!Tools.isNull(bean.getIsUpload())) {
            et_register_user_nickname.setText(bean.getNickName());
            if ("0".equals(bean.getSex())) {
                rb_sex_male.setChecked(true);
                rb_sex_female.setChecked(false);
            } else {
                rb_sex_male.setChecked(false);
                rb_sex_female.setChecked(true);
            }
            // The head image is restored only when the bean holds a head Uri.
            if (!Tools.isNull(bean.getHeadUri())) {
                mUri = Uri.parse(bean.getHeadUri());
                mBitmap = getImg.getBitmapFromUri(mUri);
                iv_register_user_header.setImageBitmap(mBitmap);
            }

        }
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_register_finish;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_register_user_header:
                showChoosePhotoView();
                break;
            case R.id.btn_register_finish:
                // Only the nickname is checked here; the phone, code and password were checked on
                // the previous screen.
                if ("".equals(et_register_user_nickname.getText().toString())) {
                    ToastUtil.showToast("昵称不能为空");
                } else {
                    createUser();
                }
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(this, RegistrationAgreementActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 照片选择
     */
    private void showChoosePhotoView() {
        // Bottom dialog offering album, camera or cancel, and each button dismisses it first. The
        // album and camera choices lead to the GALLERY and CAMERA cases of onActivityResult.
        dialog = new Dialog(this, R.style.DialogFullscreen);
        View view = LayoutInflater.from(this).inflate(R.layout.v_choose_photo, null);
        Button btn_albums = (Button) view.findViewById(R.id.btn_albums);
        Button btn_camera = (Button) view.findViewById(R.id.btn_camera);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_albums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //打开手机本地相册
                getImg.goToGallery();
            }
        });
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //打开相机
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
        // Clears the decor view's padding so the inflated content fills the dialog window at the
        // screen bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);// 设置处于屏幕底部
        window.setWindowAnimations(R.style.share_animation);// 设置进入和关闭时动画
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK, such as a cancelled picker, changes nothing here.
        if (RESULT_OK == resultCode) {
            String imgpath;
            switch (requestCode) {
                case GetImg.CAMERA:// 拍照获取图片
                    // The camera saved its photo to getImg.file_save, so that path, not data,
                    // locates it before the crop step.
                    imgpath = getImg.file_save.getAbsolutePath();
                    mUri = Uri.fromFile(new File(imgpath));
                    getImg.gotoCutImage(mUri, 1, 1, 200, 200);
                    break;
                case GetImg.GALLERY:// 从相册中选择图片
                    imgpath = getImg.getGalleryPath(data);
                    LogUtil.e("相册路径:" + imgpath);
                    // A null or empty gallery path stops here with a toast, and mUri keeps its
                    // earlier value.
                    if (Tools.isNull(imgpath)) {
                        ToastUtil.showToast("照片获取失败");
                        return;
                    }
                    mUri = Uri.fromFile(new File(imgpath));
                    getImg.gotoCutImage(mUri, 1, 1, 200, 200);
                    break;
                case GetImg.CUT://裁剪之后
                    // Reads the Uri left by the camera or gallery case, or by the restore in
                    // initView; it is null if none of these ran.
                    if (mUri != null) {
                        String path = mUri.getPath();
                        mBitmap = getImg.getBitmapFromUri(mUri);
                        // headerImg changes only when a bitmap could be read from the Uri, so a
                        // failed read keeps the previous head image.
                        if (mBitmap != null) {
                            Glide.with(this)
                                    .load("file://" + path)
                                    .dontAnimate()
                                    .placeholder(R.drawable.user_head)
                                    .error(R.drawable.user_head).
                                    into(iv_register_user_header);
                            headerImg = path;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // super runs after the handling for every result, including the early return's absence:
        // the gallery failure returns before reaching it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void createUser() {
        // Shows the loading dialog; the RongIM callbacks in connect dismiss it.
        DialogUtils.newShow(this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/user/register", RequestMethod.POST);
        JSONObject jsonObject = getUploadReqParms();
        try {
            jsonObject.put("phone", bean.getUserPhone());
            jsonObject.put("password", bean.getPwd());
            jsonObject.put("nickName", et_register_user_nickname.getText().toString());
            // headPortrait is added only when a cropped image exists; its value comes from
            // GetImg.getByteByPath on that path.
            if (!Tools.isNull(headerImg))
                jsonObject.put("headPortrait", GetImg.getByteByPath(headerImg));
            jsonObject.put("sex", bean.getSex());
            // The checkCode that RegisterActivity stored from the code-check reply.
            jsonObject.put("checkCode", bean.getCheckCode());
            dealWithData(0, request, jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int requestCode) {
        switch (requestCode) {
            case 0:
                // The whole reply is saved as the current user and read back as a UserInfoBean, so
                // the token check below sees what was just stored.
                SharePreferenceUtils.getInstance().putUserString(jsonObject.toString());
                UserInfoBean userInfo = SharePreferenceUtils.getInstance().getUser();
                AppManager.getAppManager().finishActivity(LoginActivity.class);
                AppManager.getAppManager().finishActivity(RegisterActivity.class);
                // Without a RongIM token the screen goes straight to identity authentication; with
                // one, only connect's callbacks move on.
                if (Tools.isNull(userInfo.getRongToken())) {
                    Intent intent = new Intent(this, IdentityAuthenticationActivity.class);
                    startActivity(intent);
                    finish();
                } else
                    connect(userInfo.getRongToken());
                break;
            default:
                break;
        }
    }

    /**
     * Writes the current nickname into the bean and returns it with RESULT_OK; RegisterActivity's
     * case 201 takes it and sets isUpload to "1".
     */
    private void saveData() {
        bean.setNickName(et_register_user_nickname.getText().toString());
        Intent intent = new Intent();
        intent.putExtra("register_info", bean);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void designLeftClick() {
        saveData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Saves and finishes first, then still passes the event on to super.
                saveData();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 融云连接
     */
    private void connect(String token) {
        // Stays empty if the package lookup throws, so the comparison below fails and no
        // connection is made.
        String packageName = "";
        try {
            getApplicationContext().getPackageManager();
            packageName = getApplicationContext().getPackageName();
        } catch (RuntimeException e) {
        }
        String processName = App.getCurProcessName(getApplicationContext());
        // Connects only in the process whose name equals the package name; in any other process
        // nothing happens.
        if (packageName.equals(processName)) {

            // All three outcomes (wrong token, success and error) dismiss the loading dialog and
            // go on to identity authentication, so the connection result does not change where the
            // user ends up.
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                /**
                 * Token 错误
                 */
                @Override
                public void onTokenIncorrect() {
                    DialogUtils.newDismiss();
                    Intent intent = new Intent(RegisterFinishActivity.this, IdentityAuthenticationActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onSuccess(String userid) {
                    DialogUtils.newDismiss();
                    Intent intent = new Intent(RegisterFinishActivity.this, IdentityAuthenticationActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onError(io.rong.imlib.RongIMClient.ErrorCode errorCode) {
                    DialogUtils.newDismiss();
                    Intent intent = new Intent(RegisterFinishActivity.this, IdentityAuthenticationActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }
}
