/*
 * Lets the user pick labels from a server-supplied list and hands the chosen ids back to the
 * calling screen. The intent extra "type" selects the mode: "1" gives industry labels with a limit
 * of four, and anything else gives service types with a limit of three. The mode also sets the
 * title, the list header and the dictType request parameter. initView fetches the labels with
 * request code 0, and the response handler wraps them in one group that it adds to the adapter's
 * list. When the user taps the title's confirm text, the adapter's dict ids are checked against
 * the mode's limit and returned as the "data" extra with RESULT_OK.
 */
package com.torrivia.alliance.activity.dream.settled;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.activity.user.adapter.EditImpressionAdapter;
import com.torrivia.alliance.bean.ImpressionBean;
import com.torrivia.alliance.bean.UserImpressionBean;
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

public class SettledTypeActivity extends BaseActivity {

    @BindView(R.id.lv_user_settle_type)
    ListView lv_user_settle_type;
    /**
     * The adapter shares the impressionBeans list, so adding to that list and calling
     * notifyDataSetChanged is how the ListView is refilled.
     */
    EditImpressionAdapter adapter;
    List<ImpressionBean> impressionBeans;
    String userId = "", type = "";

    @Override
    public void initView() {
        super.initView();

        // If the extra is missing, type is null. The "1".equals checks then fall through to the
        // service-type mode.
        type = getIntent().getStringExtra("type");
        if ("1".equals(type)) {
            showTitleText("行业标签");
        } else {
            showTitleText("服务类型");
        }
        // The title bar's right-hand text acts as the confirm button, which arrives in onClick as
        // R.id.title_right.
        setRightText("确认");

        impressionBeans = new ArrayList<>();
        adapter = new EditImpressionAdapter(this, impressionBeans);
        lv_user_settle_type.setAdapter(adapter);

        // The list starts empty and is filled only when the label response arrives.
        getLabels();
    }


    @Override
    public int getActivityId() {
        return R.layout.activity_settle_company;
    }


    @Override
    public boolean initTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:

                if ("1".equals(type)) {

                    // Industry mode accepts a getDictIds() length from 1 to 4. A length of 0 shows
                    // the "choose at least one" toast, and 5 shows the "at most four" toast. In
                    // both cases the screen stays open.
                    if (adapter.getDictIds().length() == 0)
                        ToastUtil.showToast("请至少选择一个标签");
                    else if (adapter.getDictIds().length() > 4)
                        ToastUtil.showToast("最多选择四个标签");
                    else {
                        Intent intent = new Intent();
                        // The ids travel back as their toString() form under the "data" key.
                        intent.putExtra("data", adapter.getDictIds().toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                } else {

                    // Service mode works the same way with an upper bound of 3, so a length of 4
                    // is rejected.
                    if (adapter.getDictIds().length() == 0)
                        ToastUtil.showToast("请至少选择一个标签");
                    else if (adapter.getDictIds().length() > 3)
                        ToastUtil.showToast("最多选择三个标签");
                    else {
                        Intent intent = new Intent();
                        intent.putExtra("data", adapter.getDictIds().toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                }

                break;
        }
    }


    public void getLabels() {
        try {
            StringRequest req = (StringRequest) NoHttp.createStringRequest("https://api.service.example/v1/workshop/Workshop/lebelId/list", RequestMethod.POST);
            JSONObject object = getReqParms();

            // Sends the mode as dictType, so the server returns the label set for that mode.
            // Concatenating with "" turns a null type into the text "null".
            object.put("dictType", "" + type);
            // Tags the request with code 0, which matches the parsing branch below.
            dealWithData(0, req, object);
        } catch (JSONException e) {

        }
    }

    @Override
    public void dealWithData(@NotNull JSONObject result, int requestCode) {

        switch (requestCode) {
            case 0:
                try {
                    // Each labelList entry supplies labelName and labelId. The index loop keeps
                    // the server's order.
                    JSONArray array = result.optJSONArray("labelList");
                    List<UserImpressionBean> impressions = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        UserImpressionBean bean = new UserImpressionBean();
                        JSONObject object = array.getJSONObject(i);

                        bean.setImpressType2(object.optString("labelName"));
                        bean.setImpressId(object.optString("labelId"));
                        // Every label starts with a count of "0".
                        bean.setImpressCount("0");
                        impressions.add(bean);
                    }
                    // All labels go into a single group. The group's name is the header hint that
                    // states the mode's limit.
                    ImpressionBean b = new ImpressionBean();
                    b.setDictSonList(impressions);

                    if ("1".equals(type)) {
                        b.setDictName("行业标签最多选择4项");
                    } else {
                        b.setDictName("服务标签最多选择3项");
                    }

                    // The group is appended to the list, not swapped in. Each response with code 0
                    // therefore adds one more group.
                    impressionBeans.add(b);
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case 1:
                // Code 1 closes the screen with RESULT_OK and no "data" extra.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
