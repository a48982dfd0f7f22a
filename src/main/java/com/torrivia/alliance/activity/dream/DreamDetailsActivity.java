/*
 * Shows the detail page of one group identified by the dream_id extra: a list whose header holds
 * the group's image, texts, labels and first members, followed by paged comments. initView builds
 * the adapters and the header, then requests the detail and the members. The detail reply fills
 * the header, sets kind, status and the admin flags, and starts the first comment page. Each
 * request goes out through dealWithData with a numeric code, and the reply reaches the
 * dealWithData override, which switches on that code. Clicks from the toolbar, the header and the
 * level-up dialog all land in onClick, which gates admin actions on status and user actions on
 * login and user type.
 */
package com.torrivia.alliance.activity.dream;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.comment.DynamicPostActivity;
import com.torrivia.alliance.activity.comment.adapter.CommentListAdapter;
import com.torrivia.alliance.activity.dream.adapter.DreamGroupMemberAdapter;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.activity.tutor.TutorDetailActivity;
import com.torrivia.alliance.activity.user.NewUserInfoActivity;
import com.torrivia.alliance.activity.user.adapter.ImpressGrAdapter;
import com.torrivia.alliance.bean.CommentBean;
import com.torrivia.alliance.bean.DreamMember;
import com.torrivia.alliance.bean.UserImpressionBean;
import com.torrivia.alliance.utils.CustomDialog;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.view.DesignDialog;
import com.torrivia.alliance.view.GlideRoundImage;
import com.torrivia.alliance.view.MyGridView;
import com.torrivia.alliance.view.MyListView;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DreamDetailsActivity extends BaseActivity {
    @BindView(R.id.sv_dream_detail)
    SpringView sv_dream_detail;
    @BindView(R.id.lv_dream_detail)
    ListView lv_dream_detail;
    @BindView(R.id.lin_ask)
    RelativeLayout lin_ask;
    @BindView(R.id.lin_collect)
    RelativeLayout lin_collect;
    @BindView(R.id.lin_talk)
    RelativeLayout lin_talk;
    @BindView(R.id.btn_enroll)
    Button btn_enroll;
    @BindView(R.id.ll_service_apply)
    LinearLayout ll_service_apply;
    @BindView(R.id.ll_apply_manger)
    LinearLayout ll_apply_manger;
    @BindView(R.id.ll_dream_talk)
    LinearLayout ll_dream_talk;
    @BindView(R.id.ll_adm)
    LinearLayout ll_adm;
    @BindView(R.id.ll_level_up)
    LinearLayout ll_level_up;
    @BindView(R.id.ll_tourist)
    LinearLayout ll_tourist;
    @BindView(R.id.image_talk)
    ImageView image_talk;
    @BindView(R.id.talk_num)
    TextView talk_num;
    @BindView(R.id.ask_num)
    TextView ask_num;
    @BindView(R.id.image_ask)
    ImageView image_ask;
    @BindView(R.id.image_collect)
    ImageView image_collect;
    @BindView(R.id.collect_num)
    TextView collect_num;
    /**
     * These header views live in the layout inflated by initHeadView rather than the activity
     * layout, so they are looked up by hand instead of bound by ButterKnife.
     */
    ImageView iv_dream_img;
    TextView tv_dream_name, tv_dream_address, tv_dream_univ, tv_dream_type, tv_dream_introduce, tv_dream_main_do;
    String dreamId;
    /**
     * Starts as the dream_kind extra and is replaced by the server's "kind" in the detail reply.
     * It picks the titles and the level-up path, and it is sent as kindFront in the level-up
     * status query.
     */
    String kind = "";
    int isApply = 0;
    /**
     * 0 means not collected and any other value means collected. It is set from favoriteYN in the
     * detail reply and flipped locally on each collect or uncollect reply.
     */
    int isThumb = 0;
    MyGridView gr_dream_title;
    /**
     * Holds "2" when no user is saved, and every gate in onClick treats "2" as an unverified user.
     */
    String userType = "";
    /**
     * Shared with CommentListAdapter. It is cleared only when a page 1 reply arrives, so later
     * pages append to it.
     */
    List<CommentBean> beanlist = new ArrayList<>();
    CommentListAdapter adapter;
    DreamGroupMemberAdapter memberAdapter;
    List<DreamMember> members = new ArrayList<>();
    List<UserImpressionBean> impressionBeans = new ArrayList<>();
    String userId;
    ImpressGrAdapter impressGrAdapter;
    LinearLayout ll_look_more_member;
    MyListView lv_dream_member;
    /**
     * Built once by showDesignDialog at the end of initView and shown only on the kind "0"
     * level-up path.
     */
    DesignDialog designDialog;
    ImageView iv_level_up_work_ship;
    ImageView iv_level_up_company;
    LinearLayout ll_work_ship;
    LinearLayout ll_work_company;
    Button tv_confirm;
    /**
     * The private chat target for the ask button. It stays empty until the detail reply arrives.
     */
    String adminId = "";
    String phone = "";
    /**
     * Holds the choice made in the level-up dialog. "1" opens LevelUpReasonActivity on confirm and
     * "2" opens DreamLevelUPActivity.
     */
    String workShip = "1";
    /**
     * Starts at "0", so every admin action is blocked with the pending toast until the detail
     * reply replaces it. Both "0" and "2" block, and any other value lets the action proceed.
     */
    String status = "0";
    /**
     * Raw JSON text of the last detail reply, handed to EditDreamActivity so it can prefill its
     * form.
     */
    String data = "";
    /**
     * 1-based page number for the comment list, sent as a string with a page size of 5.
     */
    int currentPage = 1;

    @Override
    public void initView() {
        dreamId = getIntent().getStringExtra("dream_id");
        kind = getIntent().getStringExtra("dream_kind");
        if(kind.equals("0")){
            showTitleText("校园工作室");
        }else if(kind.equals("1")){
            showTitleText("绘梦工坊");
        }else if (kind.equals("2")){
            showTitleText("校园公司");
        }else {
            // Any kind other than "0", "1" or "2" hides the level-up entry and uses the fallback
            // title.
            ll_level_up.setVisibility(View.GONE);
            showTitleText("绘梦工场");
        }
        // The comment adapter and the member adapter both receive the handler below. A message
        // with what 2 carrying a user id makes this activity look up that user's type and open
        // their profile.
        adapter = new CommentListAdapter(this, beanlist, dreamId, "17005",handler);
        impressGrAdapter = new ImpressGrAdapter(this, impressionBeans);
        lv_dream_detail.setAdapter(adapter);
        memberAdapter = new DreamGroupMemberAdapter(DreamDetailsActivity.this, members,handler);
        // 刷新控件
        sv_dream_detail.setHeader(new DefaultHeader(this));
        sv_dream_detail.setFooter(new DefaultFooter(this));
        // Both callbacks call onFinishFreshAndLoad right after sending the request, so the spring
        // animation ends before the reply arrives. The list itself changes later, in the code 2
        // branch.
        sv_dream_detail.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the code 2 branch clear beanlist before adding the
                // fresh page.
                currentPage = 1;
                getPost();
                sv_dream_detail.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // The page advances before the request. For example, with page 1 showing 5
                // comments, load more asks for page 2 and its reply is appended after them.
                currentPage++;
                getPost();
                sv_dream_detail.onFinishFreshAndLoad();
            }
        });
        // Must run after the adapters above exist, because the header attaches memberAdapter and
        // impressGrAdapter to its views.
        initHeadView();
        lin_ask.setOnClickListener(this);
        lin_collect.setOnClickListener(this);
        lin_talk.setOnClickListener(this);
        ll_apply_manger.setOnClickListener(this);
        ll_dream_talk.setOnClickListener(this);
        ll_level_up.setOnClickListener(this);
        ll_service_apply.setOnClickListener(this);
        btn_enroll.setOnClickListener(this);
        // Resolved before any request is sent. onActivityResult resolves it again after login or
        // any other returning screen.
        userType = SharePreferenceUtils.getInstance().getUser() == null ? "2"
                : SharePreferenceUtils.getInstance().getUser().getUserType();
        // The comments are not requested here, because the detail reply resets the page and calls
        // getPost itself.
        getDreamDetail();
        getDreamMember();
        showDesignDialog();
    }

    private void initHeadView() {
        // Inflated with no parent and added as a list header, so it scrolls together with the
        // comments below it.
        View view = getLayoutInflater().inflate(R.layout.v_header_dream_detail, null);
        iv_dream_img = (ImageView) view.findViewById(R.id.iv_dream_img);
        tv_dream_name = (TextView) view.findViewById(R.id.tv_dream_name);
        tv_dream_type = (TextView) view.findViewById(R.id.tv_dream_type);
        tv_dream_univ = (TextView) view.findViewById(R.id.tv_dream_univ);
        tv_dream_address = (TextView) view.findViewById(R.id.tv_dream_address);
        tv_dream_introduce = (TextView) view.findViewById(R.id.tv_dream_introduce);
        tv_dream_main_do = (TextView) view.findViewById(R.id.tv_dream_main_do);
        gr_dream_title = (MyGridView) view.findViewById(R.id.gr_dream_title);
        ll_look_more_member = (LinearLayout) view.findViewById(R.id.ll_look_more_member);
        lv_dream_member = (MyListView) view.findViewById(R.id.lv_dream_member);
        lv_dream_member.setAdapter(memberAdapter);
        ll_look_more_member.setOnClickListener(this);
        gr_dream_title.setAdapter(impressGrAdapter);
        // Uses the kind from the intent only. The detail reply later updates the title but not
        // this label.
        if (kind.equals("0")) {
            tv_dream_type.setText("工作室介绍");
        } else if (kind.equals("1")) {
            tv_dream_type.setText("工坊介绍");
        } else if (kind.equals("2")) {
            tv_dream_type.setText("公司介绍");
        }else {
            tv_dream_type.setText("工场介绍");
        }
        lv_dream_detail.addHeaderView(view);

    }

    @Override
    public int getActivityId() {
        return R.layout.activity_dream_details;
    }


    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.title_right:
                // The title bar's right text is set only for admins in the detail reply. Editing
                // is refused while status is "0" or "2".
                if(status.equals("0")){
                    ToastUtil.showToast("审核中,请耐心等待");
                    return;
                }
                if(status.equals("2")){
                    ToastUtil.showToast("申请被驳回");
                    return;
                }
                intent = new Intent(this, EditDreamActivity.class);
                intent.putExtra("dream_id", dreamId);
                intent.putExtra("data", data);
                // Request 17 returning RESULT_OK reloads the detail in onActivityResult.
                startActivityForResult(intent, 17);
                break;
            case R.id.lin_ask:
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    // Any logged-in user whose type is not "2" opens a private chat with adminId,
                    // which is still empty if the detail has not loaded yet.
                    if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        RongIM.getInstance().startPrivateChat(this, adminId, "管理员");
                    } else {
                        ToastUtil.showToast("只有身份认证成功的用户才能继续呦！");
                    }
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    // Request 205 returning RESULT_OK reloads the detail, so the admin and tourist
                    // panels reflect the new login.
                    startActivityForResult(intent, 205);
                }
                break;
            case R.id.lin_collect:
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (userType.equals("2")) {
                        ToastUtil.showToast("只有身份认证成功的用户才能继续呦！");
                    } else {
                        // isThumb chooses between save and delete. Both calls use mode "2" and
                        // reply code 4, so one branch in dealWithData flips the state either way.
                        if (isThumb == 0) {
                            praiseOrAttention("2", 4);
                        } else {
                            cancelPraiseOrAttention("2", 4);
                        }
                    }
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 205);
                }
                break;
            // After the status checks this case has no break and falls through into lin_talk,
            // sharing its login check and post screen.
            case R.id.ll_dream_talk:
                if(status.equals("0")){
                    ToastUtil.showToast("审核中,请耐心等待");
                    return;
                }
                if(status.equals("2")){
                    ToastUtil.showToast("申请被驳回");
                    return;
                }
            case R.id.lin_talk:
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if ("2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        ToastUtil.showToast("只有身份认证成功的用户才能继续呦！");
                        return;
                    }
                    intent = new Intent(this, DynamicPostActivity.class);
                    intent.putExtra("commentType", "17005");
                    intent.putExtra("sourcesId", dreamId);
                    intent.putExtra("parentId", "0");
                    intent.putExtra("toUserId", "");
                    intent.putExtra("toUserName", "");
                    // Request 207 returning RESULT_OK reloads comment page 1 so the new post
                    // appears.
                    startActivityForResult(intent, 207);
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 205);
                }
                break;
            case R.id.btn_enroll:
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    // Only userType "0" may apply, and only while the button shows the join text.
                    // The detail reply sets that text when joinYN is neither "0" nor "1"; with any
                    // other text the click does nothing.
                    if (userType.equals("0")) {
                        if ("申请加入".equals(btn_enroll.getText())) {
                            intent = new Intent(this, ApplyInDreamActivity.class);
                            intent.putExtra("dream_id", dreamId);
                            // Request 16 returning RESULT_OK switches the button to the pending
                            // state locally without reloading.
                            startActivityForResult(intent, 16);
                        }
                    } else {
                        ToastUtil.showToast("只有身份认证成功的用户才能继续呦！");
                    }
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 205);
                }
                break;
            case R.id.ll_apply_manger:
                if(status.equals("0")){
                    ToastUtil.showToast("审核中,请耐心等待");
                    return;
                }
                if(status.equals("2")){
                    ToastUtil.showToast("申请被驳回");
                    return;
                }
                intent = new Intent(this, DreamApplyListActivity.class);
                intent.putExtra("dream_id", dreamId);
                startActivity(intent);
                break;
            case R.id.ll_level_up:
                if(status.equals("0")){
                    ToastUtil.showToast("审核中,请耐心等待");
                    return;
                }
                if(status.equals("2")){
                    ToastUtil.showToast("申请被驳回");
                    return;
                }
                // The reply arrives as code 7, which decides which level-up prompt to show.
                getLevelUpStatus();
                break;
            // This case and the next come from the level-up dialog's views; they store the choice
            // and swap the two check images.
            case R.id.ll_work_ship:
                workShip = "1";
                iv_level_up_work_ship.setImageResource(R.mipmap.ic_application_choose);
                iv_level_up_company.setImageResource(R.mipmap.ic_application_unchoose);
                break;
            case R.id.ll_work_company:
                workShip = "2";
                iv_level_up_work_ship.setImageResource(R.mipmap.ic_application_unchoose);
                iv_level_up_company.setImageResource(R.mipmap.ic_application_choose);
                break;
            case R.id.tv_confirm:
                // Closes the dialog before leaving. workShip "1" opens LevelUpReasonActivity and
                // "2" opens DreamLevelUPActivity.
                designDialog.dismiss();
                if(workShip.equals("1")){
                    intent = new Intent(this, LevelUpReasonActivity.class);
                    intent.putExtra("dream_id", dreamId);
                    intent.putExtra("user_phone",phone);
                    intent.putExtra("dream_kind", kind);
                    startActivity(intent);
                }else{
                    intent = new Intent(this, DreamLevelUPActivity.class);
                    intent.putExtra("dream_id", dreamId);
                    intent.putExtra("user_phone",phone);
                    intent.putExtra("dream_kind", kind);
                    startActivity(intent);
                }
                break;
            case R.id.ll_service_apply:
                if(status.equals("0")){
                    ToastUtil.showToast("审核中,请耐心等待");
                    return;
                }
                if(status.equals("2")){
                    ToastUtil.showToast("申请被驳回");
                    return;
                }
                intent = new Intent(this, DreamServiceApplyActivity.class);
                intent.putExtra("dream_id", dreamId);
                intent.putExtra("user_phone",phone);
                startActivity(intent);
                break;
            case R.id.ll_look_more_member:
                intent = new Intent(this, DreamMemberActivity.class);
                intent.putExtra("dream_id", dreamId);
                startActivity(intent);
                break;
        }
    }

    public void getDreamDetail() {
        // Reply code 0. Also called again after login, after editing, and when the level-up status
        // reports a different kind.
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/workshop/Workshop/workshop/one", RequestMethod.POST);
        JSONObject jsonObject = getReqParms();
        try {
            jsonObject.put("workshopId", dreamId);
            dealWithData(0, request, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getPost() {
        // Reply code 2. The values are sent as strings, and 5 comments of the current page are
        // requested on top of the base parameters from getReqParms.
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/ds/comment/parent/list", RequestMethod.POST);
        JSONObject jsonObject = getReqParms();
        try {
            jsonObject.put("sourcesId", dreamId);
            jsonObject.put("commentType", "17005");
            jsonObject.put("currentPage", String.valueOf(currentPage));
            jsonObject.put("pageSize", "5");
            dealWithData(2, request, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading dialog, which dealWithData dismisses first thing when any reply arrives.
     * The caller picks mode and the reply code; beOperateType is fixed at "6".
     */
    public void praiseOrAttention(String mode, int what) {
        DialogUtils.newShow(this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/ds/inav/attention/save", RequestMethod.POST);
        JSONObject jsonObject = getReqParms();
        try {
            jsonObject.put("sourcesId", dreamId);
            jsonObject.put("operateType", mode);
            jsonObject.put("beOperateType", "6");
            dealWithData(what, request, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same parameters as praiseOrAttention to the delete endpoint and uses the same
     * reply code, so the code 4 branch flips isThumb back.
     */
    public void cancelPraiseOrAttention(String mode, int what) {
        DialogUtils.newShow(this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/ds/inav/attention/delete", RequestMethod.POST);
        JSONObject jsonObject = getReqParms();
        try {
            jsonObject.put("sourcesId", dreamId);
            jsonObject.put("operateType", mode);
            jsonObject.put("beOperateType", "6");
            dealWithData(what, request, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only what 2 is handled, and its obj must be a String user id. Other codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    userId = (String) msg.obj;
                    getUserTpye();
                    break;
            }
        }
    };

    /**
     * Reply code 5. Appending "" turns a null userId into the text "null" rather than failing.
     */
    public void getUserTpye() {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/user/type/get", RequestMethod.POST);
            JSONObject jsonObject = getReqParms();
            jsonObject.put("selectUserId", userId + "");
            dealWithData(5, request, jsonObject);
        } catch (JSONException e) {
        }
    }

    /**
     * Asks for the first 3 members with status and show both "1". Reply code 6 fills the header's
     * member list.
     */
    public void getDreamMember() {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/workshop/Workshop/player/list", RequestMethod.POST);
            JSONObject jsonObject = getReqParms();
            jsonObject.put("workshopId", dreamId + "");
            jsonObject.put("status", "1");
            jsonObject.put("show", "1");
            jsonObject.put("currentPage", "1");
            jsonObject.put("pageSize", "3");
            dealWithData(6, request, jsonObject);
        } catch (JSONException e) {
        }
    }

    /**
     * Reply code 7. It sends the locally held kind so the reply can be compared with it.
     */
    public void getLevelUpStatus() {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/workshop/Workshop/doEvents/status", RequestMethod.POST);
            JSONObject jsonObject = getReqParms();
            jsonObject.put("workshopMainId", dreamId + "");
            jsonObject.put("kindFront",kind);
            dealWithData(7, request, jsonObject);
        } catch (JSONException e) {
        }
    }
    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        DialogUtils.newDismiss();
        switch (what) {
            case 0:
                try {
                    // The field keeps the whole reply text. The JSONArray named data further down
                    // is a separate local variable and does not touch this field.
                    data =  jsonObject.toString();
                    kind = jsonObject.optString("kind");
                    status = jsonObject.optString("status");
                    // Repeats the title choice from initView with the server's kind, which may
                    // differ from the intent extra.
                    if(kind.equals("0")){
                        showTitleText("校园工作室");
                    }else if(kind.equals("1")){
                        showTitleText("绘梦工坊");
                    }else if (kind.equals("2")){
                        showTitleText("校园公司");
                    }else{
                        ll_level_up.setVisibility(View.GONE);
                        showTitleText("绘梦工场");
                    }
                    // The admin panel appears only for a logged-in user whose reply has adminYN
                    // "1". Everyone else sees the tourist panel.
                    if (SharePreferenceUtils.getInstance().getUser() != null) {
                        if ((jsonObject.optString("adminYN")).equals("1")) {
                            setRightText("管理");
                            ll_adm.setVisibility(View.VISIBLE);
                            ll_tourist.setVisibility(View.INVISIBLE);
                        } else {
                            ll_tourist.setVisibility(View.VISIBLE);
                            ll_adm.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        ll_tourist.setVisibility(View.VISIBLE);
                        ll_adm.setVisibility(View.INVISIBLE);
                    }
                    phone = jsonObject.optString("phone");
                    adminId = jsonObject.optString("adminId");
                    // Loads the group image with a rounded transform plus center crop, using
                    // default_img both while loading and on error.
                    Glide.with(getActivity()).load((jsonObject.optString("images"))).dontAnimate()
                            .transform(new GlideRoundImage(getActivity()), new CenterCrop(getActivity()))
                            .placeholder(R.drawable.default_img).error(R.drawable.default_img).
                            into(iv_dream_img);

                    tv_dream_name.setText(jsonObject.optString("name"));
                    tv_dream_univ.setText(jsonObject.optString("sysUnivName"));
                    tv_dream_address.setText(jsonObject.optString("address"));
                    tv_dream_introduce.setText(jsonObject.optString("introduction"));
                    tv_dream_main_do.setText(jsonObject.optString("mianBusi"));

                    // A missing favoriteYN counts as not collected.
                    isThumb = jsonObject.optInt("favoriteYN", 0);
                    if (isThumb == 0) {
                        image_collect.setImageResource(R.mipmap.ic_collect_2);
                        collect_num.setText("收藏");
                    } else {
                        image_collect.setImageResource(R.mipmap.ic_collect_1);
                        collect_num.setText("已收藏");
                    }
                    // joinYN "0" shows pending and "1" shows approved, both in gray. Any other
                    // value, including a missing field, shows the yellow join text, which is the
                    // only state in which the enroll click acts.
                    if(jsonObject.optString("joinYN").equals("0")){
                        btn_enroll.setText("申请中");
                        btn_enroll.setBackgroundColor(getResources().getColor(R.color.text_gray));
                    }else if(jsonObject.optString("joinYN").equals("1")){
                        btn_enroll.setText("申请通过");
                        btn_enroll.setBackgroundColor(getResources().getColor(R.color.text_gray));
                    }else{
                        btn_enroll.setText("申请加入");
                        btn_enroll.setBackgroundColor(getResources().getColor(R.color.text_yellow));
                    }

                    // The labels are rebuilt from scratch on each detail reply. A missing
                    // labelList leaves the array null, the loop is skipped, and the grid ends up
                    // empty.
                    if (impressionBeans.size() != 0) {
                        impressionBeans.clear();
                    }
                    JSONArray data = jsonObject.optJSONArray("labelList");
                    List<UserImpressionBean> impressions = new ArrayList<>();
                    for (int i = 0; data != null && i < data.length(); i++) {
                        UserImpressionBean impressionBean = new UserImpressionBean();
                        JSONObject jsonObject1 = data.getJSONObject(i);
                        impressionBean.setImpressType2(jsonObject1.optString("labelName"));
                        impressionBean.setImpressId(jsonObject1.optString("labelId"));
                        // Labels here carry no count, so each is given "0".
                        impressionBean.setImpressCount("0");
                        impressions.add(impressionBean);
                    }
                    impressionBeans.addAll(impressions);
                    impressGrAdapter.notifyDataSetChanged();
                    // Resetting to page 1 means every detail reload also refreshes the comments
                    // from the top.
                    currentPage = 1;
                    getPost();
                } catch (JSONException e) {
                }
                break;
            case 2:
                try {
                    LogUtil.e(jsonObject.toString());
                    // Page 1 replaces the list, and later pages append to it.
                    if (currentPage == 1 && beanlist.size() != 0) {
                        beanlist.clear();
                    }
                    jsonObject.optInt("parentCommentCount", 0);
                    // getJSONArray throws when commentList is missing. The catch leaves beanlist
                    // as it was and skips the adapter refresh.
                    ArrayList<CommentBean> list = (ArrayList<CommentBean>) JsonTraslation.JsonToBean(CommentBean.class, jsonObject.getJSONArray("commentList").toString());
                    for (int i = 0; i < list.size(); i++) {
                        // Collects up to four image URLs per comment. Only empty strings are
                        // skipped, so a null field is still added.
                        List<String> imglist = new ArrayList<>();
                        if (!"".equals(list.get(i).getCommentImages1()))
                            imglist.add(list.get(i).getCommentImages1());
                        if (!"".equals(list.get(i).getCommentImages2()))
                            imglist.add(list.get(i).getCommentImages2());
                        if (!"".equals(list.get(i).getCommentImages3()))
                            imglist.add(list.get(i).getCommentImages3());
                        if (!"".equals(list.get(i).getCommentImages4()))
                            imglist.add(list.get(i).getCommentImages4());
                        list.get(i).setImgList(imglist);
                    }
                    beanlist.addAll(list);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                }
                break;
            case 4:
                // Flips the local state without reading the reply. For example, with isThumb 0 a
                // tap sends a save, and this branch sets it to 1 and shows the collected icon.
                if (isThumb == 0) {
                    isThumb = 1;
                    image_collect.setImageResource(R.mipmap.ic_collect_1);
                    collect_num.setText("已收藏");
                    ToastUtil.showToast("已收藏");
                } else {
                    isThumb = 0;
                    image_collect.setImageResource(R.mipmap.ic_collect_2);
                    ToastUtil.showToast("取消收藏");
                    collect_num.setText("收藏");
                }
                break;
            case 5:
                // A userType of "0" opens the student profile with userId. Any other type opens
                // the tutor detail, and with no login it opens LoginActivity.
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (("0").equals(jsonObject.optString("userType"))) {
                        Intent intent = new Intent(this, NewUserInfoActivity.class);
                        intent.putExtra("userId", userId);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, TutorDetailActivity.class);
                        intent.putExtra("tutor_id", userId);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 205);
                }
                break;
            case 6:
                // A missing playerList is parsed as "[]", giving an empty list, which hides the
                // look-more link.
                List<DreamMember> memberList = (List<DreamMember>) JsonTraslation.JsonToBean(DreamMember.class, jsonObject.optJSONArray("playerList") == null ? "[]" : jsonObject.optJSONArray("playerList").toString());
                if(memberList.size() == 0){
                    ll_look_more_member.setVisibility(View.GONE);
                }
                // Appended without clearing, which holds because getDreamMember is only called
                // from initView.
                members.addAll(memberList);
                memberAdapter.notifyDataSetChanged();
                break;
            case 7:
                // When the server's kind differs from the local one, the detail is reloaded and
                // nothing else happens here; the user must tap level-up again with the corrected
                // kind.
                if(!kind.equals(jsonObject.optString("kind"))){
                    DialogUtils.newShow(this);
                    getDreamDetail();
                    return;
                }
                // Status "1" shows the dialog that matches the kind: the choice dialog for "0",
                // and the two prompt variants for "1" and "2". Other kinds show nothing, and any
                // other status shows the pending toast.
                if("1".equals(jsonObject.optString("status"))){
                    if (kind.equals("0")) {
                        designDialog.show();
                    }else if(kind.equals("1")){
                        showLevelUp("1");
                    }else if(kind.equals("2")){
                        showLevelUp("2");
                    }
                }else {
                    ToastUtil.showToast("你的申请在审核中,请耐心等候");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshed for every result, including cancelled ones, so a login made elsewhere is
        // picked up.
        userType = SharePreferenceUtils.getInstance().getUser() == null ? "2"
                : SharePreferenceUtils.getInstance().getUser().getUserType();
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 205:
                    getDreamDetail();
                    break;
                case 207:
                    currentPage = 1;
                    getPost();
                    break;
                case 17:
                    getDreamDetail();
                    break;
                case 16:
                    // Mirrors the joinYN "0" look without asking the server.
                    btn_enroll.setText("申请中");
                    btn_enroll.setBackgroundColor(getResources().getColor(R.color.text_gray));
                    break;
            }
        }
    }

    /**
     * flag "2" is used for kind "2" and "1" for kind "1". The second setTitle call replaces the
     * first. The positive button opens DreamLevelUPActivity when flag is "1" and
     * LevelUpReasonActivity otherwise, and both receive the id, phone and kind.
     */
    private void showLevelUp(String flag){
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("提示");
        if(flag.equals("2")){
            builder.setTitle("校园公司可升级入驻绘梦工场,可以获得更好的孵化支持");
            builder.setNegativeButton("再想想", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }else {
            builder.setTitle("入驻绘梦工场的公司在工商局注册公司可升级绘梦工场");
            builder.setNegativeButton("还未注册", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        builder.setPositiveButton("去升级",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = null;
                        if(flag.equals("1")){
                            intent = new Intent(DreamDetailsActivity.this, DreamLevelUPActivity.class);
                            intent.putExtra("dream_id", dreamId);
                            intent.putExtra("user_phone",phone);
                            intent.putExtra("dream_kind", kind);
                            startActivity(intent);
                        }else {
                            intent = new Intent(DreamDetailsActivity.this, LevelUpReasonActivity.class);
                            intent.putExtra("dream_id", dreamId);
                            intent.putExtra("user_phone",phone);
                            intent.putExtra("dream_kind", kind);
                            startActivity(intent);
                        }


                    }
                });


        builder.create().show();
    }
    /**
     * Builds the level-up choice dialog once. Its two options and its confirm button send their
     * clicks to this activity's onClick, which reads and writes workShip and the two check images.
     */
    public void showDesignDialog() {
        designDialog = new DesignDialog(this, R.style.MyDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_dream_level_up, null);
        ll_work_ship = (LinearLayout) view.findViewById(R.id.ll_work_ship);
        ll_work_company = (LinearLayout) view.findViewById(R.id.ll_work_company);
        iv_level_up_work_ship = (ImageView) view.findViewById(R.id.iv_level_up_work_ship);
        iv_level_up_company = (ImageView) view.findViewById(R.id.iv_level_up_company);
        tv_confirm = (Button) view.findViewById(R.id.tv_confirm);
        ll_work_ship.setOnClickListener(this);
        ll_work_company.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        designDialog.setContentView(view);
    }

}
