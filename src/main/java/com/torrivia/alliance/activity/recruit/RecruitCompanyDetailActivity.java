/*
 * Shows one sponsor's recruitment page, with a header of company details and an authorisation
 * badge above a list of posts, and lets the user apply to a post with their resume. init reads the
 * intent extras, builds the header and the adapter, then requests the detail. Each request tags
 * itself with an InternetConfig key (0 detail, 1 apply, 2 resume), and every response comes back
 * to httpResult, which dispatches on that key. The apply flow starts when the adapter sends
 * message 147 to mHandler. It then runs either through a resume fetch and checkResume, or straight
 * to the confirm dialog and applyRecruitPost. A successful apply marks the row pending in the
 * shared data list.
 */
package com.torrivia.alliance.activity.recruit;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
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
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.resume.ResumeBean;
import com.torrivia.alliance.activity.resume.ResumeDetailActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.CustomDialog;
import com.torrivia.alliance.wxapi.ShareUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公司详情
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_recruit_special_detail)
public class RecruitCompanyDetailActivity extends BaseActivity {
    /**
     * Filled in by the injection framework from the layout; initView uses it straight away to
     * attach the header and the adapter.
     */
    @InjectView
    ListView lv_recruit;
    RecruitCompanyDetailAdapter adapter;
    /**
     * Backing list shared with the adapter. httpResult appends posts to it, and selectPosition
     * indexes into it.
     */
    List<RecruitCompanyDetailBean> data = new ArrayList<>();
    ImageView iv_icon;
    TextView tv_company, tv_address, tv_desc, tv_auth_source1, tv_auth_source2, tv_zhaopin_comefrom;
    ImageView iv_zhaopin_code;
    // 招聘id,申请招聘的id
    private String recruitId, meetingId, sponsorId;
    /**
     * Null until known. While it is null, each apply tap first fetches the resume. Once it is set,
     * by checkResume or by the result from ResumeDetailActivity, taps go straight to the confirm
     * dialog.
     */
    private String resumeId;//我的简历id
    /**
     * Post index taken from the adapter's message arg1. It is read again when the apply is
     * confirmed and when the apply succeeds.
     */
    private int selectPosition;//点击position

    /**
     * Extras must be read before getRecruitDetail, because its params use them. initView must run
     * before the request so the header views exist when the response arrives. The loading dialog
     * shown here is dismissed in httpResult.
     */
    @InjectInit
    private void init() {
        showTopTitle("招聘专栏");
        meetingId = getIntent().getStringExtra("meetingId");
        recruitId = getIntent().getStringExtra("recruitId");
        sponsorId = getIntent().getStringExtra("recruitSponsorId");
        initView();
        getRecruitDetail();
        DialogUtils.getInstance().show(this);
    }

    public void initView() {
        initHeadView();
        // The adapter gets mHandler so that its apply buttons can route clicks back to this
        // activity.
        adapter = new RecruitCompanyDetailAdapter(this, data, mHandler);
        lv_recruit.setAdapter(adapter);
    }

    /**
     * Inflated without a parent and added as a header. initView calls this before setAdapter,
     * which is the order older ListView versions require for header views.
     */
    private void initHeadView() {
        final View headView = getLayoutInflater().inflate(R.layout.v_recruit_special_detail_headview, null);
        iv_zhaopin_code = (ImageView) headView.findViewById(R.id.iv_zhaopin_code);
        tv_auth_source1 = (TextView) headView.findViewById(R.id.aaaaa1);
        tv_auth_source2 = (TextView) headView.findViewById(R.id.aaaaa2);
        iv_icon = (ImageView) headView.findViewById(R.id.iv_icon);
        tv_company = (TextView) headView.findViewById(R.id.tv_company);
        tv_address = (TextView) headView.findViewById(R.id.tv_address);
        tv_desc = (TextView) headView.findViewById(R.id.tv_desc);
        lv_recruit.addHeaderView(headView);
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 147:
                    selectPosition = msg.arg1;
                    if (Tools.isNull(resumeId)) {
                        getResumeDetail();
                        DialogUtils.getInstance().show(RecruitCompanyDetailActivity.this);
                    } else {
                        uploadResume();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Called with the fetched resume. If Tools.checkResumeIsNull reports it empty, the user is
     * prompted to write one. Otherwise its id is cached so that later applies skip the fetch.
     */
    private void checkResume(ResumeBean resumeBean) {
        if (Tools.checkResumeIsNull(resumeBean)) { //null
            insertResume();
        } else {
            resumeId = resumeBean.getResumeId();
            uploadResume();
        }
    }

    /**
     * Confirm dialog. Only the positive button sends the apply (key 1), using the id of the post
     * at selectPosition when the button is pressed. Cancel closes the dialog without a request.
     */
    private void uploadResume() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setIcon(R.drawable.iconfont_huodong_1);
        builder.setMessage("申请此职位需要提交简历");
        builder.setPositiveButton("投递简历", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                applyRecruitPost(data.get(selectPosition).getId());
                DialogUtils.getInstance().show(RecruitCompanyDetailActivity.this);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * Sends the user to ResumeDetailActivity with request code 113. Nothing re-triggers the apply
     * afterwards, so the user has to tap the post's button again.
     */
    private void insertResume() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setIcon(R.drawable.iconfont_huodong_1);
        builder.setMessage("您还没有填写简历");
        builder.setPositiveButton("去填写", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivityForResult(new Intent(RecruitCompanyDetailActivity.this, ResumeDetailActivity.class),
                        113);
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareUtils.getInstance().onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 113:
                    resumeId = data.getStringExtra("resumeId");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Key 0 routes the response to the header and list branch of httpResult.
     */
    private void getRecruitDetail() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("recruitId", recruitId);
        params.put("sponsorId", sponsorId);
        params.put("userId", App.app.getUser_2().getUserId());

        InternetConfig internetConfig = new InternetConfig();
        internetConfig.setKey(0);
        internetConfig.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/recruit/getSponsorPost", params, internetConfig, this);
    }

    /**
     * id is the post's own id from the list. resumeId has been set by the time this runs, either
     * cached earlier or set in checkResume just before the dialog appears.
     */
    private void applyRecruitPost(String id) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("recruitId", recruitId);
        params.put("meetingId", meetingId);
        params.put("id", id);
        params.put("resumeId", resumeId); // 简历id
        params.put("userId", App.app.getUser_2().getUserId());

        InternetConfig internetConfig = new InternetConfig();
        internetConfig.setKey(1);
        internetConfig.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/recruit/postApply", params, internetConfig, this);
    }

    /**
     * Key 2 routes the response to the resume branch, which hands the parsed bean to checkResume.
     */
    private void getResumeDetail() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("userId", App.app.getUser_2().getUserId());

        InternetConfig internetConfig = new InternetConfig();
        internetConfig.setKey(2);
        internetConfig.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/resume/getResumeDetail", params, internetConfig, this);
    }

    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        PullToRefreshManager.getInstance().onHeaderRefreshComplete();
        PullToRefreshManager.getInstance().onFooterRefreshComplete();
        if (entry.getStatus() == 0) {
            String jsonString = entry.getContentAsString();
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String status = jsonObj.optString("code");
                String msg = jsonObj.optString("message");
                if ("0000".equals(status)) {
                    // Dispatches on the key set in each request's InternetConfig.
                    switch (entry.getKey()) {
                        case 0:
                            JSONObject obj = jsonObj.optJSONObject("data");
                            String sponsorName = obj.optString("sponsorName");
                            String sponsorAddress = obj.optString("sponsorAddress");
                            String sponsorLogo = obj.optString("sponsorLogo");
                            String description = obj.optString("description");
                            JSONArray postDtoList = obj.optJSONArray("postDtoList");

                            ImageLoader.getInstance().displayImage(sponsorLogo, iv_icon, App.app.getOptions());
                            tv_company.setText(sponsorName);
                            tv_address.setText("                        " + sponsorAddress);
                            tv_desc.setText("                        " + description);
                            // org.json's optString gives "" for a missing key and "null" for a
                            // JSON null, so both cases fall to the else branch and show the wei
                            // badge. The four listed codes each pick a badge. Any other non-empty
                            // code leaves the image as it was.
                            if (obj.optString("authType") != null && !obj.optString("authType").equals("null")
                                    && !obj.optString("authType").equals("")) {
                                if (obj.optString("authType").equals("03500001")) {// 校
                                    iv_zhaopin_code.setImageDrawable(getResources().getDrawable(R.drawable.xiao));
                                } else if (obj.optString("authType").equals("03500002")) {// 政
                                    iv_zhaopin_code.setImageDrawable(getResources().getDrawable(R.drawable.zheng));
                                } else if (obj.optString("authType").equals("03500003")) {// 平
                                    iv_zhaopin_code.setImageDrawable(getResources().getDrawable(R.drawable.ping));
                                } else if (obj.optString("authType").equals("03500010")) {// 未
                                    iv_zhaopin_code.setImageDrawable(getResources().getDrawable(R.drawable.wei));
                                }
                            } else {
                                iv_zhaopin_code.setImageDrawable(getResources().getDrawable(R.drawable.wei));
                            }
                            String authSource;
                            // An absent, empty or null value, or any string ending in "null",
                            // falls back to "未认证".
                            if (obj.optString("authSources") != null && !obj.optString("authSources").endsWith("null")
                                    && !obj.optString("authSources").equals("")) {
                                authSource = obj.optString("authSources");
                            } else {
                                authSource = "未认证";
                            }
                            // Sources of up to 17 characters fit on the first line. Longer ones
                            // are split: a 20-character source puts characters 0 to 16 in
                            // tv_auth_source1 and the last 3 in tv_auth_source2.
                            if (authSource.length() <= 17) {
                                tv_auth_source1.setVisibility(View.VISIBLE);
                                tv_auth_source1.setText("     " + authSource);
                            } else {
                                tv_auth_source1.setText("     " + authSource.substring(0, 17));
                                tv_auth_source2.setVisibility(View.VISIBLE);
                                tv_auth_source2.setText(authSource.substring(17));
                            }
                            // Posts are appended to the shared list. A null or empty parse result
                            // leaves the list and the adapter unchanged.
                            List<RecruitCompanyDetailBean> mList = (List<RecruitCompanyDetailBean>) Handler_Json
                                    .JsonToBean(RecruitCompanyDetailBean.class, postDtoList.toString());
                            if (mList != null && mList.size() > 0) {
                                data.addAll(mList);
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        case 1:
                            ToastUtil.showToast("提交申请成功");
                            // Sets state "0" locally so the adapter redraws the row as pending
                            // with a disabled button, without fetching the list again.
                            data.get(selectPosition).setApplyState("0");// 修改状态
                            adapter.notifyDataSetChanged();
                            break;
                        case 2:// 简历
                            Class<ResumeBean> c = ResumeBean.class;
                            JSONObject resumeJson = jsonObj.optJSONObject("data");
                            ResumeBean resumeBean = (ResumeBean) Handler_Json.JsonToBean(c, resumeJson.toString());
                            checkResume(resumeBean);
                            break;
                        default:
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
}
