package com.torrivia.alliance.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.torrivia.alliance.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date and time picker sheet: one wheel each for year, month, day, hour and minute, limited to
 * the range given at construction. Confirming hands the picked time ("yyyy-MM-dd HH:mm") to the
 * ResultHandler. showSpecificTime(false) hides the hour and minute wheels; setIsLoop says whether
 * the wheels wrap around at their ends.
 */
public class CustomDatePicker implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private Context context;
    private ResultHandler handler;
    private Calendar startTime;
    private Calendar endTime;
    private Calendar selectedTime;
    private boolean loop = true;

    private Dialog dialog;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private NumberPicker np_year;
    private NumberPicker np_month;
    private NumberPicker np_day;
    private NumberPicker np_hour;
    private NumberPicker np_minute;
    private TextView tv_hour_unit;
    private TextView tv_minute_unit;

    /**
     * startDate and endDate are "yyyy-MM-dd HH:mm"; text that does not parse leaves that end at
     * the present moment.
     */
    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        startTime = parse(startDate);
        endTime = parse(endDate);
        if (endTime.before(startTime)) {
            endTime.setTimeInMillis(startTime.getTimeInMillis());
        }
        selectedTime = Calendar.getInstance();
        selectedTime.setTimeInMillis(endTime.getTimeInMillis());
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(context, R.style.CustomDialog);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(context.getResources().getColor(R.color.white));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        tv_cancel = barButton(context.getString(R.string.cancel), R.color.text_gray, density);
        TextView tv_title = new TextView(context);
        tv_title.setText(R.string.custom_date_picker_title);
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_confirm = barButton(context.getString(R.string.confirm), R.color.main_color, density);
        bar.addView(tv_cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(tv_title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(tv_confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        np_year = wheel(wheels, R.string.custom_date_picker_year, false);
        np_month = wheel(wheels, R.string.custom_date_picker_month, true);
        np_day = wheel(wheels, R.string.custom_date_picker_day, true);
        np_hour = wheel(wheels, R.string.custom_date_picker_hour, true);
        tv_hour_unit = (TextView) wheels.getChildAt(wheels.getChildCount() - 1);
        np_minute = wheel(wheels, R.string.custom_date_picker_minute, true);
        tv_minute_unit = (TextView) wheels.getChildAt(wheels.getChildCount() - 1);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    private TextView barButton(String text, int color, float density) {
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
     * Adds a wheel and its unit label to the row; twoDigits shows 1 as "01".
     */
    private NumberPicker wheel(LinearLayout row, int unit, boolean twoDigits) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (twoDigits) {
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return String.format(Locale.CHINA, "%02d", value);
                }
            });
        }
        picker.setOnValueChangedListener(this);
        TextView label = new TextView(context);
        label.setText(unit);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return picker;
    }

    public void showSpecificTime(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        np_hour.setVisibility(visibility);
        tv_hour_unit.setVisibility(visibility);
        np_minute.setVisibility(visibility);
        tv_minute_unit.setVisibility(visibility);
    }

    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
        applyLoop();
    }

    /**
     * Opens the picker at time ("yyyy-MM-dd HH:mm"), moved into the allowed range if it lies
     * outside.
     */
    public void show(String time) {
        Calendar shown = parse(time);
        if (shown.before(startTime)) {
            shown.setTimeInMillis(startTime.getTimeInMillis());
        } else if (shown.after(endTime)) {
            shown.setTimeInMillis(endTime.getTimeInMillis());
        }
        select(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH) + 1, shown.get(Calendar.DAY_OF_MONTH),
                shown.get(Calendar.HOUR_OF_DAY), shown.get(Calendar.MINUTE));
        dialog.show();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        select(np_year.getValue(), np_month.getValue(), np_day.getValue(), np_hour.getValue(), np_minute.getValue());
    }

    @Override
    public void onClick(View v) {
        if (v == tv_confirm) {
            handler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(selectedTime.getTime()));
        }
        dialog.dismiss();
    }

    /**
     * Sets each wheel's range for the wheels before it (for example the first allowed year starts
     * at the first allowed month) and keeps every value inside its range.
     */
    private void select(int year, int month, int day, int hour, int minute) {
        year = setRange(np_year, startTime.get(Calendar.YEAR), endTime.get(Calendar.YEAR), year);
        boolean startYear = year == startTime.get(Calendar.YEAR);
        boolean endYear = year == endTime.get(Calendar.YEAR);

        month = setRange(np_month, startYear ? startTime.get(Calendar.MONTH) + 1 : 1,
                endYear ? endTime.get(Calendar.MONTH) + 1 : 12, month);
        boolean startMonth = startYear && month == startTime.get(Calendar.MONTH) + 1;
        boolean endMonth = endYear && month == endTime.get(Calendar.MONTH) + 1;

        Calendar monthStart = Calendar.getInstance();
        monthStart.clear();
        monthStart.set(year, month - 1, 1);
        day = setRange(np_day, startMonth ? startTime.get(Calendar.DAY_OF_MONTH) : 1,
                endMonth ? endTime.get(Calendar.DAY_OF_MONTH) : monthStart.getActualMaximum(Calendar.DAY_OF_MONTH), day);
        boolean startDay = startMonth && day == startTime.get(Calendar.DAY_OF_MONTH);
        boolean endDay = endMonth && day == endTime.get(Calendar.DAY_OF_MONTH);

        hour = setRange(np_hour, startDay ? startTime.get(Calendar.HOUR_OF_DAY) : 0,
                endDay ? endTime.get(Calendar.HOUR_OF_DAY) : 23, hour);
        boolean startHour = startDay && hour == startTime.get(Calendar.HOUR_OF_DAY);
        boolean endHour = endDay && hour == endTime.get(Calendar.HOUR_OF_DAY);

        minute = setRange(np_minute, startHour ? startTime.get(Calendar.MINUTE) : 0,
                endHour ? endTime.get(Calendar.MINUTE) : 59, minute);

        selectedTime.clear();
        selectedTime.set(year, month - 1, day, hour, minute, 0);
        applyLoop();
    }

    private static int setRange(NumberPicker picker, int min, int max, int value) {
        value = Math.max(min, Math.min(max, value));
        // Widen first, so the range never passes through min > max on the way to the new one.
        picker.setMinValue(Math.min(min, picker.getMinValue()));
        picker.setMaxValue(Math.max(max, picker.getMaxValue()));
        picker.setValue(value);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        return value;
    }

    /**
     * A new range turns wrapping back on, so the wish is applied again after every change.
     */
    private void applyLoop() {
        np_year.setWrapSelectorWheel(loop);
        np_month.setWrapSelectorWheel(loop);
        np_day.setWrapSelectorWheel(loop);
        np_hour.setWrapSelectorWheel(loop);
        np_minute.setWrapSelectorWheel(loop);
    }

    private static Calendar parse(String time) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (time != null) {
            try {
                calendar.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time));
            } catch (ParseException e) {
                // Unreadable text keeps the present moment.
            }
        }
        return calendar;
    }
}
