/*
 * Lets the user pick an association type from a grid, reusing the wish-type layout, adapter and
 * bean. The type list is fetched once with tag 0. The reply turns each typeName and typeValue pair
 * into a WishTypeBean, moves postion to the entry whose name matches the "wish_id" extra, and
 * highlights it. A tap moves the highlight and postion, and the confirm button returns the bean at
 * postion as the "wish_type_info" result.
 */
package com.torrivia.alliance.activity.assn;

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
import com.torrivia.alliance.utils.LogUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssnTypeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.gr_wish_type)
    GridView gr_wish_type;

    WishTypeAdapter adapter;
    List<WishTypeBean> beans=new ArrayList<>();


    /**
     * Index of the highlighted type. It stays 0 until a name match or a tap changes it, and
     * confirm returns the entry at this index.
     */
    int postion=0;

    @Override
    public int getActivityId() {
        return R.layout.activity_wish_type;
    }

    @Override
    public boolean initTitleBar() {
        return false;
    }

    /**
     * Name of the type chosen earlier, taken from the "wish_id" extra. It is null when the extra
     * is absent, and then no entry matches it.
     */
    String wishTypeName="";
    @Override
    public void initView() {
        super.initView();
        tv_title.setText("社团类型");
        wishTypeName=getIntent().getStringExtra("wish_id");
        adapter=new WishTypeAdapter(this,beans,wishTypeName);
        gr_wish_type.setAdapter(adapter);
        gr_wish_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.setWishTypeName(beans.get(i).getWishTypeName());
                postion=i;
            }
        });
        checkWishType();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_confirm:
                // With no types loaded, confirm does nothing and the screen stays open.
                if(beans.size()>0){
                    Intent intent=new Intent();
                    intent.putExtra("wish_type_info",beans.get(postion));
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
        }
    }
    public void checkWishType(){
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.portal.example/v1/assn/type/list", RequestMethod.POST);
        JSONObject object = getReqParms();
        dealWithData(0, request, object);
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what){
            case 0:
                // Any missing key stops the parsing. Types parsed before the failure are dropped,
                // because addAll runs only after the loop.
                try {
                    LogUtil.e(jsonObject.toString());
                    JSONArray typeArray=jsonObject.getJSONArray("assnTypeList") ;

                    List<WishTypeBean> types=new ArrayList<>() ;
                    for (int i = 0; i <typeArray.length(); i++) {
                        WishTypeBean bean=new WishTypeBean();
                        bean.setWishTypeName(typeArray.getJSONObject(i).getString("typeName"));
                        bean.setWishTypeValue(typeArray.getJSONObject(i).getString("typeValue"));
                        types.add(bean);
                    }
                    beans.addAll(types);
                    if(beans.size()>0){
                        // The loop keeps the last match. With no match, postion keeps its earlier
                        // value. For example, types A, B, C with wishTypeName "B" give postion 1,
                        // while "D" leaves the first type highlighted unless a tap moved it.
                        for (int i = 0; i < beans.size(); i++) {
                            if (beans.get(i).getWishTypeName().equals(wishTypeName)) {
                                postion=i;
                            }
                        }
                        adapter.setWishTypeName(beans.get(postion).getWishTypeName());
                    }
                } catch (JSONException e) {
                }
                break;
        }
    }
}
