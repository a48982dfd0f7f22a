/*
 * Collects a title, a description, a chosen project and one or more photos, then posts them as a
 * new record. init sets the title bar with a right-hand submit text and wires the photo grid.
 * onClick on ll_project opens ChooseEventActivity, and onActivityResult either stores the returned
 * eventId or appends a camera or gallery path to urls. rightClick checks the inputs before showing
 * the progress dialog and calling insertRecord, which encodes each photo through getImageByte;
 * httpResult finishes with RESULT_OK when the code is "0000". urls is shared by the adapter, the
 * grid listeners, onActivityResult and getImageByte.
 */
package com.torrivia.alliance.activity.practice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectListener;
import com.android.pc.ioc.inject.InjectMethod;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.listener.OnClick;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.square.InsertPhotoAdapter;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.GetImg;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：<实习吐槽>
 */
@InjectLayer(value = R.layout.act_tucao_insert, parent = R.id.fl_contain)
public class TucaoInsertActivity extends BaseActivity {
    @InjectView
    EditText          et_record_name;
    @InjectView
    EditText          et_record_desc;
    @InjectView
    TextView          tv_project;
    @InjectView
    GridView          gv_img;
    InsertPhotoAdapter adapter;
    /**
     * Local paths of the chosen photos; the same list object is given to InsertPhotoAdapter, so
     * each change here is followed by notifyDataSetChanged.
     */
    List<String>      urls    = new ArrayList<String>();
    /**
     * The bottom photo-source dialog, kept in a field so its button listeners can dismiss it.
     */
    Dialog            dialog;
    /**
     * Created in initPhotoView; onActivityResult reads its file_save for camera results.
     */
    GetImg            getImg;
    /**
     * Empty until a project comes back through request 152, and rightClick refuses to submit while
     * it is empty.
     */
    private String    eventId;      //项目id

    @InjectInit
    private void init() {
        showTopTitle("新建实习吐槽");
        showRightText("提交");
        initPhotoView();
    }

    /**
     * Checks run in a fixed order and stop at the first failure with its own toast: project, then
     * title, then description, then at least one photo.
     */
    @InjectMethod(@InjectListener(ids = R.id.rl_right, listeners = OnClick.class))
    private void rightClick(View view) {
        String title = et_record_name.getText().toString();      //名称
        String content = et_record_desc.getText().toString();      //描述
        if (TextUtils.isEmpty(eventId)) {
            ToastUtil.showToast("请选择项目");
            return;
        }

        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast("请输入记录名称");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请输入记录描述");
            return;
        }
        if (urls.size() == 0) {
            ToastUtil.showToast("请至少选择一张图片");
            return;
        }

        // The dialog is shown before the request and is dismissed in httpResult on every reply.
        DialogUtils.getInstance().show(this);
        insertRecord(title,content);
    }

    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_project:   //选择项目
                // Request code 152 is the one onActivityResult matches to read the chosen project
                // back, and "practiceChooseType" 0 goes to ChooseEventActivity with it.
                Intent intent = new Intent(this, ChooseEventActivity.class);
                intent.putExtra("practiceChooseType", 0);
                startActivityForResult(intent, 152);
                break;
        }
    }

    private void initPhotoView() {
        getImg = new GetImg(this);
        adapter = new InsertPhotoAdapter(this, urls);
        gv_img.setAdapter(adapter);
        gv_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to urls.size() is taken as the cell after the last photo and
                // opens the source chooser; taps on photo cells do nothing.
                if (position == urls.size()) {
                    showChoosePhotoView();
                }
            }
        });
        gv_img.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Copied into a final local so the inner confirm listener can use the tapped
                // index.
                final int selectPosition = position;
                // Only photo cells offer deletion, but true is returned for every position, so
                // each long press is consumed.
                if (position < urls.size()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TucaoInsertActivity.this);
                    builder
                            .setTitle("删除确认")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Removing by index shifts later photos down by one, and the
                                    // refresh redraws the grid from the shortened list.
                                    urls.remove(selectPosition);
                                    adapter.notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
                return true;
            }
        });
    }

    private void showChoosePhotoView() {
        // The full-screen style, zero padding and bottom gravity make the chooser a panel across
        // the bottom of the screen.
        dialog = new Dialog(this, R.style.DialogFullscreen);
        View view = LayoutInflater.from(this).inflate(R.layout.v_choose_photo, null);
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
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.share_animation); // 添加动画
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK add nothing, but super is still called for every request.
        if (Activity.RESULT_OK == resultCode) {
            String path;
            switch (requestCode) {
                case 1: // 相机
                    // For the camera the path comes from the file getImg saved, not from the
                    // result Intent.
                    path = getImg.file_save.getAbsolutePath();
                    urls.add(path);
                    adapter.notifyDataSetChanged();
                    break;
                case 3: // 相册
                    // For the gallery the path is read out of the returned Intent by getImg.
                    path = getImg.getGalleryPath(data);
                    urls.add(path);
                    adapter.notifyDataSetChanged();
                    break;
                case 152:   //接收选择项目返回
                    // Stores the id used by rightClick's first check and insertRecord's "asId",
                    // and shows the chosen name in tv_project.
                    eventId = data.getStringExtra("eventId");
                    String value = data.getStringExtra("eventValue");
                    tv_project.setText(value);
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Example: two paths give [{"image": getByteByPath(first), "seq": "0"}, {"image":
     * getByteByPath(second), "seq": "1"}]; an entry whose put throws JSONException is left out
     * while the later ones keep their own index.
     */
    private String getImageByte() {
        JSONArray arr = new JSONArray();
        for (int i = 0; i < urls.size(); i++) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("image", GetImg.getByteByPath(urls.get(i)));
                // seq is the list index as a string, so the order in urls is the order sent.
                obj.put("seq", "" + i);
                arr.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arr.toString();
    }

    /**
     * 新建实习吐槽记录
     */
    private void insertRecord(String title,String content) {
        // The record is sent under "asId", while the detail screen asks for one by "arId";
        // "images" holds the JSON array text, not a nested object.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("asId",eventId); //实习信息ID
        params.put("title", title);
        params.put("content", content);
        params.put("images", getImageByte());
        InternetConfig config = new InternetConfig();
        // Key 0 is the case httpResult's switch handles for this reply.
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/insRecord/setRecord", params, config, this);

    }

    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        if (entry.getStatus() == 0) {
            String jsonString = entry.getContentAsString();
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                String status = jsonObj.optString("code");
                String msg = jsonObj.optString("message");
                // Success shows a toast, returns RESULT_OK to the caller and closes this screen; a
                // failure code keeps the form open with the server's message.
                if ("0000".equals(status)) {
                    switch (entry.getKey()) {
                        case 0:
                            ToastUtil.showToast("发布成功");
                            setResult(Activity.RESULT_OK);
                            finish();
                            break;

                    }
                } else {
                    ToastUtil.showToast(msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A body that cannot be parsed also shows the generic request error toast, so the
                // user still gets feedback.
                ToastUtil.showToast(R.string.request_err);
            }
        } else {
            ToastUtil.showToast(R.string.request_err);
        }
    }
}
