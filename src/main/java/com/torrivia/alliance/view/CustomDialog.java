/*
 * Builds the app's themed alert dialog in two steps: setters on Builder record an icon, title,
 * message, extra view, cancel flag and up to two buttons, then create() inflates one layout and
 * fills it from those values. Any part left unset is hidden with GONE, so a zero icon or a null
 * title, message or button text takes up no space. Each button tap goes to its listener with the
 * button's id, or dismisses the dialog when no listener was given.
 */
package com.torrivia.alliance.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrivia.alliance.R;

/**
 * The app's alert dialog: an icon, a title, a message or a view, and up to two buttons.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private int icon;
        /**
         * Stays true unless setCancelabel is called, so by default the back key can cancel the
         * dialog.
         */
        private boolean cancelable = true;
        private View contentView;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The resource is turned into text at once with the builder's context, and a later
         * setMessage(String) call replaces it.
         */
        public Builder setMessage(int message) {
            this.message = context.getString(message);
            return this;
        }

        /**
         * Zero means no icon: create() then hides the image view and never passes 0 to
         * setImageResource.
         */
        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setCancelabel(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        /**
         * A null text hides this button in create(), and a null listener makes a tap simply
         * dismiss the dialog.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * A button without a listener just closes the dialog.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Inflated with no parent; the dialog's window gives it layout params once
            // setContentView is called.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            ImageView iv_icon = (ImageView) layout.findViewById(R.id.iv_dialog_icon);
            TextView tv_title = (TextView) layout.findViewById(R.id.tv_dialog_title);
            TextView tv_message = (TextView) layout.findViewById(R.id.tv_dialog_message);
            FrameLayout fl_content = (FrameLayout) layout.findViewById(R.id.fl_dialog_content);
            // The visibility is decided from the same icon != 0 test that guards setImageResource,
            // so a hidden icon view is never given an image.
            show(iv_icon, icon != 0);
            if (icon != 0) {
                iv_icon.setImageResource(icon);
            }
            show(tv_title, title != null);
            tv_title.setText(title);
            show(tv_message, message != null);
            tv_message.setText(message);
            // The view goes into the frame as given, so it must not already have a parent, or
            // addView throws an IllegalStateException.
            if (contentView != null) {
                fl_content.addView(contentView);
            }
            // The button constant is passed through so one listener can serve both buttons and
            // tell them apart.
            bind(dialog, (Button) layout.findViewById(R.id.btn_dialog_positive), positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            bind(dialog, (Button) layout.findViewById(R.id.btn_dialog_negative), negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        private static void show(View view, boolean shown) {
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
        }

        /**
         * When a listener is given it is called instead of dismiss(), so the dialog stays open
         * unless that listener closes it.
         */
        private static void bind(final CustomDialog dialog, Button button, String text,
                                 final DialogInterface.OnClickListener listener, final int which) {
            show(button, text != null);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
