/*
 * Shows one workshop's members, filtered to status 1, as a paged list that only displays them.
 * initView takes the workshop id from the "dream_id" extra and attaches the adapter to the shared
 * members list. It also sets up the pull-to-refresh container, then loads page 1. getDreamMember
 * posts workshopId, status, currentPage and a pageSize of 10, tagged 0. The reply reaches
 * dealWithData, which replaces the list for page 1 and appends for later pages.
 */
package com.torrivia.alliance.activity.dream;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.dream.adapter.DreamGroupMemberAdapter;
import com.torrivia.alliance.bean.DreamMember;
import com.torrivia.alliance.utils.JsonTraslation;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class DreamMemberActivity extends BaseActivity {

    @BindView(R.id.sv_dream_member)
    SpringView sv_dream_member;
    @BindView(R.id.lv_dream_member)
    ListView lv_dream_member;

    DreamGroupMemberAdapter memberAdapter;

    /**
     * Backing list shared with memberAdapter. It is changed in place, so the adapter shows new
     * rows only after notifyDataSetChanged.
     */
    List<DreamMember> members = new ArrayList<>();
    /**
     * One-based page number sent as currentPage. Refresh resets it to 1 and load-more adds 1.
     */
    int page = 1;
    String dreamId = "";

    @Override
    public void initView() {
        super.initView();

        showTitleText("成员介绍");

        // If the extra is absent this becomes null, and the "" + concatenation in getDreamMember
        // then sends the text "null".
        dreamId = getIntent().getStringExtra("dream_id");

        memberAdapter = new DreamGroupMemberAdapter(this, members, handler);
        lv_dream_member.setAdapter(memberAdapter);

        sv_dream_member.setHeader(new DefaultHeader(this));
        sv_dream_member.setFooter(new DefaultFooter(this));
        sv_dream_member.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the reply replace the list. For example, after pages
                // 1 to 3 (30 rows), a refresh leaves only the new first 10.
                page = 1;
                getDreamMember();
                sv_dream_member.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // From page 2 this asks for page 3, which holds rows 21 to 30 at a pageSize of 10.
                // dealWithData appends them.
                page += 1;
                getDreamMember();
                sv_dream_member.onFinishFreshAndLoad();
            }
        });

        getDreamMember();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public void getDreamMember() {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.alliance.example/v1/workshop/Workshop/player/list", RequestMethod.POST);
            JSONObject object = getReqParms();
            object.put("workshopId", "" + dreamId);
            object.put("status", "1");
            object.put("currentPage", "" + page);
            object.put("pageSize", "10");
            // Tag 0 is the case that the reply overload of dealWithData treats as a member page.
            dealWithData(0, request, object);
        } catch (JSONException e) {
        }
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_dream_member;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {
            case 0:
                // Only the first page clears the list, so a refresh replaces stale rows while
                // later pages accumulate.
                if (page == 1) {
                    members.clear();
                }
                // A missing playerList is parsed as "[]", so the reply adds an empty page instead
                // of failing.
                List<DreamMember> memberList = (List<DreamMember>) JsonTraslation.JsonToBean(DreamMember.class, jsonObject.optJSONArray("playerList") == null ? "[]" : jsonObject.optJSONArray("playerList").toString());
                members.addAll(memberList);
                memberAdapter.notifyDataSetChanged();
                break;
        }
    }
}
