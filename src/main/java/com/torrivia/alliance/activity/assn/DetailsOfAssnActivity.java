/*
 * Shows one association's details: a list header with logo, level, college, address, introduction
 * and member avatars, followed by the association's activities, plus share, praise, collect and
 * join controls. initView reads the "assn_id" and "leader" extras, builds the header and adapter,
 * then sends the detail request (what 2) and the activity-list request (what 0). Each request
 * carries a what code, and the two dealWithData overrides switch on that same code. The detail
 * response fills the header, sets the praise and collect flags and counts that later toggles (what
 * 3 and 4) update locally, and stores the raw JSON and share fields. Returning from other screens
 * re-reads the user type and, on RESULT_OK, reloads both requests.
 */
package com.torrivia.alliance.activity.assn;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.activities.DetailsActivitiesActivity;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.activity.main.adapter.EnergyCampItemAdapter;
import com.torrivia.alliance.activity.wxapi.ShareUtils;
import com.torrivia.alliance.bean.EnergyCampBean;
import com.torrivia.alliance.bean.EnergyMemeBerBean;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.ShareImageUtils;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.CircleImageView;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社团详情界面
 */
public class DetailsOfAssnActivity extends BaseActivity {
    @BindView(R.id.ll_control)
    LinearLayout ll_control;
    @BindView(R.id.ll_assn_apply)
    LinearLayout ll_assn_apply;
    @BindView(R.id.ll_edit_assn)
    LinearLayout ll_edit_assn;

    @BindView(R.id.ll_enroll)
    LinearLayout ll_enroll;

    @BindView(R.id.image_collect)
    ImageView image_collect;

    @BindView(R.id.lin_collect)
    RelativeLayout lin_collect;
    @BindView(R.id.collect_num)
    TextView collect_num;

    @BindView(R.id.image_talk)
    ImageView image_talk;
    @BindView(R.id.lin_praise)
    RelativeLayout lin_praise;
    @BindView(R.id.praise_num)
    TextView praise_num;
    /**
     * Share thumbnail loaded by MyThread from shareImg; it stays null until that thread finishes,
     * and it is recycled in deStorySomeThing.
     */
    Bitmap mBitmap;
    /**
     * Local copies of the collect and praise counts from the detail response, changed by one on
     * each successful toggle so the labels update without a reload.
     */
    int collectNum = 0;
    int praiseNum = 0;
    @BindView(R.id.detail_assn_lv)
    ListView detail_assn_lv;
    @BindView(R.id.detail_assn_sv)
    SpringView detail_assn_sv;
    EnergyCampItemAdapter adapter;
    ImageView iv_assn_img;
    TextView tv_assn_name, tv_assn_level, tv_assn_type, tv_assn_college, tv_assn_address;
    TextView tv_detail_assn_user_num;
    TextView tv_detail_assn_text;
    LinearLayout sign_in_group;
    ImageView iv_register_user_more;
    @BindView(R.id.btn_enroll)
    Button btn_enroll;
    /**
     * Backing list shared with the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    List<EnergyCampBean> energyBeans;
    /**
     * Members from the last detail response; initData inflates one avatar per entry.
     */
    ArrayList<EnergyMemeBerBean> memeBerBeans = new ArrayList<>();
    String assnId = "";
    String type, userType = "";
    /**
     * Background loader for the share bitmap; initData replaces it with a new instance before each
     * start.
     */
    MyThread myThread;
    int isApply = 0;
    /**
     * Flags of 0 or 1 from the detail response; 0 makes the click send the save request and 1
     * makes it send the delete request.
     */
    int isAttention = 0;
    int isThumb = 0;
    /**
     * Raw detail response handed to the edit screen; while it is still empty the edit click does
     * nothing.
     */
    String assnJson = "";
    /**
     * Filled by the detail response and read by the share action, so sharing before that response
     * arrives sends empty title, text and image.
     */
    String shareTitle = "", shareText = "", shareImg = "";

    @Override
    public void initView() {
        showTitleText("社团详情");
        showRightImg(R.mipmap.ic_font_share);
        myThread = new MyThread();
        // Only the value "1" shows the management bar; any other value, including a missing extra,
        // shows the enroll bar instead.
        type = getIntent().getStringExtra("leader");
        assnId = getIntent().getStringExtra("assn_id");
        ll_control.setOnClickListener(this);
        ll_assn_apply.setOnClickListener(this);
        ll_edit_assn.setOnClickListener(this);
        lin_collect.setOnClickListener(this);
        lin_praise.setOnClickListener(this);
        btn_enroll.setOnClickListener(this);
        if ("1".equals(type)) {
            ll_control.setVisibility(View.VISIBLE);
        } else {
            ll_enroll.setVisibility(View.VISIBLE);
        }
        // The header must be added before setAdapter on older platform versions, so it is built
        // ahead of the adapter.
        initHeaderView();
        energyBeans = new ArrayList<>();
        assnId = getIntent().getStringExtra("assn_id");
        adapter = new EnergyCampItemAdapter(this, energyBeans);
        detail_assn_lv.setAdapter(adapter);
        detail_assn_sv.setHeader(new DefaultHeader(this));
        detail_assn_sv.setFooter(new DefaultFooter(this));

        // Both pull-down and pull-up reload the full activity list, because the list request has
        // no page parameter.
        detail_assn_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getAssnActivity();
                detail_assn_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                getAssnActivity();
                detail_assn_sv.onFinishFreshAndLoad();
            }
        });

        // A missing logged-in user is treated as type "2", the same type that the praise and
        // collect clicks reject with a toast.
        if (SharePreferenceUtils.getInstance().getUser() == null) {
            userType = "2";
        } else
            userType = SharePreferenceUtils.getInstance().getUser().getUserType();
        // Both requests go out together; the detail response drives the header and the list
        // response drives the rows, independently of each other.
        getAssnDetail();
        getAssnActivity();

        detail_assn_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count the header view, so with one header a tap at position 3
                // opens energyBeans index 2, and a tap on the header (position 0) is ignored.
                if (position - detail_assn_lv.getHeaderViewsCount() >= 0) {
                    Intent intent = new Intent(DetailsOfAssnActivity.this, DetailsActivitiesActivity.class);
                    intent.putExtra("activity_id", energyBeans.get(position - detail_assn_lv.getHeaderViewsCount()).getActivityId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Inflates the association header once, keeps its child views in fields for the detail
     * response to fill, and attaches it to the list.
     */
    private void initHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.v_header_assn_detail, null);
        tv_assn_name = (TextView) view.findViewById(R.id.tv_assn_name);
        tv_assn_level = (TextView) view.findViewById(R.id.tv_assn_level);
        tv_assn_type = (TextView) view.findViewById(R.id.tv_assn_type);
        tv_assn_college = (TextView) view.findViewById(R.id.tv_assn_college);
        tv_assn_address = (TextView) view.findViewById(R.id.tv_assn_address);
        tv_detail_assn_user_num = (TextView) view.findViewById(R.id.tv_detail_assn_user_num);
        tv_detail_assn_text = (TextView) view.findViewById(R.id.tv_detail_assn_text);
        sign_in_group = (LinearLayout) view.findViewById(R.id.sign_in_group);
        iv_assn_img = (ImageView) view.findViewById(R.id.iv_assn_img);
        iv_register_user_more = (ImageView) view.findViewById(R.id.iv_register_user_more);
        iv_register_user_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailsOfAssnActivity.this, AssnMemberListActivity.class);
                intent.putExtra("assn_id", assnId);
                startActivity(intent);
            }
        });
        // addHeaderView makes the header position 0, which is why item clicks subtract
        // getHeaderViewsCount.
        detail_assn_lv.addHeaderView(view);
    }

    /**
     * Adds one avatar per member to sign_in_group, each opening the member list, and then starts
     * the share-bitmap thread. It relies on the caller having cleared sign_in_group and set
     * shareImg first.
     */
    public void initData() {
        // Avatars load through Glide with the default head as both placeholder and error image, so
        // a missing portrait URL still shows an image.
        for (int i = 0; i < memeBerBeans.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.v_registration_user_header, null);
            CircleImageView iv_energy_camp_member_img = (CircleImageView) view.findViewById(R.id.iv_energy_camp_member_img);
            Glide.with(this).load(memeBerBeans.get(i).getHeadPortrait()).dontAnimate().
                    placeholder(R.drawable.user_head).error(R.drawable.user_head).into(iv_energy_camp_member_img);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DetailsOfAssnActivity.this, AssnMemberListActivity.class);
                    intent.putExtra("assn_id", assnId);
                    startActivity(intent);
                }
            });
            sign_in_group.addView(view);
        }
        // a Thread can only be started once, so a reload needs a fresh one
        myThread = new MyThread();
        myThread.start();
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_details_of_assn;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    /**
     * The share action uses the title-bar right view; praise, collect and enroll first send a
     * logged-out user to login, and request code 205 makes onActivityResult refresh the user type.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right:
                // The share link appends the raw "assn_id" extra to a fixed base path.
                String shareUrl = "http://share.assoc.example/assnshare/assnDetail/" + getIntent().getStringExtra("assn_id");
                ShareUtils.getInstance().showShare(this, shareTitle, shareText, shareImg, shareUrl, mBitmap);
                // Passes the starting intent to the share helper's Weibo response handling, the
                // same call onNewIntent makes with each new intent.
                ShareUtils.getInstance().handleWeiboResponse(getIntent());
                break;
            case R.id.lin_praise:
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (userType.equals("2"))
                        ToastUtil.showToast("只有身份验证通过的学生才能参加社团");
                    else {
                        // The current flag picks save or delete; operate type "0" pairs with what
                        // 3 and "2" pairs with what 4, so the response updates the matching
                        // counter.
                        if (isThumb == 0)
                            praiseOrAttention("0", 3);
                        else cancelPraiseOrAttention("0", 3);
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 205);
                }
                break;
            case R.id.lin_collect:
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (userType.equals("2"))
                        ToastUtil.showToast("只有身份验证通过的学生才能参加社团");
                    else {
                        if (isAttention == 0)
                            praiseOrAttention("2", 4);
                        else cancelPraiseOrAttention("2", 4);
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 205);
                }
                break;
            case R.id.btn_enroll:
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    // Only user type "0" may apply; any other type gets the toast.
                    if ("0".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        // The button text set from memberStatus acts as state: only status 2
                        // (reapply) or 3 (apply) labels open the application screen, while pending
                        // and joined do nothing.
                        if (btn_enroll.getText().toString().equals("申请加入") ||
                                btn_enroll.getText().toString().equals("重新申请")) {
                            Intent intent = new Intent(this, ApplyInAssnActivity.class);
                            intent.putExtra("assn_id", assnId);
                            startActivityForResult(intent, 16);
                        }
                    } else {
                        ToastUtil.showToast("只有身份验证通过的学生才能参加社团");
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_edit_assn:
                // Editing needs the raw detail JSON, so it waits until the detail response has
                // arrived.
                if (!Tools.isNull(assnJson)) {
                    Intent editIntent = new Intent(this, EditAssnActivity.class);
                    editIntent.putExtra("assn_id", assnId);
                    editIntent.putExtra("data", assnJson);
                    startActivityForResult(editIntent,16);
                }
                break;
            case R.id.ll_assn_apply:
                Intent intent = new Intent(this, ApplyListActivity.class);
                intent.putExtra("assn_id", assnId);
                startActivityForResult(intent, 16);
                break;
            case R.id.iv_register_user_more:
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        Intent intent1 = new Intent(this, AssnMemberListActivity.class);
                        intent1.putExtra("assn_id", assnId);
                        startActivity(intent1);
                    } else {
                        ToastUtil.showToast("只有身份验证通过的学生才能参加社团");
                    }
                } else {
                    Intent intent1 = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent1, 205);
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ShareUtils.getInstance().handleWeiboResponse(intent);
    }

    /**
     * Requests all activities of this association (what 0); the response replaces the whole list.
     */
    private void getAssnActivity() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.assoc.example/v1/activity/activity/activity/list", RequestMethod.POST);
        JSONObject jsonObject = getReqParms();
        try {
            jsonObject.put("assnId", assnId);
            jsonObject.put("assnId", assnId);
            jsonObject.put("listType", "3");
            dealWithData(0, request, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading dialog and requests the association detail (what 2), the response that
     * fills the header and the share fields.
     */
    private void getAssnDetail() {
        DialogUtils.newShow(this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.assoc.example/v1/assn/details", RequestMethod.POST);
        JSONObject jsonObject = getReqParms();
        try {
            jsonObject.put("assnId", assnId);
            dealWithData(2, request, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the save request for either praise or collect, chosen by type, and tags the response
     * with what so the matching counter is incremented.
     */
    public void praiseOrAttention(String type, final int what) {
        DialogUtils.newShow(this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.assoc.example/v1/ds/inav/attention/save", RequestMethod.POST);
        JSONObject jsonObject = getReqParms();
        try {
            jsonObject.put("sourcesId", assnId);
            jsonObject.put("operateType", type);
            jsonObject.put("beOperateType", "5");
            dealWithData(what, request, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of praiseOrAttention that sends the delete request; both the local flag and the
     * counter flip only when the response comes back.
     */
    public void cancelPraiseOrAttention(String type, final int what) {
        DialogUtils.newShow(this);
        final StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.assoc.example/v1/ds/inav/attention/delete", RequestMethod.POST);
        JSONObject jsonObject = getReqParms();
        try {
            jsonObject.put("sourcesId", assnId);
            jsonObject.put("operateType", type);
            jsonObject.put("beOperateType", "5");
            dealWithData(what, request, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject object, int what) {
        try {
            switch (what) {
                case 0:
                    // The same activityList array is parsed twice: once into beans, then read row
                    // by row so the two time fields come straight from the JSON by matching index.
                    List<EnergyCampBean> energyCampBean = (List) JsonTraslation.JsonToBean(EnergyCampBean.class, object.optJSONArray("activityList").toString());
                    JSONArray activityArray = object.optJSONArray("activityList");
                    for (int i = 0; i < activityArray.length(); i++) {
                        JSONObject activityJson = activityArray.getJSONObject(i);
                        // A row missing either time keeps that time null.
                        energyCampBean.get(i).setCampEndTime(activityJson.optString("campEndTime", null));
                        energyCampBean.get(i).setCampBeginTime(activityJson.optString("campBeginTime", null));
                    }
                    // the whole list is fetched each time, so replace rather than append
                    energyBeans.clear();
                    energyBeans.addAll(energyCampBean);
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Kept whole so the edit screen receives exactly what the server returned.
                    assnJson = object.toString();
                    shareTitle = "加入" + object.optString("name") + "的邀请";
                    shareText = "下载示例app，报名活动。体验丰富多彩的校园生活。";
                    shareImg = object.optString("logo");
                    showImg(object.optString("logo"), iv_assn_img);
                    tv_assn_name.setText(object.optString("name"));
                    // Only level "1" is shown as college level with the university and department;
                    // any other value, including a missing one, is shown as school level with the
                    // university alone.
                    if ("1".equals(object.optString("level"))) {
                        tv_assn_level.setText("院级");
                        tv_assn_college.setText(object.optString("univName") + " - " + object.optString("departmentName"));
                        tv_assn_level.setBackgroundResource(R.drawable.blue_radius_solid_shape);
                    } else {
                        tv_assn_level.setText("校级");
                        tv_assn_college.setText(object.optString("univName"));
                        tv_assn_level.setBackgroundResource(R.drawable.yellow_radius_solid_shape);
                    }
                    tv_assn_type.setText(object.optString("typeName"));
                    tv_assn_address.setText(object.optString("address"));
                    // Missing flags default to 0, showing the not-yet-collected and
                    // not-yet-praised icons.
                    isAttention = object.optInt("isCollect", 0);
                    isThumb = object.optInt("isThumbs", 0);
                    if (isAttention == 0)
                        image_collect.setImageResource(R.mipmap.ic_collect_2);
                    else
                        image_collect.setImageResource(R.mipmap.ic_collect_1);
                    if (isThumb == 0)
                        image_talk.setImageResource(R.mipmap.ic_tutor_praise_s);
                    else
                        image_talk.setImageResource(R.mipmap.ic_tutor_praised);
                    // For example favoriteNum 10 shows "10", and a successful collect later shows
                    // "11".
                    collectNum = object.optInt("favoriteNum");
                    praiseNum = object.optInt("thumbNum");
                    collect_num.setText("" + collectNum);
                    praise_num.setText("" + praiseNum);
                    //判断用户状态
                    if ("0".equals(object.optString("memberStatus"))) {
                        btn_enroll.setText("申请中");
                        btn_enroll.setBackgroundColor(getResources().getColor(R.color.text_gray_gray));
                    } else if ("1".equals(object.optString("memberStatus"))) {
                        btn_enroll.setText("已加入");
                        btn_enroll.setBackgroundColor(getResources().getColor(R.color.text_gray_gray));
                    } else if ("2".equals(object.optString("memberStatus"))) {
                        btn_enroll.setText("重新申请");
                        btn_enroll.setBackgroundColor(getResources().getColor(R.color.text_yellow));
                    } else if ("3".equals(object.optString("memberStatus"))) {
                        btn_enroll.setText("申请加入");
                        btn_enroll.setBackgroundColor(getResources().getColor(R.color.text_yellow));
                    }

                    tv_detail_assn_text.setText(object.optString("introduction"));
                    // Unlike the optional fields above, getJSONArray throws when memberList is
                    // absent, so the member row and the count are then not refreshed.
                    List<EnergyMemeBerBean> memberList = (List) JsonTraslation.JsonToBean(EnergyMemeBerBean.class, object.getJSONArray("memberList").toString());
                    memeBerBeans.clear();
                    memeBerBeans.addAll(memberList);
                    // Cleared before initData so a reload does not append a second set of avatars.
                    sign_in_group.removeAllViews();
                    tv_detail_assn_user_num.setText(object.optString("assnMemberCount") + "人");
                    // Runs after shareImg has been set above, so the thread it starts loads the
                    // current logo.
                    initData();
                    break;
                case 3:
                    // Flips the flag the click handler reads, so the next click sends the opposite
                    // request.
                    if (isThumb == 0) {
                        isThumb = 1;
                        ToastUtil.showToast("点赞成功");
                        image_talk.setImageResource(R.mipmap.ic_tutor_praised);
                        praiseNum++;
                    } else {
                        isThumb = 0;
                        ToastUtil.showToast("已取消点赞");
                        praiseNum--;
                        image_talk.setImageResource(R.mipmap.ic_tutor_praise_s);
                    }
                    praise_num.setText("" + praiseNum);
                    break;
                case 4:
                    if (isAttention == 0) {
                        isAttention = 1;
                        image_collect.setImageResource(R.mipmap.ic_collect_1);
                        collectNum++;
                        ToastUtil.showToast("收藏成功");
                    } else {
                        isAttention = 0;
                        image_collect.setImageResource(R.mipmap.ic_collect_2);
                        collectNum--;
                        ToastUtil.showToast("已取消收藏");
                    }
                    collect_num.setText("" + collectNum);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dealWithData(@NotNull String str, int what) {
        switch (what) {
            case 3:
                if (isThumb == 0) {
                    isThumb = 1;
                    ToastUtil.showToast("点赞成功");
                } else {
                    isThumb = 0;
                    ToastUtil.showToast("已取消点赞");
                }
                break;
            case 4:
                if (isAttention == 0) {
                    isAttention = 1;
                    ToastUtil.showToast("收藏成功");
                } else {
                    ToastUtil.showToast("已取消收藏");
                    isAttention = 0;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareUtils.getInstance().onActivityResult(requestCode, resultCode, data);
        // Re-read here because the user may have just logged in from one of the login launches.
        if (SharePreferenceUtils.getInstance().getUser() == null) {
            userType = "2";
        } else userType = SharePreferenceUtils.getInstance().getUser().getUserType();
        // A successful result from apply, edit, apply-list or login reloads the detail and the
        // activity list, which updates the button state and the counts.
        if (resultCode == RESULT_OK) {
            getAssnDetail();
            getAssnActivity();
        }
    }

    /**
     * Loads the share bitmap off the main thread from whatever shareImg holds when run executes.
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            // The result is assigned without synchronisation, so a share started before the load
            // ends passes a null bitmap.
            mBitmap = ShareImageUtils.getLocalOrNetBitmap(shareImg);
        }
    }

    @Override
    public void deStorySomeThing() {
        super.deStorySomeThing();
        if (mBitmap != null)
            mBitmap.recycle();
    }
}
