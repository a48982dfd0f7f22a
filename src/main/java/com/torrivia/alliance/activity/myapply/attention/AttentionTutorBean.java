/*
 * Response wrapper for a tutor list, adding a list of tutors to the code and message carried by
 * the base bean.
 */
package com.torrivia.alliance.activity.myapply.attention;

import com.torrivia.alliance.activity.bean.TempBaseBean;

import java.util.ArrayList;

public class AttentionTutorBean extends TempBaseBean {

    private ArrayList<AttentionTutor> data;

    public ArrayList<AttentionTutor> getData() {
        return data;
    }

    public void setData(ArrayList<AttentionTutor> data) {
        this.data = data;
    }
}
