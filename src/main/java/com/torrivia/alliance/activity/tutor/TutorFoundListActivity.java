/*
 * Shows a paged list of posts for the user whose id arrives in the "tutor_id" extra, and lets the
 * viewer like, follow, report, comment on, open each post or its author's profile. Requests are
 * built by foundList, getUserTpye, praiseOrAttention and cancelPraiseOrAttention, each tagged with
 * a numeric code, and dealWithData switches on the same codes to handle the replies. Buttons in
 * FoundListAdapter rows post Messages to the shared handler, with the action in what and the row
 * index in arg1. The fields pos, identity and resId carry state from the handler into the request
 * builders and the reply branches.
 */
package com.torrivia.alliance.activity.tutor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.comment.DynamicPostActivity;
import com.torrivia.alliance.activity.found.FoundDetailActivity;
import com.torrivia.alliance.activity.found.adapter.FoundListAdapter;
import com.torrivia.alliance.activity.general.ReportActivity;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.activity.user.NewUserInfoActivity;
import com.torrivia.alliance.bean.FoundBean;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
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

public class TutorFoundListActivity extends BaseActivity {

    @BindView(R.id.tutor_found_sv)
    SpringView tutor_found_sv;
    @BindView(R.id.lv_tutor_found)
    ListView lv_tutor_found;
    FoundListAdapter adapter;
    /**
     * Index of the row whose like or follow reply is awaited; the reply branches for codes 2 and 3
     * edit foundBeans at this index.
     */
    int pos = 0;
    /**
     * Sent as beOperateType by both like/follow request builders; the handler sets it from the
     * tapped post's type, or to "2" for a like.
     */
    String identity = "";
    /**
     * Author id kept from the tap until the user-type reply (code 1) needs it to open a profile
     * page.
     */
    String resId = "";
    /**
     * Page requested next; 1 means the reply replaces the list, higher values append to it.
     */
    int pager = 1;// 页数

    List<FoundBean> foundBeans; // 列表数据
    /**
     * Id of the user whose posts are listed, read once from the launching intent.
     */
    String selectId = "";


    /**
     * Receives row actions from the adapter: arg1 is always the row index into foundBeans, and
     * what selects the action (0 like, 1 profile, 2 report, 4 comment, 5 follow).
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only likes and follows update a row when their reply arrives, so only they record
            // the row index.
            if (msg.what == 0 || msg.what == 5) {
                pos = msg.arg1;
            }
            // Runs for every message, so arg1 must be a valid index into foundBeans or get throws.
            FoundBean bean = foundBeans.get(msg.arg1);
            // A type other than "0" or "1" leaves identity at whatever the previous message set.
            if ("0".equals(bean.getType())) {
                identity = "0";
            } else if ("1".equals(bean.getType())) {
                identity = "1";
            }

            switch (msg.what) {
                case 0: // 点赞、取消点赞
                    // Overrides the type-based value above, so like requests always carry "2".
                    identity = "2";
                    // yesOrNO2 "0" means not yet liked, so the tap sends a like; any other value
                    // sends an unlike. Request code 3 routes the reply to the like branch.
                    if ("0".equals(bean.getYesOrNO2())) {
                        praiseOrAttention(3, bean.getId());
                    } else {
                        cancelPraiseOrAttention(3, bean.getId());
                    }
                    break;
                case 1:// 用户信息
                    // Stored so the code 1 reply branch knows which user to open once the user
                    // type is known.
                    resId = bean.getSysFrontUserId();
                    getUserTpye(bean.getSysFrontUserId());
                    break;
                case 2:// 举报
                    Intent it = new Intent(getActivity(), ReportActivity.class);
                    it.putExtra("complain_type", "06004");
                    it.putExtra("complainId", bean.getId());
                    startActivity(it);
                    break;
                case 4:// 评论
                    Intent i = new Intent(getActivity(), DynamicPostActivity.class);
                    i.putExtra("commentType", "17004");
                    i.putExtra("sourcesId", bean.getId() + "");
                    i.putExtra("parentId", "0");
                    i.putExtra("toUserId", bean.getSysFrontUserId());
                    i.putExtra("toUserName", "");
                    startActivity(i);
                    break;
                case 5: // 关注、取消关注
                    // yesOrNO "0" means not following, so the tap follows; otherwise it unfollows.
                    // The request targets the post's author, not the post.
                    if ("0".equals(bean.getYesOrNO())) {
                        praiseOrAttention(2, bean.getSysFrontUserId());
                    } else {
                        cancelPraiseOrAttention(2, bean.getSysFrontUserId());
                    }
                    break;
            }
        }
    };


    @Override
    public void initView() {
        super.initView();
        showTitleText("动态");

        // Must be set before foundList runs below, because foundList sends it as selectUserId.
        selectId = getIntent().getStringExtra("tutor_id");
        foundBeans = new ArrayList<>();
        // The adapter shares foundBeans with this activity, so later edits to the list followed by
        // notifyDataSetChanged show up in the rows.
        adapter = new FoundListAdapter(getActivity(), foundBeans, handler);
        lv_tutor_found.setAdapter(adapter);
        foundList();

        tutor_found_sv.setFooter(new DefaultFooter(this));
        tutor_found_sv.setHeader(new DefaultHeader(this));
        tutor_found_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the reply branch clear the old rows before adding the
                // new ones.
                pager = 1;
                foundList();
                tutor_found_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // Asks for the next page; if its reply cannot be parsed, dealWithData steps pager
                // back so the same page is asked for again.
                pager++;
                foundList();
                tutor_found_sv.onFinishFreshAndLoad();
            }
        });

        lv_tutor_found.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // No stored user sends the viewer to login; a stored user of type "2" gets only a
                // toast; any other type opens the post detail.
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        Intent it = new Intent(getActivity(), FoundDetailActivity.class);
						it.putExtra("toUserInfo",foundBeans.get(i));
						// onActivityResult reloads page 1 on RESULT_OK for any request code, so a
						// detail screen that reports a change refreshes this list.
						startActivityForResult(it,16);
                    } else {
                        ToastUtil.showToast("只有身份验证通过的用户才可以查看详情呦！");
                    }
                } else {
                    Intent it = new Intent(getActivity(), LoginActivity.class);
                    startActivity(it);
                }
            }
        });
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_tutor_found_list;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    // 获取列表数据
    public void foundList() {
        try {
            // Asks for one page of ten posts for selectId, tagged with code 0 so the reply lands
            // in the list branch of dealWithData.
            StringRequest request = (StringRequest) NoHttp.createStringRequest(
                    "https://api.app-server.example/v1/user/dynamic/list", RequestMethod.POST);
            JSONObject parms = getReqParms();
            parms.put("selectUserId", selectId + "");
            // Appending "" turns a missing "user_type" extra into the text "null" rather than a
            // null value.
            parms.put("selectUserType", getIntent().getStringExtra("user_type") + "");
            parms.put("currentPage", pager + "");
            parms.put("pageSize", "10");
            dealWithData(0, request, parms);
        } catch (JSONException e) {
        }
    }

    // 判断用户是导师还是个人用户
    public void getUserTpye(String selectId) {
        // Looks up whether the given user is a regular user or a tutor; the reply (code 1) decides
        // which profile screen opens for resId.
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest(
                    "https://api.app-server.example/v1/user/type/get", RequestMethod.POST);
            JSONObject parms = getReqParms();
            parms.put("selectUserId", selectId + "");
            dealWithData(1, request, parms);
        } catch (JSONException e) {
        }
    }

    // 点赞或关注
    public void praiseOrAttention(int code, String id) {
        // Shows a loading dialog before the request; code is 2 for a follow and 3 for a like, and
        // it picks the reply branch that updates row pos.
        DialogUtils.newShow(this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest(
                "https://api.app-server.example/v1/ds/inav/attention/save", RequestMethod.POST);
        JSONObject parms = getReqParms();
        try {
            parms.put("sourcesId", id + "");
            parms.put("beOperateType", identity);
            parms.put("operateType", "0");
            dealWithData(code, request, parms);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 取消点赞或关注
    public void cancelPraiseOrAttention(int code, String id) {
        // Same request shape as praiseOrAttention but sent to the delete endpoint; the reply
        // branch flips the same flag back.
        DialogUtils.newShow(this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest(
                "https://api.app-server.example/v1/ds/inav/attention/delete", RequestMethod.POST);
        JSONObject parms = getReqParms();
        try {
            parms.put("sourcesId", id + "");
            parms.put("beOperateType", identity);
            parms.put("operateType", "0");
            dealWithData(code, request, parms);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject s, int code) {

        try {
            switch (code) {
                case 0:
                    LogUtil.e("" + s);
                    // Parses the posts array, then gathers each post's four image fields into one
                    // image list for the adapter.
                    List<FoundBean> beans = (List<FoundBean>) JsonTraslation.JsonToBean(FoundBean.class, s.getJSONArray("dsInavDynamicList").toString());
                    for (int i = 0; i < beans.size(); i++) {
                        List<String> imglist = new ArrayList<String>();
                        // Empty image fields are skipped, so a post with images only in fields 1
                        // and 3 gets a two-item list in that order.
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
                    // Page 1 replaces the current rows; any later page is appended after them.
                    if (pager == 1) {
                      if (foundBeans.size() != 0) {
                            foundBeans.clear();
                        }
                    }
                    foundBeans.addAll(beans);
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    // userType "0" opens the regular user page with resId; any other value,
                    // including a missing one, opens the tutor page.
                    if ("0".equals(s.optString("userType"))) {
                        Intent it = new Intent(getActivity(), NewUserInfoActivity.class);
                        it.putExtra("userId", resId);
                        startActivity(it);
                    } else {
                        Intent it2 = new Intent(getActivity(), TutorDetailActivity.class);
                        it2.putExtra("tutor_id", resId);
                        startActivity(it2);
                    }
                    break;
                case 2:// 关注
                    // Flips the follow flag of row pos locally instead of reloading the list, then
                    // redraws.
                    if ("0".equals(foundBeans.get(pos).getYesOrNO())) {
                        foundBeans.get(pos).setYesOrNO("1");
                        ToastUtil.showToast("关注成功");
                    } else {
                        foundBeans.get(pos).setYesOrNO("0");
                        ToastUtil.showToast("取消关注成功");
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case 3: // 点赞、取消点赞
                    int compliment;
                    // Worked example: thumbNum "7" with yesOrNO2 "0" becomes 8 and yesOrNO2 "1";
                    // with yesOrNO2 "1" it becomes 6 and "0". An empty count starts from 0.
                    if (Tools.isNull(foundBeans.get(pos).getThumbNum())) {
                        compliment = 0;
                    } else {
                        compliment = Integer.valueOf(foundBeans.get(pos).getThumbNum());
                    }

                    if ("0".equals(foundBeans.get(pos).getYesOrNO2())) {
                        compliment += 1;
                        foundBeans.get(pos).setYesOrNO2("1");
                        ToastUtil.showToast("点赞成功");
                    } else {
                        compliment -= 1;
                        foundBeans.get(pos).setYesOrNO2("0");
                        ToastUtil.showToast("取消点赞成功");
                    }

                    foundBeans.get(pos).setThumbNum(compliment + "");
                    adapter.notifyDataSetChanged();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Undoes the pager++ from a load-more whose reply could not be parsed; for example, a
            // failed page 3 sets pager back to 2, so the next load-more asks for page 3 again.
            if (code == 0 && pager > 1) {
                pager--;
            }
        }
    }
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1, dropping appended pages, whenever a started screen returns
        // RESULT_OK.
        if (resultCode==RESULT_OK) {
            pager = 1;
            foundList();
        }
    }
}
