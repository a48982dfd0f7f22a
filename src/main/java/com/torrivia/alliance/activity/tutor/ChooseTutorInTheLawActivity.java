/*
 * Shows a paged grid of tutors fetched from a POST endpoint. Pull-to-refresh restarts at page 1
 * and load-more moves to the next page. The "tutor_type" extra sets the title, the extra filter
 * sent with each request, and what a tap does. For types 0 and 3 a tap marks a tutor, which the
 * right title button returns as the "data" result; every other type opens TutorDetailActivity.
 * Each response arrives in dealWithData with what 0: page 1 replaces the list and later pages are
 * appended.
 */
package com.torrivia.alliance.activity.tutor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.tutor.adapter.TutorAdapter;
import com.torrivia.alliance.bean.TutorBean;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.ToastUtil;
import com.torrivia.alliance.utils.Tools;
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

/**
 * 选择导师
 */
public class ChooseTutorInTheLawActivity extends BaseActivity{

    @BindView(R.id.fragment_tutor_gv)
    GridView fragment_tutor_gv;

    @BindView(R.id.fragment_tutor_sv)
    SpringView fragment_activity_sv;

    /**
     * The same list instance is handed to the adapter. Grid tap positions and the adapter's
     * selected position are both looked up in it.
     */
    List<TutorBean> data;
    TutorAdapter adapter;
    /**
     * A 1-based page number, sent as currentPage.
     */
    int page = 1;

    /**
     *  0、选择导师     1、职业导师
     *  2、法律导师     3、选择指导导师
     */
    String type = "1";
    /**
     * Comes from the "moduleUrl" extra. If that extra is absent the field is null, and the request
     * carries the text "null", because "" + null yields that string.
     */
    String emTutorTypeId = "";
    String tutorId = "";

    @Override
    public int getActivityId() {
        return R.layout.activity_choose_tutor_in_the_law;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();

        type = getIntent().getStringExtra("tutor_type");

        emTutorTypeId = getIntent().getStringExtra("moduleUrl");

        // A missing type becomes "99", which matches no case, so the title comes from the
        // "moduleName" extra. Any other value must be numeric text, because Integer.valueOf throws
        // NumberFormatException otherwise.
        if (Tools.isNull(type)) {
            type = "99";
        }

        switch (Integer.valueOf(type)) {
            case 0:
                showTitleText("请选择导师");
                setRightText("确认");
                break;
            case 1:
                showTitleText("职业导师");
                break;
            case 2:
                showTitleText("法律导师");
                break;
            case 3:
                showTitleText("请选择指导导师");
                setRightText("确认");
                // Only type 3 reads a preselected tutor id. dealWithData marks the matching tutor
                // once it appears in a loaded page.
                tutorId = getIntent().getStringExtra("tutor_id");
                break;
            case 4:
                showTitleText("创业导师");
                break;
            default:
                try {
                    showTitleText(getIntent().getStringExtra("moduleName"));
                } catch (Exception e){
                    showTitleText("导师");
                }
                break;
        }

        fragment_activity_sv.setHeader(new DefaultHeader(this));
        fragment_activity_sv.setFooter(new DefaultFooter(this));

        fragment_activity_sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes dealWithData clear the list before adding the fresh
                // page.
                page = 1;
                getTutorList();
                fragment_activity_sv.onFinishFreshAndLoad();
            }
            @Override
            public void onLoadmore() {
                // The page is incremented before the request, so currentPage names the page being
                // asked for.
                page++;
                getTutorList();
                fragment_activity_sv.onFinishFreshAndLoad();
            }
        });

        data = new ArrayList<>();
        adapter = new TutorAdapter(getActivity(),data,type);

        fragment_tutor_gv.setAdapter(adapter);

        fragment_tutor_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Selection types only mark the tapped position. Nothing is returned until the
                // right title button is pressed.
                if (type.equals("0") || type.equals("3")) {
                    adapter.setSelectPosition(i);
                } else if (type.equals("2")) {
                    Intent intent = new Intent(getActivity(),TutorDetailActivity.class);
                    intent.putExtra("tutor_id", data.get(i).getSysFrontUserId());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(),TutorDetailActivity.class);
                    intent.putExtra("tutor_id",data.get(i).getSysFrontUserId());
                    startActivity(intent);
                }
            }
        });
        getTutorList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right:
                // With no tutors loaded there is nothing to return, so the tap is ignored.
                if (data.size() == 0) {
                    return;
                }

                // When getSelect() is anything but 999, the tutor at getSelectPosition() goes back
                // to the caller under "data" with RESULT_OK and the screen closes. Otherwise a
                // toast asks the user to choose first.
                if (adapter.getSelect() != 999) {
                    Intent intent = new Intent();
                    intent.putExtra("data", data.get(adapter.getSelectPosition()));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showToast("请先选择导师");
                }
                break;
            default:
                break;
        }
    }

    public void getTutorList() {
        try{
            // The body is getReqParms() plus the type id, the page and a fixed page size of 10,
            // all as strings. Example: type "2" on page 3 sends currentPage "3", pageSize "10" and
            // isLaw "1". Types 0, 4 and 99 add no filter. If a JSONException occurs, no request is
            // sent.
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.example/v1/user/tutor/list", RequestMethod.POST);
            JSONObject object = getReqParms();
            object.put("emTutorTypeId", "" + emTutorTypeId);
            object.put("currentPage", "" + page);
            object.put("pageSize", "10");
            if (type.equals("0")) { // 选择导师

            }else if (type.equals("1")) {   // 职业导师
                object.put("excellent", "1");
            }else if (type.equals("2")) {   // 法律导师
                object.put("isLaw", "1");
            }else if (type.equals("3")) {   // 选择指导导师
                object.put("isCreateCamp", "1");
            }
            dealWithData(0, request, object);
        }catch (JSONException e) {

        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {

        switch (what) {
            case 0:
                // Only the first page replaces the list, and later pages append to it, so refresh
                // and load-more keep one ordered list.
                if (page == 1) {
                    data.clear();
                }
                // Reads the response's "tutorList" array and converts it to TutorBean objects
                // through JsonTraslation.
                List<TutorBean> beans = (List<TutorBean>) JsonTraslation.JsonToBean(TutorBean.class, jsonObject.optJSONArray("tutorList").toString());
                data.addAll(beans);
                adapter.notifyDataSetChanged();

                // Scans the whole list, earlier pages included, so a preselected tutor is marked
                // whichever page brings it. If there are several matches, the last one wins. The
                // null check covers a missing "tutor_id" extra; for types other than 3, tutorId
                // stays empty text.
                for(int i=0;i<data.size();i++){
                    if(tutorId != null && tutorId.equals(data.get(i).getSysFrontUserId())){
                        adapter.setSelectPosition(i);
                    }
                }

                break;
        }
    }
}
