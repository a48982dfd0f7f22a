/*
 * Shows one activity's detail page as a list. The list header holds the logo, name, time, place,
 * organizers, HTML introduction and sign-up avatars, and the rows are the first five top-level
 * comments. initView reads activity_id, builds the header and comment adapter, and requests the
 * detail (tag 0) and the sign-up list (tag 6). The detail reply fills the header, loads the
 * introduction, starts a thread that fetches the share image, and then requests comments (tag 2).
 * Every request goes through the base class's dealWithData with an integer tag, and the two
 * dealWithData overrides switch on that tag to update the screen.
 */
package com.torrivia.alliance.activity.activities;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.comment.CommentActivity;
import com.torrivia.alliance.activity.comment.DynamicPostActivity;
import com.torrivia.alliance.activity.comment.adapter.CommentListAdapter;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.activity.tutor.TutorDetailActivity;
import com.torrivia.alliance.activity.user.NewUserInfoActivity;
import com.torrivia.alliance.activity.wxapi.ShareUtils;
import com.torrivia.alliance.bean.CommentBean;
import com.torrivia.alliance.bean.EnergyMemeBerBean;
import com.torrivia.alliance.bean.OrganizeBean;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.LogUtil;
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

public class DetailsActivitiesActivity extends BaseActivity {

    WebView wv_detail_activity_text;
    ImageView iv_detail_activity_img;
    TextView tv_detail_activity_name;
    TextView tv_detail_activity_user_num;
    TextView tv_activity_time;
    TextView tv_activity_address;
    TextView tv_comment_count;
    TextView tv_activity_type;
    ImageView iv_register_user_more;
    @BindView(R.id.detail_activities_lv)
    ListView detail_activities_lv;
    @BindView(R.id.image_praise)
    ImageView image_praise;
    @BindView(R.id.image_collect)
    ImageView image_collect;
    @BindView(R.id.collect_num)
    TextView collect_num;
    @BindView(R.id.talk_num)
    TextView talk_num;
    @BindView(R.id.praise_num)
    TextView praise_num;
    @BindView(R.id.detail_activities_sv)
    SpringView detail_activities_sv;
    @BindView(R.id.btn_enroll)
    Button btn_enroll;
    LinearLayout lin_detail_activity_show_all;
    LinearLayout sign_in_group;
    LinearLayout ll_host_unit;
    LinearLayout ll_more_comment;
    /**
     * Share thumbnail decoded by MyThread on a background thread; it stays null until that thread
     * finishes, and the share dialog is still opened with null.
     */
    Bitmap mBitmap;
    MyThread myThread;
    //底部评论的Lv
    CommentListAdapter adapter;
    //记录是否是报名了
    int isApply = 0;
    //记录是否是已经关注了   1 为关注   0为未关注
    int isAttention = 0;
    //记录是否是已经点赞了   1 为已点赞   0为未点赞
    int isThumb = 0;
    //用户ID
    String userId = "";
    /**
     * Id from the activity_id extra; it is sent as activityId or sourcesId in every request and
     * passed to the comment adapter and the member list screen.
     */
    String activityId = "";
    String userType = "";
    /**
     * Share title, text and image URL, filled in case 0 of the detail reply; the image URL is also
     * what MyThread downloads.
     */
    String shareTitle = "";
    String shareText = "";
    String shareImg = "";
    /**
     * Counts shown beside the praise and favorite icons; they are set from the detail reply, then
     * moved by one locally after each successful toggle rather than fetched again.
     */
    int praiseNum = 0;
    int collectNum = 0;
    /**
     * Sign-up members from tag 6; this class only appends to this list.
     */
    ArrayList<EnergyMemeBerBean> memeBerBeans = new ArrayList<>();
    List<CommentBean> beanlist = new ArrayList<>();
    /**
     * Organizers whose rows are currently in ll_host_unit; its size tells case 0 how many old rows
     * to remove before the new ones are added.
     */
    List<OrganizeBean> organizeBeans = new ArrayList<>();
    //屏幕高度
    private int screenHeigh;
    //判断此页面是否需要更新
    private boolean isUPDATE = true;


    @Override
    public int getActivityId() {
        return R.layout.activity_details_activities;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        showTitleText("活动详情");
        showRightImg(R.mipmap.ic_font_share);
        // Read before the adapter is built, because the adapter receives the id.
        activityId = getIntent().getStringExtra("activity_id");
        myThread = new MyThread();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen height in pixels, used in initHostUnit to decide whether the introduction is long
        // enough to clip.
        screenHeigh = dm.heightPixels;
        // 17002 is the comment type this class uses for activities; the handler lets a comment row
        // ask this screen to open a user's profile through message what 2.
        adapter = new CommentListAdapter(this, beanlist, activityId, "17002", handler);
        detail_activities_lv.setAdapter(adapter);
        // Without a stored user, userType stays empty; the login checks in onClick run before any
        // userType check.
        if (SharePreferenceUtils.getInstance().getUser() == null) {
            userType = "";
        } else {
            userType = SharePreferenceUtils.getInstance().getUser().getUserType();
        }
        detail_activities_sv.setHeader(new DefaultHeader(this));
        detail_activities_sv.setFooter(new DefaultFooter(this));
        // Pull-down and pull-up both re-request the same first page of comments, and the spring
        // animation is finished straight away, not when the reply arrives.
        detail_activities_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getPost();
                detail_activities_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                getPost();
                detail_activities_sv.onFinishFreshAndLoad();
            }
        });
        // The header must exist before the detail reply arrives, because case 0 writes into its
        // views.
        initHeadView();
        btn_enroll.setOnClickListener(this);
        // Both requests start here; their replies are handled under tags 0 and 6.
        getDetailOfActivity();
        getGroupList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right:
                // The share link ends with the activity id from the launching intent.
                String shareUrl = "http://share.app.example/activityshare/activityDetail/" + getIntent().getStringExtra("activity_id");
                // Logs the bitmap size in KB as row bytes times height divided by 1024, e.g. 400
                // bytes per row and 100 rows give 40000 / 1024 = 39.
                if (mBitmap != null) {
                    LogUtil.e("bitmap   " + (mBitmap.getRowBytes() * mBitmap.getHeight()) / 1024);
                } else {
                    LogUtil.e("未取到");
                }
                ShareUtils.getInstance().showShare(this, shareTitle, shareText, shareImg, shareUrl, mBitmap);
                // The launching intent goes to the share helper's Weibo response handling;
                // onNewIntent does the same for intents delivered later.
                ShareUtils.getInstance().handleWeiboResponse(getIntent());
                break;
            // Praise toggle: logged-out users go to login (request 205), users of type "2" are
            // stopped with a toast, and others send a save or delete with operateType "0" and
            // reply tag 3, chosen by isThumb.
            case R.id.lin_praise:
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (userType.equals("2")) {
                        ToastUtil.showToast("只有身份认证成功的用户才能继续呦！");
                        return;
                    }
                    if (isThumb == 0) {
                        praiseOrAttention("0", 3);
                    } else {
                        cancelPraiseOrAttention("0", 3);
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 205);
                }
                break;
            // Favorite toggle, built like praise but with operateType "2", reply tag 4 and the
            // isAttention flag.
            case R.id.lin_collect:
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (userType.equals("2")) {
                        ToastUtil.showToast("只有身份认证成功的用户才能继续呦！");
                        return;
                    }
                    if (isAttention == 0) {
                        praiseOrAttention("2", 4);
                    } else {
                        cancelPraiseOrAttention("2", 4);
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 205);
                }
                break;
            //评论
            case R.id.lin_talk:
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (userType.equals("2")) {
                        ToastUtil.showToast("只有身份认证成功的用户才能继续呦！");
                        return;
                    }
                    // Opens the comment editor for a top-level comment (parentId "0", no reply
                    // target); a RESULT_OK return from request 207 reloads the page in
                    // onActivityResult.
                    Intent intent = new Intent(this, DynamicPostActivity.class);
                    intent.putExtra("commentType", "17002");
                    intent.putExtra("sourcesId", activityId);
                    intent.putExtra("parentId", "0");
                    intent.putExtra("toUserId", "");
                    intent.putExtra("toUserName", "");
                    startActivityForResult(intent, 207);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 205);
                }
                break;
            case R.id.btn_enroll:
                // The button label doubles as state. Only the "活动报名" label, which case 0 sets when
                // enrollment is open and not full, makes a tap do anything.
                if (btn_enroll.getText().toString().equals("活动报名")) {
                    if (SharePreferenceUtils.getInstance().getUser() != null) {
                        // Here the stored user's type is read directly and must be exactly "0";
                        // any other type gets a toast.
                        if ("0".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                            signInActivity();
                        } else {
                            ToastUtil.showToast("只有身份认证通过的学生才能报名呦！");
                        }
                    } else {
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivityForResult(intent, 205);
                    }
                }
                break;
            case R.id.ll_more_comment:
                // Unlike the other cases, a logged-out tap here does nothing instead of opening
                // login.
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (!userType.equals("2")) {
                        Intent intent = new Intent(this, CommentActivity.class);
                        intent.putExtra("commentType", "17002");
                        intent.putExtra("sourcesId", activityId);
                        startActivityForResult(intent, 207);
                    } else {
                        ToastUtil.showToast("只有身份认证成功的用户才能继续呦！");
                    }
                }
                break;
            // Opens the full member list; the header arrow also has its own listener in
            // initHeadView that does the same.
            case R.id.iv_register_user_more:
                Intent intent = new Intent(this, ActivityMemberActivity.class);
                intent.putExtra("activity_id", activityId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ShareUtils.getInstance().handleWeiboResponse(intent);
    }


    /**
     * Receives messages from the comment adapter. Message what 2 carries a user id in obj, which
     * is stored and then looked up with the user-type request, so case 5 can choose the student or
     * tutor profile.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    userId = (String) msg.obj;
                    getUserType();
                    break;
            }
        }
    };

    /**
     * 添加头部
     */
    private void initHeadView() {
        // Inflated without a parent and added as the ListView header at the end of this method, so
        // it scrolls together with the comments.
        View v = LayoutInflater.from(this).inflate(R.layout.v_header_activity_detail, null);
        wv_detail_activity_text = (WebView) v.findViewById(R.id.wv_detail_activity_text);
        lin_detail_activity_show_all = (LinearLayout) v.findViewById(R.id.lin_detail_activity_show_all);
        //主办单位
        ll_host_unit = (LinearLayout) v.findViewById(R.id.ll_host_unit);
        iv_detail_activity_img = (ImageView) v.findViewById(R.id.iv_detail_activity_img);
        iv_register_user_more = (ImageView) v.findViewById(R.id.iv_register_user_more);
        tv_detail_activity_name = (TextView) v.findViewById(R.id.tv_detail_activity_name);
        tv_activity_time = (TextView) v.findViewById(R.id.tv_activity_time);
        tv_activity_address = (TextView) v.findViewById(R.id.tv_activity_address);
        tv_detail_activity_user_num = (TextView) v.findViewById(R.id.tv_detail_activity_user_num);
        tv_activity_type = (TextView) v.findViewById(R.id.tv_activity_type);
        tv_comment_count = (TextView) v.findViewById(R.id.tv_comment_count);
        ll_more_comment = (LinearLayout) v.findViewById(R.id.ll_more_comment);
        WebChromeClient wvcc = new WebChromeClient();
        WebSettings webSettings = wv_detail_activity_text.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置webView推荐使用的窗口。使HTML界面自适应屏幕.
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不设置缓存
        wv_detail_activity_text.setWebChromeClient(wvcc);
        // Starts with an empty page; initHostUnit loads the real introduction HTML once the detail
        // reply arrives.
        wv_detail_activity_text.loadDataWithBaseURL("", "", "text/html", "UTF-8", "");
        sign_in_group = (LinearLayout) v.findViewById(R.id.sign_in_group);

        ll_more_comment.setOnClickListener(this);
        // Show all undoes the clipping set in initHostUnit by returning the WebView to
        // WRAP_CONTENT, then hides itself; the cast requires the WebView's parent in the header
        // layout to be a RelativeLayout.
        lin_detail_activity_show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) wv_detail_activity_text.getLayoutParams();
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                wv_detail_activity_text.setLayoutParams(params);
                lin_detail_activity_show_all.setVisibility(View.GONE);
            }
        });
        iv_register_user_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DetailsActivitiesActivity.this, ActivityMemberActivity.class);
                intent.putExtra("activity_id", activityId);
                startActivity(intent);
            }
        });


        detail_activities_lv.addHeaderView(v);
    }

    /**
     * 显示报名用户头像
     */
    public void initData() {
        // In this class it is called only from case 6, after the new members have been appended;
        // it adds one avatar view per entry in memeBerBeans, and every avatar opens the same
        // member list.
        for (int i = 0; i < memeBerBeans.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.v_registration_user_header, null);
            CircleImageView iv_energy_camp_member_img = (CircleImageView) view.findViewById(R.id.iv_energy_camp_member_img);
            // Glide shows the default head image while loading and on failure, and dontAnimate
            // skips the fade.
            Glide.with(this).load(memeBerBeans.get(i).getHeadPortrait()).dontAnimate().placeholder(R.drawable.user_head).error(R.drawable.user_head).into(iv_energy_camp_member_img);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(DetailsActivitiesActivity.this, ActivityMemberActivity.class);
                    intent.putExtra("activity_id", activityId);
                    startActivity(intent);
                }
            });

            sign_in_group.addView(view);
        }

    }


    /**
     * 设置主办单位
     */
    private void initHostUnit(String wvData) {
        // Adds one name row per organizer; case 0 has already removed the previous reply's rows
        // before refilling organizeBeans.
        for (int i = 0; i < organizeBeans.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.v_host_unit, null);
            TextView tv_host_name = (TextView) view.findViewById(R.id.tv_host_name);
            tv_host_name.setText(organizeBeans.get(i).getCompanyName());
            ll_host_unit.addView(view);
        }
        wv_detail_activity_text.loadDataWithBaseURL("", wvData, "text/html", "UTF-8", "");
        wv_detail_activity_text.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {   //页面加载完成
                super.onPageFinished(view, url);
                // Waits 500 ms after the page finishes so the WebView has laid out its content,
                // then measures it to decide on clipping and dismisses the loading dialog.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        wv_detail_activity_text.getContentHeight();
                        int viewHeight = wv_detail_activity_text.getMeasuredHeight();
                        if (isUPDATE) {
                            //如果内容高度 大于 屏幕高度的2倍
                            if (viewHeight > screenHeigh * 2) {
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) wv_detail_activity_text.getLayoutParams();
                                // Clips to seven eighths of two screens using integer division.
                                // For 1920 px: 1920 / 8 = 240, times 7 = 1680, times 2 = 3360 px,
                                // while clipping only starts above 2 × 1920 = 3840 px.
                                params.height = screenHeigh / 8 * 7 * 2;
                                wv_detail_activity_text.setLayoutParams(params);
                                lin_detail_activity_show_all.setVisibility(View.VISIBLE);
                            } else {
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) wv_detail_activity_text.getLayoutParams();
                                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                                wv_detail_activity_text.setLayoutParams(params);
                                // INVISIBLE rather than GONE, so the show-all row keeps its space
                                // in the header.
                                lin_detail_activity_show_all.setVisibility(View.INVISIBLE);
                            }
                        }
                        DialogUtils.newDismiss();
                    }
                }, 500);

            }
        });
        // The new thread downloads shareImg, which case 0 sets before calling this method; each
        // detail reply starts another thread.
        myThread = new MyThread();
        myThread.start();
    }

    /**
     * 获取详情接口
     */
    public void getDetailOfActivity() {
        // Reply tag 0; besides initView, onActivityResult calls this after a screen returns
        // RESULT_OK.
        final StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/activity/activity/activity/one", RequestMethod.POST);
        final JSONObject object = getReqParms();
        try {
            object.put("activityId", activityId);
            dealWithData(0, request, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户报名接口
     */
    public void signInActivity() {
        // Reply tag 1; success is shown by case 1 of either dealWithData override.
        final StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/activity/activity/enro/save", RequestMethod.POST);
        final JSONObject object = getReqParms();
        try {
            object.put("activityId", activityId);
            dealWithData(1, request, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点赞 收藏   操作
     */
    public void praiseOrAttention(String type, int what) {
        // The delete endpoint in cancelPraiseOrAttention takes the same parameters, so a single
        // reply case handles both directions by reading the current flag.
        DialogUtils.newShow(this);
        final StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/ds/inav/attention/save", RequestMethod.POST);
        final JSONObject object = getReqParms();
        try {
            object.put("sourcesId", activityId);
            //点赞 和收藏的操作   0为点赞   2为收藏
            object.put("operateType", type);
            //被操作的类型  4为活动
            object.put("beOperateType", "4");
            dealWithData(what, request, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消点赞 收藏   操作
     */
    public void cancelPraiseOrAttention(String type, int what) {
        DialogUtils.newShow(this);
        final StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/ds/inav/attention/delete", RequestMethod.POST);
        final JSONObject object = getReqParms();
        try {
            object.put("sourcesId", activityId);
            //点赞 和收藏的操作   0为点赞   2为收藏
            object.put("operateType", type);
            //被操作的类型  4为活动
            object.put("beOperateType", "4");
            dealWithData(what, request, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 评论列表
     */
    public void getPost() {
        // Always page 1 with five comments; the more-comments row opens CommentActivity for the
        // rest.
        final StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/ds/comment/parent/list", RequestMethod.POST);
        final JSONObject object = getReqParms();
        try {
            object.put("sourcesId", activityId);
            //17002为活动
            object.put("commentType", "17002");
            object.put("currentPage", "1");
            object.put("pageSize", "5");
            dealWithData(2, request, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户类型
     */
    public void getUserType() {
        try {
            // selectUserId is the id last delivered by the handler; the reply goes to case 5, and
            // a JSONException here is ignored.
            final StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/user/type/get", RequestMethod.POST);
            final JSONObject object = getReqParms();
            object.put("selectUserId", userId + "");
            dealWithData(5, request, object);
        } catch (JSONException e) {

        }
    }

    /**
     * 报名的列表
     */
    public void getGroupList() {
        // Only the first five sign-ups are fetched; tag 6 appends them and draws their avatars.
        final StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/activity/activity/activityEnro/list", RequestMethod.POST);
        final JSONObject object = getReqParms();
        try {
            object.put("activityId", activityId);
            object.put("currentPage", "1");
            object.put("pageSize", "5");
            dealWithData(6, request, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        try {
            JSONArray orgArray;
            JSONObject object;
            String address;
            String beginTime;
            String endTime;
            int enrolNum;
            int maxEnrolNum;
            List<CommentBean> beans;
            List<OrganizeBean> organizeS;
            switch (what) {
                case 0:
                    orgArray = jsonObject.optJSONArray("organizerList");
                    object = jsonObject.optJSONObject("activitPVO");
                    showImg(object.optString("logo"), iv_detail_activity_img);
                    shareTitle = object.optString("activityName");
                    shareText = "下载绘自传app，报名活动。体验丰富多彩的校园生活。";
                    shareImg = object.optString("logo");
                    showTitleText(object.optString("activityName"));
                    address = object.optString("adress");
                    tv_activity_address.setText(address);
                    tv_detail_activity_name.setText(object.optString("activityName"));
                    beginTime = Tools.stringToYMD(object.optString("campBeginTime"));
                    endTime = Tools.stringToYMD(object.optString("campEndTime"));
                    tv_activity_time.setText(beginTime + " - " + endTime);
                    tv_comment_count.setText("( " + object.optString("commentNum") + " )");
                    tv_activity_type.setText(object.optString("activityTypeName"));
                    // favoriteYN and thumbYN are 1 when the current user has already favorited or
                    // praised; missing values count as 0 and select the unfilled icons.
                    isAttention = object.optInt("favoriteYN", 0);
                    isThumb = object.optInt("thumbYN", 0);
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
                    //已报名人数与最大人数
                    enrolNum = object.optInt("enrolNum", 0);
                    maxEnrolNum = object.optInt("maxEnrolNum", 0);
                    tv_detail_activity_user_num.setText(object.optInt("enrolNum", 0) + "/" + object.optInt("maxEnrolNum", 0) + "人");
                    // These checks run in this order, so earlier ones win: enrollment not begun,
                    // already enrolled, enrollment open (then capacity), activity not begun,
                    // activity running, and otherwise ended. Example: enroBeginYN "1", enroYN "0",
                    // enroEndYN "0", enrolNum 5 and maxEnrolNum 5 give 人数已满, because 5 < 5 is
                    // false.
                    if ("0".equals(object.optString("enroBeginYN"))) {
                        //如果未到报名开始时间      则显示 报名未开始
                        btn_enroll.setText("报名未开始");
                        btn_enroll.setBackgroundColor(getResources().getColor(R.color.text_gray_gray));
                    } else if (!"0".equals(object.optString("enroYN"))) {
                        //如果已经报名则显示已报名
                        btn_enroll.setText("已报名");
                        btn_enroll.setBackgroundColor(getResources().getColor(R.color.text_gray_gray));
                    } else if ("0".equals(object.optString("enroEndYN"))) {
                        //如果未过报名结束时间
                        if (enrolNum < maxEnrolNum) {
                            //人数未满     则显示 活动报名
                            btn_enroll.setText("活动报名");
                            btn_enroll.setBackgroundColor(getResources().getColor(R.color.text_yellow));
                        } else {
                            //人数已满     则显示 人数已满
                            btn_enroll.setText("人数已满");
                            btn_enroll.setBackgroundColor(getResources().getColor(R.color.text_gray_gray));
                        }

                    } else if ("0".equals(object.optString("activityBeginYN"))) {
                        //未达到活动开始时间的话
                        btn_enroll.setText("报名结束");
                        btn_enroll.setBackgroundColor(getResources().getColor(R.color.text_gray_gray));
                    } else if ("0".equals(object.optString("activityEndYN"))) {
                        //过了活动开始时间 未到结束时间
                        btn_enroll.setText("活动中");
                        btn_enroll.setBackgroundColor(getResources().getColor(R.color.text_gray_gray));
                    } else {
                        //过了活动结束时间
                        btn_enroll.setText("活动结束");
                        btn_enroll.setBackgroundColor(getResources().getColor(R.color.text_gray_gray));
                    }
                    praiseNum = object.optInt("thumbNum", 0);
                    collectNum = object.optInt("favoriteNum", 0);
                    praise_num.setText(praiseNum + "");
                    collect_num.setText(collectNum + "");
                    organizeS = (List) JsonTraslation.JsonToBean(OrganizeBean.class, orgArray.toString());
                    // Removes the rows added by the previous reply, which are the last
                    // organizeBeans.size() children. For example, 5 children with 2 old organizers
                    // removes 2 views starting at index 3; on the first reply the size is 0, so
                    // nothing is removed.
                    ll_host_unit.removeViews(ll_host_unit.getChildCount() - organizeBeans.size(), organizeBeans.size());
                    organizeBeans.clear();
                    organizeBeans.addAll(organizeS);
                    //加载文本
                    initHostUnit(object.optString("introduction"));
                    // Comments are requested once the detail has been applied; onActivityResult
                    // also calls getPost itself.
                    getPost();
                    break;
                case 1:
                    // Success changes only the button; the enrolled count text keeps its earlier
                    // value.
                    btn_enroll.setBackgroundColor(getResources().getColor(R.color.text_gray_gray));
                    btn_enroll.setText("已报名");
                    ToastUtil.showToast("报名成功");
                    break;
                case 2:
                    // The list is replaced rather than appended to, because every comment request
                    // asks for page 1.
                    if (beanlist.size() != 0) {
                        beanlist.clear();
                    }
                    tv_comment_count.setText("( " + jsonObject.optString("parentCommentCount") + " )");
                    beans = (ArrayList) JsonTraslation.JsonToBean(CommentBean.class, jsonObject.getJSONArray("commentList").toString());
                    // Gathers each comment's four image fields into one list for the adapter,
                    // skipping those equal to the empty string.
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
                    adapter.notifyDataSetChanged();
                    break;
                case 3:
                    // The flag tells which request was sent, so it is flipped only after success,
                    // and the count is moved by one.
                    if (isThumb == 0) {
                        isThumb = 1;
                        image_praise.setImageResource(R.mipmap.ic_tutor_praised);
                        ToastUtil.showToast("点赞成功");
                        praise_num.setText(praiseNum + "");
                        praiseNum++;
                    } else {
                        isThumb = 0;
                        image_praise.setImageResource(R.mipmap.ic_tutor_praise_s);
                        ToastUtil.showToast("已取消点赞");
                        praiseNum--;
                    }
                    praise_num.setText(praiseNum + "");
                    break;
                case 4:
                    // Example: favoriteNum 10 shows 11 after a favorite and 10 again after
                    // cancelling.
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
                    collect_num.setText(collectNum + "");
                    break;
                case 5:
                    // Login and type checks run when the reply arrives; userType "0" in the reply
                    // opens the student profile, and any other value opens the tutor detail
                    // screen.
                    if (SharePreferenceUtils.getInstance().getUser() != null) {
                        //用户类型为2的用户不能查看他人信息
                        if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                            if ("0".equals(jsonObject.optString("userType"))) {
                                //学生
                                Intent intent = new Intent(this, NewUserInfoActivity.class);
                                intent.putExtra("userId", userId);
                                startActivity(intent);
                            } else {
                                //导师
                                Intent intent = new Intent(this, TutorDetailActivity.class);
                                intent.putExtra("tutor_id", userId);
                                startActivity(intent);
                            }
                        } else {
                            ToastUtil.showToast("只有身份验证通过的用户才可以查看他人信息呦！");
                        }
                    } else {
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivityForResult(intent, 205);
                    }
                    break;
                case 6:
                    // activitEnroList entries are appended to memeBerBeans and drawn by initData.
                    ArrayList<EnergyMemeBerBean> memeBers = (ArrayList) JsonTraslation.JsonToBean(EnergyMemeBerBean.class, jsonObject.getJSONArray("activitEnroList").toString());
                    memeBerBeans.addAll(memeBers);
                    initData();
                    break;

            }
        } catch (JSONException e) {

        }

    }

    /**
     * Handles replies delivered as plain strings for tags 1, 3 and 4. Enrollment matches the JSON
     * case, while praise and favorite only flip the flag and show a toast, leaving icons and
     * counts unchanged.
     */
    @Override
    public void dealWithData(@NotNull String data, int what) {
        switch (what) {
            case 1:
                btn_enroll.setBackgroundColor(getResources().getColor(R.color.text_gray_gray));
                btn_enroll.setText("已报名");
                ToastUtil.showToast("报名成功");
                break;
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
        super.onActivityResult(requestCode, resultCode, data);
        // The share helper receives every result before the resultCode check, so share callbacks
        // are handled either way.
        ShareUtils.getInstance().onActivityResult(requestCode, resultCode, data);
        // Any screen opened for a result (login 205, comment 207) that returns RESULT_OK refreshes
        // the user type, the details and the comments; with no stored user, the type becomes "2".
        if (resultCode == RESULT_OK) {
            //重新获取用户的收藏等数据,    重新加载评论列表
            if (SharePreferenceUtils.getInstance().getUser() == null) {
                userType = "2";
            } else {
                userType = SharePreferenceUtils.getInstance().getUser().getUserType();
            }
            getDetailOfActivity();
            getPost();
        }
    }

    /*线程加载分享用的图片*/
    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Runs on its own thread so the image download stays off the main thread; the result
            // is stored in mBitmap for the share click.
            mBitmap = ShareImageUtils.getLocalOrNetBitmap(shareImg);
        }
    }


    @Override
    public void deStorySomeThing() {
        super.deStorySomeThing();
        // Frees the WebView and the share bitmap; after recycle, mBitmap must not be drawn or
        // shared.
        wv_detail_activity_text.destroy();
        if (mBitmap != null) {
            mBitmap.recycle();
        }

    }
}
