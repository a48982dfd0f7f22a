package com.torrivia.alliance.activity.square;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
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
import com.google.gson.Gson;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.business.BusinessActivitiesAdapter;
import com.torrivia.alliance.activity.business.BusinessActivitiesBean;
import com.torrivia.alliance.activity.energy.EnergyCampActivity;
import com.torrivia.alliance.activity.practice.PracticeCampActivity;
import com.torrivia.alliance.activity.tutor.TutorDetailActivity;
import com.torrivia.alliance.activity.user.OtherUserInfoActivity;
import com.torrivia.alliance.activity.user.UserBean;
import com.torrivia.alliance.activity.user.UserInfoActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.CustomDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组织|社团详情
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_business_details)
public class LeagueDetailActivity extends BaseActivity {

	// 请求接口
	private final static String url = "http://203.0.113.10:8090/superURest/assn/detail";
	private final static String events_url = "http://203.0.113.10:8090/superURest/home/getActivitiesByCompany";
    private final static String attention_url = "http://203.0.113.10:8090/superURest/assn/attention";
    private final static String get_user_info_url = "http://203.0.113.10:8090/superURest/user/getUserInfo";
    private final static String join_org_url = "http://203.0.113.10:8090/superURest/user/applyOrg";
    private final static String orgId = "ORG-a3f9984f8d184773aad8f0620755a89e";     // 省团委组织代号

    private List<BusinessActivitiesBean.Activities> data = new ArrayList<>();
    private BusinessActivitiesAdapter adapter;
	private int type;   // 组织社团类别
	private String id;  // 组织id或社团id
	private int fansCount;  // 粉丝数
	ImageView iv_icon;
	TextView tv_name;
	TextView tv_fans;
	TextView tv_ascription;
	TextView tv_desc;
    LinearLayout ll_member;
    Button btn_attention;

    @InjectView
    Button btn_join;
	@InjectView(R.id.events)
    ListView lv_event;

	@InjectInit
	private void init() {
		type = getIntent().getIntExtra("searchCollegeType", 0);
		id = getIntent().getStringExtra("searchCollegeId");

		switch (type) {
		case 3:
			showTopTitle("组织");
			break;
		case 4:
			showTopTitle("社团");
			break;

		default:
			showTopTitle("详情");
			break;
		}

		initHeadView();
	    getDetail();
        getEvent();
		DialogUtils.getInstance().show(this);
	}

    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_join: // 申请加入
                DialogUtils.getInstance().show(this);
                getUserInfo();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 146:   // 刷新申请加入状态
                    btn_join.setEnabled(false);
                    btn_join.setText("审核中");
                    btn_join.setBackgroundResource(android.R.color.darker_gray);
                    break;
                default:
                    break;
            }
        }
    }

    private void initHeadView() {
        View header = getLayoutInflater().inflate(R.layout.v_league_headview, null);

        iv_icon = (ImageView) header.findViewById(R.id.iv_icon);
        tv_name = (TextView) header.findViewById(R.id.tv_name);
        tv_fans = (TextView) header.findViewById(R.id.tv_fans);
        tv_ascription = (TextView) header.findViewById(R.id.tv_ascription);
        tv_desc = (TextView) header.findViewById(R.id.tv_desc);
        ll_member = (LinearLayout) header.findViewById(R.id.ll_member);
        btn_attention = (Button) header.findViewById(R.id.btn_attention);
        btn_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.getInstance().show(LeagueDetailActivity.this);
                attention();
            }
        });

        lv_event.addHeaderView(header);
        lv_event.setHeaderDividersEnabled(false);

        adapter = new BusinessActivitiesAdapter(this, data);
        lv_event.setAdapter(adapter);

        lv_event.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if((position - lv_event.getHeaderViewsCount()) >= 0){
                    Intent intent = new Intent();
                    BusinessActivitiesBean.Activities bean = data.get(position - lv_event.getHeaderViewsCount());
                    switch (Integer.parseInt(bean.getSort())){
                        case 0:
                        case 1:
                        case 3:
                            intent.setClass(LeagueDetailActivity.this, EnergyCampActivity.class);
                            intent.putExtra("eventId", bean.getActivityId());
                            intent.putExtra("eventType", bean.getSort());
                            startActivity(intent);
                            break;
                        case 2: // 导师
                            intent.setClass(LeagueDetailActivity.this, TutorDetailActivity.class);
                            intent.putExtra("tutor_id", bean.getActivityId());
                            startActivity(intent);
                            break;
                        case 4:
                        case 5:
                            intent.setClass(LeagueDetailActivity.this, PracticeCampActivity.class);
                            intent.putExtra("eventId", bean.getActivityId());
                            intent.putExtra("eventType", bean.getSort());
                            startActivity(intent);
                            break;
                    }
                }
            }
        });
    }

	private void getDetail() {
		LinkedHashMap<String, String> params = new LinkedHashMap<>();
		params.put("id", id);
        params.put("userId", App.app.getUser_2().getUserId());
        params.put("collegeId", App.app.getUser_2().getCollegeId());
        params.put("type", type == 3 ? "1" : "0");
		InternetConfig config = new InternetConfig();
		config.setKey(0);
		config.setContent_type_web("application/json;charset=utf-8");
		FastHttpHander.ajax(url, params, config, this);
	}

    private void getEvent() {
        DialogUtils.getInstance().show(this);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("organizerId", id);
        InternetConfig config = new InternetConfig();
        config.setKey(1);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax(events_url, params, config, this);
    }

    private void attention() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("userId", App.app.getUser_2().getUserId());
        InternetConfig config = new InternetConfig();
        config.setKey(2);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax(attention_url, params, config, this);
    }

    private void getUserInfo() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("userId", App.app.getUser_2().getUserId());
        InternetConfig config = new InternetConfig();
        config.setKey(3);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax(get_user_info_url, params, config, this);
    }

    private void joinOrg(String orgId, String dep, String reason, String spe) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id", orgId);
        params.put("userId", App.app.getUser_2().getUserId());
        params.put("department", dep);
        params.put("reason", reason);
        params.put("speciality", spe);
        InternetConfig config = new InternetConfig();
        config.setKey(4);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax(join_org_url, params, config, this);
    }

	@InjectHttp
	private void httpResult(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
		LogUtil.e(entry.toString());
		PullToRefreshManager.getInstance().onHeaderRefreshComplete();
		PullToRefreshManager.getInstance().onFooterRefreshComplete();
		if (entry.getStatus() == 0) {
			String jsonString = entry.getContentAsString();
			Log.e("data", jsonString + "");
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				String status = jsonObj.optString("code");
				String msg = jsonObj.optString("message");
				if ("0000".equals(status)) {
					switch (entry.getKey()) {
					case 0:
						JSONObject obj = jsonObj.optJSONObject("data");
						String logo = obj.optString("logo");
                        String name = obj.optString("name");
						fansCount = obj.optInt("fansCount", 0);
                        String fansFlag = obj.optString("fansFlag");
                        String collegeName = obj.optString("collegeName");
                        String description = obj.optString("description");
                        String applyFlag = obj.optString("applyFlag");
                        JSONArray userOrgListDtos = obj.optJSONArray("userOrgListDtos");

						ImageLoader.getInstance().displayImage(logo, iv_icon, App.app.getOptions());
						tv_name.setText(name);
						tv_fans.setText("关注数: " + fansCount);
                        tv_ascription.setText(collegeName);
                        tv_desc.setText(description);
                        if("1".equals(fansFlag)){
                            btn_attention.setText(getResources().getString(R.string.guanzhu_cancel));
                            btn_attention.setTextColor(getResources().getColor(R.color.text_red));
                            btn_attention.setBackgroundResource(R.drawable.qu_xiao_guan_zhu);
                        }else {
                            btn_attention.setText(getResources().getString(R.string.guanzhu));
                            btn_attention.setTextColor(getResources().getColor(R.color.text_white));
                            btn_attention.setBackgroundResource(R.drawable.guanzhu_btn);
                        }
                        if("1".equals(applyFlag)){
                            btn_join.setEnabled(false);
                            btn_join.setText("审核中");
                            btn_join.setBackgroundResource(android.R.color.darker_gray);
                        }else if("2".equals(applyFlag)){
                            btn_join.setEnabled(false);
                            btn_join.setText("已加入");
                            btn_join.setBackgroundResource(android.R.color.darker_gray);
                        }else if("-1".equals(applyFlag)){
                            btn_join.setVisibility(View.GONE);
                        }else{
                            btn_join.setEnabled(true);
                            btn_join.setText("报名加入");
                            btn_join.setBackgroundResource(R.color.red);
                        }
                        // 加载成员数据
                        if(userOrgListDtos != null && userOrgListDtos.length() > 0){
                            for (int i = 0; i < userOrgListDtos.length(); i++) {
                                JSONObject userObj = userOrgListDtos.optJSONObject(i);
                                String userName = userObj.optString("name");
                                String userImage = userObj.optString("image");
                                View memberView = getLayoutInflater().inflate(R.layout.item_league_member, null);
                                ImageView iv_portrait = (ImageView) memberView.findViewById(R.id.iv_portrait);
                                TextView tv_username = (TextView) memberView.findViewById(R.id.tv_username);
                                tv_username.setText(userName);
                                ImageLoader.getInstance().displayImage(userImage, iv_portrait, App.app.getPortraitOptions());

                                final String id = userObj.optString("userId");

                                Log.e("0.0", id+"");
                                if("2".equals(applyFlag)){
                                    memberView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(LeagueDetailActivity.this, OtherUserInfoActivity.class);
                                            intent.putExtra("id", id + "");
                                            startActivity(intent);
                                        }
                                    });
                                }
                                ll_member.addView(memberView);
                            }
                        }else{
                            TextView tv_empty = new TextView(this);
                            tv_empty.setText("暂无成员");
                            tv_empty.setTextSize(15);
                            tv_empty.setGravity(Gravity.CENTER);
                            tv_empty.setTextColor(getResources().getColor(R.color.text_gray));
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, Tools.dp2px(this, 65));
                            tv_empty.setLayoutParams(params);
                            ll_member.addView(tv_empty);
                        }
						break;
                    case 1: // 加载活动数据
                        BusinessActivitiesBean activitiesBean = new Gson().fromJson(jsonString, BusinessActivitiesBean.class);
                        if(activitiesBean.getData() != null && activitiesBean.getData().size() > 0){
                            data.addAll(activitiesBean.getData());
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case 2: // 关注回调
                        if(getResources().getString(R.string.guanzhu).equals(btn_attention.getText().toString())){
                            ToastUtil.showToast("关注成功");
                            fansCount += 1;
                            btn_attention.setText(getResources().getString(R.string.guanzhu_cancel));
                            btn_attention.setTextColor(getResources().getColor(R.color.text_red));
                            btn_attention.setBackgroundResource(R.drawable.qu_xiao_guan_zhu);
                        }else{
                            ToastUtil.showToast("取消关注成功");
                            fansCount -= 1;
                            btn_attention.setText(getResources().getString(R.string.guanzhu));
                            btn_attention.setTextColor(getResources().getColor(R.color.text_white));
                            btn_attention.setBackgroundResource(R.drawable.guanzhu_btn);
                        }
                        tv_fans.setText("关注数: "+fansCount);
                        break;
                    case 3: // 获取个人信息回调
                        Class<UserBean> c = UserBean.class;
                        JSONObject userObj = jsonObj.optJSONObject("data");
                        UserBean userBean = (UserBean) Handler_Json.JsonToBean(c, userObj.toString());
                        // 判断是否组织和社团之外的信息未填写
                        if(Tools.isNull(userBean.getNickname())
                                || Tools.isNull(userBean.getSex())
                                || Tools.isNull(userBean.getBirthday())
                                || Tools.isNull(userBean.getName())
                                || Tools.isNull(userBean.getPhone())
                                || Tools.isNull(userBean.getCollegeId())
                                || Tools.isNull(userBean.getDepartmentId())
                                || Tools.isNull(userBean.getMajorId())
                                || Tools.isNull(userBean.getUserClass())
                                || Tools.isNull(userBean.getEducation())){
                            CustomDialog.Builder builder = new CustomDialog.Builder(this);
                            builder.setIcon(R.drawable.iconfont_huodong_1);
                            builder.setMessage("请先完善个人信息页除组织和社团以外的信息！立即前往？");
                            builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(LeagueDetailActivity.this, UserInfoActivity.class);
                                    intent.putExtra("baocun", "1");
                                    startActivityForResult(intent, 160);
                                }
                            });
                            builder.setNegativeButton("取消", null);
                            builder.create().show();
                        }else{
                            // 判断是否是省团委
                            if(orgId.equals(id)){
                                joinOrg(orgId, "省团委", "省团委", "省团委");
                                DialogUtils.getInstance().show(this);
                            }else{
                                Intent intent = new Intent(this, LeagueFormActivity.class);
                                intent.putExtra("searchCollegeId", id);
                                intent.putExtra("searchCollegeType", type);
                                startActivityForResult(intent, 146);
                            }
                        }
                        break;
                    case 4: // 申请加入回调
                        ToastUtil.showToast("提交申请成功");
                        btn_join.setEnabled(false);
                        btn_join.setText("审核中");
                        btn_join.setBackgroundResource(android.R.color.darker_gray);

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
