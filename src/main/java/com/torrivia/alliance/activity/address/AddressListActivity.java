/*
 * Shows the user's saved addresses from the server and lets them refresh, add, edit, delete or set
 * a default address, or pick one to hand back to the caller. Every server call builds a POST
 * request with the base parameters from getReqParms and passes it on with a code (0 list, 1
 * delete, 2 set default). The response handlers below switch on that same code. The list in
 * addressBeans is the same instance the adapter shows, so each reload clears and refills it and
 * then notifies the adapter. Row buttons in the adapter reach this class through the handler as
 * messages 9, 10 and 11, with the row position in arg1.
 */
package com.torrivia.alliance.activity.address;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.address.adapter.AddressAdapter;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.bean.AddressBean;
import com.torrivia.alliance.utils.DialogUtils;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressListActivity extends BaseActivity {

    /**
     * Shared with AddressAdapter, so it is changed in place and never replaced; positions from
     * item clicks and handler messages index into it.
     */
    ArrayList<AddressBean> addressBeans = new ArrayList<>();
    AddressAdapter addressAdapter;
    @BindView(R.id.btn_add_address)
    Button btn_add_address;
    @BindView(R.id.lv_address_list)
    ListView lv_address_list;
    @BindView(R.id.sv_address_list)
    SpringView sv_address_list;

    // 1-地址管理，点击条目编辑地址
    // 0-选择地址，点击条目返回所选地址
    String resFrom = "";

    @Override
    public void initView() {
        super.initView();
        showTitleText("地址簿");

        // With no user_type extra (as judged by Tools.isNull) the screen manages addresses ("1");
        // with one it picks an address ("0").
        if (Tools.isNull(getIntent().getStringExtra("user_type"))) {
            resFrom = "1";
        } else {
            resFrom = "0";
        }

        sv_address_list.setFooter(new DefaultFooter(this));
        sv_address_list.setHeader(new DefaultHeader(this));
        // Pull-down and pull-up both reload the whole list, because there is no paging here.
        sv_address_list.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getAddressList();
                // This runs right after getAddressList returns, not when its response is handled.
                sv_address_list.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                getAddressList();
                sv_address_list.onFinishFreshAndLoad();
            }
        });

        btn_add_address.setOnClickListener(this);
        // The adapter always gets type "1" here, so the choose marker stays hidden in both modes.
        addressAdapter = new AddressAdapter(this, addressBeans, handler, "1");
        lv_address_list.setAdapter(addressAdapter);

        lv_address_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In manage mode a tap opens the editor with request code 9; in pick mode the
                // chosen bean goes back under "address_data" and the screen closes.
                if (resFrom.equals("1")) {
                    Intent intent = new Intent(AddressListActivity.this, AddNewAddressActivity.class);
                    intent.putExtra("type", "upLoad");
                    // putExtra with an AddressBean compiles only because the bean is Serializable
                    // or Parcelable, so it is copied into the Intent.
                    intent.putExtra("update", addressBeans.get(position));
                    startActivityForResult(intent, 9);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("address_data", addressBeans.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        getAddressList();
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_address_list;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_address:
                Intent intent = new Intent(AddressListActivity.this, AddNewAddressActivity.class);
                intent.putExtra("type", "add");
                // Request code 16 is not checked anywhere; onActivityResult reloads on any
                // RESULT_OK.
                startActivityForResult(intent, 16);
                break;
            default:
                break;
        }
    }

    /**
     * A dialog is shown before the request; the code passed to the base class decides which
     * response branch runs.
     */
    public void getAddressList() {
        DialogUtils.newShow(this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.shop.example/v1/address/list", RequestMethod.POST);
        JSONObject object = getReqParms();
        dealWithData(0, request, object);
    }

    public void deleteAddress(String id) {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.shop.example/v1/address/del", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            // The empty-string concatenation turns a null id into the text "null" rather than
            // omitting the key.
            object.put("addressId", "" + id);
        } catch (JSONException e) {
        }
        dealWithData(1, request, object);
    }

    public void defultAddress(String id) {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.shop.example/v1/address/updateDef", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            object.put("addressId", "" + id);
        } catch (JSONException e) {
        }
        dealWithData(2, request, object);
    }

    @Override
    public void dealWithData(@NotNull JSONArray jsonArray, int what) {
        switch (what) {
            case 0:
                if (addressBeans.size() != 0) {
                    addressBeans.clear();
                }
                // The bean list comes from parsing the array's JSON text again; it replaces the
                // old rows.
                ArrayList<AddressBean> beans =
                        (ArrayList<AddressBean>) JsonTraslation.JsonToBean(AddressBean.class, jsonArray.toString());
                addressBeans.addAll(beans);
                addressAdapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        // The base class's own handling runs first, before the list or follow-up calls change.
        super.dealWithData(jsonObject, what);
        try {
            switch (what) {
                case 0:
                    if (addressBeans.size() != 0) {
                        addressBeans.clear();
                    }
                    ArrayList<AddressBean> beans =
                            (ArrayList<AddressBean>) JsonTraslation.JsonToBean(AddressBean.class, jsonObject.getJSONArray("data").toString());
                    addressBeans.addAll(beans);
                    addressAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    // A delete refreshes the whole list from the server instead of removing the
                    // row locally.
                    getAddressList();
                    break;
                case 2:
                    ToastUtil.showToast("设置成功");
                    getAddressList();
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Decodes the adapter's row messages: 9 edit, 10 delete, 11 set default, with arg1 as the row
     * position at bind time.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 9:
                    Intent intent = new Intent(AddressListActivity.this, AddNewAddressActivity.class);
                    intent.putExtra("type", "upLoad");
                    // Uses the same request code 9 as the item tap, so both edit paths end in the
                    // same reload.
                    intent.putExtra("update", addressBeans.get(msg.arg1));
                    startActivityForResult(intent, 9);
                    break;
                case 10:
                    deleteAddress(addressBeans.get(msg.arg1).getAddressId());
                    break;
                case 11:
                    defultAddress(addressBeans.get(msg.arg1).getAddressId());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen returning RESULT_OK triggers a reload, whatever the request code.
        if (resultCode == RESULT_OK) {
            getAddressList();
        }
    }
}
