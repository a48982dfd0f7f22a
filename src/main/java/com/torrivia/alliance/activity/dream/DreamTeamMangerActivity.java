/*
 * Manages a workshop's team. It loads members page by page and lets each row toggle the member's
 * home-page visibility, open the editor, or delete the member. Row actions come in as Handler
 * messages from the adapter. Toggle and delete post a save request tagged 1 + sent or 2 + sent,
 * and record the member under sent in pending. dealWithData decodes the action from what % 10,
 * looks the member up again with the recovered key, and then updates the row. Adding or editing
 * opens EditDreamMemberActivity with request code 16. A RESULT_OK return reloads from page 1.
 */
package com.torrivia.alliance.activity.dream;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.dream.adapter.DreamGroupMangerAdapter;
import com.torrivia.alliance.bean.DreamMember;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.ToastUtil;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class DreamTeamMangerActivity extends BaseActivity {

    @BindView(R.id.sv_dream_member)
    SpringView sv_dream_member;
    @BindView(R.id.lv_dream_member)
    ListView lv_dream_member;

    DreamGroupMangerAdapter memberAdapter;

    List<DreamMember> members = new ArrayList<>();
    int page = 1;
    String dreamId = "";
    /**
     * Holds the position of the last row message the handler received.
     */
    int pos = 0;
    // member each toggle (what 1 + sent) or delete (what 2 + sent) request concerns, by sent; a
    // request that gets no reply leaves its entry unused
    Map<Integer, DreamMember> pending = new HashMap<>();
    /**
     * Grows by 10 for each toggle or delete, so every request gets its own pending key while what
     * % 10 still names the action. For example, the first toggle sends what 11, and a delete after
     * it sends what 22.
     */
    int sent = 0;

    @Override
    public void initView() {
        super.initView();

        showTitleText("团队管理");
        showRightImg(R.mipmap.ic_add_new);

        dreamId = getIntent().getStringExtra("dream_id");

        memberAdapter = new DreamGroupMangerAdapter(this, members, handler);
        lv_dream_member.setAdapter(memberAdapter);

        sv_dream_member.setHeader(new DefaultHeader(this));
        sv_dream_member.setFooter(new DefaultFooter(this));
        sv_dream_member.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getDreamMember();
                sv_dream_member.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                page += 1;
                getDreamMember();
                sv_dream_member.onFinishFreshAndLoad();
            }
        });

        getDreamMember();
    }

    // msg.arg1 is the member position; msg.what: 0 toggle home page, 1 edit, 2 delete
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The member is read before the switch, so arg1 must be a valid index into members for
            // every message kind.
            DreamMember member = members.get(msg.arg1);
            pos = msg.arg1;
            switch (msg.what) {
                case 0:
                    String show = member.getShow();
                    // Any value other than "1", including null, counts as hidden, so the request
                    // asks for it to be shown.
                    if ("1".equals(show)) {
                        show = "0";
                    } else {
                        show = "1";
                    }
                    // sent is increased before put, so the key stored here equals the sent value
                    // that showMain adds to the tag.
                    sent += 10;
                    pending.put(sent, member);
                    // The local member's show field is left as it is. dealWithData flips it only
                    // after the reply arrives.
                    showMain(member.getPlayerId(), show);
                    break;
                case 1:
                    Intent intent = new Intent(DreamTeamMangerActivity.this, EditDreamMemberActivity.class);
                    intent.putExtra("dream_id", dreamId);
                    intent.putExtra("memberInfo", member);
                    intent.putExtra("memberId", member.getPlayerId());
                    // Code 16 makes onActivityResult reload page 1 once the editor returns
                    // RESULT_OK.
                    startActivityForResult(intent, 16);
                    break;
                case 2:
                    sent += 10;
                    pending.put(sent, member);
                    deleteMain(member.getPlayerId());
                    break;
            }
        }
    };

    @Override
    public int getActivityId() {
        return R.layout.activity_dream_team_manger;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right:
                Intent intent = new Intent(this, EditDreamMemberActivity.class);
                // A blank DreamMember and an empty memberId open the same editor for a new member.
                intent.putExtra("memberInfo", new DreamMember());
                intent.putExtra("memberId", "");
                intent.putExtra("dream_id", dreamId);
                startActivityForResult(intent, 16);
                break;
        }
    }

    public void getDreamMember() {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.alliance.example/v1/workshop/Workshop/player/list", RequestMethod.POST);
            JSONObject object = getReqParms();
            object.put("workshopId", "" + dreamId);
            object.put("status", "1");
            object.put("currentPage", "" + page);
            object.put("pageSize", "10");
            dealWithData(0, request, object);
        } catch (JSONException e) {
        }
    }

    public void showMain(String id, String show) {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.alliance.example/v1/workshop/Workshop/doPlayer/save", RequestMethod.POST);
            JSONObject object = getReqParms();
            object.put("id", "" + id);
            object.put("show", show);
            // With sent at 30 this tags the request 31, which dealWithData reads as action 1 with
            // key 30.
            dealWithData(1 + sent, request, object);
        } catch (JSONException e) {
        }
    }

    public void deleteMain(String id) {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.alliance.example/v1/workshop/Workshop/doPlayer/save", RequestMethod.POST);
            JSONObject object = getReqParms();
            object.put("id", "" + id);
            object.put("deleted", "1");
            // The delete is sent through the same save call, with deleted set to "1" instead of a
            // show value.
            dealWithData(2 + sent, request, object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        // The list load uses tag 0, and 0 % 10 is 0. Tags 11, 21 and so on give 1 (toggle), and
        // 12, 22 and so on give 2 (delete).
        switch (what % 10) {
            case 0:
                if (page == 1) {
                    members.clear();
                }
                List<DreamMember> memberList = (List<DreamMember>) JsonTraslation.JsonToBean(DreamMember.class, jsonObject.optJSONArray("playerList") == null ? "[]" : jsonObject.optJSONArray("playerList").toString());
                members.addAll(memberList);
                memberAdapter.notifyDataSetChanged();
                break;
            case 1:
                // Subtracting the action digit gives back the key. For example, what 31 removes
                // entry 30, which frees it.
                DreamMember shown = pending.remove(what - 1);
                // The flip uses the member's current value. A stored "1" becomes "0", matching
                // what the request asked for.
                if ("1".equals(shown.getShow())) {
                    shown.setShow("0");
                    ToastUtil.showToast("移除主页成功");
                } else {
                    shown.setShow("1");
                    ToastUtil.showToast("加入主页成功");
                }
                memberAdapter.notifyDataSetChanged();
                // Tells the caller that visibility changed, so it can refresh when this screen
                // closes.
                setResult(RESULT_OK);
                break;
            case 2:
                ToastUtil.showToast("移除成员成功");
                // Removes the exact object recorded when the request was sent, so earlier deletes
                // that shifted positions do not matter. If a refresh has replaced the list in the
                // meantime, nothing is removed.
                members.remove(pending.remove(what - 2));
                memberAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 16:
                    // Restarting at page 1 makes the reply replace the list, so an added or edited
                    // member appears with current data.
                    page = 1;
                    getDreamMember();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
