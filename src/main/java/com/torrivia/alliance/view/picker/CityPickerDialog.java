/*
 * Builds a bottom sheet with a cancel, title and confirm bar over three side-by-side lists, each
 * backed by a Column adapter that holds its items and one selected index. Taps flow downward: a
 * province tap runs pickProvince, which reloads the city column and, through pickCity, the county
 * column, so a lower level is always rebuilt from the one above it. The constructor uses the same
 * two methods to open at a given selection. onClick reads the three columns' current choices when
 * confirm is pressed.
 */
package com.torrivia.alliance.view.picker;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.view.picker.address.City;
import com.torrivia.alliance.view.picker.address.County;
import com.torrivia.alliance.view.picker.address.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * A province / city / county picker sheet: three lists side by side. Choosing a province fills
 * the city list with its cities, choosing a city fills the county list; confirming reports the
 * three choices to the listener. A level with nothing chosen, or with no entries, is reported as
 * null.
 */
public class CityPickerDialog extends Dialog implements View.OnClickListener {

    /**
     * Called only from onClick for the confirm label; any argument is null when its level has no
     * choice or no entries.
     */
    public interface onCityPickedListener {
        void onPicked(Province selectProvince, City selectCity, County selectCounty);
    }

    private onCityPickedListener listener;
    private TextView tv_cancel;
    private TextView tv_confirm;
    /**
     * Each column is both the adapter of its ListView and the record of which entry is chosen, so
     * its selected() is what confirm reports.
     */
    private Column<Province> provinceColumn;
    private Column<City> cityColumn;
    private Column<County> countyColumn;

    /**
     * The three selections, any of them null, are where the picker opens.
     */
    public CityPickerDialog(Context context, List<Province> provinces, Province selectProvince,
                            City selectCity, County selectCounty, onCityPickedListener listener) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
        // Pixels per dp, used to turn the fixed sizes (48dp bar, 260dp lists, 16dp button padding)
        // into pixels.
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(context.getResources().getColor(R.color.white));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        tv_cancel = barButton(context, R.string.cancel, R.color.text_gray, density);
        TextView tv_title = new TextView(context);
        tv_title.setText(R.string.city_picker_title);
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_confirm = barButton(context, R.string.confirm, R.color.main_color, density);
        // Cancel and confirm take their own width; the title's zero width with weight 1 gives it
        // all the space left between them.
        bar.addView(tv_cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(tv_title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(tv_confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        // The three columns differ only in how an entry's name is read, through each data class's
        // own getName.
        provinceColumn = new Column<Province>(context) {
            @Override
            String nameOf(Province item) {
                return item.getName();
            }
        };
        cityColumn = new Column<City>(context) {
            @Override
            String nameOf(City item) {
                return item.getName();
            }
        };
        countyColumn = new Column<County>(context) {
            @Override
            String nameOf(County item) {
                return item.getName();
            }
        };
        LinearLayout lists = new LinearLayout(context);
        lists.setOrientation(LinearLayout.HORIZONTAL);
        // A province tap passes no wanted city or county, so the city list is refilled with
        // nothing chosen and the county list is emptied.
        addList(context, lists, provinceColumn, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pickProvince(position, null, null);
            }
        });
        addList(context, lists, cityColumn, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pickCity(position, null);
            }
        });
        // The county level has nothing below it, so a tap only moves the highlight.
        addList(context, lists, countyColumn, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                countyColumn.select(position);
            }
        });
        root.addView(lists, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (260 * density)));
        setContentView(root);

        // Pins the sheet to the bottom of the screen at full width; its height follows the
        // content, 48dp plus 260dp.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

        // Items must be in place before pickProvince, because select() only accepts an index
        // inside the current list; a selectProvince that is not found gives -1, and the picker
        // opens with nothing chosen and the lower lists empty.
        provinceColumn.setItems(provinces);
        pickProvince(indexOf(provinces, selectProvince), selectCity, selectCounty);
    }

    /**
     * Selects the province at position (an out-of-range index selects none), loads its cities,
     * looks up selectCity among them and hands selectCounty on. Example: position 2 with null city
     * and county leaves province 2 chosen, its cities listed with none chosen, and an empty county
     * list.
     */
    private void pickProvince(int position, City selectCity, County selectCounty) {
        provinceColumn.select(position);
        Province province = provinceColumn.selected();
        List<City> cities = province == null ? new ArrayList<City>() : citiesOf(province);
        cityColumn.setItems(cities);
        pickCity(indexOf(cities, selectCity), selectCounty);
    }

    /**
     * The same step one level down: the county list is replaced by the chosen city's counties, or
     * emptied when no city is chosen, and selectCounty is looked up in it.
     */
    private void pickCity(int position, County selectCounty) {
        cityColumn.select(position);
        City city = cityColumn.selected();
        List<County> counties = city == null ? new ArrayList<County>() : countiesOf(city);
        countyColumn.setItems(counties);
        countyColumn.select(indexOf(counties, selectCounty));
    }

    /**
     * The cities of a province, none when the data gives it none.
     */
    private static List<City> citiesOf(Province province) {
        return province.getCity() == null ? new ArrayList<City>() : province.getCity();
    }

    /**
     * The counties of a city, none when the data gives it none.
     */
    private static List<County> countiesOf(City city) {
        return city.getCounty() == null ? new ArrayList<County>() : city.getCounty();
    }

    /**
     * Finds the position through List.indexOf, that is by equals; the address classes don't
     * override equals, so only the very object taken from the list is found. A null item or list
     * gives -1, which select() treats as no choice.
     */
    private static int indexOf(List<?> items, Object item) {
        return item == null || items == null ? -1 : items.indexOf(item);
    }

    /**
     * Both bar labels share this listener: confirm reports the current choices before closing, and
     * cancel closes without reporting.
     */
    @Override
    public void onClick(View v) {
        if (v == tv_confirm && listener != null) {
            listener.onPicked(provinceColumn.selected(), cityColumn.selected(), countyColumn.selected());
        }
        dismiss();
    }

    /**
     * Makes a bar label with centred 15sp text in the given colour and 16dp of side padding, wired
     * to onClick.
     */
    private TextView barButton(Context context, int text, int color, float density) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(context.getResources().getColor(color));
        int padding = (int) (16 * density);
        button.setPadding(padding, 0, padding, 0);
        button.setOnClickListener(this);
        return button;
    }

    /**
     * Each list gets zero width with weight 1, so the three lists split the row's width equally.
     */
    private static void addList(Context context, LinearLayout row, Column<?> column,
                                AdapterView.OnItemClickListener onItemClick) {
        ListView list = new ListView(context);
        list.setAdapter(column);
        list.setOnItemClickListener(onItemClick);
        list.setVerticalScrollBarEnabled(false);
        row.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * One list of the picker: its entries' names, the chosen one in the app's colour.
     */
    private abstract static class Column<T> extends BaseAdapter {
        private Context context;
        /**
         * Starts empty so getCount works before setItems runs; setItems keeps the caller's list
         * object itself.
         */
        private List<T> items = new ArrayList<>();
        /**
         * Index into items of the chosen entry, -1 for none; setItems resets it because an old
         * index would point into a different list.
         */
        private int selected = -1;

        Column(Context context) {
            this.context = context;
        }

        abstract String nameOf(T item);

        void setItems(List<T> items) {
            this.items = items == null ? new ArrayList<T>() : items;
            selected = -1;
            notifyDataSetChanged();
        }

        /**
         * Any position outside 0..size-1 clears the choice, including the -1 from indexOf: with 5
         * items, both 5 and -1 give -1. notifyDataSetChanged redraws the highlight.
         */
        void select(int position) {
            selected = position >= 0 && position < items.size() ? position : -1;
            notifyDataSetChanged();
        }

        T selected() {
            return selected == -1 ? null : items.get(selected);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public T getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row when the ListView offers one. Padding, gravity and size are set
         * only when a row is made, while text and colour are set every time, because a recycled
         * row still carries the last entry's.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) convertView;
            if (view == null) {
                view = new TextView(context);
                float density = context.getResources().getDisplayMetrics().density;
                int padding = (int) (10 * density);
                view.setPadding(padding / 2, padding, padding / 2, padding);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
            view.setText(nameOf(items.get(position)));
            view.setTextColor(context.getResources().getColor(
                    position == selected ? R.color.main_color : R.color.text_gray));
            return view;
        }
    }
}
