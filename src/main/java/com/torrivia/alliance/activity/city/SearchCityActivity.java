/*
 * Lets the user find a city in the list passed in as the "cityList" extra, and returns the tapped
 * one as a "cityInfo" extra with RESULT_OK. Pressing the keyboard's search action refills
 * searchData, the list behind the ArrayAdapter, with every city whose name or getPy() contains the
 * typed text, and then shows lv_city. The delete icon clears the text and hides the list. The
 * background and cancel views finish without a result.
 */
package com.torrivia.alliance.activity.city;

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

import com.android.pc.ioc.inject.InjectInit;
import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.torrivia.alliance.R;
import com.torrivia.alliance.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@InjectLayer(R.layout.act_ciyt_search)

public class SearchCityActivity extends BaseActivity {
    @InjectView
    ImageView iv_delete;
    @InjectView
    EditText et_search;
    @InjectView
    ListView lv_city;
    /**
     * This is the adapter's backing list, so it is changed in place and never reassigned; that way
     * the adapter sees every change.
     */
    List<CityBean> searchData = new ArrayList<CityBean>();
    ArrayAdapter<CityBean> adapter;
    ArrayList<CityBean> data;


    @InjectInit
    private void init() {
        // This must be present before the first search, because the search loop reads data with no
        // null check.
        data = (ArrayList<CityBean>) getIntent().getSerializableExtra("cityList");
        // Each row shows the CityBean's toString() in R.id.text1.
        adapter = new ArrayAdapter<CityBean>(this, R.layout.item_city_search, R.id.text1, searchData);
        lv_city.setAdapter(adapter);
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                // position indexes searchData directly because lv_city has no header views.
                intent.putExtra("cityInfo", searchData.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // hide the soft keyboard
                    InputMethodManager imm = (InputMethodManager) et_search
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    // Matching uses case-sensitive String.contains, so an empty query matches
                    // every city.
                    String searchText = et_search.getText().toString();
                    searchData.clear();
                    for (int i = 0; i < data.size(); i++) {
                        CityBean bean = data.get(i);
                        if (bean.getName().contains(searchText) || bean.getPy().contains(searchText)) {
                            searchData.add(bean);
                        }
                    }
                    // Needed because searchData was refilled without the adapter being told.
                    adapter.notifyDataSetChanged();
                    lv_city.setVisibility(View.VISIBLE);
                    // Returning false leaves the action unconsumed, so the editor's default
                    // handling still runs.
                    return false;
                }
                return false;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon shows only while there is text to clear.
                if (s.toString().length() == 0) {
                    iv_delete.setVisibility(View.GONE);
                } else {
                    iv_delete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                // Clearing the text also hides the icon through afterTextChanged. The old results
                // stay in searchData, but the list is hidden.
                et_search.setText("");
                lv_city.setVisibility(View.GONE);
                break;
            case R.id.v_bg:
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }
}
