/*
 * Shows one of three contact lists chosen by the "page" argument and loads 20 rows per page, with
 * pull-to-refresh and load-more. Each request goes through dealWithData with a what code: 0 for
 * the list, 1 for the user type, 2 for follow and 3 for unfollow. That code selects the case in
 * the two dealWithData overrides where the JSON array or object reply is handled. Row actions
 * arrive from ConstantsAdapter as Handler messages carrying the row index, which is kept in pos so
 * the later reply acts on the same bean. The adapter shares contactsBeans, so replies change that
 * list and then call notifyDataSetChanged.
 */
package com.torrivia.alliance.activity.news.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.news.adpter.ConstantsAdapter;
import com.torrivia.alliance.activity.tutor.TutorDetailActivity;
import com.torrivia.alliance.activity.user.NewUserInfoActivity;
import com.torrivia.alliance.base.BaseFragment;
import com.torrivia.alliance.bean.ContactsBean;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.view.CustomDialog;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsFragment extends BaseFragment {

    @BindView(R.id.contacts_lv)
    ListView contacts_lv;
    @BindView(R.id.contacts_sv)
    SpringView contacts_sv;
    /**
     * This is the same list instance given to the adapter, so changing it and calling
     * notifyDataSetChanged redraws the rows.
     */
    List<ContactsBean> contactsBeans;
    ConstantsAdapter adapter;
    String userId = "";
    /**
     * Index of the row being acted on. The handler or an item click sets it, and the reply
     * handlers read it when their response arrives.
     */
    int pos = 0;
    /**
     * Page number starting at 1: refresh resets it to 1 and load-more increments it.
     */
    int page = 1;
    /**
     * Taken from the "page" argument: 0 and 1 select the myatt and myfans endpoints, and 2 selects
     * the usergrops endpoint with group rows.
     */
    int type = 0;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 is the adapter's row position; storing it in pos lets the later reply callbacks
            // find the same bean.
            pos = msg.arg1;

            switch (msg.what) {
                case 0:
                    final ContactsBean bean = contactsBeans.get(pos);
                    final String position=bean.getPosition();
                    // An already followed bean (isAtt "1") asks for confirmation before
                    // unfollowing; otherwise the follow request goes out at once. Either way the
                    // bean's position value is sent as beOperateType.
                    if (bean.getIsAtt().equals("1")) {
                        showCancelDialog(position);
                    } else {
                        praiseOrAttentio(position);
                    }
                    break;
                case 1:
                    // A portrait click fetches the user type only when creatorId is exactly an
                    // empty string.
                    if ("".equals(contactsBeans.get(pos).getCreatorId())) {
                        getUserType();
                    }
                    break;
            }
        }
    };

    @Override
    public void initView() {
        // getInt returns 0 when "page" is absent, which selects the first list.
        type = getArguments().getInt("page");
        contactsBeans = new ArrayList<>();
        adapter = new ConstantsAdapter(getActivity(), contactsBeans, handler, type);
        contacts_lv.setAdapter(adapter);

        contacts_sv.setHeader(new DefaultHeader(getContext()));
        contacts_sv.setFooter(new DefaultFooter(getContext()));
        contacts_sv.setListener(new SpringView.OnFreshListener() {

            @Override
            public void onRefresh() {
                // Setting page back to 1 makes the array handler clear the list before it adds the
                // fresh results.
                page = 1;
                getDataList();
                contacts_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                page++;
                getDataList();
                contacts_sv.onFinishFreshAndLoad();
            }
        });
        getDataList();

        contacts_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A person row looks up the user type to choose which profile screen opens. A
                // group row opens a RongIM group chat with the group's id and name.
                if (type != 2) {
                    pos = i;
                    getUserType();
                } else {
                    RongIM.getInstance().startGroupChat(getContext(), contactsBeans.get(i).getId(), contactsBeans.get(i).getName());
                }
            }
        });
    }

    /**
     * All three list requests send userId, currentPage and pageSize 20 with what 0, so their array
     * replies reach case 0 of the array handler. A type outside 0 to 2 sends nothing.
     */
    public void getDataList() {
        try {
            org.json.JSONObject object = getReqParms();
            switch (type) {
                case 0:
                    StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.campus-union.example/v1/plugin/rong/myatt", RequestMethod.POST);
                    object.put("userId", "" + SharePreferenceUtils.getInstance().getUser().getUserId());
                    object.put("currentPage", "" + page);
                    object.put("pageSize", "20");
                    dealWithData(0, request, object);
                    break;
                case 1:
                    StringRequest request1 = (StringRequest) NoHttp.createStringRequest("https://api.campus-union.example/v1/plugin/rong/myfans", RequestMethod.POST);
                    object.put("userId", "" + SharePreferenceUtils.getInstance().getUser().getUserId());
                    object.put("currentPage", "" + page);
                    object.put("pageSize", "20");
                    dealWithData(0, request1, object);

                    break;
                case 2:
                    StringRequest request2 = (StringRequest) NoHttp.createStringRequest("https://api.campus-union.example/v1/plugin/rong/usergrops", RequestMethod.POST);
                    object.put("userId", "" + SharePreferenceUtils.getInstance().getUser().getUserId());
                    object.put("currentPage", "" + page);
                    object.put("pageSize", "20");
                    dealWithData(0, request2, object);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_contacts;
    }


    /**
     * Asks for the type of the user at pos; what 1 routes the object reply to case 1 of the object
     * handler.
     */
    public void getUserType() {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.campus-union.example/v1/user/type/get", RequestMethod.POST);
            JSONObject object = getReqParms();
            object.put("selectUserId", "" + contactsBeans.get(pos).getId());
            dealWithData(1, request, object);
        } catch (org.json.JSONException e) {

        }
    }

    @Override
    public void dealWithData(@NotNull JSONArray array, int what) {
        switch (what) {
            case 0:
                // The first page replaces the list and later pages append, so after pages 1, 2 and
                // 3 of 20 rows each it holds up to 60 beans.
                if (page == 1) {
                    contactsBeans.clear();
                }
                List<ContactsBean> beans = (List) JsonTraslation.JsonToBean(ContactsBean.class, array.toString());
                contactsBeans.addAll(beans);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Follow request for the bean at pos with operateType "1". The local isAtt flag changes only
     * when the what 2 reply arrives.
     */
    public void praiseOrAttentio(final String beOperateType) {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.campus-union.example/v1/ds/inav/attention/save", RequestMethod.POST);

        JSONObject object = getReqParms();

        try {
            object.put("sourcesId", "" + contactsBeans.get(pos).getId());
            object.put("operateType", "1");
            object.put("beOperateType", beOperateType);
            dealWithData(2, request, object);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unfollow counterpart of praiseOrAttentio; its what 3 reply sets isAtt back to "0".
     */
    public void cancelPraiseOrAttention(final String beOperateType) {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.campus-union.example/v1/ds/inav/attention/delete", RequestMethod.POST);

        JSONObject object = getReqParms();

        try {
            object.put("sourcesId", "" + contactsBeans.get(pos).getId());
            object.put("operateType", "1");
            object.put("beOperateType", beOperateType);


            dealWithData(3, request, object);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {
            case 0:
                // List data for what 0 comes through the array overload; an object reply here is
                // only logged.
                LogUtil.e("jsonObj  " + jsonObject.toString());
                break;
            case 1:
                // userType "0" opens NewUserInfoActivity with the "userId" extra. Any other value,
                // including a missing key for which optString gives "", opens TutorDetailActivity
                // with the "tutor_id" extra.
                if ("0".equals(jsonObject.optString("userType"))) {
                    Intent intent = new Intent(getActivity(), NewUserInfoActivity.class);
                    intent.putExtra("userId", contactsBeans.get(pos).getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), TutorDetailActivity.class);
                    intent.putExtra("tutor_id", contactsBeans.get(pos).getId());
                    startActivity(intent);
                }
                break;

            case 2:
                // Changing the shared bean and notifying makes the adapter redraw that row's
                // button as "取消关注".
                contactsBeans.get(pos).setIsAtt("1");
                adapter.notifyDataSetChanged();
                break;
            case 3:
                contactsBeans.get(pos).setIsAtt("0");
                adapter.notifyDataSetChanged();

                break;
        }

    }
    /**
     * Only the positive button sends the unfollow request.
     */
    public void showCancelDialog(final String beOperateType) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle("提醒");
        builder.setMessage("取消关注后,TA将在你的联系人列表中移除,是否继续");


        builder.setPositiveButton("取消关注", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The dialog is dismissed first, then the unfollow request for the row at pos is
                // sent.
                dialogInterface.dismiss();
                cancelPraiseOrAttention(beOperateType);

            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }
}
