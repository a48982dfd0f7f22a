/*
 * Shows one parent comment as a fixed list header above a paged list of its replies, and lets a
 * logged-in user reply to either. The parent arrives as a CommentBean in the "toUserInfo" extra;
 * its parentId plus the commentType and sourcesId extras key every reply request. getPostBack tags
 * page-1 requests 0 and later pages 2, so dealWithData can replace or append rows. A successful
 * reply (207) or login (205) screen reloads page 1 and returns RESULT_OK to the caller. A handler
 * message with what 2 starts a user-type lookup that opens a profile or tutor page.
 */
package com.torrivia.alliance.activity.comment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.comment.adapter.CommentBackAdapter;
import com.torrivia.alliance.activity.comment.adapter.CommentPictureGridViewAdapter;
import com.torrivia.alliance.activity.general.BigBitmapModeActivity;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.activity.login.identity.IdentityAuthenticationActivity;
import com.torrivia.alliance.activity.tutor.TutorDetailActivity;
import com.torrivia.alliance.activity.user.NewUserInfoActivity;
import com.torrivia.alliance.bean.CommentAuth;
import com.torrivia.alliance.bean.CommentBean;
import com.torrivia.alliance.bean.CommentChildBean;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论回复
 */

public class CommentBackActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.lv_comment_back)
    ListView lv_comment_back;
    @BindView(R.id.comment_back_sv)
    SpringView comment_back_sv;
    private CommentChildBean backbean;
    /**
     * These are the reply rows that mAdapter shows; the same instance is filled in place so the
     * adapter keeps seeing it.
     */
    private List<CommentChildBean> beanList;
    CommentBackAdapter mAdapter;
    /**
     * This is the 1-based reply page. It is lowered again after an empty or failed load-more, so
     * the next pull-up asks for that page again.
     */
    private int page = 1;
    /**
     * The parent comment from the intent must be present, because initView and every request use
     * its fields; setData also needs its image list to be non-null.
     */
    CommentBean commentBean;
    private LinearLayout lin_praise;
    private ImageView iv_comment_praise;
    private CommentAuth auth;
    private CircleImageView mIv_comment_head;
    private TextView mTv_comment_nickname;
    private TextView mTv_comment_date;
    private TextView mTv_comment_talk_num;
    private ImageView mIv_comment_talk, iv_comment_back_img;
    private RelativeLayout re_img_layout_comment_back;
    private GridView mGr_comment_back;
    private TextView mTv_comment_back_desc;
    /**
     * The handler message sets this before the lookup, and the response reads it when it arrives.
     */
    String userId = "";
    int commentpos = 0;

    @Override
    public int getActivityId() {
        return R.layout.act_comment_back;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        showTitleText("评论回复列表");
        // The header is added here, before setAdapter below; on older Android versions, ListView
        // does not accept header views once an adapter is set.
        initData();
        beanList = new ArrayList<>();
        // commentBean must be read before the adapter is built and before setData and getPostBack
        // run, since all of them use its fields.
        commentBean = (CommentBean) getIntent().getSerializableExtra("toUserInfo");
        mAdapter = new CommentBackAdapter(this, beanList, commentBean.getParentId(), getIntent().getStringExtra("sourcesId"), handler, getIntent().getStringExtra("commentType"));
        lv_comment_back.setAdapter(mAdapter);
        comment_back_sv.setHeader(new DefaultHeader(this));
        comment_back_sv.setFooter(new DefaultFooter(this));
        comment_back_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getPostBack();
                // The header or footer closes right after the request is sent, not when the
                // response arrives.
                comment_back_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                page++;
                getPostBack();
                comment_back_sv.onFinishFreshAndLoad();
            }
        });
        setData();
        getPostBack();
    }

    public void initData() {
        // The view is inflated without a parent and added as the list's header view, so it scrolls
        // with the replies and takes list position 0.
        View v = getLayoutInflater().inflate(R.layout.layout_comment_back_item, null);
        lin_praise = (LinearLayout) v.findViewById(R.id.lin_praise);
        mIv_comment_head = (CircleImageView) v.findViewById(R.id.iv_comment_head);
        mTv_comment_nickname = (TextView) v.findViewById(R.id.tv_comment_nickname);
        mTv_comment_date = (TextView) v.findViewById(R.id.tv_comment_date);
        mTv_comment_talk_num = (TextView) v.findViewById(R.id.tv_comment_talk_num);
        mIv_comment_talk = (ImageView) v.findViewById(R.id.iv_comment_talk);
        mTv_comment_back_desc = (TextView) v.findViewById(R.id.tv_comment_back_desc);
        re_img_layout_comment_back = (RelativeLayout) v.findViewById(R.id.re_img_layout_comment_back);
        mGr_comment_back = (GridView) v.findViewById(R.id.gr_comment_back);
        // The talk icon is hidden but keeps its space, because INVISIBLE views still take part in
        // layout.
        mIv_comment_talk.setVisibility(View.INVISIBLE);
        lin_praise.setOnClickListener(this);
        lv_comment_back.addHeaderView(v);
        mIv_comment_talk.setOnClickListener(this);
        mTv_comment_back_desc.setOnClickListener(this);
        lv_comment_back.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count the header rows, so subtracting getHeaderViewsCount gives
                // the beanList index, and a tap on the header itself (a negative result) is
                // ignored. With one header, tapping position 3 replies to beanList item 2.
                if (position - lv_comment_back.getHeaderViewsCount() >= 0) {
                    if (SharePreferenceUtils.getInstance().getUser() != null) {
                        // Users of type "2" are sent to identity authentication instead of the
                        // reply screen.
                        if ("2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                            Intent intent = new Intent(CommentBackActivity.this, IdentityAuthenticationActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(CommentBackActivity.this, DynamicPostActivity.class);
                            intent.putExtra("commentType", getIntent().getStringExtra("commentType"));
                            intent.putExtra("sourcesId", getIntent().getStringExtra("sourcesId"));
                            intent.putExtra("parentId", commentBean.getParentId());  //父id
                            // The reply is addressed to that row's author but keeps the parent
                            // comment's id, so it stays in this thread.
                            intent.putExtra("toUserId", beanList.get(position - lv_comment_back.getHeaderViewsCount()).getFromUserId()); //楼中楼子回复用户id的id  用于楼中楼传参
                            intent.putExtra("toUserName", beanList.get(position - lv_comment_back.getHeaderViewsCount()).getFromUserName());
                            startActivityForResult(intent, 207);
                        }
                    } else {
                        // With no stored user, the screen asks the user to log in; a successful
                        // login returns under 205 and reloads the replies.
                        ToastUtil.showToast("请先登录");
                        Intent intent = new Intent(CommentBackActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 205);
                    }
                }
            }
        });

    }

    public void setData() {

        mTv_comment_nickname.setText(commentBean.getFromUserName());
        mTv_comment_date.setText(commentBean.getCommentTime());
        mTv_comment_back_desc.setText(commentBean.getCommentContent());
        Glide.with(this).load(commentBean.getHeadPortrait())
                .dontAnimate()
                .placeholder(R.drawable.user_head)
                .error(R.drawable.user_head)
                .into(mIv_comment_head);
        // The image area is only made visible here; with no images it keeps whatever visibility
        // the layout gives it.
        if (commentBean.getImgList().size() > 0) {
            re_img_layout_comment_back.setVisibility(View.VISIBLE);
        }
        CommentPictureGridViewAdapter adapter = new CommentPictureGridViewAdapter(this, commentBean.getImgList(), "", "");
        mGr_comment_back.setAdapter(adapter);
        mGr_comment_back.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens the tapped image at full size; index i maps straight into the same list
                // the grid adapter shows.
                Intent intent = new Intent(CommentBackActivity.this, BigBitmapModeActivity.class);
                intent.putExtra("bigBitmapUrl", commentBean.getImgList().get(i));
                intent.putExtra("imgId", 5);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts. Code 205 follows a login and 207 follows a posted reply; both
        // reload page 1 and pass RESULT_OK back so the comment list can refresh too.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 205:
                case 207:
                    page = 1;
                    getPostBack();
                    setResult(RESULT_OK);
                    break;
            }
        }
    }

    private void getPostBack() {
        try {
            StringRequest req = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/ds/comment/son/list", RequestMethod.POST);
            // Starts from the getReqParms base parameters; the page number and page size are sent
            // as strings.
            JSONObject jsonObject = getReqParms();
            jsonObject.put("commentType", getIntent().getStringExtra("commentType"));
            jsonObject.put("sourcesId", getIntent().getStringExtra("sourcesId"));
            jsonObject.put("parentId", commentBean.getParentId());
            jsonObject.put("currentPage", page + "");
            jsonObject.put("pageSize", "10");
            // The tag picks the response branch: 0 replaces the rows and 2 appends to them.
            dealWithData(page == 1 ? 0 : 2, req, jsonObject);
        } catch (JSONException e) {

        }

    }

    /**
     * Posts getReqParms plus selectUserId; case 1 of dealWithData handles the reply.
     */
    public void getUserTpye() {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/user/type/get", RequestMethod.POST);
            JSONObject object = getReqParms();
            object.put("selectUserId", "" + userId);
            dealWithData(1, request, object);
        } catch (JSONException e) {

        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        try {
            switch (what) {
                case 0:
                    // A page-1 response replaces the replies shown; load-more responses append (case 2).
                    List<CommentChildBean> beans = (List<CommentChildBean>) JsonTraslation.JsonToBean(CommentChildBean.class, jsonObject.getJSONArray("commentList").toString());
                    beanList.clear();
                    beanList.addAll(beans);
                    mAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // A load-more response is dropped if a refresh reset the page meanwhile.
                    if (page == 1) {
                        break;
                    }
                    List<CommentChildBean> more = (List<CommentChildBean>) JsonTraslation.JsonToBean(CommentChildBean.class, jsonObject.getJSONArray("commentList").toString());
                    // An empty page means there are no more replies. Stepping back makes the next
                    // pull-up ask for the same page again; for example, an empty page 4 leaves
                    // page at 3.
                    if (more.isEmpty()) {
                        page--;
                    }
                    beanList.addAll(more);
                    mAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    // optString returns "" for a missing userType. So only "0" opens the user
                    // profile, and any other value opens the tutor page with the same id.
                    if ("0".equals(jsonObject.optString("userType"))) {
                        Intent intent = new Intent(this, NewUserInfoActivity.class);
                        intent.putExtra("userId", userId);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, TutorDetailActivity.class);
                        intent.putExtra("tutor_id", userId);
                        startActivity(intent);
                    }
                    break;
            }
        } catch (JSONException e) {
            // Only a failed load-more undoes its page increment; a failed page-1 or user-type
            // response leaves the counter and rows unchanged.
            if (what == 2) {
                page--;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Replies to the parent comment's author, using the same login and user-type routing
            // as tapping a row but without the toast.
            case R.id.btn_comment_back:
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if ("2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        Intent intent = new Intent(this, IdentityAuthenticationActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, DynamicPostActivity.class);
                        intent.putExtra("toUserName", commentBean.getFromUserName());
                        intent.putExtra("commentType", getIntent().getStringExtra("commentType"));
                        intent.putExtra("sourcesId", getIntent().getStringExtra("sourcesId"));
                        intent.putExtra("parentId", commentBean.getParentId());  //父id
                        intent.putExtra("toUserId", commentBean.getFromUserId());
                        startActivityForResult(intent, 207);
                    }

                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 205);
                }
                break;
        }
    }

    /**
     * handler传值
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 2 is handled, and obj must be a user id string. It is stored in userId
            // because the lookup response reads the field.
            switch (msg.what) {
                case 2:
                    userId = (String) msg.obj;
                    getUserTpye();
                    break;
            }
        }
    };
}
