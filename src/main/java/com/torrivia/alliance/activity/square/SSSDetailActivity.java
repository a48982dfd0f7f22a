/*
 * Shows one SSS hall: a header with its name, description and image above a paged list of its
 * posts, plus a button to write a new post. Startup sends two requests through FastHttpHander, key
 * 0 for the hall detail and key 1 for a page of posts, and httpResult routes each response by that
 * key. The page field is shared by pull-refresh, the post request and the result handler, which
 * rolls it back when a later page fails.
 */
package com.torrivia.alliance.activity.square;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttp;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectPullRefresh;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.PullToRefreshManager;
import com.google.gson.Gson;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@InjectLayer(parent = R.id.fl_contain, value = R.layout.act_sss_detail)
public class SSSDetailActivity extends BaseActivity {
    @InjectView(down = false, pull = true)
    ListView lv_sss_comment;
    SSSCommentAdapter adapter;
/**
 * Backing list owned by this activity and handed to SSSCommentAdapter. The result handler changes
 * it in place and then notifies the adapter.
 */
List<SSSCommentBean> data  =new ArrayList<>();
    private int page = 1;
    private String sssId;

    TextView tv_sss_title;
    ImageView iv_sss_photo;
    TextView tv_sss_desc;

    @InjectInit
    private void init() {
        showTopTitle("SSS馆");

        // The hall id arrives as the sssId extra that the list fragment puts on its intent, and
        // both requests send it as their id parameter.
        sssId = getIntent().getStringExtra("sssId");

        View headView = getLayoutInflater().inflate(R.layout.v_sss_detail_headview, null);

        iv_sss_photo = (ImageView) headView.findViewById(R.id.iv_sss_photo);
        tv_sss_title = (TextView) headView.findViewById(R.id.tv_sss_title);
        tv_sss_desc = (TextView) headView.findViewById(R.id.tv_sss_desc);

        // Added before setAdapter, as older ListView versions require for header views; the header
        // then scrolls with the posts.
        lv_sss_comment.addHeaderView(headView);

        adapter = new SSSCommentAdapter(this, data);
        lv_sss_comment.setAdapter(adapter);
        getSSSDetail();
        getSSSComment();
        // One progress dialog covers both requests, and it is dismissed by whichever response
        // arrives first.
        DialogUtils.getInstance().show(this);

    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_insert:
                // Posting needs a logged-in user. When getUser_2 returns no user, only a toast is
                // shown.
                if(App.app.getUser_2()==null){
                    ToastUtil.showToast("请先登录");
                    return;
                }
                Intent intent = new Intent(this, SSSCommentInsertActivity.class);
                intent.putExtra("sssId", sssId); // 这里的sssId 是超凡精灵馆Id，不是post的id
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @InjectPullRefresh
    private void call(int key) {
        switch (key) {
            case 1:
                page++;
                getSSSComment();

                break;
            case 2:
                page = 1;
                getSSSComment();
                break;
            default:
                break;
        }
    }

    private void getSSSDetail() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id", sssId);

        InternetConfig config = new InternetConfig();
        config.setKey(0);
        // Key 0 tags this request so httpResult reads its data as the single hall detail object.
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/schoolSquare/getSssDetail", params, config, this);
    }

    private void getSSSComment() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("id", sssId); //  这里的sssId 是超凡精灵馆Id
        // Ten posts per page: with page 3, the server is asked for curPage 3, which is posts 21 to
        // 30.
        params.put("pageSize", "10");
        params.put("curPage", page + "");

        InternetConfig config = new InternetConfig();
        config.setKey(1);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/rest/schoolSquare/getSssPostList", params, config, this);
    }

    @InjectHttp
    private void httpResult(ResponseEntity entry) {
        // Runs for every response of both keys, so the dialog and both pull-refresh indicators are
        // closed whether or not the call succeeded.
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        PullToRefreshManager.getInstance().onHeaderRefreshComplete();
        PullToRefreshManager.getInstance().onFooterRefreshComplete();
        // A status of 0 is taken as a completed request. The body must also carry code 0000 for
        // its data to be used; otherwise its message is shown.
        if (entry.getStatus() == 0) {
            String jsonString = entry.getContentAsString();
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(jsonString);
                String status = jsonObj.optString("code");
                String msg = jsonObj.optString("message");
                if ("0000".equals(status)) {
                    switch (entry.getKey()) {
                        case 0:
                            JSONObject detailObj = jsonObj.optJSONObject("data");
                            String sssName = detailObj.optString("sssName");
                            String description = detailObj.optString("description");
                            String imageUrl = detailObj.optString("imageUrl"); // 精灵头像

                            tv_sss_title.setText(sssName);
                            tv_sss_desc.setText(description);
                            ImageLoader.getInstance().displayImage(imageUrl, iv_sss_photo, App.app.getOptions());
                            break;
                        case 1:
                            JSONArray jArray = jsonObj.optJSONArray("data");

                            // Page 1 replaces the list and later pages append to it, so a page-2
                            // response adds its up to ten posts after the first ten.
                            if (page == 1) {
                                data.clear();
                            }
                            for (int i = 0; jArray != null && i < jArray.length(); i++) {
                                JSONObject obj = jArray.optJSONObject(i);
                                SSSCommentBean bean = new Gson().fromJson(obj.toString(), SSSCommentBean.class);
                                data.add(bean);
                            }

                            adapter.notifyDataSetChanged();
                            break;
                    }
                } else {
                    ToastUtil.showToast(msg);
                    // Undoes the page++ of a failed load-more so the next pull asks for the same
                    // page again. For example, 3 falls back to 2 and the retry requests 3; page 1
                    // and detail failures leave the counter alone.
                    if (entry.getKey() == 1 && page > 1) page--;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showToast(R.string.request_err);
                if (entry.getKey() == 1 && page > 1) page--;
            }

        } else {
            ToastUtil.showToast(R.string.request_err);
            if (entry.getKey() == 1 && page > 1) page--;
        }
    }
}
