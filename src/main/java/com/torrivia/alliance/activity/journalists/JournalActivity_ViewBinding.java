/*
 * Binds six views of JournalActivity to its fields: a SpringView, a list, an enroll button, two
 * text views and an image. unbind sets them back to null. Each lookup throws if the view is
 * missing or of another type. A second unbind throws IllegalStateException.
 */
package com.torrivia.alliance.activity.journalists;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;
import com.liaoinstan.springview.widget.SpringView;

public class JournalActivity_ViewBinding implements Unbinder {
    private JournalActivity target;

    @UiThread
    public JournalActivity_ViewBinding(JournalActivity target) {
        // Uses the activity's decor view as the root, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JournalActivity_ViewBinding(JournalActivity target, View source) {
        this.target = target;

        target.journal_sv = Utils.findRequiredViewAsType(source, R.id.journal_sv, "field 'journal_sv'", SpringView.class);
        target.journal_lv = Utils.findRequiredViewAsType(source, R.id.journal_lv, "field 'journal_lv'", ListView.class);
        target.btn_enroll = Utils.findRequiredViewAsType(source, R.id.btn_enroll, "field 'btn_enroll'", Button.class);
        target.praise_num = Utils.findRequiredViewAsType(source, R.id.praise_num, "field 'praise_num'", TextView.class);
        target.talk_num = Utils.findRequiredViewAsType(source, R.id.talk_num, "field 'talk_num'", TextView.class);
        target.image_praise = Utils.findRequiredViewAsType(source, R.id.image_praise, "field 'image_praise'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JournalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so a repeated call fails at the
        // check above even though this call still holds the target in a local.
        this.target = null;

        target.journal_sv = null;
        target.journal_lv = null;
        target.btn_enroll = null;
        target.praise_num = null;
        target.talk_num = null;
        target.image_praise = null;
    }
}
