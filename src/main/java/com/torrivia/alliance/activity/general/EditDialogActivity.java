/*
 * Text-entry screen, shown as a dialog, that edits a reason and hands it back to the caller. The
 * reason_type extra sets the title and the character limit: 17 gives 200 and 210 gives 100. A
 * TextWatcher keeps a "count / limit" label current and recolours it when the text is over the
 * limit. Cancel closes with no result. Confirm refuses over-long text with a toast, and otherwise
 * returns the text under "reason" with RESULT_OK.
 */
package com.torrivia.alliance.activity.general;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;

public class EditDialogActivity extends BaseActivity{
    @BindView(R.id.tv_edit_desc_length)
    TextView tv_edit_desc_length;
    @BindView(R.id.tv_edit_cancel)
    TextView tv_edit_cancel;
    @BindView(R.id.tv_edit_confirm)
    TextView tv_edit_confirm;
    @BindView(R.id.et_edit_desc)
    EditText et_edit_desc;
    @BindView(R.id.tv_edit_dialog_title)
    TextView tv_edit_dialog_title;

    /**
     * Maximum length. It stays 0 for any reason_type other than 17 or 210, so any non-empty text
     * then counts as over the limit.
     */
    int len=0;
    /**
     * The default matches the getIntExtra default, so a missing extra behaves as type 17.
     */
    int  type=17;

    @Override
    public int getActivityId() {
        return R.layout.activity_edit_dialog;
    }

    @Override
    public boolean initTitleBar() {
        return false;
    }

    @Override
    public void initView() {
        super.initView();
        type=getIntent().getIntExtra("reason_type",17);
        if (17==type){
            len=200;
            tv_edit_dialog_title.setText("申请理由");
        }else if (210==type){
            len=100;
            tv_edit_dialog_title.setText("投诉内容");
            //投诉理由

        }
       // The watcher is registered before the prefill below, so that setText fires
       // afterTextChanged and the label shows the starting count instead of staying blank.
       et_edit_desc.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

           }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {

           }

           @Override
           public void afterTextChanged(Editable editable) {
               // Example: 201 characters against a limit of 200 turns the label yellow and shows
               // "201 / 200". Exactly 200 stays gray.
               if (et_edit_desc.getText().toString().length()>len){
                   tv_edit_desc_length.setTextColor(getResources().getColor(R.color.text_yellow));
               }else {
                   tv_edit_desc_length.setTextColor(getResources().getColor(R.color.gray_gray));
               }
               tv_edit_desc_length.setText(et_edit_desc.getText().toString().length()+" / "+len);
           }
       });
        // Both buttons route to this activity's onClick, which tells them apart by view id.
        tv_edit_cancel.setOnClickListener(this);
        tv_edit_confirm.setOnClickListener(this);
        if (!Tools.isNull(getIntent().getStringExtra("reason"))){
            et_edit_desc.setText(getIntent().getStringExtra("reason"));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_edit_cancel:
                finish();
                break;
            case R.id.tv_edit_confirm:
                // Each branch here breaks out of the switch, so over-long text never reaches
                // setResult and the dialog stays open. For an unlisted type, no toast is shown.
                if (et_edit_desc.getText().toString().length()>len){
                    if (type==17){
                    ToastUtil.showToast("申请理由不能大于200字");
                     break;
                    }else if (type==210){
                        ToastUtil.showToast("投诉内容不能大于100字");
                        break;
                    }
                     break;
                }
                // The caller reads the edited text back under the same "reason" key it used to
                // pass the initial text.
                Intent intent=new Intent();
              intent.putExtra("reason",et_edit_desc.getText().toString());
                setResult(RESULT_OK,intent);
                finish();
                break;
            default:
                break;
        }
    }
}
