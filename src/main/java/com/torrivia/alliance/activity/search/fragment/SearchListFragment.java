/*
 * Shows search results in one of several list layouts chosen by the type argument, fetching them
 * page by page from a search endpoint and opening detail screens on taps. initView picks the list,
 * the adapter and the backing list, then requests the first page. setSearchDes restarts the search
 * with a new key, and pull-to-refresh or load-more changes page before fetching again. Replies
 * come back through dealWithData tagged with the what each request was sent with, so one callback
 * handles result pages, user-type lookups and follow or like toggles. For type 5, a Handler given
 * to FoundListAdapter receives row actions (like, follow, avatar, comment, more) and turns them
 * into requests or screens.
 */
package com.torrivia.alliance.activity.search.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.activities.DetailsActivitiesActivity;
import com.torrivia.alliance.activity.comment.DynamicPostActivity;
import com.torrivia.alliance.activity.dream.DreamDetailsActivity;
import com.torrivia.alliance.activity.dream.adapter.DreamListAdapter;
import com.torrivia.alliance.activity.energy.EnergyCampActivity;
import com.torrivia.alliance.activity.found.FoundDetailActivity;
import com.torrivia.alliance.activity.found.adapter.FoundListAdapter;
import com.torrivia.alliance.activity.general.ReportActivity;
import com.torrivia.alliance.activity.main.adapter.BoutiqueEnergyAdapter;
import com.torrivia.alliance.activity.main.adapter.EnergyCampItemAdapter;
import com.torrivia.alliance.activity.tutor.TutorDetailActivity;
import com.torrivia.alliance.activity.tutor.adapter.TutorAdapter;
import com.torrivia.alliance.activity.user.NewUserInfoActivity;
import com.torrivia.alliance.base.BaseFragment;
import com.torrivia.alliance.bean.BoutiqueEnergyBean;
import com.torrivia.alliance.bean.DreamListBean;
import com.torrivia.alliance.bean.EnergyCampBean;
import com.torrivia.alliance.bean.FoundBean;
import com.torrivia.alliance.bean.TutorBean;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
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

public class SearchListFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.search_sv)
    SpringView search_sv;
    @BindView(R.id.search_lv)
    ListView search_lv;
    @BindView(R.id.search_gr)
    GridView search_gr;
    /**
     * searchKey starts empty, so the request made by initView searches with an empty searchContent
     * until setSearchDes supplies a key.
     */
    String searchKey = "", searchType = "";
    /**
     * type is the fragment argument that selects the list kind; page is the 1-based page sent as
     * currentPage.
     */
    int type = 0, page = 1;
    List<BoutiqueEnergyBean> boutiqueEnergyBeans;
    BoutiqueEnergyAdapter energyAdapter;
    List<EnergyCampBean> energyCampBeans;
    EnergyCampItemAdapter campItemAdapter;
    List<DreamListBean> dreamListBeans;
    DreamListAdapter dreamListAdapter;
    List<TutorBean> tutorBeans;
    TutorAdapter tutorAdapter;
    /**
     * resId holds the user id that the user-type reply opens; pos is the foundBeans row that
     * follow and like replies and the more dialog act on.
     */
    String resId = "";
    int pos = 0;
    List<FoundBean> foundBeans;
    FoundListAdapter foundListAdapter;
    String identity = "";

    @Override
    public void initView() {
        // Bundle.getInt returns 0 when the key is absent, so a missing argument shows the boutique
        // list.
        type = getArguments().getInt("type");
        // The searchType code differs from type for two cases: type 2 sends "3" and type 3 sends
        // "2", while types 0 and 1 send the same digit.
        if (type == 0) {
            searchType = "0";
            search_lv.setVisibility(View.VISIBLE);
            search_gr.setVisibility(View.INVISIBLE);
            boutiqueEnergyBeans = new ArrayList<>();
            energyAdapter = new BoutiqueEnergyAdapter(getContext(), boutiqueEnergyBeans);
            search_lv.setAdapter(energyAdapter);
            getSearchDesData();
        } else if (type == 1) {
            search_lv.setVisibility(View.VISIBLE);
            search_gr.setVisibility(View.INVISIBLE);
            searchType = "1";
            energyCampBeans = new ArrayList<>();
            campItemAdapter = new EnergyCampItemAdapter(getContext(), energyCampBeans);
            search_lv.setAdapter(campItemAdapter);
            getSearchDesData();
        } else if (type == 2) {
            search_lv.setVisibility(View.VISIBLE);
            search_gr.setVisibility(View.INVISIBLE);
            searchType = "3";
            dreamListBeans = new ArrayList<>();
            dreamListAdapter = new DreamListAdapter(getActivity(), dreamListBeans);
            search_lv.setAdapter(dreamListAdapter);
            getSearchDesData();
        } else if (type == 3) {
            search_lv.setVisibility(View.INVISIBLE);
            search_gr.setVisibility(View.VISIBLE);
            searchType = "2";
            tutorBeans = new ArrayList<>();
            tutorAdapter = new TutorAdapter(getActivity(), tutorBeans, "");
            search_gr.setAdapter(tutorAdapter);
            getSearchDesData();
        } else if (type == 5) {
            initDialog();
            foundBeans = new ArrayList<>();
            foundListAdapter = new FoundListAdapter(getActivity(), foundBeans, handler);
            search_lv.setAdapter(foundListAdapter);
            getSearchDesData();
        }
        // Dispatches on type to open the detail screen for row i, passing that row's id or bean as
        // an extra.
        search_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (type) {
                    case 0:
                        Intent intent = new Intent(getActivity(), EnergyCampActivity.class);
                        intent.putExtra("campListId", boutiqueEnergyBeans.get(i).getCampListId());
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(getActivity(), DetailsActivitiesActivity.class);
                        intent.putExtra("activity_id", energyCampBeans.get(i).getActivityId());
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(getActivity(), DreamDetailsActivity.class);
                        intent.putExtra("dream_kind", dreamListBeans.get(i).getKind());
                        intent.putExtra("dream_id", dreamListBeans.get(i).getId());
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(getActivity(), TutorDetailActivity.class);
                        intent.putExtra("tutor_id", dreamListBeans.get(i).getId());
                        startActivity(intent);
                        break;
                    case 5:
                        intent = new Intent(getActivity(), FoundDetailActivity.class);
                        // The whole FoundBean goes in as an extra, so it must be Serializable or
                        // Parcelable for putExtra to accept it.
                        intent.putExtra("toUserInfo", foundBeans.get(i));
                        startActivity(intent);
                        break;
                }
            }
        });
        search_gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent;
                intent = new Intent(getActivity(), TutorDetailActivity.class);
                // Grid rows open the tutor screen with the row's front-user id.
                intent.putExtra("tutor_id", tutorBeans.get(i).getSysFrontUserId());
                startActivity(intent);
            }
        });

        search_sv.setHeader(new DefaultHeader(getContext()));
        search_sv.setFooter(new DefaultFooter(getContext()));
        // Refresh and load-more both reuse getSearchDesData; the page value decides whether
        // dealWithData clears or appends.
        search_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the reply clear the current list before adding, so a
                // refresh replaces rows instead of duplicating them.
                page = 1;
                getSearchDesData();
                search_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // With pageSize 10, page 3 asks for the third block of ten results, which
                // dealWithData appends to the rows already shown.
                page++;
                getSearchDesData();
                search_sv.onFinishFreshAndLoad();
            }
        });
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_search;
    }

    /**
     * Builds the search request from the base parameters of getReqParms plus searchType, searchKey
     * and page, with a fixed pageSize of 10, and sends it with what 0 so the reply is treated as a
     * result page.
     */
    public void getSearchDesData() {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.searchapp.example/v1/home/page/search/list", RequestMethod.POST);
            JSONObject parms = getReqParms();
            parms.put("searchType", "" + searchType);
            parms.put("searchContent", "" + searchKey);
            parms.put("currentPage", "" + page);
            parms.put("pageSize", "10");
            // univId falls back to an empty string when no user is stored or the user has no
            // university or company id, so the key is present in every request.
            if (SharePreferenceUtils.getInstance().getUser() != null) {
                if (!Tools.isNull(SharePreferenceUtils.getInstance().getUser().getUnivOrCompanyId()))
                    parms.put("univId", "" + SharePreferenceUtils.getInstance().getUser().getUnivOrCompanyId());
                else
                    parms.put("univId", "");
            } else {
                parms.put("univId", "");
            }
            dealWithData(0, request, parms);
        } catch (JSONException e) {
        }
    }

    /**
     * Asks for the type of the given user with what 1; the reply opens a screen for resId, so
     * resId must be set before this is called.
     */
    public void getUserTpye(String sysFrontUserId) {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.searchapp.example/v1/user/type/get", RequestMethod.POST);
            JSONObject parms = getReqParms();
            parms.put("selectUserId", "" + sysFrontUserId);
            dealWithData(1, request, parms);
        } catch (JSONException e) {
        }
    }

    /**
     * The caller's what decides how the response is applied: 2 toggles follow and 3 toggles like.
     * The type goes out as operateType: "1" for a follow, "0" for a like.
     */
    public void praiseOrAttention(int what, String sysFrontUserId, String type) {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.searchapp.example/v1/ds/inav/attention/save", RequestMethod.POST);
        JSONObject parms = getReqParms();
        try {
            parms.put("sourcesId", "" + sysFrontUserId);
            parms.put("operateType", type);
            parms.put("beOperateType", "");
            dealWithData(what, request, parms);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors praiseOrAttention against the delete endpoint; passing the same what lets
     * dealWithData flip the row's flag back.
     */
    public void cancelPraiseOrAttention(int what, String sysFrontUserId, String type) {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.searchapp.example/v1/ds/inav/attention/delete", RequestMethod.POST);
        JSONObject parms = getReqParms();
        try {
            parms.put("sourcesId", "" + sysFrontUserId);
            parms.put("operateType", type);
            parms.put("beOperateType", "");
            dealWithData(what, request, parms);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {
            case 0:
                try {
                    // Each type reads its own array from the reply: campListList, activityCPList,
                    // workshopList or tutorList.
                    switch (type) {
                        case 0:
                            // Page 1 means a new search or a refresh, so old rows are dropped;
                            // later pages are appended.
                            if (page == 1) {
                                boutiqueEnergyBeans.clear();
                            }
                            List<BoutiqueEnergyBean> tempBE = (List<BoutiqueEnergyBean>) JsonTraslation.JsonToBean(BoutiqueEnergyBean.class, jsonObject.getJSONArray("campListList").toString());
                            boutiqueEnergyBeans.addAll(tempBE);
                            energyAdapter.notifyDataSetChanged();
                            break;
                        case 1:
                            if (page == 1) {
                                energyCampBeans.clear();
                            }
                            List<EnergyCampBean> tempEC = (List<EnergyCampBean>) JsonTraslation.JsonToBean(EnergyCampBean.class, jsonObject.getJSONArray("activityCPList").toString());
                            energyCampBeans.addAll(tempEC);
                            campItemAdapter.notifyDataSetChanged();
                            break;
                        case 2:
                            if (page == 1) {
                                dreamListBeans.clear();
                            }
                            List<DreamListBean> tempDR = (List<DreamListBean>) JsonTraslation.JsonToBean(DreamListBean.class, jsonObject.getJSONArray("workshopList").toString());
                            dreamListBeans.addAll(tempDR);
                            dreamListAdapter.notifyDataSetChanged();
                            break;
                        case 3:
                            if (page == 1) {
                                tutorBeans.clear();
                            }
                            List<TutorBean> tempTU = (List<TutorBean>) JsonTraslation.JsonToBean(TutorBean.class, jsonObject.getJSONArray("tutorList").toString());
                            tutorBeans.addAll(tempTU);
                            tutorAdapter.notifyDataSetChanged();
                            break;
                    }
                } catch (JSONException e) {
                }
                break;
            case 1:
                // userType "0" opens the user profile; any other value, including a missing key
                // that optString turns into an empty string, opens the tutor screen.
                if ("0".equals(jsonObject.optString("userType"))) {
                    Intent intent = new Intent(getActivity(), NewUserInfoActivity.class);
                    intent.putExtra("userId", resId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), TutorDetailActivity.class);
                    intent.putExtra("tutor_id", resId);
                    startActivity(intent);
                }
                break;
            case 2:
                // The flag is flipped from its local value rather than read from the reply: a row
                // at "0" had a follow sent, so it becomes "1", and a row at "1" becomes "0".
                if ("0".equals(foundBeans.get(pos).getYesOrNO())) {
                    foundBeans.get(pos).setYesOrNO("1");
                    ToastUtil.showToast("关注成功");
                } else {
                    foundBeans.get(pos).setYesOrNO("0");
                    ToastUtil.showToast("取消关注成功");
                }
                foundListAdapter.notifyDataSetChanged();
                break;
            case 3:
                // Same flip as the follow case, but on yesOrNO2 for likes.
                if ("0".equals(foundBeans.get(pos).getYesOrNO2())) {
                    foundBeans.get(pos).setYesOrNO2("1");
                    ToastUtil.showToast("点赞成功");
                } else {
                    foundBeans.get(pos).setYesOrNO2("0");
                    ToastUtil.showToast("取消点赞成功");
                }
                foundListAdapter.notifyDataSetChanged();
                break;
        }
    }

    DesignDialog designDialog;

    /**
     * Builds the more dialog from dialog_found_more; its three buttons all report to onClick,
     * which acts on the row at pos.
     */
    public void initDialog() {
        designDialog = new DesignDialog(getContext(), R.style.MyDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_found_more, null);
        TextView tv_attention_cancel = view.findViewById(R.id.tv_attention_cancel);
        TextView tv_found_report = view.findViewById(R.id.tv_found_report);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_attention_cancel.setOnClickListener(this);
        tv_found_report.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        designDialog.setContentView(view);
    }

    /**
     * Starts again from page 1, so the list is cleared before the new results are added.
     */
    public void setSearchDes(String searchDes) {
        searchKey = searchDes;
        page = 1;
        getSearchDesData();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // pos and resId are stored before the switch because the responses for what 1, 2 and 3
            // read them later; pos only for the like and follow taps, which those responses flip.
            if (msg.what == 0 || msg.what == 5) {
                pos = msg.arg1;
            }
            FoundBean bean = foundBeans.get(msg.arg1);
            // resId defaults to the row's user id; the avatar case below replaces it with msg.obj.
            resId = bean.getSysFrontUserId();
            // Only type "0" and "1" set identity; any other value leaves the previous one.
            if ("0".equals(bean.getType())) {
                identity = "学生";
            } else if ("1".equals(bean.getType())) {
                identity = "导师";
            }
            switch (msg.what) {
                case 0://点赞
                    // yesOrNO2 "0" means not yet liked, so a like is sent; otherwise the like is
                    // removed. Both use what 3, whose reply flips this flag at pos.
                    if ("0".equals(bean.getYesOrNO2())) {
                        praiseOrAttention(3, bean.getSysFrontUserId(), "0");
                    } else {
                        cancelPraiseOrAttention(3, bean.getSysFrontUserId(), "0");
                    }
                    break;
                case 1://头像
                    // msg.obj must be a String here, or the cast throws ClassCastException.
                    resId = (String) msg.obj;
                    getUserTpye(bean.getSysFrontUserId());
                    break;
                case 2://更多
                    // The dialog's buttons act on pos, so it is set to this row before the dialog
                    // opens.
                    pos = msg.arg1;
                    designDialog.show();
                    break;
                case 4://评论
                    Intent intent = new Intent(getActivity(), DynamicPostActivity.class);//前往一级评论框
                    intent.putExtra("commentType", "17004");//评论类型
                    intent.putExtra("sourcesId", "" + bean.getId());
                    intent.putExtra("parentId", "0");
                    intent.putExtra("toUserId", bean.getSysFrontUserId());
                    intent.putExtra("toUserName", "");
                    startActivity(intent);
                    break;
                case 5://关注
                    // Same pattern as the like case, but on yesOrNO with operateType "1" and what
                    // 2.
                    if ("0".equals(bean.getYesOrNO())) {
                        praiseOrAttention(2, bean.getSysFrontUserId(), "1");
                    } else {
                        cancelPraiseOrAttention(2, bean.getSysFrontUserId(), "1");
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                designDialog.dismiss();
                break;
            case R.id.tv_attention_cancel:
                designDialog.dismiss();
                // Always a cancel sent with what 2, so the reply flips the row's yesOrNO flag.
                cancelPraiseOrAttention(2, foundBeans.get(pos).getSysFrontUserId(), "1");
                break;
            case R.id.tv_found_report:
                designDialog.dismiss();
                Intent intent = new Intent(getActivity(), ReportActivity.class);
                intent.putExtra("complain_type", "06004");
                intent.putExtra("complainId", foundBeans.get(pos).getId());
                startActivity(intent);
                break;
        }
    }
}
