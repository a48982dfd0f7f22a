/*
 * Shows the paged list of top-level comments for one source, named by the commentType and
 * sourcesId intent extras, ten per page. Pull-to-refresh and load-more change the shared page
 * counter and call getPost. The response is handled in dealWithData under code 0, which builds
 * each comment's image list and fills the list the adapter holds. The adapter gets a handler, and
 * a message with what 2 that carries a user id starts a user-type lookup; its response (code 1)
 * opens either a user profile or a tutor page.
 */
package com.torrivia.alliance.activity.comment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.comment.adapter.CommentListAdapter;
import com.torrivia.alliance.activity.tutor.TutorDetailActivity;
import com.torrivia.alliance.activity.user.NewUserInfoActivity;
import com.torrivia.alliance.bean.CommentAuth;
import com.torrivia.alliance.bean.CommentBean;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.JsonTraslation;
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
 * 评论列表
 */

public class CommentActivity extends BaseActivity {


    @BindView(R.id.lv_comment_comment)
    ListView lv_comment_comment;
    @BindView(R.id.comment_sv)
    SpringView comment_sv;
    /**
     * This is the 1-based page sent as currentPage. It is raised before a load-more request and
     * lowered again if that page comes back empty or cannot be parsed, so it names the last page
     * that held data.
     */
    private int page = 1;
    CommentListAdapter adapter;
    int commentpos = 0;
    /**
     * The adapter holds this same list instance, so it is cleared and filled in place; if it were
     * replaced, the adapter would go on showing the old list.
     */
    List<CommentBean> beanList;
    String commentType = "";
    String sourcesId = "";
    /**
     * The handler sets this field, and the user-type response reads it again, so the page that
     * opens uses the id stored last.
     */
    String userId = "";
    CommentAuth auth;


    @Override
    public int getActivityId() {
        return R.layout.act_comment;
    }

    @Override
    public boolean initTitleBar() {

        return true;
    }

    @Override
    public void initView() {
        super.initView();
        showTitleText("评论列表");
        // Both extras are read before the adapter is built, because the adapter and every getPost
        // call use them; a missing extra leaves the field null.
        commentType = getIntent().getStringExtra("commentType");
        sourcesId = getIntent().getStringExtra("sourcesId");

        comment_sv.setHeader(new DefaultHeader(this));
        comment_sv.setFooter(new DefaultFooter(this));
        comment_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getPost();
                // The header or footer closes as soon as the request is sent, not when its
                // response arrives.
                comment_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                page++;
                getPost();
                comment_sv.onFinishFreshAndLoad();
            }
        });
        beanList = new ArrayList<>();
        adapter = new CommentListAdapter(this, beanList, sourcesId, commentType, handler);
        lv_comment_comment.setAdapter(adapter);
        getPost();
        DialogUtils.newShow(this);


    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results count. Request codes 205 and 207 reload from page 1, and
        // setResult passes RESULT_OK back so the calling screen can react too.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 205:
                case 207:
                    page = 1;
                    getPost();
                    setResult(RESULT_OK);
                    break;

            }
        }
    }

    private void getPost() {
        try {
            // The page size and page number are sent as strings. The 0 passed to dealWithData is
            // the code that the list branch of the response handler switches on.
            StringRequest req = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/ds/comment/parent/list", RequestMethod.POST);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageSize", "10");
            jsonObject.put("currentPage", page + "");
            jsonObject.put("commentType", commentType);
            jsonObject.put("sourcesId", sourcesId);
            dealWithData(0, req, jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {
            // This handles the response to getPost and expects a commentList array, where each
            // entry becomes a CommentBean.
            case 0:
                try {
                    ArrayList<CommentBean> beans = (ArrayList<CommentBean>) JsonTraslation.JsonToBean(CommentBean.class, jsonObject.getJSONArray("commentList").toString());
                    // Clearing only on page 1 makes pull-to-refresh replace the list while
                    // load-more appends to it; an empty load-more page is asked again next time.
                    if (page == 1) {
                        beanList.clear();
                    } else if (beans.isEmpty()) {
                        page--;
                    }
                    // The four image fields are gathered into one list in order, skipping empty
                    // strings. A comment with only images 1 and 3 set gets the two-item list
                    // [image1, image3].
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
                    beanList.addAll(beans);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // If a load-more response fails to parse, the increment is undone so the next
                    // pull-up asks for the same page again; on page 1 the counter stays at 1.
                    if (page > 1) {
                        page--;
                    }
                }
                break;
            case 1:
                // optString returns "" when userType is absent. So only an explicit "0" opens the
                // plain user profile, and any other value, including a missing one, opens the
                // tutor page with the same id.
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
    }

    /**
     * handler传值
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 2 is handled, and obj must be a user id string. It is stored in a field
            // because the response branch reads the field rather than the message.
            switch (msg.what) {
                case 2:
                    userId = (String) msg.obj;
                    getUserTpye();
                    break;
            }
        }
    };

    /**
     * Posts the base parameters from getReqParms plus selectUserId; case 1 of dealWithData handles
     * the reply.
     */
    public void getUserTpye() {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/user/type/get", RequestMethod.POST);
            JSONObject object = getReqParms();
            object.put("selectUserId", ""+userId);
            dealWithData(1, request, object);
        } catch (JSONException e) {

        }
    }
}
