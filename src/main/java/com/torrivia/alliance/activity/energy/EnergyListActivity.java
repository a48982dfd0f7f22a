/*
 * Lists energy camps ten per page in a pull-to-refresh list and opens a camp's page when a row is
 * tapped. getData posts the page number, the is_choice flag and the user's university id. The
 * code-0 branch of dealWithData then either replaces the list (page 1) or appends to it. Refresh
 * resets page to 1, and load-more increments it. The title bar's right button lets student users
 * (userType "0") start a camp and sends logged-out users to login.
 */
package com.torrivia.alliance.activity.energy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.initiate.InitiateActivity;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.activity.main.adapter.BoutiqueEnergyAdapter;
import com.torrivia.alliance.bean.BoutiqueEnergyBean;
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

/**
 * 营队列表
 */

public class EnergyListActivity extends BaseActivity {


    @BindView(R.id.energy_list_sv)
    SpringView energy_list_sv;

    @BindView(R.id.energy_list_lv)
    ListView energy_list_lv;

    @BindView(R.id.title_left)
    LinearLayout title_left;

    @BindView(R.id.title_right)
    LinearLayout title_right;

    @BindView(R.id.tv_title_header)
    TextView tv_title_header;

    /**
     * The next page to request, 1-based. It is reset by refresh, raised by load-more, and lowered
     * again when a reply cannot be parsed.
     */
    private int page = 1;

    List<BoutiqueEnergyBean> boutiqueEnergyBeans = new ArrayList<>();

    BoutiqueEnergyAdapter adapter;


    /**
     * A flag passed from the launching intent and sent with each list request. It defaults to 0
     * when absent.
     */
    int isChoice = 0;
    @Override
    public void initView() {
        super.initView();
        tv_title_header.setText("能量营");
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);

        try {
            isChoice = getIntent().getIntExtra("is_choice",0);
        }catch (Exception e){

        }

        energy_list_sv.setFooter(new DefaultFooter(this));
        energy_list_sv.setHeader(new DefaultHeader(this));
        // Refresh asks for page 1 again. Load-more asks for the following page.
        energy_list_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
                // The spring animation is finished right after the request is posted, not when the
                // reply arrives.
                energy_list_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                page ++;
                getData();
                energy_list_sv.onFinishFreshAndLoad();
            }
        });

        adapter = new BoutiqueEnergyAdapter(this,boutiqueEnergyBeans);
        energy_list_lv.setAdapter(adapter);
        energy_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header views, so position indexes boutiqueEnergyBeans directly.
                Intent intent = new Intent(EnergyListActivity.this,EnergyCampActivity.class);
                intent.putExtra("campListId",boutiqueEnergyBeans.get(position).getCampListId());
                EnergyListActivity.this.startActivity(intent);

            }
        });

        getData();
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_energy_list;
    }

    @Override
    public boolean initTitleBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                // A logged-out user is sent to login. A logged-in user may start a camp only when
                // userType is "0"; other types get a toast.
                if (SharePreferenceUtils.getInstance().getUser()!=null){
                    if ("0".equals(SharePreferenceUtils.getInstance().getUser().getUserType())){
                        Intent intent = new Intent(this, InitiateActivity.class);
                        startActivity(intent);
                    }else {
                        ToastUtil.showToast("只有学生才能发起能量营");
                    }

                }else{
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }

                break;
        }

    }

    public void getData(){
        try {
            StringRequest req = (StringRequest) NoHttp.createStringRequest("https://api.campapp.example/v1/camp/sale/list", RequestMethod.POST);
            JSONObject jsonObject = getReqParms();

            jsonObject.put("isChoice",isChoice);
            // pageSize is sent as the string "10", while currentPage and isChoice are numbers.
            jsonObject.put("currentPage",page);
            jsonObject.put("pageSize","10");
            // univId is always sent. It holds the user's university or company id when one is set,
            // and otherwise an empty string.
            if (SharePreferenceUtils.getInstance().getUser()!=null){
                if (!Tools.isNull(SharePreferenceUtils.getInstance().getUser().getUnivOrCompanyId())){
                    jsonObject.put("univId",""+SharePreferenceUtils.getInstance().getUser().getUnivOrCompanyId());
                }else {
                    jsonObject.put("univId","");
                }
            }else {
                jsonObject.put("univId","");
            }

            dealWithData(0,req,jsonObject);
        }catch (JSONException e){

        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what){
            case 0:
                try {
                    LogUtil.e(jsonObject.toString());
                    List<BoutiqueEnergyBean> boutiqueEnergyBeanList = (List<BoutiqueEnergyBean>) JsonTraslation.JsonToBean(BoutiqueEnergyBean.class,jsonObject.getJSONArray("campSalesList").toString());
                    // Page 1 replaces the rows, and later pages append. For example, two
                    // load-mores after a refresh give up to 30 rows.
                    if (page == 1){
                        boutiqueEnergyBeans.clear();
                    }
                    boutiqueEnergyBeans.addAll(boutiqueEnergyBeanList);
                    adapter.notifyDataSetChanged();
                }catch (JSONException e){
                    // If campSalesList cannot be read, the increment is undone. For example, a
                    // failed page 3 sets page back to 2, so the next load-more asks for 3 again.
                    if (page > 1){
                        page--;
                    }
                }
                break;
        }
    }
}
