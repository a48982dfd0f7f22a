/*
 * Lists the service applications of one workshop, page by page, and opens EditDreamApplyActivity
 * to add a new one. initView reads the workshop id and phone from the intent and attaches the
 * adapter to serviceBeans. It wires the refresh and load-more callbacks to getApplyList and loads
 * page 1. Each reply is parsed into DreamServiceBean objects, and each item's nested serviceList
 * is turned into UserImpressionBean labels. Page 1 replaces the list and later pages append to it.
 * A successful return from the editor reloads from page 1.
 */
package com.torrivia.alliance.activity.dream;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.dream.adapter.DreamServiceAdapter;
import com.torrivia.alliance.bean.DreamServiceBean;
import com.torrivia.alliance.bean.UserImpressionBean;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DreamServiceApplyActivity extends BaseActivity {

    @BindView(R.id.service_apply_lv)
    ListView apply_lv;
    @BindView(R.id.service_apply_sv)
    SpringView apply_sv;
    @BindView(R.id.btn_apply)
    Button btn_apply;

    DreamServiceAdapter adapter;
    /**
     * Created in initView before the adapter, which keeps this same list. Rows change only through
     * clear and addAll followed by notifyDataSetChanged.
     */
    List<DreamServiceBean> serviceBeans;
    int page = 1;
    String dreamId = "";
    String phone = "";

    @Override
    public void initView() {
        super.initView();
        showTitleText("服务申请列表");

        dreamId = getIntent().getStringExtra("dream_id");
        // Not used by this list. It is only passed on to EditDreamApplyActivity together with
        // dreamId.
        phone = getIntent().getStringExtra("user_phone");
        serviceBeans = new ArrayList<DreamServiceBean>();
        adapter = new DreamServiceAdapter(this, serviceBeans);
        apply_lv.setAdapter(adapter);
        apply_sv.setHeader(new DefaultHeader(this));
        apply_sv.setFooter(new DefaultFooter(this));
        apply_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getApplyList();
                apply_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                page += 1;
                getApplyList();
                apply_sv.onFinishFreshAndLoad();
            }
        });
        getApplyList();
        // The click reaches onClick through this activity, which matches on the R.id.btn_apply id.
        btn_apply.setOnClickListener(this);
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_dream_service_apply;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_apply:
                Intent intent = new Intent(this, EditDreamApplyActivity.class);
                intent.putExtra("dream_id", dreamId);
                intent.putExtra("user_phone", phone);
                // Request code 16 is the one onActivityResult watches in order to reload the list.
                startActivityForResult(intent, 16);
                break;
        }
    }

    private void getApplyList() {
        try {
            StringRequest req = (StringRequest) NoHttp.createStringRequest("https://api.alliance.example/v1/workshop/Workshop/service/list", RequestMethod.POST);
            JSONObject jsonObject = getReqParms();
            jsonObject.put("workshopId", dreamId);
            jsonObject.put("pageSize", "10");
            jsonObject.put("currentPage", "" + page);

            // Tag 0 selects the parsing branch in the reply overload of dealWithData.
            dealWithData(0, req, jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {
            case 0:
                try {
                    // The list is cleared only for page 1. Load-more pages append, so page 2 adds
                    // rows 11 to 20 after the first 10.
                    if (page == 1) {
                        serviceBeans.clear();
                    }

                    Class c = DreamServiceBean.class;
                    JSONArray array = jsonObject.optJSONArray("serviceList");
                    // beans comes from the same array, so element i of array describes
                    // beans.get(i). The loop below depends on that pairing to attach labels.
                    List<DreamServiceBean> beans = (List<DreamServiceBean>) JsonTraslation.JsonToBean(c, array.toString());

                    // each service carries its own nested list of labels
                    for (int i = 0; i < beans.size(); i++) {
                        List<UserImpressionBean> impressionBeans = new ArrayList<>();
                        // Each element has its own nested array, also named serviceList.
                        // getJSONArray throws if it is absent, and the catch then skips adding the
                        // whole page.
                        JSONArray titleArray = array.getJSONObject(i).getJSONArray("serviceList");
                        for (int j = 0; j < titleArray.length(); j++) {
                            // optString gives an empty string when labelName is missing, so that
                            // label is still added with empty text.
                            String labelName = titleArray.getJSONObject(j).optString("labelName");

                            UserImpressionBean bean = new UserImpressionBean();
                            bean.setImpressType2(labelName);
                            impressionBeans.add(bean);
                        }
                        // Replaces the bean's serviceList with the label objects built from the
                        // nested array.
                        beans.get(i).setServiceList(impressionBeans);
                    }
                    serviceBeans.addAll(beans);

                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 16:
                    // Reloads from page 1 so a newly saved application appears and the old pages
                    // are dropped.
                    page = 1;
                    getApplyList();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
