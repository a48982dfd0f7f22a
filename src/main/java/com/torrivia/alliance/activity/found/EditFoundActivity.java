/*
 * Lets the user write a post and attach up to four photos, then sends both in one request. Picked
 * photo paths gather in urls, which the grid adapter shows; the adapter's delete messages come
 * back through handler. onActivityResult adds paths from the chooser. Tapping the title's right
 * text checks that something was entered, shows a dialog and calls publish, whose request is
 * answered in dealWithData under what 0.
 */
package com.torrivia.alliance.activity.found;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.comment.adapter.CommentInsertPhotoAdapter;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.GetImg;
import com.torrivia.alliance.utils.ToastUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表动态: writes a post (text and up to four photos) for the found feeds. The text goes up as
 * sendContent and photo i as sendImages i (Base64), the keys the feeds read back. On success the
 * screen closes with RESULT_OK.
 */
public class EditFoundActivity extends BaseActivity {

    /**
     * Longest text a post may have.
     */
    private static final int MAX_LEN = 500;
    /**
     * Most photos a post may have.
     */
    private static final int MAX_IMAGES = 4;

    /**
     * These fields are filled by the view binding, so they must not be private.
     */
    @BindView(R.id.et_found_content)
    EditText et_found_content;
    @BindView(R.id.tv_found_text_remain)
    TextView tv_found_text_remain;
    @BindView(R.id.gv_found_img)
    GridView gv_found_img;

    CommentInsertPhotoAdapter adapter;
    GetImg getImg;

    /**
     * Paths of the picked photos, in order; entry i is grid cell i.
     */
    List<String> urls = new ArrayList<>();

    /**
     * The adapter's delete button sends the photo's index in arg1.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Indexes at or past the end, such as 3 when two photos remain, are ignored instead of
            // throwing.
            if (msg.arg1 < urls.size()) {
                urls.remove(msg.arg1);
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public int getActivityId() {
        return R.layout.act_edit_found;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        showTitleText("发表动态");
        setRightText("发布");
        getImg = new GetImg(this);
        adapter = new CommentInsertPhotoAdapter(this, urls, handler);
        gv_found_img.setAdapter(adapter);
        gv_found_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the add tile, just past the last photo, opens the chooser.
                if (position == urls.size() && urls.size() < MAX_IMAGES) {
                    // With two photos the add tile is cell 2; once four are picked, no cell opens
                    // the chooser.
                    getImg.showChooser();
                }
            }
        });
        // Shows the counter before the first edit; the watcher keeps it current after that.
        tv_found_text_remain.setText("0/" + MAX_LEN);
        et_found_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text past the limit is cut; setText runs this watcher again with the cut text.
                if (s.length() > MAX_LEN) {
                    et_found_content.setText(s.subSequence(0, MAX_LEN));
                    et_found_content.setSelection(MAX_LEN);
                    return;
                }
                // Shows the current length, for example 120/500.
                tv_found_text_remain.setText(s.length() + "/" + MAX_LEN);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser leaves the photos unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Adds the returned path only when there is one and the four-photo cap still leaves room.
        // The cap is checked again here because the chooser result arrives later.
        String path = getImg.getResultPath(requestCode, data);
        if (path != null && urls.size() < MAX_IMAGES) {
            urls.add(path);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                // Trimmed, so text of only spaces counts as empty.
                String content = et_found_content.getText().toString().trim();
                // A post needs text or at least one photo; photos alone are enough.
                if (content.length() == 0 && urls.size() == 0) {
                    ToastUtil.showToast("请填写内容");
                } else {
                    // publish dismisses this dialog itself only when building the request body
                    // fails.
                    DialogUtils.newShow(this);
                    publish(content);
                }
                break;
        }
    }

    /**
     * Sends the post as request 0.
     */
    private void publish(String content) {
        StringRequest req = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/dynamic/dynamic/publishedDynamic/save", RequestMethod.POST);
        // Starts from the base screen's shared upload parameters and adds this post's fields to
        // them.
        JSONObject object = getUploadReqParms();
        try {
            object.put("sendContent", content);
            // Keys count from 1: two photos go up as sendImages1 and sendImages2, each holding the
            // file read through GetImg.getByteByPath.
            for (int i = 0; i < urls.size() && i < MAX_IMAGES; i++) {
                object.put("sendImages" + (i + 1), GetImg.getByteByPath(urls.get(i)));
            }
            // Hands the body to the base screen with request code 0, which comes back as what in
            // dealWithData.
            dealWithData(0, req, object);
        } catch (JSONException e) {
            // Without a body nothing is sent, so the dialog is closed here.
            DialogUtils.newDismiss();
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {
            case 0:
                ToastUtil.showToast("发布成功");
                // The result is set before finish, so the opening screen receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
