/*
 * Shows a paged list of followed members fetched by POST, with pull-to-refresh and load-more, and
 * hands the tapped member back to the caller as an activity result. initView builds the adapter
 * over the shared members list, sets listeners that change page, and sends the first request.
 * getAttentionMember posts the current page. dealWithData, case 0, clears the list when page is 1,
 * appends the parsed playerList and then tells the adapter to redraw. All three methods work
 * through the page and members fields.
 */
package com.torrivia.alliance.activity.dream;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.dream.adapter.MyAttentionMemberAdapter;
import com.torrivia.alliance.bean.DreamMember;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.LogUtil;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAttentionMemberListActivity extends BaseActivity {

    @BindView(R.id.sv_attention_member)
    SpringView sv_attention_member;
    @BindView(R.id.lv_attention_member)
    ListView lv_attention_member;
    MyAttentionMemberAdapter memberAdapter;
    List<DreamMember> members;
    /**
     * The page is 1-based. Refresh sets it to 1 and load-more adds one. dealWithData reads it to
     * decide whether to clear the list or append to it.
     */
    int page = 1;

    @Override
    public void initView() {
        super.initView();
        showTitleText("我关注的成员列表");
        members = new ArrayList<>();
        memberAdapter = new MyAttentionMemberAdapter(this, members);
        lv_attention_member.setAdapter(memberAdapter);
        sv_attention_member.setHeader(new DefaultHeader(this));
        sv_attention_member.setFooter(new DefaultFooter(this));
        sv_attention_member.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getAttentionMember();
                // The header and footer are closed right after the request is sent, not from the
                // reply handler.
                sv_attention_member.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // For example, after the first load page is 1, so one load-more sends currentPage
                // "2". A refresh after that sets page to 1, and that reply clears the list before
                // the new rows are added.
                page = page + 1;
                getAttentionMember();
                sv_attention_member.onFinishFreshAndLoad();
            }
        });

        lv_attention_member.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position indexes members directly because the adapter shows that same list.
                // The caller gets the whole DreamMember under the "memberInfo" extra.
                intent.putExtra("memberInfo", members.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        getAttentionMember();
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_my_attention_member_list;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    public void getAttentionMember() {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.example/v1/workshop/Workshop/myFocus/list",
                    RequestMethod.POST);
            JSONObject jsonObject = getReqParms();
            // Both paging values are sent as strings, and the page size is fixed at 10.
            jsonObject.put("currentPage", "" + page);
            jsonObject.put("pageSize", "10");
            // The request id 0 matches case 0 in dealWithData, where the reply is handled.
            dealWithData(0, request, jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonobj,int what) {
        switch (what) {
            case 0:
                LogUtil.e(jsonobj.toString() + "");
                // 刷新清空数据
                if (page == 1) {
                    members.clear();
                }
                // If the reply has no playerList, nothing is appended. The adapter is still
                // notified, so on page 1 the list shows empty.
                JSONArray playerList = jsonobj.optJSONArray("playerList");
                if (playerList != null) {
                    List<DreamMember> beans = (List<DreamMember>) JsonTraslation.JsonToBean(DreamMember.class,
                            playerList.toString());
                    members.addAll(beans);
                }
                memberAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
