/*
 * Collects a new service application for a dream. The user picks one or more service types in
 * SettledTypeActivity and a province, city and county in CityPickerDialog, then types a detailed
 * address and a description. Tapping the title-bar right button posts them. InitAreaTask reads the
 * area list once from a bundled JSON asset in the background and keeps it in provinces, so later
 * address taps open the picker straight away. The picker callback fills pId, cId and xId, the
 * type-selection result fills ids and names, and editNewServiceApply reads all of them together
 * with the intent extras captured in initView.
 */
package com.torrivia.alliance.activity.dream;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.dream.settled.SettledTypeActivity;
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

import org.apache.http.util.EncodingUtils;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditDreamApplyActivity extends BaseActivity {
    @BindView(R.id.tv_service_type_choose)
    TextView tv_service_type_choose;
    @BindView(R.id.tv_address_choose)
    TextView tv_address_choose;
    @BindView(R.id.tv_service_introduce_num)
    TextView tv_service_introduce_num;
    @BindView(R.id.et_address_desc)
    EditText et_address_desc;
    @BindView(R.id.et_service_introduce)
    EditText et_service_introduce;

    /**
     * Filled only by InitAreaTask on a background thread and read on the UI thread afterwards;
     * while it is empty, an address tap starts loading instead of opening the picker.
     */
    private ArrayList<Province> provinces = new ArrayList<>();
    /**
     * Area ids set by the picker callback; a level the picker reports as null is stored as an
     * empty string, so cId or xId can still be empty after a pick.
     */
    String pId = "", cId = "", xId = "";
    String dreamId = "";
    /**
     * Comma-joined ids and display names of the chosen service types, rebuilt from the request-215
     * result; ids is what gets posted as serviceType and names is what the label shows.
     */
    String ids = "", names = "";
    String phone = "";
    /**
     * Holds the last parsed type-selection array; it is only read inside onActivityResult while
     * ids and names are rebuilt.
     */
    JSONArray array;

    @Override
    public void initView() {
        showTitleText("申请");
        setRightText("确定");
        setRightTextColor(getResources().getColor(R.color.text_yellow));
        // getStringExtra returns null when the caller did not set the extra, which replaces the
        // empty-string defaults above.
        phone = getIntent().getStringExtra("user_phone");
        dreamId = getIntent().getStringExtra("dream_id");
        et_service_introduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Live length counter for the description, e.g. 12 typed characters shows "12 /
                // 60".
                tv_service_introduce_num.setText(editable.length() + " / 60");

            }
        });
        // Both choosers are handled in this activity's onClick, keyed by view id.
        tv_service_type_choose.setOnClickListener(this);
        tv_address_choose.setOnClickListener(this);
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_edit_dream_apply;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
              // Checks run in on-screen order and each one shows a toast and breaks out of the
              // switch, so editNewServiceApply runs only when all four pass. Only the province id
              // is tested, so a pick whose city or county level came back empty still passes.
              if (Tools.isNull(ids)){
                  ToastUtil.showToast("请选择服务类型");
                  break;
              }
              if (Tools.isNull(pId)){
                  ToastUtil.showToast("请选择地址");
                  break;
              }
              if (Tools.isNull(et_address_desc)){
                  ToastUtil.showToast("请输入详细地址");
                  break;
              }
              if (Tools.isNull(et_service_introduce)){
                  ToastUtil.showToast("请输入服务描述");
                  break;
              }
              editNewServiceApply();
                break;
            case R.id.tv_address_choose:
                // Once the asset has been loaded, provinces is non-empty and the picker opens
                // directly; otherwise InitAreaTask loads it and opens the picker itself when it
                // finishes.
                if (provinces.size() > 0) {
                    showAddressDialog();
                } else {
                    new InitAreaTask(this).execute(0);
                }
                break;
            case R.id.tv_service_type_choose:
                Intent intent2 = new Intent(this, SettledTypeActivity.class);
                // Request code 215 is matched in onActivityResult, where the returned selection is
                // parsed into ids and names.
                intent2.putExtra("type", "2");
                startActivityForResult(intent2, 215);
                break;

        }

    }

    private void showAddressDialog() {
        new CityPickerDialog(this, provinces, null, null, null, new CityPickerDialog.onCityPickedListener() {
            @Override
            public void onPicked(Province selectProvince, City selectCity, County selectCounty) {
                // Joins the three names with no separator and uses an empty string for any missing
                // level; e.g. province "A", city "B" and no county gives the label "AB".
                StringBuilder builder = new StringBuilder();
                builder.append(selectProvince != null ? selectProvince.getName() : "")
                        .append(selectCity != null ? selectCity.getName() : "")
                        .append(selectCounty != null ? selectCounty.getName() : "");
                tv_address_choose.setText(builder);
                pId = (selectProvince == null ? "" : selectProvince.getCityId());
                cId = (selectCity == null ? "" : selectCity.getCityId());
                xId = (selectCounty == null ? "" : selectCounty.getCityId());
            }


        }).show();

    }

    /**
     * Loads the area hierarchy off the UI thread while a loading dialog is shown; it appends into
     * the outer provinces list rather than returning the data.
     */
    private class InitAreaTask extends AsyncTask<Integer, Integer, Boolean> {
        Context mContext;
        Dialog progressDialog;

        public InitAreaTask(Context context) {
            super();
            mContext = context;
            progressDialog = Util.createLoadingDialog(mContext, "请稍等...", true, 0);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.dismiss();
            // Success is judged by whether any province was parsed, not by the Boolean result, so
            // a file that parses but yields no provinces also shows the failure toast.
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
                in = mContext.getResources().getAssets()
                        .open("province_data.json");
                // The whole asset is read into one buffer sized by available() and decoded as
                // UTF-8 before JSON parsing.
                byte[] arrayOfByte = new byte[in.available()];
                in.read(arrayOfByte);
                String str = EncodingUtils.getString(arrayOfByte, "UTF-8");
                JSONObject finalObject = new JSONObject(str);
                JSONArray provinceArray = finalObject.getJSONArray("province");
                Gson gson = new Gson();
                // Each entry is converted on its own and a failing entry is skipped, so one bad
                // record does not drop the rest of the list.
                for (int i = 0; i < provinceArray.length(); i++) {
                    try {
                        Province provinceData = gson.fromJson(provinceArray.getString(i), Province.class);
                        provinces.add(provinceData);
                    } catch (Exception e) {

                    }
                }
                return true;
            } catch (Exception e) {
                return false;
            } finally {
                // The stream is closed on every path, and an error while closing is ignored.
                try {
                    if (in != null) {
                        in.close();
                        in = null;
                    }
                } catch (IOException e) {
                }
            }
        }


    }

    /**
     * Starts from the base upload parameters, adds the current selections and text fields, then
     * hands the request to the base class's dealWithData under tag 0, the tag the override below
     * handles.
     */
    public void editNewServiceApply() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.sample-service.example/v1/workshop/Workshop/doService/save", RequestMethod.POST);
        JSONObject parm = getUploadReqParms();
        try {
            parm.put("workshopMainId", dreamId);
            parm.put("serviceType", ids);
            parm.put("provinceId", pId);
            parm.put("cityId", cId);
            parm.put("townId", xId);
            // Relies on a user already stored by SharePreferenceUtils, since getUserId is called
            // on it directly.
            parm.put("sysFrontUserId",SharePreferenceUtils.getInstance().getUser().getUserId());
            parm.put("phone", phone);
            parm.put("remarks", et_service_introduce.getText().toString());
            parm.put("address", et_address_desc.getText().toString());
            dealWithData(0,request,parm);
        } catch (JSONException e) {

        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what){
            case 0:
                ToastUtil.showToast("新增服务申请成功");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves the previous selection and label untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 215:
                    // Both strings are cleared before rebuilding, so a new selection replaces the
                    // previous one instead of appending to it.
                    if (!Tools.isNull(names)) {
                        names = "";
                    }
                    ids = "";
                    String choose = data.getStringExtra("data");
                    try {
                        array = new JSONArray(choose);
                        // Joins entries with commas and no trailing comma:
                        // [{id:"3",name:"A"},{id:"7",name:"B"}] gives ids "3,7" and names "A,B",
                        // and an empty array leaves both empty. If parsing fails midway, both keep
                        // the part built so far and the label is not updated.
                        for (int i = 0; i < array.length(); i++) {
                            if (i == array.length() - 1) {
                                ids += array.getJSONObject(i).getString("id");
                                names += array.getJSONObject(i).getString("name");
                            } else {
                                ids += array.getJSONObject(i).getString("id") + ",";
                                names += array.getJSONObject(i).getString("name") + ",";
                            }
                        }
                        tv_service_type_choose.setText(names);
                    } catch (JSONException e) {
                    }
                    break;
            }

        }
    }


}
