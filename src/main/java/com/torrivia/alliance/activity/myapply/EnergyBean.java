/*
 * Response holder for the joined-activities request: TempBaseBean fields plus the data list of
 * EventBean that MyEnergyActivity appends.
 */
package com.torrivia.alliance.activity.myapply;

import com.torrivia.alliance.activity.bean.TempBaseBean;
import com.torrivia.alliance.activity.main.EventBean;

import java.util.ArrayList;

public class EnergyBean extends TempBaseBean {

	private  ArrayList<EventBean> data;

	public ArrayList<EventBean> getData() {
		return data;
	}

	public void setData(ArrayList<EventBean> data) {
		this.data = data;
	}
	
}
