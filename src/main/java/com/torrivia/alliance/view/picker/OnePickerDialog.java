/*
 * Shows the items of an AbstractWheelTextAdapter in a plain ListView by wrapping it in a
 * BaseAdapter whose count and row views come straight from that adapter. A tap passes the adapter
 * and the tapped position to the listener, then dismisses the dialog.
 */
package com.torrivia.alliance.view.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.torrivia.alliance.view.picker.wheel.adapter.AbstractWheelTextAdapter;

/**
 * A dialog listing one adapter's items; picking one reports its index and closes the dialog.
 */
public class OnePickerDialog extends Dialog {

    public interface onSelectListener {
        void onSelect(AbstractWheelTextAdapter adapter, int index);
    }

    public OnePickerDialog(Context context, final AbstractWheelTextAdapter adapter, final onSelectListener listener) {
        super(context);
        ListView list = new ListView(context);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemsCount();
            }

            @Override
            public Object getItem(int position) {
                // The item is its own position; the listener gets the index and reads the entry
                // from the adapter.
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Row views, including reuse of convertView, are left to the wheel adapter's
                // getItem.
                return adapter.getItem(position, convertView, parent);
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onSelect(adapter, position);
                dismiss();
            }
        });
        setContentView(list);
    }
}
