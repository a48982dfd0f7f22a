/*
 * Loads a paged list of knowledge entries for the current user's college and shows them through a
 * KnowledgeAdapter. init sets the title, builds the list and requests the first page. The
 * framework hands the reply to httpResultOk, which replaces or extends the adapter's list and
 * advances curPage. The pull-refresh callback call resets curPage or keeps it, then requests
 * again, so curPage is what links each request to the next page.
 */
package com.torrivia.alliance.activity.knowledge;

import android.view.View;

import com.android.pc.ioc.inject.InjectHttpErr;
import com.android.pc.ioc.inject.InjectHttpOk;
import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectListener;
import com.android.pc.ioc.inject.InjectMethod;
import com.android.pc.ioc.inject.InjectPullRefresh;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.FastHttpHander;
import com.android.pc.ioc.internet.InternetConfig;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.ioc.view.PullToRefreshManager;
import com.android.pc.ioc.view.listener.OnClick;
import com.google.gson.Gson;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.app.App;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.LogUtil;
import com.torrivia.alliance.utils.ToastUtil;

import java.util.LinkedHashMap;

import me.maxwin.view.XListView;

@InjectLayer(value = R.layout.act_knowledge, parent = R.id.fl_contain)
public class KnowledgeActivity extends BaseActivity {

    /**
     * Created in setListView, and httpResultOk writes into it, which is why init builds the list
     * before the first request goes out.
     */
    KnowledgeAdapter adapter;
    @InjectView(pull = true, down = true)
    XListView xListView;

    /**
     * One-based page sent with each request. Each successful reply moves it on by one, so after
     * page 1 loads the next request asks for page 2.
     */
    int curPage = 1;
    private final int pageSize = 10;

    @InjectInit
    private void init() {
        showTopTitle(R.string.knowledge);
        setListView();
        loadKnowledge();
    }

    private void setListView() {
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        adapter = new KnowledgeAdapter(this);
        xListView.setAdapter(adapter);
    }

    /**
     * Shows the loading dialog that both result handlers dismiss. Key 0 comes back as
     * entry.getKey() in those handlers, and that is how they pick out this reply.
     */
    private void loadKnowledge() {
        DialogUtils.getInstance().show(this);
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("id", App.app.getUser_2().getCollegeId());
        params.put("curPage", String.valueOf(curPage));
        params.put("pageSize", String.valueOf(pageSize));
        InternetConfig config = new InternetConfig();
        config.setKey(0);
        config.setContent_type_web("application/json;charset=utf-8");
        FastHttpHander.ajax("http://203.0.113.10:8090/superURest/knowledge/page", params, config, this);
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
                    KnowledgeBean detailBean = gson.fromJson(jsonString, KnowledgeBean.class);
                    // Only code "0000" counts as success. Any other reply leaves the list, curPage
                    // and the refresh indicators untouched.
                    if (detailBean != null && "0000".equals(detailBean.getCode())) {
                        PullToRefreshManager.getInstance().onHeaderRefreshComplete();
                        PullToRefreshManager.getInstance().onFooterRefreshComplete();
                        // Page 1 replaces the whole list, as on a refresh. Later pages are
                        // appended to the adapter's own list, and because addAll bypasses setData,
                        // notifyDataSetChanged is called here. Example: with 10 rows shown and
                        // curPage 2, a reply of 10 items gives 20 rows and curPage 3.
                        if(curPage == 1) {
                            adapter.setData(detailBean.getData());
                        } else {
                            if(detailBean.getData() != null) {
                                if(adapter.getData() != null) {
                                    adapter.getData().addAll(detailBean.getData());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.setData(detailBean.getData());
                                }
                            }
                        }
                        // ...用于分页
                        curPage++;
                    }
                    break;
            }
        }
    }

    /**
     * A failure keeps curPage as it was, so the next pull asks for the same page. For key 0 the
     * refresh indicators are marked complete.
     */
    @InjectHttpErr
    private void httpResultError(ResponseEntity entry) {
        DialogUtils.getInstance().dismiss();
        LogUtil.e(entry.toString());
        ToastUtil.showToast(R.string.request_err);
        switch (entry.getKey()) {
            case 0:
                PullToRefreshManager.getInstance().onHeaderRefreshComplete();
                PullToRefreshManager.getInstance().onFooterRefreshComplete();
                break;
        }
    }

    /**
     * Code 2 restarts from page 1 and reloads. Code 1 requests curPage, which already points at
     * the next page. Other codes are ignored.
     */
    @InjectPullRefresh
    private void call(int code) {
        switch (code) {
            case 2:
                curPage = 1;
                loadKnowledge();
                break;

            case 1:
                loadKnowledge();
                break;
        }
    }

    @InjectMethod(@InjectListener(ids = {R.id.tv_right}, listeners = OnClick.class))
    private void rightClick(View v) {
        switch (v.getId()) {

        }
    }

}
