package com.android.pc.ioc.a.demo;

/**
 * The IoC demo's base activity (ThirdActivity's): the app's base activity, which lays out and
 * injects the classes annotated with @InjectLayer.
 */
public abstract class BaseActivity extends com.torrivia.alliance.activity.base.BaseActivity {
}
