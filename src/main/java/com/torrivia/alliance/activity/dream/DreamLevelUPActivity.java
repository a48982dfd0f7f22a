/*
 * Collects a form for upgrading an existing entry, identified by the "dream_id" extra, into
 * another kind, then posts it as JSON with two images read from local file paths. initView reads
 * the intent extras, derives the target kind and wires listeners. Picked values come back through
 * onActivityResult or the address picker and are kept in fields (path, busLicnese, ids,
 * pId/cId/xId). The submit branch of onClick validates the form and calls saveData, which reads
 * those fields. The response for request type 0 arrives in dealWithData(JSONObject, int), which
 * closes the screen.
 */
package com.torrivia.alliance.activity.dream;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.dream.settled.SettledTypeActivity;
import com.torrivia.alliance.activity.energy.gallery.GalleryChooseActivity;
import com.torrivia.alliance.activity.login.identity.adapter.InsertPhotoAdapter;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.GetImg;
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

/**
 * Describe: 工场校园公司升级
 */

public class DreamLevelUPActivity extends BaseActivity {


    @BindView(R.id.et_studio_name)
    EditText et_studio_name;
    @BindView(R.id.iv_initiate)
    ImageView iv_initiate;
    @BindView(R.id.iv_initiate_state)
    ImageView iv_initiate_state;
    @BindView(R.id.tv_choose_studio_type)
    TextView tv_choose_studio_type;
    @BindView(R.id.tv_choose_studio_address)
    TextView tv_choose_studio_address;
    @BindView(R.id.et_studio_introduce)
    EditText et_studio_introduce;//主营业务
    @BindView(R.id.et_studio_desc)
    EditText et_studio_desc;//详细介绍
    @BindView(R.id.et_studio_apply_reason)
    EditText et_studio_apply_reason;//申请理由
    @BindView(R.id.et_choose_studio_address_info)
    EditText et_choose_studio_address_info;
    @BindView(R.id.iv_add_picture)
    ImageView iv_add_picture;
    @BindView(R.id.tv_studio_desc_num)
    TextView tv_studio_desc_num;
    @BindView(R.id.tv_studio_introduce_num)
    TextView tv_studio_introduce_num;
    @BindView(R.id.tv_apply_reason_num)
    TextView tv_apply_reason_num;

    /**
     * Filled once by InitAreaTask from the bundled asset; while it is empty, each address tap
     * starts a new load instead of opening the picker.
     */
    private ArrayList<Province> provinces = new ArrayList<>();
    Dialog dialog;
    /**
     * Ids of the picked province, city and county; they stay "" until a pick is made, and a level
     * the picker returns as null resets to "".
     */
    String pId = "", cId = "", xId = "";
    GetImg getImg;
    InsertPhotoAdapter adapter;
    List<String> urls = new ArrayList<>();
    /**
     * Local file path of the cover image from request 13; it must be set before submit and is read
     * in saveData.
     */
    String path;
    /**
     * File path of the photo from the gallery or camera branch of onActivityResult; it is required
     * by the submit checks.
     */
    String busLicnese;
    String type = "";
    JSONArray array;
    /**
     * Comma-joined tag ids and names from request 215; e.g.
     * [{"id":"3","name":"A"},{"id":"7","name":"B"}] gives ids "3,7" and names "A,B".
     */
    String ids = "", names = "";
    /**
     * kindFront comes from the "dream_kind" extra; kindAfter is derived from it in initView and
     * sent as "kindEnd".
     */
    String kindFront = "";
    String kindAfter = "";
    String phone = "";
    String dreamId = "";

    @Override
    public void initView() {
        getImg = new GetImg(this);
        dreamId = getIntent().getStringExtra("dream_id");
        kindFront = getIntent().getStringExtra("dream_kind");
        phone = getIntent().getStringExtra("user_phone");
        // Putting the constant first means a missing extra (null) falls into the else branch, so
        // kindAfter is "3" and the workshop wording is used.
        if ("0".equals(kindFront)) {
            showTitleText("升级校园公司");
            kindAfter = "2";
            et_studio_desc.setHint("添加校园公司描述,让更多人参与");
        } else {
            showTitleText("升级绘梦工场");
            kindAfter = "3";
            et_studio_desc.setHint("添加工场描述,让更多人参与");
        }
        // The submit action itself is handled under R.id.title_right in onClick.
        setRightText("确认");
        // The activity is the listener for all four views; onClick dispatches on the view id.
        iv_initiate.setOnClickListener(this);
        tv_choose_studio_type.setOnClickListener(this);
        tv_choose_studio_address.setOnClickListener(this);
        iv_add_picture.setOnClickListener(this);
        et_studio_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Live counter, e.g. 12 characters shows "12 / 150"; it only displays and does not
                // limit input.
                tv_studio_desc_num.setText(s.length() + " / " + 150);

            }
        });
        et_studio_introduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same display-only counter for the main-business field, against the 150 limit
                // that onClick enforces.
                tv_studio_introduce_num.setText(s.length() + " / " + 150);

            }
        });
        et_studio_apply_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the apply-reason count out of 100; onClick checks only that this field is
                // filled, not its length.
                tv_apply_reason_num.setText(s.length() + " / " + 100);

            }
        });
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_dream_level_up;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Submit checks run in a fixed order; the first failing one shows its toast and stops, so
        // saveData runs only when every check passes.
        switch (v.getId()) {
            case R.id.title_right:
                if (Tools.isNull(et_studio_name)) {
                    ToastUtil.showToast("请填写名称");
                } else if (et_studio_name.getText().toString().length() > 20) {
                    ToastUtil.showToast("名称不能超过20字");
                } else if (Tools.isNull(path)) {
                    ToastUtil.showToast("请选择首图");
                } else if (Tools.isNull(ids)) {
                    ToastUtil.showToast("请选择行业标签");
                } else if (Tools.isNull(et_choose_studio_address_info)) {
                    ToastUtil.showToast("请填写详细地址");
                } else if (et_choose_studio_address_info.getText().toString().length() > 40) {
                    ToastUtil.showToast("地址不能超过40字");
                } else if (Tools.isNull(et_studio_apply_reason)) {
                    ToastUtil.showToast("请填写申请理由");
                } else if (Tools.isNull(busLicnese)) {
                    ToastUtil.showToast("请上传营业照");
                } else if (Tools.isNull(et_studio_desc)) {
                    if ("0".equals(kindFront)) {
                        ToastUtil.showToast("请填写校园公司介绍");
                    } else {
                        ToastUtil.showToast("请填写工场介绍");
                    }
                } else if (et_studio_desc.getText().toString().length() > 150) {
                    ToastUtil.showToast("详细介绍不能超过150字");
                } else if (Tools.isNull(et_studio_introduce)) {
                    ToastUtil.showToast("请填写主营业务");
                } else if (et_studio_introduce.getText().toString().length() > 150) {
                    ToastUtil.showToast("主营业务不能超过150字");
                } else {
                    saveData();
                }
                break;
            case R.id.iv_initiate:
                Intent intent = new Intent(this, GalleryChooseActivity.class);
                // Request code 13 matches the cover-image branch of onActivityResult, which sets
                // path.
                startActivityForResult(intent, 13);
                break;
            case R.id.tv_choose_studio_type:
                Intent intent2 = new Intent(this, SettledTypeActivity.class);
                intent2.putExtra("type", "1");
                // onActivityResult handles 215 as the tag selection.
                startActivityForResult(intent2, 215);
                break;
            case R.id.tv_choose_studio_address:
                // Provinces load lazily: the first tap runs InitAreaTask, which opens the picker
                // itself once loading finishes.
                if (provinces.size() > 0) {
                    showAddressDialog();
                } else {
                    // The argument is not read by doInBackground.
                    new InitAreaTask(this).execute(0);
                }
                break;
            case R.id.iv_add_picture:
                showChoosePhotoView();
                break;
        }
    }

    public void saveData() {
        try {
            // The loading dialog is dismissed in the type-0 case of dealWithData.
            DialogUtils.newShow(DreamLevelUPActivity.this);
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.workshop.example/v1/workshop/Workshop/doWorkshopEvents/save", RequestMethod.POST);
            // Starts from the inherited base parameters and adds this form's fields on top.
            JSONObject object = getUploadReqParms();
            object.put("workshopMainId", dreamId);
            object.put("kindFront", kindFront);
            object.put("kindEnd", kindAfter);
            object.put("name", et_studio_name.getText().toString());
            // Both image fields are filled by GetImg.getByteByPath from the stored local paths
            // (path here, busLicnese below).
            object.put("images", GetImg.getByteByPath(path));
            object.put("type", ids);
            object.put("phone", phone);
            // Prefixing "" turns each value into a string before it is put into the JSON.
            object.put("provinceId", "" + pId);
            object.put("cityId", "" + cId);
            object.put("townId", "" + xId);
            object.put("address", "" + et_choose_studio_address_info.getText().toString());
            object.put("introduction", "" + et_studio_desc.getText().toString());
            object.put("requestResult", "" + et_studio_apply_reason.getText().toString());
            object.put("mianBusi", "" + et_studio_introduce.getText().toString());
            object.put("busLicnese", GetImg.getByteByPath(busLicnese));
            // Type 0 matches the only case handled in dealWithData(JSONObject, int).
            dealWithData(0, request, object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject data, int type) {
        // Only type 0 is handled: it dismisses the dialog, toasts and finishes the activity.
        switch (type) {
            case 0:
                DialogUtils.newDismiss();
                ToastUtil.showToast("提交成功,请等待工作人员审核");
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so earlier picks stay in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 13:
                    Glide.with(DreamLevelUPActivity.this).load("file://" + data.getStringExtra("imgUrl")).dontAnimate()
                            .placeholder(R.drawable.default_img).error(R.drawable.default_img).into(iv_initiate);
                    iv_initiate_state.setVisibility(View.VISIBLE);
                    path = data.getStringExtra("imgUrl");
                    break;
                case GetImg.GALLERY://相册获取照片
                    busLicnese = getImg.getGalleryPath(data);
                    Glide.with(DreamLevelUPActivity.this).load("file://" + busLicnese).dontAnimate().placeholder(R.mipmap.ic_pc_add).error(R.mipmap.ic_pc_add).centerCrop().into(iv_add_picture);
                    break;
                case GetImg.CAMERA://拍照获取照片
                    // Camera results carry no path in the intent, so the path is taken from the
                    // file that getImg set up for the capture.
                    busLicnese = getImg.file_save.getAbsolutePath();
                    Glide.with(DreamLevelUPActivity.this).load("file://" + busLicnese).dontAnimate().placeholder(R.mipmap.ic_pc_add).error(R.mipmap.ic_pc_add).centerCrop().into(iv_add_picture);
                    break;
                case 215:
                    String data2 = data.getStringExtra("data");
                    // Resetting first makes a new selection replace the old one; if parsing fails
                    // part way, ids and names keep what was joined so far and the label is not
                    // updated.
                    ids = "";
                    names = "";
                    try {
                        array = new JSONArray(data2);
                        for (int i = 0; i < array.length(); i++) {
                            // The last element is appended without a trailing comma.
                            if (i == array.length() - 1) {
                                ids = ids + array.getJSONObject(i).getString("id");
                                names = names + array.getJSONObject(i).getString("name");
                            } else {
                                ids = ids + array.getJSONObject(i).getString("id") + ",";
                                names = names + array.getJSONObject(i).getString("name") + ",";
                            }
                        }
                        tv_choose_studio_type.setText(names);
                    } catch (JSONException e) {

                    }
                    break;
            }
        }
    }

    // 选择地址
    private void showAddressDialog() {
        new CityPickerDialog(this, provinces, null, null, null,
                new CityPickerDialog.onCityPickedListener() {
                    @Override
                    public void onPicked(Province selectProvince, City selectCity, County selectCounty) {
                        StringBuilder sb = new StringBuilder();
                        // Names are joined with no separator and a null level adds nothing; e.g.
                        // province "A", city null, county "C" shows "AC".
                        sb.append(selectProvince != null ? selectProvince.getName() : "")
                                .append(selectCity != null ? selectCity.getName() : "")
                                .append(selectCounty != null ? selectCounty.getName() : "");
                        tv_choose_studio_address.setText(sb);
                        // Each level's id comes from getCityId, whether it is a province, city or
                        // county.
                        pId = selectProvince == null ? "" : selectProvince.getCityId();
                        cId = selectCity == null ? "" : selectCity.getCityId();
                        xId = selectCounty == null ? "" : selectCounty.getCityId();
                    }
                }).show();
    }

    /**
     * Reads the province asset on a background thread and appends to the outer provinces list,
     * then on the UI thread either opens the picker or reports failure.
     */
    private class InitAreaTask extends AsyncTask<Integer, Integer, Boolean> {
        Context mContext;
        Dialog progressDialog;

        public InitAreaTask(Context context) {
            mContext = context;
            // Built in the constructor so it exists before onPreExecute shows it.
            progressDialog = Util.createLoadingDialog(mContext, "请稍等...", true, 0);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.dismiss();
            // Decides by list size, not by the Boolean result, so a partly parsed file still opens
            // the picker.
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
                // available() is taken as the full asset size, and a single read fills the buffer.
                int length = in.available();
                byte[] buffer = new byte[length];
                in.read(buffer);
                String result = EncodingUtils.getString(buffer, "UTF-8");
                // Expects a top-level object whose "province" key holds an array of province
                // objects.
                JSONArray array = new JSONObject(result).getJSONArray("province");
                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    // Each element has its own catch, so one malformed province is skipped and the
                    // rest still load.
                    try {
                        Province p = gson.fromJson(array.getString(i), Province.class);
                        provinces.add(p);
                    } catch (Exception e) {

                    }
                }
                return true;
            } catch (Exception e) {

            } finally {
                // Closing in finally releases the stream whether parsing succeeds or throws.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {

                    }
                }
            }
            // Reached on any exception from opening, reading or parsing the asset.
            return false;
        }

    }

    /**
     * Bottom sheet offering gallery, camera or cancel. Each button dismisses the sheet before
     * acting. Gallery and camera results come back as GetImg.GALLERY and GetImg.CAMERA.
     */
    private void showChoosePhotoView() {
        // Kept in a field so the button listeners can dismiss this sheet.
        dialog = new Dialog(this, R.style.DialogFullscreen);
        View view = LayoutInflater.from(this).inflate(R.layout.v_choose_photo, null);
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
        // Zero decor padding with bottom gravity places the sheet flush against the bottom edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM); // 底部

        dialog.getWindow().setWindowAnimations(R.style.share_animation);
        dialog.show();
    }
}
