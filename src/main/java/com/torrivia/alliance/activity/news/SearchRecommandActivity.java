/*
 * Shows the add-friend screen: a list of recommended users, replaced by paged search results once
 * the user types a query and presses Enter. List rows report taps through the shared handler: a
 * follow tap sends a follow request or asks to confirm an unfollow, and a profile tap looks up the
 * user type first. Each request is sent through dealWithData with a code, and the JSONObject and
 * JSONArray overloads below switch on that same code to update the list or navigate. The fields
 * pos, userId and page carry state from a tap or scroll to the response that uses it.
 */
package com.torrivia.alliance.activity.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.activity.news.adpter.ConstantsAdapter;
import com.torrivia.alliance.activity.tutor.TutorDetailActivity;
import com.torrivia.alliance.activity.user.NewUserInfoActivity;
import com.torrivia.alliance.bean.ContactsBean;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.CustomDialog;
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

public class SearchRecommandActivity extends BaseActivity {
    @BindView(R.id.et_search_desc)
    EditText et_search_desc;
    @BindView(R.id.ll_search_delete)
    LinearLayout ll_search_delete;
    @BindView(R.id.search_recomand_sv)
    SpringView  search_recomand_sv;
    @BindView(R.id.search_recomand_lv)
    ListView    search_recomand_lv;
    /**
     * Shares the constants list with the activity, which must call notifyDataSetChanged after
     * every change to it.
     */
    ConstantsAdapter adapter;
    List<ContactsBean> constants;
    /**
     * Set on a profile tap and read both when building the user-type request and when opening the
     * profile screen afterwards.
     */
    String userId = "";
    /**
     * Row index of the last follow tap, reused when the follow or unfollow response removes that
     * row.
     */
    int    pos    = 0;
    int  page     = 1;//页码 默认为1
    String isSearch="";
    @Override
    public int getActivityId() {
        return R.layout.activity_select_recommand;
    }

    @Override
    public void initView() {
        super.initView();
        showTitleText("添加好友");
        search_recomand_sv.setHeader(new DefaultHeader(this));
        search_recomand_sv.setFooter(new DefaultFooter(this));
        // Pull-to-refresh resets to page 1 and reloads whichever list matches the search box; only
        // search results page further, so load-more with an empty box advances page without
        // sending a request.
        search_recomand_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                if (Tools.isNull(et_search_desc)){
                    getRecomandList();
                }else {
                    getSearchList();
                }
                search_recomand_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                page++;
                if (!Tools.isNull(et_search_desc)){
                    getSearchList();
                }
                search_recomand_sv.onFinishFreshAndLoad();
            }
        });
        constants = new ArrayList<>();
        // Passing the handler lets row views post tap messages back to this activity.
        adapter = new ConstantsAdapter(this, constants, handler, 0);
        search_recomand_lv.setAdapter(adapter);
        et_search_desc.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_DOWN keeps one Enter press from sending the search
                // twice, once for key down and once for key up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    isSearch="1";
                    // A new query restarts at page 1 so the array response clears the old rows
                    // before adding new ones.
                    page = 1;
                    getSearchList();
                }
                // Returning false leaves the key event unconsumed, so the EditText still gets it.
                return false;
            }
        });
        getRecomandList();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    pos = msg.arg1;
                    ContactsBean bean = constants.get(pos);
                    // An isAtt of "0" means the user is not followed yet, so the follow is sent at
                    // once; any other value first asks to confirm the unfollow.
                    if (bean.getIsAtt().equals("0")) {
                        praiseOrAttention();
                    } else {
                        showCancelDialog();
                    }
                    break;
                case 1:
                    userId = constants.get(msg.arg1).getId();
                    getUserType();
                    break;
            }
        }
    };

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    //推荐列表
    public void getRecomandList() {
        try {
            // Sends the current user's id and school or company id, so the recommendations depend
            // on the stored login.
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app-host.example/v1/plugin/rong/recommendUser", RequestMethod.POST);
            JSONObject object = getReqParms();
            object.put("userId", "" + SharePreferenceUtils.getInstance().getUser().getUserId());
            object.put("univId", ""+SharePreferenceUtils.getInstance().getUser().getUnivOrCompanyId());
            object.put("currentPage", ""+page);
            object.put("pageSize", "10");
            // Uses code 0, the same code as search, so both lists go through the same response
            // branch that replaces or appends rows.
            dealWithData(0, request, object);
        } catch (JSONException e) { }
    }
    //搜索列表
    public void getSearchList() {
        try {
            DialogUtils.newShow(SearchRecommandActivity.this);
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app-host.example/v1/plugin/rong/finduser", RequestMethod.POST);
            JSONObject object = getReqParms();
            // The raw search-box text is the query; page and pageSize 10 pick the slice, e.g. page
            // 3 asks for the 21st to 30th matches.
            object.put("search", ""+et_search_desc.getText().toString());
            object.put("currentPage", ""+page);
            object.put("pageSize", "10");
            dealWithData(0, request, object);
        } catch (JSONException e) { }
    }

    public void praiseOrAttention() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app-host.example/v1/ds/inav/attention/save", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            object.put("sourcesId", constants.get(pos).getId());
            // A position of "1" on the target becomes beOperateType "1", and any other value
            // becomes "0".
            if (constants.get(pos).getPosition().equals("1")) {
                object.put("beOperateType", "1");
            } else
                object.put("beOperateType", "0");
            object.put("operateType", "1");
            // Code 1 routes the result to the branch that removes the followed row at pos.
            dealWithData(1, request, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void cancelPraiseOrAttention() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app-host.example/v1/ds/inav/attention/delete", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            object.put("sourcesId", constants.get(pos).getId());
            if (constants.get(pos).getPosition().equals("1")) {
                object.put("beOperateType", "1");
            } else
                object.put("beOperateType", "0");
            object.put("operateType", "1");
            // Code 3 makes the response remove the row at pos, the same as after a follow.
            dealWithData(3, request, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getUserType() {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app-host.example/v1/user/type/get", RequestMethod.POST);
            JSONObject object = getReqParms();
            object.put("selectUserId", "" + userId);
            // Code 2 routes the type to the branch that opens the matching profile screen.
            dealWithData(2, request, object);
        } catch (JSONException e) { }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {
            case 0:
                // Unlike the array branch, this one never clears the list, so an object response
                // for code 0 always appends.
                List<ContactsBean> beans = (List<ContactsBean>) JsonTraslation.JsonToBean(ContactsBean.class, jsonObject.toString());
                constants.addAll(beans);
                adapter.notifyDataSetChanged();
                break;
            case 1:
                ToastUtil.showToast("关注成功");
                constants.remove(pos);
                adapter.notifyDataSetChanged();
                break;
            case 3:
                ToastUtil.showToast("取消关注成功");
                constants.remove(pos);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                if (SharePreferenceUtils.getInstance().getUser() != null) {
                    // A userType of "0" opens the regular user profile with extra "userId", "1"
                    // opens the tutor screen with extra "tutor_id", and any other value opens
                    // nothing.
                    if ("0".equals(jsonObject.optString("userType"))) {
                        Intent intent = new Intent(this, NewUserInfoActivity.class);
                        intent.putExtra("userId", userId);
                        startActivity(intent);
                    } else if ("1".equals(jsonObject.optString("userType"))) {
                        Intent intent = new Intent(this, TutorDetailActivity.class);
                        intent.putExtra("tutor_id", userId);
                        startActivity(intent);
                    }
                } else {
                    // With no stored user, a profile tap leads to login instead of a profile.
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void dealWithData(@NotNull JSONArray jsonArray, int what) {
        switch (what) {
            case 0:
                LogUtil.e("111   " + jsonArray.toString());
                // Page 1 replaces the list, and later pages append: after a search and one
                // load-more, the list holds page 1's rows followed by page 2's.
                if (page==1){
                    constants.clear();
                }
                List<ContactsBean> beans = (List<ContactsBean>) JsonTraslation.JsonToBean(ContactsBean.class, jsonArray.toString());
                constants.addAll(beans);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    //取消关注弹框
    public void showCancelDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        // Only the positive button sends the unfollow; the negative button passes no listener, so
        // it only closes the dialog.
        builder.setTitle("取消关注后,TA将在你的联系人列表中移除,是否继续");
        builder.setPositiveButton("取消关注", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cancelPraiseOrAttention();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }


}
