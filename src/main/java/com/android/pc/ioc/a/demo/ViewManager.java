/*
 * Builds a view outside any activity. getView inflates a layout with the application context, then
 * has the injection helper bind the annotated fields to that view and wire the button's click to
 * the private click method, which shows a toast.
 */
package com.android.pc.ioc.a.demo;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pc.ioc.inject.InjectBinder;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.view.listener.OnClick;
import com.android.pc.util.Handler_Inject;
import com.torrivia.alliance.R;

public class ViewManager {

	@InjectView(binders = { @InjectBinder(listeners = {
			OnClick.class }, method = "click") })
	Button button;
	@InjectView
	TextView test;
	public View getView() {
		View view = null;
		view = LayoutInflater.from(MeApplication.app).inflate(
				R.layout.act_channel, null);
		// Injection must run after inflation because the fields are bound from this view, so
		// button and test stay null until then.
		Handler_Inject.injectOrther(this, view);
		return view;
	}

	private void click() {
		Toast.makeText(MeApplication.app, "这个注解 不是在acitivity中", Toast.LENGTH_SHORT)
				.show();
	}

}
