package com.torrivia.alliance.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The loading dialog shown while a request runs. One shows at a time.
 */
public class DialogUtils {
    private static DialogUtils instance = new DialogUtils();
    private static Dialog dialog;

    public static DialogUtils getInstance() {
        return instance;
    }

    public void show(Context context) {
        newShow(context);
    }

    public void dismiss() {
        newDismiss();
    }

    public static void newShow(Context context) {
        newDismiss();
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Safe to call when nothing shows or the dialog's activity is gone.
     */
    public static void newDismiss() {
        if (dialog != null) {
            Activity owner = dialog.getOwnerActivity();
            boolean gone = owner != null && owner.isDestroyed();
            if (dialog.isShowing() && !gone) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
