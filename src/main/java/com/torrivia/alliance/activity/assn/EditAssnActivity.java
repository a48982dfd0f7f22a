/*
 * Lets a user edit an existing association and save the changes. initView sets the title and click
 * listeners, then initData fills the form from a JSON string in the intent extra "data". Tapping
 * the logo or the type field starts another activity; onActivityResult applies the result to the
 * form and to path, mBitmap, typeValue and isUpdate. The confirm button in the title bar checks
 * four fields, then saveAssnInfo posts the form as JSON. The reply reaches dealWithData with code
 * 0, which reports success, sets RESULT_OK and closes the screen.
 */
package com.torrivia.alliance.activity.assn;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.gallery.GalleryChooseActivity;
import com.torrivia.alliance.bean.WishTypeBean;
import com.torrivia.alliance.utils.GetImg;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:编辑社团
 */

public class EditAssnActivity extends BaseActivity {
    @BindView(R.id.iv_initiate)
    ImageView iv_initiate;
    @BindView(R.id.iv_initiate_state)
    ImageView iv_initiate_state;
    @BindView(R.id.et_assn_name)
    EditText et_assn_name;
    @BindView(R.id.et_assn_address)
    EditText et_assn_address;
    @BindView(R.id.tv_choose_assn_type)
    TextView tv_choose_assn_type;
    @BindView(R.id.et_assn_desc)
    EditText et_assn_desc;
    /**
     * File path of the most recently picked logo; stays empty until a gallery result arrives.
     */
    String path = "";
    /**
     * Logo decoded from path; it is sent to the server only when isUpdate is true.
     */
    Bitmap mBitmap;
    GetImg getimg;
    /**
     * Type code sent on save. initData sets it from the passed data, and it is replaced whenever
     * the type picker returns.
     */
    String typeValue = "";
    /**
     * Becomes true only after a new logo is picked; until then the request carries an empty logo
     * string.
     */
    boolean isUpdate = false;

    @Override
    public void initView() {
        showTitleText("编辑社团");
        setRightText("确认");
        iv_initiate.setOnClickListener(this);
        tv_choose_assn_type.setOnClickListener(this);
        // Created before any result can arrive, because onActivityResult uses it to decode the
        // picked image file.
        getimg = new GetImg(this);
        initData();
    }

    public void initData() {
        String jsonData = getIntent().getStringExtra("data");
        try {
            // A missing key makes getString throw, and the catch swallows the exception. Every
            // line after the failing one is skipped, so the form can end up only partly filled and
            // typeValue can stay empty.
            JSONObject obj = new JSONObject(jsonData);
            et_assn_name.setText(obj.getString("name"));
            // optString is used here, so a missing logo does not abort loading the remaining
            // fields.
            showImg(obj.optString("logo"), iv_initiate);
            iv_initiate_state.setVisibility(View.VISIBLE);
            et_assn_desc.setText(obj.getString("introduction"));
            et_assn_address.setText(obj.getString("address"));
            tv_choose_assn_type.setText(obj.getString("typeName"));
            typeValue = obj.getString("typeValue");
        } catch (JSONException e) {
        }
    }

    /**
     * @description 编辑社团简介
     */
    public void saveAssnInfo() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.assn-app.example/v1/assn/info/edit", RequestMethod.POST);
        // Starts from the object that getReqParms returns and adds the edited fields to it.
        JSONObject obj = getReqParms();
        try {
            obj.put("assnId", getIntent().getStringExtra("assn_id"));
            obj.put("name", et_assn_name.getText().toString());
            obj.put("introduction", et_assn_desc.getText().toString() + "");
            obj.put("typeValue", typeValue + "");
            obj.put("address", et_assn_address.getText() + "");
            // Only a newly picked logo is encoded as bytes; otherwise the empty string is sent.
            if (isUpdate) {
                obj.put("logo", GetImg.getByteByBitmap(mBitmap));
            } else {
                obj.put("logo", "");
            }
            // Code 0 tags this request; dealWithData below handles only that value.
            dealWithData(0, request, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_edit_assn;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                // The checks run in order and only the first empty field is reported. Saving
                // happens only when all four fields have text.
                if (Tools.isNull(et_assn_name.getText().toString())) {
                    ToastUtil.showToast("社团名称不能为空");
                } else if (Tools.isNull(et_assn_desc.getText().toString())) {
                    ToastUtil.showToast("社团描述不能为空");
                } else if (Tools.isNull(tv_choose_assn_type.getText().toString())) {
                    ToastUtil.showToast("社团类型不能为空");
                } else if (Tools.isNull(et_assn_address.getText().toString())) {
                    ToastUtil.showToast("社团地址不能为空");
                } else {
                    saveAssnInfo();
                }
                break;
            case R.id.iv_initiate:
                Intent intent = new Intent(this, GalleryChooseActivity.class);
                // Request code 13 is matched in onActivityResult to apply the chosen image.
                startActivityForResult(intent, 13);
                break;
            case R.id.tv_choose_assn_type:
                Intent typeIntent = new Intent(this, AssnTypeActivity.class);
                // Request code 16 is matched in onActivityResult to apply the chosen type.
                startActivityForResult(typeIntent, 16);
                break;

        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject object, int what) {
        switch (what) {
            case 0:
                ToastUtil.showToast("修改成功");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the form keeps its previous values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 13:
                    Glide.with(this).load("file://" + data.getStringExtra("imgUrl")).dontAnimate()
                            .placeholder(R.drawable.default_img).error(R.drawable.default_img).into(iv_initiate);
                    iv_initiate_state.setVisibility(View.VISIBLE);
                    path = data.getStringExtra("imgUrl");
                    // The bitmap is decoded right away, so saving later sends the image without
                    // reading the file again.
                    mBitmap = getimg.getBitmapFromUri(Uri.fromFile(new File(path)));
                    isUpdate = true;
                    break;
                case 16:
                    // The type picker returns a WishTypeBean under "wish_type_info". Its name is
                    // shown to the user, and its value is the code that gets saved.
                    WishTypeBean infoBean = (WishTypeBean) data.getSerializableExtra("wish_type_info");
                    tv_choose_assn_type.setText(infoBean.getWishTypeName());
                    typeValue = infoBean.getWishTypeValue();
                    break;

            }
        }
    }
}
