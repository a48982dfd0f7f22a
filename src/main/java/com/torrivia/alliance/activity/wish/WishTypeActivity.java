/*
 * Lets the user pick one wish type from a grid and returns it to the caller. The type name passed
 * as "wish_id" tells the adapter which cell to highlight. checkWishType loads the types once, and
 * dealWithData appends them, moves postion to the matching type and highlights it. Tapping a cell
 * highlights it by name and records postion. The tv_choose_confirm click returns
 * beans.get(postion) as "wish_type_info" with RESULT_OK, and does nothing while the list is empty.
 */
package com.torrivia.alliance.activity.wish;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.wish.adapter.WishTypeAdapter;
import com.torrivia.alliance.bean.WishTypeBean;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class WishTypeActivity extends BaseActivity {

    @BindView(R.id.gr_wish_type)
    GridView gr_wish_type;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Shared with the adapter, so types added in dealWithData appear after the adapter is told the
     * selected name.
     */
    List<WishTypeBean> beans = new ArrayList<>();
    WishTypeAdapter adapter;
    /**
     * Index of the selected type; it starts at 0, so the first type is returned when nothing
     * matched and nothing was tapped.
     */
    int postion = 0;
    String wishTypeName = "";

    @Override
    public int getActivityId() {
        return R.layout.activity_wish_type;
    }

    @Override
    public boolean initTitleBar() {
        // Returns false because this screen sets its own title through tv_title instead of the
        // base title bar.
        return false;
    }

    @Override
    public void initView() {
        super.initView();
        tv_title.setText("心愿类型");
        // Must not be null, since dealWithData calls equals on it; EditWishActivity always passes
        // a string.
        wishTypeName = getIntent().getStringExtra("wish_id");
        adapter = new WishTypeAdapter(this,beans,wishTypeName);
        gr_wish_type.setAdapter(adapter);
        gr_wish_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setWishTypeName(beans.get(position).getWishTypeName());
                postion = position;
            }
        });
        checkWishType();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choose_confirm:
                if (beans.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("wish_type_info", beans.get(postion));
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    public void checkWishType() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.alliance.example/v1/wish/type/list", RequestMethod.POST);
        JSONObject object = getReqParms();
        dealWithData(0,request,object);
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {
            case 0:
                try {
                    LogUtil.e(jsonObject.toString());
                    ArrayList<WishTypeBean> types = (ArrayList) JsonTraslation.JsonToBean(WishTypeBean.class,jsonObject.getJSONArray("wishTypeList").toString());
                    beans.addAll(types);
                    // preselect the type that was chosen before
                    for (int i=0; i<beans.size(); i++) {
                        // The loop does not stop at a match, so with duplicate names the last one
                        // wins: for types A, B, A and name A, postion becomes 2.
                        if (wishTypeName.equals(beans.get(i).getWishTypeName())) {
                            postion = i;
                        }
                    }
                    // Guards against get(postion) on an empty list when the server returns no
                    // types.
                    if (beans.size() > 0) {
                        adapter.setWishTypeName(beans.get(postion).getWishTypeName());
                    }
                } catch (JSONException e) {
                    // A missing wishTypeList makes getJSONArray throw; the error is logged and
                    // shown, and beans stays as it was.
                    LogUtil.e(e.toString());
                    ToastUtil.showToast(R.string.request_err);
                }
                break;
        }
    }
}
