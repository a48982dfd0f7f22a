/*
 * Declares an activity whose layout comes only from its InjectLayer annotation and which adds no
 * code of its own.
 */
package com.android.pc.ioc.a.demo;

import com.android.pc.ioc.inject.InjectLayer;
import com.torrivia.alliance.R;

@InjectLayer(R.layout.act_business_details)
public class ThirdActivity extends BaseActivity {

}
