/*
 * Lets a signed-in user write a post with text and photos and send it. initView wires the photo
 * grid: a tap on the tile after the last photo opens GetImg's chooser, and a long press on a photo
 * asks before removing it. onActivityResult appends the picked path to urls and redraws the grid.
 * A click on the title_right view checks login and text, opens a progress dialog and calls
 * insertPost. The dialog is dismissed in onFinish, or directly if the JSON body cannot be built.
 */
package com.torrivia.alliance.activity.square;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.GetImg;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.MySimpleResponseListener;
import com.torrivia.alliance.utils.ToastUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发帖: writes a post (text and up to three photos) in one SSS hall. Reads extra "sssId", the
 * hall's id (not a post's). The post goes to the same service as the hall's post list
 * (/superURest/rest/schoolSquare, answer code "0000" = done) with userId, sssId, postDetails and
 * images (a list of {image: Base64, seq}); on success the screen closes with RESULT_OK.
 */
public class SSSCommentInsertActivity extends BaseActivity {

    /**
     * Most photos a post may have; InsertPhotoAdapter shows no add tile past three.
     */
    private static final int MAX_IMAGES = 3;

    /**
     * Set by SSSCommentInsertActivity_ViewBinding, and null again after its unbind.
     */
    @BindView(R.id.et_sss_post)
    EditText et_sss_post;
    @BindView(R.id.gv_sss_img)
    GridView gv_sss_img;

    /**
     * Given urls when created; notifyDataSetChanged after each add or remove redraws the grid.
     */
    InsertPhotoAdapter adapter;
    /**
     * Created in initView. showChooser starts a pick, and getResultPath turns the returned result
     * into a path, or null.
     */
    GetImg getImg;
    String sssId;

    /**
     * Paths of the picked photos, in order; entry i is grid cell i.
     */
    List<String> urls = new ArrayList<>();

    @Override
    public int getActivityId() {
        return R.layout.act_sss_comment_insert;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    /**
     * Reads sssId and builds getImg and the adapter before the grid listeners are set, since the
     * listeners use both.
     */
    @Override
    public void initView() {
        super.initView();
        showTitleText("发帖");
        setRightText("提交");
        sssId = getIntent().getStringExtra("sssId");
        getImg = new GetImg(this);
        adapter = new InsertPhotoAdapter(this, urls);
        gv_sss_img.setAdapter(adapter);
        gv_sss_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the add tile, just past the last photo, opens the chooser.
                if (position == urls.size() && urls.size() < MAX_IMAGES) {
                    // Example: with two photos, the third cell (position 2) equals urls.size() and
                    // opens the chooser; with three photos, no cell does.
                    getImg.showChooser();
                }
            }
        });
        // Returning true below consumes the long press, so no item click follows it.
        gv_sss_img.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Only photo cells qualify; the add tile at urls.size() is skipped.
                if (position < urls.size()) {
                    final int selectPosition = position;
                    new AlertDialog.Builder(SSSCommentInsertActivity.this)
                            .setTitle("删除确认")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Removes by index and shifts later photos left. With three
                                    // photos, removing index 0 makes the old second photo seq 0 in
                                    // the next upload.
                                    urls.remove(selectPosition);
                                    adapter.notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton("取消", null)
                            .create().show();
                }
                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other non-OK result is ignored before getResultPath is asked.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = getImg.getResultPath(requestCode, data);
        // The limit is checked here too, so a result that arrives when three photos are already
        // chosen is dropped.
        if (path != null && urls.size() < MAX_IMAGES) {
            urls.add(path);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title_right id is handled; other ids fall through the switch.
        switch (v.getId()) {
            case R.id.title_right:
                String content = et_sss_post.getText().toString().trim();
                // Login is checked first, then text; input of only spaces trims to length 0 and is
                // refused.
                if (App.app.getUser_2() == null) {
                    ToastUtil.showToast("请先登录");
                } else if (content.length() == 0) {
                    ToastUtil.showToast("请输入帖子内容");
                } else {
                    // The dialog opened here is closed by onFinish, or by insertPost itself if the
                    // body cannot be built.
                    DialogUtils.newShow(this);
                    insertPost(content);
                }
                break;
        }
    }

    /**
     * Builds the JSON body, sends it with what 0 through request, and reads the answer code in
     * onSucceed.
     */
    private void insertPost(String content) {
        StringRequest req = (StringRequest) NoHttp.createStringRequest("http://203.0.113.10:8090/superURest/rest/schoolSquare/insertSssPost", RequestMethod.POST);
        JSONObject object = new JSONObject();
        try {
            // getUser_2 was checked non-null in onClick before this call.
            object.put("userId", App.app.getUser_2().getUserId());
            // A null sssId removes the key from the body, as org.json put does with null values.
            object.put("sssId", sssId);
            object.put("postDetails", content);
            JSONArray images = new JSONArray();
            for (int i = 0; i < urls.size(); i++) {
                JSONObject image = new JSONObject();
                // GetImg.getByteByPath turns each file into its image value; seq is the list index
                // as a string, so three photos go out as 0, 1 and 2 in urls order.
                image.put("image", GetImg.getByteByPath(urls.get(i)));
                image.put("seq", "" + i);
                images.put(image);
            }
            object.put("images", images);
        } catch (JSONException e) {
            // Nothing was sent, so onFinish will not run; the dialog must be closed here.
            DialogUtils.newDismiss();
            return;
        }
        req.setDefineRequestBodyForJson(object);
        request(0, req, new MySimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                LogUtil.e("" + response);
                try {
                    JSONObject jsonObj = new JSONObject(response.get());
                    // Any code other than "0000" shows the server's message and keeps the screen
                    // and its draft open.
                    if ("0000".equals(jsonObj.optString("code"))) {
                        ToastUtil.showToast("发布成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.showToast(jsonObj.optString("message"));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON shows the generic network failure text.
                    ToastUtil.showToast(R.string.NetWorkRequestFailed);
                }
            }

            @Override
            public void onFinish(int what) {
                // Runs when the request ends, after success or failure alike, so the dialog from
                // onClick closes in both cases.
                DialogUtils.newDismiss();
            }
        });
    }
}
