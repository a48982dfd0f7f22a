/*
 * Shows how props were applied for within one camp list, named by the "campListId" extra, and lets
 * the user confirm the application with a delivery address. initView builds a list header for
 * totals and the address, then getSummary fetches the counts, status, member rows and any saved
 * address. states and addressId link the steps: a status below 1 allows picking an address
 * (request code 7) and confirming, which sends addressId through confirmProps. Tapping a member
 * row with a nonzero apply count opens ParticularsDialogActivity (request code 8). A successful
 * confirm returns RESULT_OK and closes the screen.
 */
package com.torrivia.alliance.activity.energy.statistics;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.address.AddressListActivity;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.ParticularsDialogActivity;
import com.torrivia.alliance.activity.energy.statistics.adapter.StatisticsPropAdapter;
import com.torrivia.alliance.bean.AddressBean;
import com.torrivia.alliance.bean.StatisticsPropBean;
import com.torrivia.alliance.utils.JsonTraslation;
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

public class StatisticsPropsActivity extends BaseActivity {
    @BindView(R.id.statistics_props_sv)
    SpringView statistics_props_sv;
    @BindView(R.id.statistics_props_lv)
    ListView statistics_props_lv;
    @BindView(R.id.btn_statistics_props)
    Button btn_statistics_props;

    /**
     * These views live in the inflated list header, not the activity layout, so initHeaderView
     * looks them up by hand.
     */
    LinearLayout ll_choose_address, ll_address;
    TextView tv_statistics_apply_num, tv_address_phoneNum, tv_address_desc, tv_address_name;
    TextView tv_applyed_propsNum, tv_applyed_userNum;

    /**
     * Backs the adapter. The summary reply appends to this same list instance, so the adapter can
     * reflect the new rows after notifyDataSetChanged.
     */
    ArrayList<StatisticsPropBean> statisticsPropBeans = new ArrayList<>();
    StatisticsPropAdapter adapter;
    /**
     * Reset to false when request code 8 returns RESULT_OK.
     */
    boolean isShow = false;
    /**
     * Filled either from the summary's saved address or from the address picker. confirmProps
     * sends whatever value it holds at that moment.
     */
    String addressId = "";
    /**
     * Status text from the summary, empty until the reply arrives. Both click gates read its
     * integer value.
     */
    String states = "";
    boolean upLoad = false;

    @Override
    public void initView() {
        super.initView();
        showTitleText("道具统计");
        // The header is added before setAdapter below, which is the order ListView requires on
        // older Android releases.
        initHeaderView();
        statistics_props_sv.setHeader(new DefaultHeader(this));
        statistics_props_sv.setFooter(new DefaultFooter(this));
        // Pull-to-refresh and load-more only end the spring animation. Neither one fetches data
        // again.
        statistics_props_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                statistics_props_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                statistics_props_sv.onFinishFreshAndLoad();
            }
        });
        adapter = new StatisticsPropAdapter(this, statisticsPropBeans,"1");
        statistics_props_lv.setAdapter(adapter);
        statistics_props_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header row. For example, with one header, tapping position 1
                // reads bean 0, while position 0 is the header itself and gives -1, which is
                // skipped.
                if (position - statistics_props_lv.getHeaderViewsCount() >= 0) {
                    // Only members with a non-empty apply count other than "0" open the detail
                    // screen.
                    if (!Tools.isNull(statisticsPropBeans.get(position - statistics_props_lv.getHeaderViewsCount()).getApplyNum())
                            &&
                            !"0".equals(statisticsPropBeans.get(position - statistics_props_lv.getHeaderViewsCount()).getApplyNum())) {
                        Intent intent = new Intent(StatisticsPropsActivity.this, ParticularsDialogActivity.class);
                        intent.putExtra("memberId", statisticsPropBeans.get(position - statistics_props_lv.getHeaderViewsCount()).getMemberId());
                        intent.putExtra("campListId", getIntent().getStringExtra("campListId"));
                        // Request code 8 matches the case in onActivityResult that resets isShow.
                        startActivityForResult(intent, 8);
                    }
                }
            }
        });
        btn_statistics_props.setOnClickListener(this);
        getSummary();

    }

    private void initHeaderView() {
        // Inflated with no parent, so the view is attached only when it is added as a list header.
        View v = LayoutInflater.from(this).inflate(R.layout.v_statistics_props_header, null);
        ll_address = (LinearLayout) v.findViewById(R.id.ll_address);
        ll_choose_address = (LinearLayout) v.findViewById(R.id.ll_choose_address);
        tv_statistics_apply_num = (TextView) v.findViewById(R.id.tv_statistics_apply_num);
        tv_applyed_propsNum = (TextView) v.findViewById(R.id.tv_applyed_propsNum);
        tv_applyed_userNum = (TextView) v.findViewById(R.id.tv_applyed_userNum);

        tv_address_name = (TextView) v.findViewById(R.id.tv_address_name);
        tv_address_phoneNum = (TextView) v.findViewById(R.id.tv_address_phoneNum);
        tv_address_desc = (TextView) v.findViewById(R.id.tv_address_desc);

        statistics_props_lv.addHeaderView(v);
        ll_choose_address.setOnClickListener(this);
        ll_address.setOnClickListener(this);
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_statistics_props;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_statistics_props:
                // Below 1 is the same threshold dealWithData uses to choose the not-yet-applied
                // button label. At 1 or above, the button does nothing.
                if (!Tools.isNull(states) && Integer.valueOf(states) < 1) {
                    // Confirming requires an address. That can be the summary's saved address or
                    // one picked under request code 7.
                    if (Tools.isNull(addressId)) {
                        ToastUtil.showToast("请确认收货地址");
                    }else {
                        confirmProps();
                    }
                }
                break;
            case R.id.ll_address:
            case R.id.ll_choose_address:
                // The address can only be changed while the status is still below 1.
                if (!Tools.isNull(states) && Integer.valueOf(states) < 1) {
                    Intent intent = new Intent(this, AddressListActivity.class);
                    // The picker is started with "user_type" set to "1". Its result comes back
                    // under request code 7.
                    intent.putExtra("user_type","1");
                    startActivityForResult(intent, 7);
                }
                break;
        }
    }

    /**
     * 统计
     */
    public void getSummary() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.shop.example/v1/camp/sales/props/apply/summary", RequestMethod.POST);
        try {
            JSONObject object = getReqParms();
            object.put("campListId", getIntent().getStringExtra("campListId"));
            // Index 0 tags this request, and it matches the summary case in dealWithData.
            dealWithData(0, request, object);

        } catch (JSONException e) {
        }
    }

    /**
     * 确定申请
     */
    public void confirmProps() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.shop.example/v1/camp/sales/props/apply/confirm", RequestMethod.POST);
        try {
            JSONObject object = getReqParms();
            object.put("campListId", getIntent().getStringExtra("campListId"));
            object.put("addressId", addressId);
            // Index 1 tags this request. The matching case shows a toast, returns RESULT_OK and
            // closes the screen.
            dealWithData(1, request, object);

        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject object, int index) {
        switch (index) {
            case 0:
                try {
                    tv_applyed_propsNum.setText(object.optString("applyNum"));
                    tv_applyed_userNum.setText(object.optString("applyedUserNum"));
                    // Kept as text and parsed again by each gate in onClick.
                    states = object.optString("status");
                    if (!Tools.isNull(states) && Integer.valueOf(states) >= 1) {
                        btn_statistics_props.setText("已申请");
                    }else {
                        btn_statistics_props.setText("确认申请");
                    }
                    // The rows come from the "memeberList" key, spelled as the reply sends it, and
                    // are appended to the existing list.
                    ArrayList<StatisticsPropBean> statisticsPropBeans1 = (ArrayList<StatisticsPropBean>) JsonTraslation.JsonToBean(StatisticsPropBean.class, object.getJSONArray("memeberList").toString());
                    statisticsPropBeans.addAll(statisticsPropBeans1);
                    adapter.notifyDataSetChanged();
                    // The header shows the applied user count over the number of member rows. For
                    // example, applyedUserNum "3" with 5 rows shows "3 / 5".
                    tv_statistics_apply_num.setText(tv_applyed_userNum.getText().toString() + " / " + statisticsPropBeans1.size());
                    //获取地址
                    if (Tools.isNull(object.optString("address"))) {
                        ll_address.setVisibility(View.GONE);
                        ll_choose_address.setVisibility(View.VISIBLE);
                    } else {
                        // getJSONObject throws if "address" holds something other than an object.
                        // The catch then leaves the address views and addressId unchanged.
                        JSONObject jsonObject = object.getJSONObject("address");
                        ll_address.setVisibility(View.VISIBLE);
                        ll_choose_address.setVisibility(View.GONE);
                        tv_address_name.setText(jsonObject.optString("recipientName"));
                        tv_address_phoneNum.setText(jsonObject.optString("phone"));
                        tv_address_desc.setText(jsonObject.optString("provinceName")+jsonObject.optString("cityName")+jsonObject.optString("townName")+jsonObject.optString("recipientAddress"));
                        // Stored so that a later confirm sends this saved address.
                        addressId = jsonObject.optString("addressId");
                    }
                } catch (JSONException e) {

                }
                break;
            case 1:
                ToastUtil.showToast("确认成功");
                setResult(RESULT_OK);
                finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A cancelled picker or dialog leaves the address and
        // isShow as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 7:
                    ll_choose_address.setVisibility(View.GONE);
                    ll_address.setVisibility(View.VISIBLE);
                    // The picker returns its choice as a serialized AddressBean under
                    // "address_data". This replaces the displayed address and addressId.
                    AddressBean addressBean = (AddressBean) data.getSerializableExtra("address_data");
                    //获取地址
                    tv_address_name.setText(addressBean.getRecipientName());
                    tv_address_phoneNum.setText(addressBean.getPhone());
                    tv_address_desc.setText(addressBean.getProvinceName() + addressBean.getCityName()
                            + addressBean.getTownName() + addressBean.getRecipientAddress());
                    addressId = addressBean.getAddressId();
                    break;
                case 8:
                    isShow = false;
                    break;
            }
        }
    }
}
