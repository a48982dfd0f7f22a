/*
 * Lets the user rate one member with a row of stars per rating tag, and submits the scores.
 * initView reads the member from the "score" extra, fills the header and requests the tag list.
 * The tag-list response stores the tags, and initData inflates one row per tag into ll_star_view.
 * The submit button reads every row's stars in order, pairs each with the tag at the same index,
 * and sends them only if none is zero. A successful save sets RESULT_OK and closes the screen; if
 * the tag list can't be read, the submit button is disabled.
 */
package com.torrivia.alliance.activity.energy.vote;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.adapter.ScoringAdapter;
import com.torrivia.alliance.bean.MemberScoreChildBean;
import com.torrivia.alliance.bean.ScoringTagBean;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.view.CircleImageView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoringActivity extends BaseActivity {
    @BindView(R.id.iv_scoring_head_img)
    CircleImageView iv_scoring_head_img;
    @BindView(R.id.iv_scoring_user_sex)
    ImageView iv_scoring_user_sex;
    @BindView(R.id.tv_scoring_user_name)
    TextView tv_scoring_user_name;
    @BindView(R.id.tv_scoring_user_from)
    TextView tv_scoring_user_from;
    @BindView(R.id.btn_to_scoring)
    Button btn_to_scoring;
    @BindView(R.id.ll_star_view)
    LinearLayout ll_star_view;
    ArrayList<ScoringTagBean> tagBeans = new ArrayList<>();
    ScoringAdapter adapter;
    MemberScoreChildBean bean;

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_scoring;
    }

    @Override
    public void initView() {
        super.initView();
        showTitleText("打分");
        // The member bean must be in the intent, since the header and both requests read from it.
        bean = (MemberScoreChildBean) getIntent().getSerializableExtra("score");
        showHeaderImg(bean.getHeadPortrait(), iv_scoring_head_img);
        // Sex "1" selects the female icon; any other value selects the male one.
        if ("1".equals(bean.getSex())) {
            iv_scoring_user_sex.setImageResource(R.mipmap.ic_sex_female);
        } else {
            iv_scoring_user_sex.setImageResource(R.mipmap.ic_sex_male);
        }
        tv_scoring_user_name.setText(bean.getName());
        // Joins university and department with a hyphen, so "A" and "B" show as "A-B".
        tv_scoring_user_from.setText(bean.getUnivName() + "-" + bean.getUnivDepartment());
        btn_to_scoring.setOnClickListener(this);
        getScroingList();
    }

    public void initData() {
        for (int i = 0; i < tagBeans.size(); i++) {
            // Inflating with a null parent drops the row root's layout_ attributes; addView then
            // gives the row the container's default layout parameters.
            View v = getLayoutInflater().inflate(R.layout.lv_item_scoring_view, null);
            RatingBar bar = (RatingBar) v.findViewById(R.id.ratingBar);
            TextView tv_item_scoring_name = (TextView) v.findViewById(R.id.tv_item_scoring_name);
            tv_item_scoring_name.setText(tagBeans.get(i).getTagName());
            // Rows are added in tagBeans order, and click relies on this order to match ratings to
            // tag ids.
            ll_star_view.addView(v);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_to_scoring:
                click();
                break;
        }
    }

    private void click() {
        boolean isZero = false;
        JSONArray arr = new JSONArray();
        // Child i was inflated for tagBeans.get(i), so the same index pairs each rating with its
        // tag id. This holds while ll_star_view contains only the rows added by initData.
        for (int i = 0; i < ll_star_view.getChildCount(); i++) {
            RatingBar ratingBar = (RatingBar) ll_star_view.getChildAt(i).findViewById(R.id.ratingBar);
            // The cast truncates, so 2.5 stars is sent as 2, and 0.5 stars counts as zero.
            int score = (int) ratingBar.getRating();
            if (score == 0) {
                isZero = true;
            }
            JSONObject obj = new JSONObject();
            try {
                obj.put("tagId", tagBeans.get(i).getTagId());
                // The star count is sent as text, so 3 stars gives starLevel "3".
                obj.put("starLevel", "" + score);
                arr.put(obj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LogUtil.e(arr.toString());
        // A single zero-star row blocks the whole submit. The array is still built in full above,
        // but in that case it is only logged.
        if (isZero) {
            ToastUtil.showToast("评分不能为0");
        } else {
            toScoring(arr);
        }
    }

    /**
     * 获取打分标题
     */
    public void getScroingList() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.campapp.example/v1/camp/sales/tag/list", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            object.put("evaluationUserId", bean.getSysFrontUserId());
            object.put("campListId", getIntent().getStringExtra("campListId"));
            object.put("sysCampTypeId", "97932263735427073");
            dealWithData(0, request, object);
        } catch (JSONException e) {
        }
    }

    /**
     * 提交打分
     */
    public void toScoring(JSONArray array) {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.campapp.example/v1/camp/sales/tag/saveGrade", RequestMethod.POST);
        JSONObject object = getReqParms();
        try {
            object.put("campListId", getIntent().getStringExtra("campListId"));
            object.put("evaluationUserId", bean.getSysFrontUserId());
            object.put("univId",""+ bean.getUnivId());
            // The array built by click goes under tagStartList, with one object per tag row.
            object.put("tagStartList", array);
            dealWithData(1, request, object);
        } catch (JSONException e) {
        }
    }


    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        try {
            switch (what) {
                case 0:
                    // getJSONArray throws when tagList is missing or is not an array; control then
                    // goes to the catch below, which disables submitting.
                    tagBeans = (ArrayList<ScoringTagBean>) JsonTraslation.JsonToBean(ScoringTagBean.class, jsonObject.getJSONArray("tagList").toString());
                    initData();
                    break;
                case 1:
                    ToastUtil.showToast("打分成功");
                    // Setting RESULT_OK before finish tells the launching activity that the score
                    // was saved.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        } catch (JSONException e) {
            // Only the tag-list branch can throw here. With no rows shown, click would send an
            // empty list, and disabling the button prevents that.
            if (what == 0) {
                ToastUtil.showToast("获取打分标题失败");
                btn_to_scoring.setEnabled(false);
            }
        }
    }
}
