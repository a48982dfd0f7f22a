/*
 * Shows the current user's level on a disabled SeekBar, with a label placed above the thumb, and
 * turns the level markers up to that level red. init draws the level cached in App's user, then
 * requests level info from the server. httpResult updates the cached user if the server's level
 * differs, redraws it, and fills the markers with experience thresholds from the server's list.
 * The cached level must parse as an integer, since Integer.parseInt runs on it at start and after
 * each update.
 */
package com.torrivia.alliance.activity.user;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.bean.UserInfoBean;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName UserRankActivity
 * @Description 我的等级
 */
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_user_rank)
public class UserRankActivity extends BaseActivity {

    @InjectView
    SeekBar sb_rank;
    @InjectView
    TextView tv_rank;
    @InjectView
    TextView tv_one;
    @InjectView
    TextView tv_two;
    @InjectView
    TextView tv_three;
    @InjectView
    TextView tv_four;
    @InjectView
    TextView tv_five;
    @InjectInit
    private void init(){
        showTopTitle("我的等级");
        // Disabled so the bar only displays progress and cannot be dragged.
        sb_rank.setEnabled(false);
        int rank = Integer.parseInt(App.app.getUser_2().getLevel());
        initLevel(rank,0);
        getLevelInfo();
        // Shown after the request is sent; httpResult dismisses it on arrival.
        DialogUtils.getInstance().show(UserRankActivity.this);
    }

    /**
     * Maps rank 0 to 5 onto progress 0, 10, 30, 50, 70 and 90, and colours markers 1 through rank
     * red. Any other rank only updates the label text.
     */
    private void initLevel(int rank,int score){
        tv_rank.setText(new StringBuilder().append(rank).append("级").toString());
        int red = getResources().getColor(R.color.text_red);
        switch (rank) {
            case 0:
                initProgress(0);
                break;
            case 1:
                initProgress(10);
                tv_one.setTextColor(red);
                break;
            case 2:
                initProgress(30);
                tv_one.setTextColor(red);
                tv_two.setTextColor(red);
                break;
            case 3:
                initProgress(50);
                tv_one.setTextColor(red);
                tv_two.setTextColor(red);
                tv_three.setTextColor(red);
                break;
            case 4:
                initProgress(70);
                tv_one.setTextColor(red);
                tv_two.setTextColor(red);
                tv_three.setTextColor(red);
                tv_four.setTextColor(red);
                break;
            case 5:
                initProgress(90);
                tv_one.setTextColor(red);
                tv_two.setTextColor(red);
                tv_three.setTextColor(red);
                tv_four.setTextColor(red);
                tv_five.setTextColor(red);
                break;
        }
    }

    @SuppressLint("NewApi")
    private void initProgress(final int progress) {
        sb_rank.setProgress(progress);
        tv_rank.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT < 16) {
                            tv_rank.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                        } else {
                            tv_rank.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        }
                        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tv_rank
                                .getLayoutParams();
                        // Track length is the bar width minus its height (treating the thumb as
                        // that wide), scaled by the percent. Adding the 25dp margin and half the
                        // height reaches the thumb centre; subtracting half the label width
                        // centres the label. Example: width 600, height 40, progress 50, label 60,
                        // and the 25dp term taken as 50 px give 280 + 50 + 20 - 30 = 320.
                        // Multiplying before dividing keeps integer precision.
                        param.leftMargin = (sb_rank.getWidth() - sb_rank.getHeight())
                                * progress / 100
                                + Tools.DPtoPX(25, UserRankActivity.this)
                                + sb_rank.getHeight() / 2
                                - tv_rank.getWidth() / 2;
                        tv_rank.setLayoutParams(param);
                    }
                });
    }

    /**
     * Requests the level and thresholds for the current user, tagged with key 0.
     */
    private void getLevelInfo(){
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("userId", App.app.getUser_2().getUserId());
        InternetConfig config = new InternetConfig();
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/user/getUserLevelInfo", params, config, this);
    }

    /**
     * Parses data.level, data.experience and data.levelDtos once transport status is 0 and the
     * code is "0000"; otherwise it shows a toast.
     */
    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        if (entry.getStatus() == 0) {
            String jsonString = entry.getContentAsString();
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String status = jsonObj.optString("code");
                String msg = jsonObj.optString("message");
                if ("0000".equals(status)) {
                    switch (entry.getKey()) {
                        case 0:
                            JSONObject obj = jsonObj.optJSONObject("data");
                            String level = obj.optString("level");
                            int experience = obj.optInt("experience",0);
                            JSONArray jsArr = obj.optJSONArray("levelDtos");
                            // Redraws only when the server's level differs from the cached one.
                            // setUser stores the change back into App.
                            if(!level.equals(App.app.getUser_2().getLevel())){
                                UserInfoBean userinfo = App.app.getUser_2();
                                userinfo.setLevel(level);
                                App.app.setUser(userinfo);
                                int rank = Integer.parseInt(App.app.getUser_2().getLevel());
                                initLevel(rank,experience);
                            }
                            if(jsArr != null){
                                // Fall-through fills markers from the highest available down to 1.
                                // A length of 3 starts at case 3 and sets three, two and one.
                                // Lengths 5 to 10 set all five and ignore entries beyond index 4;
                                // other lengths change nothing.
                                switch (jsArr.length()) {
                                    case 10:
                                    case 9:
                                    case 8:
                                    case 7:
                                    case 6:
                                    case 5:
                                        tv_five.setText("5级\n" + jsArr.optJSONObject(4).optString("experience") + "分");
                                    case 4:
                                        tv_four.setText("4级\n" + jsArr.optJSONObject(3).optString("experience") + "分");
                                    case 3:
                                        tv_three.setText("3级\n" + jsArr.optJSONObject(2).optString("experience") + "分");
                                    case 2:
                                        tv_two.setText("2级\n" + jsArr.optJSONObject(1).optString("experience") + "分");
                                    case 1:
                                        tv_one.setText("1级\n" + jsArr.optJSONObject(0).optString("experience") + "分");
                                        break;
                                }
                            }
                            break;
                    }
                } else {
                    ToastUtil.showToast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showToast(R.string.request_err);
        }
    }
}
