/*
 * Screen for writing a comment or reply: initView reads commentType, sourcesId, parentId and
 * toUserId from the launching intent and decides whether the image row is shown. A TextWatcher
 * caps the text at 100 characters and keeps the counter and submit colour in step, while len
 * mirrors the current length for the submit check in onClick. Attached images live as file paths
 * in urls, which the grid adapter reads directly, so every add or remove is followed by
 * notifyDataSetChanged. Submitting builds a JSON body with base64-free per-image encodings from
 * GetImg and hands it to dealWithData with what 0, the value the overridden callback treats as
 * success.
 */
package com.torrivia.alliance.activity.comment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.comment.adapter.CommentInsertPhotoAdapter;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.GetImg;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.SharePreferenceUtils;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *@类描述：发帖界面
 */
public class DynamicPostActivity extends BaseActivity {

    /**
     * These four view fields are filled by DynamicPostActivity_ViewBinding from the layout ids and
     * set back to null by its unbind.
     */
    @BindView(R.id.gv_img)
    GridView gv_img;

    @BindView(R.id.post_content)
    EditText post_content;
    @BindView(R.id.post_text_remain)
    TextView post_text_remain;
    @BindView(R.id.lin_post_img)
    LinearLayout lin_post_img;

    /**
     * The adapter is given the urls list itself and the handler below, so it shows the current
     * paths and reports deletions by message.
     */
    CommentInsertPhotoAdapter adapter;

    GetImg getImg;

    /**
     * Attached image paths in grid order; a grid position below urls.size() is an image, and
     * position urls.size() is the cell that opens the picker.
     */
    List<String> urls = new ArrayList<String>();

    /**
     * Text length last seen by the watcher; it stays 0 until the user edits, and onClick relies on
     * it for the 100-character rule.
     */
    int len = 0;

    Dialog dialog;

    String commentType = "";
    String sourcesId = "";
    String parentId = "";
    String toUserId = "";

    @Override
    public void initView() {
        super.initView();
        showTitleText("发布");
        setRightText("提交");
        getImg = new GetImg(this);

        // getStringExtra yields null for an absent extra, so commentType must always be supplied
        // because it is later called with equals, whereas parentId is compared null-tolerantly.
        commentType = getIntent().getStringExtra("commentType");
        sourcesId = getIntent().getStringExtra("sourcesId");
        parentId = getIntent().getStringExtra("parentId");
        toUserId = getIntent().getStringExtra("toUserId");

        // A parentId of "0" shows the image row; any other value, including null, hides it but
        // keeps its space (INVISIBLE), and both branches wire the same listeners.
        if (!"0".equals(parentId)) {
            lin_post_img.setVisibility(View.INVISIBLE);
            initPhotoView();
        } else {
            lin_post_img.setVisibility(View.VISIBLE);
            initPhotoView();
        }

        // Runs after the parentId check, so this type removes the image row and its space whatever
        // parentId was.
        if (commentType.equals("17004")) {
            lin_post_img.setVisibility(View.GONE);
        }
    }

    /**
     * 初始话评论图片处理
     */
    private void initPhotoView() {
        getImg = new GetImg(this);
        // Passing urls by reference is what lets later urls.add/remove plus notifyDataSetChanged
        // refresh the grid.
        adapter = new CommentInsertPhotoAdapter(this, urls, handler);
        gv_img.setAdapter(adapter);
        post_content.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Over 100 characters the text is cut to its first 100, which fires this watcher again
            // and takes the else branch for the colours; e.g. pasting to 105 characters with the
            // cursor at 105 leaves 100 characters, cursor at 100, counter "100/100".
            public void afterTextChanged(Editable s) {
                Editable editable = post_content.getText();
                len = editable.length();
                if (len > 100) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    String newStr = str.substring(0, 100);
                    post_content.setText(newStr);
                    editable = post_content.getText();
                    len = editable.length();
                    int newLen = editable.length();
                    // After truncation the old cursor may point past the end, and setSelection
                    // needs an index within the text, so it is clamped to the new length.
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                    post_text_remain.setText(len + "/100");
                } else {
                    len = editable.length();
                    post_text_remain.setText(post_content.getText().toString().length() + "/100");
                    post_text_remain.setTextColor(getResources().getColor(R.color.gray_gray));

                    // The submit text is gray for empty input and red for 1 to 100 characters.
                    if (0 >= len || len > 100) {
                        setRightTextColor(R.color.gray_gray);
                    } else {
                        setRightTextColor(R.color.new_red);
                    }
                }
            }
        });
        // A toUserName extra turns the screen into a reply: the title changes and the hint names
        // the user.
        if (Tools.isNull(getIntent().getStringExtra("toUserName"))) {
            post_content.setHint("请输入评论内容");
        } else {
            showTitleText("回复评论");
            post_content.setHint("回复" + getIntent().getStringExtra("toUserName") + ":");
        }
        gv_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the trailing cell opens the picker; tapping an existing image does nothing.
                if (position == urls.size()) {
                    showChoosePhotoView();
                }
            }
        });
        gv_img.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long-press on an image asks for confirmation before removing that path; the
                // position is copied into a final local for the inner listener, and the press is
                // consumed even on the picker cell.
                if (position < urls.size()) {
                    final int selectPosition = position;
                    AlertDialog.Builder builder = new AlertDialog.Builder(DynamicPostActivity.this);
                    builder.setTitle("删除确认").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            urls.remove(selectPosition);
                            adapter.notifyDataSetChanged();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
                return true;
            }
        });
    }

    private void showChoosePhotoView() {
        // Kept in a field so each button's listener can dismiss it before starting the gallery or
        // camera.
        dialog = new Dialog(DynamicPostActivity.this, R.style.DialogFullscreen);
        View view = LayoutInflater.from(DynamicPostActivity.this).inflate(R.layout.v_choose_photo, null);
        Button btn_albums = (Button) view.findViewById(R.id.btn_albums);
        Button btn_camera = (Button) view.findViewById(R.id.btn_camera);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

        btn_albums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getImg.goToGallery();
            }
        });
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getImg.goToCamera();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // Zero padding with bottom gravity lets the picker sheet span the window width at the
        // bottom edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks add nothing. The gallery returns its path in data, while the camera
        // writes to getImg.file_save.
        if (resultCode == RESULT_OK) {
            String path;
            switch (requestCode) {
                case GetImg.GALLERY:
                    path = getImg.getGalleryPath(data);
                    urls.add(path);
                    adapter.notifyDataSetChanged();
                    break;
                case GetImg.CAMERA:
                    path = getImg.file_save.getAbsolutePath();
                    urls.add(path);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
        // The superclass still sees every result, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取上传图片的string
     */
    private String getImageByte() {
        // Encodes each attached path with GetImg.getByteByPath, in urls order, into one JSON array
        // string.
        JSONArray arr = new JSONArray();
        for (int i = 0; i < urls.size(); i++) {
            arr.put(GetImg.getByteByPath(urls.get(i)));
        }
        return arr.toString();
    }

    /**
     * 添加评论
     */
    private void setPost() {
        try {
            StringRequest req = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/ds/comment/save", RequestMethod.POST);
            JSONObject jsonObject = getUploadReqParms();
            // Without a stored user only the base parameters from getUploadReqParms are sent.
            if(SharePreferenceUtils.getInstance().getUser()!=null){
                jsonObject.put("fromUserId", SharePreferenceUtils.getInstance().getUser().getUserId());
                jsonObject.put("commentType", commentType);
                jsonObject.put("sourcesId", sourcesId);
                jsonObject.put("parentId", parentId);
                jsonObject.put("toUserId", toUserId);
                jsonObject.put("commentContent", post_content.getText());
                // Cases fall through on purpose: with three images it writes commentImages3, then
                // 2, then 1; zero images or more than four add no image keys.
                switch (urls.size()) {
                    case 4:
                        jsonObject.put("commentImages4", GetImg.getByteByPath(urls.get(3)));
                    case 3:
                        jsonObject.put("commentImages3", GetImg.getByteByPath(urls.get(2)));
                    case 2:
                        jsonObject.put("commentImages2", GetImg.getByteByPath(urls.get(1)));
                    case 1:
                        jsonObject.put("commentImages1", GetImg.getByteByPath(urls.get(0)));
                        break;
                }
            }
            LogUtil.e(jsonObject.toString());
            // What value 0 is the one the overridden dealWithData handles as a successful save.
            dealWithData(0, req, jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        // Only what 0 is handled; other values are ignored, leaving the screen open.
        switch (what) {
            case 0:
                setResult(RESULT_OK);
                ToastUtil.showToast("发送评论成功");
                finish();
                break;
        }
    }

    @Override
    public int getActivityId() {
        return R.layout.post_dynamic;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }


    @Override
    public void onClick(View v) {
        // title_right is the "提交" text set in initView and acts as the submit button.
        switch (v.getId()) {
            case R.id.title_right:
                // Submission is refused only when the trimmed text is empty and no image is
                // attached, so whitespace-only text with an image still posts.
                if (Tools.isNull(post_content.getText().toString().trim()) && urls.size() == 0)
                    ToastUtil.showToast("请填写内容");
                else if (len <= 100) {
                    // The loading dialog is shown before the request is built so it covers the
                    // whole send.
                    DialogUtils.newShow(this);
                    setPost();
                } else
                    ToastUtil.showToast("评论内容必须少于100字!");
                break;
        }
    }

    /**
     * Created without an explicit looper, so messages run on the thread that constructs the
     * activity; the adapter sends the index to remove in arg1.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            urls.remove(msg.arg1);
            adapter.notifyDataSetChanged();
        }
    };
}
