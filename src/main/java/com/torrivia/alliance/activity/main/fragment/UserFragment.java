/*
 * Renders the personal-center tab of MainActivity and routes taps on its tiles to other screens.
 * Data goes from a POST to the personal-center endpoint into dealWithData. That method merges the
 * reply into the UserInfoBean held by SharePreferenceUtils, and initData then picks the layout
 * from that stored user's type and status. The stored user and the infoBean field are the shared
 * state: onClick reads the stored user again on every tap to choose between login, identity
 * authentication and the feature screen. The fetch runs on first view setup, on pull-to-refresh,
 * on every onResume once views are bound, and on return from screens opened with request code 205.
 */
package com.torrivia.alliance.activity.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.activity.login.identity.IdentityAuthenticationActivity;
import com.torrivia.alliance.activity.main.MainActivity;
import com.torrivia.alliance.activity.partake.PartakeOrCollectActivity;
import com.torrivia.alliance.activity.report.ReportListActivity;
import com.torrivia.alliance.activity.score.ScoreActivity;
import com.torrivia.alliance.activity.tutor.ChooseTutorInTheLawActivity;
import com.torrivia.alliance.activity.tutor.TutorFoundListActivity;
import com.torrivia.alliance.activity.user.MyGrowUpReportActivity;
import com.torrivia.alliance.activity.user.NewUserInfoActivity;
import com.torrivia.alliance.activity.user.SettingActivity;
import com.torrivia.alliance.activity.wish.WishListActivity;
import com.torrivia.alliance.activity.wxapi.ShareUtils;
import com.torrivia.alliance.application.App;
import com.torrivia.alliance.base.BaseFragment;
import com.torrivia.alliance.bean.UserInfoBean;
import com.torrivia.alliance.utils.DialogUtils;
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

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * The fragment is its own click listener for every tile, so onClick must branch on the view id.
 * The layout comes from getLayoutResID, and the fields below are filled by the BindView
 * annotations.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.os_user_desc)
    ScrollView os_user_desc;
    @BindView(R.id.iv_user_setting)
    ImageView iv_user_setting;
    @BindView(R.id.ll_user_info)
    LinearLayout ll_user_info;
    @BindView(R.id.iv_identity_authentication)
    ImageView iv_identity_authentication;
    @BindView(R.id.fragment_user_sv)
    SpringView fragment_user_sv;

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    @BindView(R.id.tv_user_college)
    TextView tv_user_college;

    @BindView(R.id.tv_user_dep)
    TextView tv_user_dep;

    @BindView(R.id.tv_user_credit_or_attention_num)
    TextView tv_user_credit_or_attention_num;
    @BindView(R.id.tv_user_energy_or_fans_num)
    TextView tv_user_energy_or_fans_num;
    @BindView(R.id.tv_user_grow_or_found_num)
    TextView tv_user_grow_or_found_num;
    @BindView(R.id.iv_user_header)
    CircleImageView iv_user_header;


    @BindView(R.id.ll_partake)
    LinearLayout ll_partake;
    @BindView(R.id.ll_found)
    LinearLayout ll_found;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.ll_law_help)
    LinearLayout ll_law_help;
    @BindView(R.id.ll_collect)
    LinearLayout ll_collect;
    @BindView(R.id.ll_wish)
    LinearLayout ll_wish;
    @BindView(R.id.ll_report)
    LinearLayout ll_report;
    @BindView(R.id.ll_group_report)
    LinearLayout ll_group_report;
    @BindView(R.id.ll_coin_1)
    LinearLayout ll_coin_1;
    @BindView(R.id.tv_user_credit_or_attention)
    TextView tv_user_credit_or_attention;
    @BindView(R.id.tv_user_energy_or_fans)
    TextView tv_user_energy_or_fans;
    @BindView(R.id.tv_user_grow_or_found)
    TextView tv_user_grow_or_found;
    @BindView(R.id.ll_coin_2)
    LinearLayout ll_coin_2;
    @BindView(R.id.ll_coin_3)
    LinearLayout ll_coin_3;

    @BindView(R.id.ll_found_1)
    LinearLayout ll_found_1;
    @BindView(R.id.ll_share_1)
    LinearLayout ll_share_1;
    @BindView(R.id.ll_law_help1)
    LinearLayout ll_law_help1;
    @BindView(R.id.ll_collect_1)
    LinearLayout ll_collect_1;
    @BindView(R.id.ll_wish_1)
    LinearLayout ll_wish_1;
    @BindView(R.id.ll_business_info)
    LinearLayout ll_business_info;
    @BindView(R.id.ll_user_header)
    LinearLayout ll_user_header;
    @BindView(R.id.ll_coin)
    LinearLayout ll_coin;

    @BindView(R.id.ll_user_tutor)
    LinearLayout ll_user_tutor;
    @BindView(R.id.ll_user_student)
    LinearLayout ll_user_student;
    @BindView(R.id.ll_user_no_login)
    LinearLayout ll_user_no_login;
    @BindView(R.id.ll_user_login)
    LinearLayout ll_user_login;
    /**
     * Passed to SettingActivity as the string "true" or "false". It starts true, and initData
     * resets it on each render, so it reflects the last status that was rendered rather than a
     * history.
     */
    boolean isIdentity = true;


    /**
     * Host activity, used by the share action both as the share context and as the source of the
     * intent handed to the Weibo response handler.
     */
    MainActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to a MainActivity. Any other host
        // throws ClassCastException here, before initView runs.
        activity = (MainActivity) context;
    }

    @Override
    public void initView() {
        // A header and a footer are both set, so pulling down and pushing up both trigger listener
        // callbacks. Both callbacks do the same full reload.
        fragment_user_sv.setFooter(new DefaultFooter(getActivity()));
        fragment_user_sv.setHeader(new DefaultHeader(getActivity()));
        fragment_user_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                initUserData();
                // Called right after initUserData returns, so the spring animation ends as soon as
                // the fetch has been started, not when the reply arrives.
                fragment_user_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                initUserData();
                fragment_user_sv.onFinishFreshAndLoad();
            }
        });
        // Listeners are wired before the first fetch, so the tiles work even while the first
        // request is still in flight.
        initListeners();
        initUserData();
    }


    /**
     * Overrides the base hook and simply delegates, which gives refresh, resume and
     * activity-result paths one entry point into getUserData.
     */
    @Override
    public void initUserData() {
        getUserData();
    }

    /**
     * Turns the stored user into visibility and text. Three cases: no stored user (the outer
     * else), a stored user with an empty id (the inner else, treated as logged out), and a stored
     * user with an id, split by user type. The student branch reads infoBean, so infoBean must be
     * assigned before this runs with a logged-in user, as dealWithData and onActivityResult do.
     */
    private void initData() {
        if (SharePreferenceUtils.getInstance().getUser() != null) {
            // The avatar cache is disabled on disk, so a changed portrait at the same URL shows up
            // on the next render. user_head is shown while loading and on error.
            Glide.with(getContext()).load(SharePreferenceUtils.getInstance().getUser().getHeadPortrait()).dontAnimate().placeholder(R.drawable.user_head).error(R.drawable.user_head).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_user_header);
            if (!Tools.isNull(SharePreferenceUtils.getInstance().getUser().getUserId())) {
                ll_user_no_login.setVisibility(View.GONE);
                ll_user_login.setVisibility(View.VISIBLE);
                ll_business_info.setVisibility(View.VISIBLE);
                // Type "1" gets the layout with ll_user_tutor and the three counters relabelled,
                // matching the Focus/Fans/Trend halves of the reply keys. Every other type,
                // including an empty one, falls to the student layout.
                if ("1".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) { //是导师
                    ll_coin.setVisibility(View.GONE);
                    ll_user_student.setVisibility(View.GONE);
                    ll_user_tutor.setVisibility(View.VISIBLE);
                    tv_user_credit_or_attention.setText("关注");
                    tv_user_energy_or_fans.setText("粉丝");
                    tv_user_grow_or_found.setText("动态");
                    iv_identity_authentication.setImageResource(R.mipmap.ic_id_auth_1);
                } else {
                    ll_coin.setVisibility(View.VISIBLE);
                    ll_user_student.setVisibility(View.VISIBLE);
                    ll_user_tutor.setVisibility(View.GONE);
                    ll_business_info.setVisibility(View.VISIBLE);
                    // Both branches set the same three labels, so the only effect of the
                    // company-id check is whether ll_business_info stays visible.
                    if (Tools.isNull(infoBean.getUnivOrCompanyId() + "")) {
                        ll_business_info.setVisibility(View.GONE);
                        tv_user_credit_or_attention.setText("信用币");
                        tv_user_energy_or_fans.setText("能量币");
                        tv_user_grow_or_found.setText("成长分");
                    } else {
                        ll_business_info.setVisibility(View.VISIBLE);
                        tv_user_credit_or_attention.setText("信用币");
                        tv_user_energy_or_fans.setText("能量币");
                        tv_user_grow_or_found.setText("成长分");
                    }
                    // Name, school and department come from infoBean rather than the stored user.
                    // dealWithData stores the same object first, so the two agree after a fetch.
                    tv_user_name.setText(infoBean.getNickName());
                    tv_user_college.setText(infoBean.getUnivOrCompanyName());
                    tv_user_dep.setText(" - " + infoBean.getDeptName());
                    // Only type "2" gets the second authentication icon. Every other non-"1" type
                    // gets the same icon as tutors.
                    if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        iv_identity_authentication.setImageResource(R.mipmap.ic_id_auth_1);
                    } else {
                        iv_identity_authentication.setImageResource(R.mipmap.ic_id_auth_2);
                    }
                }
                isIdentity = true;
                // There is no default case, so any status other than 3, including values outside
                // 0..3 or the 0 that optInt returns when the key is missing, leaves isIdentity
                // true.
                switch (infoBean.getStatus()) {
                    case 0:
                    case 1:
                    case 2:
                        break;
                    // This is the only assignment that makes isIdentity false. The flag is set to
                    // true before the switch, so it follows the status of the latest refresh.
                    case 3:
                        // 尚未提交身份审核
                        isIdentity = false;
                        break;
                }
            } else {
                // The counters are zeroed here and in the no-user branch because dealWithData may
                // already have written numbers into them from a previous fetch.
                tv_user_credit_or_attention_num.setText("0");
                tv_user_grow_or_found_num.setText("0");
                tv_user_energy_or_fans_num.setText("0");
                ll_user_no_login.setVisibility(View.VISIBLE);
                ll_user_login.setVisibility(View.GONE);
                ll_business_info.setVisibility(View.GONE);
                iv_identity_authentication.setImageResource(R.mipmap.ic_id_auth_2);
            }
            // Runs for every stored user, with or without an id, so a stored Rong token starts a
            // connection even when the logged-out layout is shown. Since initData runs on every
            // refresh, connect is called again each time.
            UserInfoBean userInfoBean = SharePreferenceUtils.getInstance().getUser();
            if (!Tools.isNull(userInfoBean.getRongToken())) {
                connect(userInfoBean.getRongToken());
            }
        } else {
            // No stored user at all: the student layout is forced visible together with the
            // logged-out panel, so after logout the tiles no longer show the tutor arrangement.
            tv_user_credit_or_attention_num.setText("0");
            tv_user_grow_or_found_num.setText("0");
            tv_user_energy_or_fans_num.setText("0");
            ll_coin.setVisibility(View.VISIBLE);
            ll_user_student.setVisibility(View.VISIBLE);
            ll_user_tutor.setVisibility(View.GONE);
            ll_user_no_login.setVisibility(View.VISIBLE);
            ll_user_login.setVisibility(View.GONE);
            ll_business_info.setVisibility(View.GONE);


            // Set directly instead of through Glide, so a previously loaded portrait is replaced
            // by the default at once.
            iv_user_header.setImageResource(R.drawable.user_head);
            iv_identity_authentication.setImageResource(R.mipmap.ic_id_auth_2);
        }
    }

    /**
     * With no stored user it renders the logged-out state without any network call. Otherwise it
     * shows the loading dialog and sends the request built from getReqParms.
     */
    public void getUserData() {
        //个人中心数据
        if (SharePreferenceUtils.getInstance().getUser() == null) {
            initData();
        } else {
            DialogUtils.newShow(getContext());
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.portal.example/v1/user/personal/center/info", RequestMethod.POST);
            JSONObject object = getReqParms();
            // Passes code 0, the request and the parameters to the inherited overload. Code 0 is
            // the only case handled by dealWithData(JSONObject, int) below.
            dealWithData(0, request, object);
        }
    }

    /**
     * 处理服务器返回数据
     *
     * @param data
     */
    @Override
    public void dealWithData(@NotNull JSONObject data, int code) {
        // Only code 0 is handled, and any other code does nothing. For example, the reply
        // {"userType":"2","status":3,"nickName":"A"} stores type "2" and status 3. initData then
        // shows the student layout with the second auth icon and sets isIdentity false, so a tap
        // on ll_partake opens IdentityAuthenticationActivity with request 206.
        switch (code) {
            case 0:
                // optString returns an empty string, not null, for a missing key, so every setText
                // and setter below receives a non-null value.
                String photoUrl = data.optString("headPortrait");
                Glide.with(getContext()).load(photoUrl).dontAnimate().placeholder(R.drawable.user_head).error(R.drawable.user_head).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_user_header);
                tv_user_name.setText(data.optString("nickName"));
                tv_user_credit_or_attention_num.setText(data.optString("creditOrFocus"));
                tv_user_grow_or_found_num.setText(data.optString("growthOrTrend"));
                tv_user_energy_or_fans_num.setText(data.optString("energyOrFans"));
                tv_user_college.setText(data.optString("univOrCompanyName"));
                // The reply is merged into the stored user rather than replacing it, which keeps
                // fields the reply does not carry, such as the user id and Rong token, that later
                // checks in initData and onClick rely on.
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    infoBean = SharePreferenceUtils.getInstance().getUser();
                } else {
                    infoBean = new UserInfoBean();
                }
                infoBean.setDeptName(data.optString("deptName"));
                infoBean.setUserType(data.optString("userType"));
                infoBean.setIsShowButton(data.optString("isShowButton"));
                infoBean.setStatus(data.optInt("status"));
                infoBean.setNickName(data.optString("nickName"));
                // Safe from null because setUserType just received an optString value. Tutors lose
                // the coin row and department line at once, before initData repeats the layout
                // choice.
                if (infoBean.getUserType().equals("1")) {
                    ll_coin.setVisibility(View.GONE);
                    tv_user_dep.setVisibility(View.GONE);
                } else {
                    tv_user_dep.setText(" - " + data.optString("deptName"));
                    tv_user_dep.setVisibility(View.VISIBLE);
                }
                // Must come before initData, because initData and onClick read user type and
                // status from the stored user, not from the reply.
                SharePreferenceUtils.getInstance().setUser(infoBean);
                initData();
                break;
        }
    }

    /**
     * Registers the fragment for both variants of each tile (the plain and the _1 ids) because the
     * tutor and student layouts contain separate copies, and onClick handles each pair in one
     * case.
     */
    private void initListeners() {
        iv_user_setting.setOnClickListener(this);
        ll_user_info.setOnClickListener(this);
        iv_identity_authentication.setOnClickListener(this);
        ll_partake.setOnClickListener(this);
        ll_found.setOnClickListener(this);
        ll_found_1.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_share_1.setOnClickListener(this);
        ll_law_help.setOnClickListener(this);
        ll_law_help1.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        ll_collect_1.setOnClickListener(this);
        ll_wish.setOnClickListener(this);
        ll_wish_1.setOnClickListener(this);
        ll_report.setOnClickListener(this);
        ll_group_report.setOnClickListener(this);
        ll_coin_1.setOnClickListener(this);
        ll_coin_2.setOnClickListener(this);
        ll_coin_3.setOnClickListener(this);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_user;
    }

    /**
     * Most tiles follow one pattern. With no stored user, LoginActivity opens with request 205.
     * For type "2", status 1 or 3 opens IdentityAuthenticationActivity with request 206, and any
     * other status shows the pending-review toast. Any other type opens the feature screen.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_report: // 我的举报
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    // The check is a negation, so an empty or missing type counts as not "2" and
                    // goes straight to the report list.
                    if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        intent = new Intent(getActivity(), ReportListActivity.class);
                        startActivity(intent);
                    } else {
                        if (3 == SharePreferenceUtils.getInstance().getUser().getStatus() || 1 == SharePreferenceUtils.getInstance().getUser().getStatus()) {
                            intent = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                            startActivityForResult(intent, 206);
                        } else {
                            ToastUtil.showToast("申请中请耐心等候管理员审核");
                        }
                    }
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 205);
                }
                break;
            case R.id.iv_user_setting: //设置
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    intent = new Intent(getActivity(), SettingActivity.class);
                    // The flag travels as a string, so SettingActivity receives "true" or "false"
                    // under this key. Request 205 makes onActivityResult reload on return, which
                    // covers a logout done in settings.
                    intent.putExtra("-1001001", isIdentity + "");
                    startActivityForResult(intent, 205);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 205);
                }
                break;
            case R.id.ll_user_info://新用户信息
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        intent = new Intent(getActivity(), NewUserInfoActivity.class);
                        // An empty userId is passed; NewUserInfoActivity receives "" here rather
                        // than the stored id.
                        intent.putExtra("userId", "");
                        startActivityForResult(intent, 205);
                    } else {
                        if (3 == SharePreferenceUtils.getInstance().getUser().getStatus() || 1 == SharePreferenceUtils.getInstance().getUser().getStatus()) {
                            intent = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                            startActivityForResult(intent, 206);
                        } else {
                            ToastUtil.showToast("申请中请耐心等候管理员审核");
                        }
                    }
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 205);
                }
                break;
            case R.id.iv_identity_authentication: // id 认证
                // Unlike the other tiles there is no login fallback: with no stored user, or a
                // type other than "2", the tap does nothing.
                if (SharePreferenceUtils.getInstance().getUser() != null && "2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                    if (3 == SharePreferenceUtils.getInstance().getUser().getStatus() || 1 == SharePreferenceUtils.getInstance().getUser().getStatus()) {
                        intent = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                        startActivityForResult(intent, 206);
                    } else {
                        ToastUtil.showToast("申请中请耐心等候管理员审核");
                    }
                }
                break;
            case R.id.ll_coin_1: // 成长分
            case R.id.ll_coin_2: // 信用币
            case R.id.ll_coin_3: // 能量币
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        // Only the cut_page extra differs between the three coin tiles; all of
                        // them share the same login and authentication gate.
                        intent = new Intent(getActivity(), ScoreActivity.class);
                        // cut_page 0, 1 and 2 open the growth, credit and energy tabs, the words
                        // of the tiles ll_coin_1, ll_coin_2 and ll_coin_3.
                        if (v.getId() == R.id.ll_coin_1) {
                            intent.putExtra("cut_page", 0);
                        } else if (v.getId() == R.id.ll_coin_2) {
                            intent.putExtra("cut_page", 1);
                        } else if (v.getId() == R.id.ll_coin_3) {
                            intent.putExtra("cut_page", 2);
                        }
                        startActivity(intent);
                    } else {
                        if (3 == SharePreferenceUtils.getInstance().getUser().getStatus() || 1 == SharePreferenceUtils.getInstance().getUser().getStatus()) {
                            intent = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                            startActivityForResult(intent, 206);
                        } else {
                            ToastUtil.showToast("申请中请耐心等候管理员审核");
                        }
                    }
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 205);
                }
                break;
            case R.id.ll_found_1:
            case R.id.ll_found:
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        intent = new Intent(getActivity(), TutorFoundListActivity.class);
                        // Both extras are built with string concatenation, so a null id or type
                        // arrives as the text "null" rather than as a missing extra.
                        intent.putExtra("tutor_id", SharePreferenceUtils.getInstance().getUser().getUserId() + "");
                        intent.putExtra("user_type", SharePreferenceUtils.getInstance().getUser().getUserType() + "");
                        startActivity(intent);
                    } else {
                        if (3 == SharePreferenceUtils.getInstance().getUser().getStatus() || 1 == SharePreferenceUtils.getInstance().getUser().getStatus()) {
                            intent = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                            startActivityForResult(intent, 206);
                        } else {
                            ToastUtil.showToast("申请中请耐心等候管理员审核");
                        }
                    }
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 205);
                }
                break;
            case R.id.ll_collect:
            case R.id.ll_collect_1: // 收藏
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        intent = new Intent(getActivity(), PartakeOrCollectActivity.class);
                        // Collect and partake share PartakeOrCollectActivity. "1" selects collect
                        // and comes with cut_page 0, while the partake tile below passes "0" and
                        // no page.
                        intent.putExtra("partake_collect", "1");
                        intent.putExtra("cut_page", 0);
                        startActivity(intent);
                    } else {
                        if (3 == SharePreferenceUtils.getInstance().getUser().getStatus() || 1 == SharePreferenceUtils.getInstance().getUser().getStatus()) {
                            intent = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                            startActivityForResult(intent, 206);
                        } else {
                            ToastUtil.showToast("申请中请耐心等候管理员审核");
                        }
                    }
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 205);
                }
                break;
            case R.id.ll_wish:
            case R.id.ll_wish_1: // 心愿
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        intent = new Intent(getActivity(), WishListActivity.class);
                        startActivity(intent);
                    } else {
                        if (3 == SharePreferenceUtils.getInstance().getUser().getStatus() || 1 == SharePreferenceUtils.getInstance().getUser().getStatus()) {
                            intent = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                            startActivityForResult(intent, 206);
                        } else {
                            ToastUtil.showToast("申请中请耐心等候管理员审核");
                        }
                    }
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 205);
                }
                break;
            case R.id.ll_law_help1:
            case R.id.ll_law_help: // 法律援助
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        intent = new Intent(getActivity(), ChooseTutorInTheLawActivity.class);
                        // Legal help passes tutor_type "2", which ChooseTutorInTheLawActivity
                        // receives as the tutor kind to list.
                        intent.putExtra("tutor_type", "2");
                        startActivity(intent);
                    } else {
                        if (3 == SharePreferenceUtils.getInstance().getUser().getStatus() || 1 == SharePreferenceUtils.getInstance().getUser().getStatus()) {
                            intent = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                            startActivityForResult(intent, 206);
                        } else {
                            ToastUtil.showToast("申请中请耐心等候管理员审核");
                        }
                    }
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 205);
                }
                break;
            case R.id.ll_share_1: // 分享
            case R.id.ll_share:
                String shareUrl;
                String nickName;
                // Sharing needs no login. Without a stored user the link ends with an empty id and
                // the default nickname is used, so the tile still opens the share sheet.
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    shareUrl = "http://share.portal.example/appshare/common?sysFrontUserId=" + SharePreferenceUtils.getInstance().getUser().getUserId();
                    nickName = SharePreferenceUtils.getInstance().getUser().getNickName();
                } else {
                    shareUrl = "http://share.portal.example/appshare/common?sysFrontUserId=";
                    nickName = "绘自传";
                }
                // Overwrites the field defaults, so after the first share the fields hold the last
                // nickname rather than their starting text.
                shareTitle = "我是" + nickName + "绘自传,我们都在绘自传";
                shareText = "下载绘自传App，进入优秀人才集群";
                ShareUtils.getInstance().showShare(activity, shareTitle, shareText, shareImg, shareUrl);
                // Passes the host activity's current intent, the one MainActivity was started
                // with, not a result of this share.
                ShareUtils.getInstance().handleWeiboResponse(activity.getIntent());
                break;
            case R.id.ll_partake: // 参与
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        intent = new Intent(getActivity(), PartakeOrCollectActivity.class);
                        // Partake uses the same activity as collect with "0" and no cut_page, so
                        // that screen falls back to its own default page.
                        intent.putExtra("partake_collect", "0");
                        startActivity(intent);
                    } else {
                        if (3 == SharePreferenceUtils.getInstance().getUser().getStatus() || 1 == SharePreferenceUtils.getInstance().getUser().getStatus()) {
                            intent = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                            startActivityForResult(intent, 206);
                        } else {
                            ToastUtil.showToast("申请中请耐心等候管理员审核");
                        }
                    }
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 205);
                }
                break;
            case R.id.ll_group_report: // 成长报告
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        intent = new Intent(getActivity(), MyGrowUpReportActivity.class);
                        startActivity(intent);
                    } else {
                        if (3 == SharePreferenceUtils.getInstance().getUser().getStatus() || 1 == SharePreferenceUtils.getInstance().getUser().getStatus()) {
                            intent = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                            startActivityForResult(intent, 206);
                        } else {
                            ToastUtil.showToast("申请中请耐心等候管理员审核");
                        }
                    }
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 205);
                }
                break;
        }
    }

    /**
     * Share defaults, overwritten by the share tile before each use. shareImg is passed to
     * ShareUtils unchanged.
     */
    String shareTitle = "绘自传";
    String shareText = "下载绘自传app，体验丰富多彩的校园生活";
    String shareImg = "";

    /**
     * Only request 205 triggers a reload here. Request 206 from identity authentication has no
     * case, but returning to the host resumes this fragment, and onResume reloads anyway.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes infoBean from storage first, because the next step may call initData, which
        // reads infoBean in its student branch.
        infoBean = SharePreferenceUtils.getInstance().getUser();
        if (Activity.RESULT_OK == resultCode) {                                                       //判断结果码
            switch (requestCode) {                                                                    //判断请求码
                case 205:
                    // On RESULT_OK the check is on the raw stored user string, while the cancel
                    // path below checks the parsed user. Both fetch when a user exists and
                    // otherwise render the logged-out state.
                    if (!Tools.isNull(SharePreferenceUtils.getInstance().getStr(SharePreferenceUtils.userStr))) {
                        getUserData();
                    } else {
                        initData();
                    }
                    break;
            }
        } else {
            switch (requestCode) {                                                                    //判断请求码
                case 205:
                    if (SharePreferenceUtils.getInstance().getUser() != null) {
                        getUserData();
                    } else {
                        initData();
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // ll_user_student is null until the view bindings are set, so the first onResume after
        // attach skips the reload that initView performs.
        if (ll_user_student != null) {
            initUserData();
        }
    }

    UserInfoBean infoBean;
    int infoHeight;

    /**
     * 在主进程中连接融云服务器。
     *
     * @param token 从服务端获取的用户身份令牌（Token）。
     */
    private void connect(String token) {

        // Connects only from the app's main process, where the process name equals the package
        // name. Any other process of the app skips the call.
        if (App.app.getApplicationInfo().packageName.equals(App.getCurProcessName(getContext()))) {

            // All three callbacks are empty, so a wrong token, a success or an error has no effect
            // on this screen's state or layout.
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                /**
                 * Token 错误
                 */
                @Override
                public void onTokenIncorrect() {

                }

                /**
                 * 连接融云成功
                 * @param userid 当前 token 对应的用户 id
                 */
                @Override
                public void onSuccess(String userid) {

                }

                /**
                 * 连接融云失败
                 * @param errorCode 错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

}
