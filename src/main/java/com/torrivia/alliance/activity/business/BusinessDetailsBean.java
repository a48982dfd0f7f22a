/*
 * Gson target for the detail response. Code and message come from TempBaseBean, and the detail
 * fields sit under data. Top-level authType and authSources are mapped too, although the activity
 * reads those values from data.
 */
package com.torrivia.alliance.activity.business;

import com.torrivia.alliance.activity.bean.TempBaseBean;

public class BusinessDetailsBean extends TempBaseBean{

	private String authType;
	private String authSources;

	public String getAuthType() {
		return authType;
	}

	public void setAuthType(String authType) {
		this.authType = authType;
	}

	public String getAuthSources() {
		return authSources;
	}

	public void setAuthSources(String authSources) {
		this.authSources = authSources;
	}

	private BusinessDetail data;

	public BusinessDetail getData() {
		return data;
	}

	public void setData(BusinessDetail data) {
		this.data = data;
	}

}
