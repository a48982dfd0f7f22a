/*
 * Lets a user pick quantities of props, keeps a running credit total, and passes the chosen props
 * on to an application screen. initView sends the list request and sets up the backing list and
 * its adapter; the response fills that list and the user's credit balance. The row adapters report
 * taps and changes through the shared handler. The handler resets quantities, recomputes the
 * total, or opens a details screen whose result writes a new quantity back. The apply button
 * checks quantity, credit and user type before serialising every selected prop into the next
 * screen's intent.
 */
package com.torrivia.alliance.activity.entreship;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.statistics.ParticularsOfGoodsActivity;
import com.torrivia.alliance.activity.entreship.adapter.SmeApplicationPropsAdapter;
import com.torrivia.alliance.activity.entreship.adapter.SmePopParticularAdapter;
import com.torrivia.alliance.activity.login.LoginActivity;
import com.torrivia.alliance.application.App;
import com.torrivia.alliance.bean.SmeApplicationPropsBean;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.SharePreferenceUtils;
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
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmallAndMicroEntrepreneurshipActivity extends BaseActivity {

    @BindView(R.id.sme_sv)              /* 刷新*/
    SpringView sme_sv;
    @BindView(R.id.title_left)
    LinearLayout title_left;            /* 返回*/
    @BindView(R.id.sme_lv)
    ListView sme_lv;
    @BindView(R.id.tv_sme_sum)
    TextView tv_sme_sum;
    @BindView(R.id.tv_sme_money)
    TextView tv_sme_money;
    @BindView(R.id.ll_sme_props)                      /* 申请道具*/
    LinearLayout ll_sme_props;
    @BindView(R.id.btn_sme_props)                      /* 申请道具*/
    Button btn_sme_props;
    @BindView(R.id.title_txt)                          /*title*/
    TextView title_txt;
    @BindView(R.id.title_right)                   /* 跳到订单列表*/
    LinearLayout title_right;


    /**
     * Created in showDialog; the handler's clear message dismisses it.
     */
    PopupWindow popupWindow;
    ListView                            pop_particulars_lv;
    /**
     * Credit balance from the list response, compared against the selected total before applying.
     */
    BigDecimal                  ownCredit;

    SmeApplicationPropsAdapter          applicationPropsAdapter;
    List<SmeApplicationPropsBean>       applicationPropsBeans;

    SmePopParticularAdapter             popParticularAdapter;

    /**
     * Props id of the row last opened for details; onActivityResult uses it to find which row
     * receives the returned quantity.
     */
    String id="";
    /**
     * Row adapters post here. what 1 clears every quantity and closes the popup, what 2 only
     * recomputes the total, and what 3 opens details for the row whose index is in arg1.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every message before the switch, so the total label is refreshed whatever
            // the message type.
            getSumPrize();
            switch (msg.what) {
                case 1:     //清空已选道具
                  for (int i =0;i<applicationPropsBeans.size();i++){
                      applicationPropsBeans.get(i).setApplyNum(0);
                  }
                  popupWindow.dismiss();
                  applicationPropsAdapter.notifyDataSetChanged();


                    break;
                case 2:     //刷新
                    getSumPrize();
                    break;
                case 3://点击商品
                    // Kept because the result returned to onActivityResult carries only a
                    // quantity, not the prop it belongs to.
                    id=applicationPropsBeans.get(msg.arg1).getPropsId();
                    Intent intent = new Intent(SmallAndMicroEntrepreneurshipActivity.this, ParticularsOfGoodsActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("propsId", applicationPropsBeans.get(msg.arg1).getPropsId());
                    intent.putExtra("num", applicationPropsBeans.get(msg.arg1).getApplyNum());
                    // Uses request code 16. The current quantity goes along under num, so the
                    // details screen can start from it.
                    startActivityForResult(intent, 16);

                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public void initView() {
        super.initView();
        title_txt.setText("申请道具");

        // The header and footer make the list pullable in both directions, but the listener below
        // only ends each gesture at once and reloads nothing.
        sme_sv.setFooter(new DefaultFooter(this));
        sme_sv.setHeader(new DefaultHeader(this));
        // 刷新监听
        sme_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                sme_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                sme_sv.onFinishFreshAndLoad();

            }
        });

        ll_sme_props.setOnClickListener(this);      /* 申请道具*/
        btn_sme_props.setOnClickListener(this);      /* 申请道具*/

        // The request goes out first. Its response is added to applicationPropsBeans, which the
        // adapter below wraps, so the adapter and the response handler must share this one list
        // instance.
        getApplicationProps();  /* 获取道具列表*/
        applicationPropsBeans = new ArrayList<>();
        // The adapter gets the handler, so row actions come back as messages rather than direct
        // calls.
        applicationPropsAdapter = new SmeApplicationPropsAdapter(this,applicationPropsBeans,handler);
        sme_lv.setAdapter(applicationPropsAdapter);

    }

    @Override
    public int getActivityId() {
        return R.layout.act_sme;
    }

    @Override
    public boolean initTitleBar() {

        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_left:           /* 返回*/
                finish();
                break;
            case R.id.title_right:        /* 跳到订单列表*/
                // With no stored user, the user is sent to login. A user type of "2" is refused
                // the order list, and any other type opens it.
                if (SharePreferenceUtils.getInstance().getUser()!=null){
                    if(!"2".equals(SharePreferenceUtils.getInstance().getUser().getUserType())){
                        Intent intent= new Intent(this,SmeOrderActivity.class);
                        startActivity(intent);
                    }else {
                        ToastUtil.showToast("只有身份认证通过的用户才能查看订单呦！");
                    }
                }else {
                    Intent intent= new Intent(this,LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.btn_sme_props:           /* 申请道具*/
                // getPropCnt sums quantities across all props, so one prop with a quantity above
                // zero is enough to pass.
                if (getPropCnt()>0){
                    // compareTo returns -1 only when the balance is below the total. For example,
                    // a balance of 50 against a total of 90 shows the shortfall dialog, while
                    // equal values pass.
                    if (ownCredit.compareTo(getSumPrize())==-1){
                        particularsOfGoodsDialog();//信用币不足
                    }else {
                        if (SharePreferenceUtils.getInstance().getUser()!=null){
                            // Only user type "0" may apply; other signed-in types get a toast.
                            if("0".equals(SharePreferenceUtils.getInstance().getUser().getUserType())){
                                Gson gson =new Gson();
                                JSONArray  array = new JSONArray();
                                for (int i =0;i<applicationPropsBeans.size();i++){
                                    if (applicationPropsBeans.get(i).getApplyNum()>0){
                                        // Gson turns each selected prop into a JSON string, and
                                        // that string goes into the array as a string. The extra
                                        // is therefore an array of JSON strings rather than nested
                                        // objects, and props with quantity 0 are left out.
                                        array.put(gson.toJson(applicationPropsBeans.get(i)));
                                    }
                                }
                                Intent intent= new Intent(this,SmeApplicationPropsActivity.class);
                                intent.putExtra("data",array.toString());
                                startActivity(intent);
                            }else {
                                ToastUtil.showToast("只有通过身份验证的学生才可以申请道具");
                            }
                        }else {
                            Intent intent = new Intent(this, LoginActivity.class);
                            startActivity(intent);
                        }

                    }
                }else {
                    ToastUtil.showToast("请至少选择一件商品");
                }
                break;
        }
    }

    /*
    *--------------------------------------------数据处理  start--------------------------------------------
    * */

    public void getPorperties() {
        // Asks for one prop's details, identified by the propsId extra of the launching intent.
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/camp/sales/props/details", RequestMethod.POST);
        try {
            JSONObject object = getReqParms();
            object.put("propsId",""+getIntent().getStringExtra("propsId"));
            // Tagged 0, the same tag getApplicationProps uses, so a response to either request is
            // handled by case 0 of dealWithData.
            dealWithData(0,request,object);
        } catch (JSONException e){

        }
    }
    public void getApplicationProps() {
        // Fetches the prop list for the camp named by the campListId extra.
        StringRequest request= (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/startup/props/list", RequestMethod.POST);
        try {
            JSONObject jsonObject = getReqParms();
            jsonObject.put("campListId",getIntent().getStringExtra("campListId"));
            dealWithData(0,request,jsonObject);
        } catch (JSONException e) {

        }


    }
    @Override
    public void dealWithData(@NotNull JSONObject result, int what) {
        switch (what){
            case 0:/*道具详情*/
                try {
                    LogUtil.e(result.toString());
                    // The label shows creditAmount through optInt, so 120.5 displays as 120, while
                    // ownCredit below keeps the full string value for the comparison.
                    tv_sme_money.setText(""+result.optInt("creditAmount",0));
                    ownCredit =new BigDecimal(""+result.optString("creditAmount"));
                    // Nothing is selected yet when the list arrives, so the total starts at 0.
                    tv_sme_sum.setText("0");
                    List<SmeApplicationPropsBean>list1=(List<SmeApplicationPropsBean>) JsonTraslation.JsonToBean(SmeApplicationPropsBean.class,result.getJSONArray("propsList").toString());
                    // Items are appended into the existing list, so the adapter keeps holding the
                    // same instance.
                    applicationPropsBeans.addAll(list1);
                    applicationPropsAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /*
    *--------------------------------------------数据处理  end--------------------------------------------
    * */


   /*
   *--------------------------------------------设置view  start--------------------------------------------
   * */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with RESULT_OK is handled this way, whatever its request code. The returned
        // num, default 0, goes to every row whose props id matches id, and then the total is
        // recomputed.
        if (resultCode == Activity.RESULT_OK) {
            for (int i=0;i<applicationPropsBeans.size();i++){
                if (id.equals(applicationPropsBeans.get(i).getPropsId())){
                    applicationPropsBeans.get(i).setApplyNum(data.getIntExtra("num", 0));
                }
            }
            applicationPropsAdapter.notifyDataSetChanged();
            getSumPrize();
        }
    }
    /**
     * Shown when the selected total exceeds the balance; the confirm button only dismisses the
     * dialog.
     */
    private void particularsOfGoodsDialog(){
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("申请提示");
        builder.setMessage("您的信用币不足，请重新选择道具");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消",null);

        builder.create().show();
    }

    /**
     * Opens a popup above the apply button listing the given props, wired to the same handler as
     * the main list.
     */
    public void showDialog(List<SmeApplicationPropsBean> list){
        View  contentView = LinearLayout.inflate(getActivity(),R.layout.view_pop_choose_particulars,null);
        // The popup is fixed at 410 pixels high and spans the full screen width.
        int height = 410;
        popupWindow = new PopupWindow(contentView,App.getScreenWidth(getActivity()),height);
        popupWindow.setContentView(contentView);
        pop_particulars_lv=(ListView)contentView.findViewById(R.id.pop_particulars_lv);

        popParticularAdapter=new SmePopParticularAdapter(this,list,handler);
        pop_particulars_lv.setAdapter(popParticularAdapter);

        popupWindow.setFocusable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves touch handling to the popup's normal behaviour.
                return false;
            }
        });
        int[] location = new  int[2];
        btn_sme_props.getLocationOnScreen(location);
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.white));
        popupWindow.setBackgroundDrawable(dw);
        // The popup's top sits one popup height above the button's top, so its bottom edge meets
        // the button. With the button at y 1500, the popup spans 1090 to 1500.
        popupWindow.showAtLocation(btn_sme_props, Gravity.NO_GRAVITY, location[0], location[1] - popupWindow.getHeight());

    }
    /*计算申请总价*/
    private BigDecimal getSumPrize(){

        // Builds the total with BigDecimal from each quantity and credit as strings. Quantities 3
        // and 2 with credits 20 and 15 give 3 times 20 plus 2 times 15, which is 90, and that
        // value is also written to the sum label.
        BigDecimal  sum = new BigDecimal("0");


        for (int i=0;i<applicationPropsBeans.size();i++){

            BigDecimal b1 =new BigDecimal(""+applicationPropsBeans.get(i).getApplyNum());
            BigDecimal b2 =new BigDecimal(""+applicationPropsBeans.get(i).getCredit());
            sum=sum.add(b1.multiply(b2));

        }
        tv_sme_sum.setText(""+sum);
        return sum;
    }
    /*计算申请总数量*/
    private int getPropCnt(){

        // A plain sum of quantities; for quantities 3, 0 and 2 it returns 5.
        int  sum=0;
        for (int i=0;i<applicationPropsBeans.size();i++){
            sum =sum+applicationPropsBeans.get(i).getApplyNum();
        }
        return sum;
    }
}
