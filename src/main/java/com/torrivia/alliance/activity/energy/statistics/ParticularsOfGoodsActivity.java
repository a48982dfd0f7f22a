/*
 * Shows the details of one prop, fetched from the server by the "propsId" extra, and can also
 * return a chosen quantity to the screen that opened it. initView reads the extras and picks a
 * mode: "type" "1" is view-only and hides the quantity picker and confirm area; any other value
 * shows them and starts the picker at the "num" extra. getPorperties sends the detail request, and
 * dealWithData fills the text and image views from the reply. popAmount tracks the picker value,
 * and onClick hands it back as the "num" result.
 */
package com.torrivia.alliance.activity.energy.statistics;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.view.AmountView;
import com.torrivia.alliance.view.CustomDialog;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ParticularsOfGoodsActivity extends BaseActivity {
    @BindView(R.id.iv_particulars_img)
    ImageView iv_particulars_img;
    @BindView(R.id.tv_particulars_title)
    TextView tv_particulars_title;
    @BindView(R.id.tv_particulars_prize)
    TextView tv_particulars_prize;
    @BindView(R.id.tv_particulars_single_prize)
    TextView tv_particulars_single_prize;
    @BindView(R.id.tv_particulars_details_desc)
    TextView tv_particulars_details_desc;

    @BindView(R.id.amount_view)
    AmountView amount_view;
    @BindView(R.id.btn_particulars_apply)
    Button btn_particulars_apply;
    @BindView(R.id.ll_confirm)
    LinearLayout ll_confirm;

    /**
     * Current quantity. It starts at the "num" extra, follows every picker change, and must be
     * above zero before onClick will return it.
     */
    int popAmount = 0;
    @Override
    public void initView() {
        super.initView();
        String type = getIntent().getStringExtra("type");
        if ("1".equals(type)) {
            showTitleText("道具详情");
            amount_view.setVisibility(View.GONE);
            ll_confirm.setVisibility(View.GONE);
        }else {
            showTitleText("申请商品详情");
            amount_view.setVisibility(View.VISIBLE);
            ll_confirm.setVisibility(View.VISIBLE);

            try {
                // getIntExtra returns 0 when "num" is absent, so the picker and popAmount both
                // start at 0.
                amount_view.setCurrentValue(getIntent().getIntExtra("num",0));
                // This is the same default read again, so popAmount matches the picker until the
                // first change event arrives.
                popAmount = getIntent().getIntExtra("num",0);
            } catch (NumberFormatException e) {
            }
        }
        // The detail request goes out in both modes, so the title, prices, description and image
        // load even in view-only mode.
        getPorperties();
        // Keeps popAmount in step with the picker. Without this listener, onClick would only ever
        // see the starting value.
        amount_view.setOnChangeCountListener(new AmountView.OnChangeCountListener() {
            @Override
            public void change(int num) {
                popAmount = num;
            }
        });
        // The activity is its own click listener. onClick tells views apart by id and reacts only
        // to the apply button.
        btn_particulars_apply.setOnClickListener(this);


    }

    @Override
    public int getActivityId() {
        return R.layout.activity_particulars_of_goods;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_particulars_apply:
                // Zero means nothing was picked, so the user gets a prompt instead of a result.
                // For example, "num" 2 left unchanged returns 2, while a picker moved down to 0
                // only shows the toast.
                if ( popAmount > 0) {
                    Intent data = new Intent();
                    data.putExtra("num",popAmount);
                    // The caller reads the quantity from the "num" extra under RESULT_OK, then
                    // this screen closes.
                    setResult(RESULT_OK,data);
                    finish();
                }else {
                    ToastUtil.showToast("请输入商品数量");
                }
                break;
        }
    }

    /**
     * 申请提示
     */
    private void particularsOfGoodsDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("申请提示");
        builder.setMessage("你的信用币不足,你可以~~~~~~~~");

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消", null);

        builder.create().show();
    }

    /**
     * 道具详情
     */
    public void getPorperties() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.shop.example/v1/camp/sales/props/details", RequestMethod.POST);
        try {
            JSONObject object = getReqParms();
            // Concatenating with "" means a missing "propsId" extra is sent as the text "null"
            // rather than left out.
            object.put("propsId",""+getIntent().getStringExtra("propsId"));
            // Index 0 tags this request, and it matches the only case that dealWithData handles.
            dealWithData(0, request, object);

        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject object, int index) {
        // Only index 0 is handled. Any other index leaves the views untouched.
        switch (index) {
            case 0:
                tv_particulars_title.setText(object.optString("name"));
                // optString gives "" for a missing key, so each label still shows its fixed prefix
                // or suffix with an empty value.
                tv_particulars_prize.setText("信用币 : "+object.optString("credit"));
                // Builds price, a fixed unit separator, then units. For example, price "12" and
                // units "box" become 12, the separator, then box.
                tv_particulars_single_prize.setText(object.optString("price")+"元/"+object.optString("units"));
                tv_particulars_details_desc.setText(object.optString("details"));
                // showImg loads the picture from picturePath into the header image.
                showImg(object.optString("picturePath"),iv_particulars_img);
                break;

        }
    }
}
