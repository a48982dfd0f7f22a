/*
 * Shows the user's complaint records in a ListView inside a SpringView that supports
 * pull-to-refresh and load-more. getReportList posts the current page number and a page size of 10
 * through the base activity under request code 0. The response returns to dealWithData. There,
 * page 1 replaces the list and later pages are appended to it. The page field is shared by both
 * listeners and the response handler, and it decides which of those two happens.
 */
package com.torrivia.alliance.activity.report;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.bean.ReportListBean;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.LogUtil;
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
 * To：投诉记录
 */

public class ReportListActivity extends BaseActivity {

    @BindView(R.id.report_sv)
    SpringView report_sv;

    @BindView(R.id.report_lv)
    ListView report_lv;

    ReportListAdapter adapter;

    List<ReportListBean> reportListBeans;

    /**
     * The page that is currently requested, starting at 1. The response handler reads it to choose
     * between replacing the list and appending to it.
     */
    int page=1;

    @Override
    public int getActivityId() {
        return R.layout.activity_report_list;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }


    @Override
    public void initView() {
        showTitleText("投诉记录");
        // The list must exist before the adapter is built, because the adapter shows this same
        // list instance.
        reportListBeans=new ArrayList<>();
        report_sv.setHeader(new DefaultHeader(this));
        report_sv.setFooter(new DefaultFooter(this));
        report_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to page 1, so the response clears the old rows before adding
                // the new ones.
                page=1;
                getReportList();
                report_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // Load-more asks for the next page. For example, after pages 1 and 2, page 3
                // returns rows 21 to 30, which are appended.
                page++;
                getReportList();
                report_sv.onFinishFreshAndLoad();
            }
        });
        adapter=new ReportListAdapter(this,reportListBeans);
        report_lv.setAdapter(adapter);
        getReportList();
    }

    public void getReportList(){
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.sample.example/v1/user/complaint/list",
                RequestMethod.POST);
        // Starts from the base activity's common request parameters and adds paging to them. Both
        // paging values are sent as strings.
        JSONObject parm=getReqParms();
        try {
            parm.put("currentPage",""+page);
            parm.put("pageSize","10");
            // Code 0 tags this request, so its response is handled by case 0 in dealWithData.
            dealWithData(0, request, parm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what){
            case 0:
                LogUtil.e(jsonObject.toString());
                if(page==1){
                    reportListBeans.clear();
                }
                JSONArray complaintArray=jsonObject.optJSONArray("myComplaintList");
                // If the response has no myComplaintList array, an empty list is used. The adapter
                // is still notified, so a cleared page 1 shows as empty.
                List<ReportListBean> reportlist=complaintArray==null ? new ArrayList<ReportListBean>() : (List) JsonTraslation.JsonToBean(ReportListBean.class, complaintArray.toString());
                reportListBeans.addAll(reportlist);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }
}
