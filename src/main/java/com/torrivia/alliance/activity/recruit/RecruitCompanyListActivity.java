/*
 * Shows one recruitment meeting: a header with its image, site and introduction, then an
 * expandable list of categories whose child rows are companies. On start it asks for the category
 * list and the user's sign-in flag. Expanding a group makes the adapter post a message to
 * mHandler, which fetches that group's companies only while its child list is still null. Scanning
 * a QR code whose URL query carries this meetingId sends a sign-in request. All three requests
 * share httpResult, which tells them apart by the config key (0, 1 or 2) and dismisses the loading
 * dialog shown for each request.
 */
package com.torrivia.alliance.activity.recruit;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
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
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.zxing.CaptureActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.wxapi.ShareUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@InjectLayer(value = R.layout.act_recruit_company, parent = R.id.fl_contain)
public class RecruitCompanyListActivity extends BaseActivity {
    @InjectView
    ExpandableListView lv_recruit;
    @InjectView
    Button btn_scan;
    RecruitCompanyListAdapter adapter;
    /**
     * This same list instance is handed to the adapter, so adding groups or setting a group's
     * children here and then calling notifyDataSetChanged is how the list view gets updated.
     */
    List<RecruitSortBean> dataSort = new ArrayList<RecruitSortBean>();
    private int page = 1;
    /**
     * Group whose companies are being fetched; set by the handler, read by getRecruitInfo, and the
     * key 1 response is stored into whichever group this holds when the response arrives.
     */
    private int selectPosition = 0;
    /**
     * Taken from the passed meeting; sent with every request and compared against the meetingId
     * found in a scanned code.
     */
    private String meetingId;

    @InjectInit
    private void init() {
        showTopTitle("招聘专栏");
        // Needs the "recruitSpecialInfo" extra, which RecruitSpecialActivity puts when a meeting
        // row is tapped.
        RecruitSpecialBean specialInfo = (RecruitSpecialBean) getIntent().getSerializableExtra("recruitSpecialInfo");
        meetingId = specialInfo.getId();
        initView(specialInfo);
        getRecruitTypeInfo();
        // The dialog is shown after the request is queued; httpResult dismisses it on any
        // response, success or failure.
        DialogUtils.getInstance().show(this);
    }
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_scan:
                Intent intent = new Intent(this, CaptureActivity.class);
                // Request code 118 must match the case in onActivityResult, or the scan result is
                // ignored.
                this.startActivityForResult(intent, 118);
                break;
        }
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share helper sees every result first, whatever its request code or result code.
        ShareUtils.getInstance().onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 118:
                    String str = data.getExtras().getString("qrResult");
                    URL url = null;
                    try {
                        url = new URL(str);
                        String params = url.getQuery();
                        if (!Tools.isNull(params)) {
                            // Example: a query of "a=1&meetingId=42" splits into "a=1" and
                            // "meetingId=42"; the second gives p[0] "meetingId" and p[1] "42", and
                            // if meetingId is "42" the sign-in request is sent.
                            String[] param = params.split("&");
                            for (int i = 0; i < param.length; i++) {
                                String[] p = param[i].split("=");
                                if ("meetingId".equals(p[0])) {
                                    // "meetingId=" with no value splits to a single element, so
                                    // value becomes "" and the code counts as not matching.
                                    String value = p.length > 1 ? p[1] : "";
                                    if (meetingId.equals(value)) {
                                        recruitSignIn();
                                        DialogUtils.getInstance().show(this);
                                    } else {
                                        ToastUtil.showToast("扫一扫活动不匹配");
                                    }
                                    // Only the first meetingId pair is checked; any later pair is
                                    // skipped.
                                    break;
                                }
                            }
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        ToastUtil.showToast("二维码错误");
                    }
                    break;
            }
        }
    }
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 151 comes from the adapter's onGroupExpanded, with the group position in
            // arg1.
            switch (msg.what) {
                case 151:
                    selectPosition = msg.arg1;
                    // A null child list means the group was never loaded; once the key 1 response
                    // sets a list (even an empty one), expanding that group again sends no
                    // request.
                    if(dataSort.get(selectPosition).getChild() == null){
                        getRecruitInfo();
                        DialogUtils.getInstance().show(RecruitCompanyListActivity.this);
                    }
                    break;
            }
        }
    };

    private void initView(RecruitSpecialBean specialInfo) {
        // The header is added before setAdapter, an order that older Android list views require
        // for header views.
        initHeadView(specialInfo);
        adapter = new RecruitCompanyListAdapter(this, dataSort, mHandler);
        lv_recruit.setAdapter(adapter);
        lv_recruit.setGroupIndicator(getResources().getDrawable(R.drawable.expandablelistviewselector));
        lv_recruit.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView arg0, View arg1, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(RecruitCompanyListActivity.this, RecruitCompanyDetailActivity.class);
                intent.putExtra("meetingId", meetingId);
                intent.putExtra("recruitId", dataSort.get(groupPosition).getChild().get(childPosition).getRecruitId());
                intent.putExtra("recruitSponsorId", dataSort.get(groupPosition).getChild().get(childPosition).getSponsorId());
                startActivity(intent);
                // Returning false leaves the click unconsumed by this listener.
                return false;
            }
        });
    }

    private void initHeadView(RecruitSpecialBean specialInfo) {
        View headView = getLayoutInflater().inflate(R.layout.v_recruit_special_headview, null);
        ImageView iv_icon = (ImageView) headView.findViewById(R.id.iv_icon);
        TextView tv_desc = (TextView) headView.findViewById(R.id.tv_desc);
        TextView tv_address = (TextView) headView.findViewById(R.id.tv_address);
        ImageLoader.getInstance().displayImage(specialInfo.getImage(), iv_icon, App.app.getOptions());
        tv_address.setText("面试地点：" + specialInfo.getSite());
        tv_desc.setText(specialInfo.getIntroduce());
        lv_recruit.addHeaderView(headView);
    }

    /**
     * Key 0: the response sets the scan button state and fills the category groups.
     */
    private void getRecruitTypeInfo(){
        // 创建请求参数
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("meetingId", meetingId);
        params.put("userId", App.app.getUser_2().getUserId());
        // 创建InternetConfig配置对象
        InternetConfig config = new InternetConfig();
        // 设置tag的key，可通过key区分请求结果
        config.setKey(0);
        // 设置编码方式
        config.setContent_type_web("application/json;charset=utf-8");
        // 发送请求
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/recruit/getRecruitIndustry", params, config, this);
    }

    /**
     * Key 1: fetches companies for the category at selectPosition, using its keyId as type; with
     * page 1 and pageSize 10 this asks for the first ten entries.
     */
    private void getRecruitInfo(){
        // 创建请求参数
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("meetingId", meetingId);
        params.put("type", dataSort.get(selectPosition).getKeyId());
        params.put("pageSize", "10");
        params.put("curPage", page + "");
        // 创建InternetConfig配置对象
        InternetConfig config = new InternetConfig();
        // 设置tag的key，可通过key区分请求结果
        config.setKey(1);
        // 设置编码方式
        config.setContent_type_web("application/json;charset=utf-8");
        // 发送请求
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/recruit/getRecruit", params, config, this);
    }

    /**
     * Key 2: records the user's sign-in for this meeting; sent only after a scanned code matches.
     */
    private void recruitSignIn(){
        // 创建请求参数
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("meetingId", meetingId);
        params.put("userId", App.app.getUser_2().getUserId());
        // 创建InternetConfig配置对象
        InternetConfig config = new InternetConfig();
        // 设置tag的key，可通过key区分请求结果
        config.setKey(2);
        // 设置编码方式
        config.setContent_type_web("application/json;charset=utf-8");
        // 发送请求
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/recruit/meetingSignIn", params, config, this);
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
                // Only code "0000" counts as success; any other code shows the server's message
                // and leaves the screen unchanged.
                if ("0000".equals(status)) {
                    switch (entry.getKey()) {
                        case 0:
                            JSONObject obj = jsonObj.optJSONObject("data" );
                            String signFlag = obj.optString("signFlag");
                            JSONArray sortArr = obj.optJSONArray("dictionaryDtoList");
                            // "0" enables scanning, "1" shows the signed-in, disabled state; any
                            // other flag leaves the button as the layout set it.
                            if("0".equals(signFlag)){
                                btn_scan.setText("扫一扫签到");
                                btn_scan.setEnabled(true);
                                btn_scan.setBackgroundResource(R.color.red);
                            }else if("1".equals(signFlag)){
                                btn_scan.setText("已签到");
                                btn_scan.setEnabled(false);
                                btn_scan.setBackgroundResource(android.R.color.darker_gray);
                            }
                            List<RecruitSortBean> sortList = (List<RecruitSortBean>) Handler_Json.JsonToBean(RecruitSortBean.class, sortArr.toString());
                            // Groups are appended, not replaced; key 0 is requested only from
                            // init.
                            dataSort.addAll(sortList);
                            adapter.notifyDataSetChanged();
                            break;
                        case 1:
                            Class c = RecruitBean.class;
                            JSONArray array = jsonObj.optJSONArray("data");
                            List<RecruitBean> mList = (List<RecruitBean>) Handler_Json.JsonToBean(c, array.toString());
                            // Setting the list marks the group as loaded, so the handler's null
                            // check stops further fetches for it.
                            dataSort.get(selectPosition).setChild(mList);
                            adapter.notifyDataSetChanged();
                            break;
                        case 2:
                            ToastUtil.showToast("签到成功");
                            // Same disabled look as a signFlag of "1", so the button matches what
                            // a later reload would show.
                            btn_scan.setText("已签到");
                            btn_scan.setEnabled(false);
                            btn_scan.setBackgroundResource(android.R.color.darker_gray);
                            break;
                    }
                } else {
                    ToastUtil.showToast(msg);
                }
            } catch (JSONException e) {
                // A malformed body is only logged; the dialog was already dismissed above.
                e.printStackTrace();
            }
        } else {
            ToastUtil.showToast(R.string.request_err);
        }
    }

}
