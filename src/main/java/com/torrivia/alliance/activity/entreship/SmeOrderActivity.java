/*
 * Shows the user's order records. getData posts to the list endpoint, and the reply under code 0
 * is parsed from "startupMainList" into SmeOrderBean items. Each item gets its own child
 * SmeApplicationPropsBean list from its "startupListResultList". The items are appended to
 * smeOrderBeans, the list backing SmeOrderAdapter, and the adapter is notified. Any screen started
 * for a result that returns RESULT_OK triggers another getData.
 */
package com.torrivia.alliance.activity.entreship;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.entreship.adapter.SmeOrderAdapter;
import com.torrivia.alliance.bean.SmeApplicationPropsBean;
import com.torrivia.alliance.bean.SmeOrderBean;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.LogUtil;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class SmeOrderActivity extends BaseActivity {

    @BindView(R.id.sme_order_sv)
    SpringView sme_order_sv;

    @BindView(R.id.sme_order_lv)
    ListView sme_order_lv;

    /**
     * Created in initView and shared with SmeOrderAdapter. It is only ever appended to, each time
     * followed by notifyDataSetChanged.
     */
    ArrayList<SmeOrderBean> smeOrderBeans;

    SmeOrderAdapter adapter;

    @Override
    public void initView() {
        showTitleText("订单记录");
        smeOrderBeans = new ArrayList<>();
        adapter = new SmeOrderAdapter(this, smeOrderBeans);
        sme_order_lv.setAdapter(adapter);
        sme_order_sv.setHeader(new DefaultHeader(this));
        sme_order_sv.setFooter(new DefaultFooter(this));
        getData();
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_sme_order;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }
    public void getData(){
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.props-app.example/v1/startup/list", RequestMethod.POST);
        JSONObject json = getReqParms();
        dealWithData(0, request, json);
    }
    @Override
    public void dealWithData(@NotNull JSONObject json, int what) {
        switch (what){
            case 0:
                try {
                    LogUtil.e(json.toString());
                    List<SmeOrderBean> beans = (List) JsonTraslation.JsonToBean(SmeOrderBean.class, json.getJSONArray("startupMainList").toString());
                    for (int i= 0; i < beans.size(); i++){
                        // The outer array is read again for each item, so the i-th bean is paired
                        // with the i-th JSON element. A missing key anywhere throws JSONException,
                        // and then nothing from this reply is added.
                        List<SmeApplicationPropsBean> childBeans = (List) JsonTraslation.JsonToBean(SmeApplicationPropsBean.class, json.getJSONArray("startupMainList").getJSONObject(i).getJSONArray("startupListResultList").toString());
                        beans.get(i).setStartupListResultList(childBeans);
                    }
                    // Adds to whatever smeOrderBeans already holds rather than replacing it.
                    smeOrderBeans.addAll(beans);
                    adapter.notifyDataSetChanged();
                }catch (JSONException e){
                    LogUtil.e(e.toString());
                    Toast.makeText(this, "订单数据解析失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK return reloads the list.
        if (resultCode == RESULT_OK){
            getData();
        }
    }
}
