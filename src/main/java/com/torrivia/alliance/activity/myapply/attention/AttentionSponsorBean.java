/*
 * Response wrapper for the followed-sponsor list, adding a Gson-filled list of sponsors to the
 * code and message of the base bean.
 */
package com.torrivia.alliance.activity.myapply.attention;

import com.torrivia.alliance.activity.bean.TempBaseBean;

import java.util.ArrayList;

public class AttentionSponsorBean extends TempBaseBean {
   /**
    * Left null when the JSON has no data field, and the fragment handles that case.
    */
   private ArrayList<AttentionSponsor> data;

public ArrayList<AttentionSponsor> getData() {
	return data;
}

public void setData(ArrayList<AttentionSponsor> data) {
	this.data = data;
}
  
}
