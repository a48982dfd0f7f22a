/*
 * Shows impression categories as rows, each with a title and a nested grid of options, and records
 * which options are selected by switching each option's impress count between "0" and "1". getView
 * gives each row a fresh ImpressGrAdapter over that row's child list. A tap flips the tapped
 * child's flag in the shared data and refreshes that grid, whose own rows pick their style from
 * the same flag. getDictList and getDictIds later walk the same beans to collect the selected
 * options, so selections live in the data and survive row recycling.
 */
package com.torrivia.alliance.activity.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.base.IBaseAdapter;
import com.torrivia.alliance.base.ViewHolder;
import com.torrivia.alliance.bean.ImpressionBean;
import com.torrivia.alliance.bean.UserImpressionBean;
import com.torrivia.alliance.view.MyGridView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditImpressionAdapter extends IBaseAdapter<ImpressionBean> {

    private LayoutInflater mInflater;

    public EditImpressionAdapter(Context context, List<ImpressionBean> data) {
        super(context, data);
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled one is offered. Every view below is reset
            // from data, so a reused row never shows another category's content.
            convertView = mInflater.inflate(R.layout.lv_item_impresion, null);
        }
        TextView tv_impression_name = ViewHolder.get(convertView, R.id.tv_impression_name);
        MyGridView gr_edit_user_impression = ViewHolder.get(convertView, R.id.gr_edit_user_impression);

        tv_impression_name.setText(data.get(position).getDictName());
        // A new grid adapter is built on every call over the bean's own child list, so the grid's
        // state comes entirely from the beans.
        final ImpressGrAdapter adapter = new ImpressGrAdapter(mContext, data.get(position).getDictSonList());
        gr_edit_user_impression.setAdapter(adapter);
        gr_edit_user_impression.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // position is the outer row captured as final, and position1 is the tapped option
                // in that row's grid. Only the exact value "0" becomes "1"; "1", null or any other
                // value becomes "0".
                if ("0".equals(data.get(position).getDictSonList().get(position1).getImpressCount())) {
                    data.get(position).getDictSonList().get(position1).setImpressCount("1");
                } else {
                    data.get(position).getDictSonList().get(position1).setImpressCount("0");
                }
                // Only this row's grid redraws, which is enough because just its options changed.
                adapter.notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Returns the impress type names of all options flagged "1", category by category in list
     * order. For example, category A with options x "1" and y "0" and category B with z "1" gives
     * ["x","z"]; with nothing selected the array is empty.
     */
    public JSONArray getDictList() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < data.get(i).getDictSonList().size(); j++) {
                if ("1".equals(data.get(i).getDictSonList().get(j).getImpressCount())) {
                    jsonArray.put(data.get(i).getDictSonList().get(j).getImpressType2());
                }
            }
        }
        return jsonArray;
    }

    /**
     * Same walk and order as getDictList, but each selected option becomes an object with its
     * impress id under "id" and its type name under "name". If a JSONException is thrown, the loop
     * stops there and the objects added so far are returned.
     */
    public JSONArray getDictIds() {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < data.size(); i++) {
                for (int j = 0; j < data.get(i).getDictSonList().size(); j++) {
                    if ("1".equals(data.get(i).getDictSonList().get(j).getImpressCount())) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", data.get(i).getDictSonList().get(j).getImpressId());
                        jsonObject.put("name", data.get(i).getDictSonList().get(j).getImpressType2());
                        jsonArray.put(jsonObject);
                    }
                }
            }
        } catch (JSONException e) {

        }


        return jsonArray;
    }
}
