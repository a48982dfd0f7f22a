/*
 * Adds a member to a dream or edits an existing one, chosen by whether the memberId extra is set.
 * In add mode the member is picked from MyAttentionMemberListActivity, which fills memberId and
 * univId. In edit mode the passed DreamMember prefills the form and the member label is not
 * clickable. Saving validates the form, parses the sort order into sort, and posts either the
 * record id (edit) or the picked user and univ ids (add), together with the job, sort,
 * introduction and show flag.
 */
package com.torrivia.alliance.activity.dream;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.bean.DreamMember;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class EditDreamMemberActivity extends BaseActivity {
    @BindView(R.id.tv_member_choose)
    TextView tv_member_choose;
    @BindView(R.id.et_member_job)
    EditText et_member_job;
    @BindView(R.id.et_member_sort)
    EditText et_member_sort;
    @BindView(R.id.et_member_introduce)
    EditText et_member_introduce;
    @BindView(R.id.iv_is_show)
    ImageView iv_is_show;
    @BindView(R.id.ll_is_show)
    LinearLayout ll_is_show;
    @BindView(R.id.tv_introduce_num)
    TextView tv_introduce_num;
    String dreamId = "";
    String memberId = "";
    String univId = "";
    /**
     * Show flag as the string "1" or "0", kept in step with the checkbox icon and posted as is.
     */
    String isShow = "0";
    int sort = 0;
    DreamMember member;
    /**
     * Fixed in initView from the memberId extra; it decides which id keys saveMember sends.
     */
    boolean isEdit = false;

    @Override
    public void initView() {
        super.initView();
        memberId = getIntent().getStringExtra("memberId");
        dreamId = getIntent().getStringExtra("dream_id");
        // A missing memberId extra means add mode; only then is the member label made clickable,
        // so the member cannot be swapped while editing.
        if (Tools.isNull(memberId)) {
            showTitleText("新增成员");
            tv_member_choose.setOnClickListener(this);
            isEdit = false;
        } else {
            isEdit = true;
            showTitleText("编辑成员资料");
            // Edit mode expects a DreamMember under memberInfo, and its introduction must be
            // non-null because the counter below reads its length.
            member = (DreamMember) getIntent().getSerializableExtra("memberInfo");
            tv_member_choose.setText(member.getUserName());
            et_member_job.setText(member.getJobs());
            et_member_sort.setText(member.getSort());
            et_member_introduce.setText(member.getIntroduce());
            if ("1".equals(member.getShow())) {
                iv_is_show.setImageResource(R.mipmap.ic_application_choose);
                isShow = "1";
            } else {
                iv_is_show.setImageResource(R.mipmap.ic_application_unchoose);
                isShow = "0";
            }
            // The counter is set by hand for the prefilled text because the watcher is added only
            // afterwards and reacts only to later edits.
            tv_introduce_num.setText(member.getIntroduce().length() + " / 50");

        }
        et_member_introduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tv_introduce_num.setText(editable.length() + " / 50");
            }
        });
        setRightText("保存");
        iv_is_show.setOnClickListener(this);
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_edit_dream_member;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                // In add mode memberId is null until a member is picked, so this test covers both
                // null and empty.
                if (memberId == null || "".equals(memberId)) {
                    ToastUtil.showToast("请选择成员");
                    break;
                }
                if (Tools.isNull(et_member_job)) {
                    ToastUtil.showToast("请填写职位");
                    break;
                }
                if (Tools.isNull(et_member_sort)) {
                    ToastUtil.showToast("请填写排列顺序");
                    break;
                }
                try {
                    // Parses the trimmed text, e.g. " 3 " becomes 3; non-numeric text or a value
                    // beyond int range clears the field and stops the save.
                    sort = Integer.valueOf(et_member_sort.getText().toString().trim());
                } catch (Exception e) {
                    et_member_sort.setText("");
                    ToastUtil.showToast("请填写数字");
                    break;
                }
                if (Tools.isNull(et_member_introduce)) {
                    ToastUtil.showToast("请填写成员简介");
                    break;
                }
                saveMember();
                break;
            case R.id.tv_member_choose:
                Intent intent = new Intent(this, MyAttentionMemberListActivity.class);
                startActivityForResult(intent, 16);
                break;
            case R.id.iv_is_show:
                // Toggles the flag between "1" and "0" and swaps the icon to match.
                if ("1".equals(isShow)) {
                    iv_is_show.setImageResource(R.mipmap.ic_application_unchoose);
                    isShow = "0";
                } else {
                    iv_is_show.setImageResource(R.mipmap.ic_application_choose);
                    isShow = "1";
                }
                break;
        }

    }


    public void saveMember() {
        try {
            StringRequest stringRequest = (StringRequest) NoHttp.createStringRequest("https://api.sample-service.example/v1/workshop/Workshop/doPlayer/save", RequestMethod.POST);
            JSONObject parm = getReqParms();
            parm.put("workshopMainId", dreamId + "");
            // Edit mode identifies the existing record by id; add mode sends the picked user's id
            // and univId instead.
            if (isEdit) {
                parm.put("id", memberId + "");
            } else {
                parm.put("sysFrontUserId", memberId + "");
                parm.put("sysUnivId", univId + "");
            }
            parm.put("jobs", et_member_job.getText().toString().trim() + "");
            parm.put("sort", sort + "");
            parm.put("introduce", et_member_introduce.getText().toString().trim() + "");
            parm.put("show", isShow);
            dealWithData(0, stringRequest, parm);
        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {
            case 0:
                ToastUtil.showToast("保存成功");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 16:
                    // Request 16 returns the picked DreamMember; its user id becomes memberId,
                    // which lets the member check under title_right pass.
                    member = (DreamMember) data.getSerializableExtra("memberInfo");
                    memberId = member.getSysFrontUserId();
                    univId = member.getUnivId();
                    tv_member_choose.setText(member.getUserName());
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
