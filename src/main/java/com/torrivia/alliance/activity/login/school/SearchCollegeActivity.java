/*
 * A search screen shared by several pickers. The caller passes a type (0 university, 1 department,
 * 2 major, 5 company) and a parent id. When the user presses the keyboard search action, old
 * results are cleared and search sends the request matching the type. Its response in dealWithData
 * appends CollegeBean results to searchData. Tapping a result returns it under "collegeInfo" with
 * RESULT_OK. Cancel, or a tap on the background, logs an analytics event and returns
 * RESULT_CANCELED.
 */
package com.torrivia.alliance.activity.login.school;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;
import com.torrivia.alliance.bean.CollegeBean;
import com.torrivia.alliance.utils.DialogUtils;
import com.torrivia.alliance.utils.JsonTraslation;
import com.torrivia.alliance.utils.UmengAnalytics;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchCollegeActivity extends BaseActivity {
    /**
     * The same list instance backs the ArrayAdapter, so clearing or adding items and then calling
     * notifyDataSetChanged refreshes the rows.
     */
    List<CollegeBean> searchData = new ArrayList<>();
    @BindView(R.id.lv_city)
    ListView lv_city;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;

    ArrayAdapter<CollegeBean> adapter;
    /**
     * Holds the analytics parameter map only during a cancel click.
     */
    HashMap<String, String> map;
    /**
     * Defaults to -1 when the extra is missing; no case in search matches that, so no request is
     * sent, though the dialog is still shown.
     */
    private int searchType;//0-学校；1-学院；2-专业；5-公司
    /**
     * Sent as univId for type 1 and as univDepartmentId for type 2; types 0 and 5 ignore it.
     */
    private String searchId;//跟随查询

    @Override
    public void initView() {
        super.initView();
        searchType = getIntent().getIntExtra("searchCollegeType", -1);
        searchId = getIntent().getStringExtra("searchCollegeId");

        // ArrayAdapter fills R.id.text1 with each CollegeBean's toString().
        adapter = new ArrayAdapter<>(this, R.layout.item_city_search, R.id.text1, searchData);
        lv_city.setAdapter(adapter);
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The list has no header views, so the clicked position is a direct index into
                // searchData.
                intent.putExtra("collegeInfo", searchData.get(position));
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });

        et_search.setHint("搜索");
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                // 当按了搜索之后关闭软键盘
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) et_search.getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    String searchText = et_search.getText().toString();
                    // Results are appended in dealWithData, so the list is cleared first; without
                    // this, matches from the previous keyword would stay on screen.
                    searchData.clear();
                    adapter.notifyDataSetChanged();
                    lv_city.setVisibility(View.VISIBLE);
                    search(searchText);
                }
                // Returning false leaves the editor action to the default handling as well.
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon shows only while the field holds text.
                if (s.toString().length() == 0) {
                    iv_delete.setVisibility(View.GONE);
                } else {
                    iv_delete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public int getActivityId() {
        return R.layout.act_city_search;
    }

    @Override
    public boolean initTitleBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:// 返回按钮
            case R.id.v_bg:// 返回按钮
                map = UmengAnalytics.getInstance().getHashMap();
                UmengAnalytics.MoblieClick(SearchCollegeActivity.this, "28", map);
                setResult(Activity.RESULT_CANCELED);
                map = null;
                finish();
                break;
            case R.id.iv_delete:
                // Setting empty text fires afterTextChanged, which hides the delete icon; the
                // result list is hidden here as well.
                et_search.setText("");
                lv_city.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 搜索
     * @param searchKey search key
     */
    private void search(String searchKey){
        switch (searchType){
            case 0:
                searchCollege(searchKey);
                break;
            case 1:
                searchDepartment(searchKey);
                break;
            case 2:
                searchMajor(searchKey);
                break;
            case 5:
                searchCommpany(searchKey);
                break;
        }
        // Runs for every searchType, including values that sent no request.
        DialogUtils.newShow(this);
    }

    /**
     * 搜索学校
     */
    private void searchCollege(String key){
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/user/univ/list", RequestMethod.POST);
            JSONObject object = getReqParms();
            object.put("searchName", key);
            // Asks for page 1 with a very large page size, so all matches come back in one
            // response.
            object.put("currentPage", "1");
            object.put("pageSize", "99999");
            dealWithData(0, request, object);
        } catch (JSONException e) {

        }
    }

    /**
     * 搜索学院
     */
    private void searchDepartment(String key){
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/user/department/list", RequestMethod.POST);
            JSONObject object = getReqParms();
            object.put("univId", searchId);
            object.put("searchName", key);
            dealWithData(1, request, object);
        } catch (JSONException e) {

        }
    }

    /**
     * 搜索专业
     */
    private void searchMajor(String key){
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/user/major/list", RequestMethod.POST);
            JSONObject object = getReqParms();
            object.put("univDepartmentId", searchId);
            object.put("searchName", key);
            dealWithData(2, request, object);
        } catch (JSONException e) {

        }
    }

    /**
     * 搜索公司
     */
    private void searchCommpany(String key){
        try {
            StringRequest request = (StringRequest) NoHttp.createStringRequest("https://api.app.example/v1/user/company/list", RequestMethod.POST);
            // Starts from a new empty JSONObject, unlike the other three searches, which start
            // from getReqParms().
            JSONObject object = new JSONObject();
            object.put("searchName", key);
            dealWithData(5, request, object);
        } catch (JSONException e) {

        }
    }

    /**
     * The what code equals the searchType that sent the request, and each case parses that type's
     * list key into searchData and shows the list.
     */
    @Override
    public void dealWithData(@NotNull JSONObject jsonObject, int what) {
        switch (what) {
            case 0://模糊搜索学校
                // optJSONArray returns null when the key is missing or the value is not an array;
                // that null is passed straight to CollegeBean.getCollege.
                JSONArray collegeSearchDto = jsonObject.optJSONArray("univList");
                searchData.addAll(CollegeBean.getCollege(collegeSearchDto));
                adapter.notifyDataSetChanged();
                lv_city.setVisibility(View.VISIBLE);
                break;
            case 1://模糊搜索学院
                JSONArray departmentSearchDto = jsonObject.optJSONArray("departmentList");
                searchData.addAll(CollegeBean.getDepartMent(departmentSearchDto));
                adapter.notifyDataSetChanged();
                lv_city.setVisibility(View.VISIBLE);
                break;
            case 2://模糊搜索专业
                JSONArray majorSearchDto = jsonObject.optJSONArray("majorList");
                searchData.addAll(CollegeBean.getMajor(majorSearchDto));
                adapter.notifyDataSetChanged();
                lv_city.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 4:
                // Parses the whole response text with JsonTraslation.JsonToBean and appends only
                // when the result is non-null; the list is made visible either way.
                List<CollegeBean> mList = (List) JsonTraslation.JsonToBean(CollegeBean.class, jsonObject.toString());
                if (mList != null) {
                    searchData.addAll(mList);
                    adapter.notifyDataSetChanged();
                }
                lv_city.setVisibility(View.VISIBLE);
                break;
            case 5://搜索公司
                JSONArray companySearchDto = jsonObject.optJSONArray("companyList");
                searchData.addAll(CollegeBean.getCompany(companySearchDto));
                adapter.notifyDataSetChanged();
                lv_city.setVisibility(View.VISIBLE);
                break;
        }
    }
}
