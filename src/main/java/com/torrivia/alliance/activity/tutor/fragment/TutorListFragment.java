/*
 * Shows a paged grid of tutors for one tutor type. initView reads the TutorTypeBean from the
 * fragment arguments and wires SpringView refresh and load-more. It then attaches a TutorAdapter
 * over the data list and requests the first page. getTutorList posts the page number, page size 10
 * and type id through the base class's dealWithData(what, request, params). The reply arrives in
 * dealWithData(response, what) with what 0; it clears the list when page is 1 and always appends
 * the parsed tutors. Clicking a cell opens TutorDetailActivity for that tutor.
 */
package com.torrivia.alliance.activity.tutor.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.tutor.TutorDetailActivity;
import com.torrivia.alliance.activity.tutor.adapter.TutorAdapter;
import com.torrivia.alliance.base.BaseFragment;
import com.torrivia.alliance.bean.TutorBean;
import com.torrivia.alliance.bean.TutorTypeBean;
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

public class TutorListFragment extends BaseFragment {

    @BindView(R.id.fragment_tutor_gv)
    GridView fragment_tutor_gv;
    @BindView(R.id.fragment_tutor_sv)
    SpringView fragment_activity_sv;

    /**
     * One-based page number, shared by both listeners and the response handler; the handler reads
     * it when the reply arrives.
     */
    int page = 1;

    TutorAdapter adapter;
    List<TutorBean> data;
    TutorTypeBean bean;

    String typeId ;


    @Override
    public void initView() {
        // Requires a TutorTypeBean under "activity_type_info". With no arguments bundle or no such
        // entry, this line or the next throws NullPointerException.
        bean = (TutorTypeBean) getArguments().getSerializable("activity_type_info");
        typeId = bean.getTutorTypeId();

        fragment_activity_sv.setHeader(new DefaultHeader(getContext()));
        fragment_activity_sv.setFooter(new DefaultFooter(getContext()));

        fragment_activity_sv.setListener(new SpringView.OnFreshListener() { //下拉监听
            @Override
            public void onRefresh() {
                // Pull-down resets the page counter, requests the first page again and closes
                // the header.
                page = 1;
                getTutorList();
                // Closes the header as soon as getTutorList returns, not from the response
                // handler.
                fragment_activity_sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // Pull-up advances the page counter, requests that page and closes the footer.
                page++;
                getTutorList();
                fragment_activity_sv.onFinishFreshAndLoad();
            }
        });

        data = new ArrayList<>();
        // An empty type string means TutorAdapter never shows choice markers, since only "0" and
        // "3" enable them.
        adapter =new TutorAdapter(getActivity(), data,"");
        fragment_tutor_gv.setAdapter(adapter);


        //设置监听事件
        fragment_tutor_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new Intent(getActivity(), TutorDetailActivity.class);
                // The adapter was built over this same list reference, so the clicked position
                // indexes data directly.
                intent.putExtra("tutor_id",data.get(position).getSysFrontUserId());
                startActivity(intent);
            }
        });
        getTutorList();
    }



    @Override
    public int getLayoutResID() {
        return R.layout.fragment_tutor_list;
    }


    /**
     * 获取导师信息
     * */
    public void getTutorList() {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/user/tutor/list",
                    RequestMethod.POST);
            JSONObject object = getReqParms();
            // All values are sent as strings; for example, page 3 gives "3", and a null typeId
            // would become the text "null".
            object.put("currentPage",""+page);
            object.put("pageSize","10");
            object.put("emTutorTypeId",""+typeId);
                object.put("excellent","");
            // Request code 0 comes back as the what argument of the response handler.
            dealWithData(0, request, object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject response, int what) {
        switch (what) {
            case 0:
                // On page 1 the list is replaced. For example, after pages 1 and 2 have loaded 20
                // tutors, a pull-down sets page to 1 and the reply replaces them with at most 10.
                if (page == 1){
                    data.clear();
                }

                // A response without a "tutorList" array counts as an empty page.
                List<TutorBean> dataList = (List<TutorBean>) JsonTraslation.JsonToBean(TutorBean.class, response.optString("tutorList", "[]"));

                // Later pages only append; an empty reply leaves the list unchanged.
                data.addAll(dataList);
                adapter.notifyDataSetChanged();
                break;
        }
    }

}
