/*
 * Runs in one of two modes chosen by the type extra: "1" loads the campaign's item list for a
 * daily report and saves it, and any other value loads the campaign summary and updates it.
 * initView picks the loader, and both loaders feed dealWithData case 0, which appends the items to
 * the list shared with the grid adapter. The upload button sends every item's bizListId, count and
 * price, through upLoadData or upLoadDataSum, once the counts add up to more than zero.
 * dealWithData case 1 then sets RESULT_OK and finishes, opening MarketingDataCheckActivity first
 * in one case.
 */
package com.torrivia.alliance.activity.energy.statistics;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.statistics.adapter.MarkertingDataUploadAdapter;
import com.torrivia.alliance.bean.MarketingDataUploadBean;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.MyGridView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营销数据上传界面和 营销数据汇总界面
 * type  1:营销数据上传 2：营销数据汇总
 * Intent 参数 campListId
 */
public class MarketingDataUploadActivity extends BaseActivity {
    @BindView(R.id.marketing_uploading_gr)
    MyGridView marketing_uploading_gr;
    @BindView(R.id.btn_market_data_upload)
    Button btn_market_data_upload;
    /**
     * Shared with the adapter; items are appended here, and their sales counts are read back when
     * submitting.
     */
    ArrayList<MarketingDataUploadBean> marketingDataUploadBeans = new ArrayList<>();
    MarkertingDataUploadAdapter adapter;
    /**
     * Overwritten in initView by the type extra; a missing extra leaves null, which does not equal
     * "1" and so selects summary mode.
     */
    String type = "1";

    @Override
    public void initView() {
        super.initView();
        type = getIntent().getStringExtra("type");
        if ("1".equals(type)) {
            showTitleText("营销日报上传");
            getData();
        } else {
            showTitleText("营销数据汇总");
            getMarketData();
        }
        adapter = new MarkertingDataUploadAdapter(this, marketingDataUploadBeans, type);
        marketing_uploading_gr.setAdapter(adapter);
        btn_market_data_upload.setOnClickListener(this);
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_marketing_data_upload;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_market_data_upload:
                // getPropCnt must be above zero: with counts 0, 2 and 0 the sum is 2 and the
                // upload proceeds, while all zeros shows the prompt to pick at least one item.
                if (getPropCnt() > 0) {
                    try {
                        JSONObject jsonObject = getReqParms();
                        JSONArray array = new JSONArray();
                        // Every item is sent, including those with a count of zero, and each value
                        // goes out as a string; price comes from the item's credit.
                        for (int i = 0; i < marketingDataUploadBeans.size(); i++) {
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("bizListId", "" + marketingDataUploadBeans.get(i).getBizListId());
                            jsonObject1.put("salesNum", "" + marketingDataUploadBeans.get(i).getSalesNum());
                            jsonObject1.put("price", "" + marketingDataUploadBeans.get(i).getCredit());
                            array.put(jsonObject1);
                        }
                        jsonObject.put("propsList", array);
                        // Summary mode posts to the update endpoint without a memberId; daily mode
                        // adds the member in upLoadData.
                        if ("1".equals(type)) {
                            upLoadData(jsonObject);
                        } else {
                            upLoadDataSum(jsonObject);
                        }
                    } catch (JSONException e) {
                    }
                } else {
                    ToastUtil.showToast("请至少选择一件商品");
                }
                break;
            default:
                break;
        }
    }

    public void getData() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/camp/sales/props/apply/list", RequestMethod.POST);
        try {
            JSONObject jsonObject = getReqParms();
            jsonObject.put("campListId", getIntent().getStringExtra("campListId"));
            dealWithData(0, request, jsonObject);
        } catch (JSONException e) {
        }
    }

    public void getMarketData() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/camp/sales/props/summarize", RequestMethod.POST);
        try {
            JSONObject jsonObject = getReqParms();
            jsonObject.put("campListId", getIntent().getStringExtra("campListId"));
            dealWithData(0, request, jsonObject);
        } catch (JSONException e) {
        }
    }

    public void upLoadData(JSONObject jsonObject) {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/camp/sales/props/apply/day/save", RequestMethod.POST);
        try {
            // Falls back to the stored user's id when Tools.isNull reports the memberId extra
            // empty.
            if (Tools.isNull(getIntent().getStringExtra("memberId"))) {
                jsonObject.put("memberId", "" + SharePreferenceUtils.getInstance().getUser().getUserId());
            } else {
                jsonObject.put("memberId", "" + getIntent().getStringExtra("memberId"));
            }

            jsonObject.put("campListId", getIntent().getStringExtra("campListId"));
            // Code 1 routes the save response to the success branch of dealWithData.
            dealWithData(1, request, jsonObject);
        } catch (JSONException e) {
        }
    }

    public void upLoadDataSum(JSONObject jsonObject) {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/camp/sales/props/apply/update", RequestMethod.POST);
        try {
            jsonObject.put("campListId", getIntent().getStringExtra("campListId"));
            dealWithData(1, request, jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        try {
            switch (what) {
                case 0:
                    JSONArray jsonArray = jsonObject.getJSONArray("propsList");
                    ArrayList<MarketingDataUploadBean> list = (ArrayList<MarketingDataUploadBean>) JsonTraslation.JsonToBean(MarketingDataUploadBean.class, jsonArray.toString());
                    // bizListId is copied from the raw JSON by index, which relies on the parsed
                    // list matching the array's order and length; getString throws if an entry
                    // lacks the key.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.get(i).setBizListId(jsonArray.getJSONObject(i).getString("bizListId"));
                    }
                    // Rows are appended, not replaced; each mode loads only once, from initView.
                    marketingDataUploadBeans.addAll(list);
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    ToastUtil.showToast("上传成功");
                    // RESULT_OK lets the opening screen reload; both callers shown query again on
                    // it.
                    setResult(RESULT_OK);
                    /**
                     * 汇总界面 第一跳转后才需要添加
                     */
                    if (!"1".equals(type) && "1".equals(getIntent().getStringExtra("timeType"))) {
                        // Reached only in summary mode with timeType "1";
                        // MarketingDataCheckActivity passes timeType "2" and
                        // MarketUploadFinishActivity passes type "1", so neither of them leads
                        // here.
                        Intent intent = new Intent(this, MarketingDataCheckActivity.class);
                        intent.putExtra("campListId", getIntent().getStringExtra("campListId"));
                        // The current user's id is passed as memberId, so the check screen shows
                        // that user's summary.
                        intent.putExtra("memberId", SharePreferenceUtils.getInstance().getUser().getUserId());
                        startActivity(intent);
                    }
                    // finish runs on every success, after the optional new screen has been
                    // started.
                    finish();
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
        }
    }

    /**
     * 获取增加商品的总数
     */
    private int getPropCnt() {
        // Adds up salesNum over all items; an empty list gives 0, which blocks the upload.
        int sum = 0;
        for (int i = 0; i < marketingDataUploadBeans.size(); i++) {
            sum = sum + marketingDataUploadBeans.get(i).getSalesNum();
        }
        return sum;
    }
}
