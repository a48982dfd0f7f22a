/*
 * Gson target for the reminder list reply; data holds the rows handed to RemindAdapter.setData.
 */
package com.torrivia.alliance.activity.remind;

import com.torrivia.alliance.activity.bean.TempBaseBean;

import java.util.ArrayList;

/**我的提醒列表
 */
public class RemindBean extends TempBaseBean {
    private ArrayList<Remind> data;

    public ArrayList<Remind> getData() {
        return data;
    }

    public void setData(ArrayList<Remind> data) {
        this.data = data;
    }
}
