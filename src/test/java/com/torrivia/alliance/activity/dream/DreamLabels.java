package com.torrivia.alliance.activity.dream;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.torrivia.alliance.R;
import com.torrivia.alliance.TestSupport;
import com.torrivia.alliance.activity.dream.settled.SettledTypeActivity;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the label picker the way a user does: opens it with the caller's intent, taps labels and
 * confirms; gives back the picker so a test can read its result.
 */
final class DreamLabels {
    static final String LABELS = "/v1/workshop/Workshop/lebelId/list";

    private DreamLabels() {
    }

    static SettledTypeActivity pick(Intent toPicker, int... positions) throws InterruptedException {
        SettledTypeActivity picker = Robolectric.buildActivity(SettledTypeActivity.class, toPicker).setup().get();
        ListView groups = picker.findViewById(R.id.lv_user_settle_type);
        TestSupport.idleUntil(() -> groups.getAdapter().getCount() == 1);
        View group = groups.getAdapter().getView(0, null, groups);
        GridView labels = group.findViewById(R.id.gr_edit_user_impression);
        for (int position : positions) {
            labels.performItemClick(labels.getAdapter().getView(position, null, labels), position, position);
        }
        picker.findViewById(R.id.title_right).performClick();
        return picker;
    }

    /** Hands the picker's result back to the screen that opened it. */
    static void deliver(Activity caller, Intent toPicker, SettledTypeActivity picker) {
        shadowOf(caller).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
