/*
 * Shows a city picker and delivers the chosen city in a way set by the "cityChooseType" extra.
 * init adds a header holding the located city and fixed city buttons, starts Baidu location to
 * fill tv_locate and cityCode, and requests the city list. httpResult sorts that list into lv_city
 * and maps each first letter to its first row, so the A–Z side list can jump there. Every choice,
 * from the header, the list or SearchCityActivity, ends in saveCityInfo.
 */
package com.torrivia.alliance.activity.city;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.android.pc.ioc.view.PullToRefreshManager;
import com.android.pc.util.Handler_Json;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.practice.DemandInsertActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@InjectLayer(value = R.layout.act_city, parent = R.id.fl_contain)
public class SwitchCityActivity extends BaseActivity {
    /**
     * 表示百度地图的坐标系
     */
    public static final String COOR_TYPE = "bd09ll";

    @InjectView
    ListView lv_city;
    @InjectView
    LinearLayout ll_search;
    @InjectView
    ListView lv_index;
    /**
     * The 26 letters of the side index. A tap's position picks the letter, and indexNow then gives
     * where that letter starts.
     */
    String[] indexs = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    TextView tv_locate;
    ArrayList<CityBean> data;
    private int type;//0:选择城市  1：设置简历中常驻城市 2:需求城市 3：目标城市
    /**
     * Maps an uppercase first character of getPy() to the index in data of the first city having
     * it. Letters with no city have no entry, and the map is empty until the list loads.
     */
    private LinkedHashMap<String, Integer> indexNow = new LinkedHashMap<String, Integer>();

    //百度定位
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Set only by a non-null location fix; until then, tapping tv_locate does nothing.
     */
    String cityCode;

    /**
     * A null location counts as a failed fix, and a new request is made while the client is
     * running. The first real fix stops the client, ending the 5000 ms periodic scan, and keeps
     * the city name and code for the tv_locate choice.
     */
    class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                // 定位失败
                if (null != mLocationClient && mLocationClient.isStarted()) {
                    mLocationClient.requestLocation();
                }
            } else {
                mLocationClient.stop();
                String cityName = location.getCity();
                cityCode = location.getCityCode();
                tv_locate.setText(cityName);
            }
        }
    }

    @InjectInit
    private void init() {
        showTopTitle("城市列表");
        type = getIntent().getIntExtra("cityChooseType", 0);
        lv_index.setAdapter(new ArrayAdapter<String>(this, R.layout.item_city_index, indexs));
        lv_index.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Integer index = indexNow.get(indexs[position]);
                if (index != null) {
                    // Adds 1 for the single header view, since data index i sits at list position
                    // i + 1. For example, if the first B city is data[3], the list jumps to row 4.
                    // Letters missing from indexNow are ignored.
                    lv_city.setSelection(index + 1);
                }
            }
        });
        // initHeadView runs before location starts, so tv_locate exists when the first fix
        // arrives. It also runs before httpResult calls setAdapter, since older Android releases
        // need header views added first. The dialog shown here is dismissed in httpResult.
        initHeadView();
        initBaiduSdk();
        getCityList();
        DialogUtils.getInstance().show(this);
    }

    public void onClick(View v) {
        // These locals shadow the cityCode field; this.cityCode below reads the located value.
        String cityCode = "";
        String cityName = "";
        switch (v.getId()) {
            case R.id.tv_locate:
                // The located city is used only after a fix has set cityCode; otherwise the tap is
                // ignored.
                if (!Tools.isNull(this.cityCode)) {
                    cityCode = this.cityCode;
                    cityName = tv_locate.getText().toString();
                } else {
                    return;
                }
                break;
            case R.id.tv_hz:
                cityCode = "179";
                cityName = "杭州市";
                break;
            case R.id.tv_bj:
                cityCode = "131";
                cityName = "北京市";
                break;
            case R.id.tv_cq:
                cityCode = "180";
                cityName = "宁波市";
                break;
            case R.id.tv_cs:
                cityCode = "129";
                cityName = "芜湖市";
                break;
            case R.id.tv_wh:
                cityCode = "218";
                cityName = "武汉市";
                break;
            case R.id.tv_xa:
                cityCode = "233";
                cityName = "西安市";
                break;
            case R.id.tv_gz:
                cityCode = "257";
                cityName = "广州市";
                break;
            case R.id.tv_sh:
                cityCode = "289";
                cityName = "上海市";
                break;
            case R.id.tv_nj:
                cityCode = "315";
                cityName = "南京市";
                break;
            case R.id.tv_tj:
                cityCode = "332";
                cityName = "天津市";
                break;
            case R.id.tv_sz:
                cityCode = "340";
                cityName = "深圳市";
                break;
            case R.id.tv_cd:
                cityCode = "75";
                cityName = "成都市";
                break;
            default:
                break;
        }
        // Only id and name are set, and the resume requests read only these two.
        CityBean bean = new CityBean();
        bean.setId(cityCode);
        bean.setName(cityName);
        saveCityInfo(bean);
    }

    /**
     * Type 0 stores the city through App.app and finishes at once. Types 1 and 3 send a resume
     * request and finish in httpResult after a "0000" reply. Type 2 passes the city to
     * DemandInsertActivity and finishes when that returns RESULT_OK under 154. Any other type does
     * nothing.
     */
    private void saveCityInfo(CityBean bean) {
        Intent intent;
        switch (type) {
            case 0:
                App.app.setCityInfo(bean);
                setResult(RESULT_OK);
                finish();
                break;
            case 1:
                editResumeInfo(bean);
                DialogUtils.getInstance().show(this);
                break;
            case 2:
                intent = new Intent(this, DemandInsertActivity.class);
                intent.putExtra("cityInfo", bean);
                startActivityForResult(intent, 154);
                break;
            case 3:
                editResumeExpectedCity(bean);
                DialogUtils.getInstance().show(this);
                break;

            default:
                break;
        }
    }

    /**
     * ll_search is hidden while paused, such as when SearchCityActivity covers this screen, and
     * shown again in onResume.
     */
    protected void onPause() {
        super.onPause();
        if (ll_search != null) {
            ll_search.setVisibility(View.INVISIBLE);
        }
    }

    protected void onResume() {
        super.onResume();
        if (ll_search != null) {
            ll_search.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is removed and the client stopped before super.onDestroy, so no later fix
        // reaches this activity's tv_locate.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    public void search(View v) {
        // data stays null until the city list reply has been parsed.
        if (data == null) {
            ToastUtil.showToast("暂无数据");
            return;
        }
        Intent intent = new Intent(this, SearchCityActivity.class);
        intent.putExtra("cityList", data);
        startActivityForResult(intent, 116);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results other than RESULT_OK, such as a cancelled search, are ignored, and this screen
        // stays open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 116:
                    CityBean bean = (CityBean) intent.getSerializableExtra("cityInfo");
                    // A city picked in the search screen gets the same type-based handling as a
                    // direct tap.
                    saveCityInfo(bean);
                    break;
                case 154:
                    // DemandInsertActivity succeeded, so this picker closes too and reports
                    // success.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    private void initHeadView() {
        View headView = getLayoutInflater().inflate(R.layout.v_city_headview, null);
        // ll_search is reassigned to the header's view because it lives in the header layout.
        ll_search = (LinearLayout) headView.findViewById(R.id.ll_search);
        tv_locate = (TextView) headView.findViewById(R.id.tv_locate);
        // This single header is why the index jump adds 1 and item clicks subtract
        // getHeaderViewsCount().
        lv_city.addHeaderView(headView);
    }

    private void getCityList() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        InternetConfig config = new InternetConfig();
        // Key 0 tells httpResult that the reply is the city list.
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/area/list", params, config, this);
    }

    /**
     * 修改简历中常驻城市
     *
     * @param bean
     */
    private void editResumeInfo(CityBean bean) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // These params come back through entry.getParams() in httpResult. Key 1 selects the branch
        // there that reads "city" and "cityName" to build the result.
        params.put("city", bean.getId());
        params.put("cityName", bean.getName());
        params.put("resumeId", App.app.getUser_2().getResumeId());
        InternetConfig config = new InternetConfig();
        config.setKey(1);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/resume/createResume", params, config, this);
    }

    /**
     * 修改简历中期望城市
     *
     * @param bean
     */
    private void editResumeExpectedCity(CityBean bean) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Same endpoint as editResumeInfo, but it uses the jobCity names and key 2, which
        // httpResult reads back under those names.
        params.put("jobCity", bean.getId());
        params.put("jobCityName", bean.getName());
        params.put("resumeId", App.app.getUser_2().getResumeId());
        InternetConfig config = new InternetConfig();
        config.setKey(2);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/resume/createResume", params, config, this);
    }

    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        // The dialog and pull-to-refresh state are cleared for every reply, whether it succeeded
        // or not.
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        PullToRefreshManager.getInstance().onHeaderRefreshComplete();
        PullToRefreshManager.getInstance().onFooterRefreshComplete();
        // Status 0 means the request completed. The body's "code" must then be "0000"; otherwise
        // its "message" is shown. Malformed JSON is only printed.
        if (entry.getStatus() == 0) {
            String jsonString = entry.getContentAsString();
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String status = jsonObj.optString("code");
                String msg = jsonObj.optString("message");
                if ("0000".equals(status)) {
                    switch (entry.getKey()) {
                        case 0:
                            Class c = CityBean.class;
                            JSONArray cityArr = jsonObj.optJSONArray("data");
                            data = (ArrayList<CityBean>) Handler_Json.JsonToBean(c, cityArr.toString());
                            // Sorting is needed first, because CityAdapter's letter headers and
                            // the indexNow loop both assume that cities sharing a first getPy()
                            // character sit next to each other.
                            Collections.sort(data, new CityBean.ComparatorValues());
                            CityAdapter adapter = new CityAdapter(SwitchCityActivity.this, data);
                            lv_city.setAdapter(adapter);
                            lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view,
                                                        int position, long id) {
                                    // position counts header rows, so a tap on the header gives a
                                    // negative index and is ignored. With one header, position 1
                                    // is data[0].
                                    int headCount = lv_city.getHeaderViewsCount();
                                    if (position - headCount >= 0) {
                                        CityBean bean = new CityBean();
                                        bean.setId(data.get(position - headCount).getId());
                                        bean.setName(data.get(position - headCount).getName());
                                        saveCityInfo(bean);
                                    }
                                }
                            });

                            // Records the first index of each letter by comparing with the
                            // previous city; index 0 compares with a space, so it is always
                            // recorded. For example, first characters a, a, b give A→0 and B→2.
                            for (int i = 0; i < data.size(); i++) {
                                String currentStr = data.get(i).getPy().substring(0, 1).toUpperCase();
                                String previewStr = (i - 1) >= 0 ? data.get(i - 1).getPy().substring(0, 1).toUpperCase() : " ";
                                if (!previewStr.equalsIgnoreCase(currentStr)) {
                                    indexNow.put(currentStr, i);
                                }
                            }
                            break;
                        case 1:
                            // The city is read back from the request params, not the response
                            // body, so the result carries exactly what was sent.
                            String cityId = (String) entry.getParams().get("city");
                            String cityName = (String) entry.getParams().get("cityName");
                            Intent inte = new Intent();
                            inte.putExtra("cityId", cityId);
                            inte.putExtra("cityName", cityName);
                            setResult(RESULT_OK, inte);
                            finish();
                            break;
                        case 2:
                            String cityId_target = (String) entry.getParams().get("jobCity");
                            String cityName_target = (String) entry.getParams().get("jobCityName");
                            Intent intent = new Intent();
                            intent.putExtra("cityId", cityId_target);
                            intent.putExtra("cityName", cityName_target);
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                    }
                } else {
                    ToastUtil.showToast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showToast(R.string.request_err);
        }
    }

    // 初始化定位SDK
    private void initBaiduSdk() {
        // 声明LocationClient类
        mLocationClient = new LocationClient(App.app);
        // 注册监听函数
        mLocationClient.registerLocationListener(myListener);
        // 配置定位SDK参数
        LocationClientOption option = new LocationClientOption();
        // 设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 返回的定位结果是百度经纬度
        option.setCoorType(COOR_TYPE);
        // 间隔时间
        option.setScanSpan(5000);
        // 返回的定位结果包含地址信息
        option.setIsNeedAddress(true);
        // 返回的定位结果包含手机机头的方向
        option.setNeedDeviceDirect(true);
        // The listener was registered before start() below, so the first fix reaches
        // MyLocationListener.
        mLocationClient.setLocOption(option);
        // 开启定位
        mLocationClient.start();
    }
}
