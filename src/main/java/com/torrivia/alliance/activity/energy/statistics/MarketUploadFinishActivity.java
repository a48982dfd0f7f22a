/*
 * Shows the daily sales reports of one campaign, chosen by the campListId extra, in a list whose
 * header carries the summed amount and count and an entry for uploading a new report. initView
 * builds the header, attaches the adapter to the shared bean list and calls getData, whose
 * response is handled by dealWithData case 0. Tapping the header entry opens
 * MarketingDataUploadActivity in type "1" mode, and any RESULT_OK coming back runs getData again
 * so that the header and the list are refreshed.
 */
package com.torrivia.alliance.activity.energy.statistics;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.statistics.adapter.MarketDataCheckAdapter;
import com.torrivia.alliance.bean.MarkUploadFinishBean;
import com.torrivia.alliance.utils.JsonTraslation;
import com.liaoinstan.springview.widget.SpringView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据上传结束界面
 */

public class MarketUploadFinishActivity extends BaseActivity {
    /**
     * Bound by the Butter Knife binding class; this screen sets no header, footer or listener on
     * it.
     */
    @BindView(R.id.market_upload_finish_sv)
    SpringView market_upload_finish_sv;
    @BindView(R.id.market_upload_finish_ev)
    ListView market_upload_finish_ev;
    /**
     * Header views, looked up in initHeadView and filled by dealWithData; they stay null until
     * initHeadView has run.
     */
    TextView tv_data_upload_finish_prize;
    TextView tv_data_upload_finish_num;
    LinearLayout ll_market_data_upload_finish;

    /**
     * The adapter is given this same list instance, so reloads replace its contents in place
     * instead of assigning a new list.
     */
    ArrayList<MarkUploadFinishBean> markUploadFinishBeans;
    MarketDataCheckAdapter adapter;

    @Override
    public void initView() {
        super.initView();
        showTitleText("营销数据上传");
        // The header is added before setAdapter because older ListView versions reject
        // addHeaderView once an adapter is set.
        initHeadView();
        markUploadFinishBeans = new ArrayList<>();
        adapter = new MarketDataCheckAdapter(this, markUploadFinishBeans);
        market_upload_finish_ev.setAdapter(adapter);
        // Runs last so that the adapter and the header views exist when the response updates them.
        getData();
    }

    public void initHeadView() {
        View headerView = getLayoutInflater().inflate(R.layout.v_market_data_upload_finish, null);
        tv_data_upload_finish_prize = (TextView) headerView.findViewById(R.id.tv_data_upload_finish_prize);
        tv_data_upload_finish_num = (TextView) headerView.findViewById(R.id.tv_data_upload_finish_num);
        ll_market_data_upload_finish = (LinearLayout) headerView.findViewById(R.id.ll_market_data_upload_finish);
        // The activity itself is the listener, so the tap arrives in onClick under this layout's
        // id.
        ll_market_data_upload_finish.setOnClickListener(this);
        market_upload_finish_ev.addHeaderView(headerView);
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_market_upload_finish;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_market_data_upload_finish:
                Intent intent = new Intent(this, MarketingDataUploadActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("campListId", getIntent().getStringExtra("campListId"));
                // Request code 16 is not checked on return; onActivityResult reacts to RESULT_OK
                // alone.
                startActivityForResult(intent, 16);
                break;
            default:
                break;
        }
    }

    //    /camp/sales/props/apply/day/list
    public void getData() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/camp/sales/props/apply/day/list", RequestMethod.POST);
        try {
            JSONObject jsonObject = getReqParms();
            // If the extra is absent the value is null, and org.json's put then removes the key
            // instead of storing it.
            jsonObject.put("campListId", getIntent().getStringExtra("campListId"));
            // Code 0 is the value that dealWithData(JSONObject, int) below handles in its first
            // case.
            dealWithData(0, request, jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {
            case 0:
                try {
                    // optString yields an empty string for a missing key, so a sparse response
                    // shows blank totals.
                    tv_data_upload_finish_prize.setText(jsonObject.optString("salesAmount"));
                    tv_data_upload_finish_num.setText(jsonObject.optString("salesNum"));
                    // A true submited flag hides the upload entry; a missing flag reads as false
                    // and keeps the entry visible.
                    if (jsonObject.optBoolean("submited")) {
                        ll_market_data_upload_finish.setVisibility(View.GONE);
                    } else {
                        ll_market_data_upload_finish.setVisibility(View.VISIBLE);
                    }
                    // getJSONArray throws when dayRptList is absent, and by then the header texts
                    // have already been updated while the list stays unchanged.
                    ArrayList<MarkUploadFinishBean> list = (ArrayList<MarkUploadFinishBean>) JsonTraslation.JsonToBean(MarkUploadFinishBean.class, jsonObject.getJSONArray("dayRptList").toString());
                    if (markUploadFinishBeans.size() != 0) {
                        markUploadFinishBeans.clear();
                    }
                    // Clearing and then adding keeps the adapter's list reference while swapping
                    // the rows; the size check only skips clearing an empty list.
                    markUploadFinishBeans.addAll(list);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            getData();
        }
    }
}
