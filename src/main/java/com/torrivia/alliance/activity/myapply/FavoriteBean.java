/*
 * Response holder pairing TempBaseBean fields with a data list of Favorite entries; getData
 * returns null until set.
 */
package com.torrivia.alliance.activity.myapply;

import com.torrivia.alliance.activity.bean.TempBaseBean;

import java.util.ArrayList;

public class FavoriteBean extends TempBaseBean {

	private  ArrayList<Favorite> data;

	public ArrayList<Favorite> getData() {
		return data;
	}

	public void setData(ArrayList<Favorite> data) {
		this.data = data;
	}
	
}
