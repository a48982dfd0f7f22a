/*
 * Lists the recruitment meetings for the current user's college and opens
 * RecruitCompanyListActivity for the tapped one. init sends one request for page 1 with up to 1000
 * entries and shows a loading dialog. httpResult appends the returned meetings and only then
 * builds the adapter and click listener, so the list has no adapter until a successful response.
 */
package com.torrivia.alliance.activity.recruit;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.PullToRefreshManager;
import com.android.pc.util.Handler_Json;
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

@InjectLayer(value = R.layout.act_recruit_my, parent = R.id.fl_contain)
public class RecruitSpecialActivity extends BaseActivity {
    @InjectView
    ListView lv_recruit;
    /**
     * Filled once by the key 0 response, then shared with the adapter and indexed by the clicked
     * position.
     */
    List<RecruitSpecialBean> data = new ArrayList<RecruitSpecialBean>();


    @InjectInit
    private void init() {
        showTopTitle("招聘专栏");
        getRecruitInfo();
        DialogUtils.getInstance().show(this);
    }

    /**
     * Runs only after data has been filled, so the adapter starts with the full list.
     */
    public void initView() {
        RecruitSpecialAdapter adapter = new RecruitSpecialAdapter(this, data);
        lv_recruit.setAdapter(adapter);
        lv_recruit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RecruitSpecialActivity.this, RecruitCompanyListActivity.class);
                // The meeting goes across as a Serializable extra under the key
                // RecruitCompanyListActivity reads in init.
                intent.putExtra("recruitSpecialInfo", data.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Key 0: the single request whose response builds the list.
     */
    private void getRecruitInfo() {
        // 创建请求参数
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("collegeId", App.app.getUser_2().getCollegeId());
        params.put("pageSize", "1000");
        params.put("curPage", "1");
        // 创建InternetConfig配置对象
        InternetConfig config = new InternetConfig();
        // 设置tag的key，可通过key区分请求结果
        config.setKey(0);
        // 设置编码方式
        config.setContent_type_web("application/json;charset=utf-8");
        // 发送请求
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/recruit/getRecruitList", params, config, this);
    }

    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        // 刷新完成
        PullToRefreshManager.getInstance().onHeaderRefreshComplete();
        PullToRefreshManager.getInstance().onFooterRefreshComplete();
        if (entry.getStatus() == 0) {
            String jsonString = entry.getContentAsString();
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String status = jsonObj.optString("code");
                String msg = jsonObj.optString("message");
                if ("0000".equals(status)) {
                    switch (entry.getKey()) {
                        case 0:
                            Class c = RecruitSpecialBean.class;
                            JSONArray array = jsonObj.optJSONArray("data");
                            // A missing data array adds nothing, but initView still runs, leaving
                            // an empty list with its click listener.
                            List<RecruitSpecialBean> mList = array == null ? null : (List<RecruitSpecialBean>) Handler_Json.JsonToBean(c, array.toString());
                            if (mList != null) {
                                data.addAll(mList);
                            }
                            initView();
                            break;
                    }
                } else {
                    ToastUtil.showToast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Unparseable JSON shows the generic request error and builds no adapter.
                ToastUtil.showToast(R.string.request_err);
            }
        } else {
            ToastUtil.showToast(R.string.request_err);
        }
    }
}
