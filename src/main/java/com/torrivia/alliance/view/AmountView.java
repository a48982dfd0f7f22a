/*
 * Builds its whole row in code and keeps the count in one field. Taps go through onClick, which
 * changes the count, redraws through showAmount and then reports; setCurrentValue also redraws
 * through showAmount but does not report. showAmount keeps the minus button's state in step with
 * the count.
 */
package com.torrivia.alliance.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrivia.alliance.R;

/**
 * A count stepper: a minus button, the count and a plus button in one bordered row. The count
 * never goes below 0. Each tap reports the new count to the OnChangeCountListener; setting the
 * count from code reports nothing, so a list row can be rebound without firing its listener.
 */
public class AmountView extends LinearLayout implements View.OnClickListener {

    public interface OnChangeCountListener {
        void change(int num);
    }

    private int amount;
    private TextView tv_amount_reduce;
    private TextView tv_amount;
    private TextView tv_amount_add;
    private OnChangeCountListener onChangeCountListener;

    public AmountView(Context context) {
        super(context);
        init(context);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors end here, so the view has the same five children whether made in code or
     * from XML.
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        int line = getResources().getColor(R.color.amount_view_line);
        GradientDrawable border = new GradientDrawable();
        // The stroke is at least one pixel: at density 0.75, (int) 0.75 is 0, and Math.max lifts
        // it to 1.
        border.setStroke(Math.max(1, (int) density), line);
        border.setCornerRadius(2 * density);
        setBackgroundDrawable(border);

        // Buttons are square, 28 dp a side; at density 2 that is 56 px.
        int side = (int) (28 * density);
        tv_amount_reduce = button(context, "-", side);
        tv_amount = new TextView(context);
        tv_amount.setGravity(Gravity.CENTER);
        tv_amount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_amount.setTextColor(getResources().getColor(R.color.amount_view_text));
        tv_amount.setMinWidth((int) (36 * density));
        tv_amount_add = button(context, "+", side);

        // The order of addView is the order on screen: minus, divider, count, divider, plus.
        addView(tv_amount_reduce, new LayoutParams(side, side));
        addView(divider(context, line), new LayoutParams(Math.max(1, (int) density), side));
        addView(tv_amount, new LayoutParams(LayoutParams.WRAP_CONTENT, side));
        addView(divider(context, line), new LayoutParams(Math.max(1, (int) density), side));
        addView(tv_amount_add, new LayoutParams(side, side));
        showAmount();
    }

    /**
     * Each button sends its clicks to this view's onClick, which tells them apart by identity.
     */
    private TextView button(Context context, String text, int side) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(getResources().getColor(R.color.amount_view_text));
        button.setOnClickListener(this);
        return button;
    }

    private View divider(Context context, int color) {
        View divider = new View(context);
        divider.setBackgroundColor(color);
        return divider;
    }

    /**
     * A negative value is clamped, so -3 shows 0; the listener is not called.
     */
    public void setCurrentValue(int value) {
        amount = Math.max(0, value);
        showAmount();
    }

    public void setOnChangeCountListener(OnChangeCountListener onChangeCountListener) {
        this.onChangeCountListener = onChangeCountListener;
    }

    @Override
    public void onClick(View v) {
        if (v == tv_amount_reduce) {
            // At 0 this returns before showAmount and the listener, so no change is reported.
            if (amount <= 0) {
                return;
            }
            amount--;
        } else if (v == tv_amount_add) {
            amount++;
        } else {
            // Clicks from any other view change nothing and report nothing.
            return;
        }
        // The text is updated before the listener runs, so the listener sees the new count on
        // screen.
        showAmount();
        if (onChangeCountListener != null) {
            onChangeCountListener.change(amount);
        }
    }

    private void showAmount() {
        tv_amount.setText(String.valueOf(amount));
        // At 0 the minus button is disabled and dimmed to 40% opacity.
        tv_amount_reduce.setEnabled(amount > 0);
        tv_amount_reduce.setAlpha(amount > 0 ? 1f : 0.4f);
    }
}
