/*
 * Loads and shows one member's details for a camp: their avatar, their name, three labelled totals
 * and a list of entries. initView wires the close button and an empty adapter, then getPropsList
 * posts the campListId and memberId extras from the launching intent. The reply comes back through
 * dealWithData with tag 0, which fills the header views and appends the parsed propsList entries
 * to the list the adapter draws from. The adapter and particularsDialogBeans must exist before the
 * request goes out, since the reply writes into that same list.
 */
package com.torrivia.alliance.activity.energy;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.adapter.ParticularsDialogAdapter;
import com.torrivia.alliance.bean.ParticularsDialogBean;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.view.CircleImageView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ParticularsDialogActivity extends BaseActivity {

    @BindView(R.id.btn_particulars_dialog)
    Button btn_particulars_dialog;
    @BindView(R.id.particulars_dialog_lv)
    ListView particulars_dialog_lv;
    @BindView(R.id.iv_particulars_header)
    CircleImageView iv_particulars_header;
    @BindView(R.id.tv_particulars_user_name)
    TextView tv_particulars_user_name;
    @BindView(R.id.tv_particulars_type_num)
    TextView tv_particulars_type_num;
    @BindView(R.id.tv_particulars_num)
    TextView tv_particulars_num;
    @BindView(R.id.tv_particulars_prize)
    TextView tv_particulars_prize;

    ParticularsDialogAdapter adapter;
    /**
     * Owned by this activity and handed to the adapter by reference, so rows added here only
     * appear after notifyDataSetChanged.
     */
    ArrayList<ParticularsDialogBean> particularsDialogBeans;

    @Override
    public int getActivityId() {
        return R.layout.activity_particulars_dialog;
    }

    @Override
    public boolean initTitleBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_particulars_dialog:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        // The caller gets RESULT_OK however this screen closes, even if the request fails.
        setResult(RESULT_OK);
        btn_particulars_dialog.setOnClickListener(this);
        particularsDialogBeans = new ArrayList<ParticularsDialogBean>();
        adapter = new ParticularsDialogAdapter(this,particularsDialogBeans);
        particulars_dialog_lv.setAdapter(adapter);
        getPropsList();
    }

    public void getPropsList() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.camp-service.example/v1/camp/sales/props/apply/details", RequestMethod.POST);
        try {
            JSONObject object = getReqParms();
            // Both ids come from the launching intent; a missing extra gives null, and
            // JSONObject.put with a null value removes the key, so the request would go out
            // without it.
            object.put("campListId", getIntent().getStringExtra("campListId"));
            object.put("memberId",getIntent().getStringExtra("memberId"));//用户id
            dealWithData(0, request, object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject response, int what) {
        // The what value tags which request a reply belongs to; 0 is the tag getPropsList passes.
        switch (what) {
            case 0:
                try {
                    // Header fields are set before propsList is parsed, so if propsList is absent
                    // getJSONArray throws and the header still shows while the list stays empty.
                    // optString yields an empty string for a missing key, so a label then shows
                    // only its prefix, and Glide shows user_head while loading or when the load
                    // fails.
                    Glide.with(this).load(response.optString("headPortrait")).dontAnimate().placeholder(R.drawable.user_head)
                            .error(R.drawable.user_head).into(iv_particulars_header);
                    tv_particulars_user_name.setText(response.optString("name"));
                    tv_particulars_type_num.setText("种类 : " + response.optString("propsTypeNum"));
                    tv_particulars_num.setText("数量 : " + response.optString("applyNum"));
                    tv_particulars_prize.setText("信用币 : " + response.optString("creditAmount"));
                    ArrayList<ParticularsDialogBean> particularsDialogBean = (ArrayList<ParticularsDialogBean>)
                            JsonTraslation.JsonToBean(ParticularsDialogBean.class,response.getJSONArray
                                    ("propsList").toString());
                    // Rows are appended, not replaced, so a second reply would show its entries
                    // after the first ones.
                    particularsDialogBeans.addAll(particularsDialogBean);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
