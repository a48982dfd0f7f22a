/*
 * Shows the form a user fills in to run for team captain: team name, slogan, self-introduction,
 * declaration and a photo. The boolean extra "update" switches between a new entry and editing an
 * existing one. In edit mode the form is first filled from the server with request code 1. A new
 * entry requires every field and a photo. An edit checks only the name and slogan, plus the length
 * limits. The photo comes from GalleryChooseActivity under request code 13, and its file path is
 * kept in uri. Both save and modify send their POST with request code 0. A progress dialog is
 * shown before either submit. The code-0 response dismisses it, shows a toast, returns RESULT_OK
 * and finishes the screen.
 */
package com.torrivia.alliance.activity.energy;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.gallery.GalleryChooseActivity;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.GetImg;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class CaptainElectionActivity extends BaseActivity {

    @BindView(R.id.iv_captain_election)
    ImageView iv_captain_election;
    @BindView(R.id.iv_captain_election_state)
    ImageView iv_captain_election_state;
    @BindView(R.id.et_team_name)
    EditText et_team_name;
    @BindView(R.id.et_team_slogan)
    EditText et_team_slogan;
    @BindView(R.id.et_self_introduce)
    EditText et_self_introduce;
    @BindView(R.id.et_team_declaration)
    EditText et_team_declaration;
    @BindView(R.id.tv_captain_election_declaration)
    TextView tv_captain_election_declaration;
    @BindView(R.id.tv_captain_election_introduce)
    TextView tv_captain_election_introduce;

    /**
     * Holds the local file path returned by the gallery. It stays null until a photo is picked,
     * and it is the only record that one was chosen.
     */
    String uri;
    GetImg getImg;
    /**
     * The camp-list id from the intent is sent with both the save and the modify request.
     */
    String camplistId = "";

    @Override
    public void initView() {
        super.initView();
        getImg = new GetImg(this);

        camplistId = getIntent().getStringExtra("campListId");

        // The flag is read again in onClick, so the mode stays fixed for the life of the screen.
        if (!getIntent().getBooleanExtra("update", false)) {
            showTitleText("竞选队长");
            setRightText("确定");
        } else {
            showTitleText("修改信息");
            setRightText("确定");
            checkSelfVoteInfo();
        }

        // The photo view is registered here so that taps on it reach onClick.
        iv_captain_election.setOnClickListener(this);

        et_self_introduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw length, spaces included. For example, 37 characters
                // show as "37/100". The limit itself is enforced only on submit.
                tv_captain_election_introduce.setText(et_self_introduce.getText().toString().length()+"/100");
            }
        });

        et_team_declaration.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same pattern with a limit of 50. The watcher also fires when case 1 calls
                // setText, and those counters are then overwritten right after.
                tv_captain_election_declaration.setText(et_team_declaration.getText().toString().length()+"/50");
            }
        });

    }

    @Override
    public int getActivityId() {
        return R.layout.activity_captain_election;
    }


    @Override
    public boolean initTitleBar() {
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:

                // The request is blocked here only when all four fields are blank after trimming.
                // If just one is filled, the checks for the current mode run next.
                if (et_team_name.getText().toString().trim().equals("") && et_team_slogan.getText().toString().trim().equals("")
                        && et_team_declaration.getText().toString().trim().equals("") && et_self_introduce.getText().toString().trim().equals("")) {
                    ToastUtil.showToast("请完善竞选内容");
                    return;
                }

                if (!getIntent().getBooleanExtra("update", false)) {

                    // The checks run in order and return at the first failure, so the user sees
                    // one toast at a time. The name is checked first and the photo last.
                    if (Tools.isNull(et_team_name)) {
                        ToastUtil.showToast("请填写队名");
                        return;
                    }
                    if (Tools.isNull(et_team_slogan)) {
                        ToastUtil.showToast("请填写口号");
                        return;
                    }
                    if (Tools.isNull(et_self_introduce)) {
                        ToastUtil.showToast("请填写个人介绍");
                        return;
                    } else if(et_self_introduce.getText().toString().length()>100){
                        ToastUtil.showToast("个人介绍字数不能大于100");
                        return;
                    }
                    if (Tools.isNull(et_team_declaration)) {
                        ToastUtil.showToast("请填写竞选宣言");
                        return;
                    } else if(et_team_declaration.getText().toString().length()>50){
                        ToastUtil.showToast("竞选宣言字数不能大于50");
                        return;
                    }
                    // Only a new entry requires a photo, because uri is set only after the user
                    // picks one in the gallery.
                    if (Tools.isNull(uri)) {
                        ToastUtil.showToast("请选择个人头像");
                        return;
                    }

                    // The dialog opens before the request is sent. It is closed by the code-0
                    // response or by the JSON error path in getElectionResult.
                    DialogUtils.newShow(CaptainElectionActivity.this);
                    getElectionResult();

                } else {

                    if (Tools.isNull(et_team_name)) {
                        ToastUtil.showToast("请填写队名");
                        return;
                    }
                    if (Tools.isNull(et_team_slogan)) {
                        ToastUtil.showToast("请填写口号");
                        return;
                    }
                    // Edit mode lets the introduction and declaration be blank, but the 100 and 50
                    // limits still apply.
                    if (et_self_introduce.getText().toString().length() > 100) {
                        ToastUtil.showToast("个人介绍字数不能大于100");
                        return;
                    }
                    if (et_team_declaration.getText().toString().length() > 50) {
                        ToastUtil.showToast("竞选宣言字数不能大于50");
                        return;
                    }

                    DialogUtils.newShow(CaptainElectionActivity.this);
                    UpdateElectionResult();

                }
                break;
            case R.id.iv_captain_election: {
                Intent intent = new Intent(this, GalleryChooseActivity.class);
                // Request code 13 is the one onActivityResult waits for to take the chosen image.
                startActivityForResult(intent, 13);
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the earlier preview and uri unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 13:
                    Glide.with(this).load("file://" + data.getStringExtra("imgUrl")).dontAnimate().placeholder(R.drawable.default_img).error(R.drawable.default_img).into(iv_captain_election);
                    iv_captain_election_state.setVisibility(View.VISIBLE);
                    // uri is set only after a successful pick, which is what the photo checks
                    // depend on.
                    uri = data.getStringExtra("imgUrl");
                    break;
            }
        }
    }

    //提交竞选信息
    public void getElectionResult() {

        StringRequest req = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/camp/sales/campaign/save", RequestMethod.POST);
        JSONObject object = getReqParms();

        try {
            object.put("campListId", "" + camplistId);
            // The picked file is passed through GetImg.getByteByPath, and the result is sent as
            // selfphotoPath.
            object.put("selfphotoPath", GetImg.getByteByPath(uri));
            object.put("teamName", "" + et_team_name.getText().toString());
            object.put("slogan", "" + et_team_slogan.getText().toString());
            object.put("selfIntroduce", "" + et_self_introduce.getText().toString());
            object.put("declaration", "" + et_team_declaration.getText().toString());
            dealWithData(0, req, object);

        } catch (JSONException e) {
            DialogUtils.newDismiss();
        }
    }

    //修改竞选信息
    public void UpdateElectionResult() {

        StringRequest req = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/camp/sales/campaign/modify", RequestMethod.POST);
        JSONObject object = getReqParms();

        try {
            object.put("campListId", "" + camplistId);
            // campaignId comes from the intent and selects the record to modify. It is the same id
            // that checkSelfVoteInfo loads.
            object.put("campaignId", getIntent().getStringExtra("campaignId"));

            // If no new photo was picked in this session, selfphotoPath is sent as an empty
            // string.
            if (!Tools.isNull(uri)) {
                object.put("selfphotoPath", GetImg.getByteByPath(uri));
            } else {
                object.put("selfphotoPath", "");
            }

            object.put("teamName", "" + et_team_name.getText().toString());
            object.put("slogan", "" + et_team_slogan.getText().toString());
            object.put("selfIntroduce", "" + et_self_introduce.getText().toString());
            object.put("declaration", "" + et_team_declaration.getText().toString());
            dealWithData(0, req, object);

        } catch (JSONException e) {
            DialogUtils.newDismiss();
        }
    }

    //查看自己的竞选信息
    public void checkSelfVoteInfo() {

        StringRequest req = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/camp/sales/campaign/get", RequestMethod.POST);
        JSONObject object = getReqParms();

        try {
            object.put("campaignId", getIntent().getStringExtra("campaignId"));
            // Code 1 sends the reply to the branch that fills in the form.
            dealWithData(1, req, object);
        } catch (JSONException e) {
            DialogUtils.newDismiss();
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject result, int requestCode) {

        switch (requestCode) {
            case 0:

                // Save and modify both use code 0, so the same dismiss-and-finish path runs after
                // either one.
                DialogUtils.newDismiss();
                ToastUtil.showToast("提交成功");
                setResult(RESULT_OK);
                finish();
                break;

            case 1:
                // The stored photo is shown and its marker made visible, but uri stays null. An
                // edit therefore sends an empty photo unless the user picks a new one.
                showImg(result.optString("selfphotoPath"), iv_captain_election);
                iv_captain_election_state.setVisibility(View.VISIBLE);

                et_team_name.setText(result.optString("teamName"));
                et_team_slogan.setText(result.optString("slogan"));
                et_self_introduce.setText(result.optString("selfIntroduce"));
                et_team_declaration.setText(result.optString("declaration"));
                // These lines run after the setText calls above, whose watchers have already
                // written "n/50" and "n/100". That text is replaced here with the spaced form, so
                // 12 characters read "12 / 50".
                tv_captain_election_declaration.setText(result.optString("declaration").length()+" / 50");
                tv_captain_election_introduce.setText(result.optString("selfIntroduce").length()+" / 100");

                break;
        }
    }
}
