/*
 * Form screen for a journalist application: a photo, an email, an optional tutor name, a
 * self-introduction and a work description. The type intent extra picks the mode. Any value other
 * than "0" means edit, which first loads the saved record through getJournalData and fills the
 * fields from it. The submit button runs the checks in onClick and then calls uploadJournal. The
 * dealWithData override treats flag 0 as a finished save and flag 1 as loaded data. The photo path
 * comes back from the gallery screen in onActivityResult and is kept in path until upload.
 */
package com.torrivia.alliance.activity.journalists;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.gallery.GalleryChooseActivity;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.GetImg;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class EditJournalActivity extends BaseActivity {

    @BindView(R.id.iv_initiate)
    ImageView iv_initiate;
    @BindView(R.id.iv_initiate_state)
    ImageView iv_initiate_state;
    @BindView(R.id.et_user_email)
    EditText et_user_email;
    @BindView(R.id.et_choose_tutor)
    EditText et_choose_tutor;
    @BindView(R.id.et_self_introduce)
    EditText et_self_introduce;
    @BindView(R.id.et_product_desc)
    EditText et_product_desc;
    @BindView(R.id.tv_product_length)
    TextView tv_product_length;
    @BindView(R.id.tv_introduce_length)
    TextView tv_introduce_length;
    /**
     * True when the type extra is anything but "0". It makes the photo optional and changes the
     * success message.
     */
    boolean isUPdate;

    /**
     * Local file path of the picked photo; it stays empty until the gallery screen returns one.
     */
    String path = "";
    /**
     * Record id sent as id on save. It is only read from the intent in edit mode, so in create
     * mode it stays empty.
     */
    String mainId = "";

    @Override
    public int getActivityId() {
        return R.layout.activity_edit_journal;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right:
                // A photo is required only when creating. In edit mode an empty path is allowed,
                // and uploadJournal then sends an empty picturePath.
                if (!isUPdate && Tools.isNull(path)) {
                    ToastUtil.showToast("请选择生活照");
                    return;
                }

                if (Tools.isNull(et_user_email)) {
                    ToastUtil.showToast("请填写个人邮箱地址");
                    return;
                }

                if (Tools.isNull(et_self_introduce)) {
                    ToastUtil.showToast("请填写个人介绍");
                    return;
                }

                // The tutor name is optional, so its 20-character limit is checked only when text
                // is present.
                if (!Tools.isNull(et_choose_tutor) && et_choose_tutor.getText().toString().length() > 20) {
                    ToastUtil.showToast("指导老师名称不能多于20字");
                    return;
                }

                if (Tools.isNull(et_product_desc)) {
                    ToastUtil.showToast("请填写作品阐述");
                    return;
                }

                // Email format and the 300 and 800 character limits are checked only after every
                // required field is present, so the user is told about missing fields first.
                if (!Tools.isEmail(et_user_email.getText().toString())) {
                    ToastUtil.showToast("请填写正确的邮箱地址");
                    return;
                }

                if (et_self_introduce.getText().toString().length() > 300) {
                    ToastUtil.showToast("个人描述不能多于300字");
                    return;
                }

                if (et_product_desc.getText().toString().length() > 800) {
                    ToastUtil.showToast("作品阐述不能多于800字");
                    return;
                }

                uploadJournal();
                break;
            case R.id.iv_initiate:
                Intent intent = new Intent(this, GalleryChooseActivity.class);
                // Request code 13 is matched in onActivityResult to pick up the chosen image path.
                startActivityForResult(intent, 13);
                break;
        }
    }

    /**
     * Builds the save request from the common upload parameters plus the form values and sends it
     * tagged with flag 0. Any exception thrown while filling the parameters closes the progress
     * dialog and shows a failure toast, and nothing is sent.
     */
    public void uploadJournal() {
        DialogUtils.newShow(this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest(
                "https://api.journal.example/v1/artcle/artcle/artcle/save", RequestMethod.POST);

        JSONObject reqParms = getUploadReqParms();
        try {
            reqParms.put("id", "" + mainId);
            reqParms.put("artcleId", getIntent().getStringExtra("journal_id"));
            reqParms.put("sysFrontUserId", SharePreferenceUtils.getInstance().getUser().getUserId());
            reqParms.put("email", et_user_email.getText().toString());
            reqParms.put("productionInt", et_product_desc.getText().toString());

            // In edit mode the image bytes are read only when a new path exists. In create mode
            // onClick has already ensured that path is set.
            if (isUPdate) {
                if (Tools.isNull(path)) {
                    reqParms.put("picturePath", "");
                } else {
                    reqParms.put("picturePath", GetImg.getByteByPath(path));
                }
            } else {
                reqParms.put("picturePath", GetImg.getByteByPath(path));
            }

            reqParms.put("adviser", et_choose_tutor.getText().toString());
            reqParms.put("introduction", et_self_introduce.getText().toString());
            reqParms.put("dataSource", "0");
            dealWithData(0, request, reqParms);
        } catch (Exception e) {
            DialogUtils.newDismiss();
            ToastUtil.showToast("提交失败，请重试");
        }
    }

    /**
     * Requests the saved application for this journal id and the current user, tagged with flag 1.
     * A JSONException while filling the parameters is ignored, and the request is still sent.
     */
    public void getJournalData() {
        DialogUtils.newShow(this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest(
                "https://api.journal.example/v1/artcle/artcle/artcle/applyOne", RequestMethod.POST);

        JSONObject reqParms = getReqParms();
        try {
            reqParms.put("artcleId", getIntent().getStringExtra("journal_id"));
            reqParms.put("sysFrontUserId", "" + SharePreferenceUtils.getInstance().getUser().getUserId());
        } catch (JSONException e) {
        }
        dealWithData(1, request, reqParms);
    }

    /**
     * Handles results by flag. Flag 0 is a finished save: it shows a success toast, returns
     * RESULT_OK to the caller and closes the screen. Flag 1 is loaded data, which fills the form
     * and the length counters.
     */
    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int flag) {
        switch (flag) {
            case 0:
                if (isUPdate) {
                    ToastUtil.showToast("修改信息成功");
                } else {
                    ToastUtil.showToast("报名成功");
                }
                setResult(RESULT_OK);
                finish();
                break;
            case 1:
                try {
                    // If artcleApplyOne is absent, getJSONObject throws. That exception is
                    // swallowed, and the form stays as it was.
                    JSONObject object = jsonObject.getJSONObject("artcleApplyOne");
                    showImg(object.optString("picturePath"), iv_initiate);
                    // The state image is shown once a stored photo is loaded, the same as after
                    // picking a new one.
                    iv_initiate_state.setVisibility(View.VISIBLE);
                    et_self_introduce.setText(object.optString("introduction"));
                    tv_introduce_length.setText(object.optString("introduction").length() + " / 300");
                    et_product_desc.setText(object.optString("productionInt"));
                    tv_product_length.setText(object.optString("productionInt").length() +" / 800");
                    et_user_email.setText(object.optString("email"));
                    String adviser = object.optString("adviser");
                    // The tutor field is set only for a non-empty adviser, so an empty value
                    // leaves the field untouched.
                    if (!Tools.isNull(adviser)) {
                        et_choose_tutor.setText(object.optString("adviser"));
                    }
                } catch (JSONException e) {
                }
                break;
        }
    }

    @Override
    public void initView() {
        showTitleText("编辑资料");
        iv_initiate.setOnClickListener(this);
        setRightText("提交");
        setRightTextColor(getResources().getColor(R.color.new_red));

        // Any type other than "0", including a missing extra, selects edit mode.
        isUPdate = !"0".equals(getIntent().getStringExtra("type"));

        // mainId is only used later by uploadJournal, so reading it after the fetch has started is
        // enough.
        if (isUPdate) {
            getJournalData();
            mainId = getIntent().getStringExtra("mian_id");
        }

        // Each watcher rewrites its counter after every edit, showing the current length against
        // the same limit that onClick enforces.
        et_self_introduce.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_introduce_length.setText(et_self_introduce.getText().length() + "/ 300");
            }
        });


        et_product_desc.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_product_length.setText(et_product_desc.getText().length() + "/ 800");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return is handled. A cancelled gallery screen leaves path and the
        // preview unchanged.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 13:
                    // Glide loads the picked local file through a file URI and shows the default
                    // image while loading and on error.
                    Glide.with(this)
                            .load("file://" + data.getStringExtra("imgUrl"))
                            .dontAnimate()
                            .placeholder(R.drawable.default_img)
                            .error(R.drawable.default_img)
                            .into(iv_initiate);
                    iv_initiate_state.setVisibility(View.VISIBLE);
                    path = data.getStringExtra("imgUrl");
                    break;
            }
        }
    }
}
