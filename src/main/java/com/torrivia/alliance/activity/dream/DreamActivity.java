/*
 * Shows a paged, pull-to-refresh list of workshop entries fetched by POST, with a header row of
 * two shortcuts and a title-bar button for joining. initView wires the SpringView refresh and
 * load-more callbacks, the adapter over the shared dreamListBeans list and the header view, then
 * loads page 1. getDreamData builds the request from the current page, and
 * dealWithData(JSONObject, int) clears the list when page is 1 and appends otherwise. Tapping a
 * row opens DreamDetailsActivity with that entry's kind and id, the header shortcuts open
 * DreamTypeActivity, and the title button leads through a login and user-type check to a dialog
 * that opens SettledStudioOrCompanyActivity.
 */
package com.torrivia.alliance.activity.dream;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.dream.adapter.DreamListAdapter;
import com.torrivia.alliance.activity.dream.settled.SettledStudioOrCompanyActivity;
import com.torrivia.alliance.bean.DreamListBean;
import com.torrivia.alliance.utils.CustomDialog;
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
 * 功能描述：绘梦首页
 */

public class DreamActivity extends BaseActivity{

    /**
     * Assigned by DreamActivity_ViewBinding from R.id.sv_dream, as lv_dream is from R.id.lv_dream;
     * both stay null until that binding has run.
     */
    @BindView(R.id.sv_dream)
    SpringView sv_dream;
    @BindView(R.id.lv_dream)
    ListView lv_dream;
    DreamListAdapter adapter;
    /**
     * Backing list handed to the adapter; dealWithData changes it in place and then notifies, so
     * it must remain the same instance the adapter was built with.
     */
    List<DreamListBean> dreamListBeans;
    /**
     * 1-based page number sent as currentPage; page 1 means replace the list, any larger value
     * means append to it.
     */
    int page = 1;

    @Override
    public void initView() {
        showTitleText("绘梦");
        showRightImg(R.mipmap.ic_add_new);
        // The header is added before setAdapter further down, since ListView on Android releases
        // before 4.4 rejects addHeaderView once an adapter is set.
        initHeaderView();
        sv_dream.setHeader(new DefaultHeader(this));
        sv_dream.setFooter(new DefaultFooter(this));
        sv_dream.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes dealWithData clear the old rows before adding the new first
                // page.
                page = 1;
                getDreamData();
                sv_dream.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // Example: after two load-mores page is 3, so currentPage "3" is sent with
                // pageSize "10" and the reply is appended because page is not 1.
                page++;
                getDreamData();
                sv_dream.onFinishFreshAndLoad();
            }
        });
        // The list must exist before the adapter is created from it on the next line.
        dreamListBeans = new ArrayList<>();
        adapter = new DreamListAdapter(this,dreamListBeans);
        lv_dream.setAdapter(adapter);
        lv_dream.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position != 0) {
                    Intent intent = new Intent(DreamActivity.this,DreamDetailsActivity.class);
                    // The clicked position counts the header, so getHeaderViewsCount() is
                    // subtracted: with the single header, position 3 maps to dreamListBeans index
                    // 2.
                    intent.putExtra("dream_kind",dreamListBeans.get(position-lv_dream.getHeaderViewsCount()).getKind());
                    intent.putExtra("dream_id",dreamListBeans.get(position - lv_dream.getHeaderViewsCount()).getId());
                    startActivity(intent);
                }
            }
        });
        // The first load runs with page still 1, so it fills the empty list.
        getDreamData();
    }

    private void initHeaderView() {
        // Inflated with no parent; both shortcut layouts send their clicks to this activity's
        // onClick, which tells them apart by id.
        View view = getLayoutInflater().inflate(R.layout.v_header_dream_main, null);
        RelativeLayout rl_create = (RelativeLayout) view.findViewById(R.id.rl_create);
        RelativeLayout rl_dream = (RelativeLayout) view.findViewById(R.id.rl_dream);
        rl_create.setOnClickListener(this);
        rl_dream.setOnClickListener(this);

        lv_dream.addHeaderView(view);
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_dream;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_right:
                // With no logged-in user a login toast is shown; a user whose type is "2" gets a
                // refusal toast; any other type gets the showCreate dialog.
                if (SharePreferenceUtils.getInstance().getUser()!=null) {
                    if ("2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())){
                        ToastUtil.showToast("只有身份验证通过的学生才能入驻绘梦哟！");
                    }else {
                        showCreate();
                    }
                }else {
                    ToastUtil.showToast("只有登录后才能入驻绘梦哟！");
                }
                break;
            // Both shortcuts open DreamTypeActivity with cut_page "0" and differ only in type: "1"
            // here, "2" for rl_dream.
            case R.id.rl_create:
                Intent intent = new Intent(this,DreamTypeActivity.class);
                intent.putExtra("type","1");
                intent.putExtra("cut_page","0");
                startActivity(intent);
                break;
            case R.id.rl_dream:
                Intent intent1 = new Intent(this,DreamTypeActivity.class);
                intent1.putExtra("type","2");
                intent1.putExtra("cut_page","0");
                startActivity(intent1);
                break;
        }
    }

    /**
     * Requests the page held in page, ten rows at a time, with workshopType "99"; the body starts
     * from getReqParms(), and tag 0 is the value case 0 of dealWithData(JSONObject, int) handles.
     */
    public void getDreamData(){
        try {
            StringRequest req = (StringRequest) NoHttp.createStringRequest("https://api.app-server.example/v1/workshop/Workshop/workshop/list", RequestMethod.POST);
            JSONObject jsonObject = getReqParms();
            jsonObject.put("currentPage",page+"");
            jsonObject.put("pageSize","10");
            jsonObject.put("workshopType","99");
            // sysUnivId is added only when a user is logged in and the user type is exactly "0";
            // the isNull check tests the type before the comparison.
            if (SharePreferenceUtils.getInstance().getUser()!=null&&!Tools.isNull(SharePreferenceUtils.getInstance().getUser().getUserType()) && "0".equals(SharePreferenceUtils.getInstance().getUser().getUserType())){
                jsonObject.put("sysUnivId",SharePreferenceUtils.getInstance().getUser().getUnivOrCompanyId());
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
                    // Clearing only on page 1 makes refresh replace the list while load-more
                    // appends to it.
                    if (page==1){
                        dreamListBeans.clear();
                    }
                    LogUtil.e(jsonObject.toString());
                    // getJSONArray throws when workshopList is absent, which lands in the catch
                    // below with the list unchanged apart from the page-1 clear.
                    List<DreamListBean> beans = (List) JsonTraslation.JsonToBean(DreamListBean.class,jsonObject.getJSONArray("workshopList").toString());
                    dreamListBeans.addAll(beans);
                    adapter.notifyDataSetChanged();
                }catch (JSONException e){
                    LogUtil.e(e.toString());
                    // Notifying here still shows the page-1 clear when the reply carried no list.
                    adapter.notifyDataSetChanged();
                }
                break;
        }

    }
    /**
     * Builds a two-button dialog; each button dismisses it and opens
     * SettledStudioOrCompanyActivity, with type "1" from the positive button and "0" from the
     * negative one.
     */
    private void showCreate(){
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("入驻");
        builder.setTitle("尚未注册公司请选择工作室入驻,已注册公司请选择校园公司");
        builder.setPositiveButton("校园公司", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(DreamActivity.this,SettledStudioOrCompanyActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
            }
        });
        builder.setNegativeButton("工作室", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dialog.dismiss();
                Intent intent = new Intent(DreamActivity.this,SettledStudioOrCompanyActivity.class);
                intent.putExtra("type","0");
                startActivity(intent);
            }
        });
        builder.create().show();
    }
}
