/*
 * Callback that receives a clicked list item's view and its position.
 */
package com.torrivia.alliance.utils;

import android.view.View;

public interface OnRecylerItemClick {
    void onItemClick(View view, int position);
}
