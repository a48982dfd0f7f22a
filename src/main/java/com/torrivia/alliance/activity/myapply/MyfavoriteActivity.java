/*
 * Lists the user's favorites and lets the user open one or remove several at once. init sets up
 * the title bar, attaches a MyfavoriteAdapter over the shared data list and requests the favorite
 * list in one call. Requests are tagged with a key (0 load, 1 single cancel, 2 batch cancel), and
 * httpResultOk switches on that key. The right title-bar button drives a two-step batch removal.
 * The first press shows checkboxes, and item taps then toggle each Favorite's select flag. The
 * second press sends the selected ids, or, with none selected, just hides the checkboxes again.
 */
package com.torrivia.alliance.activity.myapply;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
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
import com.torrivia.alliance.activity.energy.EnergyCampActivity;
import com.torrivia.alliance.activity.practice.PracticeCampActivity;
import com.torrivia.alliance.activity.tutor.TutorDetailActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_my_favorite)
public class MyfavoriteActivity extends BaseActivity {

    @InjectView
    ListView lv_favorite;
    @InjectView
    TextView tv_empty;
    /**
     * Passed to the adapter at setup. The handlers below change it and then call
     * notifyDataSetChanged.
     */
    private List<Favorite> data = new ArrayList<>();
    MyfavoriteAdapter adapter;

    @InjectInit
    private void init() {
        showTopTitle(R.string.my_favorite);
        showRightImg(R.drawable.iconfont_shanchu_topocon);
        setListView();
        loadFavorite();
    }

    private void setListView() {
        adapter = new MyfavoriteAdapter(this, data);
        lv_favorite.setAdapter(adapter);
        lv_favorite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In selection mode a tap only toggles that row's select flag, which the adapter
                // shows as the checkbox state.
                if (adapter.isCbVisible()) {
                    boolean isSelect = data.get(position).isSelect();
                    data.get(position).setSelect(!isSelect);
                    adapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent();
                    // Navigation depends on sort. "0", "1" and "3" open EnergyCampActivity with
                    // campListId. "2" opens TutorDetailActivity with tutor_id. "4" and "5" open
                    // PracticeCampActivity with eventId. Any other value falls back to
                    // EnergyCampActivity.
                    if ("0".equals(data.get(position).getSort()) || "3".equals(data.get(position).getSort()) || "1".equals(data.get(position).getSort())) {
                        intent.setClass(MyfavoriteActivity.this, EnergyCampActivity.class);
                        intent.putExtra("campListId", data.get(position).getActivityId());
                        intent.putExtra("eventType", data.get(position).getSort());
                        startActivity(intent);
                    } else if ("2".equals(data.get(position).getSort())) {
                        intent.setClass(MyfavoriteActivity.this, TutorDetailActivity.class);
                        intent.putExtra("tutor_id", data.get(position).getActivityId());
                        startActivity(intent);
                    } else if ("4".equals(data.get(position).getSort()) || "5".equals(data.get(position).getSort())) {
                        intent.setClass(MyfavoriteActivity.this, PracticeCampActivity.class);
                        intent.putExtra("eventId", data.get(position).getActivityId());
                        intent.putExtra("eventType", data.get(position).getSort());
                        startActivity(intent);
                    } else {
                        intent.setClass(MyfavoriteActivity.this, EnergyCampActivity.class);
                        intent.putExtra("campListId", data.get(position).getActivityId());
                        intent.putExtra("eventType", data.get(position).getSort());
                        startActivity(intent);
                    }
                }

            }
        });
    }

    /**
     * 我的收藏
     */
    private void loadFavorite() {
        DialogUtils.getInstance().show(MyfavoriteActivity.this);
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // No page parameters are sent, and the key 0 response is appended as one batch.
        params.put("userId", App.app.getUser_2().getUserId());
        InternetConfig config = new InternetConfig();
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/collect/myCollect", params, config, this);
    }

    /**
     * 取消收藏
     */
    private void cancelFavorite(int position) {
        DialogUtils.getInstance().show(MyfavoriteActivity.this);
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // Cancels one favorite by its activity id. The key 1 response only reports failures and
        // leaves data unchanged.
        params.put("activityId", adapter.getItem(position).getActivityId());
        params.put("userId", App.app.getUser_2().getUserId());
        InternetConfig config = new InternetConfig();
        config.setKey(1);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/collect/cancelCollect", params, config, this);
    }
    /**
     * 批量取消收藏
     */
    private void cancelFavorite(String ids) {
        DialogUtils.getInstance().show(MyfavoriteActivity.this);
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // ids is the JSON array text built in rightClick. The same text is read back from the
        // response params to find which rows to drop.
        params.put("collects", ids);
        params.put("userId", App.app.getUser_2().getUserId());
        InternetConfig config = new InternetConfig();
        config.setKey(2);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/collect/cancelCollectClick", params, config, this);
    }

    @InjectHttpOk
    private void httpResultOk(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        if (entry != null) {
            String jsonString = entry.getContentAsString();
            LogUtil.d(jsonString);
            Gson gson = new Gson();
            switch (entry.getKey()) {
                case 0:
                    FavoriteBean detailBean = gson.fromJson(jsonString, FavoriteBean.class);
                    if (detailBean != null && "0000".equals(detailBean.getCode())) {
                        // Appends the returned favorites, then sets the empty-state view from the
                        // resulting size.
                        data.addAll(detailBean.getData());
                        adapter.notifyDataSetChanged();

                        if (data.size() > 0) {
                            tv_empty.setVisibility(View.GONE);
                        } else {
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 1:
                    try {
                        JSONObject jsonObj = new JSONObject(jsonString);
                        String status = jsonObj.optString("code");
                        String msg = jsonObj.optString("message");
                        // Success gives no toast and no list change; only a failure shows the
                        // server message.
                        if (!"0000".equals(status)) {
                            ToastUtil.showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    try {
                        JSONObject Obj = new JSONObject(jsonString);
                        String status = Obj.optString("code");
                        String msg = Obj.optString("message");
                        if ("0000".equals(status)) {
                            // The ids sent are recovered from the request params stored on the
                            // response, not from the reply body.
                            JSONArray  idsArr = new JSONArray((String) entry.getParams().get("collects"));
                            for (int i = 0; i < idsArr.length(); i++) {
                                String id = idsArr.optJSONObject(i).optString("id");
                                for (int j = 0; j <data.size() ; j++) {
                                    Favorite  fa = data.get(j);
                                    if(id.equals(fa.getActivityId())){
                                        // Every row whose activity id matches is removed. j--
                                        // makes the next pass look again at index j, where the
                                        // following row has shifted. Example: with data [A, B, B]
                                        // and id B, j=1 removes B, j falls to 0, then rises to 1
                                        // and finds the second B.
                                        data.remove(j--);
                                    }
                                }
                            }
                            // Selection mode ends only after a successful batch; on failure the
                            // checkboxes stay up with their selection.
                            adapter.setCbVisible(false);
                            adapter.notifyDataSetChanged();
                            ToastUtil.showToast("取消收藏成功");
                            if (data.size() > 0) {
                                tv_empty.setVisibility(View.GONE);
                            } else {
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtil.showToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }

    @InjectHttpErr
    private void httpResultError(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        // The null check keeps logging from failing when no response entity arrives.
        LogUtil.e(entry != null ? entry.toString() : "httpResultError");
        ToastUtil.showToast(R.string.request_err);
    }


    @InjectMethod(@InjectListener(ids = {R.id.iv_right_btn}, listeners = {OnClick.class}))
    private void rightClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right_btn:
                // Second press: each selected row is gathered as {id, sort} into a JSON array.
                if(adapter.isCbVisible()){
                    JSONArray idsArr = new JSONArray();
                    try {
                        for (int i = 0; i < data.size(); i++) {
                            if(data.get(i).isSelect()){
                                JSONObject obj = new JSONObject();
                                obj.put("id",data.get(i).getActivityId());
                                obj.put("sort",data.get(i).getSort());
                                idsArr.put(obj);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // With nothing selected, the press only leaves selection mode and sends no
                    // request.
                    if(idsArr.length()==0){
                        adapter.setCbVisible(false);
                        adapter.notifyDataSetChanged();
                    }else {
                        cancelFavorite(idsArr.toString());
                    }
                }else{
                    // First press enters selection mode. setCbVisible does not rebind, so
                    // notifyDataSetChanged is called here.
                    adapter.setCbVisible(true);
                    adapter.notifyDataSetChanged();
                }
                break;

        }
    }

}
