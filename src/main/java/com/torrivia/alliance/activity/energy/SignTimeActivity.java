/*
 * Lets the user pick a whole number on a ruler and returns it to the caller. The timeType extra
 * sets the mode: "1" means hours limited to 1–72, and any other value means days limited to 1–30.
 * initView sets the labels and ruler for that mode, and the ruler listener keeps time and the
 * shown value in step. The finish button checks time against the mode's limits before returning
 * it.
 */
package com.torrivia.alliance.activity.energy;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.utils.ToastUtil;
import com.zkk.view.rulerview.RulerView;

public class SignTimeActivity extends BaseActivity {

    @BindView(R.id.rv_sign)
    RulerView rv_sign;
    @BindView(R.id.btn_sign_edit_finish)
    Button btn_sign_edit_finish;
    @BindView(R.id.tv_sign_time)
    TextView tv_sign_time;
    @BindView(R.id.tv_time_interval)
    TextView tv_time_interval;
    @BindView(R.id.tv_sign_txt)
    TextView tv_sign_txt;

    /**
     * Overwritten in initView by the extra; a missing extra makes it null, which selects day mode,
     * since only "1" means hours.
     */
    String timeType = "1";
    /**
     * Whole-number ruler value; it starts at 1, so an untouched ruler still returns 1.
     */
    int time;

    @Override
    public void initView() {
        super.initView();
        timeType = getIntent().getStringExtra("timeType");

        String type ;
        String text ;
        if ("1".equals(timeType)) {
            type = "小时";
            text = "报名时长请在1~72小时内选择";
            rv_sign.setValue(1, 1, 80, 1);
            time = 1;
            showTitleText("报名时长");
            tv_sign_txt.setText("报名时长");
        } else {
            type = "天";
            text = "开营时间请在1~30天内选择";
            rv_sign.setValue(1, 1, 30, 1);
            time = 1;
            showTitleText("开营天数");
            tv_sign_txt.setText("开营天数");
        }

        tv_sign_time.setText("" + time + type);
        tv_time_interval.setText(text);

        //设置监听，获取值的变化
        rv_sign.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The float is truncated toward zero, e.g. 24.7 is shown and stored as 24.
                tv_sign_time.setText((int) value + type);
                time = (int) value;
            }
        });

        btn_sign_edit_finish.setOnClickListener(this);
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_sign_time;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right:
                Intent intent = new Intent();
                intent.putExtra("time", "" + time);
                setResult(RESULT_OK);
                finish();
                break;

            // The chosen number is returned as a string under the extra key "timeType", e.g. "24",
            // with RESULT_OK.
            case R.id.btn_sign_edit_finish:
                Intent data = new Intent();
                if ("1".equals(timeType)) {
                    if (1 <= time && time <= 72) {
                        data.putExtra("timeType", "" + time);
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        ToastUtil.showToast("报名时长请在1~72小时内选择");
                    }
                } else {
                    if (1 <= time && time <= 30) {
                        data.putExtra("timeType", "" + time);
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        ToastUtil.showToast("开营时间请在1~30天内选择");
                    }
                }

                break;

        }
    }
}
