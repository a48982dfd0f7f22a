/*
 * Shows one tutor's profile page, with header details, recent dynamics and a first page of
 * comments, all keyed by the tutor id from the launching intent. Each request goes through
 * dealWithData with a numeric what code, and the JSONObject overload of dealWithData switches on
 * that same code to fill the header views, the comment list or the dynamics list. The fields
 * isThumb, isAttention and attionNum hold the like and follow state, so a click knows whether to
 * send the add or the cancel request and the counters can change without a reload. Clicks are
 * allowed only for a stored user whose type is not "2", and child screens report back through
 * onActivityResult, which reloads the matching section. A Handler shared with both adapters passes
 * a tapped user id back here for routing to the right profile screen.
 */
package com.torrivia.alliance.activity.tutor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.comment.CommentActivity;
import com.torrivia.alliance.activity.comment.DynamicPostActivity;
import com.torrivia.alliance.activity.comment.adapter.CommentListAdapter;
import com.torrivia.alliance.activity.found.FoundDetailActivity;
import com.torrivia.alliance.activity.general.EditDialogActivity;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.activity.tutor.adapter.TutorDetailFoundAdapter;
import com.torrivia.alliance.activity.user.NewUserInfoActivity;
import com.torrivia.alliance.bean.CommentBean;
import com.torrivia.alliance.bean.FoundBean;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导师详情
 */
public class TutorDetailActivity extends BaseActivity {

    /**
     * Pull container around the list; both its refresh and its load-more gestures reload the first
     * comment page.
     */
    @BindView(R.id.tutor_detail_sv)
    SpringView tutor_detail_sv;

    /**
     * Holds the inflated tutor header as its header view, followed by the comment rows.
     */
    @BindView(R.id.tutor_detail_lv)
    ListView tutor_detail_lv;
    /**
     * Header views are looked up by hand in initHeadView because they live in an inflated layout,
     * not in the activity layout that ButterKnife binds.
     */
    ImageView iv_tutor_img;
    TextView tv_tutor_name, tv_tutor_type, tv_tutor_jobs, tv_tutor_address, tv_tutor_desc,
            tv_tutor_add_attention, tv_tutor_fans_num;
    LinearLayout ll_tutor_jobs;
    MyListView tutor_found_lv;
    @BindView(R.id.lin_enroll)
    LinearLayout lin_enroll;
    LinearLayout look_more_comment, look_more_found;

    /**
     * Both backing lists are created once in initView and refilled in place in dealWithData, so
     * each adapter keeps working over the same list object.
     */
    List<CommentBean> commentBeans;
    CommentListAdapter adapter;
    List<FoundBean> foundBeans;
    TutorDetailFoundAdapter foundAdapter;
    /**
     * Id of the shown tutor, read from the "tutor_id" extra and sent as sourcesId, selectUserId or
     * complainId in every request except the user type lookup.
     */
    String tutorId = "";
    @BindView(R.id.tv_praise)
    TextView tv_praise;
    @BindView(R.id.image_praise)
    ImageView image_praise;

    /**
     * 0 means not followed or not liked, and any other value from the server means set; onClick
     * uses these to choose between the add and the cancel request.
     */
    int isAttention = 0;
    int isThumb = 0;
    /**
     * Fan count shown as "粉丝 : n"; case 4 moves it by one on each follow toggle.
     */
    int attionNum = 0;
    /**
     * Row position copied from msg.arg1 of every message the handler receives.
     */
    int postion = 0;
    /**
     * Id of a user picked from a list row, delivered by a handler message with what 2 and read by
     * getUserTpye.
     */
    String userId = "";

    @Override
    public void initView() {
        super.initView();
        showTitleText("导师详情");
        // Must be set before initHeadView and the requests below, which all read tutorId.
        tutorId = getIntent().getStringExtra("tutor_id");

        // Viewing your own tutor page hides the enroll bar; the ids are compared as strings.
        if(SharePreferenceUtils.getInstance().getUser()!=null){
            if (tutorId.equals(SharePreferenceUtils.getInstance().getUser().getUserId())) {
                lin_enroll.setVisibility(View.GONE);
            }
        }
        tutor_detail_sv.setHeader(new DefaultHeader(this));
        tutor_detail_sv.setFooter(new DefaultFooter(this));
        // Both gestures request page one of the comments again, and onFinishFreshAndLoad runs
        // right after the request is started, so the spinner closes without waiting for the reply.
        tutor_detail_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getPost();
                tutor_detail_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                getPost();
                tutor_detail_sv.onFinishFreshAndLoad();
            }
        });

        // The lists must exist before initHeadView, which builds the dynamics adapter over
        // foundBeans.
        foundBeans = new ArrayList<>();
        commentBeans = new ArrayList<>();
        initHeadView();
        // Comment type "17003" is the same value that getPost, lin_talk and look_more_comment
        // send, tying these comments to this tutor page.
        adapter = new CommentListAdapter(this, commentBeans, tutorId, "17003",handler);
        // The header view is added inside initHeadView before this setAdapter call; ListView
        // before API 19 rejects addHeaderView once an adapter is set.
        tutor_detail_lv.setAdapter(adapter);
        // Three independent requests whose replies may arrive in any order, since each one fills
        // only its own views.
        getTutorDetail();
        foundList();

        getPost();
    }

    private void initHeadView() {
        // Inflated without a parent because ListView.addHeaderView takes a detached view.
        View v = getLayoutInflater().inflate(R.layout.v_header_tutor_detail, null);
        iv_tutor_img = (ImageView) v.findViewById(R.id.iv_tutor_img);
        tv_tutor_name = (TextView) v.findViewById(R.id.tv_tutor_name);
        tv_tutor_type = (TextView) v.findViewById(R.id.tv_tutor_type);
        ll_tutor_jobs = (LinearLayout) v.findViewById(R.id.ll_tutor_jobs);
        tv_tutor_jobs = (TextView) v.findViewById(R.id.tv_tutor_jobs);
        tv_tutor_add_attention = (TextView) v.findViewById(R.id.tv_tutor_add_attention);
        tv_tutor_fans_num = (TextView) v.findViewById(R.id.tv_tutor_fans_num);
        tv_tutor_address = (TextView) v.findViewById(R.id.tv_tutor_address);
        tv_tutor_desc = (TextView) v.findViewById(R.id.tv_tutor_desc);
        look_more_found = (LinearLayout) v.findViewById(R.id.look_more_found);
        tutor_found_lv = (MyListView) v.findViewById(R.id.tutor_found_lv);
        look_more_comment = (LinearLayout) v.findViewById(R.id.look_more_comment);
        // On your own profile the follow button is hidden but keeps its space; with no stored user
        // it stays visible, and tapping it leads to login through onClick.
        if(SharePreferenceUtils.getInstance().getUser()!=null) {
            if (tutorId.equals(SharePreferenceUtils.getInstance().getUser().getUserId())) {
                tv_tutor_add_attention.setVisibility(View.INVISIBLE);
            }
        }else {
            tv_tutor_add_attention.setVisibility(View.VISIBLE);
        }


        foundAdapter=new TutorDetailFoundAdapter(TutorDetailActivity.this,foundBeans,handler);
        tutor_found_lv.setAdapter(foundAdapter);
        tv_tutor_add_attention.setOnClickListener(this);

        look_more_found.setOnClickListener(this);
        look_more_comment.setOnClickListener(this);

        // Tapping a dynamic opens its detail only for a stored user whose type is not "2"; others
        // get a toast or the login screen with request 205. Request 16 makes onActivityResult
        // reload the dynamics list.
        tutor_found_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        Intent intent = new Intent(TutorDetailActivity.this, FoundDetailActivity.class);
                        intent.putExtra("toUserInfo", foundBeans.get(i));
                        startActivityForResult(intent, 16);
                    } else {
                        ToastUtil.showToast("只有身份验证通过的用户才能查看哦！");
                    }
                } else {
                    Intent intent = new Intent(TutorDetailActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 205);
                }

            }
        });
        tutor_detail_lv.addHeaderView(v);
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_tutor_detail;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Every click passes the same two checks first: with no stored user the login screen opens
        // with request 205, and user type "2" only gets a toast.
        if (SharePreferenceUtils.getInstance().getUser() != null) {
            if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                switch (view.getId()) {
                    case R.id.lin_talk:
                        // parentId "0" and empty toUser fields post a top-level comment on this
                        // tutor; request 207 reloads the comments when it returns RESULT_OK.
                        Intent intent = new Intent(this, DynamicPostActivity.class);
                        intent.putExtra("commentType", "17003");
                        intent.putExtra("sourcesId", tutorId);
                        intent.putExtra("parentId", "0");
                        intent.putExtra("toUserId", "");
                        intent.putExtra("toUserName", "");
                        startActivityForResult(intent,207);
                        break;
                    case R.id.lin_praise://点赞导师
                        // Sends operateType "0" with what 3; the reply handler then flips isThumb.
                        if (isThumb == 0)//当前未点赞，可点赞
                            praiseOrAttention("0",3);
                        else//当前已点赞，可取消点赞
                            cancelPraiseOrAttention("0",3);
                        break;
                    case R.id.btn_ask://私信
                        // Opens a private chat with the tutor id as target and an empty title.
                        RongIM.getInstance().startPrivateChat(this, tutorId, "");
                        break;
                    case R.id.tv_tutor_add_attention://关注
                        // Sends operateType "1" with what 4; case 4 updates the button and the fan
                        // count.
                        if (isAttention == 0)//当前未关注，可关注
                            praiseOrAttention("1",4);
                        else//当前已关注，可取消关注
                            cancelPraiseOrAttention("1",4);
                        break;
                    case R.id.look_more_found:
                        Intent intent1 = new Intent(this, TutorFoundListActivity.class);
                        intent1.putExtra("tutor_id", tutorId);
                        // user_type "1" matches the selectUserType "1" that foundList sends.
                        intent1.putExtra("user_type", "1");
                        startActivity(intent1);
                        break;
                    case R.id.look_more_comment:
                        Intent intent2=new Intent(this, CommentActivity.class);
                        intent2.putExtra("commentType", "17003");
                        intent2.putExtra("sourcesId", tutorId);
                        startActivity(intent2);
                        break;
                    case R.id.ll_report://举报

                        Intent intent3 = new Intent(this, EditDialogActivity.class);
                        // The request code 210 is also sent as reason_type; onActivityResult
                        // passes the returned reason extra to toReport.
                        intent3.putExtra("reason_type", 210);
                        startActivityForResult(intent3, 210);
                        break;
                }
            } else {
                ToastUtil.showToast("只有身份认证成功的用户才能进行继续操作哦！");
            }
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 205);
        }
    }

    /**
     * 导师详情
     */
    public void getTutorDetail() {
        // Its reply is handled by case 0, which fills the header views and the like and follow
        // state.
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.tutorapp.example/v1/user/tutor/details", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            object.put("selectUserId", tutorId);//selectUserId
            dealWithData(0, request, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取帖子
     */
    public void getPost() {
        // Always fetches page 1 with 5 items, so refresh and load-more both replace the list
        // rather than add to it.
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.tutorapp.example/v1/ds/comment/parent/list", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            object.put("sourcesId", tutorId);  //sourcesId
            object.put("commentType", "17003");	//commentType
            object.put("currentPage", "1");	    //currentPage、
            object.put("pageSize", "5");	        //pageSize
            dealWithData(1, request, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点赞或关注
     */
    public void praiseOrAttention(String type,int what) {
        // Liking and following share this endpoint: operateType chooses the action, and
        // beOperateType is fixed at "1" here and in the cancel request.
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.tutorapp.example/v1/ds/inav/attention/save", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            object.put("sourcesId", tutorId);//被操作对象ID
            object.put("operateType",type);//操作类型（0：点赞、1：关注）
            object.put("beOperateType", "1");//被操作对象类型
            dealWithData(what, request, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 取消点赞或关注
     */
    public void cancelPraiseOrAttention(String type,int what) {
        // Mirrors praiseOrAttention against the delete endpoint with the same parameters and what
        // codes, so cases 3 and 4 toggle the state whichever request succeeded.
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.tutorapp.example/v1/ds/inav/attention/delete", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            object.put("sourcesId", tutorId);//被操作对象ID
            object.put("operateType",type);//操作类型（0：点赞、1：关注）
            object.put("beOperateType", "1");//被操作对象类型
            dealWithData(what, request, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 举报
     */
    public void toReport(String content) {
        // Files a complaint of type "0" about this tutor, using the text returned by
        // EditDialogActivity; case 5 only shows a toast.
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.tutorapp.example/v1/ds/inav/complaint/save", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            object.put("complainId", tutorId);//被想投诉的对象ID
            object.put("type", "0");//投诉类型
            object.put("content", content);//内容
            dealWithData(5, request, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取对方类型
     */
    public void getUserTpye() {

        try {
            // Uses the userId that the handler sets just before calling; the reply in case 6
            // decides which profile screen opens.
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.tutorapp.example/v1/user/type/get", RequestMethod.POST);
            JSONObject object = getReqParms();
            object.put("selectUserId", "" + userId);
            dealWithData(6, request, object);
        } catch (JSONException e) {
        }

    }

    /**
     * 获取动态列表
     */
    public void foundList() {
        try {
            // Fetches the tutor's first three dynamics with selectUserType "1", and case 7 fills
            // the header list; a JSONException here is ignored, so nothing is sent.
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.tutorapp.example/v1/user/dynamic/list", RequestMethod.POST);
            JSONObject object = getReqParms();
            object.put("selectUserId", tutorId);  //selectUserId
            object.put("selectUserType", "1");    //selectUserType
            object.put("currentPage", "1");	    //currentPage、
            object.put("pageSize", "3");	        //pageSize
            dealWithData(7, request, object);
        } catch (JSONException e) {
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            postion=msg.arg1;
            switch (msg.what){
                case 2:
                    userId=(String) msg.obj;
                    getUserTpye();
            }

        }
    };

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {
            case 0:
                // Case 0 is the profile reply; missing keys fall back to "" or 0 through optString
                // and optInt.
                showImg(jsonObject.optString("selfphotoPath"), iv_tutor_img);
                tv_tutor_name.setText(jsonObject.optString("name"));
                attionNum = jsonObject.optInt("fansNum", 0);
                tv_tutor_fans_num.setText("粉丝 : " + attionNum);
                String tutorTypeName = jsonObject.optString("emTutorTypeName");
                // The type label keeps at most two characters: a four-character name shows only
                // its first two, and a two-character one is shown whole.
                tv_tutor_type.setText(tutorTypeName.length() > 2 ? tutorTypeName.substring(0, 2) : tutorTypeName);
                // The jobs row is only ever made visible here, so when jobs is empty it stays as
                // the layout defines it.
                if (!Tools.isNull(jsonObject.optString("jobs"))) {
                    ll_tutor_jobs.setVisibility(View.VISIBLE);
                    tv_tutor_jobs.setText(jsonObject.optString("jobs"));
                }
                tv_tutor_address.setText(jsonObject.optString("univOrCompanyName"));
                tv_tutor_desc.setText(jsonObject.optString("introduction"));
                isThumb = jsonObject.optInt("isThumbs", 0);
                if (isThumb == 0) {
                    tv_praise.setText("点赞");
                    image_praise.setImageResource(R.mipmap.ic_tutor_praise);
                } else {
                    tv_praise.setText("已点赞");
                    image_praise.setImageResource(R.mipmap.ic_tutor_praised);
                }
                isAttention = jsonObject.optInt("isAttention", 0);
                if (isAttention == 0) {
                    tv_tutor_add_attention.setText("+关注");
                } else {
                    tv_tutor_add_attention.setText("已关注");
                }
                break;
            case 1:
                try {
                    jsonObject.optString("parentCommentCount");
                    // Case 1 is the comment page reply; a missing commentList throws a
                    // JSONException, which is swallowed and leaves the current list on screen.
                    List<CommentBean> cbeans = (List) JsonTraslation.JsonToBean(CommentBean.class, jsonObject.getJSONArray("commentList").toString());
                    for (int i = 0; i < cbeans.size(); i++) {
                        // Non-empty image fields are gathered in order: images1 "a", images2 "",
                        // images3 "b" and images4 "" give imgList [a, b].
                        List<String> imglist = new ArrayList<>();
                        if (!"".equals(cbeans.get(i).getCommentImages1())) {
                            imglist.add(cbeans.get(i).getCommentImages1());
                        }
                        if (!"".equals(cbeans.get(i).getCommentImages2())) {
                            imglist.add(cbeans.get(i).getCommentImages2());
                        }
                        if (!"".equals(cbeans.get(i).getCommentImages3())) {
                            imglist.add(cbeans.get(i).getCommentImages3());
                        }
                        if (!"".equals(cbeans.get(i).getCommentImages4())) {
                            imglist.add(cbeans.get(i).getCommentImages4());
                        }
                        cbeans.get(i).setImgList(imglist);
                    }
                    // Cleared and refilled in place, this is the same list object the adapter was
                    // built with, so the notify call shows the new page.
                    if (commentBeans.size() != 0)
                        commentBeans.clear();
                    commentBeans.addAll(cbeans);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                }
                break;
            case 2:
                adapter.notifyDataSetChanged();

                break;
            case 3:
                // Case 3 answers both the add and the cancel like requests by inverting isThumb: 0
                // becomes 1 with the liked label, and any other value becomes 0.
                if (isThumb == 0) {
                    isThumb = 1;
                    tv_praise.setText("已点赞");
                    image_praise.setImageResource(R.mipmap.ic_tutor_praised);
                    ToastUtil.showToast("点赞成功");
                }else {
                    isThumb=0;
                    tv_praise.setText("点赞");
                    image_praise.setImageResource(R.mipmap.ic_tutor_praise);
                    ToastUtil.showToast("已取消点赞");
                }
                break;
            case 4:
                // The direction comes from the button text, not from isAttention: with 10 fans and
                // the text "+关注", success gives 11 and "已关注"; with "已关注" it gives 9 and "+关注".
                if ("已关注".equals(tv_tutor_add_attention.getText().toString())) {
                    attionNum--;
                    isAttention = 0;
                    tv_tutor_add_attention.setText("+关注");
                    tv_tutor_fans_num.setText("粉丝 : " + attionNum);
                } else {
                    attionNum++;
                    isAttention = 1;
                    tv_tutor_add_attention.setText("已关注");
                    tv_tutor_fans_num.setText("粉丝 : " + attionNum);
                }
                break;

            case 5:
                ToastUtil.showToast("投诉成功");
                break;
            case 6:
                // Case 6: userType "0" opens the regular user profile, and any other type opens a
                // new TutorDetailActivity for that id; with no stored user the login screen opens
                // instead.
                if(SharePreferenceUtils.getInstance().getUser()!=null) {
                    if ("0".equals(jsonObject.optString("userType"))) {
                        Intent intent = new Intent(this, NewUserInfoActivity.class);
                        intent.putExtra("userId", userId);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, TutorDetailActivity.class);
                        intent.putExtra("tutor_id", userId);
                        startActivity(intent);
                    }
                }else{
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 205);
                }


                break;
            case 7:
                try {
                    // Case 7 is the dynamics reply and gathers images the same way as the
                    // comments, but from sendImages1 to sendImages4.
                    List<FoundBean> beans = (List) JsonTraslation.JsonToBean(FoundBean.class, jsonObject.getJSONArray("dsInavDynamicList").toString());
                    for (int i = 0; i < beans.size(); i++) {
                        List<String> imglist = new ArrayList<>();
                        if (!"".equals(beans.get(i).getSendImages1())) {
                            imglist.add(beans.get(i).getSendImages1());
                        }
                        if (!"".equals(beans.get(i).getSendImages2())) {
                            imglist.add(beans.get(i).getSendImages2());
                        }
                        if (!"".equals(beans.get(i).getSendImages3())) {
                            imglist.add(beans.get(i).getSendImages3());
                        }
                        if (!"".equals(beans.get(i).getSendImages4())) {
                            imglist.add(beans.get(i).getSendImages4());
                        }
                        beans.get(i).setImgList(imglist);
                    }
                    // Replaced in place for foundAdapter, as with commentBeans above.
                    if (foundBeans.size() > 0)
                        foundBeans.clear();
                    foundBeans.addAll(beans);
                    foundAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results start a reload; a cancelled child screen changes nothing.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 205:
                    // After a login the result is passed up to this screen's caller, and the
                    // profile is reloaded so isThumb and isAttention reflect the new user.
                    setResult(RESULT_OK);
                    getTutorDetail();
                    break;
                case 207:   //   评论
                    getPost();
                    break;
                case 210:   //   投诉
                    // Result 210 expects the data intent to carry a "reason" extra from
                    // EditDialogActivity.
                    toReport(data.getStringExtra("reason"));
                    break;
                case  16:
                    foundList();
                    break;
                default:
                    break;
            }
        }
    }
}
