/*
 * Shows a grid of eight camp tools and opens the one tapped. The four static tables are read side
 * by side: row i of the grid gets NAMES[i], CONTENTS[i] and ICONS[i], and a tap on it starts
 * TOOLS[i]. initView reads the camp's extras, fills the list and wires the grid. openTool forwards
 * the camp id, plus the camp name for the vote tool.
 */
package com.torrivia.alliance.activity.energy.workbench;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.energy.CaptainVoteActivity;
import com.torrivia.alliance.activity.energy.statistics.ApplicationPropsActivity;
import com.torrivia.alliance.activity.energy.statistics.DataCheckActivity;
import com.torrivia.alliance.activity.energy.statistics.MarketUploadFinishActivity;
import com.torrivia.alliance.activity.energy.statistics.StatisticsPropsActivity;
import com.torrivia.alliance.activity.energy.vote.ConfirmationCaptainActivity;
import com.torrivia.alliance.activity.energy.vote.MemberScoringActivity;
import com.torrivia.alliance.activity.energy.workbench.adapter.WorkBenchAdapter;
import com.torrivia.alliance.activity.rank.RankListActivity;
import com.torrivia.alliance.bean.WorkBenchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台: the tools of one energy camp for its enrolled members (captain vote and confirmation,
 * member scoring, props, marketing data and ranking). Reads extras campListId and campaignName
 * (the camp's name); each tool is started with the extras it reads.
 */
public class WorkBenchActivity extends BaseActivity {

    /**
     * Bound by the view binding, which is why these fields are not private.
     */
    @BindView(R.id.tv_work_bench_camp)
    TextView tv_work_bench_camp;
    @BindView(R.id.gv_work_bench)
    GridView gv_work_bench;

    /**
     * The screen each tool opens; entry i belongs to row i of the grid.
     */
    private static final Class<?>[] TOOLS = {
            CaptainVoteActivity.class,
            ConfirmationCaptainActivity.class,
            MemberScoringActivity.class,
            ApplicationPropsActivity.class,
            StatisticsPropsActivity.class,
            MarketUploadFinishActivity.class,
            DataCheckActivity.class,
            RankListActivity.class};

    /**
     * Must have as many entries as TOOLS, because the building loop runs to TOOLS.length and reads
     * this table by the same index.
     */
    private static final String[] NAMES = {"队长投票", "确认队长", "成员打分", "营销目标", "道具统计",
            "营销数据上传", "营销数据核对", "营销排行榜"};

    private static final String[] CONTENTS = {"查看竞选名单，为心仪的队长投票", "从竞选和成员名单中确认队长",
            "为团队成员的表现打分", "选择道具数量，用信用币申请", "统计成员申请的道具并确认收货地址",
            "上传每日营销数据", "核对成员的营销数据", "查看营销业绩排行"};

    /**
     * Placeholder icons of the app, one per tool.
     */
    private static final int[] ICONS = {R.drawable.ic_menu_agenda,
            R.drawable.ic_menu_myplaces, R.drawable.ic_menu_edit,
            R.drawable.ic_menu_send, R.drawable.ic_menu_sort_by_size,
            R.drawable.ic_menu_upload, R.drawable.ic_menu_search,
            R.drawable.ic_menu_sort_alphabetically};

    /**
     * Null when the starting intent has no such extra; it is passed on to each tool unchanged.
     */
    String campListId;
    String campaignName;
    List<WorkBenchBean> tools = new ArrayList<>();
    WorkBenchAdapter adapter;

    @Override
    public int getActivityId() {
        return R.layout.act_work_bench;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        showTitleText("工作台");
        campListId = getIntent().getStringExtra("campListId");
        campaignName = getIntent().getStringExtra("campaignName");
        // A missing camp name shows as empty text.
        tv_work_bench_camp.setText(campaignName == null ? "" : campaignName);

        for (int i = 0; i < TOOLS.length; i++) {
            tools.add(new WorkBenchBean(NAMES[i], CONTENTS[i],
                    "android.resource://" + getPackageName() + "/" + ICONS[i]));
        }
        adapter = new WorkBenchAdapter(this, tools);
        gv_work_bench.setAdapter(adapter);
        gv_work_bench.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes TOOLS directly, which holds because the adapter's list was
                // built with one entry per tool.
                openTool(position);
            }
        });
    }

    /**
     * Starts tool i with campListId; the captain vote also reads campaignName.
     */
    private void openTool(int i) {
        Intent intent = new Intent(this, TOOLS[i]);
        intent.putExtra("campListId", campListId);
        // Compared by class identity, so only the first tool gets the camp name.
        if (TOOLS[i] == CaptainVoteActivity.class) {
            intent.putExtra("campaignName", campaignName);
        }
        startActivity(intent);
    }

    /**
     * Left empty: the grid's own item listener handles taps.
     */
    @Override
    public void onClick(View v) {
    }
}
