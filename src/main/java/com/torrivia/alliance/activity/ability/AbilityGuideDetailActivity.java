/*
 * Runs a picture questionnaire: the id passed in the intent is used to fetch its questions, and
 * each question is shown with four images in shuffled order. A tap on an image records that
 * image's score and moves to the next question. After the last question, every recorded answer is
 * sent as a JSON array together with the user id. A successful submission shows a non-cancelable
 * dialog whose button finishes with RESULT_OK. Both requests return to httpResult, which tells
 * them apart by the key set in their InternetConfig: 0 for the questions and 1 for the score
 * submission.
 */
package com.torrivia.alliance.activity.ability;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.util.Handler_Json;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提问导航
 **/
@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_ability_guide_detail)
public class AbilityGuideDetailActivity extends BaseActivity {

    @InjectView
    TextView tv_title;
    @InjectView
    TextView tv_desc;
    @InjectView
    ImageView iv_1;
    @InjectView
    ImageView iv_2;
    @InjectView
    ImageView iv_3;
    @InjectView
    ImageView iv_4;
    @InjectView
    ScrollView sv_page;

    /**
     * Questions in display order. They are filled by the key-0 response, so answer() returns at
     * once until that response has arrived.
     */
    List<GuideQuestionBean> questions=new ArrayList<>();
    /**
     * One entry per answered question, in the same order as questions, so answers.get(i) belongs
     * to questions.get(i).
     */
    List<GuideAnswerBean> answers=new ArrayList<>();

    /**
     * Index of the question on screen. Only answer() advances it, and it stops at the last index.
     */
    private int position=0;
    String score="";

    /**
     * Reads the questionnaire id from the abilityGuideId extra set by AbilityGuideFragment and
     * requests its questions.
     */
    @InjectInit
    private void init()
    {
        showTopTitle("素能标签");

        String id=getIntent().getStringExtra("abilityGuideId");
        getData(id);

        // The loading dialog is shown after the request is queued, and httpResult dismisses it
        // whatever the outcome.
        DialogUtils.getInstance().show(this);
    }

    /**
     * Handles a tap on one of the four images. iv_1 to iv_4 map to beanList indices 0 to 3, the
     * same indices initQuestionView used to load them, so the stored score belongs to the picture
     * the user saw.
     */
    public void answer(View view)
    {
        if(questions.size()==0) return;

        String keyId=questions.get(position).getKeyId();
        String questionId=questions.get(position).getQuestionId();
        String score="";

        // Any other view id leaves score as an empty string.
        switch (view.getId())
        {
            case R.id.iv_1:
                score=questions.get(position).getBeanList().get(0).getScore();
                break;
            case R.id.iv_2:
                score=questions.get(position).getBeanList().get(1).getScore();
                break;
            case R.id.iv_3:
                score=questions.get(position).getBeanList().get(2).getScore();
                break;
            case R.id.iv_4:
                score=questions.get(position).getBeanList().get(3).getScore();
                break;
        }

        // When the last question is answered, position does not move and its answer is already the
        // final entry. A repeat tap removes that entry first so the new answer replaces it. With 3
        // questions, the third tap makes answers size 3 and submits; a second tap at position 2
        // sees size-1 == 2, removes index 2 and adds again, keeping size 3.
        if(position==answers.size()-1)
        {
            answers.remove(position);
        }
        GuideAnswerBean answer=new GuideAnswerBean();
        answer.setKeyId(keyId);
        answer.setQuestionId(questionId);
        answer.setScore(score);
        answers.add(answer);

        // The final question submits instead of advancing. Otherwise the page scrolls to the top
        // so the next question starts in view.
        if(position==questions.size()-1)
        {
            formatParams();
        }else {
            Log.e("position",""+position);
            position++;
            sv_page.fullScroll(ScrollView.FOCUS_UP);
            initQuestionView(questions.get(position));
        }
    }

    /**
     * Turns every answer into a {keyId, questionId, score} object in a JSON array string and
     * submits it. The dialog shown here is closed in this method only if building the JSON fails;
     * otherwise httpResult closes it.
     */
    private void formatParams()
    {
        try {
            DialogUtils.getInstance().show(this);

            //保存所有答案
            JSONArray arr=new JSONArray();
            for (int i=0;i<answers.size();i++)
            {
                JSONObject obj=new JSONObject();
                obj.put("keyId",answers.get(i).getKeyId());
                obj.put("questionId",answers.get(i).getQuestionId());
                obj.put("score",answers.get(i).getScore());
                arr.put(obj);
            }
            sendData(arr.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            DialogUtils.getInstance().dismiss();
        }
    }

    /**
     * The bean must already hold four choices in beanList, which httpResult builds, or get(0..3)
     * throws.
     */
    private void initQuestionView(GuideQuestionBean bean)
    {
        tv_title.setText(bean.getQuestionName());
        tv_desc.setText(bean.getQuestionDesc());
        ImageLoader.getInstance().displayImage(bean.getBeanList().get(0).getImage(),iv_1,App.app.getOptions());
        ImageLoader.getInstance().displayImage(bean.getBeanList().get(1).getImage(),iv_2,App.app.getOptions());
        ImageLoader.getInstance().displayImage(bean.getBeanList().get(2).getImage(),iv_3,App.app.getOptions());
        ImageLoader.getInstance().displayImage(bean.getBeanList().get(3).getImage(),iv_4,App.app.getOptions());
    }

    /**
     * 获取指定问卷详情
     */
    private void getData(String id)
    {
        // Key 0 routes the reply to the question branch of httpResult.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("id",id);

        String url = "http://203.0.113.10:8090/superURest/rest/capability/getQuestionnaireDetail";
        InternetConfig config = new InternetConfig();
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax(url, params, config, this);
    }

    /**
     * 提交调查结果
     */
    private void sendData(String answer)
    {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // Needs a logged-in user in App.app. All answers travel as one JSON string parameter.
        params.put("userId", App.app.getUser_2().getUserId());
        params.put("questionScoreBeanList",answer);

        String url = "http://203.0.113.10:8090/superURest/rest/capability/getQuestionScore";
        InternetConfig config = new InternetConfig();
        // Key 1 routes the reply to the result-dialog branch of httpResult.
        config.setKey(1);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax(url, params, config, this);
    }

    /**
     * Common callback for both requests. Status 0 means the HTTP call succeeded; the body's code
     * must then be "0000" before the key picks a branch, and any other code shows the server
     * message. The loading dialog is dismissed first in every case.
     */
    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        if (entry.getStatus() == 0) {//回调成功
            String jsonString = entry.getContentAsString();
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String status = jsonObj.optString("code");
                String msg = jsonObj.optString("message");
                if ("0000".equals(status)) {// 成功
                    switch (entry.getKey()) {
                        case 0://问卷
                            JSONArray arr=jsonObj.optJSONArray("data");
                            List<GuideQuestionBean> que=(List<GuideQuestionBean>) Handler_Json.JsonToBean(GuideQuestionBean.class,arr.toString());

                            // Each question arrives with four flat image/score pairs. These are
                            // wrapped into choice beans and shuffled, so the on-screen order
                            // varies while each image keeps its own score. The order in which they
                            // are added before the shuffle does not affect the result.
                            for (int i=0;i<que.size();i++)
                            {
                                List<AbilityQuestionBean> choices=new ArrayList<>();
                                AbilityQuestionBean q1=new AbilityQuestionBean();
                                AbilityQuestionBean q2=new AbilityQuestionBean();
                                AbilityQuestionBean q3=new AbilityQuestionBean();
                                AbilityQuestionBean q4=new AbilityQuestionBean();
                                choices.add(q3);choices.add(q4);choices.add(q1);choices.add(q2);
                                q1.setImage(que.get(i).getImage1());q1.setScore(que.get(i).getScore1());
                                q2.setImage(que.get(i).getImage2());q2.setScore(que.get(i).getScore2());
                                q3.setImage(que.get(i).getImage3());q3.setScore(que.get(i).getScore3());
                                q4.setImage(que.get(i).getImage4());q4.setScore(que.get(i).getScore4());
                                Collections.shuffle(choices);
                                que.get(i).setBeanList(choices);
                            }

                            // Appends the questions and shows the one at position, which is 0 on
                            // first load.
                            if(que!=null && que.size()>0)
                            {
                                questions.addAll(que);
                                initQuestionView(questions.get(position));
                            }
                            break;
                        case 1://查看结果
                            View view= getLayoutInflater().inflate(R.layout.dialog_ability_guide_detail,null);
                            Button btn_look=(Button)view.findViewById(R.id.btn_look);
                            btn_look.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    setResult(Activity.RESULT_OK);
                                    AbilityGuideDetailActivity.this.finish();
                                }
                            });
                            // Not cancelable, so the only way out is the button, which returns
                            // RESULT_OK to the launching fragment.
                            Dialog dialog=new Dialog(this, R.style.MyDialog);
                            dialog.setCancelable(false);
                            dialog.setContentView(view);
                            dialog.show();
                            break;
                    }
                }else {
                    ToastUtil.showToast(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {//回调失败
            ToastUtil.showToast(R.string.request_err);
        }
    }
}
