/*
 * Shows the user's growth page. On start it requests appraisal entries (key 0); that reply builds
 * a list header with month arrows and a grid, then requests the month's records (key 1) for the
 * list. httpResultOk routes both replies by key. The shared realMonth is moved by the arrows,
 * turned into labels and a date by refreshMonth, and sent as the month parameter. Each request
 * shows a loading dialog that both result handlers dismiss.
 */
package com.torrivia.alliance.activity.user;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttpErr;
import com.android.pc.ioc.inject.InjectHttpOk;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.google.gson.Gson;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

@SuppressLint("SimpleDateFormat")
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_my_growth)
public class MyGrowthActivity extends BaseActivity implements View.OnClickListener {
    @InjectView
    private ListView act_my_growth_list;
    @InjectView
    View v_line;
    private MyGrowthAdapter adapter;
    /**
     * The adapter holds this same list instance, so later replies clear and refill it in place
     * rather than replacing the adapter.
     */
    private List<GrowthApplyBean.Apply> data;

    /**
     * These widgets sit in the inflated header, so initHeadView looks them up there instead of
     * through injection.
     */
    private GridView act_my_growth_grid;
    private TextView act_my_growth_prev_month_tv, act_my_growth_next_month_tv, act_my_growth_current_month_tv;

    /**
     * Zero-based month counted from January of the current year (0 is January); it is not clamped,
     * so clicks can take it below 0 or above 11.
     */
    private int realMonth;
    /**
     * The month parameter is sent as a full date; its day is always 28, from refreshMonth.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private RaiseAdapter raiseAdapter;
    TextView tv_empty;

    @InjectInit
    private void init() {
        showTopTitle("我的成长");
        realMonth = Calendar.getInstance().get(Calendar.MONTH);
        // Only this request starts here; the month list is requested once its reply arrives.
        getRaise();
    }

    private void initHeadView() {
        View v = getLayoutInflater().inflate(R.layout.v_growth_headview, null);
        tv_empty = (TextView) v.findViewById(R.id.tv_empty);
        act_my_growth_prev_month_tv = (TextView) v.findViewById(R.id.act_my_growth_prev_month_tv);
        act_my_growth_next_month_tv = (TextView) v.findViewById(R.id.act_my_growth_next_month_tv);
        act_my_growth_current_month_tv = (TextView) v.findViewById(R.id.act_my_growth_current_month_tv);
        act_my_growth_grid = (GridView) v.findViewById(R.id.act_my_growth_grid);
        act_my_growth_prev_month_tv.setOnClickListener(this);
        act_my_growth_next_month_tv.setOnClickListener(this);
        act_my_growth_list.addHeaderView(v);
    }

    private void getRaise() {
        DialogUtils.getInstance().show(this);
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("userId", App.app.getUser_2().getUserId());
        InternetConfig config = new InternetConfig();
        // Key 0 sends the reply to the appraisal branch of httpResultOk.
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/pullulate/getRaise", params, config, this);
    }

    private void getApply(String month) {
        DialogUtils.getInstance().show(this);
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("userId", App.app.getUser_2().getUserId());
        params.put("month", month);
        System.out.println(month);
        InternetConfig config = new InternetConfig();
        // Key 1 sends the reply to the list branch.
        config.setKey(1);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/pullulate/getApply", params, config, this);
    }

    // realMonth may run past 0..11; Date rolls it over into the adjacent years
    private Date refreshMonth() {
        // The day is set before the month so a move into a short month cannot spill over, e.g.
        // from the 31st into February. Example: realMonth 12 gives January of next year, and -1
        // gives December of last year.
        Date currentDate = new Date();
        currentDate.setDate(28);
        currentDate.setMonth(realMonth);
        // getMonth is zero-based, hence +1, and getYear counts from 1900, hence +1900.
        act_my_growth_current_month_tv.setText(Html.fromHtml("<font>" + (currentDate.getMonth() + 1) + "月</font><br/><small><small><font>" + (currentDate.getYear() + 1900) + "</font></small></small>"));

        Date prevDate = new Date();
        // The neighbours use day 1 for the same reason; they only feed the arrow labels.
        prevDate.setDate(1);
        prevDate.setMonth(realMonth - 1);
        act_my_growth_prev_month_tv.setText(Html.fromHtml("<font>" + (prevDate.getMonth() + 1) + "月</font><br/><small><small><font>" + (prevDate.getYear() + 1900) + "</font></small></small>"));

        Date nextDate = new Date();
        nextDate.setDate(1);
        nextDate.setMonth(realMonth + 1);
        act_my_growth_next_month_tv.setText(Html.fromHtml("<font>" + (nextDate.getMonth() + 1) + "月</font><br/><small><small><font>" + (nextDate.getYear() + 1900) + "</font></small></small>"));
        // The date keeps the current time of day, but only its yyyy-MM-dd form is used.
        return currentDate;
    }

    @InjectHttpOk
    private void httpResultOk(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.d(entry.getContentAsString());
        Gson gson = new Gson();
        switch (entry.getKey()) {
            case 0:
                GrowthRaiseBean raiseBean = gson.fromJson(entry.getContentAsString(), GrowthRaiseBean.class);
                // A new header is inflated and added on each appraisal reply; after that the first
                // month request goes out.
                initHeadView();
                // The grid adapter is made once, and the empty label is hidden only when entries
                // exist.
                if (raiseAdapter == null) {
                    if (raiseBean.getData() != null && raiseBean.getData().size() > 0) {
                        tv_empty.setVisibility(View.GONE);
                    }
                    raiseAdapter = new RaiseAdapter(this, raiseBean.getData());
                }
                act_my_growth_grid.setAdapter(raiseAdapter);

                Date date = refreshMonth();
                getApply(sdf.format(date));
                break;
            case 1:
                GrowthApplyBean applyBean = gson.fromJson(entry.getContentAsString(), GrowthApplyBean.class);
                // The first list reply creates the adapter around data; replies after arrow clicks
                // reuse it.
                if (adapter == null) {
                    // A missing data field becomes an empty list, so later clear and addAll calls
                    // have a list to work on.
                    data = applyBean.getData() != null ? applyBean.getData() : new ArrayList<GrowthApplyBean.Apply>();
                    // The line shows only when the month has entries; INVISIBLE keeps its space in
                    // the layout.
                    if (data.size() > 0)
                        v_line.setVisibility(View.VISIBLE);
                    else
                        v_line.setVisibility(View.INVISIBLE);
                    adapter = new MyGrowthAdapter(this, data);
                    act_my_growth_list.setAdapter(adapter);
                } else {
                    data.clear();
                    if (applyBean.getData() != null)
                        data.addAll(applyBean.getData());
                    if (data.size() > 0)
                        v_line.setVisibility(View.VISIBLE);
                    else
                        v_line.setVisibility(View.INVISIBLE);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @InjectHttpErr
    private void httpResultError(ResponseEntity entry) {
        // This balances the dialog shown by either request. If the appraisal request fails, the
        // header is never built and no month request is sent.
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        ToastUtil.showToast("error");
    }

    @Override
    public void onClick(View v) {
        // Only the two arrow ids shift realMonth, and every click refreshes the labels and list.
        // Example: from January (0), prev makes -1, which shows December of the previous year.
        switch (v.getId()) {
            case R.id.act_my_growth_prev_month_tv:
                realMonth--;
                break;
            case R.id.act_my_growth_next_month_tv:
                realMonth++;
                break;
        }
        Date date = refreshMonth();
        getApply(sdf.format(date));
    }
}
