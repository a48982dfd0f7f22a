/*
 * Runs the second step of creating an energy camp. It takes the InitiateBean passed under
 * "init_data", adds a self photo and self introduction, then posts the whole camp. The
 * introduction is copied into the bean on each edit, and the photo on return from the picker
 * (request 13). Completing checks both fields, builds the JSON body in CreatCamp and, in the
 * response handler, closes the first step and this screen. Going back instead hands the bean to
 * the first step under "data" with RESULT_OK.
 */
package com.torrivia.alliance.activity.energy.initiate;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.gallery.GalleryChooseActivity;
import com.torrivia.alliance.application.AppManager;
import com.torrivia.alliance.bean.InitiateBean;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.GetImg;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class InitiateNextActivity extends BaseActivity {
    @BindView(R.id.iv_initiate_next)
    ImageView iv_initiate_next;
    @BindView(R.id.iv_initiate_next_state)
    ImageView iv_initiate_next_state;
    @BindView(R.id.et_self_introduce_next)
    EditText et_self_introduce_next;
    InitiateBean bean;
    @Override
    public void initView() {
        super.initView();
        showTitleText("发布能量营");
        setRightText("完成");
        iv_initiate_next.setOnClickListener(this);
        // The bean must be read before the watcher is added and before the setText below, because
        // that setText fires afterTextChanged, which writes into the bean.
        bean = (InitiateBean) getIntent().getSerializableExtra("init_data");
        et_self_introduce_next.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                bean.setSelfIntroduce(et_self_introduce_next.getText().toString());
            }
        });
        // Restores input from an earlier visit that the first step handed back, so coming back to
        // this step keeps the introduction and the photo.
        if (!Tools.isNull( bean.getSelfIntroduce())){
            et_self_introduce_next.setText(bean.getSelfIntroduce());
        }
        if (!Tools.isNull(bean.getSelfphotoPath())){
            Glide.with(this).load("file://" + bean.getSelfphotoPath()).dontAnimate()
                    .placeholder(R.drawable.ic_launcher)
                    .error(R.drawable.ic_launcher).into(iv_initiate_next);
            iv_initiate_next_state.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_initiate_next;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right:
                if (Tools.isNull(bean.getSelfphotoPath())){
                    ToastUtil.showToast("请选择个人生活照");
                }else if (Tools.isNull(bean.getSelfIntroduce())){
                    ToastUtil.showToast("请填写个人介绍");
                }else {
                    CreatCamp();

                }
                break;
            case R.id.iv_initiate_next:
                Intent intent = new Intent(this, GalleryChooseActivity.class);
                startActivityForResult(intent, 13);
                break;
        }
    }
    public void CreatCamp() {
        DialogUtils.newShow(this);
        // Starts from the base class's request parameters and adds the camp fields; the fixed
        // sysCampTypeId is sent unchanged.
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.campapp.example/v1/camp/sales/camps", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            object.put("sysCampTypeId", "97932263735427073");
            object.put("campName", bean.getCampName());
            object.put("details", bean.getDetails());
            object.put("enrolSpace", bean.getEnrolSpace());
            object.put("campSpace", bean.getCampSpace());
            object.put("showType", bean.getShowType());
            object.put("maxEnrolNum", bean.getMaxEnrolNum());
            // Both images are sent as whatever GetImg.getByteByPath makes of the stored local
            // path, not as the path itself.
            object.put("picturePath", GetImg.getByteByPath(bean.getPicturePath()));
            object.put("selfphotoPath", GetImg.getByteByPath(bean.getSelfphotoPath()));
            // tutorId is left out when no tutor was chosen or the chosen tutor has an empty id.
            if (bean.getBean()!=null&&!Tools.isNull(bean.getBean().getSysFrontUserId()))
                object.put("tutorId",bean.getBean().getSysFrontUserId());
            object.put("selfIntroduce",bean.getSelfIntroduce());
            // Throws when propsList is unset or not a JSON array. The catch then hides the
            // dialog and shows a message: no request is sent.
            JSONArray array = new JSONArray(bean.getPropsList());
            object.put("propsList",array);
            // The 0 matches the only case handled in the dealWithData override below.
            dealWithData(0, request, object);
        } catch (Exception e) {
            DialogUtils.newDismiss();
            ToastUtil.showToast("发布失败，请重试");
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        DialogUtils.newShow(this);
        // On a response, the first step is closed through AppManager, and the result is reset to
        // RESULT_CANCELED, replacing any bean result set earlier by getInitData.
        AppManager.getAppManager().finishActivity(InitiateActivity.class);
        DialogUtils.newDismiss();
        setResult(RESULT_CANCELED);
        switch (what) {
            // Only what 0 shows the message and finishes this screen; any other value leaves it
            // open.
            case 0:// 创建能量营
                ToastUtil.showToast("新增成功，运营正在审核中");
                finish();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 13:// 背景图片
                    Glide.with(this).load("file://" + data.getStringExtra("imgUrl")).dontAnimate()
                            .placeholder(R.drawable.default_img)
                            .error(R.drawable.default_img).into(iv_initiate_next);
                    iv_initiate_next_state.setVisibility(View.VISIBLE);
                    // Storing the path lets the photo check in onClick pass and lets a later
                    // return to this step show the same photo.
                    bean.setSelfphotoPath(data.getStringExtra("imgUrl"));
                    break;
            }
        }
    }
    @Override
    public void designReturnMethod() {
        // The bean is set as the result before finish, so the first step receives it on request
        // 14.
        getInitData();
        finish();
    }
    public void getInitData(){
        Intent intent2 = new Intent();
        // RESULT_OK with the bean under "data" is exactly what the first step's request 14 case
        // reads to replace its own bean.
        intent2.putExtra("data",bean);
        setResult(RESULT_OK,intent2);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                // The back key sets the result before the default back handling runs, so the bean
                // reaches the first step; other keys go straight to super.
                getInitData();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
