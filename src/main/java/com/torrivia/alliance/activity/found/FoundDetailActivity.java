/*
 * Shows one post, passed in through the intent, with its author, text, images, like count and
 * comment count in a list header, and pages its top-level comments into the list below. Clicks
 * from the header, the title bar, the two dialogs and the comment adapter end up in the handler or
 * onClick. Those start POST bodies through the base class's dealWithData(what, request, body), and
 * the overridden dealWithData(json, what) branches on the same what code: 0 comments, 1 user type,
 * 2 follow, 3 like, 4 delete. The shared bean holds follow and like state and is changed in place
 * after each accepted toggle. Every server change calls setResult(RESULT_OK) so the calling screen
 * can tell something changed.
 */
package com.torrivia.alliance.activity.found;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.comment.DynamicPostActivity;
import com.torrivia.alliance.activity.comment.adapter.CommentBackAdapter;
import com.torrivia.alliance.activity.comment.adapter.CommentPictureGridViewAdapter;
import com.torrivia.alliance.activity.general.ReportActivity;
import com.torrivia.alliance.activity.tutor.TutorDetailActivity;
import com.torrivia.alliance.activity.user.NewUserInfoActivity;
import com.torrivia.alliance.bean.CommentChildBean;
import com.torrivia.alliance.bean.FoundBean;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.view.CircleImageView;
import com.torrivia.alliance.view.DesignDialog;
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
 * 发现详情
 */
public class FoundDetailActivity extends BaseActivity {
    /**
     * Pull-to-refresh and load-more container around the comment list; its listener in initView
     * drives the page counter.
     */
    @BindView(R.id.found_comment_sv)
    SpringView found_comment_sv;
    @BindView(R.id.found_comment_lv)
    ListView found_comment_lv;

    ///HEADER

    LinearLayout ll_found_info;//发布该贴人的资料
    //用户名
    TextView tv_found_nickname;
    //发布时间
    TextView tv_found_date;
    //用户头像
    CircleImageView iv_found_head;
    //身份
    ImageView iv_found_identity;
    //性别
    ImageView iv_found_sex;
    //关注
    TextView tv_found_attention;
    //更多
    ImageView iv_found_more;
    //描述
    TextView tv_found_desc;
    //图片
    GridView mGr_found;
    /**
     * Delete link in the header, made visible only when the signed-in user wrote the post; its
     * click goes to onClick, which opens deleteDialog.
     */
    TextView tv_found_detail_delete;
    LinearLayout ll_found_comment;
    TextView tv_found_comment;
    LinearLayout ll_found_praise;
    TextView tv_found_praise;
    LinearLayout ll_found_user;
    TextView tv_found_from;//学校
    ImageView iv_found_praise;

    /**
     * Rows shown by mAdapter; a page-1 response replaces them and later pages are appended.
     */
    private List<CommentChildBean> beanList;
    CommentBackAdapter mAdapter;
    /**
     * Post read from the "toUserInfo" extra. YesOrNO is the follow state of its author and
     * YesOrNO2 the like state of the post, "0" meaning not yet; both are flipped only after the
     * server answers.
     */
    FoundBean bean;

    String userId = "";

    /**
     * designDialog holds follow, report and cancel; initDialog rebuilds it so the follow label
     * matches the current flag. deleteDialog is built once.
     */
    DesignDialog designDialog;
    DesignDialog deleteDialog;

    int commentpos = 0;
    /**
     * Sent as currentPage. It starts at 1, so the first load asks for page 1. Refresh and
     * returning results reset it to 1, and load-more adds one.
     */
    int page = 1;

    /**
     * User id to look up: set just before getUserTpye and read again when the user-type answer
     * arrives, to pass on to the opened screen.
     */
    String resId = "";

    /**
     * Receives message codes from the header listeners and from CommentBackAdapter, which is given
     * this handler: 0 toggle follow, 1 show the more menu, 2 and 8 open the profile whose id is in
     * msg.obj, 4 write a comment, 5 toggle like.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The flag is only read here; it is flipped in response case 2, so a failed
                    // request leaves it unchanged.
                    if ("0".equals(bean.getYesOrNO())) {
                        //关注用户
                        praiseOrAttention(2, bean.getSysFrontUserId(), "1", bean.getType());
                    } else {
                        cancelPraiseOrAttention(2, bean.getSysFrontUserId(), "1", bean.getType());
                    }
                    break;
                case 1:
                    if (bean.getYesOrNO().equals("0")) {
                        tv_attention_cancel.setVisibility(View.GONE);
                    }
                    designDialog.show();
                    break;
                case 2:
                case 8://点击用户资料
                    // msg.obj must be the user id String for the cast to succeed.
                    resId = (String) msg.obj;
                    getUserTpye();
                    break;
                case 4:
                    //点击评论按钮
                    Intent intent = new Intent(getActivity(), DynamicPostActivity.class);
                    // "17004" is the same comment type used by getPostBack and the adapter. The
                    // 207 result comes back to onActivityResult, which reloads the list.
                    intent.putExtra("commentType", "17004");//评论动态
                    intent.putExtra("sourcesId", "" + bean.getId());//动态ID
                    intent.putExtra("parentId", "0");
                    intent.putExtra("toUserId", bean.getSysFrontUserId());
                    startActivityForResult(intent, 207);
                    break;
                case 5:
                    //点赞帖子
                    if ("0".equals(bean.getYesOrNO2())) {
                        // Like uses operateType "0" on the post id with beOperateType "2"; follow
                        // uses "1" on the author id.
                        praiseOrAttention(3, bean.getId(), "0", "2");
                    } else {
                        cancelPraiseOrAttention(3, bean.getId(), "0", "2");
                    }
                    break;
                case 6://点击用户头像
                    resId = bean.getSysFrontUserId();
                    break;
            }
        }
    };
    TextView tv_attention_cancel;

    @Override
    public void initView() {
        super.initView();
        showTitleText("动态详情");
        // Must be read before initDialog, initDeleteDialog and initHeaderView, because each of
        // them dereferences bean.
        bean = (FoundBean) getIntent().getSerializableExtra("toUserInfo");
        initDialog();
        initDeleteDialog();
        initHeaderView();
        // The more icon appears for guests and for other people's posts; the author of the post
        // gets the delete link instead.
        if (SharePreferenceUtils.getInstance().getUser() != null) {
            if (!bean.getSysFrontUserId().equals(SharePreferenceUtils.getInstance().getUser().getUserId())) {
                showRightImg(R.mipmap.ic_font_more);
            }
        } else {
            showRightImg(R.mipmap.ic_font_more);
        }
        found_comment_sv.setFooter(new DefaultFooter(this));
        found_comment_sv.setHeader(new DefaultHeader(this));
        found_comment_sv.setListener(new SpringView.OnFreshListener() {

            @Override
            public void onRefresh() {
                // Resetting to 1 makes the response branch clear the list before adding, so a
                // refresh replaces the rows rather than adding to them.
                page = 1;
                getPostBack();
                found_comment_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // With pageSize 10, page 2 asks for comments 11 to 20, which are appended.
                page += 1;
                getPostBack();
                found_comment_sv.onFinishFreshAndLoad();
            }
        });

        beanList = new ArrayList<>();
        // The adapter gets this handler, so taps inside comment rows arrive as handler messages.
        mAdapter = new CommentBackAdapter(this, beanList, "0", bean.getId(), handler, "17004");
        found_comment_lv.setAdapter(mAdapter);

        // First load, page 1.
        getPostBack();

    }

    /**
     * Inflates the post header, fills it from bean, wires its clicks and adds it as the list's
     * first row so it scrolls with the comments.
     */
    private void initHeaderView() {
        View v = getLayoutInflater().inflate(R.layout.v_header_found_detail, null);
        iv_found_head = (CircleImageView) v.findViewById(R.id.iv_found_head);
        tv_found_nickname = (TextView) v.findViewById(R.id.tv_found_nickname);
        tv_found_date = (TextView) v.findViewById(R.id.tv_found_date);
        iv_found_identity = (ImageView) v.findViewById(R.id.iv_found_identity);
        iv_found_sex = (ImageView) v.findViewById(R.id.iv_found_sex);
        tv_found_attention = (TextView) v.findViewById(R.id.tv_found_attention);
        iv_found_more = (ImageView) v.findViewById(R.id.iv_found_more);
        tv_found_desc = (TextView) v.findViewById(R.id.tv_found_desc);
        mGr_found = (GridView) v.findViewById(R.id.gr_found);
        iv_found_more = (ImageView) v.findViewById(R.id.iv_found_more);
        tv_found_detail_delete = (TextView) v.findViewById(R.id.tv_found_detail_delete);

        ll_found_info = (LinearLayout) v.findViewById(R.id.ll_found_info);

        iv_found_more.setVisibility(View.GONE);
        ll_found_comment = (LinearLayout) v.findViewById(R.id.ll_found_comment);
        tv_found_comment = (TextView) v.findViewById(R.id.tv_found_comment);
        ll_found_praise = (LinearLayout) v.findViewById(R.id.ll_found_praise);
        tv_found_praise = (TextView) v.findViewById(R.id.tv_found_praise);
        ll_found_user = (LinearLayout) v.findViewById(R.id.ll_found_user);
        tv_found_from = (TextView) v.findViewById(R.id.tv_found_from);
        iv_found_praise = (ImageView) v.findViewById(R.id.iv_found_praise);

        // For the author's own post, the author row is hidden and the delete link shown.
        if (SharePreferenceUtils.getInstance().getUser() != null) {
            if (bean.getSysFrontUserId().equals(SharePreferenceUtils.getInstance().getUser().getUserId())) {
                ll_found_user.setVisibility(View.GONE);
                tv_found_detail_delete.setVisibility(View.VISIBLE);
            }
        }

        Glide.with(this).load(bean.getHeadPortrait()).dontAnimate().placeholder(R.drawable.user_head).error(R.drawable.user_head).into(iv_found_head);
        // "0" shows the male icon; any other value, null included, shows the female icon.
        if ("0".equals(bean.getSex())) {
            iv_found_sex.setImageResource(R.mipmap.ic_sex_male);
        } else {
            iv_found_sex.setImageResource(R.mipmap.ic_sex_female);
        }
        // The identity badge stays only for type "1".
        if (!"1".equals(bean.getType())) {
            iv_found_identity.setVisibility(View.GONE);
        }
        // INVISIBLE keeps the follow text's space in the layout; following is done through the
        // more menu.
        tv_found_attention.setVisibility(View.INVISIBLE);
        if ("0".equals(bean.getYesOrNO2())) {
            iv_found_praise.setImageResource(R.mipmap.ic_tutor_praise);
        } else {
            iv_found_praise.setImageResource(R.mipmap.ic_tutor_praised);
        }
        tv_found_desc.setText(bean.getSendContent());
        tv_found_nickname.setText(bean.getNickName());
        // Shown as received; case 3 later parses this string as an int.
        tv_found_praise.setText(bean.getThumbNum());
        tv_found_comment.setText(bean.getCommentNum());
        tv_found_date.setText(bean.getSendTime());
        tv_found_from.setText(bean.getUnivName());

        // Tapping the author block sends code 8 with the author id, leading to the user-type
        // lookup.
        ll_found_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = Message.obtain();
                msg.what = 8;
                msg.obj = bean.getSysFrontUserId();
                handler.sendMessage(msg);
            }
        });
        iv_found_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = Message.obtain();
                msg.what = 2;
                handler.sendMessage(msg);
            }
        });
        tv_found_detail_delete.setOnClickListener(this);
        ll_found_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击评论按钮
                Intent intent = new Intent(getActivity(), DynamicPostActivity.class);
                intent.putExtra("commentType", "17004");//评论动态
                intent.putExtra("sourcesId", "" + bean.getId());//动态ID
                intent.putExtra("parentId", "0");
                intent.putExtra("toUserId", bean.getSysFrontUserId());
                startActivityForResult(intent, 207);
            }
        });
        ll_found_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = Message.obtain();
                msg.what = 5;
                handler.sendMessage(msg);
            }
        });

        // The image grid is hidden when there are no images; getImgList must not be null here.
        if (bean.getImgList().size() == 0) {
            mGr_found.setVisibility(View.GONE);
        } else {
            mGr_found.setVisibility(View.VISIBLE);
        }
        CommentPictureGridViewAdapter adapter = new CommentPictureGridViewAdapter(this, bean.getImgList(), "", "");
        mGr_found.setAdapter(adapter);
        found_comment_lv.addHeaderView(v);

    }

    @Override
    public int getActivityId() {
        return R.layout.activity_found_detail;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    /**
     * The title button and btn_add_comment act only for a signed-in user whose type is not "2".
     * Type "2" gets a toast, and a guest gets no response.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right:
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        // Rebuilt before showing so the follow label reflects a toggle made since
                        // the last build.
                        initDialog();
                        designDialog.show();
                    } else {
                        ToastUtil.showToast("只有身份认证通过才能进行更多操作");
                    }
                }
                break;
            case R.id.btn_add_comment:
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        //点击评论按钮
                        Intent intent = new Intent(getActivity(), DynamicPostActivity.class);
                        intent.putExtra("commentType", "17004");//评论动态
                        intent.putExtra("sourcesId", "" + bean.getId());//动态ID
                        intent.putExtra("parentId", "0");
                        intent.putExtra("toUserId", bean.getSysFrontUserId());
                        intent.putExtra("toUserName", "");
                        startActivityForResult(intent, 207);
                    } else {
                        ToastUtil.showToast("只有身份认证通过才能进行更多操作");
                    }
                }
                break;
            case R.id.tv_found_detail_delete:
                deleteDialog.show();
                break;
        }
    }


    //接口

    //获取评论列表
    private void getPostBack() {
        // Asks for one page of top-level comments (parentId "0") on this post, ten per page,
        // adding its fields to getReqParms' common ones; the answer arrives as what 0.
        StringRequest req;
        try {
            req = (StringRequest) NoHttp.createStringRequest("https://api.app-server.example/v1/ds/comment/parent/list", RequestMethod.POST);
            JSONObject jsonObject = getReqParms();
            jsonObject.put("commentType", "17004");
            jsonObject.put("sourcesId", "" + bean.getId());
            jsonObject.put("parentId", "0");
            jsonObject.put("currentPage", "" + page);
            jsonObject.put("pageSize", "10");

            dealWithData(0, req, jsonObject);
        } catch (JSONException e) {

        }
    }

    /**
     * Asks the server what kind of user resId is; response case 1 picks the profile screen from
     * it.
     */
    public void getUserTpye() {
        StringRequest request;
        try {
            request = (StringRequest) NoHttp.createStringRequest("https://api.app-server.example/v1/user/type/get", RequestMethod.POST);

            JSONObject object = getReqParms();
            object.put("selectUserId", "" + resId);

            dealWithData(1, request, object);
        } catch (JSONException e) {
        }
    }

    /**
     * Shared by follow (type "1", id of the author, beOperateType the author type) and like (type
     * "0", id of the post, "2"). what is 2 or 3 and selects the response branch that flips the
     * matching flag.
     */
    public void praiseOrAttention(int what, String id, String type, String beOperateType) {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app-server.example/v1/ds/inav/attention/save", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            object.put("sourcesId", "" + id);
            object.put("operateType", type);//1关注  0点赞
            object.put("beOperateType", beOperateType);

            dealWithData(what, request, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parameters as praiseOrAttention, sent to the delete endpoint, so one response branch
     * serves both directions of a toggle.
     */
    public void cancelPraiseOrAttention(int what, String id, String type, String beOperateType) {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app-server.example/v1/ds/inav/attention/delete", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            object.put("sourcesId", "" + id);
            object.put("operateType", type);
            object.put("beOperateType", beOperateType);

            dealWithData(what, request, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a loading dialog, then posts the post id; the answer arrives as what 4.
     */
    public void deleteFound() {
        DialogUtils.newShow(this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app-server.example/v1/dynamic/dynamic/publishedDynamic/delet", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            object.put("dynamicId", "" + bean.getId());

            dealWithData(4, request, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        try {
            switch (what) {
                case 0:
                    // Page 1 replaces the rows. The comment count then shows the rows loaded, e.g.
                    // 20 after two full pages.
                    if (page == 1) {
                        beanList.clear();
                    }
                    // If commentList is missing, getJSONArray throws JSONException, and the list
                    // and count stay as they were.
                    List<CommentChildBean> beans = (List) JsonTraslation.JsonToBean(CommentChildBean.class, jsonObject.getJSONArray("commentList").toString());
                    beanList.addAll(beans);
                    tv_found_comment.setText("" + beanList.size());
                    mAdapter.notifyDataSetChanged();
                    setResult(RESULT_OK);
                    break;
                case 1:
                    // userType "0" opens NewUserInfoActivity with userId; any other value,
                    // including a missing one that optString turns into "", opens
                    // TutorDetailActivity with tutor_id.
                    if ("0".equals(jsonObject.optString("userType"))) {
                        Intent intent = new Intent(this, NewUserInfoActivity.class);
                        intent.putExtra("userId", resId);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, TutorDetailActivity.class);
                        intent.putExtra("tutor_id", resId);
                        startActivity(intent);
                    }
                    break;
                case 2:
                    // The current flag decides the direction: "0" means a follow just succeeded,
                    // so it becomes "1".
                    if ("0".equals(bean.getYesOrNO())) {
                        bean.setYesOrNO("1");
                        ToastUtil.showToast("关注成功");
                    } else {
                        bean.setYesOrNO("0");
                        ToastUtil.showToast("取消关注成功");
                    }
                    setResult(RESULT_OK);
                    break;
                case 3:
                    // Like count example: not liked with "5" becomes liked with "6" and the filled
                    // icon; unliking "6" gives "5" and the empty icon.
                    if ("0".equals(bean.getYesOrNO2())) {
                        bean.setYesOrNO2("1");
                        ToastUtil.showToast("点赞成功");
                        int thumbNum = Integer.valueOf(bean.getThumbNum());
                        thumbNum = thumbNum + 1;
                        bean.setThumbNum("" + thumbNum);
                        tv_found_praise.setText("" + bean.getThumbNum());
                        iv_found_praise.setImageResource(R.mipmap.ic_tutor_praised);
                    } else {
                        bean.setYesOrNO2("0");
                        ToastUtil.showToast("取消点赞成功");
                        int thumbNum = Integer.valueOf(bean.getThumbNum());
                        thumbNum = thumbNum - 1;
                        bean.setThumbNum("" + thumbNum);
                        tv_found_praise.setText("" + bean.getThumbNum());
                        iv_found_praise.setImageResource(R.mipmap.ic_tutor_praise);
                    }
                    setResult(RESULT_OK);
                    break;
                // After a delete, RESULT_OK is set before finish so the caller can drop the post.
                case 4:
                    ToastUtil.showToast("删除动态成功");
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Builds a new more menu each time it is called. The label comes from the follow flag at build
     * time: " + 关注" when not followed, " 取消关注" otherwise.
     */
    public void initDialog() {

        designDialog = new DesignDialog(this, R.style.MyDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_found_more, null);

        TextView tv_attention_cancel = (TextView) view.findViewById(R.id.tv_attention_cancel);
        TextView tv_found_report = (TextView) view.findViewById(R.id.tv_found_report);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        if ("0".equals(bean.getYesOrNO())) {
            tv_attention_cancel.setText(" + 关注");
        } else {
            tv_attention_cancel.setText(" 取消关注");
        }

        tv_attention_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                designDialog.dismiss();
                // The dialog is closed before the request; the flag it reads is flipped only in
                // response case 2.
                if ("0".equals(bean.getYesOrNO())) {
                    praiseOrAttention(2, bean.getSysFrontUserId(), "1", bean.getType());
                } else {
                    cancelPraiseOrAttention(2, bean.getSysFrontUserId(), "1", bean.getType());
                }
            }
        });
        tv_found_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                designDialog.dismiss();
                Intent intent = new Intent(getActivity(), ReportActivity.class);
                // Opens the report screen with complaint type "06004" and this post's id.
                intent.putExtra("complain_type", "06004");
                intent.putExtra("complainId", bean.getId());
                startActivity(intent);

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                designDialog.dismiss();
            }
        });
        designDialog.setContentView(view);
    }

    /**
     * Confirm closes the dialog and calls deleteFound; cancel only closes it.
     */
    public void initDeleteDialog() {

        deleteDialog = new DesignDialog(this, R.style.MyDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_delete_found, null);

        TextView tv_delete_confirm = (TextView) view.findViewById(R.id.tv_delete_confirm);
        TextView tv_delete_cancel = (TextView) view.findViewById(R.id.tv_delete_cancel);
        tv_delete_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
                deleteFound();
            }
        });
        tv_delete_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.setContentView(view);
    }

    /**
     * Any child screen returning RESULT_OK, such as the 207 comment screen, updates the title-bar
     * and delete-link state, reloads page 1 and passes RESULT_OK on to this screen's caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (SharePreferenceUtils.getInstance().getUser() != null) {
                if (!bean.getSysFrontUserId().equals(SharePreferenceUtils.getInstance().getUser().getUserId())) {
                    showRightImg(R.mipmap.ic_font_more);
                } else {
                    hideRightImg();
                    tv_found_detail_delete.setVisibility(View.VISIBLE);
                }
            } else {
                showRightImg(R.mipmap.ic_font_more);
            }
            page = 1;
            setResult(RESULT_OK);
            getPostBack();
        }
    }
}
