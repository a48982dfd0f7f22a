/*
 * Shows one youth-journalist campaign: a header with its cover, dates, tutor card, enrolled-member
 * avatars and HTML body, and below it a list of the top comments, with praise, comment, share and
 * enrollment actions. initView adds the header to the ListView and sends three requests, each
 * tagged with a numeric code. The response override dealWithData(JSONObject, int) switches on that
 * code to fill the header, the comment list or the avatar row, and to handle praise, sign-up and
 * user-type replies. The detail response writes isThumb, enroTimeYN, voteTimeYN and shareImg, and
 * click handlers read them later, so those actions act on whatever that response last set. Child
 * screens open for a result, and onActivityResult reloads data or marks the enrollment button
 * according to the request code.
 */
package com.torrivia.alliance.activity.journalists;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ShareImageUtils;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.CircleImageView;
import com.torrivia.alliance.view.MyWebView;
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
 * Overrides the base activity's layout hook, title-bar flag, click handler, response handler and
 * the teardown hook deStorySomeThing.
 */
public class JournalActivity extends BaseActivity {


    @BindView(R.id.journal_sv)
    SpringView journal_sv;
    @BindView(R.id.praise_num)
    TextView praise_num;
    @BindView(R.id.talk_num)
    TextView talk_num;
    @BindView(R.id.btn_enroll)
    Button btn_enroll;
    @BindView(R.id.journal_lv)
    ListView journal_lv;
    @BindView(R.id.image_praise)
    ImageView image_praise;
    /**
     * These header views are not bound by annotation; initHeadView finds them in the inflated
     * header layout, so they stay null until it runs.
     */
    ImageView iv_detail_journal_img;
    MyWebView wv_detail_journal_text;
    LinearLayout lin_detail_journal_show_all;
    CircleImageView iv_register_user_more;
    TextView tv_detail_journal_name, tv_guide_tutor_name;
    TextView tv_detail_journal_user_num;
    TextView tv_journal_time;
    TextView tv_comment_count;
    TextView tv_guide_tutor_type;
    TextView tv_guide_tutor_from;
    TextView tv_journal_vote;
    LinearLayout sign_in_group;
    LinearLayout ll_tutor;
    LinearLayout ll_guide_tutor;
    ImageView iv_guide_tutor_img;
    /**
     * The comment response clears and refills beanlist in place, then calls notifyDataSetChanged
     * on this adapter, which received that list when it was built; replacing the list object would
     * break that link.
     */
    CommentListAdapter adapter;
    List<CommentBean> beanlist = new ArrayList<>();
    /**
     * Share thumbnail, set on a background thread by MyThread from shareImg; it stays null until
     * that thread finishes, and the share click passes whatever is there.
     */
    Bitmap mBitmap;

    /**
     * Guide tutor id from the detail response; when empty the tutor card is hidden and its click
     * does nothing.
     */
    String tutorId = "";
    /**
     * Gates the height check after the HTML body loads; nothing shown here sets it to false.
     */
    private boolean isUPDATE = true;
    /**
     * Full display height in pixels, read in initView; the body cut threshold is based on it.
     */
    private int screenHeigh;
    LinearLayout ll_more_comment;
    LinearLayout ll_member;

    /**
     * Id of a user tapped in a comment, delivered through the handler and used for the user-type
     * lookup and the screen that follows.
     */
    String userId = "";
    String journalId = "";

    /**
     * Share fields: the title and image come from the detail response, and the text is a fixed
     * string set there.
     */
    String shareTitle = "";
    String shareText = "";
    String shareImg = "";
    /**
     * Praise count and state (0 not praised, 1 praised) as last received or toggled; the praise
     * click picks save or delete from isThumb.
     */
    int praiseNum = 0;
    int isThumb = 0;
    /**
     * Flag strings from the detail response, compared with "1" or "0": voting open, whether the
     * current user has applied, and enrollment open.
     */
    String voteTimeYN = "";
    String isApply = "";
    String enroTimeYN = "";

    @Override
    public int getActivityId() {
        return R.layout.activity_journal;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Praise, talk and enroll open login for code 205 when no user is stored, while
        // more-comment then does nothing. Praise, talk and more-comment refuse user type "2" with
        // a toast, while enroll accepts only type "0".
        switch (v.getId()) {
            case R.id.title_right:
                // The share link is the article page for this journal id.
                String sharUrl = "http://share.campus-news.example/artcleshare/articleMainDetail/" + journalId;
                if (mBitmap != null) {
                    // Logs the bitmap size in kilobytes as row bytes times height over 1024, e.g.
                    // 4320 row bytes × 720 rows / 1024 = 3037.
                    LogUtil.e("bitmap   " + mBitmap.getRowBytes() * mBitmap.getHeight() / 1024);
                } else LogUtil.e("未取到");
                ShareUtils.getInstance().showShare(this, shareTitle, shareText, shareImg, sharUrl, mBitmap);
                // Passes the launching intent to the Weibo response handler right after the share
                // sheet opens.
                ShareUtils.getInstance().handleWeiboResponse(getIntent());
                break;
            case R.id.lin_praise:
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if ("2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        ToastUtil.showToast("只有身份认证成功的用户才能继续呦！");
                    } else {
                        // isThumb picks save or delete. Both requests answer under code 3, whose
                        // branch flips isThumb and the count.
                        if (isThumb == 0) {
                            praiseOrAttention("0", 3);
                        } else {
                            cancelPraiseOrAttention("0", 3);
                        }
                    }
                } else {
                    Intent login = new Intent(this, LoginActivity.class);
                    startActivityForResult(login, 205);
                }


                break;
            case R.id.lin_talk:

                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if ("2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        ToastUtil.showToast("只有身份认证成功的用户才能继续呦！");
                    } else {

                        // Opens the composer for a top-level comment (parentId "0", no target
                        // user) on this journal with type "17006"; onActivityResult does not
                        // handle code 207.
                        Intent talk = new Intent(this, DynamicPostActivity.class);
                        talk.putExtra("commentType", "17006");
                        talk.putExtra("sourcesId", journalId);
                        talk.putExtra("parentId", "0");
                        talk.putExtra("toUserId", "");
                        talk.putExtra("toUserName", "");
                        startActivityForResult(talk, 207);
                    }
                } else {
                    Intent login = new Intent(this, LoginActivity.class);
                    startActivityForResult(login, 205);
                }


                break;
            case R.id.btn_enroll:
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    // The button text decides the path. "报名" (sign up) sends the sign-up request,
                    // but only while enroTimeYN is "1". Any other text opens the detail screen for
                    // code 216.
                    if ("0".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {

                        if (btn_enroll.getText().toString().equals("报名")) {
                            if ("1".equals(enroTimeYN)) {
                                signInJournal();
                            }
                        } else {
                            Intent signup = new Intent(this, JournalDetailActivity.class);
                            signup.putExtra("journal_id", "" + journalId);
                            signup.putExtra("userId", SharePreferenceUtils.getInstance().getUser().getUserId());
                            startActivityForResult(signup, 216);
                        }
                    } else {
                        ToastUtil.showToast("只有身份认证通过的学生才能报名呦！");
                    }
                } else {
                    Intent login = new Intent(this, LoginActivity.class);
                    startActivityForResult(login, 205);
                }

                break;
            case R.id.ll_guide_tutor:
                // The tutor screen returns under code 205, which reloads the article and comments
                // on RESULT_OK.
                if (!Tools.isNull(tutorId)) {
                    Intent tutor = new Intent(this, TutorDetailActivity.class);
                    tutor.putExtra("tutor_id", tutorId);
                    startActivityForResult(tutor, 205);
                }
                break;
            case R.id.ll_more_comment:
                // Unlike the other actions, a missing user here does nothing instead of opening
                // login.
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if ("2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        ToastUtil.showToast("只有身份认证成功的用户才能继续呦！");
                    } else {
                        Intent comment = new Intent(this, CommentActivity.class);
                        comment.putExtra("commentType", "17006");
                        comment.putExtra("sourcesId", journalId);
                        startActivityForResult(comment, 207);
                    }
                }

                break;
            case R.id.ll_member:
                // The member list opens only after the player response has put at least one member
                // in memeBerBeans.
                if (memeBerBeans.size() != 0) {
                    Intent intent = new Intent(JournalActivity.this, JournalistsActivity.class);
                    intent.putExtra("journal_id", journalId);
                    intent.putExtra("journal_state", voteTimeYN);
                    startActivity(intent);
                }
                break;
        }
    }


    /**
     * Given to the comment adapter. A message with what 2 carries the tapped user id as a String
     * in obj and starts the user-type lookup, whose reply decides which profile screen opens.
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

    @Override
    public void initView() {
        super.initView();
        showTitleText("青年记者");
        showRightImg(R.mipmap.ic_font_share);
        // Screen height is read here, before the body loads, because the delayed height check in
        // initWvData compares against it.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeigh = dm.heightPixels;
        // Journal id from the launching intent. Every request and child screen is keyed by it, so
        // it is read before the adapter and the requests are created.
        journalId = getIntent().getStringExtra("journal_id");

        // "17006" is the comment type used by the comment list, the composer and the comment
        // screen.
        adapter = new CommentListAdapter(this, beanlist, journalId, "17006", handler);
        journal_lv.setAdapter(adapter);

        initHeadView();

        // Pull-to-refresh and load-more both request the first page of comments and end the spring
        // animation right after sending.
        journal_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getPost();
                journal_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {

                getPost();
                journal_sv.onFinishFreshAndLoad();
            }
        });

        btn_enroll.setOnClickListener(this);
        // Sends the detail (code 0), comment (code 2) and player (code 6) requests, each filling
        // its own part of the header or list.
        getDetailOfJournal();
        getPost();
        getGroupList();
    }

    private void initHeadView() {
        // Inflated without a parent, then attached as the ListView header so the article scrolls
        // together with the comments.
        View headView = LayoutInflater.from(this).inflate(R.layout.v_header_journal, null);
        wv_detail_journal_text = (MyWebView) headView.findViewById(R.id.wv_detail_journal_text);
        lin_detail_journal_show_all = (LinearLayout) headView.findViewById(R.id.lin_detail_journal_show_all);
        iv_detail_journal_img = (ImageView) headView.findViewById(R.id.iv_detail_journal_img);
        iv_register_user_more = (CircleImageView) headView.findViewById(R.id.iv_register_user_more);
        tv_detail_journal_name = (TextView) headView.findViewById(R.id.tv_detail_journal_name);
        tv_journal_time = (TextView) headView.findViewById(R.id.tv_journal_time);
        tv_detail_journal_user_num = (TextView) headView.findViewById(R.id.tv_detail_journal_user_num);
        tv_comment_count = (TextView) headView.findViewById(R.id.tv_comment_count);
        tv_journal_vote = (TextView) headView.findViewById(R.id.tv_journal_vote);

        ll_more_comment = (LinearLayout) headView.findViewById(R.id.ll_more_comment);

        ll_tutor = (LinearLayout) headView.findViewById(R.id.ll_tutor);
        ll_guide_tutor = (LinearLayout) headView.findViewById(R.id.ll_guide_tutor);
        iv_guide_tutor_img = (ImageView) headView.findViewById(R.id.iv_guide_tutor_img);
        tv_guide_tutor_name = (TextView) headView.findViewById(R.id.tv_guide_tutor_name);
        tv_guide_tutor_type = (TextView) headView.findViewById(R.id.tv_guide_tutor_type);
        tv_guide_tutor_from = (TextView) headView.findViewById(R.id.tv_guide_tutor_from);


        ll_guide_tutor.setOnClickListener(this);
        // JavaScript is on, the wide viewport with overview mode fits the page to the width, zoom
        // is allowed, and caching is off so each load fetches fresh content.
        WebChromeClient wvcc = new WebChromeClient();
        WebSettings webSettings = wv_detail_journal_text.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_detail_journal_text.setWebChromeClient(wvcc);
        // Starts with an empty page; initWvData later loads the real HTML body.
        wv_detail_journal_text.loadDataWithBaseURL("", "", "text/html", "UTF-8", "");
        sign_in_group = (LinearLayout) headView.findViewById(R.id.sign_in_group);
        ll_member = (LinearLayout) headView.findViewById(R.id.ll_member);
        ll_member.setOnClickListener(this);
        ll_more_comment.setOnClickListener(this);

        // "Show all" undoes the cut height set in initWvData by setting the body back to
        // wrap-content, then hides itself.
        lin_detail_journal_show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) wv_detail_journal_text.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                wv_detail_journal_text.setLayoutParams(layoutParams);
                lin_detail_journal_show_all.setVisibility(View.GONE);

            }
        });

        journal_lv.addHeaderView(headView);
    }

    /**
     * Adds at most five avatars: with 8 members the loop runs 5 times, with 3 it runs 3. Views are
     * appended to sign_in_group, so a reload must clear the group first, as the player response
     * does.
     */
    public void initData() {
        int userIndex = 0;
        if (memeBerBeans.size() > 5) {
            userIndex = 5;
        } else {
            userIndex = memeBerBeans.size();
        }
        for (int i = 0; i < userIndex; i++) {
            View user_head = LayoutInflater.from(this).inflate(R.layout.v_registration_user_header, null);
            CircleImageView iv_energy_camp_member_img = (CircleImageView) user_head.findViewById(R.id.iv_energy_camp_member_img);
            // Glide shows the default head image while loading and on failure.
            Glide.with(this).load(memeBerBeans.get(i).getHeadPortrait()).dontAnimate().placeholder(R.drawable.user_head)
                    .error(R.drawable.user_head).into(iv_energy_camp_member_img);
            sign_in_group.addView(user_head);
        }

    }


    /**
     * Loads the HTML body, measures it 500 ms after the page finishes, and caps tall content. It
     * also starts the bitmap thread, because the detail response sets shareImg before calling
     * this.
     */
    public void initWvData(String data) {
        wv_detail_journal_text.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");

        wv_detail_journal_text.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        int webViewHeight = wv_detail_journal_text.getContentHeight();
                        int measuredHeight = wv_detail_journal_text.getMeasuredHeight();
                        // Only the measured height is compared; the content height read above
                        // takes no part in the decision.
                        if (isUPDATE) {
                            // Long content is cut to a fixed height with a "show all" button
                            if (measuredHeight > (screenHeigh * 2)) {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) wv_detail_journal_text.getLayoutParams();
                                // Cut height with integer division first: screenHeigh 1920 gives
                                // (240)*7*2 = 3360 for a body measured above 3840, and 1000 gives
                                // 125*7*2 = 1750 above 2000.
                                layoutParams.height = (screenHeigh / 8) * 7 * 2;
                                wv_detail_journal_text.setLayoutParams(layoutParams);
                                lin_detail_journal_show_all.setVisibility(View.VISIBLE);
                            } else {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) wv_detail_journal_text.getLayoutParams();
                                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                wv_detail_journal_text.setLayoutParams(layoutParams);
                                // Short content keeps its natural height, and the show-all button
                                // is INVISIBLE, so it still takes its space.
                                lin_detail_journal_show_all.setVisibility(View.INVISIBLE);
                            }

                        }
                        // Dismisses the loading dialog after the check, whichever branch ran.
                        DialogUtils.newDismiss();
                    }
                }, 500);
            }

        });
        // Fetches the share bitmap off the main thread. A new thread starts on every body load,
        // for example after the login reload.
        myThread = new MyThread();
        myThread.start();
    }

    /**
     * Detail request, code 0; its response fills nearly the whole header.
     */
    public void getDetailOfJournal() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.campus-news.example/v1/artcle/artcle/artcle/one", RequestMethod.POST);

        JSONObject params = getReqParms();
        try {
            params.put("artcleId", journalId + "");
            dealWithData(0, request, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sign-up request, code 1. univId is the user's university or company id, or "" when no user
     * is stored or Tools.isNull reports the id as absent.
     */
    public void signInJournal() {

        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.campus-news.example/v1/artcle/artcle/artcle/signUp", RequestMethod.POST);

        JSONObject params = getReqParms();
        try {
            params.put("artcleId", journalId);
            if (SharePreferenceUtils.getInstance().getUser() != null) {
                if (!Tools.isNull(SharePreferenceUtils.getInstance().getUser().getUnivOrCompanyId())) {
                    params.put("univId", "" + SharePreferenceUtils.getInstance().getUser().getUnivOrCompanyId());
                } else {
                    params.put("univId", "");
                }
            } else {
                params.put("univId", "");
            }


            dealWithData(1, request, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests the first page of five top-level comments. Code 2 replaces the list and does not
     * append to it.
     */
    public void getPost() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.campus-news.example/v1/ds/comment/parent/list", RequestMethod.POST);

        JSONObject params = getReqParms();
        try {
            params.put("sourcesId", journalId);
            params.put("commentType", "17006");
            params.put("currentPage", "1");
            params.put("pageSize", "5");
            dealWithData(2, request, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Praise save request with operateType and beOperateType "7", answered under the given code (3
     * from the praise click). It shows a loading dialog before sending.
     */
    public void praiseOrAttention(String operateType, int what) {

        DialogUtils.newShow(this);

        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.campus-news.example/v1/ds/inav/attention/save", RequestMethod.POST);
        JSONObject params = getReqParms();
        try {
            params.put("sourcesId", journalId);
            params.put("operateType", operateType);
            params.put("beOperateType", "7");
            dealWithData(what, request, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delete counterpart of praiseOrAttention with the same parameters, so the same response
     * branch toggles the praise back.
     */
    public void cancelPraiseOrAttention(String operateType, int what) {
        DialogUtils.newShow(this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.campus-news.example/v1/ds/inav/attention/delete", RequestMethod.POST);
        JSONObject params = getReqParms();
        try {
            params.put("sourcesId", journalId);
            params.put("operateType", operateType);
            params.put("beOperateType", "7");
            dealWithData(what, request, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Looks up the type of the user in userId under code 5; a JSONException here is dropped
     * without logging.
     */
    public void getUserTpye() {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.campus-news.example/v1/user/type/get", RequestMethod.POST);

            JSONObject params = getReqParms();
            params.put("selectUserId", "" + userId);
            dealWithData(5, request, params);
        } catch (JSONException e) {

        }
    }

    /**
     * First page of five players under code 6; the header shows at most five avatars, matching
     * this page size.
     */
    public void getGroupList() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.campus-news.example/v1/artcle/artcle/player/list", RequestMethod.POST);

        JSONObject params = getReqParms();
        try {
            params.put("artcleId", journalId);
            params.put("currentPage", "1");
            params.put("pageSize", "5");
            dealWithData(6, request, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void dealWithData(@NotNull JSONObject response, int what) {

        try {

            switch (what) {
                case 0:
                    JSONObject artcleOne = response.optJSONObject("artcleOne");
                    LogUtil.e(artcleOne + "");
                    // shareImg must be set before initWvData at the end of this branch starts the
                    // bitmap thread that reads it.
                    showImg(artcleOne.optString("picturePath"), iv_detail_journal_img);

                    shareTitle = artcleOne.optString("name");
                    shareText = "校园青年记者会征集30部优秀作品（包含摄影作品，视频作品，新媒体作品）。入围学生可定期接受央视优秀导师培训指导，优秀作品更有机会在央视频道随机播出。期待你的加入！";
                    shareImg = artcleOne.optString("picturePath");

                    tv_detail_journal_name.setText(artcleOne.optString("name"));
                    // Both dates are reformatted to year-month-day and joined with " - ".
                    String startTime = Tools.stringToYMD(artcleOne.optString("beginTime"));

                    String endTime = Tools.stringToYMD(artcleOne.optString("endTime"));
                    tv_journal_time.setText(startTime + " - " + endTime);
                    // thumbYN defaults to 0 (not praised) when absent, and the praise icon follows
                    // it.
                    isThumb = artcleOne.optInt("thumbYN", 0);

                    if (isThumb == 0) {
                        image_praise.setImageResource(R.mipmap.ic_tutor_praise_s);
                    } else {
                        image_praise.setImageResource(R.mipmap.ic_tutor_praised);
                    }

                    tutorId = artcleOne.optString("tutorId");
                    if (Tools.isNull(tutorId)) {
                        ll_tutor.setVisibility(View.GONE);
                    } else {
                        ll_tutor.setVisibility(View.VISIBLE);
                        showImg(artcleOne.optString("selfphotoPath"), iv_guide_tutor_img);
                        tv_guide_tutor_name.setText(artcleOne.optString("userName"));
                        tv_guide_tutor_type.setText(artcleOne.optString("tutorTypeName"));
                        tv_guide_tutor_from.setText(artcleOne.optString("companyOrUnivName"));
                    }

                    int userNum = artcleOne.optInt("enrolNum", 0);
                    int num = artcleOne.optInt("goalNum", 0);
                    tv_detail_journal_user_num.setText("已报名 :" + userNum + " 人");
                    // The vote label is only made visible here, never hidden again, when
                    // voteTimeYN is "1".
                    voteTimeYN = artcleOne.optString("voteTimeYN");
                    if ("1".equals(voteTimeYN)) {
                        tv_journal_vote.setVisibility(View.VISIBLE);
                    }

                    isApply = artcleOne.optString("applyYN");
                    enroTimeYN = artcleOne.optString("enroTimeYN");
                    // Enrollment open: not applied shows yellow "报名" and applied shows gray "已报名".
                    // Enrollment closed: the button is gray with the same text rule, and a click
                    // on "报名" then does nothing.
                    if ("1".equals(enroTimeYN)) {
                        if ("0".equals(isApply)) {
                            btn_enroll.setText("报名");
                            btn_enroll.setBackgroundResource(R.color.text_yellow);
                        } else {
                            btn_enroll.setText("已报名");
                            btn_enroll.setBackgroundColor(getResources().getColor(R.color.text_gray_gray));
                        }
                    } else {
                        btn_enroll.setBackgroundColor(getResources().getColor(R.color.text_gray_gray));
                        if ("0".equals(isApply)) {
                            btn_enroll.setText("报名");
                        } else {
                            btn_enroll.setText("已报名");
                        }
                    }

                    // thumbNum defaults to 0. commentNum is shown in parentheses and later
                    // replaced by the comment response's count.
                    praiseNum = artcleOne.optInt("thumbNum", 0);
                    praise_num.setText(praiseNum + "");
                    tv_comment_count.setText("( " + artcleOne.optString("commentNum") + " )");

                    // Unlike the opt calls above, getString throws when details is missing; the
                    // catch then skips loading the body and starting the bitmap thread.
                    initWvData(artcleOne.getString("details"));
                    break;
                case 1:
                    // A successful sign-up opens the editor with type "0" for code 217. On
                    // RESULT_OK the member list reloads and the button shows signed up.
                    Intent intent = new Intent(this, EditJournalActivity.class);
                    intent.putExtra("journal_id", journalId);
                    intent.putExtra("type", "0");
                    startActivityForResult(intent, 217);
                    break;

                case 2:

                    if (beanlist.size() != 0) {
                        beanlist.clear();
                    }
                    tv_comment_count.setText("( " + response.optString("parentCommentCount") + " )");
                    // parentCommentCount replaces the header count set by the detail response.
                    List<CommentBean> commentBeen = (List) JsonTraslation.JsonToBean(CommentBean.class, response.getJSONArray("commentList").toString());

                    // Each comment has four image slots, and the non-empty ones go into imgList in
                    // order; slots "a", "", "c", "" give [a, c]. Only slots equal to "" are
                    // skipped.
                    for (int i = 0; i < commentBeen.size(); i++) {
                        List<String> imgList = new ArrayList<>();
                        if (!"".equals(commentBeen.get(i).getCommentImages1())) {
                            imgList.add(commentBeen.get(i).getCommentImages1());
                        }
                        if (!"".equals(commentBeen.get(i).getCommentImages2())) {
                            imgList.add(commentBeen.get(i).getCommentImages2());
                        }
                        if (!"".equals(commentBeen.get(i).getCommentImages3())) {
                            imgList.add(commentBeen.get(i).getCommentImages3());
                        }
                        if (!"".equals(commentBeen.get(i).getCommentImages4())) {
                            imgList.add(commentBeen.get(i).getCommentImages4());
                        }

                        commentBeen.get(i).setImgList(imgList);
                    }

                    beanlist.addAll(commentBeen);

                    adapter.notifyDataSetChanged();
                    break;
                case 3:
                    // Flips the state from isThumb as it stands when the response arrives, for
                    // both save and delete. The count goes up or down by one and is written again
                    // after the branch.
                    if (isThumb == 0) {
                        isThumb = 1;
                        image_praise.setImageResource(R.mipmap.ic_tutor_praised);
                        ToastUtil.showToast("点赞成功");
                        praise_num.setText("" + praiseNum);
                        praiseNum += 1;
                    } else {
                        isThumb = 0;
                        image_praise.setImageResource(R.mipmap.ic_tutor_praise_s);
                        ToastUtil.showToast("已取消点赞");
                        praiseNum -= 1;
                    }

                    praise_num.setText("" + praiseNum);

                    break;

                case 5:

                    // Viewing another user needs a stored user who is not type "2". userType "0"
                    // from the response opens the user info screen, and any other value opens the
                    // tutor detail screen with the same id.
                    if (SharePreferenceUtils.getInstance().getUser() != null) {
                        if ("2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                            ToastUtil.showToast("只有身份验证通过的用户才可以查看他人信息呦！");
                        } else {
                            if ("0".equals(response.optString("userType"))) {
                                Intent intent1 = new Intent(this, NewUserInfoActivity.class);
                                intent1.putExtra("userId", userId);
                                startActivity(intent1);
                            } else {
                                Intent intent2 = new Intent(this, TutorDetailActivity.class);
                                intent2.putExtra("tutor_id", userId);
                                startActivity(intent2);
                            }
                        }
                    } else {
                        Intent login = new Intent(this, LoginActivity.class);
                        startActivityForResult(login, 205);
                    }

                    break;
                case 6:
                    // Clears both the data and the avatar views before refilling, because initData
                    // appends.
                    if (memeBerBeans.size() > 0) {
                        memeBerBeans.clear();
                        sign_in_group.removeAllViews();
                    }
                    JSONArray energyMember = response.getJSONArray("playerList");
                    ArrayList<EnergyMemeBerBean> memeBer = (ArrayList) JsonTraslation.JsonToBean(EnergyMemeBerBean.class, energyMember.toString());
                    // Name and head portrait are copied from the raw playerList entries by index,
                    // which relies on the converted list keeping the JSON order.
                    for (int i = 0; i < memeBer.size(); i++) {
                        JSONObject player = energyMember.getJSONObject(i);
                        memeBer.get(i).setName(player.optString("userName"));
                        memeBer.get(i).setHeadPortrait(player.optString("headPortrait"));
                    }
                    memeBerBeans.addAll(memeBer);
                    initData();
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Enrolled players from the last player response; initData and the member click read them.
     */
    List<EnergyMemeBerBean> memeBerBeans = new ArrayList<>();

    /**
     * Writes mBitmap from its own thread, while onClick and deStorySomeThing read it on the main
     * thread.
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            mBitmap = ShareImageUtils.getLocalOrNetBitmap(shareImg);
        }
    }

    MyThread myThread;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A Weibo share can return through a new intent to this activity.
        ShareUtils.getInstance().handleWeiboResponse(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK sees every result first. Then, only on RESULT_OK, 216 marks the button
        // signed up, 217 also reloads the players, and 205 (login or tutor screen) reloads the
        // detail and the comments.
        ShareUtils.getInstance().onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 216:
                    btn_enroll.setText("已报名");
                    btn_enroll.setBackgroundResource(R.color.text_gray_gray);
                    break;
                case 217:
                    getGroupList();
                    btn_enroll.setText("已报名");
                    btn_enroll.setBackgroundResource(R.color.text_gray_gray);
                    break;
                case 205:
                    getDetailOfJournal();
                    getPost();
                    break;
            }
        }
    }

    @Override
    public void deStorySomeThing() {
        super.deStorySomeThing();
        wv_detail_journal_text.destroy();
        if (mBitmap != null) {
            mBitmap.recycle();
        }
    }
}
