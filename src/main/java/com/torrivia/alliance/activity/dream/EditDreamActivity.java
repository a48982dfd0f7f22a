/*
 * Edits an existing workshop record passed in as a JSON string in the "data" extra: initData fills
 * the form from it, and the save button validates the three text fields and posts the merged
 * values. Labels chosen in SettledTypeActivity come back as JSON and are kept as a comma-joined id
 * string in ids, while the area picker fills pId, cId and xId; saveData sends these only once they
 * are non-empty. Province data is read from an asset on first use by InitAreaTask and cached in
 * provinces. A successful save, or a RESULT_OK from the team screen, returns RESULT_OK to the
 * caller.
 */
package com.torrivia.alliance.activity.dream;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

/**
 * 梦工场编辑
 */

public class EditDreamActivity extends BaseActivity {
    @BindView(R.id.tv_edit_company_name)
    TextView tv_edit_company_name;
    @BindView(R.id.cv_show_team)
    CardView cv_show_team;
    @BindView(R.id.tv_choose_area)
    TextView tv_choose_area;
    @BindView(R.id.et_input_address)
    EditText et_input_address;
    @BindView(R.id.tv_choose_title)
    TextView tv_choose_title;
    @BindView(R.id.et_edit_introduce)
    EditText et_edit_introduce;
    @BindView(R.id.et_main_do)
    EditText et_main_do;
    @BindView(R.id.rv_img)
    ImageView rv_img;
    /**
     * Raw JSON of the record being edited, read from the "data" extra in initView and parsed by
     * initData.
     */
    String data = "";
    /**
     * Record id taken from the "id" key of data and sent back as "id" on save.
     */
    String dreamId = "";
    /**
     * Comma-joined label ids from the title picker, e.g. "3,5"; it stays empty until a pick, and
     * while empty, save omits "type".
     */
    String ids = "";
    /**
     * Filled once by InitAreaTask; a non-empty list lets later area taps open the picker without
     * reloading the asset.
     */
    private ArrayList<Province> provinces = new ArrayList<>();
    /**
     * Province, city and county ids from the last area pick; all stay empty until the picker
     * returns, and save sends the three only when pId is non-empty.
     */
    String pId = "";
    String cId = "";
    String xId = "";

    @Override
    public int getActivityId() {
        return R.layout.activity_edit_dream;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right://保存
                // Checks run in this order and stop at the first empty field, so only one toast
                // shows per tap.
                if (Tools.isNull(et_input_address)) {
                    ToastUtil.showToast("请输入地址");
                } else if (Tools.isNull(et_edit_introduce)) {
                    ToastUtil.showToast("请输入介绍");
                } else if (Tools.isNull(et_main_do)) {
                    ToastUtil.showToast("请输入主营业务");
                } else {
                    saveData();
                }
                break;
            case R.id.cv_show_team://显示梦工场团队成员
                Intent showMembers = new Intent(this, DreamTeamMangerActivity.class);
                showMembers.putExtra("dream_id", dreamId);
                // Request code 214 is matched in onActivityResult.
                startActivityForResult(showMembers, 214);
                break;
            case R.id.tv_choose_area://选择地区

                {
                    if (provinces.size() > 0) {
                        showAddressDialog();
                    } else {
                        // The first tap loads the provinces off the main thread; the task opens
                        // the picker itself when loading yields any province.
                        new InitAreaTask(EditDreamActivity.this).execute(0);
                    }
                }
                break;
            case R.id.tv_choose_title:// 选择梦工坊标题
                Intent toChooseTitle = new Intent(this, SettledTypeActivity.class);
                toChooseTitle.putExtra("type", "1");
                // Request code 16; type "1" is passed to the picker, and the chosen labels return
                // as a JSON array in the "data" extra.
                startActivityForResult(toChooseTitle, 16);
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        showTitleText("信息编辑");
        setRightText("保存");
        rv_img.setImageResource(R.mipmap.ic_dream_manger);
        // initData parses this string, so it must be set first.
        data = getIntent().getStringExtra("data");
        initData();
    }

    private void initData() {
        try {
            JSONObject jsonObject = new JSONObject(data);
            dreamId = jsonObject.getString("id");
            // Listeners are attached only after "id" is read; if that key is missing, getString
            // throws and the area, title and team views never respond to taps.
            cv_show_team.setOnClickListener(this);
            tv_choose_area.setOnClickListener(this);
            tv_choose_title.setOnClickListener(this);
            tv_edit_company_name.setText(jsonObject.getString("name"));
            et_input_address.setText(jsonObject.getString("address"));
            // The three names are joined without separators, e.g. province "A", city "B" and town
            // "C" give "ABC".
            tv_choose_area.setText(jsonObject.getString("provinceName")
                    + jsonObject.getString("cityName")
                    + jsonObject.getString("townName"));
            et_edit_introduce.setText(jsonObject.getString("introduction"));
            et_main_do.setText(jsonObject.getString("mianBusi"));
            JSONArray jsonArray = jsonObject.optJSONArray("labelList");
            StringBuilder sb = new StringBuilder();
            // Labels are joined with commas and no trailing comma: names a, b, c give "a,b,c"; a
            // missing labelList leaves the text empty.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                if (i == jsonArray.length() - 1) {
                    sb.append(object.optString("labelName"));
                } else {
                    sb.append(object.optString("labelName")).append(",");
                }
            }
            tv_choose_title.setText(sb);
        } catch (JSONException e) {

        }
    }

    public void saveData() {
        try {
            StringRequest mRequest = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/workshop/Workshop/createWorkshop/save", RequestMethod.POST);
            JSONObject jsonObject = getReqParms();
            // The user fields come from the stored login; without a user, sysUnivId is left out
            // and sysFrontUserId is sent empty.
            if (SharePreferenceUtils.getInstance().getUser() != null) {
                if (!Tools.isNull(SharePreferenceUtils.getInstance().getUser().getUnivOrCompanyId())) {
                    jsonObject.put("sysUnivId", "" + SharePreferenceUtils.getInstance().getUser().getUnivOrCompanyId());
                } else {
                    jsonObject.put("sysUnivId", "");
                }
                jsonObject.put("sysFrontUserId", "" + SharePreferenceUtils.getInstance().getUser().getUserId());
            } else {
                jsonObject.put("sysFrontUserId", "");
            }
            jsonObject.put("id", dreamId);
            if (!Tools.isNull(ids)) {
                jsonObject.put("type", ids);
            }
            if (!Tools.isNull(pId)) {
                jsonObject.put("provinceId", "" + pId);
                jsonObject.put("cityId", "" + cId);
                jsonObject.put("townId", "" + xId);
            }
            jsonObject.put("address", "" + et_input_address.getText().toString());
            jsonObject.put("introduction", "" + et_edit_introduce.getText().toString());
            jsonObject.put("mianBusi", "" + et_main_do.getText().toString());
            // The what value 0 tags this request, and the dealWithData override below treats 0 as
            // a finished save.
            dealWithData(0, mRequest, jsonObject);
        } catch (JSONException e) {

        }
    }


    @Override
    public void dealWithData(@NotNull JSONObject mJson, int what) {
        switch (what) {
            case 0:
                ToastUtil.showToast("修改成功");
                // RESULT_OK is set before finish so the caller receives it.
                setResult(RESULT_OK);
                finish();
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 16:
                    // Rebuilds ids and the shown names from the picked array:
                    // [{id:3,name:X},{id:5,name:Y}] gives ids "3,5" and text "X,Y".
                    String dataS = data.getStringExtra("data");
                    String names = "";
                    try {
                        JSONArray jsonArray = new JSONArray(dataS);
                        // ids is reset so a new pick replaces the earlier one rather than
                        // appending to it; names starts empty each time.
                        ids = "";
                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (i == jsonArray.length() - 1) {
                                ids = ids + jsonArray.getJSONObject(i).getString("id");
                                names = names + jsonArray.getJSONObject(i).getString("name");
                            } else {
                                ids = ids + jsonArray.getJSONObject(i).getString("id") + ",";
                                names = names + jsonArray.getJSONObject(i).getString("name") + ",";
                            }
                        }
                        tv_choose_title.setText(names);
                    } catch (JSONException e) {

                    }
                    break;
                case 214:
                    // A RESULT_OK from the team screen is carried over to this screen's result, so
                    // the caller gets RESULT_OK even if the user leaves without saving.
                    setResult(RESULT_OK);
                    break;
            }
        }
    }

    /**
     * Reads the province list from the province_data.json asset in the background, showing a
     * loading dialog until it ends, then opens the picker or shows a failure toast.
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
            // Success is judged by the list size, not the returned flag, so a partial parse that
            // added any province still opens the picker.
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
                // The whole asset is read into one buffer sized by available() and decoded as
                // UTF-8.
                int length = in.available();
                byte[] buffer = new byte[length];
                in.read(buffer);
                String result = EncodingUtils.getString(buffer, "UTF-8");
                JSONObject data = new JSONObject(result);
                JSONArray jsonList = data.getJSONArray("province");
                Gson gson = new Gson();
                for (int i = 0; i < jsonList.length(); i++) {
                    // Each province is parsed on its own; an entry Gson cannot read is skipped and
                    // the rest still load.
                    try {
                        Province pro = gson.fromJson(jsonList.getString(i), Province.class);
                        provinces.add(pro);
                    } catch (Exception e) {
                    }
                }
                return true;
            } catch (Exception e) {
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e1) {
                    }
                }
            }
            return false;
        }
    }

    private void showAddressDialog() {
        new CityPickerDialog(EditDreamActivity.this, provinces, null, null, null, new CityPickerDialog.onCityPickedListener() {
            @Override
            public void onPicked(Province selectProvince, City selectCity, County
                    selectCounty) {
                StringBuilder addr = new StringBuilder();
                addr.append(selectProvince == null ? "" : selectProvince.getName())
                        .append(selectCity == null ? "" : selectCity.getName())
                        .append(selectCounty == null ? "" : selectCounty.getName());
                tv_choose_area.setText(addr);
                // Each level's getCityId value is stored; a null level stores "", so saveData's
                // pId check skips the location when no province was picked.
                pId = selectProvince == null ? "" : selectProvince.getCityId();
                cId = selectCity == null ? "" : selectCity.getCityId();
                xId = selectCounty == null ? "" : selectCounty.getCityId();
            }
        }).show();
    }
}
