/*
 * Shows a sales ranking for the camp list whose id arrives in the campListId intent extra.
 * initView builds the list and its adapter, adds two header views and then posts the rank request.
 * The dealWithData override appends the reply's rankList and fills the first header from the
 * reply's top-level seq, name, headPortrait and salesAmount. Parts of both headers start hidden
 * and are shown once the ranking has rows.
 */
package com.torrivia.alliance.activity.rank;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.rank.adapter.RankingListAdapter;
import com.torrivia.alliance.bean.RankBean;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.Tools;
import com.torrivia.alliance.view.CircleImageView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营销排行榜
 */

public class RankListActivity extends BaseActivity {
    CircleImageView iv_rank_img;
    TextView tv_rank_name;
    TextView tv_rank_integer;
    ImageView iv_rank_first_three;
    TextView tv_rank_num;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    @BindView(R.id.lv_rank_list)
    ListView lv_rank_list;
    /**
     * Element of the header row, with id view, that stays hidden until the ranking has at least
     * one entry.
     */
    LinearLayout view;
    List<RankBean> rankBeanList;
    RankingListAdapter adapter;
    boolean imageFlag = false;
    /**
     * A 24-pixel divider added as the second header, below the header row, and shown together with
     * it.
     */
    LinearLayout linLayout;

    @Override
    public void initView() {
        super.initView();
        showTitleText("营销排行榜");
        rankBeanList = new ArrayList<>();
        adapter = new RankingListAdapter(getActivity(), rankBeanList,true);
        lv_rank_list.setAdapter(adapter);
        // initData must run before getData so the header views exist when the reply fills them.
        initData();
        getData();
    }

    public void initData() {
        // Reuses the ranking row layout so the header row looks like the list rows. It is inflated
        // without a parent and added as the first ListView header.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.lv_ranking_list_item, null);
        view = v.findViewById(R.id.view);

        tv_rank_num = v.findViewById(R.id.tv_rank_num);
        iv_rank_first_three = v.findViewById(R.id.iv_rank_first_three);
        iv_rank_img = v.findViewById(R.id.iv_rank_img);
        tv_rank_name = v.findViewById(R.id.tv_rank_name);
        tv_rank_integer = v.findViewById(R.id.tv_rank_integer);
        view.setVisibility(View.GONE);
        linLayout = new LinearLayout(getActivity());
        linLayout.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, 24));
        linLayout.setBackgroundColor(getResources().getColor(R.color.split_line));
        linLayout.setVisibility(View.GONE);
        lv_rank_list.addHeaderView(v);
        lv_rank_list.addHeaderView(linLayout);
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_rank_list;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    public void getData() {

        DialogUtils.newShow(RankListActivity.this);

        StringRequest stringRequest = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/camp/sales/props/apply/rank", RequestMethod.POST);
        JSONObject jsonObject = getReqParms();
        try {
            // A missing extra is sent as the text "null", because "" + null concatenates to that.
            jsonObject.put("campListId", "" + getIntent().getStringExtra("campListId"));
            dealWithData(0, stringRequest, jsonObject);
        } catch (JSONException e) {

        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {

            case 0:
                try {
                    List<RankBean> rankBeen = (List) JsonTraslation.JsonToBean(RankBean.class, jsonObject.getJSONArray("rankList").toString());
                    // Appends without clearing; getData runs once from initView, so the list holds
                    // a single reply.
                    rankBeanList.addAll(rankBeen);

                    // An empty ranking shows the empty image and hides the header row, but the
                    // header fields below are still filled from the reply.
                    if (rankBeen.size() == 0) {
                        iv_empty.setVisibility(View.VISIBLE);
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                        linLayout.setVisibility(View.VISIBLE);
                        iv_empty.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                    // Ranks 1 to 3 show a medal image and hide the number with INVISIBLE, which
                    // keeps its space. Any other seq shows the number and hides the medal, and a
                    // missing seq shows empty text. For example, seq "2" gives the second medal
                    // image.
                    if ("1".equals(jsonObject.optString("seq"))) {
                        tv_rank_num.setVisibility(View.INVISIBLE);
                        iv_rank_first_three.setImageResource(R.mipmap.iconfont_ranking_list_num1);
                    } else if ("2".equals(jsonObject.optString("seq"))) {
                        tv_rank_num.setVisibility(View.INVISIBLE);
                        iv_rank_first_three.setImageResource(R.mipmap.iconfont_ranking_list_num2);
                    } else if ("3".equals(jsonObject.optString("seq"))) {
                        tv_rank_num.setVisibility(View.INVISIBLE);
                        iv_rank_first_three.setImageResource(R.mipmap.iconfont_ranking_list_num3);
                    } else {
                        tv_rank_num.setVisibility(View.VISIBLE);
                        tv_rank_num.setText(Tools.isNull(jsonObject.optString("seq")) ? "" : jsonObject.optString("seq"));
                        iv_rank_first_three.setVisibility(View.INVISIBLE);
                    }
                    // getString throws if salesAmount is missing, which skips the rest of the
                    // header. The image, colour and name then stay unset, though the list rows
                    // were already added.
                    String amount = jsonObject.getString("salesAmount");
                    tv_rank_integer.setText(amount);
                    showHeaderImg(jsonObject.optString("headPortrait"), iv_rank_img);
                    tv_rank_integer.setTextColor(getResources().getColor(R.color.red));
                    tv_rank_name.setText(Tools.isNull(jsonObject.optString("name")) ? "" : jsonObject.optString("name"));
                } catch (JSONException e) {
                }
                break;
            default:

                break;
        }
    }
}
