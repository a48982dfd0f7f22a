/*
 * Response body whose data field is a map from string keys to booleans, alongside TempBaseBean's
 * fields.
 */
package com.torrivia.alliance.activity.remind;

import com.torrivia.alliance.activity.bean.TempBaseBean;

import java.util.HashMap;

public class DeleteRemindBean extends TempBaseBean{
	private HashMap<String, Boolean> data;
	
	public HashMap<String, Boolean> getData() {
		return data;
	}
	public void setData(HashMap<String, Boolean> data) {
		this.data = data;
	}
}
