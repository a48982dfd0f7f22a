/*
 * Lets the user pick impression labels for the user named by the "userId" extra and save them.
 * initView requests the label groups and attaches an EditImpressionAdapter over impressionBeans.
 * The groups reply (what 0) becomes ImpressionBean groups, each holding UserImpressionBean
 * children built from its "dictSonList" names with count "0". The "保存" title button takes the
 * selection from adapter.getDictList and saves it only when it holds one to five labels. After the
 * save reply (what 1) the screen finishes with RESULT_OK.
 */
package com.torrivia.alliance.activity.user;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.user.adapter.EditImpressionAdapter;
import com.torrivia.alliance.bean.ImpressionBean;
import com.torrivia.alliance.bean.UserImpressionBean;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.ToastUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditUserImpressionActivity extends BaseActivity {

    @BindView(R.id.lv_user_impression)
    ListView lv_user_impression;

    EditImpressionAdapter adapter;
    List<ImpressionBean> impressionBeans;
    String userId = "";

    @Override
    public void initView() {
        super.initView();
        showTitleText("印象标签");
        setRightText("保存");
        impressionBeans = new ArrayList<>();
        // May be null when the extra is absent; saveLabels would then send the text "null" as
        // selectUserId.
        userId = getIntent().getStringExtra("userId");
        // The request goes out before the adapter exists, and the case 0 handler calls
        // adapter.notifyDataSetChanged. This order relies on the reply arriving after initView has
        // returned.
        getLabels();
        adapter = new EditImpressionAdapter(EditUserImpressionActivity.this, impressionBeans);
        lv_user_impression.setAdapter(adapter);
    }

    @Override
    public int getActivityId() {
        return R.layout.activity_edit_user_impression;
    }

    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_right:
                JSONArray array = adapter.getDictList();
                // For example, no labels gives the "请选择标签" toast, six gives the "at most 5" toast,
                // and three calls saveLabels, which reads getDictList again.
                if (array.length() == 0){
                    ToastUtil.showToast("请选择标签");
                }else if (array.length() > 5){
                    ToastUtil.showToast("标签最多选择5项");
                }else {
                    saveLabels();
                }

                break;
        }
    }

    /***
     * 获取印象标签
     */
    public void getLabels() {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/user/impression/list",
                    RequestMethod.POST);
            JSONObject object = getReqParms();
            object.put("type", "impress_type");
            dealWithData(0, request, object);
        } catch (JSONException e) {
        }
    }

    /***
     * 保存印象标签
     */
    public void saveLabels() {
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/user/impression/save",
                    RequestMethod.POST);
            JSONObject object = getReqParms();
            object.put("selectUserId", "" + userId);
            // The JSONArray is put as a nested array, not as a string.
            object.put("dictNameList", adapter.getDictList());
            dealWithData(1, request, object);
        } catch (JSONException e) {
        }
    }

    @Override

    public void dealWithData(@NotNull JSONObject response, int what) {
        switch (what) {
            case 0:
                try {
                    // Without "dictParentImpressList" nothing is added and the list stays empty.
                    JSONArray arr = response.optJSONArray("dictParentImpressList");
                    if (arr == null) {
                        break;
                    }
                    List<ImpressionBean> dictList =
                            (List<ImpressionBean>) JsonTraslation.JsonToBean(ImpressionBean.class, arr.toString());


                    // Index i addresses both the parsed beans and the raw array, so this assumes
                    // JsonToBean returns one bean per array element, in order.
                    for (int i = 0; i < dictList.size(); i++) {

                        List<UserImpressionBean> impressBeans = new ArrayList<>();

                        // A group with no dictSonList gets an empty child list.
                        JSONArray array = arr.getJSONObject(i).optJSONArray("dictSonList");
                        if (array == null) {
                            array = new JSONArray();
                        }

                        for (int j = 0; j < array.length(); j++) {
                            UserImpressionBean bean = new UserImpressionBean();
                            bean.setImpressType2(array.getJSONObject(j).optString("dictName"));
                            // Every child starts with the count "0", stored as a string.
                            bean.setImpressCount("0");
                            impressBeans.add(bean);
                        }

                        dictList.get(i).setDictSonList(impressBeans);
                    }

                    // Groups are appended, not replaced, so each later groups reply would add the
                    // groups again.
                    impressionBeans.addAll(dictList);

                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 1:
                // RESULT_OK tells the calling screen that the labels were saved.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
