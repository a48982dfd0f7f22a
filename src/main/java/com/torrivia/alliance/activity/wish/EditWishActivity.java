/*
 * Form screen for adding a wish with a name, a description and a type. Tapping the type row opens
 * WishTypeActivity with request code 211 and the current type name; the returned WishTypeBean is
 * kept in bean and its name is shown. The confirm click checks name, description and type in that
 * order, then addWish posts them through BaseActivity's dealWithData with what 0. The response
 * comes back to dealWithData(JSONObject, int) with the same what, which sets RESULT_OK and
 * finishes so the caller can reload.
 */
package com.torrivia.alliance.activity.wish;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.bean.WishTypeBean;
import com.torrivia.alliance.utils.ToastUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class EditWishActivity extends BaseActivity {

    @BindView(R.id.ll_wish_type)
    LinearLayout ll_wish_type;
    @BindView(R.id.tv_wish_name)
    TextView tv_wish_name;
    @BindView(R.id.et_wish_name)
    EditText et_wish_name;
    @BindView(R.id.et_wish_introduce)
    EditText et_wish_introduce;
    @BindView(R.id.tv_wish_word_num)
    TextView tv_wish_word_num;
    /**
     * Stays null until a type comes back from WishTypeActivity; addWish reads it without a check
     * because onClick only calls addWish when it is non-null.
     */
    WishTypeBean bean;

    @Override
    public void initView() {
        showTitleText("新增心愿");
        setRightText("确认");
        setRightTextColor(getResources().getColor(R.color.text_yellow));
        ll_wish_type.setOnClickListener(this);
        // Only afterTextChanged does work; it recounts the whole description after every edit.
        et_wish_introduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text longer than 100 characters is not cut off, only flagged: 120 characters
                // shows "120 / 100" in the yellow color, while 100 or fewer shows gray.
                if (et_wish_introduce.getText().toString().length() > 100) {
                    tv_wish_word_num.setTextColor(getResources().getColor(R.color.text_yellow));
                } else {
                    tv_wish_word_num.setTextColor(getResources().getColor(R.color.gray_gray));
                }
                tv_wish_word_num.setText(et_wish_introduce.getText().toString().length()+" / 100");
            }
        });
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_edit_wish;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                // trim() means a name of only spaces counts as empty; because the checks are
                // nested, only the first missing field is reported.
                if ("".equals(et_wish_name.getText().toString().trim())) {
                    ToastUtil.showToast("请填写心愿名称");
                } else {
                    if ("".equals(et_wish_introduce.getText().toString().trim())) {
                        ToastUtil.showToast("请填写心愿描述");
                    } else {
                        if (bean != null) {
                            addWish();
                        } else {
                            ToastUtil.showToast("请选择心愿类型");
                        }
                    }
                }
                break;
            case R.id.ll_wish_type:
                Intent intent = new Intent(this,WishTypeActivity.class);
                if (bean != null) {
                    // A non-null string is always sent because WishTypeActivity calls equals on
                    // this extra to preselect the matching type name.
                    intent.putExtra("wish_id",bean.getWishTypeName());
                } else {
                    intent.putExtra("wish_id","");
                }
                // 211 must match the case in onActivityResult, or the chosen type is ignored.
                startActivityForResult(intent,211);
                break;
        }
    }

    public void addWish() {
        try {
            // Sends the type's value, not the displayed name; each "" + ... turns the field into a
            // string before it goes into the JSON body.
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.alliance.example/v1/user/wish/save", RequestMethod.POST);
            JSONObject object = getUploadReqParms();
            object.put("title","" + et_wish_name.getText().toString());
            object.put("type","" + bean.getWishTypeValue());
            object.put("content","" + et_wish_introduce.getText().toString());
            // what 0 here is the key that routes the response to case 0 of dealWithData below.
            dealWithData(0,request,object);
        } catch (JSONException e) {
        }

    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {
            case 0:
                ToastUtil.showToast("新增心愿成功");
                // RESULT_OK is what makes WishListActivity reload its first page under request
                // code 212.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves bean and the shown name unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 211:
                    // The key must match the extra that WishTypeActivity puts on its result
                    // intent.
                    bean = (WishTypeBean) data.getSerializableExtra("wish_type_info");
                    tv_wish_name.setText(bean.getWishTypeName());
                    break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
