/*
 * Shows one member's sales summary for a campaign: a header with the total amount and count above
 * a list of per-item rows from the propsList array. The campaign comes from the campListId extra,
 * and the member comes from the memberId extra, falling back to the logged-in user. getData posts
 * the query and dealWithData case 0 refills the shared list. The title's right text opens
 * MarketingDataUploadActivity in summary mode, and a RESULT_OK from it reloads the summary. The
 * screen sets its own result to RESULT_OK as soon as it starts.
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
import com.torrivia.alliance.activity.energy.statistics.adapter.MarketingDataCheckAdapter;
import com.torrivia.alliance.bean.MarketingDataCheckBean;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营销数据汇总查看
 */

public class MarketingDataCheckActivity extends BaseActivity {
    /**
     * Header views found in initHeadView and filled in dealWithData case 0.
     */
    TextView tv_data_prize;
    TextView tv_data_num;
    LinearLayout ll_market_data_upload;
    /**
     * Shared with the adapter; reloads replace only its contents.
     */
    ArrayList<MarketingDataCheckBean> marketingDataCheckBeans = new ArrayList<>();
    @BindView(R.id.marketing_check_sv)
    SpringView marketing_check_sv;
    @BindView(R.id.marketing_check_lv)
    ListView marketing_check_lv;
    MarketingDataCheckAdapter adapter;

    @Override
    public void initView() {
        super.initView();
        showTitleText("营销数据查看");
        // The title's right text opens the summary editor handled in onClick.
        setRightText("修改");
        // Set up front, so the caller receives RESULT_OK whenever this screen closes without a
        // later setResult.
        setResult(RESULT_OK);
        initHeadView();
        // Pull-to-refresh and load-more both end the animation at once; neither of them triggers a
        // reload.
        marketing_check_sv.setFooter(new DefaultFooter(this));
        marketing_check_sv.setHeader(new DefaultHeader(this));
        marketing_check_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                marketing_check_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                marketing_check_sv.onFinishFreshAndLoad();
            }
        });
        adapter = new MarketingDataCheckAdapter(this, marketingDataCheckBeans);
        marketing_check_lv.setAdapter(adapter);
        getData();
    }

    private void initHeadView() {
        View headerView = getLayoutInflater().inflate(R.layout.v_market_data_check_header, null);
        ll_market_data_upload = (LinearLayout) headerView.findViewById(R.id.ll_market_data_upload);
        tv_data_prize = (TextView) headerView.findViewById(R.id.tv_data_prize);
        tv_data_num = (TextView) headerView.findViewById(R.id.tv_data_num);
        // The upload entry in the shared header layout is hidden on this screen.
        ll_market_data_upload.setVisibility(View.GONE);
        marketing_check_lv.addHeaderView(headerView);
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_marketing_data_check;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //营销数据上传
            case R.id.title_right:
                Intent intent = new Intent(this, MarketingDataUploadActivity.class);
                intent.putExtra("campListId", getIntent().getStringExtra("campListId"));
                // Type "2" selects summary mode in the upload screen, and timeType "2" keeps it
                // from opening a new check screen after a successful save, so it just finishes
                // with RESULT_OK.
                intent.putExtra("type", "2");
                intent.putExtra("timeType", "2");
                // The upload's RESULT_OK reaches onActivityResult, which reloads the summary.
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    public void getData() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/camp/sales/props/apply/propssummary", RequestMethod.POST);
        JSONObject jsonObject = getReqParms();
        try {
            // When Tools.isNull reports the memberId extra empty, the stored user's id is sent
            // instead.
            if (Tools.isNull(getIntent().getStringExtra("memberId"))) {
                jsonObject.put("memberId", "" + SharePreferenceUtils.getInstance().getUser().getUserId());
            } else {
                jsonObject.put("memberId", "" + getIntent().getStringExtra("memberId"));
            }
            // Because of the string concatenation, an absent extra is sent as the text null rather
            // than being left out.
            jsonObject.put("campListId", "" + getIntent().getStringExtra("campListId"));
            dealWithData(0, request, jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        try {
            switch (what) {
                case 0:
                    // Through the optString defaults, missing totals display as "0".
                    tv_data_num.setText(jsonObject.optString("salesNum", "0"));
                    tv_data_prize.setText(jsonObject.optString("salesAmount", "0"));
                    // Clearing before adding keeps the adapter's list reference while replacing
                    // all the rows.
                    if (marketingDataCheckBeans.size() > 0) {
                        marketingDataCheckBeans.clear();
                    }
                    // getJSONArray throws when propsList is missing; the catch then ends the
                    // handler with the list already cleared.
                    ArrayList<MarketingDataCheckBean> list = (ArrayList<MarketingDataCheckBean>) JsonTraslation.JsonToBean(MarketingDataCheckBean.class, jsonObject.getJSONArray("propsList").toString());
                    marketingDataCheckBeans.addAll(list);
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    ToastUtil.showToast("提交成功");
                    finish();
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts here; a RESULT_OK from the upload screen runs getData again.
        if (resultCode == RESULT_OK) {
            getData();
        }
    }
}
