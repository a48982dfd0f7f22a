/*
 * Shows a paged list of feed posts, either from followed users or recommended ones depending on
 * the "page" argument, and handles likes, follows, comments, profile jumps and a more menu for
 * each row. initView wires the refresh view and adapter, then initUserData picks the list request
 * by type. Each request carries a what code that the dealWithData override switches on. Row
 * actions from the adapter arrive on the handler, which stores the row index, author id and role
 * in fields that later replies and the dialog's onClick read. curpager is shared: page 1 replaces
 * the rows, and later pages append.
 */
package com.torrivia.alliance.activity.found.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.found.FoundDetailActivity;
import com.torrivia.alliance.activity.found.adapter.FoundListAdapter;
import com.torrivia.alliance.activity.general.ReportActivity;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.activity.tutor.TutorDetailActivity;
import com.torrivia.alliance.activity.user.NewUserInfoActivity;
import com.torrivia.alliance.base.BaseFragment;
import com.torrivia.alliance.bean.FoundBean;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现列表界面（推荐/关注）
 */
public class FoundListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filled by FoundListFragment_ViewBinding; its refresh and load-more callbacks set in initView
     * drive paging.
     */
    @BindView(R.id.found_list_sv)
    SpringView found_list_sv;
    @BindView(R.id.lv_found)
    ListView lv_found;
    /**
     * 当前页
     */
    private int curpager = 1;
    /**
     * 列表数据
     */
    List<FoundBean> foundBeans;
    /**
     * Built in initView from foundBeans and the handler, so rows can post actions; every change to
     * foundBeans below is followed by notifyDataSetChanged.
     */
    FoundListAdapter adapter;
    /**
     * 推荐or关注
     */
    String type;
    /**
     * Replaced by initDialog in initView and again each time the more menu is opened.
     */
    DesignDialog designDialog;
    TextView tv_attention_cancel, tv_found_report, tv_cancel;

    /**
     * Author id of the row last handled by the handler; dealWithData case 1 passes it to the
     * profile screen instead of reading the reply.
     */
    String resId = "";
    /**
     * Row index that follow and like replies and the more menu buttons update.
     */
    int pos = 0;
    /**
     * Holds "0" or "1" copied from a row's type; follow requests send it as beOperateType.
     */
    String identity="";
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The adapter posts the action code in what and the row index in arg1. pos, resId and
            // identity are fields, so a response handled later in dealWithData reads whichever row
            // was last liked, followed or opened in the more menu.
            if (msg.what != 1 && msg.what != 4) {
                // Codes 1 and 4 leave pos alone, so opening a profile or comments does not move
                // the row that a pending like or follow reply updates.
                pos = msg.arg1;
            }
            // Every code, known or not, reads the row at arg1 first, so arg1 must be a valid index
            // into foundBeans.
            FoundBean itemBean = foundBeans.get(msg.arg1);
            resId = itemBean.getSysFrontUserId();
            // A type other than "0" or "1" leaves identity at its previous value.
            if ("0".equals(itemBean.getType())) {
                identity="0";
            } else if ("1".equals(itemBean.getType())) {
               identity="1";
            }
            switch (msg.what) {
                case 0://点赞
                    // With no logged-in user the tap does nothing; user type "2" only gets a
                    // toast.
                    if (SharePreferenceUtils.getInstance().getUser() != null) {
                        if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                            // getYesOrNO2 acts as the like flag: "0" sends a like, anything else a
                            // removal. Code 3 routes the reply to the like branch, with operate
                            // type "0" and role "2".
                            if ("0".equals(itemBean.getYesOrNO2())) {
                                praiseOrAttention(3, itemBean.getId(), "0","2");
                            } else {
                                cancelPraiseOrAttention(3, itemBean.getId(), "0","2");
                            }
                        } else {
                            ToastUtil.showToast("只有身份认证通过才能点赞");
                        }
                    }
                    break;
                case 1://跳转用户信息界面
                    resId = foundBeans.get(msg.arg1).getSysFrontUserId();
                    // The reply, handled as code 1, chooses between the user info and tutor detail
                    // screens for resId.
                    getUserTpye(itemBean.getSysFrontUserId());
                    break;
                case 2://更多界面
                    if (SharePreferenceUtils.getInstance().getUser() != null) {
                        if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                            pos = msg.arg1;
                            // pos is set before the dialog is rebuilt and shown because its
                            // buttons act on foundBeans.get(pos).
                            initDialog();
                            designDialog.show();
                        } else {
                            ToastUtil.showToast("只有身份认证通过才能进行更多操作");
                        }
                    }
                    break;
                case 4://评论
                    if (SharePreferenceUtils.getInstance().getUser() != null) {
                        if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                            Intent it = new Intent(getActivity(), FoundDetailActivity.class);
                            it.putExtra("toUserInfo", itemBean);
                            startActivity(it);
                        } else {
                            ToastUtil.showToast("只有身份认证通过才能进行评论");
                        }
                    }
                    break;
                case 5://关注
                    if (SharePreferenceUtils.getInstance().getUser() != null) {
                        if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                            // getYesOrNO acts as the follow flag. The target is the author's id,
                            // not the post id, and code 2 routes the reply to the follow branch.
                            if ("0".equals(itemBean.getYesOrNO())) {
                                praiseOrAttention(2, itemBean.getSysFrontUserId(), "1",itemBean.getType());
                            } else {
                                cancelPraiseOrAttention(2, itemBean.getSysFrontUserId(), "1",itemBean.getType());
                            }
                        } else {
                            ToastUtil.showToast("只有身份认证通过才能关注");
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_found_list;
    }

    @Override
    public void initView() {
        initDialog();
        // The "page" argument is required because initUserData calls type.equals: "1" selects the
        // followed list, and any other value selects the recommended one.
        type = getArguments().getString("page");
        foundBeans = new ArrayList<>();
        adapter = new FoundListAdapter(getActivity(), foundBeans, handler);

        found_list_sv.setHeader(new DefaultHeader(getContext()));
        found_list_sv.setFooter(new DefaultFooter(getContext()));
        found_list_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the list reply clear old rows before adding.
                curpager = 1;
                initUserData();
                // Called straight after initUserData returns, without waiting for dealWithData.
                found_list_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // Moves to the next page, whose reply is appended. A guest on the followed list
                // sends nothing, yet curpager still advances.
                curpager++;
                initUserData();
                found_list_sv.onFinishFreshAndLoad();
            }
        });
        lv_found.setAdapter(adapter);

        lv_found.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guests go to login and user type "2" gets a toast; others open the detail screen
                // with the whole row bean as the extra.
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    if (!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
                        Intent intent = new Intent(getActivity(), FoundDetailActivity.class);
                        intent.putExtra("toUserInfo", foundBeans.get(position));
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast("只有身份验证通过的用户才可以查看详情呦！");
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Loads the first page; onResume also reloads page 1 of the followed list.
        initUserData();
    }

    @Override
    public void initUserData() {
        super.initUserData();
        if (type.equals("1")) {//关注
            foundMyList();
        } else {//推荐
            foundHotList();
        }

    }

    /**
     * 关注列表
     */
    public void foundMyList() {
        // Only a logged-in user whose type isn't "2" requests the followed list; otherwise nothing
        // is sent and the rows stay as they are.
        if (SharePreferenceUtils.getInstance().getUser() != null && !"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())) {
            DialogUtils.newShow(getContext());
            try {
                StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/dynamic/dynamic/focusDynamic/list", RequestMethod.POST);
                JSONObject object = getReqParms();
                // Pages are 1-based and 10 rows long, both sent as strings; curpager 3 asks for
                // rows 21 to 30.
                object.put("currentPage", "" + curpager);
                object.put("pageSize", "10");
                // Code 0 sends the reply to the list branch of dealWithData.
                dealWithData(0, request, object);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * 热点列表
     */
    public void foundHotList() {
        // Uses the same paging and code 0 as the followed list, but with no login check.
        try {
            DialogUtils.newShow(getContext());
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/dynamic/dynamic/hotDynamic/list", RequestMethod.POST);
            JSONObject object = getReqParms();
            object.put("currentPage", "" + curpager);
            object.put("pageSize", "10");
            dealWithData(0, request, object);
        } catch (JSONException e) {
        }
    }

    /**
     * 获取用户身份
     *
     * @param userId
     */
    public void getUserTpye(String userId) {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/user/type/get", RequestMethod.POST);
            JSONObject object = getReqParms();
            // The id is sent as a string; a null userId goes out as the text "null".
            object.put("selectUserId", "" + userId);
            dealWithData(1, request, object);
        } catch (JSONException e) {
        }
    }

    /**
     * 关注或者点赞
     *
     * @param what
     * @param id            对象id
     * @param type          1代表关注0代表点赞
     * @param beOperateType 对方角色
     */
    public void praiseOrAttention(int what, String id, String type,String beOperateType) {
        DialogUtils.newShow(getContext());
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/ds/inav/attention/save", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            // For a follow (type not "0") the role comes from identity, set by the handler from
            // the row's type, and the beOperateType parameter goes unused; for a like it is sent
            // as given.
            if(!type.equals("0")){
                object.put("beOperateType", identity);
            }else{
                object.put("beOperateType", beOperateType);
            }
            object.put("sourcesId", "" + id);
            object.put("operateType", type);
            // what picks the dealWithData branch: 2 for follows and 3 for likes.
            dealWithData(what, request, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消关注或者点赞
     *
     * @param what
     * @param id            对象id
     * @param type          1代表关注0代表点赞
     * @param beOperateType 对方角色
     */
    public void cancelPraiseOrAttention(int what, String id, String type,String beOperateType) {
        DialogUtils.newShow(getContext());
        // Same body as praiseOrAttention, posted to the delete endpoint; the reply reaches the
        // same what branch, which flips the row's flag.
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/ds/inav/attention/delete", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            if(!type.equals("0")){
                object.put("beOperateType", identity);
            }else{
                object.put("beOperateType", beOperateType);
            }
            object.put("sourcesId", "" + id);
            object.put("operateType", type);
            dealWithData(what, request, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void dealWithData(@NotNull JSONObject obj, int what) {
        try {
            switch (what) {
                case 0://列表
                    LogUtil.e(obj.toString());
                    // Page 1 replaces the rows and later pages append. With 30 rows shown, a
                    // refresh clears them and adds the 10 new ones.
                    if (curpager == 1 && foundBeans.size() != 0) {
                        foundBeans.clear();
                    }
                    // The array under dsInavDynamicPVOList becomes FoundBean objects. If the key
                    // is missing, getJSONArray throws before any row is added, and the catch below
                    // ends the update without notifyDataSetChanged.
                    List<FoundBean> beans = (List) JsonTraslation.JsonToBean(FoundBean.class, obj.getJSONArray("dsInavDynamicPVOList").toString());

                    for (int i = 0; i < beans.size(); i++) {
                        // Collects image slots 1 to 4 in order, skipping only exact empty strings,
                        // so a post with slots 1 and 3 filled gets a two-item list.
                        List<String> imglist=new ArrayList<>();
                        if(!"".equals(beans.get(i).getSendImages1())){
                            imglist.add(beans.get(i).getSendImages1());
                        }
                        if(!"".equals(beans.get(i).getSendImages2())){
                            imglist.add(beans.get(i).getSendImages2());
                        }
                        if(!"".equals(beans.get(i).getSendImages3())){
                            imglist.add(beans.get(i).getSendImages3());
                        }
                        if(!"".equals(beans.get(i).getSendImages4())){
                            imglist.add(beans.get(i).getSendImages4());
                        }
                        beans.get(i).setImgList(imglist);
                    }
                    foundBeans.addAll(beans);
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    if (SharePreferenceUtils.getInstance().getUser() != null) {
                        // A userType of "0" opens the user info screen; any other value, or none
                        // (optString gives ""), opens the tutor screen.
                        if("0".equals(obj.optString("userType"))){
                            Intent intent = new Intent(getActivity(), NewUserInfoActivity.class);
                            intent.putExtra("userId", resId);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(getActivity(), TutorDetailActivity.class);
                            intent.putExtra("tutor_id", resId);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                    break;
                case 2://关注
                    // Flips the follow flag of the row at pos locally: "0" becomes "1", and
                    // anything else becomes "0".
                    if ("0".equals(foundBeans.get(pos).getYesOrNO())) {
                        foundBeans.get(pos).setYesOrNO("1");
                        ToastUtil.showToast("关注成功");
                    } else {
                        foundBeans.get(pos).setYesOrNO("0");
                        ToastUtil.showToast("取消关注成功");
                    }
                    // This reloads only when curpager points at page 1. By the rule in case 0,
                    // only page 1 replaces the rows; any later page would be added after them.
                    if (curpager == 1) {
                        if (type.equals("1")) {
                            foundMyList();
                        } else {
                            foundHotList();
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case 3://点赞
                    // Same flip for the like flag of the row at pos.
                    if ("0".equals(foundBeans.get(pos).getYesOrNO2())) {
                        foundBeans.get(pos).setYesOrNO2("1");
                        ToastUtil.showToast("点赞成功");
                    } else {
                        foundBeans.get(pos).setYesOrNO2("0");
                        ToastUtil.showToast("取消点赞成功");
                    }
                    if (curpager == 1) {
                        if (type.equals("1")) {
                            foundMyList();
                        } else {
                            foundHotList();
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        } catch (JSONException e) {
        }
    }

    public void initDialog() {
        // Each call builds a new dialog and view, and all three buttons report to this fragment's
        // onClick.
        designDialog = new DesignDialog(getContext(), R.style.MyDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_found_more, null);
        TextView tv_attention_cancel = (TextView) view.findViewById(R.id.tv_attention_cancel);
        TextView tv_found_report = (TextView) view.findViewById(R.id.tv_found_report);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_attention_cancel.setOnClickListener(this);
        tv_found_report.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        designDialog.setContentView(view);

    }

    @Override
    public void onClick(View mV) {
        // Every button closes the dialog first; the other two then act on the row at pos, set when
        // the menu opened.
        switch (mV.getId()) {
            case R.id.tv_cancel:
                designDialog.dismiss();
                break;
            case R.id.tv_attention_cancel:
                designDialog.dismiss();
                // Sends an unfollow for the row's author through the code 2 branch. The role sent
                // is identity, which the handler set from this same row when the menu opened.
                cancelPraiseOrAttention(2, foundBeans.get(pos).getSysFrontUserId(), "1",foundBeans.get(pos).getType());
                break;
            case R.id.tv_found_report:
                designDialog.dismiss();
                Intent intent=new Intent(getActivity(), ReportActivity.class);
                // 动态不良信息举报类型为 06004
                intent.putExtra("complain_type", "06004");
                // 被举报id-动态id
                intent.putExtra("complainId",foundBeans.get(pos).getId());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the followed list reacts here, and only once lv_found is bound. A logged-out user
        // gets an empty list; otherwise page 1 is fetched again.
        if (lv_found != null && type.equals("1")) {
            if (SharePreferenceUtils.getInstance().getUser() == null) {
                foundBeans.clear();
                adapter.notifyDataSetChanged();
            } else {
                curpager = 1;
                foundMyList();
            }
        }
    }

}
