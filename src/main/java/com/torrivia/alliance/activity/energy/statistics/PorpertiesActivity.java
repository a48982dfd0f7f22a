/*
 * Lets the user choose props from a grid loaded from the server and returns the chosen prop ids.
 * The "data" extra holds a JSON array of ids chosen earlier. Its length sets the count label, and
 * it is also handed to the adapter. Tapping a grid cell opens ParticularsOfGoodsActivity in
 * view-only mode. The confirm button collects every bean marked as chosen into a JSON array
 * string. Until that happens, the result stays RESULT_CANCELED.
 */
package com.torrivia.alliance.activity.energy.statistics;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.statistics.adapter.PorpertiesAdapter;
import com.torrivia.alliance.bean.PorpertiesBean;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.view.MyGridView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PorpertiesActivity extends BaseActivity {
    @BindView(R.id.btn_porperties)
    Button btn_porperties;
    @BindView(R.id.porperties_gv)
    MyGridView porperties_gv;
    @BindView(R.id.ll_porperties)
    LinearLayout ll_porperties;
    @BindView(R.id.tv_select_num)
    TextView tv_select_num;

    /**
     * Stays null until the list response arrives, which is also when the grid gets its adapter and
     * items.
     */
    ArrayList<PorpertiesBean> porpertiesBeans;
    PorpertiesAdapter adapter;

    boolean isShow = false;
    /**
     * Previously chosen ids as JSON text, taken from the "data" extra and passed to the adapter
     * when it is built.
     */
    String popJson = "";
    /**
     * Taken from "propsNum" in the list reply and passed to the adapter along with the beans.
     */
    int maxNum ;
    @Override
    public void initView() {
        super.initView();
        showTitleText("选择道具");
        btn_porperties.setOnClickListener(this);
        ll_porperties.setOnClickListener(this);
        popJson = getIntent().getStringExtra("data");
        getPorperties();
        // Sets the default result early, so leaving without confirming reports RESULT_CANCELED.
        // The confirm button replaces it with RESULT_OK.
        setResult(RESULT_CANCELED);
        porperties_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent(PorpertiesActivity.this, ParticularsOfGoodsActivity.class);
                // Cells exist only after setAdapter in dealWithData, so by the time a tap arrives
                // porpertiesBeans has been filled.
                data.putExtra("propsId",porpertiesBeans.get(position).getPropsId());
                // "type" "1" opens the detail screen in its view-only mode, with no quantity
                // picker.
                data.putExtra("type","1");
                startActivity(data);
            }
        });
        try {
            // The count label shows how many ids came in. For example, ["a","b"] shows "2". Text
            // that does not parse leaves the label as the layout set it.
            JSONArray jsonArray = new JSONArray(popJson);
            tv_select_num.setText(""+jsonArray.length());

        } catch (JSONException e) {
        }
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_porperties;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_porperties:
                JSONArray ja = new JSONArray();
                // The null check sits in the loop condition, so if the list never loaded the loop
                // does not run and the user is prompted to choose.
                for (int i = 0; porpertiesBeans != null && i < porpertiesBeans.size(); i++) {
                    if (porpertiesBeans.get(i).isChoose()) {
                        ja.put(porpertiesBeans.get(i).getPropsId());
                    }
                }
                if (ja.length()> 0) {
                    Intent data = new Intent();
                    // Chosen ids are returned as JSON array text in grid order. For example, if
                    // the first and third beans are chosen, their two ids come back in that order.
                    data.putExtra("data",ja.toString());
                    setResult(RESULT_OK,data);
                    finish();
                }else {
                    ToastUtil.showToast("请选择");
                }
                break;
        }
    }

    /**
     * 道具列表
     */
    public void getPorperties() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.shop.example/v1/camp/sales/type", RequestMethod.POST);
        try {
            JSONObject object = getReqParms();
            // Only the first page of ten items is requested, and no later page is fetched.
            object.put("sysCampTypeId","97932263735427073");
            object.put("currentPage","1");
            object.put("pageSize","10");
            // Index 0 tags this request, and it matches the only case that dealWithData handles.
            dealWithData(0, request, object);

        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject object, int index) {
        switch (index) {
            case 0:
                try {
                    // getInt throws if "propsNum" is missing or not numeric. The catch then skips
                    // the rest of the block, so the grid stays empty.
                    maxNum = object.getInt("propsNum");
                    porpertiesBeans = (ArrayList<PorpertiesBean>) JsonTraslation.JsonToBean(PorpertiesBean.class, object.getJSONArray("propsList").toString());
                    // A new adapter is built from the reply each time, using the parsed beans, the
                    // limit and the earlier selection.
                    adapter = new PorpertiesAdapter(this,porpertiesBeans,maxNum,popJson);
                    porperties_gv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {

                }
                break;

        }
    }

    /**
     * Overwrites the count label with the given text.
     */
    public void setSelectNum(String num) {
        tv_select_num.setText(num);
    }
}
