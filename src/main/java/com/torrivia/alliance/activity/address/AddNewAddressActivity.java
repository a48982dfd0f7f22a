/*
 * Form screen that creates or edits a delivery address: recipient name, phone, a
 * province/city/county picked from a dialog, and a street description. Any "type" extra other than
 * "add" switches to edit mode and pre-fills the fields and region ids from the AddressBean passed
 * as "update". The region tree is parsed from an asset by InitAreaTask on a background thread and
 * kept in provinces, so later taps reuse it. On submit the fields are checked and a save or modify
 * request goes to dealWithData with tag 1 or 2. The matching reply shows a toast, returns
 * RESULT_OK and closes the screen.
 */
package com.torrivia.alliance.activity.address;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.bean.AddressBean;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.picker.CityPickerDialog;
import com.torrivia.alliance.view.picker.Util;
import com.torrivia.alliance.view.picker.address.City;
import com.torrivia.alliance.view.picker.address.County;
import com.torrivia.alliance.view.picker.address.Province;
import com.lljjcoder.citylist.bean.CityInfoBean;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建地址页面
 */

public class AddNewAddressActivity extends BaseActivity {

    @BindView(R.id.tv_address_choose)
    TextView tv_address_choose;
    @BindView(R.id.et_address_name)
    EditText et_address_name;
    @BindView(R.id.et_address_phone)
    EditText et_address_phone;
    @BindView(R.id.et_address_desc)
    EditText et_address_desc;
    @BindView(R.id.btn_address_finish)
    Button btn_address_finish;

    /**
     * Filled on a background thread by InitAreaTask and read on the UI thread once the task
     * finishes. Empty means the data is not loaded yet or loading failed.
     */
    private ArrayList<Province> provinces = new ArrayList<>();
    /**
     * pId, cId and xId hold the chosen province, city and county ids. They stay "" until the
     * picker sets them or edit mode pre-fills them, and are sent in the request exactly as stored.
     */
    String pId = "";
    String cId = "";
    String xId = "";
    /**
     * Chooses between the modify and save requests. bean is set only when this is true, and
     * EditNewAddress reads it.
     */
    boolean isModify = false;
    AddressBean bean;

    @Override
    public int getActivityId() {
        return R.layout.activity_add_new_address;
    }
    @Override
    public boolean initTitleBar() {
        return true;
    }
    @Override
    public void initView() {
        super.initView();
        if(!getIntent().getStringExtra("type").equals("add")){
            isModify = true;
            bean = (AddressBean) getIntent().getSerializableExtra("update");
            tv_address_choose.setText(bean.getProvinceName()+bean.getCityName()+bean.getTownName());
            et_address_name.setText(bean.getRecipientName());
            et_address_phone.setText(bean.getPhone());
            cId = bean.getCityId();
            xId = bean.getTownId();
            et_address_desc.setText(bean.getRecipientAddress());
            pId = bean.getProvinceId();
        }
        showTitleText("添加地址");
        tv_address_choose.setOnClickListener(this);

        btn_address_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_address_choose:
                // When the regions are already cached the picker opens at once. Otherwise the task
                // loads them and opens the picker itself in onPostExecute.
                if (provinces.size() > 0) {
                    showAddressDialog();
                } else {
                    new InitAreaTask(AddNewAddressActivity.this).execute(0);
                }
                break;
            case R.id.title_right://完成
            case R.id.btn_address_finish://完成
                // The check compares the raw text with "", so a field holding only spaces passes
                // it.
                if ("".equals(et_address_name.getText().toString()) ||
                        "".equals(et_address_phone.getText().toString()) ||
                        "".equals(et_address_desc.getText().toString())) {
                    ToastUtil.showToast("完善地址信息");
                }else {
                    // Even with every field filled, the phone must also pass Tools.isMobileNO
                    // before any request is sent.
                    if(Tools.isMobileNO(et_address_phone.getText().toString())){
                      if(isModify)
                          EditNewAddress();
                        else
                          AddNewAddress();
                    }else {
                        ToastUtil.showToast("请填写正确的手机号");
                    }

                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==50 && resultCode==RESULT_OK){
            if(data!=null){
                Bundle b = data.getExtras();
                CityInfoBean cityInfoBean = b.getParcelable("cityinfo");
                if(cityInfoBean!=null) {
                    cityInfoBean.getName();
                    cityInfoBean.getLongitude();
                    cityInfoBean.getLatitude();
                }
            }
        }
    }

    /**
     * 选择省市区
     */
    private void showAddressDialog() {
        new CityPickerDialog(this, provinces, null, null, null, new CityPickerDialog.onCityPickedListener() {
            @Override
            public void onPicked(Province selectProvince, City selectCity, County selectCounty) {
                StringBuilder address = new StringBuilder();
                // A missing level adds "" to the label and sets its id to "". For example, a pick
                // with only a province shows just the province name and leaves cId and xId empty.
                address.append(selectProvince != null ? selectProvince.getName() : "")
                        .append(selectCity != null ? selectCity.getName() : "")
                        .append(selectCounty != null ? selectCounty.getName() : "");
                tv_address_choose.setText(address);
                pId = selectProvince == null ? "" : selectProvince.getCityId();
                cId = selectCity == null ? "" : selectCity.getCityId();
                xId = selectCounty == null ? "" : selectCounty.getCityId();
            }
        }).show();
    }

    public void getAddressDetail() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest(
                "https://api.service.example/v1/address/detail", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            object.put("addressId", getIntent().getStringExtra("addressId"));
            dealWithData(0, request, object);
        } catch (JSONException e) {
        }
    }

    public void AddNewAddress() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest(
                "https://api.service.example/v1/address/save", RequestMethod.POST);
        // The save request starts from getUploadReqParms, while the detail and modify requests
        // start from getReqParms.
        JSONObject object = getUploadReqParms();
        try {
            object.put("recipientName", et_address_name.getText().toString());
            object.put("phone", et_address_phone.getText().toString());
            object.put("provinceId", "" + pId);
            object.put("cityId", "" + cId);
            object.put("townId", "" + xId);
            object.put("recipientAddress", "" + et_address_desc.getText().toString());
            dealWithData(1, request, object);
        } catch (JSONException e) {
        }
    }
    public void EditNewAddress() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest(
                "https://api.service.example/v1/address/modify", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            // bean is available here because this method is reached only when isModify is true.
            object.put("addressId", bean.getAddressId());
            object.put("recipientName", et_address_name.getText().toString());
            object.put("phone", et_address_phone.getText().toString());
            object.put("provinceId", "" + pId);
            object.put("cityId", "" + cId);
            object.put("townId", "" + xId);
            object.put("recipientAddress", "" + et_address_desc.getText().toString());
            dealWithData(2, request, object);
        } catch (JSONException e) {
        }
    }

    /**
     * The tag values match the ones the request methods pass: 0 for detail (nothing is done with
     * it), 1 for save, 2 for modify.
     */
    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {
            case 0:
                break;
            case 1:
                ToastUtil.showToast("新增地址成功");
                // RESULT_OK tells the caller in onActivityResult that the address was stored.
                setResult(RESULT_OK);
                finish();
                break;
            case 2:
                ToastUtil.showToast("更新地址成功");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }


    /**
     * 初始化地址资源的异步任务
     */
    private class InitAreaTask extends AsyncTask<Integer, Integer, Boolean> {
        /**
         * The dialog is built in the constructor on the UI thread, shown in onPreExecute and
         * dismissed in onPostExecute, so it covers the whole load.
         */
        Dialog progressDialog;
        Context mContext;

        public InitAreaTask(Context context) {
            mContext = context;
            progressDialog = Util.createLoadingDialog(mContext, "数据加载,请稍候...", true, 0);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.dismiss();
            // Success is judged by whether provinces has entries, not by the Boolean result. A
            // partly parsed list still opens the picker.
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
                byte[] arrayOfByte = new byte[in.available()];
                in.read(arrayOfByte);
                String adJson = EncodingUtils.getString(arrayOfByte, "UTF-8");
                JSONObject jsobject = new JSONObject(adJson);
                JSONArray jsonList = jsobject.getJSONArray("province");
                Gson gson = new Gson();
                // An entry that fails to parse is skipped on its own. A missing asset or bad
                // top-level JSON ends in the outer catch and returns false.
                for (int i = 0; i < jsonList.length(); i++) {
                    try {
                        provinces.add(gson.fromJson(jsonList.getString(i), Province.class));
                    } catch (Exception e) {
                        continue;
                    }
                }
                return true;
            } catch (Exception e) {
                return false;
            } finally {
                // The stream is closed on every path, and an error while closing is ignored.
                try {
                    if (in != null)
                        in.close();
                } catch (IOException e) {
                }
            }
        }
    }

}
