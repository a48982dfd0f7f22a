/*
 * Shows the props being applied for, passed in as JSON in the intent's "data" extra, with quantity
 * and credit totals and a list header for the delivery address, then submits the application. On
 * start it parses the list, fills the two totals labels, adds the address header and requests the
 * default address. The reply to that request arrives in dealWithData under code 0 and sets
 * addressId and the header text. The address picker, started with request code 7, can overwrite
 * addressId in onActivityResult. Submitting needs a stored user whose type is not "2" and a set
 * addressId; it posts every item plus the totals, and reply code 1 moves on to the order screen.
 */
package com.torrivia.alliance.activity.entreship;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.address.AddressListActivity;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.statistics.ParticularsOfGoodsActivity;
import com.torrivia.alliance.activity.entreship.adapter.SmeOrderChildAdapter;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.application.AppManager;
import com.torrivia.alliance.bean.AddressBean;
import com.torrivia.alliance.bean.SmeApplicationPropsBean;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.math.BigDecimal;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmeApplicationPropsActivity extends BaseActivity {

    @BindView(R.id.sme_app_props_sv)
    SpringView sme_app_props_sv;

    @BindView(R.id.sme_app_props_lv)
    ListView sme_app_props_lv;

    /**
     * Parsed once in initView and never reassigned. The adapter, both totals and the submit
     * payload all read this same list, so its order matches the list rows below the header.
     */
    List<SmeApplicationPropsBean> smeApplicationPropsBeans;

    @BindView(R.id.btn_sme_props)
    Button btn_sme_props;

    /**
     * These header views are looked up by hand in initHeadView rather than bound by id, because
     * they live in the inflated list header. They stay null until initHeadView runs.
     */
    LinearLayout ll_address;
    RelativeLayout rl_choose_address;
    LinearLayout ll_no_address;
    TextView tv_address_name;
    TextView tv_address_phoneNum;
    TextView tv_address_desc;

    @BindView(R.id.tv_sme_app_props_credit)
    TextView tv_sme_app_props_credit;

    @BindView(R.id.tv_sme_app_props_num)
    TextView tv_sme_app_props_num;

    /**
     * Empty until the default-address reply or the address picker fills it. Submit is refused
     * while Tools.isNull reports it unset.
     */
    String addressId = "";

    SmeOrderChildAdapter adapter;

    @Override
    public void initView() {
        super.initView();
        showTitleText("申请道具");
        // Everything below that reads smeApplicationPropsBeans needs this parsed list to be
        // non-null.
        smeApplicationPropsBeans = (List) JsonTraslation.JsonToBean(SmeApplicationPropsBean.class, getIntent().getStringExtra("data"));
        // Both totals write their labels as a side effect, so here they run only for display.
        // Their return values are used again at submit time.
        getSumPrize();
        getPropCnt();
        // The header is added before setAdapter below, because older platform ListViews accept
        // header views only before an adapter is attached. It also shifts every row position by
        // one.
        initHeadView();
        btn_sme_props.setOnClickListener(this);
        sme_app_props_sv.setFooter(new DefaultFooter(this));
        sme_app_props_sv.setHeader(new DefaultHeader(this));
        // Pull-to-refresh and load-more just end the animation at once, since the list comes only
        // from the intent and is never fetched again.
        sme_app_props_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                sme_app_props_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                sme_app_props_sv.onFinishFreshAndLoad();
            }
        });
        adapter = new SmeOrderChildAdapter(this, smeApplicationPropsBeans);
        sme_app_props_lv.setAdapter(adapter);
        // Runs after initHeadView, so the header text views it fills have already been looked up.
        getDefaultAddress();

        sme_app_props_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list positions include the address header
                int index = position - sme_app_props_lv.getHeaderViewsCount();
                // A negative index means the header was tapped, which opens nothing. With one
                // header, position 1 gives index 0, the first item.
                if (index >= 0){
                    Intent intent = new Intent(SmeApplicationPropsActivity.this, ParticularsOfGoodsActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("propsId", smeApplicationPropsBeans.get(index).getPropsId());
                    intent.putExtra("num", smeApplicationPropsBeans.get(index).getApplyNum());
                    // onActivityResult matches only request code 7, so a result returned under 16
                    // changes nothing here.
                    startActivityForResult(intent, 16);
                }
            }
        });
    }
    public void initHeadView(){
        View view = getLayoutInflater().inflate(R.layout.v_sme_app_props_header, null);
        ll_address = (LinearLayout) view.findViewById(R.id.ll_address);
        rl_choose_address = (RelativeLayout) view.findViewById(R.id.rl_choose_address);
        ll_no_address = (LinearLayout) view.findViewById(R.id.ll_no_address);
        tv_address_name = (TextView) view.findViewById(R.id.tv_address_name);
        tv_address_phoneNum = (TextView) view.findViewById(R.id.tv_address_phoneNum);
        tv_address_desc = (TextView) view.findViewById(R.id.tv_address_desc);
        rl_choose_address.setOnClickListener(this);
        sme_app_props_lv.addHeaderView(view);
    }
    @Override
    public int getActivityId() {
        return R.layout.activity_sme_application_props;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_sme_props://提交申请
                // The checks run in order: with no stored user, the login screen opens; user type
                // "2" gets a refusal toast; any other user must have an address before anything is
                // sent.
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (!"2".equals (SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        if (Tools.isNull(addressId)){
                            ToastUtil.showToast("请先选择地址");
                            return;
                        }
                        JSONObject json = getReqParms();
                        JSONArray array = new JSONArray();
                        try {
                            // The loading dialog opens before the payload is built. A
                            // JSONException dismisses it here, and a successful reply dismisses it
                            // in dealWithData case 1.
                            DialogUtils.newShow(this);
                            for (int i = 0; i < smeApplicationPropsBeans.size(); i++){
                                JSONObject object = new JSONObject();
                                // Every value is sent as a string, the numeric ones included.
                                object.put("propsId", "" + smeApplicationPropsBeans.get(i).getPropsId());
                                object.put("credit", "" + smeApplicationPropsBeans.get(i).getCredit());
                                object.put("applyNum", "" + smeApplicationPropsBeans.get(i).getApplyNum());
                                array.put(object);
                            }
                            json.put("propsList", array);
                            json.put("addressId", addressId);
                            // Both totals are recomputed from the list, which also refreshes their
                            // labels. For example, items (applyNum 2, credit 1.5) and (3, 0.5)
                            // send applyNumAmount "5" and creditAmount "4.5".
                            json.put("applyNumAmount", "" + getPropCnt());
                            json.put("creditAmount", "" + getSumPrize());
                            uploadApplicationProps(json);

                        }catch (JSONException e){
                            DialogUtils.newDismiss();
                        }
                    }else {
                        ToastUtil.showToast("只有身份验证通过的用户才能继续操作呦！");
                    }
                }else {
                    Intent intent_othter = new Intent(this, LoginActivity.class);
                    startActivity(intent_othter);
                }
                break;
            case R.id.rl_choose_address://选择地址
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (!"2".equals (SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        Intent intent = new Intent(this, AddressListActivity.class);
                        intent.putExtra("user_type", "1");
                        // An address chosen in the picker comes back under request code 7 and is
                        // handled in onActivityResult.
                        startActivityForResult(intent, 7);
                    }else {
                        ToastUtil.showToast("只有身份验证通过的用户才能继续操作呦！");
                    }
                }else {
                    Intent intent_othter = new Intent(this, LoginActivity.class);
                    startActivity(intent_othter);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other result code leaves the shown address and addressId as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 7:
                    ll_no_address.setVisibility(View.GONE);
                    ll_address.setVisibility(View.VISIBLE);
                    AddressBean addressBean = (AddressBean) data.getSerializableExtra("address_data");
                    tv_address_name.setText(addressBean.getRecipientName());
                    tv_address_phoneNum.setText(addressBean.getPhone());
                    // Province, city, town and street are joined with no separator between them.
                    tv_address_desc.setText(addressBean.getProvinceName() + addressBean.getCityName() + addressBean.getTownName() + addressBean.getRecipientAddress());
                    // Replacing addressId here makes the next submit use the picked address
                    // instead of the default one.
                    addressId = addressBean.getAddressId();
                    break;
            }
        }
    }
    //获取默认收货地址
    public void getDefaultAddress(){
        StringRequest request = new StringRequest("https://api.props-app.example/v1/user/default/address", RequestMethod.POST);
        JSONObject json = getReqParms();
        // The 0 passed here is the code that the case 0 branch of the callback below handles.
        dealWithData(0, request, json);
    }
    //申请道具提交接口
    public void uploadApplicationProps(JSONObject json){
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.props-app.example/v1/startup/props/apply/save", RequestMethod.POST);
        // Code 1 pairs with the success branch, which dismisses the dialog opened in onClick.
        dealWithData(1, request, json);
    }
    //处理数据
    @Override
    public void dealWithData(@NotNull JSONObject json, int what) {
        switch (what){
            case 0://获取默认地址
                LogUtil.e(json.toString());
                // With no default address, the empty-state view shows and the address block is
                // hidden with INVISIBLE, which keeps its space, while the picker path uses GONE.
                // addressId is left unchanged.
                if (Tools.isNull(json.optString("addressId"))){
                    ll_no_address.setVisibility(View.VISIBLE);
                    ll_address.setVisibility(View.INVISIBLE);
                }else {
                    ll_no_address.setVisibility(View.INVISIBLE);
                    ll_address.setVisibility(View.VISIBLE);
                    addressId = json.optString("addressId");
                    tv_address_name.setText(json.optString("recipientName"));
                    tv_address_phoneNum.setText(json.optString("phone"));
                    tv_address_desc.setText(json.optString("provinceName") + json.optString("cityName") + json.optString("townName") + json.optString("recipientAddress"));
                }
                break;
            case 1://申请道具提交
                DialogUtils.newDismiss();
                ToastUtil.showToast("申请成功");
                Intent intent = new Intent(this, SmeOrderActivity.class);
                // SmallAndMicroEntrepreneurshipActivity is finished through AppManager before the
                // order screen starts. The no-argument finishActivity call comes only after
                // startActivity.
                AppManager.getAppManager().finishActivity(SmallAndMicroEntrepreneurshipActivity.class);
                startActivity(intent);
                AppManager.getAppManager().finishActivity();
                break;
        }
    }
    //算出总金额
    private double getSumPrize(){
        // Each quantity × credit product and the running sum are exact in BigDecimal.
        // For example, 3 × 0.1 gives 0.3 rather than 0.30000000000000004. A whole total shows as
        // "6.0", and an empty list gives "0.0".
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < smeApplicationPropsBeans.size(); i++){
            BigDecimal a = new BigDecimal("" + smeApplicationPropsBeans.get(i).getApplyNum());
            BigDecimal b = new BigDecimal("" + smeApplicationPropsBeans.get(i).getCredit());
            sum = sum.add(a.multiply(b));
        }
        tv_sme_app_props_credit.setText("" + sum.doubleValue());
        return sum.doubleValue();
    }
    //算出总数量
    private int getPropCnt(){
        // A plain int sum: items with applyNum 2 and 3 give 5, and an empty list gives 0.
        int cnt = 0;
        for (int i = 0; i < smeApplicationPropsBeans.size(); i++){
            cnt = cnt + smeApplicationPropsBeans.get(i).getApplyNum();
        }
        tv_sme_app_props_num.setText("" + cnt);
        return cnt;
    }
}
