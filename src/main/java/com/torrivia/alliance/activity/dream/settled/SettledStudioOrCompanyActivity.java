/*
 * Collects and submits an application to settle either a studio (type "0") or a campus company
 * (any other type, which also reveals the company section). The user fills in text fields and
 * picks a cover image, service types, a region and, for type "1", a business licence image; each
 * picker reports back through onActivityResult and leaves its result in a field. Tapping the
 * title's right text runs the checks in order and stops at the first failure with a toast.
 * saveData then posts everything under code 0, and the matching dealWithData case shows a
 * confirmation and closes the screen.
 */
package com.torrivia.alliance.activity.dream.settled;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.gallery.GalleryChooseActivity;
import com.torrivia.alliance.activity.login.identity.adapter.InsertPhotoAdapter;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.GetImg;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.picker.CityPickerDialog;
import com.torrivia.alliance.view.picker.Util;
import com.torrivia.alliance.view.picker.address.City;
import com.torrivia.alliance.view.picker.address.County;
import com.torrivia.alliance.view.picker.address.Province;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettledStudioOrCompanyActivity extends BaseActivity {
    @BindView(R.id.tv_choose_studio_type)
    TextView tv_choose_studio_type;
    @BindView(R.id.tv_choose_studio_address)
    TextView tv_choose_studio_address;
    @BindView(R.id.iv_initiate)
    ImageView iv_initiate;
    @BindView(R.id.iv_initiate_state)
    ImageView iv_initiate_state;
    @BindView(R.id.ll_studio_company)
    LinearLayout ll_studio_company;
    /**
     * Province tree read once from the bundled asset. While it is empty, tapping the address field
     * runs InitAreaTask instead of opening the picker.
     */
    private ArrayList<Province> provinces = new ArrayList<>();
    /**
     * 入驻的种类
     */
    String type = "";
    @BindView(R.id.et_choose_studio_address_info)
    EditText et_choose_studio_address_info;
    @BindView(R.id.et_choose_studio_phone)
    EditText et_choose_studio_phone;
    /**
     * Ids of the picked province, city and county; each stays empty when that level was not
     * picked.
     */
    String pId = "", cId = "", xId = "";
    @BindView(R.id.et_studio_desc)
    EditText et_studio_desc;
    @BindView(R.id.et_studio_introduce)
    EditText et_studio_introduce;
    /**
     * Local file path of the cover image from GalleryChooseActivity. Submission is refused while
     * it is empty.
     */
    String path;
    @BindView(R.id.et_studio_name)
    EditText et_studio_name;
    /**
     * Comma-joined ids and names of the chosen service types. ids is sent as "type", and names is
     * only displayed.
     */
    String ids = "";
    String names = "";
    JSONArray array;
    @BindView(R.id.iv_add_picture)
    ImageView iv_add_picture;
    InsertPhotoAdapter adapter;
    List<String> urls = new ArrayList<>();
    GetImg getImg;
    Dialog dialog;
    /**
     * Local file path of the licence image, which is required only when type is "1".
     */
    String busLicnese;

    @Override
    public void initView() {
        getImg = new GetImg(this);
        // The "type" extra selects the variant: "0" gives the studio title, and anything else,
        // null included, gives the company title and shows ll_studio_company.
        type = getIntent().getStringExtra("type");
        if ("0".equals(type)) {
            showTitleText("入驻工作室");
        } else {
            showTitleText("入驻校园公司");
            ll_studio_company.setVisibility(View.VISIBLE);
        }
        setRightText("确认");
        iv_initiate.setOnClickListener(this);
        tv_choose_studio_type.setOnClickListener(this);
        tv_choose_studio_address.setOnClickListener(this);
        iv_add_picture.setOnClickListener(this);

    }

    @Override
    public int getActivityId() {
        return R.layout.activity_settled_studio;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right:
                // The checks run in screen order and each failure returns at once, so only the
                // first missing or over-long field is reported. The limits are 20 characters for
                // the name, 40 for the address, and 150 each for the description and the main
                // business.
                if (Tools.isNull(et_studio_name)) {
                    ToastUtil.showToast("请填写名称");
                    return;
                }
                if (et_studio_name.getText().toString().length() > 20) {
                    ToastUtil.showToast("名称不能超过20字");
                    return;
                }

                if (Tools.isNull(et_choose_studio_address_info)) {
                    ToastUtil.showToast("请填写详细地址");
                    return;
                }
                if (et_choose_studio_address_info.getText().toString().length() > 40) {
                    ToastUtil.showToast("地址不能超过40字");
                    return;
                }

                if (Tools.isNull(et_studio_desc)) {
                    if ("0".equals(type)) {
                        ToastUtil.showToast("请填写工作室介绍");
                    } else {
                        ToastUtil.showToast("请填写公司介绍");
                    }
                    return;
                }
                if (et_studio_desc.getText().toString().length() > 150) {
                    ToastUtil.showToast("详细介绍不能超过150字");
                    return;
                }
                if (Tools.isNull(et_studio_introduce)) {
                    ToastUtil.showToast("请填写主营业务");
                    return;
                }

                if (et_studio_introduce.getText().toString().length() > 150) {
                    ToastUtil.showToast("主营业务不能超过150字");
                    return;
                }


                if (Tools.isNull(et_choose_studio_phone)) {
                    ToastUtil.showToast("请填写联系方式");
                    return;
                }

                // Tools.isMobileNO decides what counts as a phone number. The empty case is caught
                // just above, with its own message.
                if (!Tools.isMobileNO(et_choose_studio_phone.getText().toString())) {
                    ToastUtil.showToast("请输入正确的手机号码");
                    return;
                }
                if (Tools.isNull(path)) {
                    ToastUtil.showToast("请选择首图");
                    return;
                }
                // Only type "1" requires the licence.
                if("1".equals(type)){
                    if (Tools.isNull(busLicnese)) {
                        ToastUtil.showToast("请上传营业照");
                        return;
                    }
                }
                saveData();
                break;
            case R.id.iv_initiate:
                Intent intent=new Intent(this, GalleryChooseActivity.class);
                // Request code 13 brings the cover image path back as the imgUrl extra.
                startActivityForResult(intent,13);
                break;
            case R.id.tv_choose_studio_type:
                Intent intent1 = new Intent(this, SettledTypeActivity.class);
                intent1.putExtra("type","1");
                // The type picker gets its own "type" extra of "1", independent of this screen's
                // type, and answers under code 215.
                startActivityForResult(intent1, 215);
                break;
            case R.id.tv_choose_studio_address:
                // The asset is parsed only on the first tap; InitAreaTask opens the picker itself
                // when it finishes.
                if (provinces.size() > 0) {
                    showAddressDialog();
                } else {
                    new InitAreaTask(this).execute(0);
                }
                break;
            case R.id.iv_add_picture:
                showChoosePhotoView();
                break;
        }
    }

    public void saveData() {
        DialogUtils.newShow(this);
        String url = "https://api.app.example/v1/workshop/Workshop/createWorkshop/save";
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest(url, RequestMethod.POST);
            JSONObject object = getReqParms();
            // With a stored user, sysUnivId carries its university or company id (or an empty
            // string) and sysFrontUserId carries its user id. Without a stored user, only an empty
            // sysFrontUserId is sent.
            if (SharePreferenceUtils.getInstance().getUser() != null) {
                if(!Tools.isNull(SharePreferenceUtils.getInstance().getUser().getUnivOrCompanyId())) {
                    object.put("sysUnivId", "" + SharePreferenceUtils.getInstance().getUser().getUnivOrCompanyId());
                }else {
                    object.put("sysUnivId","");
                }
                object.put("sysFrontUserId", "" + SharePreferenceUtils.getInstance().getUser().getUserId());
            } else {
                object.put("sysFrontUserId", "");
            }

            // kind is "0" for a studio and "2" for every other type.
            if ("0".equals(type)) {
                object.put("kind", "0");
            }else{
                object.put("kind", "2");
            }
            object.put("name", et_studio_name.getText().toString());
            // The cover image is sent as whatever GetImg.getByteByPath returns for the stored
            // path, and the licence below is converted the same way.
            object.put("images", GetImg.getByteByPath(path));
            object.put("type", ids);
            object.put("phone", et_choose_studio_phone.getText().toString());
            object.put("provinceId", "" + pId);
            object.put("cityId", "" + cId);
            object.put("townId", "" + xId);
            object.put("address", "" + et_choose_studio_address_info.getText().toString());
            object.put("introduction", "" + et_studio_desc.getText().toString());
            object.put("mianBusi", ""+et_studio_introduce.getText().toString());
            if("1".equals(type)){
                object.put("busLicnese", GetImg.getByteByPath(busLicnese));
            }
            dealWithData(0, request, object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {
            case 0:
                ToastUtil.showToast("提交成功,请等待工作人员审核");
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves every field as it was.
        if (resultCode == RESULT_OK) {
            String json;
            switch (requestCode) {
                case 13:
                    Glide.with(this).load("file://"+data.getStringExtra("imgUrl")).dontAnimate().placeholder(R.drawable.default_img)
                            .error(R.drawable.default_img).centerCrop().into(iv_initiate);
                    iv_initiate_state.setVisibility(View.VISIBLE);
                    // path is set only here, after a RESULT_OK from the chooser, and it is what
                    // the cover-image check in onClick tests.
                    path = data.getStringExtra("imgUrl");
                    break;

                case 215:
                    json = data.getStringExtra("data");
                    try {
                        // Both strings are reset before parsing, so a new pick replaces the old
                        // one. For [{id:"3",name:"A"},{id:"7",name:"B"}] the loop yields ids "3,7"
                        // and names "A,B", with no comma after the last entry.
                        ids = "";
                        names = "";
                        array = new JSONArray(json);
                        for (int i = 0; i < array.length(); i++) {
                            if (i != array.length() - 1) {
                                ids = ids + array.getJSONObject(i).getString("id") + ",";
                                names = names + array.getJSONObject(i).getString("name") + ",";
                            } else {
                                ids = ids + array.getJSONObject(i).getString("id");
                                names = names + array.getJSONObject(i).getString("name");
                            }
                        }
                        tv_choose_studio_type.setText(names);
                    } catch (JSONException e) {
                    }
                    break;
                case GetImg.GALLERY:
                    // A gallery pick is read through getGalleryPath, and a camera capture takes
                    // the file getImg.file_save holds. Both become the licence image.
                    busLicnese = getImg.getGalleryPath(data);
                    Glide.with(this).load("file://"+busLicnese).dontAnimate().placeholder(R.drawable.default_img)
                            .error(R.drawable.default_img).centerCrop().into(iv_add_picture);
                    break;
                case GetImg.CAMERA:
                    // file_save is read from the same GetImg instance that goToCamera was called
                    // on in showChoosePhotoView.
                    busLicnese = getImg.file_save.getAbsolutePath();
                    Glide.with(this).load("file://"+busLicnese).dontAnimate().placeholder(R.drawable.default_img)
                            .error(R.drawable.default_img).centerCrop().into(iv_add_picture);
                    break;
            }
        }
    }

    /**
     * Loads the province tree off the main thread behind a loading dialog, then either opens the
     * address picker or reports failure.
     */
    private class InitAreaTask extends AsyncTask<Integer, Integer, Boolean> {

        Context mContext;
        Dialog progressDialog;

        public InitAreaTask(Context context) {
            this.mContext = context;
            progressDialog = Util.createLoadingDialog(mContext, "请稍等...", true, 0);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.dismiss();
            // Success is judged by whether provinces gained entries, not by result, so a partly
            // parsed file still opens the picker.
            if (provinces.size() > 0) {
                showAddressDialog();
            } else {
                Toast.makeText(mContext, "数据初始化失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            InputStream in = null;
            try {
                in = mContext.getResources().getAssets().open("province_data.json");

                // The whole asset is read in one call into a buffer sized by available(), then
                // decoded as UTF-8 and parsed. Each element of its "province" array is mapped to a
                // Province by Gson.
                byte[] buffer = new byte[in.available()];
                in.read(buffer);
                String address = EncodingUtils.getString(buffer, "UTF-8");
                JSONObject obj = new JSONObject(address);
                JSONArray jsonList = obj.getJSONArray("province");
                Gson gson = new Gson();
                for (int i = 0; i < jsonList.length(); i++) {
                    // A province entry that Gson cannot map is skipped on its own, so one bad
                    // entry does not lose the rest.
                    try {
                        provinces.add(gson.fromJson(jsonList.getString(i), Province.class));
                    } catch (Exception e) {
                    }
                }

                return true;
            } catch (Exception e) {
            } finally {
                // The stream is closed on every path and close errors are ignored; any earlier
                // failure makes the task return false.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
            return false;
        }
    }

    /**
     * Opens the region picker over the cached provinces. The label joins the picked names with no
     * separator, and each missing level contributes an empty name and an empty id.
     */
    private void showAddressDialog() {
        CityPickerDialog dialog = new CityPickerDialog(this, provinces, null, null, null,
                new CityPickerDialog.onCityPickedListener() {
                    @Override
                    public void onPicked(Province selectProvince, City selectCity, County selectCounty) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder
                                .append(selectProvince != null ? selectProvince.getName() : "")
                                .append(selectCity != null ? selectCity.getName() : "")
                                .append(selectCounty != null ? selectCounty.getName() : "");
                        tv_choose_studio_address.setText(stringBuilder);
                        pId = selectProvince == null ? "" : selectProvince.getCityId();
                        cId = selectCity == null ? "" : selectCity.getCityId();
                        xId = selectCounty == null ? "" : selectCounty.getCityId();
                    }
                });
        dialog.show();
    }
    /**
     * Shows a sheet offering gallery, camera or cancel. dialog is kept in a field so the button
     * listeners can dismiss it, and the gallery and camera results are handled in onActivityResult
     * under GetImg.GALLERY and GetImg.CAMERA.
     */
    private void showChoosePhotoView() {
        dialog = new Dialog(this, R.style.DialogFullscreen);
        View view = LayoutInflater.from(this).inflate(R.layout.v_choose_photo, null);
        Button btn_albums = (Button) view.findViewById(R.id.btn_albums);// 从相册中选择
        Button btn_camera = (Button) view.findViewById(R.id.btn_camera);// 拍照
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);// 取消
        btn_albums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 从相册中选择
                dialog.dismiss();
                getImg.goToGallery();
            }
        });
        btn_camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 拍照
                dialog.dismiss();
                getImg.goToCamera();

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // Zero decor padding removes the window's inner margin, and bottom gravity places the
        // sheet at the bottom of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        dialog.show();
    }

}
