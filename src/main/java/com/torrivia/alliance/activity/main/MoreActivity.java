/*
 * Shows the "更多" (More) screen. On start it fetches module groups, each with its own list of child
 * modules, and gives them to MoreClassificationAdapter for display. The adapter reports taps on
 * "009" children back through handler, which calls getJournalList with the child's moduleUrl as
 * typeId. That second request fetches the first page of articles and, if any come back, opens
 * JournalActivity for the first one. Both responses arrive in dealWithData and are told apart by
 * the what code given when each request was sent.
 */
package com.torrivia.alliance.activity.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.journalists.JournalActivity;
import com.torrivia.alliance.activity.main.adapter.MoreClassificationAdapter;
import com.torrivia.alliance.bean.ArtcleBean;
import com.torrivia.alliance.bean.MoreBean;
import com.torrivia.alliance.bean.MoreChildBean;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.SharePreferenceUtils;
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

public class MoreActivity extends BaseActivity{
    @BindView(R.id.lv_more_classification)
    ListView lv_more_classification;

    List<MoreBean> moreBeans;
    MoreClassificationAdapter adapter;
    /**
     * msg.what is not checked, so every message is treated as an article request. msg.obj must be
     * a String typeId, which MoreClassificationAdapter supplies from a child's moduleUrl.
     */
    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String typeId = (String) msg.obj;
            getJournalList(typeId);

        }
    };
    @Override
    public int getActivityId() {
        return R.layout.activity_more;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }
    @Override
    public void onClick(View view) {

    }

    @Override
    public void initView() {
        super.initView();
        showTitleText("更多");

        // The list must exist before the adapter is built around it. The request is started last
        // so the response has an adapter to notify.
        moreBeans=new ArrayList<>();
        adapter=new MoreClassificationAdapter(this,moreBeans,handler);
        lv_more_classification.setAdapter(adapter);
        getMoreList();
    }

    public void getMoreList(){
        DialogUtils.newShow(this);
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/home/page/homePageModuleAndModule/list", RequestMethod.POST);
        JSONObject object = getReqParms();
        dealWithData(0, request, object);
    }

    /**
     * Asks for one page of ten articles of the given type. univId is the stored user's university
     * or company id when a user exists and Tools.isNull does not report that id as empty;
     * otherwise it is an empty string.
     */
    public void getJournalList(String typeId){
        try {
            DialogUtils.newShow(this);
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/artcle/artcle/artcle/list", RequestMethod.POST);
            JSONObject object = getReqParms();
            object.put("typeId",typeId);
            object.put("pageSize","10");
            object.put("currentPage","1");
            if (SharePreferenceUtils.getInstance().getUser()!=null){
                if (Tools.isNull(SharePreferenceUtils.getInstance().getUser().getUnivOrCompanyId())){
                    object.put("univId","");
                }else {
                    object.put("univId",SharePreferenceUtils.getInstance().getUser().getUnivOrCompanyId()+"");
                }
            }else {
                object.put("univId","");
            }
            // Tag 1 routes the response to the article branch of dealWithData, while getMoreList
            // uses tag 0.
            dealWithData(1,request,object);
        }catch (JSONException e){

        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        try {
            switch (what){
                case 0:
                    Class c=MoreBean.class;
                    JSONArray array = jsonObject.optJSONArray("moduleAndModuleList");
                    List<MoreBean> beans = JsonTraslation.JsonToBean(c, array.toString());
                    // Index i in beans and in array refers to the same group, which assumes
                    // JsonToBean yields one bean per array element in order. Each group's own
                    // moduleList array becomes its child list.
                    for (int i=0;i<beans.size();i++){
                        List<MoreChildBean> bs = JsonTraslation.JsonToBean(MoreChildBean.class,
                                array.getJSONObject(i).optJSONArray("moduleList").toString());
                        beans.get(i).setChildBeans(bs);
                    }
                    // Appends to moreBeans, the list given to the adapter in initView, so the new
                    // groups show up once the adapter is notified.
                    moreBeans.addAll(beans);
                        adapter.notifyDataSetChanged();
                    break;
                case 1:
                    List<ArtcleBean> artcles = JsonTraslation.JsonToBean(ArtcleBean.class, jsonObject.optJSONArray("artcleList").toString());
                    // An empty article list leaves the user on this screen. Otherwise only the
                    // first article is opened, and its id is sent as the string extra
                    // "journal_id".
                    if (artcles.isEmpty()) {
                        break;
                    }
                    Intent intent=new Intent(MoreActivity.this, JournalActivity.class);
                    intent.putExtra("journal_id",artcles.get(0).getArtcleId()+"");
                    startActivity(intent);

                    break;
            }
        }catch (JSONException e){

        }
    }
}
