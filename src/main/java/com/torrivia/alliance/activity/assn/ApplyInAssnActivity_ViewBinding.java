/*
 * Finds the four form views of ApplyInAssnActivity by id under a root view and stores them in its
 * fields. unbind sets those fields back to null and allows itself to run only once per binding.
 */
package com.torrivia.alliance.activity.assn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrivia.alliance.R;

/**
 * Binds and unbinds the views of {@link com.torrivia.alliance.activity.assn.ApplyInAssnActivity}.
 */
public class ApplyInAssnActivity_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and cleared by unbind; null means the bindings are gone.
	 */
	private ApplyInAssnActivity target;

	@UiThread
	public ApplyInAssnActivity_ViewBinding(ApplyInAssnActivity target) {
		// Uses the window's decor view as the root, so the activity's content must already be set
		// before this runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ApplyInAssnActivity_ViewBinding(ApplyInAssnActivity target,
			View source) {
		this.target = target;
		// The description string names the field in the error raised if the id is missing or the
		// view has another type.
		target.et_apply_reason = Utils.findRequiredViewAsType(source, R.id.et_apply_reason, "field 'et_apply_reason'", EditText.class);
		target.tv_apply_in1 = Utils.findRequiredViewAsType(source, R.id.tv_apply_in1, "field 'tv_apply_in1'", TextView.class);
		target.et_apply_introduce = Utils.findRequiredViewAsType(source, R.id.et_apply_introduce, "field 'et_apply_introduce'", EditText.class);
		target.tv_apply_in2 = Utils.findRequiredViewAsType(source, R.id.tv_apply_in2, "field 'tv_apply_in2'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ApplyInAssnActivity target = this.target;
		// A second unbind throws instead of running again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The reference is cleared before the fields, so the binding counts as released even while
		// the fields are being nulled.
		this.target = null;

		target.et_apply_reason = null;
		target.tv_apply_in1 = null;
		target.et_apply_introduce = null;
		target.tv_apply_in2 = null;
	}
}
