/*
 * Shows a campaign's sales summary for the current user and the list of members with their sales,
 * and lets the user confirm the data once. initView adds a header row, attaches the adapter to
 * dataCheckBeans and calls getData. Its response, handled in dealWithData case 0, fills the header
 * counts, stores the status in states and appends the member rows. Tapping a member with a
 * non-zero sales number opens that member's marketing data. The button sends confirmData only
 * while the status is below 2, and a successful confirmation closes the screen.
 */
package com.torrivia.alliance.activity.energy.statistics;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.statistics.adapter.DataCheckAdapter;
import com.torrivia.alliance.bean.DataCheckBean;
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

public class DataCheckActivity extends BaseActivity {
    @BindView(R.id.data_check_sv)
    SpringView data_check_sv;
    @BindView(R.id.data_check_lv)
    ListView data_check_lv;
    /**
     * These three views live in the inflated list header, not in the activity layout, so
     * initHeaderView looks them up by hand instead of using binding.
     */
    TextView tv_data_check_num;
    TextView tv_data_check_user_num;
    TextView tv_data_check_user_sum;
    DataCheckAdapter adapter;
    @BindView(R.id.btn_data_check)
    Button btn_data_check;
    /**
     * Shared with the adapter from initView onward; responses append to it rather than replacing
     * it.
     */
    ArrayList<DataCheckBean> dataCheckBeans = new ArrayList<>();
    /**
     * Status text from the summary response; it stays empty until that response arrives, and while
     * it is empty the button does nothing.
     */
    String states = "";
    @Override
    public int getActivityId() {
        return R.layout.activity_data_check;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        showTitleText("营销数据核对");
        data_check_sv.setHeader(new DefaultHeader(this));
        data_check_sv.setFooter(new DefaultFooter(this));
        data_check_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                data_check_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                data_check_sv.onFinishFreshAndLoad();
            }
        });
        initHeaderView();
        adapter = new DataCheckAdapter(this, dataCheckBeans);
        data_check_lv.setAdapter(adapter);
        btn_data_check.setOnClickListener(this);

        data_check_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With one header view, tapping the first member gives i = 1 and index 0; a tap on
                // the header itself gives a negative index and is ignored, as are members whose
                // salesNum is empty or "0".
                if(i-data_check_lv.getHeaderViewsCount()>=0 && !Tools.isNull(dataCheckBeans.get(i - data_check_lv.getHeaderViewsCount()).getSalesNum()) && !"0".equals(dataCheckBeans.get(i - data_check_lv.getHeaderViewsCount()).getSalesNum())) {
                Intent intent = new Intent(DataCheckActivity.this, MarketingDataCheckActivity.class);
                intent.putExtra("campListId", getIntent().getStringExtra("campListId"));
                intent.putExtra("memberId", dataCheckBeans.get(i - data_check_lv.getHeaderViewsCount()).getMemberId());
                startActivity(intent);
                }
            }
        });
        getData();
    }

    /**
     * The header scrolls with the list and takes position 0, which is why item clicks subtract the
     * header count.
     */
    private void initHeaderView() {
        View v = LayoutInflater.from(this).inflate(R.layout.v_data_check_header, null);
        tv_data_check_num = (TextView) v.findViewById(R.id.tv_data_check_num);
        tv_data_check_user_num = (TextView) v.findViewById(R.id.tv_data_check_user_num);
        tv_data_check_user_sum = (TextView) v.findViewById(R.id.tv_data_check_user_sum);
        data_check_lv.addHeaderView(v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_data_check:
                // Confirmation is allowed only when states holds a number below 2; a status of 2
                // or more is already shown as checked by dealWithData.
                if(!Tools.isNull(states) && Integer.valueOf(states)<2){
                confirmData();
                }
                break;
            default:
                break;
        }
    }

    public void getData() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/camp/sales/props/apply/membersummary", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            object.put("campListId", "" + getIntent().getStringExtra("campListId"));
            // The member id comes from the stored user, so the summary is the signed-in user's
            // own.
            object.put("memberId", "" + SharePreferenceUtils.getInstance().getUser().getUserId());
            dealWithData(0, request, object);
        } catch (JSONException e) {

        }
    }

    /**
     * Code 1 selects the branch in dealWithData that shows a success toast and closes the screen.
     */
    public void confirmData() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/camp/sales/props/apply/confirmSalesData", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            object.put("campListId", "" + getIntent().getStringExtra("campListId"));
            dealWithData(1, request, object);
        } catch (JSONException e) {

        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        try {
            switch (what) {
                case 0:
                    tv_data_check_num.setText(jsonObject.optString("salesNum"));
                    tv_data_check_user_sum.setText(jsonObject.optString("salesAmount"));
                    states = jsonObject.optString("status");
                    // The status also sets the button label, so the button and the onClick guard
                    // agree on the threshold of 2.
                    if(!Tools.isNull(states) && Integer.valueOf(states)>=2){
                        btn_data_check.setText("已核对");
                    }else{
                        btn_data_check.setText("确认");
                    }
                    ArrayList<DataCheckBean> beans = (ArrayList) JsonTraslation.JsonToBean(DataCheckBean.class, jsonObject.getJSONArray("memeberList").toString());
                    // The rows are appended to the list the adapter already holds, so
                    // notifyDataSetChanged below is enough to show them.
                    dataCheckBeans.addAll(beans);
                    // The counter shows notUpdateNum against the number of members in this
                    // response, for example "3 / 10".
                    tv_data_check_user_num.setText(jsonObject.optString("notUpdateNum") + " / " + beans.size());
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    ToastUtil.showToast("上传成功");
                    finish();
                    break;
            }
        } catch (JSONException e) {

        }
    }
}
