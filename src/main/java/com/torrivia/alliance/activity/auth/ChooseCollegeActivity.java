/*
 * Lets the user pick a college as the first step of a college, department and major selection
 * flow. `init` requests the colleges for the current city and shows a loading dialog. `httpResult`
 * closes the dialog, fills `dataNearby` and `dataHot` from the response, then calls `initView`.
 * `initView` builds a header holding hand-made rows for the nearby colleges plus a search bar, and
 * a list of the hot colleges. A tap on any college, or a college returned from
 * `SearchCollegeActivity`, starts `ChooseDepartmentActivity` with that `CollegeBean` under the key
 * "collegeInfo".
 */
package com.torrivia.alliance.activity.auth;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@InjectLayer(value = R.layout.act_choose_college, parent = R.id.fl_contain)
public class ChooseCollegeActivity extends BaseActivity {
    @InjectView
    ListView lv_college;
    /**
     * Created in `initView`, so it stays null until a successful response has been parsed.
     */
    ChooseCollegeAdapter adapter;

    /**
     * Drawn once as fixed header rows in `initHeadView`; items added after `initView` has run are
     * not shown.
     */
    List<CollegeBean> dataNearby = new ArrayList<>();
    /**
     * Backs the adapter; list positions map into it only after the header count is subtracted.
     */
    ArrayList<CollegeBean> dataHot = new ArrayList<>();

    @InjectInit
    private void init() {
        showTopTitle("选择学校");
        // The request goes out first and the dialog then stays up until `httpResult` dismisses it,
        // which it does on every response, whatever its status.
        getCollegeByCity();
        DialogUtils.getInstance().show(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result is acted on; backing out of the search screen leaves this screen
        // as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Matches the request code passed in `search()`; the bean chosen there is passed
                // on unchanged under the same "collegeInfo" key.
                case 0x8c:
                    CollegeBean collegeInfo = (CollegeBean) data.getSerializableExtra("collegeInfo");
                    Intent intent = new Intent(this, ChooseDepartmentActivity.class);
                    intent.putExtra("collegeInfo", collegeInfo);
                    startActivity(intent);
                    break;

            }
        }

    }

    /**
     * Runs only after both lists are filled, because the header rows are built from `dataNearby`
     * at this moment. The header is added before `setAdapter`, which older Android versions
     * require.
     */
    public void initView() {
        initHeadView();
        adapter = new ChooseCollegeAdapter(this, dataHot);
        lv_college.setAdapter(adapter);
        lv_college.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position counts header rows. With the one header here, position 3 maps
                // to `dataHot` index 2, and a tap on the header gives a negative value and is
                // ignored.
                if (position - lv_college.getHeaderViewsCount() >= 0) {
                    Intent intent = new Intent(ChooseCollegeActivity.this, ChooseDepartmentActivity.class);
                    intent.putExtra("collegeInfo", dataHot.get(position - lv_college.getHeaderViewsCount()));
                    startActivity(intent);
                }


            }
        });
    }

    private void initHeadView() {
        View headView = getLayoutInflater().inflate(R.layout.v_choose_college_headview, null);
        final TextView tv_nearby_empty = (TextView) headView.findViewById(R.id.tv_nearby_empty);
        LinearLayout ll_nearby = (LinearLayout) headView.findViewById(R.id.ll_nearby);
        LinearLayout ll_search = (LinearLayout) headView.findViewById(R.id.ll_search);
        TextView tv_search = (TextView) headView.findViewById(R.id.tv_search);
        tv_search.setText("请输入您的学校全称或拼音");
        // Nearby colleges are inflated into a `LinearLayout` instead of going through an adapter.
        // The first row hides its divider, matching what `ChooseCollegeAdapter` does for position
        // 0.
        if (dataNearby.size() > 0) {
            tv_nearby_empty.setVisibility(View.GONE);
            for (int i = 0; i < dataNearby.size(); i++) {
                View v = getLayoutInflater().inflate(R.layout.item_choose_college, null);
                View v_line = v.findViewById(R.id.v_line);
                TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
                v_line.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
                tv_name.setText(dataNearby.get(i).getValue());
                // A final copy of `i` lets each click listener keep its own index.
                final int position = i;
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ChooseCollegeActivity.this, ChooseDepartmentActivity.class);
                        intent.putExtra("collegeInfo", dataNearby.get(position));
                        startActivity(intent);
                    }
                });
                ll_nearby.addView(v);
            }
        } else {
            // Shown when the response held no nearby colleges.
            tv_nearby_empty.setVisibility(View.VISIBLE);
        }
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });


        // Each call to `initView` adds one more header.
        lv_college.addHeaderView(headView);
    }

    public void search() {
        Intent intent = new Intent(this, SearchCollegeActivity.class);
        // Type 0 asks the search screen for colleges; the department screen sends 1 and the league
        // screen sends 3 or 4.
        intent.putExtra("searchCollegeType", 0);
        startActivityForResult(intent, 0x8c);
    }

    private void getCollegeByCity() {
        // 1.请求参数封装
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // With no city information an empty `cityId` is sent instead of skipping the request.
        params.put("cityId", App.app.getCityInfo() == null ? "" : App.app.getCityInfo().getId());
        // 2.设置请求参数的Configuration
        InternetConfig config = new InternetConfig();
        // Key 0 comes back through `entry.getKey()` and selects the parsing branch in
        // `httpResult`.
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8"); // 设置请求类型为json
        // Passing the activity lets the framework deliver the response to the `@InjectHttp`
        // method.
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/user/getCollege", params, config, this);
    }

    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        // Status 0 means the transport succeeded; the server's own outcome is checked next through
        // "code".
        if (entry.getStatus() == 0) {// 请求成功
            String jsonString = entry.getContentAsString();
            // 2.解析返回的数据
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String status = jsonObj.optString("code"); // 獲取結果狀態
                String msg = jsonObj.optString("message"); // 獲取結果信息
                if ("0000".equals(status)) {// 获取数据成功
                    switch (entry.getKey()) {

                        case 0:// 获取学校信息
                            // The "data" object carries the two arrays, one for nearby colleges
                            // and one for hot colleges.
                            JSONObject obj = jsonObj.optJSONObject("data");
                            JSONArray nearArr = obj.optJSONArray("collegeNearbyDto");
                            JSONArray hotArr = obj.optJSONArray("collegeHotDto");
                            // 1.将返回的数据转换为实体类
                            dataNearby.addAll(CollegeBean.getCollege(nearArr));
                            dataHot.addAll(CollegeBean.getCollege(hotArr));

                            // Only this branch builds the screen; a failed request or a non-"0000"
                            // code leaves the list without header or adapter.
                            initView();
                            break;
                    }
                } else {//请求失败 数据加载失敗
                    ToastUtil.showToast(msg);
                }
            } catch (JSONException e) {
                // Parse failures are only logged; no toast is shown and no view is built.
                e.printStackTrace();
            }
        } else {// 请求失败 网络加载失败
            ToastUtil.showToast(R.string.request_err);
        }
    }


}
