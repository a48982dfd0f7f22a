/*
 * Shows the detail screen for one energy camp (能量营), with its enrolment button, praise and collect
 * counters, a props grid, a progress strip and the newest comments. initView reads the camp id
 * from the launching intent, builds the list header through initHeadView, and sends the detail
 * request. Each request goes through the inherited dealWithData(what, request, params) with a
 * numeric code, and the dealWithData overrides switch on the same code: 0 detail, 1 enrolment, 2
 * comments, 3 praise, 4 collect, 5 user type. The detail branch fills the shared fields, then
 * calls initData and getPost in that order. A one-shot thread loads the share image after the
 * first detail response has set its path.
 */
package com.torrivia.alliance.activity.energy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.comment.CommentActivity;
import com.torrivia.alliance.activity.comment.DynamicPostActivity;
import com.torrivia.alliance.activity.comment.adapter.CommentListAdapter;
import com.torrivia.alliance.activity.energy.adapter.EnergyPropsGridAdapter;
import com.torrivia.alliance.activity.energy.statistics.ParticularsOfGoodsActivity;
import com.torrivia.alliance.activity.energy.workbench.WorkBenchActivity;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.activity.tutor.TutorDetailActivity;
import com.torrivia.alliance.activity.user.NewUserInfoActivity;
import com.torrivia.alliance.activity.wxapi.ShareUtils;
import com.torrivia.alliance.bean.CommentBean;
import com.torrivia.alliance.bean.EnergyMemeBerBean;
import com.torrivia.alliance.bean.EnergyPropBean;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.ShareImageUtils;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.CircleImageView;
import com.torrivia.alliance.view.MyGridView;
import com.torrivia.alliance.view.MyWebView;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 能量营
 */

public class EnergyCampActivity extends BaseActivity {
    @BindView(R.id.energy_camp_sv)
    SpringView energy_camp_sv;
    @BindView(R.id.energy_camp_lv)
    ListView energy_camp_lv;
    @BindView(R.id.btn_enroll)
    Button btn_enroll;
    @BindView(R.id.image_collect)
    ImageView image_collect;
    @BindView(R.id.image_praise)
    ImageView image_praise;
    /**
     * The header views from here on are not bound by annotation. initHeadView looks them up in the
     * inflated list header, so they stay null until it runs.
     */
    MyGridView energy_camp_product_gv;
    MyWebView wv_energy_camp_text;
    LinearLayout lin_energy_camp_show_all;
    /**
     * initHeadView finds this with the same id as lin_energy_camp_show_all, so both fields point
     * at one view. The delayed load callback in initData uses this one to show or hide the
     * expander.
     */
    LinearLayout lin_energycamp_showall;
    ImageView iv_energy_camp_img;
    ImageView iv_energy_captain_img; //队长头像
    ImageView iv_register_user_more;//报名成员图标
    TextView tv_energy_camp_name;  //能量营名字
    LinearLayout ll_tutor;      //嘉宾所需的布局
    TextView tv_energy_address;     // 高校
    TextView tv_energy_captain_name; //队长名字
    TextView tv_comment_count; //所有评论数量
    TextView tv_energy_captain_univ_name; //队长来自高校
    TextView tv_energy_desc;             //报名所需
    TextView tv_captain_election_introduce;  //队长选举介绍
    TextView tv_energy_user_num;           //报名人数/最大人数
    LinearLayout ll_more_comment; //查看所有评论
    LinearLayout sign_in_group;    //报名人员头像
    @BindView(R.id.praise_num)
    TextView praise_num;   //点赞数量
    @BindView(R.id.talk_num)
    TextView talk_num;   //评论数量
    @BindView(R.id.collect_num)
    TextView collect_num;   //收藏数量
    //进度条
    ProgressBar pb_energy_1;            //审核
    ProgressBar pb_energy_2;            //报名
    ProgressBar pb_energy_3;            //能量营
    TextView tv_energy_txt1;            //审核
    TextView tv_energy_txt2;            //报名
    TextView tv_energy_txt3;            //能量营
    TextView tv_energy_txt4;            //结束
    CircleImageView iv_energy_img1;            //审核结果
    CircleImageView iv_energy_img2;            //选举结果
    CircleImageView iv_energy_img3;            //能量营结果
    CircleImageView iv_energy_img4;            //结束结果
    TextView tv_energy_time1;            //最初时间
    TextView tv_energy_time2;            //最后时间
    /**
     * Emptied and refilled in place on every detail response. initData shows avatars for at most
     * the first five entries.
     */
    ArrayList<EnergyMemeBerBean> memeBerBeans = new ArrayList<>();    //参与成员
    /**
     * The props grid adapter holds this exact list. It is therefore cleared and refilled in place
     * rather than replaced, otherwise the adapter would keep showing the old list.
     */
    ArrayList<EnergyPropBean> propBeans = new ArrayList<>();    //道具
    /**
     * Owned by the comment adapter. Response code 2 clears it and adds the new page.
     */
    List<CommentBean> beanlist = new ArrayList<>();
    /**
     * Written by MyThread on a background thread from shareImg and handed to the share dialog. It
     * is null until that thread finishes, and deStorySomeThing recycles it.
     */
    Bitmap mBitmap;
    /**
     * shareTitle, shareText and shareImg are filled by the detail branch. shareTitle is also
     * passed to the workbench as the campaign name.
     */
    String shareTitle = "";
    String shareText = "";
    String shareImg = "";
    /**
     * Created once in initView. initData starts it only while it is still in the NEW state,
     * because a Thread cannot be started twice.
     */
    MyThread myThread;
    CommentListAdapter adapter;
    EnergyPropsGridAdapter energyPropsGridAdapter;    //道具
    /**
     * initView replaces this literal with the intent's campListId extra before any adapter or
     * request uses it. If the extra is absent, getStringExtra returns null.
     */
    String energyId = "101835249767416833";   //能量营ID
    /**
     * Comes from the detail response. It picks both the progress strip branch and the enrol button
     * label: values 0, 1, 2, 3, 4, 5 and 99 are handled, and any other value leaves the button
     * unchanged.
     */
    int status = 0;     //能量营状态
    /**
     * Compared with the logged-in user's id to stop the leader from enrolling and to pick the
     * leader's button state.
     */
    String leaderId = "";   //队长ID
    /**
     * isApply, isAttention and isThumb hold 0 or 1 from the detail response. The praise and
     * collect branches then flip them locally without asking the server again.
     */
    int isApply = 0;    //是否报名
    int isAttention = 0;    //是否收藏
    int isThumb = 0;        //是否点赞
    /**
     * "2" is used whenever no user is stored. That value blocks praise, collect and commenting
     * with a toast.
     */
    String userType = "2";      //用户类型
    LinearLayout ll_guide_tutor;  //指导嘉宾的布局
    String tutorId = "";      //嘉宾id
    ImageView iv_guide_tutor_img;
    TextView tv_guide_tutor_name;
    TextView tv_guide_tutor_type;
    TextView tv_guide_tutor_from;

    /**
     * praiseNum and collectNum start from the detail response and are then moved by one on each
     * successful toggle.
     */
    int praiseNum = 0;      //点赞数量
    int collectNum = 0;     //收藏数量
    /**
     * Used only by the delayed measurement in initData, which collapses the description when it is
     * taller than two screens.
     */
    private int screenHeigh;
    /**
     * All times are the millisecond values returned by Tools.dateToStamp for the response's date
     * strings. They are compared with System.currentTimeMillis to place the progress strip.
     */
    private long enroBeginTime;
    private long enroEndTime;
    private long campBeginTime;
    private long campEndTime;
    private long electionBeginTime;
    private long electionEndTime;
    /**
     * enrolSpace is the dateToStamp result times 3,600,000 and campSpace the result times
     * 86,400,000; for example, 48 gives 172,800,000 for enrolSpace. Both are only divisors in the
     * progress math.
     */
    private long enrolSpace;
    private long campSpace;
    private boolean isUPDATE = true;
    private boolean IsFirst = true;
    /**
     * Set from a handler message with what 2 posted by the comment adapter. getUserTpye sends it,
     * and response code 5 opens that user's page.
     */
    String userId;       //进入个人主页的用户Id

    /**
     * Order matters here: energyId must be read from the intent before the comment adapter is
     * built and before any request, and the header views must exist before getCampDetail's
     * response tries to fill them.
     */
    @Override
    public void initView() {
        super.initView();
        showRightImg(R.mipmap.ic_font_share);
        showTitleText(getResources().getString(R.string.energy_camp_title));
        myThread = new MyThread();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        screenHeigh = dm.heightPixels;
        energyId = getIntent().getStringExtra("campListId");
        // The activity's handler is passed in so the adapter can post messages; handleMessage
        // reacts to what 2 carrying a user id. "17001" is the same comment type used by every
        // comment request and screen on this page.
        adapter = new CommentListAdapter(this, beanlist, energyId, "17001", handler);
        energy_camp_lv.setAdapter(adapter);
        energy_camp_sv.setHeader(new DefaultHeader(this));
        energy_camp_sv.setFooter(new DefaultFooter(this));
        // Pull-down and load-more both reload only the first page of five comments. The spring is
        // finished right away, without waiting for the response.
        energy_camp_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getPost();
                energy_camp_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                getPost();
                energy_camp_sv.onFinishFreshAndLoad();
            }
        });
        initHeadView();
        btn_enroll.setOnClickListener(this);
        // A stored user supplies the real type. Without one, "2" makes the gated actions show a
        // toast.
        if (SharePreferenceUtils.getInstance().getUser() != null) {
            userType = SharePreferenceUtils.getInstance().getUser().getUserType();
        } else {
            userType = "2";
        }
        getCampDetail();
    }

    /**
     * 初始化头部信息
     */
    private void initHeadView() {
        // Inflated without a parent and added at the end as the list's header, so the camp details
        // scroll together with the comments beneath them.
        View v = LayoutInflater.from(this).inflate(R.layout.v_energy_camp_header, null);
        wv_energy_camp_text = (MyWebView) v.findViewById(R.id.wv_energy_camp_text);
        lin_energy_camp_show_all = (LinearLayout) v.findViewById(R.id.lin_energy_camp_show_all);
        iv_energy_camp_img = (ImageView) v.findViewById(R.id.iv_energy_camp_img);
        iv_energy_captain_img = (ImageView) v.findViewById(R.id.iv_energy_captain_img);
        tv_captain_election_introduce = (TextView) v.findViewById(R.id.tv_captain_election_introduce);
        tv_energy_camp_name = (TextView) v.findViewById(R.id.tv_energy_camp_name);      //能量营名字
        ll_tutor = (LinearLayout) v.findViewById(R.id.ll_tutor);
        tv_energy_address = (TextView) v.findViewById(R.id.tv_energy_address);
        tv_energy_captain_name = (TextView) v.findViewById(R.id.tv_energy_captain_name);
        tv_energy_captain_univ_name = (TextView) v.findViewById(R.id.tv_energy_captain_univ_name);
        tv_energy_desc = (TextView) v.findViewById(R.id.tv_energy_desc);
        tv_energy_user_num = (TextView) v.findViewById(R.id.tv_energy_user_num);
        ll_more_comment = (LinearLayout) v.findViewById(R.id.ll_more_comment);
        energy_camp_product_gv = (MyGridView) v.findViewById(R.id.energy_camp_product_gv);
        tv_comment_count = (TextView) v.findViewById(R.id.tv_comment_count);
        iv_register_user_more = (ImageView) v.findViewById(R.id.iv_register_user_more);
        ll_guide_tutor = (LinearLayout) v.findViewById(R.id.ll_guide_tutor);
        iv_guide_tutor_img = (ImageView) v.findViewById(R.id.iv_guide_tutor_img);
        tv_guide_tutor_name = (TextView) v.findViewById(R.id.tv_guide_tutor_name);
        tv_guide_tutor_type = (TextView) v.findViewById(R.id.tv_guide_tutor_type);
        tv_guide_tutor_from = (TextView) v.findViewById(R.id.tv_guide_tutor_from);
        lin_energycamp_showall = (LinearLayout) v.findViewById(R.id.lin_energy_camp_show_all);
        ll_guide_tutor.setOnClickListener(this);
        iv_register_user_more.setOnClickListener(this);
        //进度条
        pb_energy_1 = (ProgressBar) v.findViewById(R.id.pb_energy_1);
        pb_energy_2 = (ProgressBar) v.findViewById(R.id.pb_energy_2);
        pb_energy_3 = (ProgressBar) v.findViewById(R.id.pb_energy_3);
        tv_energy_time1 = (TextView) v.findViewById(R.id.tv_energy_time1);
        tv_energy_time2 = (TextView) v.findViewById(R.id.tv_energy_time2);
        tv_energy_txt1 = (TextView) v.findViewById(R.id.tv_energy_txt1);
        tv_energy_txt2 = (TextView) v.findViewById(R.id.tv_energy_txt2);
        tv_energy_txt3 = (TextView) v.findViewById(R.id.tv_energy_txt3);
        tv_energy_txt4 = (TextView) v.findViewById(R.id.tv_energy_txt4);
        iv_energy_img1 = (CircleImageView) v.findViewById(R.id.iv_energy_img1);
        iv_energy_img2 = (CircleImageView) v.findViewById(R.id.iv_energy_img2);
        iv_energy_img3 = (CircleImageView) v.findViewById(R.id.iv_energy_img3);
        iv_energy_img4 = (CircleImageView) v.findViewById(R.id.iv_energy_img4);
        //道具的gv
        energyPropsGridAdapter = new EnergyPropsGridAdapter(EnergyCampActivity.this, propBeans);
        energy_camp_product_gv.setAdapter(energyPropsGridAdapter);
        //加载H5图片，文字，视频等相关显示
        WebChromeClient wvcc = new WebChromeClient();
        WebSettings webSettings = wv_energy_camp_text.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        // 设置适应屏幕
        webSettings.setUseWideViewPort(true);
        //可以访问系统目录的文件
        webSettings.setAllowFileAccess(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        //宽度自适应手机屏幕
        webSettings.setLoadWithOverviewMode(true);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_energy_camp_text.setWebChromeClient(wvcc);
        sign_in_group = (LinearLayout) v.findViewById(R.id.sign_in_group);
        //展开全部详情
        lin_energy_camp_show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) wv_energy_camp_text.getLayoutParams();
                layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                wv_energy_camp_text.setLayoutParams(layoutParams);
                lin_energy_camp_show_all.setVisibility(View.GONE);
            }
        });
        //设置道具列表项监听
        energy_camp_product_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EnergyCampActivity.this, ParticularsOfGoodsActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("propsId", propBeans.get(position).getPropsId());
                startActivityForResult(intent, 16);
            }
        });
        //查看所有评论
        ll_more_comment.setOnClickListener(this);
        energy_camp_lv.addHeaderView(v);
    }

    /**
     * 获取数据后的后续处理
     */
    public void initData(String wvData) {
        // reSize is the smaller of five and the member count: eight members give five avatars,
        // three members give three. Clearing the group first keeps a reload from stacking a second
        // set of avatars.
        int reSize;
        sign_in_group.removeAllViews();
        if (memeBerBeans.size() >= 5) {
            reSize = 5;
        } else {
            reSize = memeBerBeans.size();
        }
        for (int i = 0; i < reSize; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.v_registration_user_header, null);
            //无论任何时候 都只显示5张头像
            CircleImageView iv_energy_camp_member_img = (CircleImageView) view.findViewById(R.id.iv_energy_camp_member_img);
            Glide.with(this).load(memeBerBeans.get(i).getHeadPortrait()).
                    dontAnimate().placeholder(R.drawable.user_head).error(R.drawable.user_head).into(iv_energy_camp_member_img);
            // Every avatar opens the same full member list as iv_register_user_more, not the
            // tapped member's page.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(EnergyCampActivity.this, RegistrationMemberListActivity.class);
                    intent.putExtra("campListId", energyId);
                    startActivity(intent);
                }
            });
            sign_in_group.addView(view);
        }
        // The description is an HTML fragment loaded with an empty base URL. The client set next
        // replaces any earlier one on each reload.
        wv_energy_camp_text.loadDataWithBaseURL("", wvData, "text/html", "UTF-8", "");
        wv_energy_camp_text.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The 500 ms delay gives the WebView time to lay out its content before its
                // measured height is read. With screenHeigh 1920 the threshold is 3840, and a
                // taller view is cut to 1920/8*7*2 = 3360 px, using integer division at each step.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int contentHeight = wv_energy_camp_text.getContentHeight();
                        int viewHeight = wv_energy_camp_text.getMeasuredHeight();
                        if (isUPDATE) {
                            if (viewHeight > screenHeigh * 2) {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) wv_energy_camp_text.getLayoutParams();
                                layoutParams.height = screenHeigh / 8 * 7 * 2;
                                wv_energy_camp_text.setLayoutParams(layoutParams);
                                lin_energycamp_showall.setVisibility(View.VISIBLE);
                            } else {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) wv_energy_camp_text.getLayoutParams();
                                layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                                wv_energy_camp_text.setLayoutParams(layoutParams);
                                lin_energycamp_showall.setVisibility(View.INVISIBLE);
                            }
                        }
                        // Closes any loading dialog after measuring, so the spinner lasts until
                        // the description has its final height.
                        DialogUtils.newDismiss();
                    }
                }, 500);
            }
        });
        //线程只能启动一次，重新加载详情时不再启动
        if (myThread.getState() == Thread.State.NEW) {
            myThread.start();
        }
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_energy_camp;
    }


    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable id. Gated actions check for a stored user first;
        // without one they open the login page with request 205, whose OK result reloads the whole
        // detail.
        switch (v.getId()) {
            case R.id.title_right:
                // The share link is built from the intent extra, not from energyId. mBitmap may
                // still be null if the image thread has not finished.
                String url = "http://share.appserver.example/camp/campsales/campDetail/" + getIntent().getStringExtra("campListId");
                ShareUtils.getInstance().showShare(this, shareTitle, shareText, shareImg, url, mBitmap);
                ShareUtils.getInstance().handleWeiboResponse(getIntent());
                break;
            case R.id.lin_praise:
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    // A logged-in user whose type is "2" is stopped with a toast.
                    if (userType.equals("2")) {
                        ToastUtil.showToast("只有身份认证成功的用户才能继续呦！");
                    } else {
                        // The current flag chooses save or delete. Response code 3 then flips the
                        // flag and the counter, so both calls share one response branch.
                        if (isThumb == 0) {
                            // operateType "0" marks praise and "2" marks collect. The what code, 3
                            // or 4, picks the response branch.
                            praiseOrAttention("0", 3);
                        } else {
                            cancelPraiseOrAttention("0", 3);
                        }
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 205);
                }
                break;
            case R.id.lin_collect:
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (userType.equals("2")) {
                        ToastUtil.showToast("只有身份认证成功的用户才能继续呦！");
                    } else {
                        if (isAttention == 0) {
                            praiseOrAttention("2", 4);
                        } else {
                            cancelPraiseOrAttention("2", 4);
                        }
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 205);
                }
                break;
            case R.id.lin_talk:
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (userType.equals("2")) {
                        ToastUtil.showToast("只有身份认证成功的用户才能继续呦！");
                    } else {
                        // Opens a new top-level comment: parentId "0" and an empty reply target.
                        // Request 207 returning OK reloads the first comment page.
                        Intent intent = new Intent(this, DynamicPostActivity.class);
                        intent.putExtra("commentType", "17001");
                        intent.putExtra("sourcesId", energyId);
                        intent.putExtra("parentId", "0");
                        intent.putExtra("toUserId", "");
                        intent.putExtra("toUserName", "");
                        startActivityForResult(intent, 207);
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 205);
                }
                break;
            case R.id.btn_enroll:   //报名

                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    // The action depends on the button's current label, which the detail branch
                    // sets, so these strings must match the ones written there exactly.
                    if ("立即报名".equals(btn_enroll.getText())) {
                        // Only users of type "0" may enrol, and the leader is turned away by the
                        // id check. The loading dialog shown here is closed by response code 1 or
                        // by signInCamp's JSON failure path.
                        if ("0".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                            if (!leaderId.equals(SharePreferenceUtils.getInstance().getUser().getUserId())) {
                                DialogUtils.newShow(this);
                                signInCamp();
                            } else {
                                ToastUtil.showToast("只有实名认证的学生才能报名");
                            }
                        } else {
                            ToastUtil.showToast("只有身份认证成功的学生才能继续呦！");
                        }
                    } else if ("工作台".equals(btn_enroll.getText())) {
                        Intent intent = new Intent(this, WorkBenchActivity.class);
                        intent.putExtra("campListId", energyId);
                        intent.putExtra("campaignName", shareTitle);
                        startActivity(intent);
                    } else if ("人数已满".equals(btn_enroll.getText())) {
                        ToastUtil.showToast("报名人数已满");
                    } else {
                        if (!leaderId.equals(SharePreferenceUtils.getInstance().getUser().getUserId())) {
                            ToastUtil.showToast("报名已结束");
                        }
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 205);
                }

                break;
            // There is no login check here. tutorId is empty unless the detail response carried an
            // emTutor object.
            case R.id.ll_guide_tutor:       //查看指导嘉宾信息
                Intent intent = new Intent(this, TutorDetailActivity.class);
                intent.putExtra("tutor_id", tutorId);
                startActivityForResult(intent, 205);
                break;
            case R.id.ll_more_comment:  //查看所有评论信息
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (userType.equals("2")) {
                        ToastUtil.showToast("只有身份认证成功的用户才能继续呦！");
                    } else {
                        Intent intent1 = new Intent(this, CommentActivity.class);
                        intent1.putExtra("commentType", "17001");
                        intent1.putExtra("sourcesId", energyId);
                        startActivityForResult(intent1, 207);
                    }
                } else {
                    Intent intent1 = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent1, 205);
                }
                break;
            case R.id.iv_register_user_more:
                Intent intent1 = new Intent(this, RegistrationMemberListActivity.class);
                intent1.putExtra("campListId", energyId);
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ShareUtils.getInstance().handleWeiboResponse(intent);
    }

    /**
     * 获取能量营详情
     */
    public void getCampDetail() {
        // Sends the base parameters from getReqParms plus campListId with code 0. That response
        // fills the header and then loads the comments.
        String url = "https://api.appserver.example/v1/camp/sales/props/apply/campdetail";
        StringRequest request = (StringRequest) NoHttp.createStringRequest(url, RequestMethod.POST);
        JSONObject params = getReqParms();
        try {
            params.put("campListId", energyId);
            dealWithData(0, request, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 报名活动
     */
    public void signInCamp() {
        // Code 1. The caller has already shown a loading dialog, so the JSON failure path here
        // closes it.
        String url = "https://api.appserver.example/v1/camp/sales/enro";
        StringRequest request = (StringRequest) NoHttp.createStringRequest(url, RequestMethod.POST);
        JSONObject params = getReqParms();
        try {
            params.put("campListId", energyId);
            dealWithData(1, request, params);
        } catch (JSONException e) {
            DialogUtils.newDismiss();
            e.printStackTrace();
        }
    }


    /**
     * 点赞 和 收藏
     **/
    public void praiseOrAttention(String type, int what) {
        // Praise and collect use one save endpoint, told apart only by operateType. beOperateType
        // is always "3", and what carries 3 or 4 to the matching response branch.
        DialogUtils.newShow(this);
        String url = "https://api.appserver.example/v1/ds/inav/attention/save";
        StringRequest request = (StringRequest) NoHttp.createStringRequest(url, RequestMethod.POST);
        JSONObject params = getReqParms();
        try {
            params.put("sourcesId", energyId);
            params.put("operateType", type);
            params.put("beOperateType", "3");
            dealWithData(what, request, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消点赞 和 收藏
     **/
    public void cancelPraiseOrAttention(String type, int what) {
        // Uses the same parameters as praiseOrAttention but hits the delete endpoint. Its response
        // reaches the same branch, which flips the flag from its current value.
        DialogUtils.newShow(this);
        String url = "https://api.appserver.example/v1/ds/inav/attention/delete";
        StringRequest request = (StringRequest) NoHttp.createStringRequest(url, RequestMethod.POST);
        JSONObject params = getReqParms();
        try {
            params.put("sourcesId", energyId);
            params.put("operateType", type);
            params.put("beOperateType", "3");
            dealWithData(what, request, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取评论
     */
    public void getPost() {
        // Always asks for page "1" with size "5", so refresh and load-more both return the same
        // first five top-level comments. The response replaces the list.
        String url = "https://api.appserver.example/v1/ds/comment/parent/list";
        StringRequest request = (StringRequest) NoHttp.createStringRequest(url, RequestMethod.POST);
        JSONObject params = getReqParms();
        try {
            params.put("sourcesId", energyId);
            params.put("commentType", "17001");
            params.put("currentPage", "1");
            params.put("pageSize", "5");
            dealWithData(2, request, params);
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * Looks up the type of the user whose id the comment adapter posted, with code 5. A JSON
     * failure while building the parameters is dropped, so no navigation happens.
     */
    public void getUserTpye() {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.appserver.example/v1/user/type/get", RequestMethod.POST);
            JSONObject params = getReqParms();
            params.put("selectUserId", userId + "");
            dealWithData(5, request, params);
        } catch (JSONException e) {
        }

    }

    /**
     * 请求成功后的数据处理
     *
     * @param data
     * @param what
     */
    @Override
    public void dealWithData(@NotNull JSONObject data, int what) {
        // Routes each successful JSON response by the code it was sent with. Any JSONException,
        // for example a missing commentList, skips the rest of that branch and closes the loading
        // dialog.
        try {
            switch (what) {
                case 0:    //获取能量营信息
                    showImg(data.optString("picturePath"), iv_energy_camp_img);
                    showImg(data.optString("selfPhotoPath"), iv_energy_captain_img);
                    showTitleText(data.optString("campName"));
                    // These share fields must be set before initData runs, because initData may
                    // start the thread that reads shareImg.
                    shareTitle = data.optString("campName");
                    shareText = "下载绘自传app，报名能量营。体验丰富多彩的校园生活。";
                    shareImg = data.optString("picturePath");
                    tv_energy_camp_name.setText(data.optString("campName"));
                    tv_energy_address.setText(data.optString("univName"));
                    tv_energy_captain_name.setText(data.optString("leaderName"));
                    leaderId = data.optString("sysFrontUserId");
                    status = data.optInt("status", 0);      //活动状态
                    tv_energy_captain_univ_name.setText(data.optString("univName"));
                    // Both counts default to 0 and are compared below for exact equality: 20 of 20
                    // shows 人数已满, and 19 of 20 falls through to the isApply check.
                    int enrolNum = data.optInt("enrolNum", 0);
                    int maxEnrolNum = data.optInt("maxEnrolNum", 0);
                    tv_energy_user_num.setText(enrolNum + "/" + maxEnrolNum + "人");
                    tv_comment_count.setText("(" + data.optString("parentCommentCount") + ")");
                    talk_num.setText(data.optString("commentNum"));
                    isApply = data.optInt("isApply", 0);   //是否报名
                    isAttention = data.optInt("isCollect", 0);  //是否收藏
                    isThumb = data.optInt("isThumb", 0);        //是否点赞
                    praiseNum = data.optInt("thumbNum", 0);     //点赞总数
                    collectNum = data.optInt("collectNum", 0);  //收藏总数
                    //设置点赞 和 收藏
                    praise_num.setText("" + praiseNum);
                    collect_num.setText("" + collectNum);
                    if (isAttention == 0) {
                        image_collect.setImageResource(R.mipmap.ic_collect_2);
                    } else {
                        image_collect.setImageResource(R.mipmap.ic_collect_1);
                    }
                    if (isThumb == 0) {
                        image_praise.setImageResource(R.mipmap.ic_tutor_praise_s);
                    } else {
                        image_praise.setImageResource(R.mipmap.ic_tutor_praised);
                    }
                    // emTutor arrives as a string. An empty value hides the tutor block; otherwise
                    // it is parsed as a nested object, and invalid JSON throws and skips
                    // everything after this point, including the button state, lists and initData.
                    String tutorData = data.optString("emTutor");

                    if (Tools.isNull(tutorData)) {
                        ll_tutor.setVisibility(View.GONE);
                    } else {
                        ll_tutor.setVisibility(View.VISIBLE);
                        JSONObject object = new JSONObject(tutorData);
                        tutorId = object.optString("tutorId");
                        showImg(object.optString("selfphotoPath"), iv_guide_tutor_img);
                        tv_guide_tutor_name.setText(object.optString("sysFrontUserName"));
                        tv_guide_tutor_type.setText(object.optString("emTutorTypeName"));
                        tv_guide_tutor_from.setText(object.optString("univOrCompanyName"));
                    }
                    tv_captain_election_introduce.setText(data.optString("selfIntroduce"));
                    enrolSpace = Tools.dateToStamp(data.optString("enrolSpace")) * 1000 * 60 * 60;
                    campSpace = Tools.dateToStamp(data.optString("campSpace")) * 1000 * 60 * 60 * 24;
                    enroBeginTime = Tools.dateToStamp(data.optString("enroBeginTime"));
                    enroEndTime = Tools.dateToStamp(data.optString("enroEndTime"));
                    // campBeginTime is read from the enroBeginTime field, so every elapsed-time
                    // fraction below is measured from the enrolment start.
                    campBeginTime = Tools.dateToStamp(data.optString("enroBeginTime"));
                    campEndTime = Tools.dateToStamp(data.optString("campEndTime"));
                    electionBeginTime = Tools.dateToStamp(data.optString("electionBeginTime"));
                    electionEndTime = Tools.dateToStamp(data.optString("electionEndTime"));
                    // The two visible dates are the enrolment start and the camp end, shown only
                    // when status is 2 or more.
                    String beganTime = Tools.stringToMD(data.optString("enroBeginTime"));
                    String endTime = Tools.stringToMD(data.optString("campEndTime"));
                    tv_energy_time1.setText(beganTime);
                    tv_energy_time2.setText(endTime);
                    //进度条
                    if (status == 0 || status == 1) {
                        tv_energy_time1.setVisibility(View.INVISIBLE);
                        tv_energy_time2.setVisibility(View.INVISIBLE);
                        pb_energy_1.setProgress(0);
                        tv_energy_txt1.setTextColor(getResources().getColor(R.color.text_yellow));
                    } else {
                        long currentTime = System.currentTimeMillis();
                        tv_energy_time1.setVisibility(View.VISIBLE);
                        tv_energy_time2.setVisibility(View.VISIBLE);
                        // The checks nest from the earliest deadline to the latest: past enrolment
                        // end, then past election end, then past camp end. Each step fills the
                        // earlier bars to 100 and computes only the current one.
                        if (currentTime > enroEndTime) {
                            if (currentTime > electionEndTime) {
                                if (currentTime > campEndTime) {
                                    pb_energy_1.setProgress(100);
                                    iv_energy_img1.setImageResource(R.color.text_yellow);
                                    tv_energy_txt1.setTextColor(getResources().getColor(R.color.text_yellow));
                                    pb_energy_2.setProgress(100);
                                    iv_energy_img2.setImageResource(R.color.text_yellow);
                                    tv_energy_txt2.setTextColor(getResources().getColor(R.color.text_yellow));
                                    pb_energy_3.setProgress(100);
                                    iv_energy_img3.setImageResource(R.color.text_yellow);
                                    tv_energy_txt3.setTextColor(getResources().getColor(R.color.text_yellow));
                                    iv_energy_img4.setImageResource(R.color.text_yellow);
                                    tv_energy_txt4.setTextColor(getResources().getColor(R.color.text_yellow));
                                } else {
                                    pb_energy_1.setProgress(100);
                                    iv_energy_img1.setImageResource(R.color.text_yellow);
                                    tv_energy_txt1.setTextColor(getResources().getColor(R.color.text_yellow));
                                    pb_energy_2.setProgress(100);
                                    iv_energy_img2.setImageResource(R.color.text_yellow);
                                    tv_energy_txt2.setTextColor(getResources().getColor(R.color.text_yellow));
                                    iv_energy_img3.setImageResource(R.color.text_yellow);
                                    tv_energy_txt3.setTextColor(getResources().getColor(R.color.text_yellow));
                                    // p3 = elapsed ms * 100 / campSpace: with campSpace
                                    // 864,000,000 (ten days) and 172,800,000 elapsed, p3 is 20. A
                                    // zero campSpace throws ArithmeticException from the long
                                    // division, which is caught and leaves p3 at 0.
                                    int p3 = 0;
                                    try {
                                        p3 = (int) ((System.currentTimeMillis() - campBeginTime) * 100 / campSpace);
                                    } catch (Exception e) {

                                    }
                                    pb_energy_3.setProgress(p3);
                                }

                            } else {
                                pb_energy_1.setProgress(100);
                                iv_energy_img1.setImageResource(R.color.text_yellow);
                                tv_energy_txt1.setTextColor(getResources().getColor(R.color.text_yellow));
                                pb_energy_2.setProgress(100);
                                iv_energy_img2.setImageResource(R.color.text_yellow);
                                tv_energy_txt2.setTextColor(getResources().getColor(R.color.text_yellow));
                                try {
                                    // Divides by enrolSpace/100: with 172,800,000 that divisor is
                                    // 1,728,000, so 86,400,000 elapsed gives 50. An enrolSpace
                                    // below 100 makes the divisor 0, and the catch sets 0.
                                    pb_energy_3.setProgress((int) ((System.currentTimeMillis() - campBeginTime) / (enrolSpace / 100)));
                                } catch (Exception e) {
                                    pb_energy_3.setProgress(0);
                                }

                            }

                        } else {
                            try {
                                // This is the same fraction for the first bar while the current
                                // time is still before enrolment end, with the same zero-divisor
                                // fallback.
                                pb_energy_1.setProgress((int) ((System.currentTimeMillis() - campBeginTime) / (enrolSpace / 100)));
                            } catch (Exception e) {
                                pb_energy_1.setProgress(0);
                            }
                            iv_energy_img1.setImageResource(R.color.text_yellow);
                            tv_energy_txt1.setTextColor(getResources().getColor(R.color.text_yellow));
                        }
                    }

                    //设置报名按钮的状态
                    if (status == 0 || status == 1) {
                        btn_enroll.setBackgroundResource(R.color.text_gray_gray);
                        btn_enroll.setText("驳回");
                    } else if (status == 2) {
                        btn_enroll.setBackgroundResource(R.color.text_gray_gray);
                        btn_enroll.setText("待审核");
                    } else if (status == 3) {
                        // For status 3 the leader sees a grey 立即报名, and onClick then blocks them
                        // by id. A logged-out user sees a yellow one, which routes to login when
                        // tapped.
                        if (SharePreferenceUtils.getInstance().getUser() != null) {
                            if (leaderId.equals(SharePreferenceUtils.getInstance().getUser().getUserId())) {
                                btn_enroll.setBackgroundResource(R.color.text_gray_gray);
                                btn_enroll.setText("立即报名");
                            } else {
                                if (maxEnrolNum == enrolNum) {
                                    btn_enroll.setBackgroundResource(R.color.text_gray_gray);
                                    btn_enroll.setText("人数已满");
                                } else {
                                    if (isApply == 0) {
                                        btn_enroll.setBackgroundResource(R.color.text_yellow);
                                        btn_enroll.setText("立即报名");
                                    } else {
                                        btn_enroll.setBackgroundResource(R.color.text_gray_gray);
                                        btn_enroll.setText("已报名");
                                    }
                                }
                            }
                        } else {
                            btn_enroll.setBackgroundResource(R.color.text_yellow);
                            btn_enroll.setText("立即报名");
                        }
                    } else if (status == 4 || status == 5 || status == 99) {
                        if (isApply == 1) {
                            btn_enroll.setBackgroundResource(R.color.text_yellow);
                            btn_enroll.setText("工作台");
                        } else {
                            btn_enroll.setBackgroundResource(R.color.text_gray_gray);
                            btn_enroll.setText("报名已结束");
                        }
                    }
                    //加载出无论是否有数据都先刷新一次适配器
                    if (propBeans.size() > 0) {
                        propBeans.clear();
                    }
                    if (memeBerBeans.size() > 0) {
                        memeBerBeans.clear();
                    }
                    ArrayList<EnergyMemeBerBean> memeBers = (ArrayList) JsonTraslation.JsonToBean(EnergyMemeBerBean.class, data.optJSONArray("memeberList") == null ? "[]" : data.optJSONArray("memeberList").toString());
                    memeBerBeans.addAll(memeBers);
                    ArrayList<EnergyPropBean> props = (ArrayList) JsonTraslation.JsonToBean(EnergyPropBean.class, data.optJSONArray("propsList") == null ? "[]" : data.optJSONArray("propsList").toString());
                    propBeans.addAll(props);
                    energyPropsGridAdapter.notifyDataSetChanged();
                    // initData runs after the member list is refilled so the avatars match this
                    // response. getPost then reloads the comments, so every detail reload also
                    // refreshes them.
                    initData(data.optString("details"));
                    getPost();
                    break;
                case 1:  //报名能量营
                    // Enrolment success is applied locally only: the flag and button change, but
                    // the member count label keeps its old value until the next detail load.
                    DialogUtils.newDismiss();
                    isApply = 1;
                    ToastUtil.showToast("报名成功");
                    btn_enroll.setBackgroundColor(getResources().getColor(R.color.text_gray_gray));
                    btn_enroll.setText("已报名");
                    break;

                case 2: //获取评论
                    if (beanlist.size() != 0) {
                        beanlist.clear();
                    }
                    // Replaces the page and gathers each comment's four image fields into one
                    // list, skipping any equal to "". A comment with images 1 and 3 set ends up
                    // with a two-item list.
                    ArrayList<CommentBean> beans = (ArrayList) JsonTraslation.JsonToBean(CommentBean.class, data.getJSONArray("commentList").toString());
                    for (int i = 0; i < beans.size(); i++) {
                        List<String> imglist = new ArrayList<>();
                        if (!"".equals(beans.get(i).getCommentImages1())) {
                            imglist.add(beans.get(i).getCommentImages1());
                        }
                        if (!"".equals(beans.get(i).getCommentImages2())) {
                            imglist.add(beans.get(i).getCommentImages2());
                        }
                        if (!"".equals(beans.get(i).getCommentImages3())) {
                            imglist.add(beans.get(i).getCommentImages3());
                        }
                        if (!"".equals(beans.get(i).getCommentImages4())) {
                            imglist.add(beans.get(i).getCommentImages4());
                        }

                        beans.get(i).setImgList(imglist);
                    }
                    beanlist.addAll(beans);
                    // The count from this response overwrites the one the detail branch wrote.
                    // Zero hides the link to all comments.
                    int commentCnt = data.optInt("parentCommentCount", 0);
                    tv_comment_count.setText("( " + commentCnt + " )");
                    if (commentCnt == 0) {
                        ll_more_comment.setVisibility(View.GONE);
                    } else {
                        ll_more_comment.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                    break;

                case 3://点赞
                    // The new state is chosen from the flag as it was before the request. When a
                    // like is added, the old count is written first and then overwritten with the
                    // incremented one, so 7 likes show 8.
                    if (isThumb == 0) {       //如果是未点赞状态
                        isThumb = 1;    //设置成已点赞
                        image_praise.setImageResource(R.mipmap.ic_tutor_praised);
                        ToastUtil.showToast("点赞成功");
                        praise_num.setText("" + praiseNum);
                        praiseNum++;
                    } else {
                        isThumb = 0;
                        image_praise.setImageResource(R.mipmap.ic_tutor_praise_s);
                        ToastUtil.showToast("已取消点赞");
                        praiseNum--;
                    }
                    praise_num.setText("" + praiseNum);
                    break;
                case 4: //收藏
                    // Mirrors praise for collecting: flip the flag, swap the icon and move
                    // collectNum by one, so 3 becomes 4 or 2.
                    if (isAttention == 0) {
                        isAttention = 1;
                        ToastUtil.showToast("收藏成功");
                        image_collect.setImageResource(R.mipmap.ic_collect_1);
                        collectNum++;
                    } else {
                        ToastUtil.showToast("已取消收藏");
                        isAttention = 0;
                        image_collect.setImageResource(R.mipmap.ic_collect_2);
                        collectNum--;
                    }
                    collect_num.setText("" + collectNum);
                    break;
                case 5:
                    // Type "0" opens the user profile, and any other type opens the tutor page
                    // with the same id. Without a stored user, the login page opens instead.
                    if (SharePreferenceUtils.getInstance().getUser() != null) {
                        if ("0".equals(data.optString("userType"))) {
                            Intent intent2 = new Intent(this, NewUserInfoActivity.class);
                            intent2.putExtra("userId", userId);
                            startActivity(intent2);
                        } else {
                            Intent intent2 = new Intent(this, TutorDetailActivity.class);
                            intent2.putExtra("tutor_id", userId);
                            startActivity(intent2);
                        }
                    } else {
                        Intent intent1 = new Intent(this, LoginActivity.class);
                        startActivityForResult(intent1, 205);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DialogUtils.newDismiss();
        }
    }

    @Override
    public void dealWithData(@NotNull String data, int what) {
        switch (what) {

            case 1:  //报名
                {
                    ToastUtil.showToast("报名成功");
                    btn_enroll.setBackgroundColor(getResources().getColor(R.color.text_gray));
                    btn_enroll.setText("已报名");
                }
                break;
            case 3:
                if (isThumb == 0) {
                    isThumb = 1;

                } else {
                    isThumb = 0;

                }
                break;
            case 4:
                if (isAttention == 0) {
                    isAttention = 1;
                } else {
                    isAttention = 0;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareUtils.getInstance().onActivityResult(requestCode, resultCode, data);
        if (SharePreferenceUtils.getInstance().getUser() == null) {
            userType = "2";
        } else {
            userType = SharePreferenceUtils.getInstance().getUser().getUserType();
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 205:       //从登录页返回，重新请求数据
                    getCampDetail();
                    break;
                case 207:      //如果从评论页返回
                    getPost();
                    break;
            }
        }
    }
    @Override
    public void deStorySomeThing() {
        super.deStorySomeThing();
        wv_energy_camp_text.destroy();
        if (mBitmap != null) {
            mBitmap.recycle();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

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
     * Fetches the share image through ShareImageUtils off the main thread and stores it in
     * mBitmap. initData starts it at most once.
     */
    class MyThread extends Thread {

        public void run() {
            super.run();
            mBitmap = ShareImageUtils.getLocalOrNetBitmap(shareImg);
        }
    }
}
