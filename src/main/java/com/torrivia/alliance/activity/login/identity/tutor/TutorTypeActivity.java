/*
 * Lets the user pick a tutor type from a grid filled by a server request. initView builds the
 * adapter around the shared beans list and sends the request. The response handler appends the
 * types and preselects the one whose id matches the id passed in under the "tutor_type_name"
 * extra. Tapping a cell moves the highlight and the index, and confirming returns the selected
 * TutorTypeBean under that same extra key with RESULT_OK.
 */
package com.torrivia.alliance.activity.login.identity.tutor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.login.identity.adapter.TutorTypeAdapter;
import com.torrivia.alliance.bean.TutorTypeBean;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.LogUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describle: 选择导师类型界面
 */
public class TutorTypeActivity extends BaseActivity {
    @BindView(R.id.gr_tutor_type)
    GridView gr_tutor_type;

    List<TutorTypeBean> beans = new ArrayList<>();
    TutorTypeAdapter adapter;
    /**
     * Index into beans of the current choice, written by the click listener and the load handler
     * and read on confirm.
     */
    int postion = 0;
    String typeId = "";

    @Override
    public void initView() {
        super.initView();

        // The incoming extra holds a type id; it is compared against getTutorTypeId values to
        // choose the initial highlight.
        typeId = getIntent().getStringExtra("tutor_type_name");
        adapter = new TutorTypeAdapter(this, beans,typeId);
        gr_tutor_type.setAdapter(adapter);
        gr_tutor_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter highlights by type id, so the tapped bean's id is passed to it, and
                // the index is remembered for confirm.
                adapter.setTypeId(beans.get(i).getTutorTypeId());
                postion = i;
            }
        });
        checkTutorType();
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_tutor_type;
    }

    @Override
    public boolean initTitleBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choose_confirm:
                // Confirm does nothing while the list is empty, for example before the request
                // returns or after it fails.
                if (beans.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("tutor_type_name", beans.get(postion));
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }

    }

    public void checkTutorType() {
        StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/user/tutor/type/list", RequestMethod.POST);
        // The tag 0 passed on the next line is the value handled by case 0 of the dealWithData
        // override.
        JSONObject object = getReqParms();
        dealWithData(0, request, object);
    }



    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {
            case 0:
                LogUtil.e(jsonObject.toString());
                try {
                    ArrayList<TutorTypeBean> types = (ArrayList<TutorTypeBean>) JsonTraslation
                            .JsonToBean(TutorTypeBean.class, jsonObject.getJSONArray("emTutorTypeList").toString());
                    // Types are appended to the list the adapter already holds, so no new adapter
                    // is needed.
                    beans.addAll(types);
                    // The loop keeps the last matching index. With no match, postion stays at its
                    // current value (0 on first load), so the first type is highlighted.
                    for (int i = 0; i < beans.size(); i++) {
                        if (typeId.equals(beans.get(i).getTutorTypeId())) {
                            postion = i;
                        }
                    }
                    if (beans.size() > 0)
                        adapter.setTypeId(beans.get(postion).getTutorTypeId());
                } catch (JSONException e) {
                    LogUtil.e(e.toString());
                    Toast.makeText(this, "导师类型加载失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
