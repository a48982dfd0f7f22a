/*
 * Response wrapper whose data field carries one Detail. The base fields come from TempBaseBean.
 */
package com.torrivia.alliance.activity.energy;

import com.torrivia.alliance.activity.bean.TempBaseBean;

public class ActivityDetailBean extends TempBaseBean {

	private Detail data;

	public Detail getData() {
		return data;
	}

	public void setData(Detail data) {
		this.data = data;
	}
	
}
