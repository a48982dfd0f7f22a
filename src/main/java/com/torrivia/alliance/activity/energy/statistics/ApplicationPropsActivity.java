/*
 * Shows the props that can be applied for in a marketing campaign, lets the user set a quantity
 * for each, and submits the selection when the user's credit covers its total cost. initView
 * starts getApplicationProps. The response, handled in dealWithData case 0, fills
 * applicationPropsBeans and the user's credit into ownCredit. The list adapters and the popup
 * adapter send Messages to handler to resync quantities, recompute the total or open the detail
 * screen. That screen returns a new quantity through onActivityResult, matched by the propsId kept
 * in id. The submit button compares ownCredit with getSumPrize before posting every row with its
 * quantity.
 */
package com.torrivia.alliance.activity.energy.statistics;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.statistics.adapter.ApplicationPropsAdapter;
import com.torrivia.alliance.activity.energy.statistics.adapter.PopParticularAdapter;
import com.torrivia.alliance.application.App;
import com.torrivia.alliance.bean.ApplicationPropsBean;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.view.CustomDialog;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationPropsActivity extends BaseActivity {
    @BindView(R.id.application_props_sv)
    SpringView application_props_sv;
    @BindView(R.id.application_props_lv)
    ListView application_props_lv;
    ApplicationPropsAdapter applicationPropsAdapter;
    PopParticularAdapter popParticularAdapter;
    @BindView(R.id.tv_props_prize_sum)
    TextView tv_props_prize_sum;
    @BindView(R.id.tv_props_own_money)
    TextView tv_props_own_money;
    @BindView(R.id.ll_application_props)
    LinearLayout ll_application_props;
    @BindView(R.id.btn_application_props)
    Button btn_application_props;
    PopupWindow popupWindow;
    /**
     * Main list backing applicationPropsAdapter; it stays null until the first list response
     * arrives, and onClick checks for that before using it.
     */
    ArrayList<ApplicationPropsBean> applicationPropsBeans;
    /**
     * Rows shown in the popup from showDialog; handler cases 1 and 2 copy their quantities into
     * applicationPropsBeans by matching bizMainId.
     */
    ArrayList<ApplicationPropsBean> beans;
    //自有信用币
    BigDecimal ownCredit = new BigDecimal("0");
    ListView pop_particulars_lv;
    /**
     * propsId of the prop whose detail screen was opened last; onActivityResult uses it to find
     * the row that receives the returned quantity.
     */
    String id = "";


    @Override
    public int getActivityId() {
        return R.layout.activity_application_props;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        showTitleText("营销目标");
        application_props_sv.setFooter(new DefaultFooter(this));
        application_props_sv.setHeader(new DefaultHeader(this));
        // Pull-to-refresh and load-more only end the animation at once; no data is reloaded.
        application_props_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                application_props_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                application_props_sv.onFinishFreshAndLoad();
            }
        });
        ll_application_props.setOnClickListener(this);
        btn_application_props.setOnClickListener(this);
        getApplicationProps();

        application_props_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position includes header views, so the header count is subtracted to index
                // the bean list; rows with a quantity of 0 open nothing.
                if(applicationPropsBeans.get(i - application_props_lv.getHeaderViewsCount()).getNum() != 0) {
                    id = applicationPropsBeans.get(i).getPropsId();
                    Intent intent = new Intent(ApplicationPropsActivity.this, ParticularsOfGoodsActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("propsId", applicationPropsBeans.get(i - application_props_lv.getHeaderViewsCount()).getPropsId());
                    intent.putExtra("num", applicationPropsBeans.get(i - application_props_lv.getHeaderViewsCount()).getNum());
                    startActivityForResult(intent, 16);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_application_props:
                if (applicationPropsBeans == null)
                    break;
                // BigDecimal.compareTo gives -1 when ownCredit is smaller; for example, 100 credit
                // against 2 × 30 + 1 × 50 = 110 gives -1, so the shortage dialog shows instead of
                // a submit.
                int state = ownCredit.compareTo(getSumPrize());
                // The total quantity over all rows must be positive; otherwise a toast asks the
                // user to pick at least one item.
                if (getPropCnt() > 0) {
                    if (state == -1)
                        particularsOfGoodsDialog();
                    else {
                        JSONObject object = getReqParms();
                        JSONArray array = new JSONArray();
                        try {
                            // Every row is sent, including rows with quantity 0, with bizMainId,
                            // credit and applyNum written as strings.
                            for (int i = 0; i < applicationPropsBeans.size(); i++) {
                                JSONObject obj = new JSONObject();
                                obj.put("bizMainId", "" + applicationPropsBeans.get(i).getBizMainId());
                                obj.put("credit", "" + applicationPropsBeans.get(i).getCredit());
                                obj.put("applyNum", "" + applicationPropsBeans.get(i).getNum());
                                array.put(obj);
                            }

                            object.put("propsList", array);
                            uploadApplicationProps(object);
                        }catch (JSONException e){

                        }
                    }
                } else {
                    ToastUtil.showToast("请至少选择一件商品");
                }

                break;
            default:
                break;
        }
    }

    /**
     * 道具申请弹框
     */
    private void particularsOfGoodsDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("申请提示");
        builder.setMessage("您的信用币不足，请重新选择道具");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    public void getPorperties() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/camp/sales/props/details", RequestMethod.POST);
        try {
            JSONObject object = getReqParms();
            object.put("propsId", "" + getIntent().getStringExtra("propsId"));
            dealWithData(0, request, object);
        } catch (JSONException e) {

        }
    }

    /**
     * Builds a popup listing the given beans at full screen width and 410 pixels high; its adapter
     * reports quantity changes back through handler.
     */
    public void showDialog(final ArrayList<ApplicationPropsBean> beans) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_pop_choose_particulars, null);

        int height = 410;
        popupWindow = new PopupWindow(
                contentView,
                App.getScreenWidth(getActivity()),
                height);
        popupWindow.setContentView(contentView);
        pop_particulars_lv = (ListView) contentView.findViewById(R.id.pop_particulars_lv);

        this.beans = beans;
        popParticularAdapter = new PopParticularAdapter(this, beans, handler);
        pop_particulars_lv.setAdapter(popParticularAdapter);

        popupWindow.setFocusable(true);
        // Returning false lets every touch go on to the popup's own handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        int[] location = new int[2];
        btn_application_props.getLocationOnScreen(location);
        //设置PopupWindow弹出窗体可点击
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.white));
        popupWindow.setBackgroundDrawable(dw);

        // The y coordinate puts the popup's bottom edge on the button's top edge; a button at y =
        // 1500 places the popup top at 1090.
        popupWindow.showAtLocation(
                btn_application_props, Gravity.NO_GRAVITY,
                location[0], location[1] - popupWindow.getHeight());

    }

    // Messages from the list adapters: refresh the total, sync quantities or open the goods details
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // A message with what 1 carries in arg1 an index into beans, the popup list. A message
        // with what 3 carries in arg1 an index into applicationPropsBeans. Every message first
        // refreshes the displayed total through getSumPrize.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getSumPrize();
            switch (msg.what) {
                case 0:
                    getSumPrize();
                    break;
                case 1:
                    // Copies the changed popup row's quantity into each main-list row with the
                    // same bizMainId, then redraws the main list.
                    for (int i = 0; i < applicationPropsBeans.size(); i++) {
                        if (applicationPropsBeans.get(i).getBizMainId().equals(beans.get(msg.arg1).getBizMainId())) {
                            applicationPropsBeans.get(i).setNum(
                                    beans.get(msg.arg1).getNum()
                            );
                        }
                    }
                    getSumPrize();
                    applicationPropsAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Syncs all popup rows into the main list by bizMainId. The loop is nested, so
                    // its cost is the product of the two list sizes.
                    for (int i = 0; i < beans.size(); i++) {
                        for (int j = 0; j < applicationPropsBeans.size(); j++) {
                            if (beans.get(i).getBizMainId().equals(applicationPropsBeans.get(j).getBizMainId())) {
                                applicationPropsBeans.get(j).setNum(
                                        beans.get(i).getNum()
                                );
                            }
                        }
                    }
                    applicationPropsAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    // Opens the detail screen for the row at arg1 with request code 16 and
                    // remembers its propsId for onActivityResult.
                    id = applicationPropsBeans.get(msg.arg1).getPropsId();
                    Intent intent = new Intent(ApplicationPropsActivity.this, ParticularsOfGoodsActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("propsId", applicationPropsBeans.get(msg.arg1).getPropsId());
                    intent.putExtra("num", applicationPropsBeans.get(msg.arg1).getNum());
                    startActivityForResult(intent, 16);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Requests the props of the campaign named by the campListId extra; code 0 selects the
     * list-parsing branch of dealWithData.
     */
    public void getApplicationProps() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/camp/sales/props/main", RequestMethod.POST);
        try {
            JSONObject object = getReqParms();
            object.put("campListId", getIntent().getStringExtra("campListId"));
            dealWithData(0, request, object);
        } catch (JSONException e) {

        }
    }

    /**
     * Posts the built selection with code 1, whose branch in dealWithData shows success and closes
     * the screen.
     */
    public void uploadApplicationProps(JSONObject object) {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/camp/sales/props/apply/save", RequestMethod.POST);
        dealWithData(1, request, object);
    }

    /**
     * Code 0 resets the shown total to 0, stores the credit and rebuilds the adapter from
     * propsList, so earlier quantities are replaced. Code 1 confirms a submission.
     */
    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        try {
            switch (what) {
                case 0:
                    tv_props_own_money.setText(jsonObject.optString("creditAmount"));
                    // If creditAmount is missing, optString returns an empty string and the
                    // BigDecimal constructor throws NumberFormatException, which this catch block
                    // does not handle.
                    ownCredit = new BigDecimal("" + jsonObject.optString("creditAmount"));
                    tv_props_prize_sum.setText("" + 0);
                    applicationPropsBeans = (ArrayList) JsonTraslation.JsonToBean(ApplicationPropsBean.class, jsonObject.getJSONArray("propsList").toString());
                    applicationPropsAdapter = new ApplicationPropsAdapter(this, applicationPropsBeans, handler);
                    application_props_lv.setAdapter(applicationPropsAdapter);
                    break;
                case 1:
                    ToastUtil.showToast("提交成功");
                    finish();
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds num × credit over all rows in BigDecimal to avoid rounding, writes the sum into the
     * total view and returns it; rows 3 × 20 and 1 × 15 give 75.
     */
    private BigDecimal getSumPrize() {
        BigDecimal b3 = new BigDecimal("0");
        for (int i = 0; i < applicationPropsBeans.size(); i++) {
            BigDecimal b1 = new BigDecimal("" + applicationPropsBeans.get(i).getNum());
            BigDecimal b2 = new BigDecimal("" + applicationPropsBeans.get(i).getCredit());
            b3 = b3.add(b1.multiply(b2));
        }
        tv_props_prize_sum.setText("" + b3);
        return b3;
    }

    /**
     * Sum of the quantities of all rows; onClick uses it to require at least one selected item.
     */
    private int getPropCnt(){
        int sum = 0;
        for(int i =0; i< applicationPropsBeans.size(); i++){
            sum += applicationPropsBeans.get(i).getNum();
        }

        return sum;
    }

    /**
     * Only RESULT_OK is handled. The quantity comes from the num extra, defaults to 0, and goes to
     * each row whose propsId equals id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            for (int i = 0; i < applicationPropsBeans.size(); i++) {
                if (id.equals(applicationPropsBeans.get(i).getPropsId())) {
                    applicationPropsBeans.get(i).setNum(data.getIntExtra("num", 0));
                }
            }

            applicationPropsAdapter.notifyDataSetChanged();
        }
    }
}
