/*
 * Gson target for a paged notice reply: inherited fields carry the result code the callers check,
 * and data holds the parsed notices.
 */
package com.torrivia.alliance.activity.notice;

import com.torrivia.alliance.activity.bean.TempBaseBean;

import java.util.ArrayList;

/**
 * 功能描述： 通知详情类
 */
public class NoticeDetailBean extends TempBaseBean {
    /**
     * 描述 ：通知详情列表
     */
    private ArrayList<NoticeDetail> data;

    public ArrayList<NoticeDetail> getData() {
        return data;
    }

    public void setData(ArrayList<NoticeDetail> data) {
        this.data = data;
    }
}
