/*
 * Complaint screen that shows six fixed reasons in a single-choice list with the first one
 * preselected. The confirm button posts the chosen reason's name together with the
 * complained-about id and type taken from the intent extras. The reply, under tag 0, shows a
 * success toast and closes the screen.
 */
package com.torrivia.alliance.activity.general;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.general.adapter.ReportAdapter;
import com.torrivia.alliance.bean.ReportBean;
import com.torrivia.alliance.utils.ToastUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends BaseActivity {

  @BindView(R.id.lv_report)
  ListView lv_report;

  ReportAdapter adapter;
  List<ReportBean> beans;
  String complainId = "";
  String type = "";
  @Override
  public int getActivityId() {
    return R.layout.activity_report;
  }

  @Override
  public boolean initTitleBar() {
    return true;
  }

  @Override
  public void initView() {
    super.initView();
    showTitleText("投诉");
    initData();
    // If the "complainId" extra is missing, this assigns null, and the "" + concatenation in
    // report then sends the text "null".
    complainId = getIntent().getStringExtra("complainId");
    type = getIntent().getStringExtra("complain_type");
    adapter = new ReportAdapter(this, beans);
    // Row 0 is preselected, so report has a row to read even if the user never taps.
    adapter.setSelectPosition(0);
    lv_report.setAdapter(adapter);
    lv_report.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        adapter.setSelectPosition(i);
      }
    });
  }

  /**
   * All six reasons carry the same id "1"; only the name is sent by report.
   */
  private void initData() {
    beans = new ArrayList<>();
    beans.add(new ReportBean("1", "垃圾广告"));
    beans.add(new ReportBean("1", "敏感信息"));
    beans.add(new ReportBean("1", "淫秽色情"));
    beans.add(new ReportBean("1", "泄露隐私"));
    beans.add(new ReportBean("1", "人身攻击"));
    beans.add(new ReportBean("1", "其他"));
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_report_confirm:
        report();
        break;
    }
  }

  public void report() {
    StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.sample-host.example/v1/dynamic/dynamic/complaints/save", RequestMethod.POST);
    JSONObject object = getReqParms();
    try {
      // The content sent is the name of the highlighted reason, read through the adapter's current
      // selection.
      object.put("content", "" +beans.get(adapter.getSelectPosition()).getName());
      object.put("complainId", "" +complainId);
      object.put("type", type);
      dealWithData(0, request, object);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void dealWithData(@NotNull JSONObject jsonObject, int what) {
    // Tag 0 is the complaint reply from report: it shows the toast and closes.
    switch (what) {
      case 0:
          ToastUtil.showToast("投诉成功");
          finish();
          break;
    }

  }
}
