/*
 * Shows the user's wishes in a list with pull-to-refresh and load-more. initView builds an adapter
 * over the shared wishBeans list and loads page 1. Pulling down resets page to 1 and pulling up
 * increments it; both call getWishList, which posts pageSize 10 and currentPage. dealWithData
 * clears the list only when page is 1, otherwise appends, then notifies the adapter. The right
 * title image opens EditWishActivity with code 212, and a RESULT_OK return reloads from page 1.
 */
package com.torrivia.alliance.activity.wish;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.wish.adapter.WishAdapter;
import com.torrivia.alliance.bean.WishBean;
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
import org.json.JSONException;
import org.json.JSONObject;

public class WishListActivity extends BaseActivity {

    @BindView(R.id.wish_sv)
    SpringView wish_sv;
    @BindView(R.id.wish_lv)
    ListView wish_lv;
    WishAdapter adapter;
    /**
     * The same list object is handed to the adapter, so it is changed in place with clear and
     * addAll; replacing it would leave the adapter showing the old list.
     */
    List<WishBean> wishBeans;
    /**
     * 1-based page number read both when building the request and when deciding whether to replace
     * or append.
     */
    int page = 1;
    @Override
    public void initView() {
        showTitleText("心愿单");
        showRightImg(R.mipmap.ic_add_new);
        wishBeans = new ArrayList<>();
        adapter = new WishAdapter(this,wishBeans);
        wish_lv.setAdapter(adapter);
        wish_sv.setHeader(new DefaultHeader(this));
        wish_sv.setFooter(new DefaultFooter(this));
        wish_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getWishList();
                // Ends the spring animation as soon as getWishList returns.
                wish_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // After the first load page is 1; one pull-up makes it 2, and dealWithData appends
                // that page's rows.
                page++;
                getWishList();
                wish_sv.onFinishFreshAndLoad();
            }
        });
        getWishList();
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_wish_list;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                Intent intent = new Intent(this,EditWishActivity.class);
                startActivityForResult(intent,212);
                break;
        }
    }

    public void getWishList() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.alliance.example/v1/user/wish/list", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            object.put("pageSize","10");
            // Sent as a string, for example "2" on the second page.
            object.put("currentPage","" + page);
            dealWithData(0,request,object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {
            case 0:
                // the first page replaces the list, later pages are appended
                if (page == 1) {
                    wishBeans.clear();
                }
                // The wishList array is turned into WishBean objects by JsonTraslation and cast to
                // a raw List.
                List<WishBean> beans = (List) JsonTraslation.JsonToBean(WishBean.class,jsonObject.optJSONArray("wishList").toString());
                wishBeans.addAll(beans);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 212:
                    // Resetting page makes the response replace the list, so the new wish appears
                    // without duplicating older rows.
                    page = 1;
                    getWishList();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
