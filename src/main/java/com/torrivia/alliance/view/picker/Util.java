/*
 * Holds one static helper that builds a loading dialog in code, with no layout resource: a spinner
 * and a message side by side on a white background, returned unshown.
 */
package com.torrivia.alliance.view.picker;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrivia.alliance.R;

/**
 * Helpers for the picker screens.
 */
public class Util {

    /**
     * A small "please wait" dialog: a spinner and msg. themeResId is the dialog's theme, 0 for the
     * app's dialog look. The caller shows and dismisses it.
     */
    public static Dialog createLoadingDialog(Context context, String msg, boolean cancelable, int themeResId) {
        // Zero is the only value that selects the default R.style.CustomDialog; any other value is
        // used as the theme.
        Dialog dialog = new Dialog(context, themeResId != 0 ? themeResId : R.style.CustomDialog);
        float density = context.getResources().getDisplayMetrics().density;
        // 20dp of padding goes around the row; the message gets half of that, 10dp, on its left to
        // set it apart from the spinner.
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(context.getResources().getColor(R.color.white));

        ProgressBar progressBar = new ProgressBar(context);
        TextView tv_msg = new TextView(context);
        tv_msg.setText(msg);
        tv_msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_msg.setTextColor(context.getResources().getColor(R.color.text_gray));
        tv_msg.setPadding(padding / 2, 0, 0, 0);
        // The spinner is drawn as a fixed 36dp square, not at its own size.
        int size = (int) (36 * density);
        layout.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        layout.addView(tv_msg, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(layout);
        // cancelable decides whether the back key cancels; touching outside never cancels,
        // whatever cancelable is.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
