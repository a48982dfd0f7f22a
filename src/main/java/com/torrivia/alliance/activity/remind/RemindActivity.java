/*
 * Shows the user's reminders in a swipeable list, loads them from the server and deletes them one
 * at a time. init sets up the adapter and fires the list request. Each request carries a config
 * key (0 for listing, 1 for deleting), and httpResultOk switches on that key to route the reply.
 * Deleting takes two steps: cancelRemind records the row position in a field, and the key-1 reply
 * removes that same row from the adapter's list. Both the add button and a row tap open
 * EditReminderActivity under request code 114, and a RESULT_OK return reloads the whole list.
 */
package com.torrivia.alliance.activity.remind;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttpErr;
import com.android.pc.ioc.inject.InjectHttpOk;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectListener;
import com.android.pc.ioc.inject.InjectMethod;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.listener.OnClick;
import com.google.gson.Gson;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.LinkedHashMap;

@InjectLayer(value = R.layout.act_remind, parent = R.id.fl_contain)
public class RemindActivity extends BaseActivity {
    /**
     * Holds the list rows; the delete reply edits its data list in place instead of reloading.
     */
    RemindAdapter adapter;
    @InjectView
    ListView listView;
    @InjectView
    TextView tv_empty;
    /**
     * Taken from the logged-in user in init and sent as the only parameter of the list request.
     */
    String userId;
    /**
     * Row index of the pending delete, set by cancelRemind and read back when the key-1 reply
     * arrives.
     */
    int position;
    @InjectInit
    private void init() {
        showTopTitle(R.string.notify);
        showRightText("添加");
        showRightImg(R.drawable.iconfont_shanchu_topocon);
        userId = App.app.getUser_2().getUserId();
        // The adapter must exist before loadReminds runs, because its reply writes into the
        // adapter.
        setListView();
        loadReminds();
    }

    @InjectMethod(@InjectListener(ids = R.id.tv_right_btn, listeners = OnClick.class))
    public void remindClick(View v) {
        Intent intent = new Intent(this, EditReminderActivity.class);
        startActivityForResult(intent, 114);
    }

    private void setListView() {
        adapter = new RemindAdapter(this);
        listView.setAdapter(adapter);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the editor reports success; the add button and inRemindDetail both use
        // code 114, so adds and edits both land here.
        if (requestCode == 114 && resultCode == RESULT_OK) {
            loadReminds();
        }
    }

    /**
     * Called by RemindAdapter when a row is tapped; unlike remindClick, it passes the reminder's
     * id as the remindId extra.
     */
    public void inRemindDetail(String remindId) {
        Intent intent = new Intent(this, EditReminderActivity.class);
        intent.putExtra("remindId", remindId);
        startActivityForResult(intent, 114);
    }

    /**获取我的提醒列表
     */
    private void loadReminds() {
        // The loading dialog shown here is dismissed by whichever of httpResultOk or
        // httpResultError runs.
        DialogUtils.getInstance().show(this);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("userId", userId);
        InternetConfig config = new InternetConfig();
        // Key 0 marks the reply as the list result in httpResultOk.
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/remind/getReminds", params, config, this);
    }

    public void cancelRemind(int position) {
        DialogUtils.getInstance().show(this);
        this.position = position;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The server receives the reminder's id under the parameter name reminds.
        params.put("reminds", adapter.getItem(position).getId());
        InternetConfig config = new InternetConfig();
        // Key 1 routes the reply to the delete branch.
        config.setKey(1);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/remind/deleteRemind", params, config, this);
    }

    @InjectHttpOk
    private void httpResultOk(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        if (entry != null) {
            LogUtil.d(entry.getContentAsString());
            Gson gson = new Gson();
            switch (entry.getKey()) {
                case 0:
                    RemindBean detailBean= gson.fromJson(entry.getContentAsString(), RemindBean.class);
                    if (detailBean != null) {
                        // Replaces the whole list; the empty label shows only when the new list
                        // has no rows.
                        adapter.setData(detailBean.getData());
                        if (detailBean.getData().size() > 0) {
                            tv_empty.setVisibility(View.GONE);
                        } else {
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 1:
                    DeleteRemindBean deleteBean = gson.fromJson(entry.getContentAsString(), DeleteRemindBean.class);
                    if (deleteBean != null) {
                        // The delete counts as done only when the data map holds state true; the
                        // server's message is shown if present, otherwise a local string.
                        if (deleteBean.getData() != null && deleteBean.getData().get("state")) {
                            ToastUtil.showToast(deleteBean.getMessage() == null ? getString(R.string.delete_remind_ok) : deleteBean.getMessage());
                            // Removes the row at the position stored by cancelRemind, so the local
                            // list matches the server without a reload.
                            adapter.getData().remove(position);
                            adapter.notifyDataSetChanged();
                            if (adapter.getData().size() > 0) {
                                tv_empty.setVisibility(View.GONE);
                            } else {
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                        }else {
                            ToastUtil.showToast(deleteBean.getMessage() == null ? getString(R.string.delete_remind_error) : deleteBean.getMessage());
                        }
                    }
                    break;
            }
        }

    }
    @InjectHttpErr
    private void httpResultError(ResponseEntity entry) {
        // Clears the loading dialog on any failed request, list or delete, then logs the entry and
        // shows a generic error.
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        ToastUtil.showToast(R.string.request_err);
    }
    @InjectMethod(value = { @InjectListener(ids = { R.id.iv_right_btn }, listeners = { OnClick.class }) })
    private void rightClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right_btn:
                // Flips swipe mode; the adapter rebinds the rows so each SwipeLayout picks up the
                // new flag.
                adapter.setSwipeEnabled(!adapter.isSwipeEnabled());
                break;
            default:
                break;
        }
    }
}
