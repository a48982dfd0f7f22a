package com.torrivia.alliance.utils;

import android.content.Context;

/**
 * The app's alert dialog under the name the dream screens import. It is view.CustomDialog, whose
 * Builder this class inherits, so {@code new CustomDialog.Builder(context)} builds the same dialog.
 */
public class CustomDialog extends com.torrivia.alliance.view.CustomDialog {

    public CustomDialog(Context context) {
        super(context);
    }
}
